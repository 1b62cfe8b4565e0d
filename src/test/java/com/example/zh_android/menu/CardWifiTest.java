package com.example.zh_android.menu;

import static com.example.zh_android.CardStandIn.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.zh_android.AppTest;
import com.example.zh_android.CardStandIn;
import com.example.zh_android.R;
import com.example.zh_android.ui.ChangePwdActivity;
import com.example.zh_android.ui.ChangeWifiChannelActivity;
import com.example.zh_android.ui.ChangeWifiNameActivity;
import com.example.zh_android.ui.Loading;
import com.example.zh_android.ui.MenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The card's own Wi-Fi: password, name and channel, from the menu's screens. */
public class CardWifiTest extends AppTest {
	/**
	 * LONG is over the 16-character password limit; as a name tail it makes 38 characters with the
	 * 6-character prefix.
	 */
	private static final String LONG = "abcdefghijklmnopqrstuvwxyz012345"; // 32 characters
	/**
	 * Each character is three bytes in UTF-8, so half of it after the 6-byte prefix is 16
	 * characters but 36 bytes, over the 32-byte name limit.
	 */
	private static final String WIDE = "密码密码密码密码密码密码密码密码密码密码"; // 20 characters, 60 bytes
	private CardStandIn card;

	@Before
	public void startCard() throws Exception {
		// The card starts before the activity, so it is listening before any screen sends.
		card = new CardStandIn("ZH-Wm");
		startMain();
	}

	@After
	public void stopCard() throws Exception {
		card.stop();
	}

	@Test
	public void goodPasswordPairIsSentAndTheScreenCloses() throws Exception {
		ChangePwdActivity screen = open(R.id.txt_wifi_pwd, ChangePwdActivity.class);
		password(screen, "12345678", "newpass99", "newpass99");
		waitFor(screen::isFinishing);
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.change_the_password_successfully)));
		List<JSONObject> sent = card.packets(0x50);
		assertEquals(1, sent.size());
		assertArrayEquals(concat(Arrays.copyOf("12345678".getBytes(), 32), Arrays.copyOf("newpass99".getBytes(), 32)),
				bytes(sent.get(0), "payload"));
	}

	@Test
	public void passwordChecksShowTheirMessageAndSendNothing() {
		ChangePwdActivity screen = open(R.id.txt_wifi_pwd, ChangePwdActivity.class);
		// Rows line up with messages by index: empty old password, new pair not matching, new
		// password under eight, LONG and WIDE over 16.
		String[][] cases = {
				{ "", "newpass99", "newpass99" },
				{ "12345678", "newpass99", "newpass98" },
				{ "12345678", "short", "short" },
				{ "12345678", LONG, LONG },
				{ "12345678", WIDE, WIDE } };
		int[] messages = { R.string.password_cannot_be_empty, R.string.do_not_match_the_new_password,
				R.string.password_cannot_be_less_than_eight, R.string.the_password_is_not_greater_than_16,
				R.string.the_password_is_not_greater_than_16 };
		for (int i = 0; i < cases.length; i++) {
			password(screen, cases[i][0], cases[i][1], cases[i][2]);
			assertEquals(screen.getString(messages[i]), ShadowToast.getTextOfLatestToast());
			assertFalse(sending());
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void wifiNameKeepsItsPrefixAndAGoodNameIsSent() throws Exception {
		ChangeWifiNameActivity screen = open(R.id.txt_wifi_name, ChangeWifiNameActivity.class);
		EditText name = (EditText) screen.findViewById(R.id.edit_name);
		assertEquals("ZH-W-t", name.getText().toString());
		name.setText("Shop");
		assertEquals("ZH-W-t", name.getText().toString());

		for (String tooLong : new String[] { "ZH-W-t" + LONG, "ZH-W-t" + WIDE.substring(0, 10) }) {
			name.setText(tooLong);
			screen.findViewById(R.id.btn_ok).performClick();
			assertEquals(screen.getString(R.string.name_cannot_be_greater_than_32_bits), ShadowToast.getTextOfLatestToast());
			assertFalse(sending());
		}

		name.setText("ZH-W-tShop");
		screen.findViewById(R.id.btn_ok).performClick();
		waitFor(screen::isFinishing);
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.modify_the_name_success)));
		List<JSONObject> sent = card.packets(0x51);
		assertEquals(1, sent.size());
		assertArrayEquals(Arrays.copyOf("ZH-W-tShop".getBytes(), 32), bytes(sent.get(0), "payload"));
	}

	@Test
	public void aCardNetworkNameOfSixCharactersOrFewerIsTheWholePrefix() throws Exception {
		wifi("ZH-W");
		ChangeWifiNameActivity screen = open(R.id.txt_wifi_name, ChangeWifiNameActivity.class);
		EditText name = (EditText) screen.findViewById(R.id.edit_name);
		assertEquals("ZH-W", name.getText().toString());
		name.setText("ZH");
		assertEquals("ZH-W", name.getText().toString());

		name.setText("ZH-Wab");
		screen.findViewById(R.id.btn_ok).performClick();
		waitFor(screen::isFinishing);
		assertArrayEquals(Arrays.copyOf("ZH-Wab".getBytes(), 32), bytes(card.packets(0x51).get(0), "payload"));
	}

	@Test
	public void channelScreenShowsTheCardsChannelAndSetsTheChosenOne() throws Exception {
		ChangeWifiChannelActivity screen = open(R.id.txt_wifi_channel, ChangeWifiChannelActivity.class);
		TextView shown = (TextView) screen.findViewById(R.id.txt_channel);
		waitFor(() -> "6".equals(shown.getText().toString()));
		assertEquals(1, card.packets(0x55).size());
		((Spinner) screen.findViewById(R.id.spinner_channel)).setSelection(8);
		// Idling lets the spinner's selection listener run before OK reads the chosen channel.
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.btn_ok).performClick();
		waitFor(screen::isFinishing);
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.set_channel_success)));
		assertArrayEquals(new byte[] { 9, 0, 0, 0, 0 }, bytes(card.packets(0x53).get(0), "payload"));
	}

	/** Clicks the menu entry and opens the screen it starts. */
	private <T extends Activity> T open(int entry, Class<T> screen) {
		// The menu only records the intent it starts; the screen is then built from that intent so
		// it gets the same extras.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(entry).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/**
	 * Fills the old password and both new fields, then taps OK; the result is only seen through
	 * toasts and the card's packets.
	 */
	private static void password(Activity screen, String old, String new1, String new2) {
		((EditText) screen.findViewById(R.id.edit_old_pwd)).setText(old);
		((EditText) screen.findViewById(R.id.edit_new_pwd1)).setText(new1);
		((EditText) screen.findViewById(R.id.edit_new_pwd2)).setText(new2);
		screen.findViewById(R.id.btn_ok).performClick();
	}

	/** LedCommWifi.Send shows the loading dialog before it starts its task. */
	private static boolean sending() {
		return Loading.dialog != null && Loading.dialog.isShowing();
	}

	private static byte[] concat(byte[] a, byte[] b) {
		// copyOf pads a with zeros up to the full length, and b is then copied over the tail.
		byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

}
