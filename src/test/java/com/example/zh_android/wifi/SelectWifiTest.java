/*
 * Exercises the card-network list SelectWifiActivity and the screens around it, with Robolectric's
 * shadow WifiManager and ConnectivityManager playing the phone. scan sets what a scan finds, the
 * inherited wifi sets the network the phone is on, and answer plays the phone's reply to a connect
 * request, joining only when the saved password is the card's. openList reaches the list as
 * ChangeWifiChannelActivity's OK does, and passwordScreen and type drive InPutPasswordActivity and
 * pass its result back. Slow paths use waitLong, which idles the main looper every 20 ms for up to
 * 40 s.
 */
package com.example.zh_android.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.control.comm.LedCommWifi;
import com.example.zh_android.AppTest;
import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.ui.ChangeWifiChannelActivity;
import com.example.zh_android.ui.ConnectToCard;
import com.example.zh_android.ui.InPutPasswordActivity;
import com.example.zh_android.ui.SelectWifiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class SelectWifiTest extends AppTest {
	/**
	 * Every scan, saved network and enable request in these tests goes through this shadowed
	 * manager.
	 */
	private WifiManager wm;

	@Before
	public void phoneOffTheCard() {
		wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Unquoted: the shadow adds the quotes a phone reports around the name.
		wifi("home");
		// A password typed in an earlier test stays in the static.
		WifiConnectionCheck.setCurrPwd("12345678");
	}

	@Test
	public void listShowsEachCardNetworkOnceWithItsCount() {
		// Four results: the repeated ZH-W-a counts once and home is left out, giving 2 entries in
		// first-seen order.
		scan("ZH-W-a", "home", "ZH-W-b", "ZH-W-a");
		SelectWifiActivity list = openList();
		ListView names = (ListView) list.findViewById(R.id.list_wifi_name);
		assertEquals(2, names.getAdapter().getCount());
		assertEquals("ZH-W-a", names.getAdapter().getItem(0));
		assertEquals("ZH-W-b", names.getAdapter().getItem(1));
		// The count is appended in brackets to the select_mode label.
		assertEquals(list.getString(R.string.select_mode) + "(2)", text(list, R.id.select_mode));
	}

	@Test
	public void anEmptyScanIsRetriedUntilNetworksShowOrGivesNoFindWifiAfterTwentyTries() {
		SelectWifiActivity list = openList();
		// The scan is empty at first, so 2 s of retries find nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		scan("ZH-W-a");
		// Within 500 ms of results appearing, the next retry shows them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, ((ListView) list.findViewById(R.id.list_wifi_name)).getAdapter().getCount());
		assertEquals(list.getString(R.string.select_mode) + "(1)", text(list, R.id.select_mode));

		scan();
		// A new list with an empty scan: no toast at 9.5 s and the toast by 10 s, i.e. twenty
		// tries 500 ms apart.
		Robolectric.buildActivity(SelectWifiActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
		String none = app.getString(R.string.no_find_wifi);
		assertFalse(ShadowToast.showedToast(none));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(ShadowToast.showedToast(none));
	}

	@Test
	public void theWaitBarClosedByDismissStopsTicking() {
		openList();
		// The wait dialog openList leaves showing, with its ring.
		Dialog bar = ShadowDialog.getLatestDialog();
		View ring = bar.findViewById(R.id.progressBar1);
		bar.dismiss();
		// the tick already posted runs once more
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// The flag is cleared after the tick already posted, so a further second must redraw
		// nothing.
		shadowOf(ring).clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(shadowOf(ring).wasInvalidated());
	}

	@Test
	public void pickingANetworkJoinsItWithTheDefaultPasswordAndOnceOnItGoesStraightToTheCheck() {
		scan("ZH-W-a");
		SelectWifiActivity list = openList();
		shadowOf((ListView) list.findViewById(R.id.list_wifi_name)).clickFirstItemContainingText("ZH-W-a");
		// With no saved network, the default password is saved in quotes, as WifiConfiguration
		// keys are.
		assertEquals("\"12345678\"", wm.getConfiguredNetworks().get(0).preSharedKey);
		answer("12345678");
		waitFor(list::isFinishing);
		// 17 is the success result that ConnectToCard passes on as 49.
		assertEquals(17, shadowOf(list).getResultCode());

		// Kept to show that the second pick sends no new enable request.
		Object lastRequest = shadowOf(wm).getLastEnabledNetwork();
		// The phone is now on ZH-W-a, so picking it again finishes without connecting and adds no
		// second configuration.
		SelectWifiActivity again = Robolectric.buildActivity(SelectWifiActivity.class).setup().get();
		shadowOf((ListView) again.findViewById(R.id.list_wifi_name)).clickFirstItemContainingText("ZH-W-a");
		waitFor(again::isFinishing);
		assertEquals(17, shadowOf(again).getResultCode());
		assertSame(lastRequest, shadowOf(wm).getLastEnabledNetwork());
		assertEquals(1, wm.getConfiguredNetworks().size());
	}

	@Test
	public void theCheckFailsWhenTheCardAnswersNoPingAndThePhoneLeavesItsNetwork() {
		// ServerIP is static, so it is restored in finally for later tests.
		String cardIp = LedCommWifi.ServerIP;
		// A documentation address: no card answers a ping there.
		LedCommWifi.ServerIP = "192.0.2.1";
		try {
			startMain();
			wifi("ZH-W-a");
			scan("ZH-W-a");
			SelectWifiActivity list = Robolectric.buildActivity(SelectWifiActivity.class).setup().get();
			shadowOf((ListView) list.findViewById(R.id.list_wifi_name)).clickFirstItemContainingText("ZH-W-a");
			// The phone drops back to home after the pick, so the check finds the card network
			// gone.
			wifi("home");
			String lost = app.getString(R.string.wifi_not_connected);
			// waitLong because the check can poll for about 22 s; finishing here would mean the
			// check passed.
			waitLong(() -> list.isFinishing() || ShadowToast.showedToast(lost));
			assertFalse(list.isFinishing());
			assertTrue(ShadowToast.showedToast(lost));
		} finally {
			LedCommWifi.ServerIP = cardIp;
		}
	}

	@Test
	public void aNetworkSavedOnThePhoneIsJoinedWithItsSavedPassword() {
		// Saved with the quotes Android stores around SSID and key.
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"ZH-W-b\"";
		saved.preSharedKey = "\"card-pw\"";
		int id = wm.addNetwork(saved);
		scan("ZH-W-b");
		SelectWifiActivity list = openList();
		shadowOf((ListView) list.findViewById(R.id.list_wifi_name)).clickFirstItemContainingText("ZH-W-b");
		// The enabled network is the saved id, so the saved configuration was reused.
		assertEquals(id, (int) shadowOf(wm).getLastEnabledNetwork().first);
		// card-pw matches the saved key, so answer joins the network.
		answer("card-pw");
		waitFor(list::isFinishing);
		assertEquals(17, shadowOf(list).getResultCode());
	}

	@Test
	public void aRefusedPasswordIsAskedForAndTheTypedOneTriedUntilRight() {
		scan("ZH-W-a");
		SelectWifiActivity list = openList();
		shadowOf((ListView) list.findViewById(R.id.list_wifi_name)).clickFirstItemContainingText("ZH-W-a");
		// The default 12345678 is not card-pw, so answer drops the phone and the list asks for a
		// password.
		answer("card-pw");
		waitLong(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
		InPutPasswordActivity ask = passwordScreen(list);
		assertEquals("ZH-W-a", text(ask, R.id.txt_name));
		((EditText) ask.findViewById(R.id.edit_pwd)).setText("");
		ask.findViewById(R.id.btn_ok).performClick();
		assertEquals(app.getString(R.string.password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(ask.isFinishing());

		// wrong-pw fails in the same way: password_mistake shows and the list asks again.
		type(list, ask, "wrong-pw", "card-pw");
		waitLong(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
		assertEquals(app.getString(R.string.password_mistake), ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		// The right password joins, and the list finishes with 17.
		type(list, passwordScreen(list), "card-pw", "card-pw");
		waitFor(list::isFinishing);
		assertEquals(17, shadowOf(list).getResultCode());
	}

	@Test
	public void connectToCardFindPassesTheListsSuccessToItsCaller() {
		startMain();
		scan("ZH-W-test");
		// Type find makes ConnectToCard open the list for result.
		Intent find = new Intent(app, ConnectToCard.class).putExtra("type", "find");
		ConnectToCard connect = Robolectric.buildActivity(ConnectToCard.class, find).setup().get();
		ShadowActivity.IntentForResult opened = shadowOf(connect).getNextStartedActivityForResult();
		assertEquals(SelectWifiActivity.class.getName(), opened.intent.getComponent().getClassName());
		SelectWifiActivity list = Robolectric.buildActivity(SelectWifiActivity.class, opened.intent).setup().get();
		shadowOf((ListView) list.findViewById(R.id.list_wifi_name)).clickFirstItemContainingText("ZH-W-test");
		waitFor(list::isFinishing);
		shadowOf(connect).receiveResult(opened.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertTrue(connect.isFinishing());
		assertEquals(49, shadowOf(connect).getResultCode());
	}

	/** The list as ChangeWifiChannelActivity's OK opens it while the phone is off the card's network. */
	private SelectWifiActivity openList() {
		startMain();
		ChangeWifiChannelActivity change = Robolectric.buildActivity(ChangeWifiChannelActivity.class).setup().get();
		// With the phone on home, off any card network, OK opens the list.
		change.findViewById(R.id.btn_ok).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(change).getNextStartedActivityForResult();
		assertEquals(SelectWifiActivity.class.getName(), opened.intent.getComponent().getClassName());
		return Robolectric.buildActivity(SelectWifiActivity.class, opened.intent).setup().get();
	}

	/** The password screen the list asked for with request 51. */
	private InPutPasswordActivity passwordScreen(SelectWifiActivity list) {
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(InPutPasswordActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(51, asked.requestCode);
		return Robolectric.buildActivity(InPutPasswordActivity.class, asked.intent).setup().get();
	}

	/** Types pwd on the password screen, lets the phone answer and hands the result to the list. */
	private void type(SelectWifiActivity list, InPutPasswordActivity ask, String pwd, String cardPwd) {
		((EditText) ask.findViewById(R.id.edit_pwd)).setText(pwd);
		ask.findViewById(R.id.btn_ok).performClick();
		answer(cardPwd);
		assertTrue(ask.isFinishing());
		// The data is null, so only the result code tells the list the outcome.
		shadowOf(list).receiveResult(new Intent(list, InPutPasswordActivity.class), shadowOf(ask).getResultCode(), null);
	}

	/** The phone's scan finds these network names. */
	private void scan(String... ssids) {
		List<ScanResult> results = new ArrayList<>();
		for (String ssid : ssids)
			results.add(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412));
		shadowOf(wm).setScanResults(results);
	}

	/**
	 * The phone's part after the app's connect request: it joins the network last enabled when the
	 * password set for it is the card's, and is on no network otherwise.
	 */
	private void answer(String cardPwd) {
		// The configuration of the network id most recently enabled.
		WifiConfiguration asked = shadowOf(wm).getWifiConfiguration(shadowOf(wm).getLastEnabledNetwork().first);
		// Keys are stored quoted, so cardPwd is quoted before the compare.
		if (("\"" + cardPwd + "\"").equals(asked.preSharedKey)) {
			// Strips the quotes from the SSID before putting the phone on it.
			wifi(asked.SSID.substring(1, asked.SSID.length() - 1));
		} else {
			// Empty connection info and a DISCONNECTED wifi NetworkInfo make the join look failed.
			shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance());
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** waitFor with room for FindWifiTask's 22 s of polling for a network that never joins. */
	private void waitLong(BooleanSupplier done) {
		// 40 s leaves room above the 22 s of polling.
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
			// Idling between sleeps lets results posted by background work run on the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
