/*
 * Opens the two item-edit activities and checks their layouts: the tab screen holds the framework
 * tabhost, tabs and tabcontent ids, and the return screen's content frame holds one LinearLayout.
 */
package com.example.zh_android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.example.zh_android.AppTest;
import com.example.zh_android.ui.ItemEditMainActivity;
import com.example.zh_android.ui.ItemEditReturn;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The two item-edit screens nothing starts. */
public class ItemEditScreensTest extends AppTest {
	@Test
	public void itemEditScreensOpenOnTheirLayouts() {
		ItemEditMainActivity tabs = Robolectric.buildActivity(ItemEditMainActivity.class).setup().get();
		// TabActivity finds its TabHost in the layout by this id when the content is set
		assertTrue(tabs.findViewById(android.R.id.tabhost) instanceof TabHost);
		assertTrue(tabs.findViewById(android.R.id.tabs) instanceof TabWidget);
		assertNotNull(tabs.findViewById(android.R.id.tabcontent));
		assertNotNull(tabs.getTabHost());

		ItemEditReturn ret = Robolectric.buildActivity(ItemEditReturn.class).setup().get();
		ViewGroup content = (ViewGroup) ret.findViewById(android.R.id.content);
		// The content frame's single child is the root of the screen's layout.
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
	}
}
