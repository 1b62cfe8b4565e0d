package com.example.zh_android.gprs;

import org.json.JSONObject;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs stubs/gprs/gprs_server.py, the GPRS service stand-in, on the port of the app's GPRS
 * setting (led.gprs.url), and reads back the frames it logged.
 */
class GprsStandIn {
	private final Process process;
	private final File log;

	/** accounts: an account list file, or null for stubs/gprs/accounts.json. */
	GprsStandIn(File accounts) throws Exception {
		int port = URI.create(System.getProperty("led.gprs.url")).getPort();
		log = File.createTempFile("gprs", ".log");
		List<String> cmd = new ArrayList<String>(Arrays.asList("python3", "stubs/gprs/gprs_server.py",
				"--port", String.valueOf(port), "--log", log.getPath()));
		if (accounts != null) cmd.addAll(Arrays.asList("--accounts", accounts.getPath()));
		process = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(new File(log.getPath() + ".out")).start();
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				if (i > 100) throw e;
				Thread.sleep(50);
			}
		}
	}

	/**
	 * Every frame the stand-in has logged whole, in order: device, call, gprs_cmd, frame,
	 * led_cmd, data (hex).
	 */
	List<JSONObject> frames() throws Exception {
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String line : text.substring(0, text.lastIndexOf('\n') + 1).split("\n")) {
			if (!line.isEmpty()) list.add(new JSONObject(line));
		}
		return list;
	}

	void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}
}
