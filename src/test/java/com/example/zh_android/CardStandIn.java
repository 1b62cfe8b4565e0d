package com.example.zh_android;

import org.json.JSONObject;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs stubs/led_card.py, the card stand-in, on the port the app's card setting names
 * (led.card.port), and reads back the packets it logged.
 */
public class CardStandIn {
	private final Process process;
	private final File log;

	public CardStandIn(String model) throws Exception {
		log = File.createTempFile("card", ".log");
		process = new ProcessBuilder("python3", "stubs/led_card.py",
				"--port", System.getProperty("led.card.port"), "--model", model,
				"--log", log.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(log.getPath() + ".out")).start();
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", Integer.getInteger("led.card.port"))) {
				return;
			} catch (Exception e) {
				if (i > 100) throw e;
				Thread.sleep(50);
			}
		}
	}

	/** Every packet the stand-in got, in order: cmd, frame, payload (hex) and raw (hex). */
	public List<JSONObject> packets() throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String line : Files.readAllLines(log.toPath())) list.add(new JSONObject(line));
		return list;
	}

	/** The packets with command cmd. */
	public List<JSONObject> packets(int cmd) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : packets()) if (p.optInt("cmd", -1) == cmd) list.add(p);
		return list;
	}

	/** A packet's hex field (payload or raw) as bytes. */
	public static byte[] bytes(JSONObject packet, String key) throws Exception {
		String hex = packet.getString(key);
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	public void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}
}
