/*
 * Drives the main screen's editing controls under Robolectric. Each test checks both the shared
 * LedProject item the controls change and the preview bitmap they redraw. Small helpers read the
 * item and its content setting and fetch the preview. The select helper sets a spinner position,
 * then idles the looper so its listener fires. Others count pixels lit in pure blue or inside a
 * column range. The tests cover typing, the setting spinners, the size, bold, turn and border
 * controls, and a downloaded font. They also cover up/down offsets, clock and dial placement and
 * their refusals, and the editor's expand/collapse and fragment tabs.
 */
package com.example.zh_android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalraro.control.LedItem;
import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.dalraro.control.define.StringToBmpSetting;
import com.example.zh_android.AppTest;
import com.example.zh_android.R;
import com.example.zh_android.shere.ShereDefine;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.NewSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The main screen's text field, settings fragment, up/down and clock/dial buttons. */
public class EditorTest extends AppTest {
	/**
	 * Read from the singleton on each call, so a test that swaps the panel sees the new panel's
	 * item.
	 */
	private static LedItem item() {
		return LedProject.getInstance().getPanel().getItem();
	}

	private static StringToBmpSetting setting() {
		return item().getContentSetting();
	}

	private static Bitmap preview(MainActivity main) {
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_program_bit)).getDrawable()).getBitmap();
	}

	private static Spinner spinner(MainActivity main, int id) {
		return ((NewSpinner) main.findViewById(id)).getSpinner();
	}

	/** Selects pos and lets the layout pass run the listener, as on a device. */
	private static void select(MainActivity main, int id, int pos) {
		// setSelection alone leaves the listener uncalled; idle runs the pending layout pass that
		// calls it.
		spinner(main, id).setSelection(pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pixels lit in blue only. */
	private static int bluePixels(Bitmap bit) {
		// A pixel counts when its RGB, with alpha masked off by & 0xffffff, equals 0x0000ff
		// exactly; any red or green in it excludes it.
		int n = 0;
		for (int y = 0; y < bit.getHeight(); y++)
			for (int x = 0; x < bit.getWidth(); x++)
				if ((bit.getPixel(x, y) & 0xffffff) == 0x0000ff) n++;
		return n;
	}

	/** Lit pixels in columns [from, to). */
	private static int litColumns(Bitmap bit, int from, int to) {
		// Crops columns from to to-1 at full height and counts lit pixels there; (480, 512) gives
		// a 32-column strip.
		return litPixels(Bitmap.createBitmap(bit, from, 0, to - from, bit.getHeight()));
	}

	@Test
	public void typingSetsTheItemTextAndRedrawsThePreview() {
		MainActivity main = startMain();
		EditText edit = (EditText) main.findViewById(R.id.editText1);
		edit.setText("A");
		assertEquals("A", item().getText());
		int one = litPixels(preview(main));
		assertTrue(one > 0);
		edit.setText("AB");
		assertEquals("AB", item().getText());
		// Two letters must light more pixels than one.
		assertTrue(litPixels(preview(main)) > one);
		// 512 x 32 panel at 4 px per LED
		assertEquals(2048, main.iv_program_bit.getLayoutParams().width);
		assertEquals(128, main.iv_program_bit.getLayoutParams().height);
	}

	@Test
	public void settingSpinnersChangeTheItemAndRedraw() {
		// Green and blue are appended to the panel's colours before the screen builds; the test
		// expects colour position 3 to pick the blue.
		LedProject.getInstance().getPanel().colorList.add(0xff00ff00);
		LedProject.getInstance().getPanel().colorList.add(0xff0000ff);
		MainActivity main = startMain();
		((EditText) main.findViewById(R.id.editText1)).setText("AB");
		assertEquals(View.VISIBLE, main.findViewById(R.id.linear_layout_fontcolor).getVisibility());

		select(main, R.id.spinner_color, 3);
		assertEquals(Color.BLUE, (int) setting().getColor());
		assertTrue(bluePixels(preview(main)) > 0);

		Bitmap before = preview(main);
		select(main, R.id.spinner_character_space, 2);
		assertEquals(2, setting().getCharacterspace());
		// Character spacing moves the second letter of "AB", so the preview must change.
		assertFalse(before.sameAs(preview(main)));

		select(main, R.id.spinner_row_space, 3);
		assertEquals(3, setting().getRowspace());

		before = preview(main);
		select(main, R.id.spinner_Border, 2);
		assertEquals(2, item().getEdgeIndex());
		assertFalse(before.sameAs(preview(main)));
		// Back to border 0, the preview matches exactly the bitmap taken before the border was
		// added.
		select(main, R.id.spinner_Border, 0);
		assertEquals(0, item().getEdgeIndex());
		assertTrue(before.sameAs(preview(main)));

		select(main, R.id.spinner_speed, 5);
		assertEquals(5, item().getEntrySpeed());
		select(main, R.id.spinner_stop_time, 4);
		// Stop-time position 4 stores both the index 4 and the value 3000 in the setting.
		assertEquals(3000, setting().getStay());
		assertEquals(4, setting().getStayIndex());

		// Entry effect 3 disables the stop-time spinner; effect 1 enables it again.
		select(main, R.id.spinner_in_type, 3);
		assertEquals(3, item().getEntryEffect());
		assertFalse(spinner(main, R.id.spinner_stop_time).isEnabled());
		select(main, R.id.spinner_in_type, 1);
		assertEquals(1, item().getEntryEffect());
		assertTrue(spinner(main, R.id.spinner_stop_time).isEnabled());
	}

	@Test
	public void sizeBoldTurnAndBorderModeChangeTheItem() {
		MainActivity main = startMain();
		((EditText) main.findViewById(R.id.editText1)).setText("AB");
		TextView label = (TextView) main.findViewById(R.id.txt_font_size);
		SeekBar seek = (SeekBar) main.findViewById(R.id.seekBar1);
		SeekBar.OnSeekBarChangeListener l = shadowOf(seek).getOnSeekBarChangeListener();

		Bitmap before = preview(main);
		// The listener's onStopTrackingTouch is called by hand, as a touch release would; step 4
		// maps to size 12 and updates the label.
		seek.setProgress(4);
		l.onStopTrackingTouch(seek);
		assertEquals(12, (int) setting().getFontSize());
		assertEquals("12", label.getText().toString());
		assertFalse(before.sameAs(preview(main)));
		// the top step is the last size
		seek.setProgress(seek.getMax());
		// No onStopTrackingTouch call is made here, so setProgress alone must apply the size at
		// the top step.
		assertEquals(200, (int) setting().getFontSize());

		// The size label opens a list dialog; item 8 sets size 16, moves the seek bar to step 8
		// and closes the dialog.
		label.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(8);
		assertEquals(16, (int) setting().getFontSize());
		assertEquals("16", label.getText().toString());
		assertEquals(8, seek.getProgress());
		assertFalse(dialog.isShowing());

		before = preview(main);
		main.findViewById(R.id.imbtn_font_b).performClick();
		assertTrue(setting().isBold());
		// Bold must light more pixels than the plain face.
		assertTrue(litPixels(preview(main)) > litPixels(before));

		before = preview(main);
		main.findViewById(R.id.imbtn_font_t).performClick();
		assertTrue(item().getIsTurn90());
		assertFalse(before.sameAs(preview(main)));

		View border = main.findViewById(R.id.imbtn_border);
		// Edge mode starts at 1 and each click advances it 1 to 2 to 3 to 0 to 1, wrapping after
		// 3.
		assertEquals(1, item().getEdgeModel());
		for (int mode : new int[] {2, 3, 0, 1}) {
			border.performClick();
			assertEquals(mode, item().getEdgeModel());
		}
	}

	@Test
	public void fontSpinnerHasTheBuiltInFacesThenDownloadedOnes() throws Exception {
		// a downloaded font as AddFontActivity leaves it: the file and its entry in fontIndex.xml
		File dir = new File(ShereDefine.strFontPath);
		dir.mkdirs();
		File index = new File(ShereDefine.strFontIndexPath);
		File ttf = new File(dir, "down.ttf");
		// The asset face fzxbs is copied as the downloaded file, so the two faces can be compared
		// pixel for pixel.
		try (InputStream in = app.getAssets().open("fonts/fzxbs.TTF")) {
			Files.copy(in, ttf.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// One index entry named "Down" whose FontPath is relative to the font folder.
		Files.write(index.toPath(), "<Root><Fonts><FontItem FontName=\"Down\" FontPath=\"down.ttf\"/></Fonts></Root>"
				.getBytes(StandardCharsets.UTF_8));
		try {
			MainActivity main = startMain();
			((EditText) main.findViewById(R.id.editText1)).setText("AB");
			Spinner font = spinner(main, R.id.spinner_font);
			// Seven entries: the built-in faces with fzxbs at 5, then "Down" at 6 from the index.
			assertEquals(7, font.getCount());
			assertEquals("fzxbs", font.getItemAtPosition(5).toString());
			Bitmap plain = preview(main);
			select(main, R.id.spinner_font, 5);
			assertEquals(5, setting().getFontIndex());
			assertEquals("fzxbs", setting().getFont());
			Bitmap fzxbs = preview(main);
			assertFalse(plain.sameAs(fzxbs));

			select(main, R.id.spinner_font, 6);
			assertEquals(6, setting().getFontIndex());
			assertEquals("Down", setting().getFont());
			// the same face from the file draws as the asset does
			assertTrue(fzxbs.sameAs(preview(main)));
		} finally {
			// Removing the file and index entry and reloading the list keeps "Down" out of later
			// tests.
			index.delete();
			ttf.delete();
			ShereDefine.UpDateFontList();
		}
	}

	@Test
	public void upAndDownMoveTheTextByOneRow() {
		MainActivity main = startMain();
		((EditText) main.findViewById(R.id.editText1)).setText("A");
		Bitmap at0 = preview(main);
		// Up lowers the offset by one; two downs from -1 reach 1.
		main.findViewById(R.id.btnUp).performClick();
		assertEquals(-1, setting().getOffset());
		assertShifted(at0, preview(main), -1);
		main.findViewById(R.id.btnDown).performClick();
		main.findViewById(R.id.btnDown).performClick();
		assertEquals(1, setting().getOffset());
		assertShifted(at0, preview(main), 1);
	}

	/** moved is from shifted by dy rows. */
	private static void assertShifted(Bitmap from, Bitmap moved, int dy) {
		// Guards against two blank bitmaps, which would pass the row comparison trivially.
		assertTrue(litPixels(moved) > 0);
		// For dy = -1, y runs 0 to height-2 and compares moved row y with row y+1 of from; for dy
		// = 1, y runs 1 to height-1 against row y-1; the row shifted in from outside is not
		// compared.
		for (int y = Math.max(0, dy); y < from.getHeight() + Math.min(0, dy); y++)
			for (int x = 0; x < from.getWidth(); x++)
				assertEquals(from.getPixel(x, y - dy), moved.getPixel(x, y));
	}

	@Test
	public void clockAndDialCycleRightLeftNone() {
		MainActivity main = startMain();
		View dial = main.findViewById(R.id.btnClock);
		View clock = main.findViewById(R.id.btnTime);
		// No text, so nothing is lit before a clock or dial is added.
		assertEquals(0, litPixels(preview(main)));

		// Each dial click moves right, then left, then none; on this 512-wide panel the dial fills
		// columns 480 to 511 on the right and 0 to 31 on the left, nothing else.
		dial.performClick();
		assertEquals("Dial", item().getTimeSubareaType());
		assertEquals("Right", item().getTimeSubareaPosition());
		assertTrue(litColumns(preview(main), 480, 512) > 0);
		assertEquals(0, litColumns(preview(main), 0, 480));
		dial.performClick();
		assertEquals("Left", item().getTimeSubareaPosition());
		assertTrue(litColumns(preview(main), 0, 32) > 0);
		assertEquals(0, litColumns(preview(main), 32, 512));
		dial.performClick();
		assertEquals("", item().getTimeSubareaType());
		assertEquals(0, litPixels(preview(main)));

		// The clock cycles the same way but takes 100 columns: 412 to 511 on the right, 0 to 99 on
		// the left.
		clock.performClick();
		assertEquals("Clock", item().getTimeSubareaType());
		assertEquals("Right", item().getTimeSubareaPosition());
		assertTrue(litColumns(preview(main), 412, 512) > 0);
		assertEquals(0, litColumns(preview(main), 0, 412));
		clock.performClick();
		assertEquals("Left", item().getTimeSubareaPosition());
		assertTrue(litColumns(preview(main), 0, 100) > 0);
		assertEquals(0, litColumns(preview(main), 100, 512));
		clock.performClick();
		assertEquals("", item().getTimeSubareaType());
		assertEquals(0, litPixels(preview(main)));
	}

	@Test
	public void clockAndDialRefusals() {
		// A 40 by 16 panel refuses both, each with its own toast, and no subarea is added.
		LedPanel narrow = new LedPanel();
		narrow.setWidth(40);
		narrow.setHeight(16);
		LedProject.getInstance().setPanel(narrow);
		MainActivity main = startMain();
		View dial = main.findViewById(R.id.btnClock);
		View clock = main.findViewById(R.id.btnTime);
		dial.performClick();
		assertEquals(main.getString(R.string.width_too_small_toaddial), ShadowToast.getTextOfLatestToast());
		clock.performClick();
		assertEquals(main.getString(R.string.width_too_small_toadclock), ShadowToast.getTextOfLatestToast());
		assertEquals("", item().getTimeSubareaType());

		// A square 64 by 64 panel refuses the dial with a toast of its own.
		LedPanel square = new LedPanel();
		square.setWidth(64);
		square.setHeight(64);
		LedProject.getInstance().setPanel(square);
		dial.performClick();
		assertEquals(main.getString(R.string.heighoverwidth), ShadowToast.getTextOfLatestToast());
		assertEquals("", item().getTimeSubareaType());

		// Back on a default panel, only one subarea is allowed: with the dial in place the clock
		// is refused and the dial stays.
		LedProject.getInstance().setPanel(new LedPanel());
		dial.performClick();
		clock.performClick();
		assertEquals(main.getString(R.string.add_one_clock), ShadowToast.getTextOfLatestToast());
		assertEquals("Dial", item().getTimeSubareaType());
		item().ClearTimeSubarea();
		clock.performClick();
		// Clearing the toasts makes sure the add-one-clock text checked next comes from the dial
		// click, not the earlier clock refusal.
		ShadowToast.reset();
		dial.performClick();
		assertEquals(main.getString(R.string.add_one_clock), ShadowToast.getTextOfLatestToast());
		assertEquals("Clock", item().getTimeSubareaType());
	}

	@Test
	public void editorExpandsAndCollapsesAndTabsSwitch() {
		MainActivity main = startMain();
		EditText edit = (EditText) main.findViewById(R.id.editText1);
		View set = main.findViewById(R.id.linearSet);
		View back = main.findViewById(R.id.imbtn_return);
		TextView shrink = (TextView) main.findViewById(R.id.btnShrinkage);
		String up = main.getString(R.string.pack_up), down = main.getString(R.string.pack_down);

		// a tap on the field focuses and clicks it
		assertTrue(edit.requestFocus());
		edit.performClick();
		// Expanded: the settings are gone, return shows, the shrink label reads pack_down and the
		// field allows 100 lines.
		assertExpanded(edit, set, back, shrink, down, true);
		back.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertExpanded(edit, set, back, shrink, up, false);
		shrink.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertExpanded(edit, set, back, shrink, down, true);
		shrink.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertExpanded(edit, set, back, shrink, up, false);
		edit.performClick();
		// Back while expanded only collapses the editor and shows no toast.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, set.getVisibility());
		assertEquals(View.INVISIBLE, back.getVisibility());
		assertEquals(up, shrink.getText().toString());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		FragmentManager fm = main.getSupportFragmentManager();
		View oldTab = main.findViewById(R.id.btnFragment_old_set);
		View setTab = main.findViewById(R.id.btnFragment_set);
		// The shown tab gets white2, the other white1.
		int white1 = main.getResources().getColor(R.color.white1), white2 = main.getResources().getColor(R.color.white2);
		oldTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fm.findFragmentById(R.id.fragment_set).isHidden());
		assertFalse(fm.findFragmentById(R.id.fragment_old_set).isHidden());
		// The find row is hidden while the old-settings fragment is shown and returns with the
		// settings tab.
		assertEquals(View.GONE, main.findViewById(R.id.linear_find).getVisibility());
		assertEquals(white2, ((ColorDrawable) oldTab.getBackground()).getColor());
		assertEquals(white1, ((ColorDrawable) setTab.getBackground()).getColor());
		setTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fm.findFragmentById(R.id.fragment_set).isHidden());
		assertTrue(fm.findFragmentById(R.id.fragment_old_set).isHidden());
		assertEquals(View.VISIBLE, main.findViewById(R.id.linear_find).getVisibility());
		assertEquals(white2, ((ColorDrawable) setTab.getBackground()).getColor());
		assertEquals(white1, ((ColorDrawable) oldTab.getBackground()).getColor());
	}

	private static void assertExpanded(EditText edit, View set, View back, TextView shrink, String label, boolean expanded) {
		// Collapsed is the reverse of expanded: settings visible, return invisible and 2 lines at
		// most.
		assertEquals(expanded ? View.GONE : View.VISIBLE, set.getVisibility());
		assertEquals(expanded ? View.VISIBLE : View.INVISIBLE, back.getVisibility());
		assertEquals(label, shrink.getText().toString());
		assertEquals(expanded ? 100 : 2, edit.getMaxLines());
	}
}
