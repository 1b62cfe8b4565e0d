/*
 * Lets the user change the password of the connected Wi-Fi device. The screen shows the current
 * SSID, and the OK handler checks the three fields. It then packs the old and new passwords into
 * one 64-byte block and has LedProtocol frame it as a Ctrl_WIFI_ChangePassword command. The frame
 * goes to a fresh LedCommWifi, whose listener closes the activity when a WIFIPWD send reports
 * success.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.ShereState;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadDataListener;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.define.LedCmdType;

import java.util.ArrayList;
import java.util.List;

public class ChangePwdActivity extends Activity {
	private RelativeLayout layout;
	private Context mcontext;
	private EditText editNewPwd1;
	private EditText editNewPwd2;
	private EditText editOldPwd;
	private TextView txtName;
	private Button btnOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		mcontext = this;
		layout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		editOldPwd = (EditText) findViewById(R.id.edit_old_pwd);
		editNewPwd1 = (EditText) findViewById(R.id.edit_new_pwd1);
		editNewPwd2 = (EditText) findViewById(R.id.edit_new_pwd2);
		txtName = (TextView) findViewById(R.id.txt_name);
		btnOk = (Button) findViewById(R.id.btn_ok);

		// 获取连接的wifi热点名称
		String strSSID = WifiConnectionCheck.getCurrectSSID();
		// When no SSID is available, the label keeps the text from the layout.
		if (strSSID != null) {
			txtName.setText(strSSID);
		}

		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String StrOldPwd = editOldPwd.getText().toString();
				String StrNewPwd1 = editNewPwd1.getText().toString();
				String StrNewPwd2 = editNewPwd2.getText().toString();// 判断老密码是否为空，新密码和确但新密码是否不为空，两次新密码是否一致
				// The order of checks decides which message the user sees: empty fields first,
				// then mismatch, then the limits of 8 characters and 31 encoded bytes.
				if (StrOldPwd.equals("") || StrNewPwd1.equals("") || StrNewPwd2.equals("")) {
					Toast.makeText(mcontext, getResources().getString(R.string.password_cannot_be_empty), Toast.LENGTH_SHORT).show();
				} else if (!StrNewPwd1.equals(StrNewPwd2)) {
					Toast.makeText(mcontext, getResources().getString(R.string.do_not_match_the_new_password), Toast.LENGTH_SHORT).show();
				} else if (StrOldPwd.length() < 8 || StrNewPwd1.length() < 8 || StrNewPwd2.length() < 8) {
					Toast.makeText(mcontext, getResources().getString(R.string.password_cannot_be_less_than_eight), Toast.LENGTH_SHORT).show();
				} else if (StrOldPwd.getBytes().length > 31 || StrNewPwd1.getBytes().length > 31 || StrNewPwd2.getBytes().length > 31) {
					Toast.makeText(mcontext, getResources().getString(R.string.the_password_is_not_greater_than_16), Toast.LENGTH_SHORT).show();
				} else {
					// The payload is 64 bytes: old password zero-padded to 32, then new password
					// zero-padded to 64. For example, 8 old bytes fill 0–7 and 8–31 are zero. 10
					// new bytes fill 32–41 and 42–63 are zero. The byte limit above keeps each
					// password within its 32 bytes.
					byte[] newPwd = StrNewPwd1.getBytes();// 中文字转化为byte
					byte[] oldPwd = StrOldPwd.getBytes();// 中文字转化为byte
					List<Byte> ByteList = new ArrayList<Byte>();
					for (int i = 0; i < oldPwd.length; i++) {
						ByteList.add(oldPwd[i]);
					}
					while (ByteList.size() < 32) {
						ByteList.add((byte) 0);
					}
					for (int i = 0; i < newPwd.length; i++) {
						ByteList.add(newPwd[i]);
					}
					while (ByteList.size() < 64) {
						ByteList.add((byte) 0);
					}
					// Copying the boxed list into a primitive array gives the 64-byte block that
					// the protocol call takes.
					byte[] password = new byte[ByteList.size()];
					for (int i = 0; i < ByteList.size(); i++) {
						password[i] = ByteList.get(i);
					}
					// The protocol is pointed at the project's current panel before the frame is
					// built, so the frame uses the panel the project now holds.
					LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
					// The returned array is the complete frame, and it is sent as the only entry
					// of sendDataList.
					byte[] sendList = LedProtocol.getInstance().GetSingleCmdDataListWidthData(LedCmdType.Ctrl_WIFI_ChangePassword, password);

					// Each click builds its own sender with new send and receive lists, so no list
					// is shared between clicks.
					LedCommWifi wifi = new LedCommWifi(mcontext);
					wifi.setSendType(WiFiSendTypeDefine.WIFIPWD);
					wifi.setIsLoadDataListener(isLoadDataListener);
					wifi.sendDataList = new ArrayList<byte[]>();
					wifi.sendDataList.add(sendList);
					wifi.reciveDataList = new ArrayList<byte[]>();
					wifi.Send();
				}
			}
		});
	}

	/**
	 * This listener is set up when the activity is constructed, so it exists before any click.
	 * Only a WIFIPWD completion with SUCCESS closes the screen. Any other state leaves it open so
	 * the user can try again.
	 */
	private IsLoadDataListener isLoadDataListener = new IsLoadDataListener() {

		@Override
		public void loadComplete(int SendType, int LoadState) {
			if (SendType == WiFiSendTypeDefine.WIFIPWD) {
				if (LoadState == ShereState.SUCCESS) {
					ChangePwdActivity.this.finish();
				}
			}
		}
	};
}
