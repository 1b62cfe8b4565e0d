package com.example.zh_android.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.example.zh_android.AppTest;
import com.example.zh_android.CardStandIn;
import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FindTest extends AppTest {
	private CardStandIn card;

	@Before
	public void startCard() throws Exception {
		card = new CardStandIn("ZH-W0");
	}

	@After
	public void stopCard() throws Exception {
		card.stop();
	}

	@Test
	public void findFromTheMainScreenLoadsTheCardIntoThePanel() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.btnFind).performClick();
		waitFor(() -> "ZH-W0".equals(LedProject.getInstance().getPanel().LedModel));
		LedPanel panel = LedProject.getInstance().getPanel();
		assertEquals(128, panel.getWidth());
		assertEquals(32, panel.getHeight());
		assertEquals("3.1.2.", panel.LedVersion);
		TextView label = (TextView) main.findViewById(R.id.txt_ssid_vesion);
		waitFor(() -> label.getText().toString().contains("3.1.2."));
		assertTrue(label.getText().toString().contains("ZH-W-test"));
		Bitmap bit = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_program_bit)).getDrawable()).getBitmap();
		assertEquals(128, bit.getWidth());
		assertEquals(1, card.packets(0x12).size());
	}
}
