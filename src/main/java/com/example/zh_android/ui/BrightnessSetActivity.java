/*
 * Lets the user choose the panel brightness on a 0 to 15 slider and sends it to the controller
 * over Wi-Fi when the finger lifts. onProgressChanged keeps the label and the LedProject panel's
 * brightness in step with the slider. onStopTrackingTouch builds the luminance packet from the
 * latest value and sends it through the single LedCommWifi created in onCreate.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.zh_android.R;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.define.LedCmdType;

import java.util.ArrayList;

public class BrightnessSetActivity extends Activity {
	private TextView txtBrightness;
	private int brilitValue = 0;
	private RelativeLayout layout;
	private SeekBar seekBar;
	/**
	 * Created once and reused for every send; its send and receive lists are cleared before each
	 * send, so only the newest command goes out.
	 */
	private LedCommWifi wifi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_brightness_set);
		layout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		txtBrightness = (TextView) findViewById(R.id.txt_bright);
		wifi = new LedCommWifi(null);
		wifi.sendDataList = new ArrayList<byte[]>();
		wifi.reciveDataList = new ArrayList<byte[]>();
		// The initial position and label both come from the stored panel brightness.
		seekBar.setMax(15);
		seekBar.setProgress(LedProject.getInstance().getPanel().getBrightness());
		txtBrightness.setText(String.valueOf(LedProject.getInstance()
				.getPanel().getBrightness()));
		// 拦截背景点击
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}

		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				byte[] by = { 0x21, 0x00, 0x00, 0x0F, 0x00, 0x00, 0x0F, 0x00,
						0x00, 0x0F, 0x00, 0x00, 0x0F, 0x00, 0x00, 0x0F, 0x00,
						0x00, 0x0F, 0x00, 0x00, 0x0F, 0x00, 0x00, 0x0F, 0x00,
						0x00, 0x0F, 0x00, 0x00, 0x00, 0x00, 0x00 };
				// Levels below 2 are raised to 2, so dragging to 0 or 1 sends 2 while the label
				// and model keep the slider value.
				int level = brilitValue;
				if (level < 2)
					level = 2;
				if (level > 15)
					level = level % 15;
				by[3] = (byte) level;
				// Hands the current panel to LedProtocol before the command is framed.
				LedProtocol.getInstance().ChangePanel(
						LedProject.getInstance().getPanel());
				byte[] sendData = LedProtocol.getInstance()
						.GetSingleCmdDataListWidthData(
								LedCmdType.Ctrl_Luminance, by);
				wifi.sendDataList.clear();
				wifi.reciveDataList.clear();
				wifi.sendDataList.add(sendData);
				wifi.Send();
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean arg2) {
				// Stores every intermediate value; onStopTrackingTouch reads the last one when the
				// drag ends.
				brilitValue = progress;
				txtBrightness.setText(String.valueOf(brilitValue));
				LedProject.getInstance().getPanel().setBrightness(brilitValue);
			}
		});
	}
}
