/*
 * Fills the name line from WifiConnectionCheck, then waits for OK. An empty box only shows a toast
 * and keeps the screen open. Any other text is stored in WifiConnectionCheck before its connect
 * call runs, and the screen closes right after.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.DefineWifiSelate;

/**
 * Asks for the password of the network SelectWifiActivity is joining. OK with a password connects
 * with it and returns result 17; leaving another way returns no result.
 */
public class InPutPasswordActivity extends Activity {
	private TextView txtName;
	private EditText editPwd;
	private Button btnOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which Android enforces by throwing otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_put_password);
		txtName = (TextView) findViewById(R.id.txt_name);
		editPwd = (EditText) findViewById(R.id.edit_pwd);
		btnOk = (Button) findViewById(R.id.btn_ok);

		// 当前要连接的wifi热点名称
		txtName.setText(WifiConnectionCheck.getCurrectSSID());

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String strPwd = editPwd.getText().toString();
				// Only an exactly empty string is refused; a password made of spaces passes.
				if (strPwd.equals("")) {
					Toast.makeText(InPutPasswordActivity.this, getResources().getString(R.string.password_cannot_be_empty), Toast.LENGTH_SHORT).show();
				} else {
					// 用输入的密码重新连接，结果由SelectWifiActivity检查
					WifiConnectionCheck.setCurrPwd(strPwd);
					WifiConnectionCheck.currectConnectWifi();
					// Set before finish so the caller receives it; it is set as soon as the
					// connect call returns.
					setResult(DefineWifiSelate.WIFISUCCEED);
					finish();
				}
			}
		});
	}
}
