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
import java.util.List;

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

	/** Logs in and fetches the devices on the screen, as a user does before on, off or send. */
	private void loginAndGetDevice(GPRSTestActivity screen) {
		screen.findViewById(R.id.button_test).performClick();
		screen.findViewById(R.id.button_gprs_getdevice).performClick();
		waitFor(() -> "ZH-Wm".equals(ReflectionHelpers.getField(screen, "deviceModel")));
	}

	/** The frames the stand-in has logged, once there are at least n. */
	private List<JSONObject> frames(int n) throws Exception {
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
		TextView result = (TextView) screen.findViewById(R.id.textView_test);
		screen.findViewById(R.id.button_test).performClick();
		JSONObject shown = new JSONObject(result.getText().toString());
		assertTrue(shown.getBoolean("success"));
		assertEquals("USER_ID_PLACEHOLDER", shown.getString("username"));
		assertEquals("", shown.getString("message"));

		gprs.stop();
		File accounts = File.createTempFile("accounts", ".json");
		Files.write(accounts.toPath(), ("{\"users\": [{\"id\": \"1001\", \"username\": \"USER_ID_PLACEHOLDER\","
				+ " \"password\": \"other\", \"devices\": []}]}").getBytes("UTF-8"));
		gprs = new GprsStandIn(accounts);
		screen.findViewById(R.id.button_test).performClick();
		shown = new JSONObject(result.getText().toString());
		assertFalse(shown.getBoolean("success"));
		assertEquals("", shown.getString("username"));
		assertEquals("wrong username or password", shown.getString("message"));
	}

	@Test
	public void getDeviceKeepsTheFirstDevice() {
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
		assertTrue(frames.get(0).getString("data").contains(hex("ZH-Wm   ".getBytes("US-ASCII"))));
	}

	private static String hex(byte[] bytes) {
		StringBuilder s = new StringBuilder();
		for (byte b : bytes) s.append(String.format("%02x", b & 0xff));
		return s.toString();
	}
}
