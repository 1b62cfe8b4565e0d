/*
 * Tests that LedProject round-trips a project through saveProject and loadProject, and also covers
 * the send history, fallback on a bad file and per-model size caps. AppTest resets the panel, the
 * history and the language before each test, so every test starts from a fresh default panel. The
 * first test fills in panel, item, routing and history values, saves them and wipes the in-memory
 * state, then reloads and compares field by field. Values are read back only from what loadProject
 * restores.
 */
package com.dalraro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;

import com.dalraro.control.define.StringToBmpSetting;
import com.example.zh_android.AppTest;

import org.junit.Test;

import java.util.Arrays;

public class LedProjectTest extends AppTest {
	@Test
	public void projectFileKeepsPanelItemsHistoryAndLanguage() {
		// This is the only test here that starts the main screen. The broken-file test sets the
		// save path by hand instead.
		startMain();
		LedProject project = LedProject.getInstance();
		LedPanel panel = project.getPanel();
		panel.setWidth(256);
		panel.setHeight(64);
		panel.LedModel = "ZH-W1";
		panel.colorList.add(Color.GREEN);
		panel.setBrightness(7);
		panel.dateDateStyle = 3;
		panel.getRoutingSetting().setAllRoutingIndex(12);
		panel.getCloseandopen().setIsInUse((byte) 1);
		LedItem text = panel.getItem();
		text.setText("Hello");
		text.setContentFont(Typeface.MONOSPACE, "monospace", 2);
		text.setEdgeModel(2);
		text.setEdge(true);
		text.setEdgeData(com.example.zh_android.ui.MainActivity.getEdgeDataByIndex(3), 3);
		// The history is recorded while the text is "Hello". The clock item is added afterwards,
		// so the reloaded history holds that one entry.
		project.addHistory();
		LedItem clock = new LedItem();
		panel.AddItem(clock);
		clock.setItemName(2);
		clock.setText("Time");
		clock.setClock();
		// The routing bytes are captured before saving so the reload can be compared byte for
		// byte.
		byte[] routing = panel.getRoutingSetting().GetData();
		// The id is kept so the test can check that the load restores the saved id rather than
		// making a new one.
		String textId = text.getId();
		project.setLanguage(1);
		project.saveProject();

		// The panel, history and language are replaced with empty values, so the asserts can only
		// pass from what loadProject reads.
		project.setPanel(new LedPanel());
		project.getSendHistory().clear();
		project.setLanguage(-1);
		project.loadProject();

		LedPanel loaded = project.getPanel();
		assertEquals(256, loaded.getWidth());
		assertEquals(64, loaded.getHeight());
		assertEquals("ZH-W1", loaded.LedModel);
		// The fresh panel's colour list already holds red. Adding green therefore gives two
		// entries, and both come back in order.
		assertEquals(Arrays.asList(Color.RED, Color.GREEN), loaded.colorList);
		assertEquals(7, loaded.getBrightness());
		assertEquals(3, loaded.dateDateStyle);
		assertTrue(Arrays.equals(routing, loaded.getRoutingSetting().GetData()));
		assertEquals(1, loaded.getCloseandopen().getIsInUse());
		assertEquals(1, project.getLanguage());
		assertEquals(2, loaded.itemList.size());
		LedItem t = loaded.itemList.get(0);
		assertEquals("Hello", t.getText());
		assertEquals(textId, t.getId());
		assertEquals(Typeface.MONOSPACE, t.getContentSetting().getTypec());
		assertEquals(3, t.getEdgeIndex());
		assertEquals(2, t.getEdgeModel());
		LedItem c = loaded.itemList.get(1);
		assertEquals(2, c.getItemName());
		// setClock gave the second item the type "Clock" and the position "Right", and both
		// survive the file.
		assertEquals("Clock", c.TimeSubareaType);
		assertEquals("Right", c.TimeSubareaPosition);
		assertEquals(1, project.getSendHistory().size());
		assertEquals("Hello", project.getSendHistory().get(0).getContent());
	}

	@Test
	public void historyEntriesApplyToTheCurrentItemAndAreRemoved() {
		LedProject project = LedProject.getInstance();
		LedItem item = project.getPanel().getItem();
		item.setText("first");
		project.addHistory();
		item.setText("second");
		project.addHistory();
		// Entries keep the order they were added in, so index 0 is the "first" text.
		StringToBmpSetting entry = project.getSendHistory().get(0);
		assertEquals("first", entry.getContent());
		assertTrue(entry.getSendDate().length() > 0);

		// The entry's content is written back into the panel's current item, replacing "second".
		project.getContentFromHistory(0);
		assertEquals("first", item.getText());
		// Removing index 0 shifts the remaining entry down to index 0.
		project.removeHistory(0);
		assertEquals(1, project.getSendHistory().size());
		assertEquals("second", project.getSendHistory().get(0).getContent());
	}

	@Test
	public void missingOrBrokenFileLeavesTheDefaultPanel() throws Exception {
		LedProject project = LedProject.getInstance();
		// No project.xml exists yet under this path, so the load keeps the default panel of width
		// 512.
		project.setSavePath(app.getFilesDir().getPath());
		project.loadProject();
		assertEquals(512, project.getPanel().getWidth());
		// The file gets a non-numeric Width in an unclosed tag. The load must still leave the
		// default panel with its one item.
		java.io.FileWriter w = new java.io.FileWriter(app.getFilesDir().getPath() + "/project.xml");
		w.write("<Project Width=\"x\">");
		w.close();
		project.loadProject();
		assertEquals(512, project.getPanel().getWidth());
		assertEquals(1, project.getPanel().itemList.size());
	}

	@Test
	public void modelCapsFitTheScreenLists() {
		LedProject project = LedProject.getInstance();
		assertEquals(512, project.getMaxHeight("ZH-Wm"));
		assertEquals(2048, project.getMaxWidth("ZH-Wm", 32));
		assertEquals(128, project.getMaxHeight("ZH-W0"));
		assertEquals(1024, project.getMaxWidth("ZH-W0", 128));
		// The call returns 256 for ZH-W1 at width 2048, since 256 / 4 = 64.
		assertEquals(64, project.getMaxHeightByWidth("ZH-W1", 2048) / 4);
		// An unknown model still gets a positive storage length.
		assertTrue(project.getMaxStorgeLength("no such model") > 0);
	}
}
