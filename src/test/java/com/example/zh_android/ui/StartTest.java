/*
 * Starts the editor with startMain after giving the LedProject singleton's panel item the text AB,
 * and checks what the editor shows: a 512 by 32 preview bitmap with at least one lit pixel counted
 * by the inherited litPixels, the text in the edit field, a description naming item 1 and a seek
 * bar.
 */
package com.example.zh_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraro.control.LedProject;
import com.example.zh_android.AppTest;
import com.example.zh_android.R;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void launcherOpensEditorWithPreviewAndItem() {
		// Set before startMain so the editor finds it when it is created.
		LedProject.getInstance().getPanel().getItem().setText("AB");
		MainActivity main = startMain();
		ImageView preview = (ImageView) main.findViewById(R.id.iv_program_bit);
		Bitmap bit = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		assertEquals(512, bit.getWidth());
		assertEquals(32, bit.getHeight());
		assertTrue(litPixels(bit) > 0);
		assertEquals("AB", ((EditText) main.findViewById(R.id.editText1)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.item_description)).getText().toString()
				.contains(main.getString(R.string.led_name_item) + "1"));
		assertNotNull(main.findViewById(R.id.seekBar1));
	}
}
