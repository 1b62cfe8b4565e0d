/*
 * Checks the screen setup's Load button. The chosen scan type, size, colours, polarities and scan
 * frequency go to a card of the same model, and a later find reads them back. A card of another
 * model gets only the first packet, and the screen stays open. Each test starts its own card
 * process with the model it needs, and stopCard ends it. openScreenSet reaches the setup through
 * the main menu, as the user does. select and position choose spinner entries and then run the
 * looper so the selection listeners react.
 */
package com.example.zh_android.card;

import static com.example.zh_android.CardStandIn.bytes;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Spinner;

import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.example.zh_android.AppTest;
import com.example.zh_android.CardStandIn;
import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.MenuActivity;
import com.example.zh_android.ui.NewSpinner;
import com.example.zh_android.ui.ScreenSetActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class ScreenSetTest extends AppTest {
	private CardStandIn card;

	@After
	public void stopCard() throws Exception {
		card.stop();
	}

	@Test
	public void loadSendsTheChosenPanelToTheCardAndTheNextFindReturnsIt() throws Exception {
		card = new CardStandIn("ZH-Wm");
		MainActivity main = startMain();
		ScreenSetActivity set = openScreenSet(main);
		select(set, R.id.spinner_line_type, 4);  // 1/4 scan, 8 rows: heights in steps of 8
		// Width and height are picked by their text rather than by a fixed index, so the test does
		// not depend on where those entries sit in the list.
		select(set, R.id.spinner_width, position(set, R.id.spinner_width, "256"));
		select(set, R.id.spinner_height, position(set, R.id.spinner_height, "64"));
		// The colour choice sits inside a NewSpinner, so its inner Spinner is selected and the
		// looper is run, as select does.
		Spinner color = ((NewSpinner) set.findViewById(R.id.spinner_color)).getSpinner();
		color.setSelection(1);  // red and green
		shadowOf(getMainLooper()).idle();
		select(set, R.id.spinner_oe_type, 1);  // OE low active
		select(set, R.id.spinner_data_type, 0);  // data high active
		select(set, R.id.spinner_scan_frequency, 5);

		set.findViewById(R.id.btn_load).performClick();
		// A successful load finishes the setup screen, so finishing marks the end of the send.
		waitFor(set::isFinishing);
		List<JSONObject> packets = card.packets();
		// The first packet, command 0x11, carries no parameters. The second, command 0x02, carries
		// them, and its payload is checked below.
		assertEquals(Arrays.asList(0x11, 0x02), Arrays.asList(packets.get(0).getInt("cmd"), packets.get(1).getInt("cmd")));
		byte[] p = bytes(packets.get(1), "payload");
		// The first 8 payload bytes hold the model name padded with spaces.
		assertEquals("ZH-Wm   ", new String(p, 0, 8, "US-ASCII"));
		assertEquals(2, p[13]);  // colour code
		// Width is stored low byte first at offsets 14 and 15: 256 is 0x00 followed by 0x01.
		assertEquals(256, (p[14] & 0xff) | (p[15] & 0xff) << 8);
		assertEquals(64, (p[16] & 0xff) | (p[17] & 0xff) << 8);
		// The spinner choices come out inverted: OE choice 1 is stored as 0, and data choice 0 is
		// stored as 1.
		assertEquals(0, p[18 + 88]);  // OE polarity
		assertEquals(1, p[18 + 89]);  // data polarity
		assertEquals(5, p[120]);  // scan frequency

		// A fresh panel is installed so every value checked after the find must come from the
		// card.
		LedProject.getInstance().setPanel(new LedPanel());
		main.findViewById(R.id.btnFind).performClick();
		// The default width is 512, so a width of 256 marks that the find reply has been applied.
		waitFor(() -> LedProject.getInstance().getPanel().getWidth() == 256);
		LedPanel panel = LedProject.getInstance().getPanel();
		assertEquals(64, panel.getHeight());
		assertEquals(Arrays.asList(Color.RED, Color.GREEN), panel.colorList);
		// The scan-type choice 4 and the scan frequency 5 are both returned by the card.
		assertEquals(4, panel.getRoutingSetting().getAllRoutingSelectIndex());
		assertEquals(5, panel.getScanfquency());
		assertEquals("3.1.2.", panel.LedVersion);  // the card keeps its own version
	}

	@Test
	public void loadToACardOfAnotherModelSendsNoParameters() throws Exception {
		card = new CardStandIn("ZH-W0");
		ScreenSetActivity set = openScreenSet(startMain());
		set.findViewById(R.id.btn_load).performClick();
		String wrong = app.getString(R.string.model_does_not_match);
		waitFor(() -> ShadowToast.showedToast(wrong));
		// Only the 0x11 packet reaches the other model. The setup screen stays open, and a
		// mismatch toast is shown.
		assertEquals(1, card.packets().size());
		assertEquals(0x11, card.packets().get(0).getInt("cmd"));
		assertFalse(set.isFinishing());
	}

	/** The screen setup, opened from the main screen's menu as the user does. */
	private ScreenSetActivity openScreenSet(MainActivity main) {
		main.findViewById(R.id.imbtn_menum).performClick();
		Intent menuIntent = shadowOf(main).getNextStartedActivity();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
		menu.findViewById(R.id.txt_screen_set).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The menu finishes itself once it opens the screen setup.
		assertTrue(menu.isFinishing());
		ScreenSetActivity set = Robolectric.buildActivity(ScreenSetActivity.class, intent).setup().get();
		// The looper is run so the setup's start-up work, such as filling the spinners, is done
		// before the test picks values.
		shadowOf(getMainLooper()).idle();
		return set;
	}

	private static void select(ScreenSetActivity set, int id, int position) {
		((Spinner) set.findViewById(id)).setSelection(position);
		// Running the looper lets the spinner's selection listener update the panel before the
		// next step.
		shadowOf(getMainLooper()).idle();
	}

	private static int position(ScreenSetActivity set, int id, String value) {
		Spinner spinner = (Spinner) set.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			// Entries are compared with equals against the string, so only an item equal to that
			// text matches. When nothing matches, an AssertionError is thrown.
			if (value.equals(spinner.getItemAtPosition(i))) return i;
		}
		throw new AssertionError(value + " not offered");
	}


	@Test
	public void routing54ComesBackFromTheCardAndTheNextChoiceReplacesIt() throws Exception {
		card = new CardStandIn("ZH-Wm");
		MainActivity main = startMain();
		ScreenSetActivity set = openScreenSet(main);
		select(set, R.id.spinner_line_type, 54);  // 1/4 scan, 32 rows, unit 8
		select(set, R.id.spinner_width, position(set, R.id.spinner_width, "256"));
		set.findViewById(R.id.btn_load).performClick();
		waitFor(set::isFinishing);

		LedProject.getInstance().setPanel(new LedPanel());
		main.findViewById(R.id.btnFind).performClick();
		waitFor(() -> LedProject.getInstance().getPanel().getWidth() == 256);
		// Scan-type choice 54 comes back through the card unchanged.
		assertEquals(54, LedProject.getInstance().getPanel().getRoutingSetting().getAllRoutingSelectIndex());

		set = openScreenSet(main);
		select(set, R.id.spinner_line_type, 7);  // 1/4 scan, 16 rows, unit 32 (0x90)
		assertEquals(7, ((Spinner) set.findViewById(R.id.spinner_line_type)).getSelectedItemPosition());
		// After choice 7, the routing data's second byte is 16. So the new choice overwrote the
		// routing that find had loaded for 54.
		assertEquals(16, LedProject.getInstance().getPanel().getRoutingSetting().GetData()[1]);
	}
}
