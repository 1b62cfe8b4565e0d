/*
 * Drives the add-font flow end to end under Robolectric. The menu fetches the config from the
 * local download server before it opens the font screen. That screen's list rows start, cancel and
 * report downloads, which the base class advances or completes in place of the phone. One test
 * follows a downloaded font from its row into fontIndex.xml, then into the main screen's font
 * spinner and the drawn preview. The others check cancelling by button and by leaving, that rows
 * built out of order keep their slot, and the menu's message when the server is down. addFont
 * returns an uncreated controller, so each test picks the lifecycle it needs.
 */
package com.example.zh_android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalraro.control.LedProject;
import com.example.zh_android.R;
import com.example.zh_android.shere.ShereDefine;
import com.example.zh_android.ui.AddFontActivity;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.MenuActivity;
import com.example.zh_android.ui.NewSpinner;
import com.example.zh_android.ui.lvButtonAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class AddFontTest extends StandInTest {
	@Test
	public void downloadedFontIsOfferedAfterTheBuiltInOnesAndDrawsThePreview() throws Exception {
		// Text is put on the shared project item before the main screen is built, so the first
		// preview already has lit glyphs to compare against at the end.
		LedProject.getInstance().getPanel().getItem().setText("AB");
		ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainScreen.get();
		// Taken while the default face is selected; the final waitFor compares against this
		// bitmap.
		Bitmap defaultFace = preview(main);
		main.findViewById(R.id.imbtn_menum).performClick();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Pausing and stopping now lets restart().resume() later replay a return to this screen,
		// after which the spinner must list the new font.
		mainScreen.pause().stop();

		AddFontActivity addFont = addFont(menu).setup().get();
		// The config file is on disk because the menu fetches it before starting the font screen,
		// and addFont waited for that start.
		assertTrue(new File(ShereDefine.strConfigPath + "ZH_WIFI_Config.xml").exists());
		ListView list = (ListView) addFont.findViewById(R.id.list_font);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("DejaVuSansMono", ((TextView) list.getChildAt(0).findViewById(R.id.txt_font)).getText().toString());
		Button down = button(list, 0);
		assertEquals(addFont.getString(R.string.download), down.getText().toString());
		// Clicking a row's download button queues a request and turns the same button into cancel.
		down.performClick();
		assertEquals(addFont.getString(R.string.cancel), down.getText().toString());
		// Over 21 MB, and a size not yet known.
		TextView percent = (TextView) list.getChildAt(0).findViewById(R.id.txt_progress);
		// progress sets every queued request to 25000000 of 50000000 bytes and advances the main
		// looper by a second, so the row's polling shows 25000000 / 50000000 = 50%.
		progress(50000000L, 25000000L);
		assertEquals("50%", percent.getText().toString());
		progress(-1L, 1000L);
		assertEquals("0%", percent.getText().toString());

		// completeDownloads fetches each requested URL to its destination, marks it successful and
		// broadcasts ACTION_DOWNLOAD_COMPLETE; the row must then read complete and the font must
		// be entered in the index file.
		completeDownloads();
		assertEquals(addFont.getString(R.string.complete), down.getText().toString());
		assertTrue(new String(Files.readAllBytes(new File(ShereDefine.strFontIndexPath).toPath()))
				.contains("FontName=\"DejaVuSansMono\""));
		// The name list holds just the one downloaded font.
		assertEquals(Arrays.asList("DejaVuSansMono"), ShereDefine.getFontNameList());
		addFont.findViewById(R.id.imbtn_return).performClick();
		assertTrue(addFont.isFinishing());
		// A new font screen rebuilds its rows from the index: row 0 is already complete and row 1
		// still offers download.
		ListView again = (ListView) Robolectric.buildActivity(AddFontActivity.class).setup().get()
				.findViewById(R.id.list_font);
		assertEquals(addFont.getString(R.string.complete), button(again, 0).getText().toString());
		assertEquals(addFont.getString(R.string.download), button(again, 1).getText().toString());

		mainScreen.restart().resume();
		Spinner fonts = ((NewSpinner) main.findViewById(R.id.spinner_font)).getSpinner();
		// Seven entries: the built-in faces at 0 to 5, then the downloaded font at 6.
		assertEquals(7, fonts.getCount());
		assertEquals("DejaVuSansMono", fonts.getItemAtPosition(6));
		fonts.setSelection(6);
		// waitFor repeats the check until the preview no longer equals the default-face bitmap, so
		// a redraw that does not finish at once is still seen.
		waitFor(() -> !preview(main).sameAs(defaultFace));
		assertEquals("DejaVuSansMono", LedProject.getInstance().getPanel().getItem().getContentSetting().getFont());
	}

	@Test
	public void runningDownloadsAreCancelledByTheirButtonAndOnLeaving() throws Exception {
		startMain();
		ActivityController<AddFontActivity> screen = addFont(Robolectric.buildActivity(MenuActivity.class).setup().get());
		AddFontActivity addFont = screen.setup().get();
		ListView list = (ListView) addFont.findViewById(R.id.list_font);
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Two clicks on one row start and then cancel; the button is back to download and the
		// DownloadManager holds no request, so cancelling removes the request itself.
		button(list, 0).performClick();
		button(list, 0).performClick();
		assertEquals(addFont.getString(R.string.download), button(list, 0).getText().toString());
		assertEquals(0, shadowOf(dm).getRequestCount());

		// Row 1 is left running, so the return button must ask before leaving.
		button(list, 1).performClick();
		addFont.findViewById(R.id.imbtn_return).performClick();
		assertFalse(addFont.isFinishing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The message embeds the count of running downloads, here 1.
		assertEquals(addFont.getString(R.string.you_have) + "1" + addFont.getString(R.string.font_is_downing),
				shadowOf(ask).getMessage().toString());
		// Confirming removes the running request and finishes the screen; idle runs the work the
		// click posted.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(dm).getRequestCount());
		assertTrue(addFont.isFinishing());

		// Once destroyed, the screen hears no more downloads end and its rows stop polling.
		screen.pause().stop().destroy();
		// A second of looper time would fire any polling runnable still posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
		// The adapter's private handler and runnable fields are read by reflection, so renaming
		// either breaks this check.
		Handler polling = ReflectionHelpers.getField(list.getAdapter(), "handler");
		assertFalse(polling.hasCallbacks(ReflectionHelpers.getField(list.getAdapter(), "runnable")));
	}

	@Test
	public void aRowAskedForBeforeTheRowsAboveItKeepsItsPosition() throws Exception {
		startMain();
		ListView list = (ListView) addFont(Robolectric.buildActivity(MenuActivity.class).setup().get())
				.create().get().findViewById(R.id.list_font);
		lvButtonAdapter rows = (lvButtonAdapter) list.getAdapter();
		// Row 1 is asked for before any row 0 exists; it must still show the second font and be
		// stored at index 1 of viewList, not in the first free slot.
		View second = rows.getView(1, null, list);
		assertEquals("DejaVuSerif", ((TextView) second.findViewById(R.id.txt_font)).getText().toString());
		assertSame(second, rows.viewList.get(1));
		// The later row 0 gets a view of its own rather than reusing the one stored for row 1.
		View first = rows.getView(0, null, list);
		assertNotSame(second, first);
		assertEquals("DejaVuSansMono", ((TextView) first.findViewById(R.id.txt_font)).getText().toString());
	}

	@Test
	public void withTheServerDownTheMenuSaysSo() throws Exception {
		// The server is stopped before the menu asks for the config, so the fetch fails: the menu
		// shows the not-connected toast, starts nothing and stays open.
		server.stop();
		startMain();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.txt_add_font).performClick();
		waitFor(() -> ShadowToast.showedToast(menu.getString(R.string.network_is_not_connected)));
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
	}

	/** Menu, add font: the font screen it opens once the config is fetched, not yet created. */
	private ActivityController<AddFontActivity> addFont(MenuActivity menu) {
		menu.findViewById(R.id.txt_add_font).performClick();
		// The config is fetched before the start, so this waits until the menu has queued the
		// activity; peek leaves it in place for getNextStartedActivity below.
		waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(AddFontActivity.class, shadowOf(menu).getNextStartedActivity());
	}

	private static Button button(ListView list, int row) {
		// Rows come from ListView.getChildAt, so only rows already laid out can be reached.
		return (Button) list.getChildAt(row).findViewById(R.id.btn_down);
	}

	private static Bitmap preview(MainActivity main) {
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_program_bit)).getDrawable()).getBitmap();
	}
}
