/*
 * Covers the send history, the project saved by a send, the language choice and the two ways to
 * exit, all run against MainActivity under Robolectric. send taps btnSend and waits until the
 * button comes back enabled, which marks the end of the attempt, an error here since no card
 * answers. restart clears the singleton's panel, history and language before starting the
 * activity. Anything seen after it must therefore have been read back from what the app saved.
 * exitRefused swaps in a SecurityManager so that System.exit throws instead of ending the JVM, and
 * the tests assert on that exception.
 */
package com.example.zh_android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.dalraro.control.define.RtfToBmpTool;
import com.dalraro.control.define.StringToBmpSetting;
import com.example.zh_android.AppTest;
import com.example.zh_android.R;
import com.example.zh_android.ui.LanguageActivity;
import com.example.zh_android.ui.MainActivity;
import com.example.zh_android.ui.MenuActivity;
import com.example.zh_android.ui.NewSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.Calendar;
import java.util.List;

/** History, the saved project, the language and exit. */
public class ProjectTest extends AppTest {
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Back to the settings below the field. */
	private static void collapse(MainActivity main) {
		// imbtn_return folds the text field back so the settings below it, such as the bold
		// button, can be tapped.
		main.findViewById(R.id.imbtn_return).performClick();
		idle();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static List<StringToBmpSetting> history() {
		return LedProject.getInstance().getSendHistory();
	}

	/** Send; no card answers on the port, so it ends in sendError. */
	private void send(MainActivity main) {
		// The button is disabled at once, which shows the send started; its re-enabling is the
		// only end signal waited for.
		View send = main.findViewById(R.id.btnSend);
		send.performClick();
		assertFalse(send.isEnabled());
		waitFor(send::isEnabled);
	}

	/** A new start of the app: a fresh state as at a process start, then the launcher. */
	private MainActivity restart() {
		// Resets the in-memory state to what a fresh process would have, so later asserts only
		// pass if the values were restored from storage.
		LedProject.getInstance().setPanel(new LedPanel());
		history().clear();
		LedProject.getInstance().setLanguage(-1);
		return startMain();
	}

	/** Opens the menu from the editor as the menu button does. */
	private static MenuActivity menu(MainActivity main) {
		// The button starts the menu for a result; Robolectric only records the intent, so the
		// menu is built from it here.
		main.findViewById(R.id.imbtn_menum).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	/** Runs r with System.exit refused; returns the refusal. */
	private static SecurityException exitRefused(Runnable r) {
		// Both checkPermission overrides allow everything, so only exit is refused and the rest of
		// the test runs as usual.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// The message carries the status, so a test can assert that the code passed 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			r.run();
		} catch (RuntimeException e) {
			// The refusal may reach here wrapped by the framework code that called the handler, so
			// the cause chain is searched; any other failure is rethrown unchanged.
			for (Throwable t = e; t != null; t = t.getCause())
				if (t instanceof SecurityException) return (SecurityException) t;
			throw e;
		} finally {
			// Restored in finally, so a failing run does not leave exits refused for later tests.
			System.setSecurityManager(old);
		}
		// Reached only when r returned normally, meaning the code under test never called
		// System.exit.
		throw new AssertionError("System.exit was not called");
	}

	@Test
	public void historyListsEachSendAndEditsOrDeletesIt() {
		MainActivity main = startMain();
		EditText edit = field(main);
		edit.setText("hello");
		collapse(main);
		main.findViewById(R.id.imbtn_font_b).performClick();
		send(main);
		field(main).setText("world");
		collapse(main);
		main.findViewById(R.id.imbtn_font_b).performClick();
		send(main);
		assertEquals(2, history().size());

		main.findViewById(R.id.btnFragment_old_set).performClick();
		idle();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		assertEquals(2, list.getChildCount());
		Calendar c = Calendar.getInstance();
		// Month is Calendar's zero-based value plus one, and no field is zero-padded, matching the
		// row's txtTime text.
		String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
		assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.txtInfo)).getText().toString());
		assertEquals("world", ((TextView) list.getChildAt(1).findViewById(R.id.txtInfo)).getText().toString());
		assertEquals(today, ((TextView) list.getChildAt(0).findViewById(R.id.txtTime)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		assertEquals("hello", LedProject.getInstance().getPanel().getItem().getText());
		assertTrue(LedProject.getInstance().getPanel().getItem().getContentSetting().isBold());
		assertEquals("hello", text(main, R.id.editText1));
		assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragment_set).isHidden());
		assertEquals(View.VISIBLE, main.findViewById(R.id.linear_find).getVisibility());

		main.findViewById(R.id.btnFragment_old_set).performClick();
		idle();
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals(1, history().size());
		assertEquals("hello", history().get(0).getContent());
		assertEquals(1, list.getChildCount());
	}

	@Test
	public void aSendSavesTheProjectForTheNextStart() {
		LedPanel panel = new LedPanel();
		panel.setWidth(256);
		panel.colorList.add(0xff00ff00);
		panel.colorList.add(0xff0000ff);
		LedProject.getInstance().setPanel(panel);
		MainActivity main = startMain();
		field(main).setText("kept");
		collapse(main);
		((NewSpinner) main.findViewById(R.id.spinner_color)).getSpinner().setSelection(3);
		idle();
		main.findViewById(R.id.imbtn_font_b).performClick();
		main.findViewById(R.id.btnTime).performClick();
		send(main);

		main = restart();
		LedPanel p = LedProject.getInstance().getPanel();
		assertEquals(256, p.getWidth());
		assertEquals(3, p.colorList.size());
		assertEquals(1, p.itemList.size());
		assertEquals("kept", p.getItem().getText());
		assertEquals(Color.BLUE, (int) p.getItem().getContentSetting().getColor());
		assertTrue(p.getItem().getContentSetting().isBold());
		assertEquals("Clock", p.getItem().getTimeSubareaType());
		assertEquals("kept", text(main, R.id.editText1));
		assertEquals(1, history().size());
		assertEquals("kept", history().get(0).getContent());
		main.findViewById(R.id.btnFragment_old_set).performClick();
		idle();
		assertEquals(1, ((ListView) main.findViewById(R.id.listView1)).getChildCount());
	}

	/** Menu, Language, the entry at pos: the language is stored and saved and the app relaunched. */
	private MainActivity pickLanguage(MainActivity main, int pos) {
		MenuActivity menu = menu(main);
		menu.findViewById(R.id.txt_language).performClick();
		assertTrue(menu.isFinishing());
		Intent intent = shadowOf(menu).getNextStartedActivity();
		LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
		ListView list = (ListView) lang.findViewById(R.id.list_language);
		list.performItemClick(list.getChildAt(pos), pos, pos);
		assertEquals(pos, LedProject.getInstance().getLanguage());
		assertTrue(lang.isFinishing());
		Intent relaunch = shadowOf(lang).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		return restart();
	}

	@Test
	public void languageIsStoredSavedAndShownAfterTheRelaunch() {
		MainActivity main = startMain();
		field(main).setText("abc");
		main = pickLanguage(main, 1);
		assertEquals(1, LedProject.getInstance().getLanguage());
		assertEquals("abc", text(main, R.id.editText1));
		assertTrue(text(main, R.id.item_description).startsWith("节目1"));
		assertEquals("收起设置", text(main, R.id.btnShrinkage));
		assertEquals("语言", ((TextView) menu(main).findViewById(R.id.txt_language)).getText().toString());

		// German has no strings of its own: English
		main = pickLanguage(main, 10);
		assertEquals(10, LedProject.getInstance().getLanguage());
		assertTrue(text(main, R.id.item_description).startsWith("Program 1"));
		assertEquals("Hide settings", text(main, R.id.btnShrinkage));
		assertEquals("Language", ((TextView) menu(main).findViewById(R.id.txt_language)).getText().toString());

		// Spanish: its language code, and English as it has no strings of its own
		main = pickLanguage(main, 12);
		assertEquals("es", main.getResources().getConfiguration().locale.getLanguage());
		assertEquals("Hide settings", text(main, R.id.btnShrinkage));
	}

	@Test
	public void menuExitSavesAndDeletesTheTempFolderBeforeExit() {
		MainActivity main = startMain();
		field(main).setText("bye");
		File temp = new File(RtfToBmpTool.StoragePath);
		assertTrue(temp.isDirectory());
		MenuActivity menu = menu(main);
		menu.findViewById(R.id.txt_exit).performClick();
		assertTrue(menu.isFinishing());
		assertEquals(66, shadowOf(menu).getResultCode());
		Intent request = menu.getIntent();
		Intent result = shadowOf(menu).getResultIntent();
		// receiveResult runs the activity's result handler on this thread, so the refused exit
		// surfaces inside exitRefused.
		SecurityException exit = exitRefused(() -> shadowOf(main).receiveResult(request, 66, result));
		assertEquals("exit 0", exit.getMessage());
		assertTrue(main.isFinishing());
		assertFalse(temp.exists());
		assertEquals("bye", text(restart(), R.id.editText1));
	}

	@Test
	public void backTwiceOnTheEditorExits() {
		LedProject.getInstance().getPanel().getItem().setText("twice");
		MainActivity main = startMain();
		File temp = new File(RtfToBmpTool.StoragePath);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(main.getString(R.string.again_according_to_exit_the_app), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertTrue(temp.isDirectory());
		SecurityException exit = exitRefused(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("exit 0", exit.getMessage());
		assertTrue(main.isFinishing());
		assertFalse(temp.exists());
		assertEquals("twice", text(restart(), R.id.editText1));
	}
}
