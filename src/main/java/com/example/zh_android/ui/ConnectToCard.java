package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.zh_android.Wifi.WifiConnectionCheck;

public class ConnectToCard extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String str = getIntent().getStringExtra("type");

		// The "type" extra must be present. Only "find" starts anything.
		if (str.equals("find")) {
			FindCard();
		}

	}

	public void FindCard() {

		WifiConnectionCheck.chackConnect();
		Intent intent = new Intent(this, SelectWifiActivity.class);
		startActivityForResult(intent, 49);

	}

	public void setDataBefor() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of 17 from the Wi-Fi screen is passed back with the original intent. Any other
		// result just closes.
		if (requestCode == 49 && resultCode == 17) {
			Intent intent = getIntent();
			setResult(49, intent);
			this.finish();
		} else {
			this.finish();
		}
	}

}
