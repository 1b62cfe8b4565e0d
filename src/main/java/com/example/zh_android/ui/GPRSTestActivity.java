package com.example.zh_android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zh_android.R;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.define.LedCmdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manual test screen for GPRS calls: login, device list, panel on/off and full data upload.
 * Network work, and the waits for its results, run on background threads.
 */
public class GPRSTestActivity extends Activity {

	TextView txtResult;
	Button buttonLogin;
	Button buttongetdevice;
	Button button_off;
	Button button_on;
	Button button_senddata;
	String loginResult = "";
	String deviceID = "";
	String deviceModel = "";
	JSONObject deviceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gprs_test);
		txtResult = (TextView) findViewById(R.id.textView_test);
		buttonLogin = (Button) findViewById(R.id.button_test);
		buttongetdevice = (Button) findViewById(R.id.button_gprs_getdevice);
		button_off = (Button) findViewById(R.id.button_gprs_off);
		button_on = (Button) findViewById(R.id.button_gprs_on);
		button_senddata = (Button) findViewById(R.id.button_gprs_sendata);
		buttonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				loginResult = "";
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							boolean ok = GprsAdministrator
									.API_UserLogin("USER_ID_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
							loginResult = new JSONObject().put("success", ok).put("username", GprsAdministrator.Entity_Username)
									.put("message", ok ? "" : GprsAdministrator.Message).toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}).start();

				// Polls up to 10 times, 300 ms apart, for loginResult to become non-empty. It then shows
				// the text and parses it as JSON once. The wait runs on its own thread, so the
				// screen is not held.
				new Thread(new Runnable() {
					@Override
					public void run() {
						int num = 10;

						while (num > 0) {
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							num--;

							if (loginResult == "")
								continue;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									txtResult.setText(loginResult);
								}
							});

							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							JSONObject json;
							try {
								json = new JSONObject(loginResult);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							break;
						}
					}
				}).start();

			}
		});

		buttongetdevice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset to null so the wait below can see this request's result. The wait is up to
				// 10 polls, one second apart, on its own thread, so the screen is not held.
				deviceList = null;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							deviceList = GprsAdministrator.API_GetUserDeviceList();
							// A failed request gives null and keeps the device fetched before.
							if (deviceList == null)
								return;
							// Only the first entry of "entities" is used. Its id and deviceModel
							// feed the on, off and upload buttons, so this must run before them.
							JSONObject json = (JSONObject) deviceList
									.getJSONArray("entities").get(0);
							deviceID = json.getString("id");
							deviceModel = json.getString("deviceModel");
						} catch (JSONException e) {
							e.printStackTrace();
							// A list with no usable device leaves no device to command.
							deviceID = "";
						}
					}
				}).start();
				new Thread(new Runnable() {
					@Override
					public void run() {
						int num = 10;

						while (num > 0) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							num--;					
							if(deviceList !=null)
							{
								break;
							}
						}
					}
				}).start();
			}
		});
		button_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The protocol is pointed at the current panel before the command bytes
						// are built.
						LedProtocol.getInstance().ChangePanel(
								LedProject.getInstance().getPanel());
						byte[] offData = LedProtocol.getInstance()
								.GetSingleCmdDataList(LedCmdType.Ctrl_Off);
						// The command is wrapped by PageGPRSdata with the same arguments used by
						// the on and off buttons before it is sent to deviceID.
						offData = GprsAdministrator.PageGPRSdata(offData,
								(byte) 7, GprsAdministrator.PackgeLength, 1);
						GprsAdministrator
								.API_SingleCommand(deviceID, offData);				      
					}
				}).start();
			}
		});
		button_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						LedProtocol.getInstance().ChangePanel(
								LedProject.getInstance().getPanel());
						byte[] onData = LedProtocol.getInstance()
								.GetSingleCmdDataList(LedCmdType.Ctrl_On);
						onData = GprsAdministrator.PageGPRSdata(onData,
								(byte) 7, GprsAdministrator.PackgeLength, 1);
						GprsAdministrator
								.API_SingleCommand(deviceID, onData);					
						}
				}).start();
			}
		});
		button_senddata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Draws the pages GetAllData packs, as MainActivity.startSend does.
						LedProject.getInstance().getPanel().Redraw();
						LedProtocol.getInstance().ChangePanel(
								LedProject.getInstance().getPanel());
						// The panel model is taken from the fetched device. Without a prior device
						// fetch, it keeps the field's initial value.
						LedProject.getInstance().getPanel().LedModel = deviceModel;
						LedProtocol.getInstance().GetAllData();

						GprsAdministrator.API_UPLoadFile2(deviceID,
								LedProtocol.getInstance().dataList,
								GprsAdministrator.PackgeLength);

					}
				}).start();
			}
		});

	}
}
