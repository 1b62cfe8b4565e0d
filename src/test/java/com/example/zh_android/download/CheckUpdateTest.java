/*
 * Exercises the update check. The menu fetches the config from the local server, then the update
 * screen shows the version, date and log that config names. It downloads the APK through
 * DownloadManager and, on install, refuses a file not signed as the app is and deletes it. The
 * first test swaps in a DownloadManager that records each cursor it returns, to prove every one
 * was closed. It then checks that cancelling detaches the completion receiver and stops polling.
 * The second test rewrites the fetched config to name the app's own version, so the screen closes
 * at once with the latest-version toast.
 */
package com.example.zh_android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.example.zh_android.R;
import com.example.zh_android.shere.ShereDefine;
import com.example.zh_android.ui.CheckAppUpdateActivity;
import com.example.zh_android.ui.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class CheckUpdateTest extends StandInTest {
	@Test
	public void newerVersionIsShownDownloadedAndAFileNotSignedAsTheAppIsRefused() throws Exception {
		ActivityController<CheckAppUpdateActivity> screen = Robolectric.buildActivity(CheckAppUpdateActivity.class,
				checkForUpdate()).setup();
		CheckAppUpdateActivity update = screen.get();
		// The phone's DownloadManager, keeping every cursor it hands the screen.
		List<Cursor> cursors = new ArrayList<Cursor>();
		// The field is replaced after setup, so only queries made from here on are recorded.
		ReflectionHelpers.setField(update, "downloadManager", new DownloadManager(app) {
			@Override
			public Cursor query(DownloadManager.Query query) {
				Cursor c = super.query(query);
				cursors.add(c);
				return c;
			}
		});
		// These values come from the config file served from the download folder.
		assertEquals("V3.03.37", text(update, R.id.txt_vesion));
		assertEquals("2024-01-01", text(update, R.id.txt_time));
		assertEquals("Stand-in update entry (not a real build)", text(update, R.id.txt_log));
		Button ok = (Button) update.findViewById(R.id.btn_ok);
		assertEquals(update.getString(R.string.download), ok.getText().toString());
		ok.performClick();
		assertEquals(update.getString(R.string.downing), ok.getText().toString());
		// 512 of 2048 bytes plus a second of looper time, so the screen's polling runs, and its
		// cursors are recorded, while the download is still partial.
		progress(2048L, 512L);

		completeDownloads();
		// Once the completion broadcast arrives, the button offers install and the APK sits under
		// strAppPath.
		assertEquals(update.getString(R.string.installate), ok.getText().toString());
		File apk = new File(ShereDefine.strAppPath + "ZH_WIFI.apk");
		assertTrue(apk.exists());
		// The served file is not signed as the app is, so install shows file-does-not-exist,
		// deletes the APK and starts no installer.
		ok.performClick();
		assertTrue(ShadowToast.showedToast(update.getString(R.string.file_does_not_exist)));
		assertFalse(apk.exists());
		assertNull(shadowOf(update).getNextStartedActivity());
		// At least one query went through the recorder, and each cursor it handed out was closed.
		assertFalse(cursors.isEmpty());
		for (Cursor c : cursors) assertTrue(c.isClosed());

		// Closed with cancel, the screen hears no more downloads end and stops polling.
		update.findViewById(R.id.btn_cancel).performClick();
		// Cancel asks first; the positive button confirms, and idle runs the posted finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(update.isFinishing());
		screen.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
		// The private handler and runnable are read by reflection, so renaming either field breaks
		// this check.
		Handler timer = ReflectionHelpers.getField(update, "handler");
		assertFalse(timer.hasCallbacks(ReflectionHelpers.getField(update, "runnable")));
	}

	@Test
	public void configNamingTheAppsOwnVersionClosesAsLatest() throws Exception {
		// The fetch comes first, so the config file exists to be rewritten before the update
		// screen reads it.
		Intent next = checkForUpdate();
		Path config = new File(ShereDefine.strConfigPath + "ZH_WIFI_Config.xml").toPath();
		// The app's own versionName replaces the served LastVersion, so no newer version is
		// offered.
		String own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8")
				.replace("LastVersion=\"V3.03.37\"", "LastVersion=\"" + own + "\"").getBytes("UTF-8"));
		CheckAppUpdateActivity update = Robolectric.buildActivity(CheckAppUpdateActivity.class, next).setup().get();
		// With equal versions the screen finishes during setup and toasts that this version is the
		// latest.
		assertTrue(update.isFinishing());
		assertEquals(update.getString(R.string.your_version_is_the_latest), ShadowToast.getTextOfLatestToast());
	}

	/** Menu, check for update: the intent of the screen it opens once the config is fetched. */
	private Intent checkForUpdate() {
		startMain();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.txt_chack_update).performClick();
		// The menu starts the update screen only after the config arrives, so this waits for the
		// queued intent without removing it.
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		return shadowOf(menu).getNextStartedActivity();
	}

	private static String text(CheckAppUpdateActivity update, int id) {
		return ((TextView) update.findViewById(id)).getText().toString();
	}
}
