/*
 * Writes .zhw and .zhcode files to disk, walks the menu's pickers and dialogs under Robolectric,
 * and checks the frames a CardStandIn card receives. writeZhw builds a PC data file as a 1024-byte
 * header whose first two bytes give the little-endian frame length, followed by the frames;
 * pickPcFile drives the menu's send-PC-data item through OpenFileActivity and hands the picked
 * result back to the menu. Each test makes its own card, and the model that card reports decides
 * whether PC data is sent. stopCard stops the card afterwards if one was made.
 */
package com.example.zh_android.menu;

import static com.example.zh_android.CardStandIn.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.dalraro.control.LedProtocol;
import com.dalraro.control.define.LedCmdType;
import com.example.zh_android.AppTest;
import com.example.zh_android.CardStandIn;
import com.example.zh_android.R;
import com.example.zh_android.ui.Loading;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.MenuActivity;
import com.example.zh_android.ui.OpenFileActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Files the menu sends to the card: PC data (.zhw) and firmware (.zhcode). */
public class MenuFileTest extends AppTest {
	/**
	 * Null until a test creates it, hence the null check in stopCard.
	 */
	private CardStandIn card;

	@After
	public void stopCard() throws Exception {
		if (card != null) card.stop();
	}

	@Test
	public void pcDataFileIsSentFrameByFrameAfterTheModelCheck() throws Exception {
		card = new CardStandIn("ZH-Wm");
		startMain();
		// Two frames made by the library's packet builder, differing only in the third argument, 0
		// and 1, with 26 data bytes each.
		byte[] one = LedProtocol.GetDataByCmdAndData(0, LedCmdType.Send_DisData, 0, new byte[26]);
		byte[] two = LedProtocol.GetDataByCmdAndData(0, LedCmdType.Send_DisData, 1, new byte[26]);
		byte[] tail = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		// Frame length 40; the 10-byte tail is shorter than that.
		writeZhw(40, one, two, tail);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		pickPcFile(menu);
		waitFor(() -> ShadowToast.showedToast(menu.getString(R.string.send_computer_data_successfully)));
		List<JSONObject> got = card.packets();
		// The model check packet 0x11 comes first, then one packet per frame in file order.
		assertEquals(4, got.size());
		assertEquals(0x11, got.get(0).getInt("cmd"));
		assertArrayEquals(one, bytes(got.get(1), "raw"));
		assertArrayEquals(two, bytes(got.get(2), "raw"));
		// The short tail arrives padded with zeros to the frame length: copyOf gives 1..10
		// followed by 30 zeros.
		assertArrayEquals(Arrays.copyOf(tail, 40), bytes(got.get(3), "raw"));
	}

	@Test
	public void pcDataForACardOfAnotherModelIsNotSent() throws Exception {
		// A card reporting ZH-W8 makes the check end with model_does_not_match.
		card = new CardStandIn("ZH-W8");
		startMain();
		writeZhw(40, LedProtocol.GetDataByCmdAndData(0, LedCmdType.Send_DisData, 0, new byte[26]));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		pickPcFile(menu);
		waitFor(() -> ShadowToast.showedToast(menu.getString(R.string.model_does_not_match)));
		// A send started by the check would run before this on the tasks' serial executor
		CountDownLatch queued = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
		// The 20 s bound makes a stuck executor fail the test rather than hang it.
		assertTrue(queued.await(20, TimeUnit.SECONDS));
		List<JSONObject> got = card.packets();
		// Only the model check went out.
		assertEquals(1, got.size());
		assertEquals(0x11, got.get(0).getInt("cmd"));
	}

	@Test
	public void firmwareFileFromTheListIsSentAsStartUpdateAndEndFrames() throws Exception {
		card = new CardStandIn("ZH-Wm");
		startMain();
		// Mounted so the update dialog can list the .zhcode file placed in Download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A 20-byte header of values 100..119 and a 1124-byte body, one full 1024-byte frame plus
		// 100, patterned so that slices can be told apart.
		byte[] header = new byte[20];
		for (int i = 0; i < 20; i++) header[i] = (byte) (100 + i);
		byte[] body = new byte[1024 + 100];
		for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		dir.mkdirs();
		write(new File(dir, "panel.zhcode"), header, body);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

		menu.findViewById(R.id.txt_update_hard).performClick();
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The found file, then a last item to browse for another.
		assertArrayEquals(new CharSequence[] { "panel.zhcode", menu.getString(R.string.brows_zhcode) }, list.getItems());
		// Browsing opens OpenFileActivity for result with request 66 and fileId 17, where PC data
		// uses 65 and 16.
		list.clickOnItem(1);
		ShadowActivity.IntentForResult browse = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(OpenFileActivity.class.getName(), browse.intent.getComponent().getClassName());
		assertEquals(66, browse.requestCode);
		assertEquals(17, browse.intent.getExtras().getInt("fileId"));

		menu.findViewById(R.id.txt_update_hard).performClick();
		// The second time the file itself is picked, which starts the update.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> ShadowToast.showedToast(menu.getString(R.string.to_upgrade_the_firmware_successfully)));
		List<JSONObject> got = card.packets();
		// Start, two data frames for 1124 bytes, then end.
		assertEquals(4, got.size());
		assertEquals(0x71, got.get(0).getInt("cmd"));
		byte[] start = bytes(got.get(0), "payload");
		// Start payload: header bytes 1..13 at 0..12, six fixed bytes at 13..18, header bytes
		// 14..19 at 19..24; header byte 0 is not sent.
		assertArrayEquals(Arrays.copyOfRange(header, 1, 14), Arrays.copyOfRange(start, 0, 13));
		assertArrayEquals(new byte[] { 3, 0, 0, 0, 0, 4 }, Arrays.copyOfRange(start, 13, 19));
		assertArrayEquals(Arrays.copyOfRange(header, 14, 20), Arrays.copyOfRange(start, 19, 25));
		for (int n = 0; n < 2; n++) {
			assertEquals(0x72, got.get(1 + n).getInt("cmd"));
			assertEquals(n, got.get(1 + n).getInt("frame"));
			// Frame n carries body[n*1024, min(length, n*1024 + 1024)): frame 0 has bytes 0..1023
			// and frame 1 the last 100, with no padding.
			assertArrayEquals(Arrays.copyOfRange(body, n * 1024, Math.min(body.length, n * 1024 + 1024)),
					bytes(got.get(1 + n), "payload"));
		}
		// An end frame closes the update.
		assertEquals(0x73, got.get(3).getInt("cmd"));
	}

	/** data.zhw in folder pc: a 1024-byte header giving the frame length, then the pieces. */
	private static void writeZhw(int frameLength, byte[]... pieces) throws Exception {
		// OpenFileActivity.sRoot is the folder the file screen opens in, where pickPcFile looks
		// for pc.
		File dir = new File(OpenFileActivity.sRoot, "pc");
		dir.mkdirs();
		// A file that is not .zhw, so the listing showing only data.zhw proves other files are
		// left out.
		new File(dir, "notes.txt").createNewFile();
		byte[] header = new byte[1024];
		// Little-endian: 40 gives 40 and 0; 300 would give 44 and 1.
		header[0] = (byte) frameLength;
		header[1] = (byte) (frameLength >> 8);
		byte[][] all = new byte[pieces.length + 1][];
		all[0] = header;
		// The header, then the pieces back to back.
		System.arraycopy(pieces, 0, all, 1, pieces.length);
		write(new File(dir, "data.zhw"), all);
	}

	/** Send PC data: the file screen lists the pc folder, in it only data.zhw, which is picked. */
	private void pickPcFile(MenuActivity menu) {
		menu.findViewById(R.id.txt_send_pcdata).performClick();
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		// Send PC data asks for a file with request 65 and fileId 16.
		assertEquals(65, started.requestCode);
		assertEquals(16, started.intent.getExtras().getInt("fileId"));
		OpenFileActivity files = Robolectric.buildActivity(OpenFileActivity.class, started.intent).setup().get();
		ListView list = (ListView) files.findViewById(R.id.listView);
		assertTrue(names(list).contains("pc"));
		// Clicking pc opens that folder in the same list.
		list.performItemClick(null, names(list).indexOf("pc"), 0);
		assertEquals(Arrays.asList("data.zhw"), names(list));
		list.performItemClick(null, 0, 0);
		assertTrue(files.isFinishing());
		// Hands the file screen's result to the menu as Android would on return, which starts the
		// model check and the send.
		shadowOf(menu).receiveResult(started.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
	}

	@SuppressWarnings("unchecked")
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add((String) ((Map<String, Object>) list.getAdapter().getItem(i)).get("name"));
		return names;
	}

	private static void write(File file, byte[]... parts) throws Exception {
		// try-with-resources closes the file even when a write fails.
		try (FileOutputStream out = new FileOutputStream(file)) {
			for (byte[] part : parts) out.write(part);
		}
	}


	@Test
	public void anEditorStartedAfterPcDataShowsTheSendsLoadingOnItself() throws Exception {
		card = new CardStandIn("ZH-Wm");
		MainActivity first = startMain();
		writeZhw(40, LedProtocol.GetDataByCmdAndData(0, LedCmdType.Send_DisData, 0, new byte[26]));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		pickPcFile(menu);
		waitFor(() -> ShadowToast.showedToast(menu.getString(R.string.send_computer_data_successfully)));
		// The first send's Loading dialog must be closed, so a showing dialog later can only come
		// from the new send.
		waitFor(() -> !Loading.dialog.isShowing());
		// the editor relaunched, as after a language change, sends
		first.finish();
		// A new editor, while the static Loading.dialog still dates from the first send.
		MainActivity main = startMain();
		field(main).setText("A");
		View send = main.findViewById(R.id.btnSend);
		send.performClick();
		// The dialog must be rebuilt on the new editor, not left on the finished one.
		assertTrue(Loading.dialog.isShowing());
		assertSame(main, ((ContextWrapper) Loading.dialog.getContext()).getBaseContext());
		// Send is enabled again when the send ends; waiting keeps it from running into the next
		// test.
		waitFor(send::isEnabled);
	}
}
