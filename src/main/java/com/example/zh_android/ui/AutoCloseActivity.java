/*
 * Edits the panel's automatic screen open/close schedule, which lives in the LedProject singleton,
 * and sends it to the controller over Wi-Fi. onCreate wires the views and restyles both 24-hour
 * time pickers. It then calls loadParam to copy the stored schedule into the widgets, and only
 * after that attaches the time and weekday listeners, so the initial fill does not write back.
 * From then on every picker, checkbox and on/off toggle writes straight into the shared close/open
 * model. Nothing is sent until OK, where sendSetting serializes the model and
 * isLoadSendListenerSend reports the result and closes the screen.
 */
package com.example.zh_android.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.ShereState;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadDataListener;
import com.example.zh_android.thread.IsLoadSendListener;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.define.LedCmdType;

import java.util.ArrayList;
import java.util.List;

public class AutoCloseActivity extends Activity {

	private CheckBox check_week1;
	private CheckBox check_week2;
	private CheckBox check_week3;
	private CheckBox check_week4;
	private CheckBox check_week5;
	private CheckBox check_week6;
	private CheckBox check_week7;
	private Context mContext;
	/**
	 * Holds the weekday bitmask last written to or read from the model: bit 0 is the seventh box
	 * and bits 1 to 6 are the first to sixth boxes.
	 */
	private byte weekvalue;

	private Button button_ok;
	private Button button_cancel;
	private ImageButton button_return;
	private ImageButton imgbtn_onoroff;
	private TimePicker timeOpen;
	private TimePicker timeClose;

	/**
	 * Passed to the LedCommWifi that sendSetting builds; its callback picks the toast and finishes
	 * the activity.
	 */
	private IsLoadSendListener isLoadSendListenerSend = null;
	private IsLoadDataListener isLoadDataListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_close_or_open);

		timeOpen = (TimePicker) findViewById(R.id.timer_open);
		// With 24-hour view the listeners receive hourOfDay as 0 to 23, which is stored unchanged
		// in the model.
		timeOpen.setIs24HourView(true);
		timeClose = (TimePicker) findViewById(R.id.timer_close);
		timeClose.setIs24HourView(true);
		mContext = this;
		button_return = (ImageButton) findViewById(R.id.btn_return);
		button_ok = (Button) findViewById(R.id.btnOk);
		button_cancel = (Button) findViewById(R.id.btnCancel);
		check_week1 = (CheckBox) findViewById(R.id.check_week_1);
		check_week2 = (CheckBox) findViewById(R.id.check_week_2);
		check_week3 = (CheckBox) findViewById(R.id.check_week_3);
		check_week4 = (CheckBox) findViewById(R.id.check_week_4);
		check_week5 = (CheckBox) findViewById(R.id.check_week_5);
		check_week6 = (CheckBox) findViewById(R.id.check_week_6);
		check_week7 = (CheckBox) findViewById(R.id.check_week_7);
		imgbtn_onoroff = (ImageButton) findViewById(R.id.ibtn_open);

		// Styling the text and resizing both search the picker's view tree for its inner
		// NumberPickers.
		setNumberPickerTextSize(timeClose);
		resizeTimerPicker(timeClose);
		setNumberPickerTextSize(timeOpen);
		resizeTimerPicker(timeOpen);

		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AutoCloseActivity.this.finish();
			}
		});

		button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A Wi-Fi state of 1 is the only case that sends. Otherwise nothing goes out, and
				// the user is routed either to network setup or to device search.
				if (WifiConnectionCheck.getConnectWifiState() == 1) {// 已连接
					sendSetting();
				} else {
					WifiManager wifiManager = (WifiManager) getApplicationContext()
							.getSystemService(WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					// If the current SSID lacks the "ZH-W" text, MainActivity's network setup
					// runs; if it contains it, MainActivity searches for the device instead.
					if(!(wifiInfo.getSSID().contains("ZH-W"))){
						mainActivity.setNetWork(AutoCloseActivity.this);
					}else{
						mainActivity.startFind();
					}
					
				}
			}
		});
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		isLoadSendListenerSend = new IsLoadSendListener() {

			// With no reply LedCommWifi shows the send error; otherwise the toast is picked from
			// IsInUse, which is the flag value that was just sent. The screen closes on every
			// completion.
			@Override
			public void loadComplete(LedCommWifi wifi) {
				int len = wifi.reciveDataList.size();
				if (len == 0) {
				} else if (LedProject.getInstance().getPanel().getCloseandopen()
						.getIsInUse() == 1) {
					Toast.makeText(
							AutoCloseActivity.this,
							getResources().getString(
									R.string.set_autoclose_successed),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							AutoCloseActivity.this,
							getResources().getString(
									R.string.set_autoclose_successed_close),
							Toast.LENGTH_SHORT).show();
				}
				AutoCloseActivity.this.finish();
			}

		};

		// Acts only on a LOAD event that reports SUCCESS, where it closes the screen; any other
		// type or value is ignored.
		isLoadDataListener = new IsLoadDataListener() {

			@Override
			public void loadComplete(int typr, int value) {
				if (typr == WiFiSendTypeDefine.LOAD) {
					if (value == ShereState.SUCCESS) {
                         finish();
					}

				}
			}
		};

		// Flips the in-use flag in the model and swaps the icon. The weekday boxes are enabled
		// only while the flag is 1. The change stays local until OK sends the whole model.
		imgbtn_onoroff.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (LedProject.getInstance().getPanel().getCloseandopen()
						.getIsInUse() == 1) {
					imgbtn_onoroff.setImageDrawable(getResources()
							.getDrawable(R.drawable.btn_auto_close));
					LedProject.getInstance().getPanel().getCloseandopen()
							.setIsInUse((byte) 0);
					check_week1.setEnabled(false);
					check_week2.setEnabled(false);
					check_week3.setEnabled(false);
					check_week4.setEnabled(false);
					check_week5.setEnabled(false);
					check_week6.setEnabled(false);
					check_week7.setEnabled(false);
				} else {
					imgbtn_onoroff.setImageDrawable(getResources()
							.getDrawable(R.drawable.btn_auto_open));
					LedProject.getInstance().getPanel().getCloseandopen()
							.setIsInUse((byte) 1);
					check_week1.setEnabled(true);
					check_week2.setEnabled(true);
					check_week3.setEnabled(true);
					check_week4.setEnabled(true);
					check_week5.setEnabled(true);
					check_week6.setEnabled(true);
					check_week7.setEnabled(true);
				}
			}
		});

		// Runs before the picker and checkbox listeners below are attached, so filling the widgets
		// from the model does not trigger writes back into it.
		loadParam();

		// Copies one picked time into all four start slots, so every slot always carries the same
		// start time. Hours 0 to 23 and minutes 0 to 59 fit in a byte without loss.
		timeOpen.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartHour1((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartHour2((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartHour3((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartHour4((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartMinute1((byte) minute);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartMinute2((byte) minute);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartMinute3((byte) minute);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setStartMinute4((byte) minute);
			}
		});

		// Copies one picked time into all four close slots, as the start listener does.
		timeClose.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseHour1((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseHour2((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseHour3((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseHour4((byte) hourOfDay);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseMinute1((byte) minute);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseMinute2((byte) minute);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseMinute3((byte) minute);
				LedProject.getInstance().getPanel().getCloseandopen()
						.setCloseMinute4((byte) minute);
			}
		});
		check_week1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeWeekSelect(1, isChecked);
					}
				});

		check_week2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeWeekSelect(2, isChecked);
					}
				});
		check_week3
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeWeekSelect(3, isChecked);
					}
				});
		check_week4
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeWeekSelect(4, isChecked);
					}
				});
		check_week5
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeWeekSelect(5, isChecked);
					}
				});
		check_week6
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeWeekSelect(6, isChecked);
					}
				});
		check_week7
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeWeekSelect(7, isChecked);
					}
				});
	}

	/**
	 * Resolved when this activity object is constructed, before onCreate runs. The OK handler uses
	 * it only when Wi-Fi is not connected.
	 */
	MainActivity mainActivity = MainActivity.getInstance();


	/**
	 * Serializes the whole close/open model with GetData and wraps it as one Ctrl_StartParam
	 * command. It is sent on a new LedCommWifi with fresh send and receive lists, so no earlier
	 * packet is carried along. Completion arrives through isLoadSendListenerSend.
	 */
	private void sendSetting() {

		// 加载自动开关关屏参数
		byte list_Close[] = LedProject.getInstance().getPanel()
				.getCloseandopen().GetData();
		byte[] data_list = LedProtocol.getInstance()
				.GetSingleCmdDataListWidthData(LedCmdType.Ctrl_StartParam,
						list_Close);
		// 发送指令
		LedCommWifi wifi = new LedCommWifi(mContext);
		wifi.sendDataList = new ArrayList<byte[]>();
		wifi.reciveDataList = new ArrayList<byte[]>();
		wifi.sendDataList.add(data_list);
		wifi.setIsLoadSendListener(isLoadSendListenerSend);
		wifi.Send();

	}

	// 位0为周日，位1~6为周一~周六
	private void changeWeekSelect(int index, boolean isChecked) {
		// Builds the mask by adding a box's bit and shifting left once per step, from the sixth
		// box down to the first and then the seventh. This leaves the sixth box in bit 6 and the
		// seventh in bit 0. The mask is recomputed from every box's current state. Example: with
		// the first and seventh boxes checked it gives 0b0000011 = 0x03; all seven give 0x7F,
		// which stays positive in a byte.
		byte weekMask = 0x00;
		if (check_week6.isChecked() == true) {
			weekMask = 0x01;
		}
		weekMask <<= 1;
		if (check_week5.isChecked() == true) {
			weekMask++;
		}
		weekMask <<= 1;
		if (check_week4.isChecked() == true) {
			weekMask++;
		}
		weekMask <<= 1;
		if (check_week3.isChecked() == true) {
			weekMask++;
		}
		weekMask <<= 1;
		if (check_week2.isChecked() == true) {
			weekMask++;
		}
		weekMask <<= 1;
		if (check_week1.isChecked() == true) {
			weekMask++;
		}
		weekMask <<= 1;
		if (check_week7.isChecked() == true) {
			weekMask++;
		}
		// The same mask goes into both the start and close weekday fields, so the two schedules
		// always share their days.
		weekvalue = weekMask;
		LedProject.getInstance().getPanel().getCloseandopen()
				.setStartWeekSelect(weekvalue);
		LedProject.getInstance().getPanel().getCloseandopen()
				.setCloseWeekSelect(weekvalue);
	}

	/**
	 * Mirrors the model into the widgets. The icon and the box enablement follow the in-use flag,
	 * and both pickers show slot 1 of the start and close times. Each box is set from the bit that
	 * changeWeekSelect assigns it.
	 */
	private void loadParam() {
		if (LedProject.getInstance().getPanel().getCloseandopen()
				.getIsInUse() == 1) {
			imgbtn_onoroff.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_auto_open));
			check_week1.setEnabled(true);
			check_week2.setEnabled(true);
			check_week3.setEnabled(true);
			check_week4.setEnabled(true);
			check_week5.setEnabled(true);
			check_week6.setEnabled(true);
			check_week7.setEnabled(true);
		} else {
			imgbtn_onoroff.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_auto_close));
			check_week1.setEnabled(false);
			check_week2.setEnabled(false);
			check_week3.setEnabled(false);
			check_week4.setEnabled(false);
			check_week5.setEnabled(false);
			check_week6.setEnabled(false);
			check_week7.setEnabled(false);
		}
		// Only slot 1 is read, because the time listeners write the same value into all four
		// slots.
		timeOpen.setCurrentHour((int) LedProject.getInstance().getPanel()
				.getCloseandopen().getStartHour1());
		timeOpen.setCurrentMinute((int) LedProject.getInstance().getPanel()
				.getCloseandopen().getStartMinute1());

		timeClose.setCurrentHour((int) LedProject.getInstance().getPanel()
				.getCloseandopen().getCloseHour1());
		timeClose.setCurrentMinute((int) LedProject.getInstance().getPanel()
				.getCloseandopen().getCloseMinute1());
		// Only the start mask is read, because changeWeekSelect writes one mask into both start
		// and close.
		weekvalue = LedProject.getInstance().getPanel().getCloseandopen()
				.getStartWeekSelect();
		// 第0位为周日
		if ((weekvalue & 0x1) == 1) {
			check_week7.setChecked(true);
		} else {
			check_week7.setChecked(false);
		}
		// 第1位为周一
		if (((weekvalue >> 1) & 0x1) == 1) {
			check_week1.setChecked(true);
		}
		if (((weekvalue >> 2) & 0x1) == 1) {
			check_week2.setChecked(true);
		} else {
			check_week2.setChecked(false);
		}

		if (((weekvalue >> 3) & 0x1) == 1) {
			check_week3.setChecked(true);
		} else {
			check_week3.setChecked(false);
		}

		if (((weekvalue >> 4) & 0x1) == 1) {
			check_week4.setChecked(true);
		} else {
			check_week4.setChecked(false);
		}

		if (((weekvalue >> 5) & 0x1) == 1) {
			check_week5.setChecked(true);
		} else {
			check_week5.setChecked(false);
		}

		if (((weekvalue >> 6) & 0x1) == 1) {
			check_week6.setChecked(true);
		} else {
			check_week6.setChecked(false);
		}
	}

	/**
	 * Searches the view tree depth first, recursing only into LinearLayout children. Pickers found
	 * directly at this level are collected. The first nested LinearLayout that yields any pickers
	 * has its list returned at once, without merging it with pickers gathered so far. A null group
	 * gives an empty list, never null.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		if (viewGroup == null)
			return npList;

		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);

			if (child instanceof NumberPicker) {
				npList.add((NumberPicker) child);
			} else if (child instanceof LinearLayout) {
				List<NumberPicker> result = findNumberPicker((ViewGroup) child);
				if (result.size() > 0) {
					return result;
				}
			}
		}
		return npList;
	}

	/**
	 * Returns the picker's first direct EditText child, which displays the number, or null when
	 * the picker is null or has none.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private EditText findEditText(NumberPicker np) {
		if (np == null)
			return null;

		for (int i = 0; i < np.getChildCount(); i++) {
			View child = np.getChildAt(i);

			if (child instanceof EditText) {
				return (EditText) child;
			}
		}
		return null;
	}

	/**
	 * Styles the number text of each picker found. The text is unfocusable so it cannot be typed
	 * into, centered, and sized 20 in the default scaled-pixel unit. Its background is transparent
	 * because the alpha byte of 0x00FF0000 is zero, and it gets 10-pixel left and right margins.
	 */
	private void setNumberPickerTextSize(ViewGroup viewGroup) {
		List<NumberPicker> npList = findNumberPicker(viewGroup);
		if (npList != null) {
			float textSize = 20;
			for (NumberPicker np : npList) {
				EditText et = findEditText(np);
				et.setFocusable(false);
				et.setGravity(Gravity.CENTER);
				et.setTextSize(textSize);
				et.setBackgroundColor(0x00FF0000);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 0, 10, 0);
				et.setLayoutParams(params);
			}
		}
	}

	/**
	 * Gives each inner picker wrap-content width and height with 10-pixel left and right margins.
	 */
	@SuppressLint("NewApi")
	private void resizeTimerPicker(TimePicker tp) {
		List<NumberPicker> npList = findNumberPicker(tp);
		for (NumberPicker np : npList) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 10, 0);
			np.setLayoutParams(params);
		}
	}
}
