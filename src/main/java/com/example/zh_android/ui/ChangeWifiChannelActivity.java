/*
 * Reads and sets the Wi-Fi channel of the connected device. On creation, if the phone reports a
 * connection, a read-channel command is sent and byte 11 of its first reply is shown. The spinner
 * keeps the chosen channel in nowChannel, and OK sends a set-channel command with it, or opens
 * SelectWifiActivity when there is no connection. Each send uses a fresh LedCommWifi, whose
 * completion listener either shows the channel or closes the screen.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadSendListener;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.define.LedCmdType;

import java.util.ArrayList;

public class ChangeWifiChannelActivity extends Activity {
	private RelativeLayout layout;
	private Context mcontext;
	private TextView txtName;
	private TextView txtChannel;
	private Spinner spinnerChannel;
	private Button btnOk;
	private String StrSSID;// wifi点名字
	private String startSSID;// selname的前六
	private Context mContext;
	/**
	 * Completion callback for the set command, which closes the screen.
	 */
	private IsLoadSendListener isLoadSendListenerSend = null;
	private IsLoadSendListener isLoadReadListenerRead = null;
	/**
	 * Channel chosen in the spinner, from 1 to 11; it stays 0 until a selection is reported.
	 */
	private int nowChannel = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_wifi_signal_channel);
		mcontext = this;
		String[] strChannel = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>
				(this,R.layout.spinner_item,R.id.txt_spinner_item,strChannel);
		layout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtChannel = (TextView) findViewById(R.id.txt_channel);
		spinnerChannel = (Spinner) findViewById(R.id.spinner_channel);
		spinnerChannel.setAdapter(adapter);
		btnOk = (Button) findViewById(R.id.btn_ok);
		mContext = this;

		isLoadSendListenerSend = new IsLoadSendListener() {// 设置wifi信道

			@Override
			public void loadComplete(LedCommWifi wifi) {
				finish();
			}
		};
		
		isLoadReadListenerRead=new IsLoadSendListener() {//读取wifi信道

			@Override
			public void loadComplete(LedCommWifi wifi) {
				byte[] data=wifi.reciveDataList.get(0);
				// The channel sits at byte 11 of the first reply and is shown as a signed decimal,
				// which is exact for channels 1 to 11.
				txtChannel.setText(String.valueOf(data[11]));
			}
		};

		spinnerChannel.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions start at 0 while channels start at 1, so position 0 gives channel 1
				// and position 10 gives channel 11.
				nowChannel=position+1;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int ConnectionState = WifiConnectionCheck.getConnectWifiState();// 判断当前手机有无连接wifi
				// Only state 1 counts as connected. Any other value sends the user to pick a
				// network, with request code 50.
				if (ConnectionState == 1) {
					sendSetting();
				} else {
					Intent nextIntent = new Intent(ChangeWifiChannelActivity.this, SelectWifiActivity.class);
					ChangeWifiChannelActivity.this.startActivityForResult(nextIntent, 50);
				}
			}
		});
		int ConnectionState = WifiConnectionCheck.getConnectWifiState();// 判断当前手机有无连接wifi
		if (ConnectionState == 1) {
			// Any failure of the read is ignored, and the channel label keeps the text from the
			// layout.
			try {
				readChannel();
			} catch (Exception e) {
			}
		}
	}
	
	private void sendSetting()
	{
		// Five-byte payload: byte 0 is the channel, and bytes 1 to 4 stay zero.
		byte[] data = new byte[5];
		data[0] = (byte) nowChannel;
		
		byte[] sendList = LedProtocol.getInstance().GetSingleCmdDataListWidthData(LedCmdType.Ctrl_WIFI_SetChannel, data);
		
		LedCommWifi wifi = new LedCommWifi(mContext);
		wifi.setSendType(WiFiSendTypeDefine.CHANGECHANNEL);
		wifi.sendDataList = new ArrayList<byte[]>();
		wifi.reciveDataList = new ArrayList<byte[]>();
		wifi.sendDataList.add(sendList);
		wifi.setIsLoadSendListener(isLoadSendListenerSend);
		wifi.Send();
	}
	
	private void readChannel() throws InterruptedException
	{
		byte[] data = new byte[5];
		// The read command also carries nowChannel. When called from onCreate, it holds whatever
		// value the spinner has reported by then.
		data[0] = (byte) nowChannel;
		
		byte[] sendList = LedProtocol.getInstance().GetSingleCmdDataListWidthData(LedCmdType.Ctrl_WIFI_ReadChannel, data);
		
		LedCommWifi wifi = new LedCommWifi(mContext);
		wifi.setSendType(WiFiSendTypeDefine.READCHANNEL);
		wifi.sendDataList = new ArrayList<byte[]>();
		wifi.reciveDataList = new ArrayList<byte[]>();
		wifi.sendDataList.add(sendList);
		wifi.setIsLoadSendListener(isLoadReadListenerRead);
		wifi.Send();
	}
}
