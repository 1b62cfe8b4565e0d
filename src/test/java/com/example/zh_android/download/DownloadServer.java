package com.example.zh_android.download;

import java.net.Socket;

/**
 * Serves stubs/download (the download server stand-in) with Python's http.server on
 * 127.0.0.1:18080, the address the led.config.url and led.about.url settings name.
 */
class DownloadServer {
	private static final int PORT = 18080;
	private final Process process;

	DownloadServer() throws Exception {
		process = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(PORT),
				"--bind", "127.0.0.1", "--directory", "stubs/download").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", PORT)) {
				return;
			} catch (Exception e) {
				if (i > 100 || !process.isAlive()) throw e;
				Thread.sleep(50);
			}
		}
	}

	void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}
}
