package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.shere.ShereState;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadDataListener;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.define.LedCmdType;

import java.util.ArrayList;
import java.util.List;

public class ChangeWifiNameActivity extends Activity {
	private RelativeLayout layout;
	private Context mcontext;
	private EditText editName;
	private TextView txtName;
	private Button btnOk;
	private String StrSSID;// wifi点名字
	private String startSSID;// selname的前六
	private IsLoadDataListener isLoadDataListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_wifi_name);
		mcontext = this;
		layout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		txtName = (TextView) findViewById(R.id.txt_name);
		editName = (EditText) findViewById(R.id.edit_name);
		btnOk = (Button) findViewById(R.id.btn_ok);

		// 获取连接的wifi热点名称
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		// The system may wrap the SSID in double quotes. In that case the six characters after the
		// opening quote become the required prefix. For example, "\"ABCDEF12\"" gives "ABCDEF". A
		// name of six characters or fewer is the whole prefix.
		StrSSID = wifiInfo.getSSID();
		// For an SSID of one character or none, startSSID stays null.
		if (StrSSID.length() > 1) {
			if (StrSSID.charAt(0) == '"') {
				startSSID = StrSSID.substring(1, Math.min(7, StrSSID.length() - 1));
			} else {
				startSSID = StrSSID.substring(0, Math.min(6, StrSSID.length()));
			}
		}
		txtName.setText(StrSSID);
		editName.setText(startSSID);

		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		// 光标置最后
		CharSequence text = editName.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}

		editName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Deleting into the prefix restores it. Setting it back re-enters this watcher,
				// but with the prefix's length, so it does not recurse again.
				if (s.length() < startSSID.length()) {
					editName.setText(startSSID);
					editName.setSelection(startSSID.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = editName.getText().toString();
				// Any edit that stops the text starting with the prefix puts the prefix back.
				if (str.indexOf(startSSID) != 0) {
					editName.setText(startSSID);
				}
			}
		});

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String str = editName.getText().toString();
				// The name must contain the prefix and encode to at most 31 bytes. A name equal to
				// the prefix alone is silently ignored.
				if (!str.contains(startSSID)) {
					Toast.makeText(mcontext, getResources().getString(R.string.name_to_include) + startSSID, Toast.LENGTH_SHORT)
							.show();
				} else if (str.getBytes().length > 31) {
					Toast.makeText(mcontext, getResources().getString(R.string.name_cannot_be_greater_than_32_bits), Toast.LENGTH_SHORT).show();
				} else if(str.length()>31||str.length()==startSSID.length())
				{
				}
				else {
					// Zero-pads the encoded name to 32 bytes; a 9-byte name gets 23 zeros.
					byte[] bName = str.getBytes();// 中文字转化为byte
					List<Byte> ByteList = new ArrayList<Byte>();
					for (int i = 0; i < bName.length; i++) {
						ByteList.add(bName[i]);
					}
					while (ByteList.size() < 32) {
						ByteList.add((byte) 0);
					}
					byte[] data = new byte[ByteList.size()];
					for (int i = 0; i < ByteList.size(); i++) {
						data[i] = ByteList.get(i);
					}
					LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
					byte[] sendList = LedProtocol.getInstance().GetSingleCmdDataListWidthData(LedCmdType.Ctrl_WIFI_ChangeSSID, data);

					LedCommWifi wifi = new LedCommWifi(mcontext);
					// Type 24 is what the completion listener checks for.
					wifi.setSendType(WiFiSendTypeDefine.WIFINAME);
					wifi.sendDataList = new ArrayList<byte[]>();
					wifi.setIsLoadDataListener(isLoadDataListener);
					wifi.sendDataList.add(sendList);
					wifi.reciveDataList = new ArrayList<byte[]>();
					wifi.Send();
				}
			}
		});

		// This is assigned later in onCreate but before any click can run, and the click handler
		// reads the field only when it fires.
		isLoadDataListener = new IsLoadDataListener() {
			@Override
			public void loadComplete(int SendType, int LoadState) {
				if (SendType == WiFiSendTypeDefine.WIFINAME) {
					if (LoadState == ShereState.SUCCESS) {
						ChangeWifiNameActivity.this.finish();
					}
				}
			}
		};
	}
}
