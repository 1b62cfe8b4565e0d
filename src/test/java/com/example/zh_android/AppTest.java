package com.example.zh_android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.example.zh_android.ui.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a fresh app state, the phone's Wi-Fi on a network of the given name
 * and helpers that let the main looper and background tasks run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	protected Context app;

	@Before
	public void setUpApp() {
		app = RuntimeEnvironment.getApplication();
		// Keeps the temp pages under the app's files instead of the fixed /sdcard path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LedProject.getInstance().setPanel(new LedPanel());
		LedProject.getInstance().getSendHistory().clear();
		LedProject.getInstance().setLanguage(-1);
		wifi("ZH-W-test");
	}

	/** The phone's Wi-Fi, enabled and connected to ssid. */
	protected void wifi(String ssid) {
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wm).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
	}

	protected MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps the text field, as a user does before typing: it gets the focus and the editor expands. */
	protected static EditText field(MainActivity main) {
		EditText edit = (EditText) main.findViewById(R.id.editText1);
		edit.requestFocus();
		return edit;
	}

	/** Pixels of the bitmap with a channel lit as an LED (at least 128). */
	protected static int litPixels(android.graphics.Bitmap bit) {
		int n = 0;
		for (int y = 0; y < bit.getHeight(); y++)
			for (int x = 0; x < bit.getWidth(); x++)
				if ((bit.getPixel(x, y) & 0x808080) != 0) n++;
		return n;
	}

	/** Runs the main looper until done holds, giving background tasks up to 20 s. */
	protected void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}
}
