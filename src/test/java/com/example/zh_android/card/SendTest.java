/*
 * Checks that sending from the main screen reaches the card as a framed sequence. A start frame
 * gives the count of the frames that follow. Each item's text pages, rendered on their own, appear
 * in the 0x04 data payloads, and the send ends with 0x0F. Further tests cover failures: a card of
 * another model gets no data; with no card the error toast appears and the button comes back; and
 * off the card's Wi-Fi, a network dialog opens before anything is sent. The last tests drive
 * LedProtocol and RtfToBmpTool directly to check font width, the frames of an empty panel and
 * gray-level bit planes.
 */
package com.example.zh_android.card;

import static com.example.zh_android.CardStandIn.bytes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;

import com.dalraro.control.LedItem;
import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.define.RtfToBmpTool;
import com.dalraro.control.define.StringToBmpSetting;
import com.example.zh_android.AppTest;
import com.example.zh_android.CardStandIn;
import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.NewSpinner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class SendTest extends AppTest {
	private CardStandIn card;

	@After
	public void stopCard() throws Exception {
		// Some tests start no card, so card can be null here.
		if (card != null) card.stop();
	}

	@Test
	public void sendTakesEachItemToTheCardAsItsOwnPages() throws Exception {
		card = new CardStandIn("ZH-Wm");
		MainActivity main = startMain();
		LedPanel panel = LedProject.getInstance().getPanel();
		EditText edit = (EditText) main.findViewById(R.id.editText1);
		edit.setText("First");
		// the second item is made in the same second as the first, so it comes with the same id
		panel.getItem().setId(LedItem.getDateTimeString());
		main.findViewById(R.id.btn_edit_add_new_item).performClick();
		edit.setText("2nd 22");
		// The time button turns the current, second item into a clock item, as the next asserts
		// show.
		main.findViewById(R.id.btnTime).performClick();
		assertEquals(2, panel.itemList.size());
		assertEquals("Clock", panel.itemList.get(1).TimeSubareaType);

		main.findViewById(R.id.btnSend).performClick();
		// The send button is disabled at once and only enabled again when the send ends.
		assertFalse(main.findViewById(R.id.btnSend).isEnabled());
		String ok = app.getString(R.string.send_a_success);
		// String.valueOf turns a missing toast into "null", so the check keeps polling instead of
		// throwing.
		waitFor(() -> ok.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(main.findViewById(R.id.btnSend).isEnabled());

		List<JSONObject> packets = card.packets();
		assertEquals(0x11, packets.get(0).getInt("cmd"));
		JSONObject start = packets.get(1);
		assertEquals(0x01, start.getInt("cmd"));
		byte[] raw = bytes(start, "raw");
		// Bytes 24 to 27 of the start frame hold a 32-bit count, low byte first. It must equal the
		// number of packets after the 0x11 packet and the start frame: with 10 packets logged, the
		// count is 8.
		int count = (raw[24] & 0xff) | (raw[25] & 0xff) << 8 | (raw[26] & 0xff) << 16 | (raw[27] & 0xff) << 24;
		assertEquals(packets.size() - 2, count);
		assertEquals(0x02, packets.get(2).getInt("cmd"));
		assertTrue(card.packets(0x03).size() > 0);
		assertEquals(0x0F, packets.get(packets.size() - 1).getInt("cmd"));
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// The 0x04 payloads are joined in order, so an item's pages can be found even when they
		// span packet boundaries.
		for (JSONObject p : card.packets(0x04)) data.write(bytes(p, "payload"));

		// each item's text pages, rendered on their own, are in the data area
		byte[] first = pages(panel.itemList.get(0));
		byte[] second = pages(panel.itemList.get(1));
		// The two items render differently, so finding both shows each was sent as its own pages.
		assertFalse(Arrays.equals(first, second));
		assertTrue(indexOf(data.toByteArray(), first) >= 0);
		assertTrue(indexOf(data.toByteArray(), second) >= 0);

		List<StringToBmpSetting> history = LedProject.getInstance().getSendHistory();
		// Only the text being edited at send time, "2nd 22", is added to the history.
		assertEquals(1, history.size());
		assertEquals("2nd 22", history.get(0).getContent());
		// The send also saves the project to project.xml in the app's files, with both items'
		// texts.
		String project = new String(Files.readAllBytes(new File(app.getFilesDir(), "project.xml").toPath()), "UTF-8");
		assertTrue(project.contains("First"));
		assertTrue(project.contains("2nd 22"));
	}

	@Test
	public void aCardOfAnotherModelGetsNoData() throws Exception {
		card = new CardStandIn("ZH-W0");
		MainActivity main = startMain();
		((EditText) main.findViewById(R.id.editText1)).setText("Hello");
		main.findViewById(R.id.btnSend).performClick();
		waitFor(() -> main.findViewById(R.id.btnSend).isEnabled());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.model_does_not_match)));
		// The other model receives only the 0x11 packet, with no start frame or data.
		assertEquals(1, card.packets().size());
		assertEquals(0x11, card.packets().get(0).getInt("cmd"));
	}

	@Test
	public void sendWithNoCardListeningFailsAndEnablesTheButtonAgain() {
		// No card is listening, so the connection fails.
		MainActivity main = startMain();
		((EditText) main.findViewById(R.id.editText1)).setText("Hello");
		main.findViewById(R.id.btnSend).performClick();
		waitFor(() -> main.findViewById(R.id.btnSend).isEnabled());
		assertEquals(app.getString(R.string.send_a_erroe), String.valueOf(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sendOffTheCardsNetworkOpensTheNetworkDialog() {
		MainActivity main = startMain();
		((EditText) main.findViewById(R.id.editText1)).setText("Hello");
		// The SSID changes from AppTest's default to one without the card's prefix. The dialog
		// appears at once, nothing is sent and no history is added.
		wifi("HomeNet");
		main.findViewById(R.id.btnSend).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.btn_set));
		assertTrue(main.findViewById(R.id.btnSend).isEnabled());
		assertEquals(0, LedProject.getInstance().getSendHistory().size());
	}

	@Test
	public void textPagesHoldTheWholeGlyphsOfTheChosenFont() throws Exception {
		MainActivity main = startMain();
		((EditText) main.findViewById(R.id.editText1)).setText("i");
		// the font spinner's Monospace draws an i far wider than the default face does
		((NewSpinner) main.findViewById(R.id.spinner_font)).getSpinner().setSelection(2);
		// The looper is run so the spinner listener applies the Monospace font before the redraw
		// renders the page files.
		shadowOf(Looper.getMainLooper()).idle();
		LedItem item = LedProject.getInstance().getPanel().getItem();
		item.ReDraw();
		StringToBmpSetting s = item.getContentSetting();
		Bitmap page = RtfToBmpTool.ReadImage(s.getItemID(), 0, s.getWidth(), s.getHeight());
		Paint paint = new Paint();
		paint.setTextSize(s.getFontSize());
		paint.setTypeface(s.getTypec());
		Rect glyph = new Rect();
		paint.getTextBounds("i", 0, 1, glyph);
		// Each column of page 0 with at least one lit pixel is counted. There must be at least as
		// many as the glyph's width, measured with the same font and size.
		int columns = 0;
		for (int x = 0; x < page.getWidth(); x++)
			if (litPixels(Bitmap.createBitmap(page, x, 0, 1, page.getHeight())) > 0) columns++;
		assertTrue(columns + " < " + glyph.width(), columns >= glyph.width());
	}

	/** The item's text pages, rendered again into its page file, as LedText.GetData packs them. */
	private static byte[] pages(LedItem item) throws Exception {
		// ReDraw writes the item's page files, which are then read back one by one. The lit check
		// ensures blank pages could not match the data by chance.
		item.ReDraw();
		StringToBmpSetting s = item.getContentSetting();
		int count = ((com.dalraro.control.LedText) item.getSubareaText().getContent()).getPageCount();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int lit = 0;
		for (int page = 0; page < count; page++) {
			Bitmap bit = RtfToBmpTool.ReadImage(s.getItemID(), page, s.getWidth(), s.getHeight());
			lit += litPixels(bit);
			// The planes for the panel's colour list are appended page after page in the order
			// they are returned.
			for (byte[] plane : LedProtocol.GetImageBytes(bit, LedProject.getInstance().getPanel().getColorList()))
				out.write(plane);
		}
		assertTrue(lit > 0);
		return out.toByteArray();
	}

	private static int indexOf(byte[] data, byte[] part) {
		// The labelled continue moves on to the next start offset at the first mismatch. A part
		// longer than the data gives -1 straight away.
		search: for (int i = 0; i + part.length <= data.length; i++) {
			for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue search;
			return i;
		}
		return -1;
	}


	@Test
	public void aPanelWithNoItemsStillGetsItsStartAndEndFrames() {
		LedPanel panel = LedProject.getInstance().getPanel();
		// With no items left, GetAllData must still build the frames around the data. Byte 4 of
		// each frame holds its command.
		panel.itemList.clear();
		LedProtocol.getInstance().ChangePanel(panel);
		LedProtocol.getInstance().GetAllData();
		List<byte[]> frames = LedProtocol.getInstance().dataList;
		assertEquals(0x01, frames.get(0)[4]);
		assertEquals(0x02, frames.get(1)[4]);
		assertEquals(0x0F, frames.get(frames.size() - 1)[4]);
	}

	@Test
	public void grayLevelPlanesLightWhitePixelsByRowAndByColumn() {
		// An all-white 8 by 8 image with one red colour lights every pixel. Each plane therefore
		// holds 64 bits, which is 8 bytes of 0xFF.
		Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		white.eraseColor(android.graphics.Color.WHITE);
		List<Integer> red = Arrays.asList(0xFFFF0000);
		for (int gradation : new int[] { 1, 8 }) {
			List<byte[]> rows = LedProtocol.GetImageBytesByColorAndGradation(white, red, gradation);
			List<byte[]> cols = LedProtocol.GetImageBytesByColorAndGradation_ByCol(white, red, gradation);
			// Both the row and the column packing return one plane per gradation level: 1 plane
			// for gradation 1, and 8 planes for gradation 8.
			assertEquals(gradation, rows.size());
			assertEquals(gradation, cols.size());
			byte[] lit = new byte[8];
			Arrays.fill(lit, (byte) 0xFF);
			for (int k = 0; k < gradation; k++) {
				assertTrue(Arrays.equals(lit, rows.get(k)));
				assertTrue(Arrays.equals(lit, cols.get(k)));
			}
		}
	}
}
