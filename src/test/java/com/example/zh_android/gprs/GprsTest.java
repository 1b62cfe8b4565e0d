package com.example.zh_android.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.example.zh_android.AppTest;
import com.example.zh_android.R;
import com.example.zh_android.ui.GPRSTestActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GprsTest extends AppTest {
	private GprsStandIn gprs;

	@Before
	public void startGprs() throws Exception {
		gprs = new GprsStandIn(null);
	}

	@After
	public void stopGprs() throws Exception {
		gprs.stop();
	}

	private GPRSTestActivity screen() {
		return Robolectric.buildActivity(GPRSTestActivity.class).setup().get();
	}

	/** Taps login: the result once the screen shows it in place of what it showed before. */
	private JSONObject login(GPRSTestActivity screen) throws Exception {
		TextView result = (TextView) screen.findViewById(R.id.textView_test);
		String before = result.getText().toString();
		screen.findViewById(R.id.button_test).performClick();
		waitFor(() -> !result.getText().toString().equals(before));
		return new JSONObject(result.getText().toString());
	}

	/**
	 * Logs in and, once the result shows, fetches the devices on the screen, as a user does before
	 * on, off or send.
	 */
	private void loginAndGetDevice(GPRSTestActivity screen) throws Exception {
		login(screen);
		screen.findViewById(R.id.button_gprs_getdevice).performClick();
		// deviceModel is set only after the device reply is handled, so waiting on it orders the
		// later taps after the fetch.
		waitFor(() -> "ZH-Wm".equals(ReflectionHelpers.getField(screen, "deviceModel")));
	}

	/** The frames the stand-in has logged, once there are at least n. */
	private List<JSONObject> frames(int n) throws Exception {
		// The waitFor condition cannot throw checked exceptions, so a failed log read is rethrown
		// unchecked.
		waitFor(() -> {
			try {
				return gprs.frames().size() >= n;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return gprs.frames();
	}

	@Test
	public void loginShowsItsResultAndARefusal() throws Exception {
		GPRSTestActivity screen = screen();
		JSONObject shown = login(screen);
		assertTrue(shown.getBoolean("success"));
		assertEquals("USER_ID_PLACEHOLDER", shown.getString("username"));
		assertEquals("", shown.getString("message"));

		gprs.stop();
		File accounts = File.createTempFile("accounts", ".json");
		Files.write(accounts.toPath(), ("{\"users\": [{\"id\": \"1001\", \"username\": \"USER_ID_PLACEHOLDER\","
				+ " \"password\": \"other\", \"devices\": []}]}").getBytes("UTF-8"));
		gprs = new GprsStandIn(accounts);
		shown = login(screen);
		assertFalse(shown.getBoolean("success"));
		assertEquals("", shown.getString("username"));
		assertEquals("wrong username or password", shown.getString("message"));
	}

	@Test
	public void withTheServiceDownLoginAndGetDeviceNeitherHoldTheScreenNorThrow() throws Exception {
		GPRSTestActivity screen = screen();
		gprs.stop();
		List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Catches exceptions from any thread, including the request threads, which would otherwise
		// only be logged.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		try {
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			for (int id : new int[] {R.id.button_test, R.id.button_gprs_getdevice}) {
				long start = System.currentTimeMillis();
				screen.findViewById(id).performClick();
				assertTrue(System.currentTimeMillis() - start < 1000);
			}
			// The requests are over once every thread the taps started has ended or only waits.
			Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			// Threads alive before the taps are dropped, leaving those that started during them.
			started.removeAll(before);
			waitFor(() -> started.stream().allMatch(t -> !t.isAlive() || t.getState() == Thread.State.TIMED_WAITING));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		assertEquals("[]", thrown.toString());
	}

	@Test
	public void getDeviceKeepsTheFirstDevice() throws Exception {
		GPRSTestActivity screen = screen();
		loginAndGetDevice(screen);
		assertEquals("ZHW-0001", ReflectionHelpers.getField(screen, "deviceID"));
		assertEquals("ZH-Wm", ReflectionHelpers.getField(screen, "deviceModel"));
	}

	@Test
	public void offAndOnSendTheirCommandsToTheDevice() throws Exception {
		GPRSTestActivity screen = screen();
		loginAndGetDevice(screen);
		screen.findViewById(R.id.button_gprs_off).performClick();
		frames(1);
		screen.findViewById(R.id.button_gprs_on).performClick();
		List<JSONObject> frames = frames(2);
		assertEquals(2, frames.size());
		for (JSONObject f : frames) {
			assertEquals("ZHW-0001", f.getString("device"));
			assertEquals("single", f.getString("call"));
			assertEquals(7, f.getInt("gprs_cmd"));
			assertEquals(1, f.getInt("frame"));
		}
		assertEquals(0x22, frames.get(0).getInt("led_cmd"));
		assertEquals(0x21, frames.get(1).getInt("led_cmd"));
	}

	@Test
	public void sendDataUploadsTheProgramForTheDeviceModel() throws Exception {
		((EditText) startMain().findViewById(R.id.editText1)).setText("AB");
		GPRSTestActivity screen = screen();
		loginAndGetDevice(screen);
		screen.findViewById(R.id.button_gprs_sendata).performClick();
		frames(1);
		// The frames come from one upload, made after GetAllData has filled dataList.
		List<byte[]> sent = LedProtocol.getInstance().dataList;
		List<JSONObject> frames = frames(sent.size());
		assertEquals("ZH-Wm", LedProject.getInstance().getPanel().LedModel);
		assertEquals(sent.size(), frames.size());
		StringBuilder cmds = new StringBuilder();
		for (int i = 0; i < frames.size(); i++) {
			JSONObject f = frames.get(i);
			assertEquals("ZHW-0001", f.getString("device"));
			assertEquals("upload", f.getString("call"));
			assertEquals(6, f.getInt("gprs_cmd"));
			assertEquals(i + 1, f.getInt("frame"));
			assertEquals(hex(sent.get(i)), f.getString("data"));
			cmds.append(f.getInt("led_cmd")).append(' ');
		}
		// Start, panel parameters, display parameters, the drawn text's data, end.
		assertTrue(cmds.toString(), cmds.toString().matches("1 2 (3 )+(4 )+15 "));
		// The model name padded with spaces to eight bytes must appear in the first frame's data.
		assertTrue(frames.get(0).getString("data").contains(hex("ZH-Wm   ".getBytes("US-ASCII"))));
	}

	private static String hex(byte[] bytes) {
		StringBuilder s = new StringBuilder();
		// Masking with 0xff keeps negative bytes at two digits: byte -1 gives "ff" rather than a
		// sign-extended value.
		for (byte b : bytes) s.append(String.format("%02x", b & 0xff));
		return s.toString();
	}
}
