/*
 * Lists Wi-Fi SSIDs and connects to the tapped one, finishing with WIFISUCCEED only after a
 * PINGCHACK step reports 1. A click either goes straight to that ping or starts a connect attempt,
 * then runs a FindWifiTask with a step code. Each task reports to loadLisneter.loadComplete(type,
 * value), which starts the ping on value 1 and otherwise opens InPutPasswordActivity. The password
 * screen's result returns through onActivityResult, which runs an INPUTCHACK step. If the first
 * scan is empty, run polls the list again every 500 ms.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.DefineWifiSelate;
import com.example.zh_android.thread.FindWifiTask;
import com.example.zh_android.thread.IsLoadDataListener;

import java.util.List;

public class SelectWifiActivity extends Activity
{

	private ArrayAdapter strAdapter;
	private List<String> ssidList;
	private Handler mHandler;
	private ListView listWifiName;
	/**
	 * Counts failed polls by run; it is never reset, so polling stops for good after the limit.
	 */
	private int findwifiCount = 0;
	private TextView selectMode;
	private LinearLayout linerSelectWifi;
	private String ssid = "";
	/**
	 * Listener handed to every FindWifiTask; it is set in onCreate before any task can start.
	 */
	private IsLoadDataListener loadLisneter;
	NewProgressBar newProgressbar;

	public void setLoadDataComplete(IsLoadDataListener dataComplete)
	{
		this.loadLisneter = dataComplete;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载视图界面
		setContentView(R.layout.activity_wifi_list);
		listWifiName = (ListView)findViewById(R.id.list_wifi_name);
		linerSelectWifi = (LinearLayout)findViewById(R.id.linear_selset_wifi);
		// One dialog for the whole activity, reused through show and hide.
		newProgressbar = new NewProgressBar(SelectWifiActivity.this, R.style.dialog);
		selectMode = (TextView)findViewById(R.id.select_mode);
		// chackConnect runs before each getWifiList call, both here and in run.
		WifiConnectionCheck.chackConnect();
		ssidList = WifiConnectionCheck.getWifiList();

		// 实例化wifi事件监听器
		setLoadDataComplete(new IsLoadDataListener()
		{

			@Override
			public void loadComplete(int typr, int value)
			{
				// WIFISTATE and DEFORTCHACK react the same way; INPUTCHACK also shows a
				// wrong-password toast before asking again.
				if (typr == DefineWifiSelate.WIFISTATE)
				{
					if (value == 1)
					{
						new FindWifiTask(loadLisneter).execute(DefineWifiSelate.PINGCHACK);
					}
					else
					{
						newProgressbar.hide();
						// 跳转输入密码界面
						Intent intent = new Intent(SelectWifiActivity.this, InPutPasswordActivity.class);
						// Its result comes back to onActivityResult with request code INPUTPWD.
						startActivityForResult(intent, DefineWifiSelate.INPUTPWD);
					}
				}
				else if (typr == DefineWifiSelate.DEFORTCHACK)
				{
					// 可否成功连接
					if (value == 1)
					{
						// 如果连接成功，连接无线网络
						new FindWifiTask(loadLisneter).execute(DefineWifiSelate.PINGCHACK);
					}
					else
					{
						newProgressbar.hide();
						// 跳转输入密码界面
						Intent intent = new Intent(SelectWifiActivity.this, InPutPasswordActivity.class);
						startActivityForResult(intent, DefineWifiSelate.INPUTPWD);
					}
				}
				else if (typr == DefineWifiSelate.INPUTCHACK)
				{
					if (value == 1)
					{
						new FindWifiTask(loadLisneter).execute(DefineWifiSelate.PINGCHACK);
					}
					else
					{
						newProgressbar.hide();
						Toast.makeText(SelectWifiActivity.this, SelectWifiActivity.this.getResources().getString(R.string.password_mistake), Toast.LENGTH_SHORT).show();
						// 重新跳转密码输入界面
						Intent intent = new Intent(SelectWifiActivity.this, InPutPasswordActivity.class);
						startActivityForResult(intent, DefineWifiSelate.INPUTPWD);
					}
				}

				else if (typr == DefineWifiSelate.PINGCHACK)
				{
					if (value == 1)
					{
						newProgressbar.hide();
						newProgressbar.dismiss();
						// Hands back the launching intent unchanged, with result code WIFISUCCEED.
						Intent intent = getIntent();
						setResult(DefineWifiSelate.WIFISUCCEED, intent);
						SelectWifiActivity.this.finish();
					}
					else
					{
						// After a failed ping the list stays open, so the user can tap another
						// network.
						newProgressbar.hide();
						Toast.makeText(SelectWifiActivity.this, SelectWifiActivity.this.getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		if (ssidList != null)
		{
			strAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ssidList);
			strAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			listWifiName.setAdapter(strAdapter);
			// Header shows the count, for example the select_mode string followed by "(3)".
			selectMode.setText(getResources().getString(R.string.select_mode) + "(" + String.valueOf(ssidList.size()) + ")");
		}

		listWifiName.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
			{
				newProgressbar.show();
				newProgressbar.setNewProgressBarInfo(getResources().getString(R.string.please_wait_for), getResources().getString(R.string.please_wait_for));
				newProgressbar.runStart();
				ssid = parent.getItemAtPosition(position).toString();
				// State 1 means this SSID is already connected, so only the ping step is needed.
				int wifiState = WifiConnectionCheck.getCurrectWifiState(ssid);
				if (wifiState == 1)
				{
					// 已经连接
					new FindWifiTask(loadLisneter).execute(DefineWifiSelate.PINGCHACK);
				}
				else
				{
					// 可否成功连接
					int connectState = WifiConnectionCheck.setCurrectWifi(ssid);
					if (connectState == 1)
					{
						// 如果连接成功，连接无线网络
						new FindWifiTask(loadLisneter).execute(DefineWifiSelate.WIFISTATE);
					}
					else
					{
						// When setCurrectWifi does not return 1, setDefoWifi is tried and the
						// DEFORTCHACK step checks the result.
						WifiConnectionCheck.setDefoWifi(ssid);
						new FindWifiTask(loadLisneter).execute(DefineWifiSelate.DEFORTCHACK);
					}
				}
			}

		});
		// 实例化界面更新的Handler
		mHandler = new Handler();

		// Polling starts only when the first scan found nothing.
		if (ssidList == null || ssidList.size() == 0)
		{
			mHandler.postDelayed(run, 500);
			newProgressbar.show();
			newProgressbar.setNewProgressBarInfo(getResources().getString(R.string.please_wait_for), getResources().getString(R.string.please_wait_for));
			newProgressbar.runStart();
		}
	}
	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops pending polls so run cannot touch the views after the activity is destroyed.
		mHandler.removeCallbacks(run);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and result codes are ignored, so a cancelled password screen leaves
		// the progress dialog hidden.
		if (requestCode == DefineWifiSelate.INPUTPWD)
		{
			if (resultCode == DefineWifiSelate.WIFISUCCEED)
			{
				int state = WifiConnectionCheck.getCurrectWifiState();
				if (state == 1)
				{
					// 已经连接
					new FindWifiTask(loadLisneter).execute(DefineWifiSelate.PINGCHACK);
				}
				else
				{
					newProgressbar.show();
					newProgressbar.runStart();
					new FindWifiTask(loadLisneter).execute(DefineWifiSelate.INPUTCHACK);
				}

			}
		}

	}

	// 每500毫秒重新获取wifi列表，最多尝试20次
	Runnable run = new Runnable()
	{

		@Override
		public void run()
		{
			WifiConnectionCheck.chackConnect();
			ssidList = WifiConnectionCheck.getWifiList();
			// A non-empty scan replaces the adapter and stops polling.
			if (ssidList != null && ssidList.size() > 0)
			{
				strAdapter = new ArrayAdapter(SelectWifiActivity.this, android.R.layout.simple_spinner_dropdown_item, ssidList);
				strAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				listWifiName.setAdapter(strAdapter);
				newProgressbar.hide();
				selectMode.setText(getResources().getString(R.string.select_mode) + "(" + String.valueOf(ssidList.size()) + ")");
			}
			else
			{
				findwifiCount++;
				// The first poll runs 500 ms after onCreate, and the 20th failure gives up,
				// roughly 10 seconds after the start.
				if (findwifiCount < 20)
				{
					mHandler.postDelayed(run, 500);
				}
				else
				{
					newProgressbar.hide();
					Toast.makeText(SelectWifiActivity.this, SelectWifiActivity.this.getResources().getString(R.string.no_find_wifi), Toast.LENGTH_SHORT).show();
				}
			}
		}

	};

}
