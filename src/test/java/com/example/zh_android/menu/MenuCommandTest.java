/*
 * Drives the menu and its brightness and auto on/off screens under Robolectric against a
 * CardStandIn card, then reads back the packets that card recorded to check each command's code
 * and payload bytes. startCard gives every test a new card and a running main editor, so packets()
 * holds only what that test sent. The send finishes after the click returns, so each test waits on
 * a toast or on the Loading dialog closing before it reads packets. Started screens are rebuilt
 * from the menu's next started intent, and drag feeds the seek bar real touch events.
 */
package com.example.zh_android.menu;

import static com.example.zh_android.CardStandIn.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.example.zh_android.AppTest;
import com.example.zh_android.CardStandIn;
import com.example.zh_android.R;
import com.example.zh_android.ui.AutoCloseActivity;
import com.example.zh_android.ui.BrightnessSetActivity;
import com.example.zh_android.ui.Loading;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.MenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Single commands the menu and its settings screens send to the card. */
public class MenuCommandTest extends AppTest {
	/**
	 * Its packets() list is what every assertion reads; a new card per test keeps counts such as
	 * the two packets below exact.
	 */
	private CardStandIn card;
	private MainActivity main;

	@Before
	public void startCard() throws Exception {
		card = new CardStandIn("ZH-Wm");
		// main supplies getString for the toast texts the tests wait on.
		main = startMain();
	}

	@After
	public void stopCard() throws Exception {
		// Runs after each test; in the no-card test this stops the card a second time.
		card.stop();
	}

	@Test
	public void powerOnAndOffSendCtrlOnAndCtrlOff() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The menu finishes as soon as it is clicked, before the card has answered; only the
		// toast, waited for next, shows the send is done.
		menu.findViewById(R.id.txt_open).performClick();
		assertTrue(menu.isFinishing());
		waitFor(() -> ShadowToast.showedToast(main.getString(R.string.boot_up_successfully)));
		// A fresh menu is needed because the first one has finished.
		Robolectric.buildActivity(MenuActivity.class).setup().get().findViewById(R.id.txt_close).performClick();
		waitFor(() -> ShadowToast.showedToast(main.getString(R.string.shutdown_success)));
		List<JSONObject> got = card.packets();
		// Exactly two packets, in click order: on first, then off.
		assertEquals(2, got.size());
		assertEquals(0x21, got.get(0).getInt("cmd"));
		assertEquals(0x22, got.get(1).getInt("cmd"));
	}

	@Test
	public void timeSyncSendsThePhonesDateAndTime() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Truncated to whole seconds because the decoded time carries no milliseconds, e.g. 5.700
		// s becomes 5.000 s, so a correct time cannot fall below this bound.
		long before = System.currentTimeMillis() / 1000 * 1000;
		menu.findViewById(R.id.txt_update_time).performClick();
		long after = System.currentTimeMillis();
		waitFor(() -> ShadowToast.showedToast(main.getString(R.string.when_the_school_success)));
		byte[] t = bytes(card.packets(0x23).get(0), "payload");
		assertEquals(10, t.length);
		Calendar c = Calendar.getInstance();
		c.clear();
		// Reads t[0] seconds, t[1] minutes, t[2] hour of day, t[3] day, t[4] month from 1
		// (Calendar counts from 0), t[5..6] little-endian year: t[5]=0x34, t[6]=0x12 gives 0x1234.
		c.set((t[5] & 0xff) | (t[6] & 0xff) << 8, t[4] - 1, t[3], t[2], t[1], t[0]);
		// The decoded instant must lie between the click's start and end, which pins it to the
		// second of the click.
		assertTrue(c.getTimeInMillis() >= before && c.getTimeInMillis() <= after);
		// t[7] counts weekdays from 0 for Sunday, since Calendar.DAY_OF_WEEK gives SUNDAY as 1.
		assertEquals(c.get(Calendar.DAY_OF_WEEK) - 1, t[7]);
		// t[8..9] is the little-endian day of the year, 1 for the first of January as Calendar
		// counts it.
		assertEquals(c.get(Calendar.DAY_OF_YEAR), (t[8] & 0xff) | (t[9] & 0xff) << 8);
	}

	@Test
	public void brightnessBarSetsThePanelAndSendsTheLevelOnRelease() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.txt_brightness_set).performClick();
		// Robolectric does not launch the started activity itself, so it is built from the intent
		// the menu started.
		BrightnessSetActivity screen = Robolectric.buildActivity(BrightnessSetActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		// Runs tasks the screen posted during setup before the bar is touched.
		shadowOf(Looper.getMainLooper()).idle();
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBar1);
		TextView shown = (TextView) screen.findViewById(R.id.txt_bright);
		// The panel from the LedProject singleton, so a level set on the screen is visible here.
		LedPanel panel = LedProject.getInstance().getPanel();

		// Panel and label already show 9 when drag returns; the packet is read only after the
		// Loading dialog has closed.
		drag(bar, 9);
		assertEquals(9, panel.getBrightness());
		assertEquals("9", shown.getText().toString());
		waitFor(() -> !Loading.dialog.isShowing());
		byte[] level = bytes(card.packets(0x24).get(0), "payload");
		// A 33-byte payload with the level at index 3.
		assertEquals(33, level.length);
		assertEquals(9, level[3]);

		// Below 2 the panel keeps the level but the card is sent 2
		drag(bar, 0);
		assertEquals(0, panel.getBrightness());
		waitFor(() -> !Loading.dialog.isShowing());
		// Releasing at level 0 still sends a second 0x24 packet.
		assertEquals(2, card.packets(0x24).size());
		assertEquals(2, bytes(card.packets(0x24).get(1), "payload")[3]);
	}

	@Test
	public void autoOnOffSendsTheScheduleFromItsScreen() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.txt_auto_close).performClick();
		AutoCloseActivity auto = Robolectric.buildActivity(AutoCloseActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		// Puts the schedule in use, the leading 1 of the expected payload.
		auto.findViewById(R.id.ibtn_open).performClick();
		TimePicker open = (TimePicker) auto.findViewById(R.id.timer_open);
		open.setHour(7);
		open.setMinute(30);
		TimePicker close = (TimePicker) auto.findViewById(R.id.timer_close);
		close.setHour(22);
		close.setMinute(15);
		auto.findViewById(R.id.check_week_1).performClick();
		auto.findViewById(R.id.check_week_7).performClick();
		auto.findViewById(R.id.btnOk).performClick();
		// By the time the screen finishes, the success toast has already shown, so the next line
		// checks it without waiting.
		waitFor(auto::isFinishing);
		assertTrue(ShadowToast.showedToast(auto.getString(R.string.set_autoclose_successed)));
		byte[] sent = bytes(card.packets(0x25).get(0), "payload");
		// In use, Monday and Sunday, on at 7:30 and off at 22:15 in all four slots, 8 zeros
		assertArrayEquals(new byte[] { 1, 3, 7, 30, 7, 30, 7, 30, 7, 30, 3, 22, 15, 22, 15, 22, 15, 22, 15,
				0, 0, 0, 0, 0, 0, 0, 0 }, sent);
		// The panel's stored schedule holds the same bytes that were sent.
		assertArrayEquals(LedProject.getInstance().getPanel().getCloseandopen().GetData(), sent);
	}

	@Test
	public void autoOnOffWithNoCardShowsTheSendErrorAndNoSuccess() throws Exception {
		// Stopped before anything is sent, so the schedule send fails.
		card.stop();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.txt_auto_close).performClick();
		AutoCloseActivity auto = Robolectric.buildActivity(AutoCloseActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		auto.findViewById(R.id.btnOk).performClick();
		waitFor(auto::isFinishing);
		assertTrue(ShadowToast.showedToast(auto.getString(R.string.send_a_erroe)));
		// Neither success toast, for on or for off, may appear next to the error.
		assertFalse(ShadowToast.showedToast(auto.getString(R.string.set_autoclose_successed)));
		assertFalse(ShadowToast.showedToast(auto.getString(R.string.set_autoclose_successed_close)));
	}

	/** Touches the bar at the given level, moves and lets go, as a finger does. */
	private void drag(SeekBar bar, int level) {
		// Maps the level onto the track inside the paddings: width 200, paddings 10 each, max 10
		// and level 9 give 10 + 180 * 9 / 10 = 172; the float cast keeps the fraction.
		float x = bar.getPaddingLeft()
				+ (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * level / (float) bar.getMax();
		// Vertical middle of the bar.
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// All three events share time t and the same point, as a tap without sliding.
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			bar.dispatchTouchEvent(e);
			// Each event goes back to the pool once dispatched.
			e.recycle();
		}
	}

}
