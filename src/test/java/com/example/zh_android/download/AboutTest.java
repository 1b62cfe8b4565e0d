/*
 * Checks the About screen. It is opened from the menu and shows the URL set in led.about.url and
 * the app's version name. The copy button puts the share string followed by the URL, trimmed, on
 * the clipboard and shows a toast. Tapping the link opens AboutWebActivity, whose web view loads
 * that same URL.
 */
package com.example.zh_android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zh_android.AppTest;
import com.example.zh_android.R;
import com.example.zh_android.ui.AboutActivity;
import com.example.zh_android.ui.AboutWebActivity;
import com.example.zh_android.ui.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTest {
	@Test
	public void aboutShowsCopiesAndOpensTheDownloadPage() throws Exception {
		// The main screen is started first. The menu is then built directly, without an intent
		// from the main screen.
		startMain();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.txt_about).performClick();
		// The menu finishes itself when it opens About.
		assertTrue(menu.isFinishing());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		String url = System.getProperty("led.about.url");
		TextView link = (TextView) about.findViewById(R.id.txt_url);
		assertEquals(url, link.getText().toString());
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
				((TextView) about.findViewById(R.id.txt_vesion)).getText().toString());

		about.findViewById(R.id.btn_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard text is wifi_ad_string followed directly by the URL, with surrounding
		// spaces trimmed.
		assertEquals((about.getString(R.string.wifi_ad_string) + url).trim(),
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(ShadowToast.showedToast(about.getString(R.string.has_been_copied)));

		link.performClick();
		AboutWebActivity web = Robolectric.buildActivity(AboutWebActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();
		// The web view is the first child of the activity's content view.
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
	}
}
