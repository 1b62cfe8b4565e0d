/*
 * Drives the program panel of MainActivity under Robolectric against the panel held by the
 * LedProject singleton. Tests seed the panel before starting the activity, open the list by
 * tapping item_description, and idle the main looper so list refreshes, dialogs and posted work
 * run before rows are read. Three pieces of static state carry between the activity and the
 * asserts. MainActivity.slideLayout gives the screen, 0 for the list and 1 for the editor.
 * ItemEditeProgram.isDeleteModel gives the list mode, 0 plain, 1 delete and 2 move.
 * ProgramManage.slideLayout holds the timer page.
 */
package com.example.zh_android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalraro.control.LedItem;
import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.example.zh_android.AppTest;
import com.example.zh_android.R;
import com.example.zh_android.ui.ItemEditeProgram;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.ProgramManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The program panel: the item list with its add, delete and move modes, and the timer page. */
public class ProgramListTest extends AppTest {
	/**
	 * Looks the panel up on every call, so the asserts see whichever panel the singleton holds at
	 * that moment.
	 */
	private static LedPanel panel() {
		return LedProject.getInstance().getPanel();
	}

	/**
	 * Runs all work queued on the main looper; list updates and dialog dismissals are posted, so
	 * asserts made before this would see the old state.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A panel whose items hold these texts, the first one current. */
	private static void items(String... texts) {
		// Needs at least one text, since texts[0] goes into the item the panel already has; with
		// none this throws.
		LedPanel p = panel();
		p.getItem().setText(texts[0]);
		for (int i = 1; i < texts.length; i++) {
			LedItem item = new LedItem();
			// Extra items are named from 2 upwards, so items("A", "B", "C") gives the names 1, 2
			// and 3 in list order.
			item.setItemName(i + 1);
			item.setText(texts[i]);
			p.AddItem(item);
		}
		// Makes the first item current again, so the editor opens on texts[0] whatever the adds
		// left selected.
		p.setItem(p.itemList.get(0));
	}

	/** Taps "Program 1 ▼"; it may be the first tap after the start, with no view focused. */
	private static ListView openList(MainActivity main) {
		// The click goes straight to the view, so it works even when nothing has focus yet.
		main.findViewById(R.id.item_description).performClick();
		idle();
		return (ListView) main.findViewById(R.id.item_list);
	}

	/** "name text" of each row on the screen. */
	private static String rows(ListView list) {
		// Idles first so pending adapter changes are laid out; only the rows attached as children
		// are read, not the whole adapter.
		idle();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			b.append(((TextView) row.findViewById(R.id.txt_item_name)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.txt_item_description)).getText()).append('|');
		}
		return b.toString();
	}

	private static void touch(ListView list, int action, int row) {
		View child = list.getChildAt(row);
		long now = SystemClock.uptimeMillis();
		// Hits the middle of the row in list coordinates; a row with top 60 and bottom 120 is
		// touched at y 90. Down and event time are equal, so any long press has to come from
		// idling the looper between calls.
		MotionEvent ev = MotionEvent.obtain(now, now, action, child.getWidth() / 2f, (child.getTop() + child.getBottom()) / 2f, 0);
		// The event is recycled right after dispatch, so callers never hold it.
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private static Bitmap preview(MainActivity main) {
		// Assumes iv_program_bit holds a BitmapDrawable; the tests compare these bitmaps before
		// and after a change to see that the preview was redrawn.
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_program_bit)).getDrawable()).getBitmap();
	}

	@Test
	public void theEditorShowsFromTheSlidesFirstMeasure() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		View slide = main.findViewById(R.id.slidelayout);
		// Only a measure pass is run, no layout, so the scroll asserted below must already be set
		// during measure: 400 wide gives 300.
		slide.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		// screen 1, the editor: past the program list, 3/4 of the width
		assertEquals(300, slide.getScrollX());
	}

	@Test
	public void listPicksAndAddsItems() {
		MainActivity main = startMain();
		field(main).setText("first");
		String name = main.getString(R.string.led_name_item);
		openList(main);
		assertEquals(0, MainActivity.slideLayout.getmCurrentScreen());

		main.findViewById(R.id.btn_edit_add_new_item).performClick();
		assertEquals(2, panel().itemList.size());
		assertSame(panel().itemList.get(1), panel().getItem());
		assertEquals(1, MainActivity.slideLayout.getmCurrentScreen());
		assertEquals("", ((EditText) main.findViewById(R.id.editText1)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.item_description)).getText().toString().startsWith(name + "2"));
		field(main).setText("second");

		ListView list = openList(main);
		assertEquals(name + "1 first|" + name + "2 second|", rows(list));
		// Tapping row 0 must make item 1 current again and load its text back into the editor.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertSame(panel().itemList.get(0), panel().getItem());
		assertEquals(1, MainActivity.slideLayout.getmCurrentScreen());
		assertEquals("first", ((EditText) main.findViewById(R.id.editText1)).getText().toString());

		// Back on the program panel returns to the editor
		openList(main);
		// onKeyDown is called directly, so the back key reaches the activity without any dispatch
		// through the window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, MainActivity.slideLayout.getmCurrentScreen());
	}

	@Test
	public void deleteAsksAndKeepsAtLeastOneItem() {
		items("one", "two");
		MainActivity main = startMain();
		String name = main.getString(R.string.led_name_item);
		ListView list = openList(main);
		main.findViewById(R.id.btn_edit_delete_all_item).performClick();
		assertEquals(1, ItemEditeProgram.isDeleteModel);
		idle();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_drag_delete_icon).getVisibility());

		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("1"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(2, panel().itemList.size());

		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, panel().itemList.size());
		assertEquals("two", panel().getItem().getText());
		assertEquals(1, panel().getItem().getItemName());
		assertEquals(1, ItemEditeProgram.isDeleteModel);
		assertEquals(name + "1 two|", rows(list));

		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("至少保留一个节目！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, panel().itemList.size());

		// A second tap on the delete button leaves mode 1 and hides the row icons again.
		main.findViewById(R.id.btn_edit_delete_all_item).performClick();
		assertEquals(0, ItemEditeProgram.isDeleteModel);
		idle();
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_drag_delete_icon).getVisibility());
	}

	@Test
	public void dragInMoveModeReordersAndOkRenumbers() {
		items("A", "B", "C");
		MainActivity main = startMain();
		String name = main.getString(R.string.led_name_item);
		ListView list = openList(main);
		idle();
		touch(list, MotionEvent.ACTION_DOWN, 0);
		// Holding the looper one second between down and up is what turns the touch into a long
		// press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(list, MotionEvent.ACTION_UP, 0);
		assertEquals(2, ItemEditeProgram.isDeleteModel);
		assertEquals(View.VISIBLE, main.findViewById(R.id.liner_move).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.liner_edit).getVisibility());
		idle();

		// Down on row 0, move over row 1, up on row 2: the dragged item ends at the drop row and
		// the others shift up by one.
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 1);
		touch(list, MotionEvent.ACTION_UP, 2);
		assertEquals("B", panel().itemList.get(0).getText());
		assertEquals("C", panel().itemList.get(1).getText());
		assertEquals("A", panel().itemList.get(2).getText());
		assertEquals(name + "2 B|" + name + "3 C|" + name + "1 A|", rows(list));

		main.findViewById(R.id.btn_move_ok).performClick();
		assertEquals(0, ItemEditeProgram.isDeleteModel);
		assertEquals(name + "1 B|" + name + "2 C|" + name + "3 A|", rows(list));
		assertEquals(View.GONE, main.findViewById(R.id.liner_move).getVisibility());

		// a plain tap picks an item again
		touch(list, MotionEvent.ACTION_DOWN, 1);
		touch(list, MotionEvent.ACTION_UP, 1);
		// The idle after the up lets any delayed click handling run before the pick is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertSame(panel().itemList.get(1), panel().getItem());
		assertEquals(1, MainActivity.slideLayout.getmCurrentScreen());
		assertEquals("C", ((EditText) main.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void timerPageSetsThePanelStylesAndRedraws() {
		MainActivity main = startMain();
		main.findViewById(R.id.btnTime).performClick();
		openList(main);
		main.findViewById(R.id.btn_time).performClick();
		View pages = (View) ProgramManage.slideLayout;
		assertEquals(pages.getWidth(), pages.getScrollX());

		// Pairs of spinner id and the index to select; a new selection must redraw the preview and
		// store its index in the matching date style field of the panel.
		int[][] styles = {{R.id.spinner_time_model, 0}, {R.id.spinner_week_model, 0},
				{R.id.spinner_date_model, 2}, {R.id.spinner_line_model, 0}};
		for (int[] s : styles) {
			// Taken anew on each pass, so each selection is compared only with the state just
			// before it.
			Bitmap before = preview(main);
			((Spinner) main.findViewById(s[0])).setSelection(s[1]);
			idle();
			assertFalse(before.sameAs(preview(main)));
		}
		assertEquals(0, panel().dateTimeStyle);
		assertEquals(0, panel().dateWeekStyle);
		assertEquals(2, panel().dateDateStyle);
		assertEquals(0, panel().dateLineStyle);

		// clock right, left, off; then a dial
		main.findViewById(R.id.btnTime).performClick();
		main.findViewById(R.id.btnTime).performClick();
		main.findViewById(R.id.btnClock).performClick();
		Bitmap before = preview(main);
		main.findViewById(R.id.btn_dial_style2).performClick();
		assertEquals(1, panel().dateDialStyle);
		assertTrue(main.findViewById(R.id.btn_dial_style2).isSelected());
		assertFalse(main.findViewById(R.id.btn_dial_style1).isSelected());
		assertFalse(before.sameAs(preview(main)));
	}
}
