/*
 * Checks that Find, from the main screen and from the screen setup, reads a card's model, size and
 * version into the shared panel and refreshes the main screen. Before each test a card process
 * answering as ZH-W0 is started on led.card.port, and it is stopped after. The answer arrives in
 * the background, so every check first runs the looper with waitFor until the change shows up.
 */
package com.example.zh_android.card;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.example.zh_android.AppTest;
import com.example.zh_android.CardStandIn;
import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.MenuActivity;
import com.example.zh_android.ui.ScreenSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FindTest extends AppTest {
	private CardStandIn card;

	@Before
	public void startCard() throws Exception {
		// Each test gets a new card process reporting model ZH-W0, 128 by 32 pixels and version
		// "3.1.2.".
		card = new CardStandIn("ZH-W0");
	}

	@After
	public void stopCard() throws Exception {
		card.stop();
	}

	@Test
	public void findFromTheMainScreenLoadsTheCardIntoThePanel() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.btnFind).performClick();
		// The default model is ZH-Wm, so a switch to ZH-W0 marks that the reply has been applied.
		waitFor(() -> "ZH-W0".equals(LedProject.getInstance().getPanel().LedModel));
		LedPanel panel = LedProject.getInstance().getPanel();
		assertEquals(128, panel.getWidth());
		assertEquals(32, panel.getHeight());
		assertEquals("3.1.2.", panel.LedVersion);
		TextView label = (TextView) main.findViewById(R.id.txt_ssid_vesion);
		// The label is updated apart from the panel, so it is waited on in turn. It then also
		// shows the phone's SSID from AppTest.
		waitFor(() -> label.getText().toString().contains("3.1.2."));
		assertTrue(label.getText().toString().contains("ZH-W-test"));
		// The program preview is redrawn at the card's width of 128.
		Bitmap bit = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_program_bit)).getDrawable()).getBitmap();
		assertEquals(128, bit.getWidth());
		// A single find sends exactly one packet with command 0x12.
		assertEquals(1, card.packets(0x12).size());
	}

	@Test
	public void findFromTheScreenSetupLoadsTheCardIntoThePanel() throws Exception {
		// The controller is kept so the main screen can be stopped and later restarted, as happens
		// when the user moves to another screen and back.
		ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainScreen.get();
		main.findViewById(R.id.imbtn_menum).performClick();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		mainScreen.pause().stop();
		menu.findViewById(R.id.txt_screen_set).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ScreenSetActivity set = Robolectric.buildActivity(ScreenSetActivity.class, intent).setup().get();

		// The find starts on the setup screen, yet the result must still reach the label of the
		// stopped main screen.
		set.findViewById(R.id.btnfind).performClick();
		TextView label = (TextView) main.findViewById(R.id.txt_ssid_vesion);
		// the screen shows the card 100 ms after the reply, so let the clock run
		waitFor(() -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			return label.getText().toString().contains("3.1.2.");
		});
		assertTrue(label.getText().toString().contains("ZH-W-test"));
		LedPanel panel = LedProject.getInstance().getPanel();
		assertEquals("ZH-W0", panel.LedModel);
		assertEquals(128, panel.getWidth());
		assertEquals(32, panel.getHeight());
		// A ZH-W0 card leaves the panel with a single colour.
		assertEquals(1, panel.colorList.size());
		assertTrue(((TextView) set.findViewById(R.id.txt_type)).getText().toString().contains("ZH-W0"));

		set.findViewById(R.id.imbtn_return).performClick();
		// The preview only shows the new width after the main screen is restarted on return.
		mainScreen.restart();
		Bitmap bit = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_program_bit)).getDrawable()).getBitmap();
		assertEquals(128, bit.getWidth());
	}

	@Test
	public void findWithNoCardListeningFails() throws Exception {
		// The card is stopped before the click, so the connection fails.
		card.stop();
		MainActivity main = startMain();
		main.findViewById(R.id.btnFind).performClick();
		String error = app.getString(R.string.looking_to_erroe);
		waitFor(() -> ShadowToast.showedToast(error));
		// A failed find leaves the panel at its default model.
		assertEquals("ZH-Wm", LedProject.getInstance().getPanel().LedModel);
	}
}
