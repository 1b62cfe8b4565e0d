package com.example.zh_android.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.example.zh_android.AppTest;
import com.example.zh_android.shere.ShereDefine;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Base of the tests that fetch from the download server stand-in: serves stubs/download for the
 * test, points ShereDefine's folders at this test's external storage and plays the phone's
 * DownloadManager.
 */
abstract class StandInTest extends AppTest {
	protected DownloadServer server;

	@Before
	public void startStandIn() throws Exception {
		// ShereDefine computes its folders once, when the class loads, possibly in an earlier test
		// whose external storage is gone.
		String ext = Environment.getExternalStorageDirectory().getPath();
		ShereDefine.strConfigPath = ext + ShereDefine.strConfigDownLoadPath;
		ShereDefine.strFontPath = ext + ShereDefine.strFontDownLoadPath;
		ShereDefine.strAppPath = ext + ShereDefine.strAppDownLoadPath;
		ShereDefine.strFontIndexPath = ShereDefine.strFontPath + ShereDefine.strFontIndexName;
		// A phone numbers downloads from 1; the shadow starts at 0, which the app reads as "none".
		ReflectionHelpers.setStaticField(ShadowDownloadManager.class, "queueCounter", 0L);
		server = new DownloadServer();
	}

	@After
	public void stopStandIn() throws Exception {
		server.stop();
	}

	/** The phone's part while downloads run: each has soFar of total bytes, and a second passes. */
	protected void progress(long total, long soFar) {
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(new DownloadManager.Query());
		while (c.moveToNext()) {
			ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(
					c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID))));
			request.setTotalSize(total);
			request.setBytesSoFar(soFar);
		}
		c.close();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * The phone's part for every download the app asked for: fetches its URL to its destination,
	 * marks it successful and broadcasts ACTION_DOWNLOAD_COMPLETE.
	 */
	protected void completeDownloads() throws Exception {
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = dm.query(new DownloadManager.Query());
		while (c.moveToNext()) {
			long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
			ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
			File to = new File(request.getDestination().getPath());
			try (InputStream in = new URL(request.getUri().toString()).openStream()) {
				Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			request.setTotalSize(to.length());
			request.setBytesSoFar(to.length());
			request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		}
		c.close();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
