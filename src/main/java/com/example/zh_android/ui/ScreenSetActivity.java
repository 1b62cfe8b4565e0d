/*
 * Lets the user edit the screen parameters of the LED panel held by the LedProject singleton, and
 * send them to the controller over WiFi. Every spinner listener writes its choice straight into
 * the shared panel object. Width and height lists are built as multiples of sizes read from the
 * routing data, and are clamped against limits that depend on model, width and height. Find sends
 * a find command and polls for a reply in the background, then rebuilds the panel and refreshes
 * the screen. Load first reads the controller version and compares its model with the panel's, and
 * only on a match sends the panel parameters, closing the screen on success.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.DefineWifiSelate;
import com.example.zh_android.shere.ShereState;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadDataListener;
import com.example.zh_android.thread.IsLoadSendListener;
import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.define.LedCmdType;

import java.util.ArrayList;

/**
 * Holds no panel data of its own; every value shown is read from and written to
 * LedProject.getInstance().getPanel(), so other screens see changes at once.
 */
public class ScreenSetActivity extends Activity {
	private ImageButton btnReturn;
	private ImageButton btnMenu;
	private Spinner spinnerLineType;
	private Spinner spinnerWidth;
	private Spinner spinnerHeight;
	private Spinner spinnerOEType;
	private Spinner spinnerDataType;
	private Button btnFind;
	private Button btnLoad;
	private Spinner spinnerScanFrequency;
	private TextView txtType;
	private TextView txtVesion;
	private Context mContext;
	private IsLoadSendListener isLoadSendListenerSend = null;
	private IsLoadDataListener isLoadDataListener =null;
	
	/**
	 * One adapter per spinner; widthAdapter and heightAdapter are replaced whenever the line type
	 * changes.
	 */
	private LineTypeAdapter lineTypeAdapter;
	private ArrayAdapter<String> widthAdapter;
	private ArrayAdapter<String> heightAdapter;
	private ArrayAdapter<String> oeTypeAdapter;
	private ArrayAdapter<String> dataTypeAdapter;
	private ArrayAdapter<String> scanFrequencyAdapter;
	private NewSpinner spinnerColor;
	private String[] strSpinnerList;
	private String[] strWidthrList;
	private String[] strHeightList;
	private String[] strOEType;
	private String[] strDataType;
	private String[] scanFrequency;
	/**
	 * Drawable per color mode, in the same order as the color spinner positions that map to one,
	 * two and three entries in the panel's colorList.
	 */
	private int[] colorList;
	
	/**
	 * Allowed widths and heights in ascending order; index i here is the same as spinner position
	 * i, which the clamping code relies on.
	 */
	ArrayList<Integer> widthList = new ArrayList<Integer>();
	ArrayList<Integer> heightList = new ArrayList<Integer>();
	
	/**
	 * Kept so the find result can update the SSID and version text that MainActivity shows.
	 */
	MainActivity mainActivity =MainActivity.getInstance();
	
	/**
	 * Lets the line type listener skip its first selection event, which comes from the initial
	 * selection rather than from the user.
	 */
	boolean first=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_set);
		mContext=this;
		
		btnReturn = (ImageButton) findViewById(R.id.imbtn_return);
		btnMenu = (ImageButton) findViewById(R.id.imbtn_menu);
		spinnerLineType = (Spinner) findViewById(R.id.spinner_line_type);
		spinnerWidth = (Spinner) findViewById(R.id.spinner_width);
		spinnerHeight = (Spinner) findViewById(R.id.spinner_height);
		spinnerOEType = (Spinner) findViewById(R.id.spinner_oe_type);
		spinnerDataType = (Spinner) findViewById(R.id.spinner_data_type);
		spinnerScanFrequency = (Spinner) findViewById(R.id.spinner_scan_frequency);
		spinnerColor = (NewSpinner) findViewById(R.id.spinner_color);
		btnFind = (Button) findViewById(R.id.btnfind);
		btnLoad = (Button) findViewById(R.id.btn_load);
		txtType = (TextView) findViewById(R.id.txt_type);
		txtVesion = (TextView) findViewById(R.id.txt_vesion);
		

		
		strSpinnerList = getResources().getStringArray(R.array.v3_Routing_Scan_4);
		
		// Byte 2 of the routing data is used as the width step and byte 1 as the height step; both
		// lists hold multiples of these steps.
		byte[] displayPrameter = LedProject.getInstance().getPanel().getRoutingSetting().GetData();
		int wid = displayPrameter[2];        	
		int cout = 1;
		widthList.clear();
		heightList.clear();
		// The do-while always adds at least one entry; e.g. wid = 32 gives 32, 64, ..., 4096,
		// which is 128 entries.
		do {
			widthList.add(wid * cout);
			cout++;
		} while (wid * cout <= 4096);	
        		
		// Same scheme with a ceiling of 512; e.g. hei = 16 gives 16, 32, ..., 512, which is 32
		// entries.
		int hei = displayPrameter[1];       
		cout = 1;
		
		do {
			heightList.add(hei * cout);
			cout++;
		} while (hei * cout <= 512);
		
		// The adapters need string arrays, so each number is copied as text at the same index.
		strWidthrList=new String[widthList.size()];
		strHeightList=new String[heightList.size()];
		for (int i = 0; i < widthList.size(); i++) {
			strWidthrList[i]=String.valueOf(widthList.get(i));		
		}
		for (int i = 0; i < heightList.size(); i++) {
			strHeightList[i]=String.valueOf(heightList.get(i));
		}
		
		
		strOEType = getResources().getStringArray(R.array.OE_type);
		strDataType = getResources().getStringArray(R.array.date_type);
		colorList = new int[] { R.drawable.color_red1, R.drawable.color_rg, R.drawable.color_rgb };
		scanFrequency = getResources().getStringArray(R.array.scan_frequency);
		
		lineTypeAdapter = new LineTypeAdapter(strSpinnerList, this);
		spinnerLineType.setAdapter(lineTypeAdapter);
		
		widthAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txt_spinner_item, strWidthrList);
		spinnerWidth.setAdapter(widthAdapter);
		
		heightAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txt_spinner_item, strHeightList);
		spinnerHeight.setAdapter(heightAdapter);
		
		oeTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txt_spinner_item, strOEType);
		spinnerOEType.setAdapter(oeTypeAdapter);
		
		dataTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txt_spinner_item, strDataType);
		spinnerDataType.setAdapter(dataTypeAdapter);

		scanFrequencyAdapter= new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txt_spinner_item, scanFrequency);
		spinnerScanFrequency.setAdapter(scanFrequencyAdapter);
		
		//设置颜色选择
		spinnerColor.setSpinnerImageList(colorList);
		spinnerColor.noButton();
		
		// Load takes two steps: checkLedModel reads the version, and isLoadSendListenerSend then
		// decides whether to send the parameters.
		btnLoad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// State 1 means the controller is reachable and the model check can start at once.
				int result= WifiConnectionCheck.getConnectWifiState();
				
				if(result==1){	
					checkLedModel();
				}else{
					
					// Otherwise the current SSID is checked for the controller's name; with no
					// match, the network setup in MainActivity is called with this activity.
					WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			    	 
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					String name = wifiInfo.getSSID();
					if (name.contains("ZH-W")) {
						startFind();
					}else{
						mainActivity.setNetWork(ScreenSetActivity.this );	
					}
				}
			}
		});
		
		// The spinner position itself is stored as the scan frequency byte, so the order of the
		// scan_frequency array must match the controller's codes.
		spinnerScanFrequency.setOnItemSelectedListener(new OnItemSelectedListener() {  
            @Override  
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
                LedProject.getInstance().getPanel().setScanfquency((byte) position);
            }  
            @Override  
            public void onNothingSelected(AdapterView<?> parent) {      
            }  
        }); 
		
		// Same connection check as Load, except that a reachable controller leads straight to
		// startFind.
		btnFind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				int result= WifiConnectionCheck.getConnectWifiState();
				
				if(result==1){	
					startFind();
				}else{
					
					WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			    	 
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					String name = wifiInfo.getSSID();
					if (name.contains("ZH-W")) {
						startFind();
					}else{
						mainActivity.setNetWork(ScreenSetActivity.this );
						
						
					}
				}
			}
		});
		
		btnReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnMenu.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	    spinnerLineType.setOnItemSelectedListener(new OnItemSelectedListener() {  
	        @Override  
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
	        	// The routing index is saved on every event, including the first; only the rebuild
	        	// of the size lists is skipped.
	        	LedProject.getInstance().getPanel().getRoutingSetting().setAllRoutingIndex(position);
	        	
	        	if (!first) {
	            	
	            	// A new line type can change the width and height steps, so both lists and
	            	// adapters are rebuilt and the current size is snapped to them.
	            	setWidthAndHeight();
	            	
				}	else{
					first=false;
				}
	           
	        }  
	        @Override  
	        public void onNothingSelected(AdapterView<?> parent) {  
	        }  
	    });
		
		  spinnerWidth.setOnItemSelectedListener(new OnItemSelectedListener() {  
	            @Override  
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
	            	// Reads the entry text rather than indexing widthList, so the value matches
	            	// what the adapter shows.
	            	int width= Integer.valueOf(parent.getSelectedItem().toString());

	            	// The width limit depends on the model and the current height.
	            	int maxWidth = LedProject.getInstance().getMaxWidth(LedProject.getInstance().getPanel().LedModel, 
	            				LedProject.getInstance().getPanel().getHeight());
            		// Snaps down to the largest list entry that is not above the limit; e.g. list
            		// 32, 64, 96, 128 with max 100 and 128 chosen stops at i = 3 and picks index
            		// 2, which is 96. A limit below the first entry falls back to index 0.
            		if (maxWidth<width) {            			
						int i=0,widthPostition=0;
						for (i = 0; i < widthList.size(); i++) {
							if (maxWidth<widthList.get(i)) {
								widthPostition=i-1;
								if (widthPostition<0) {
									widthPostition=0;
								}
								break;
							}else if (maxWidth==widthList.get(i)) {
								widthPostition=i;
								break;
							}						
						}
						// Changing the selection fires this listener again with the clamped value,
						// which then takes the else branch.
						spinnerWidth.setSelection(widthPostition);
						
						LedProject.getInstance().getPanel().setWidth(widthList.get(widthPostition));
					}else{
						LedProject.getInstance().getPanel().setWidth(width);
					}
	            } 
	                
	            @Override  
	            public void onNothingSelected(AdapterView<?> parent) {       
	            }  
	        });  
		  
	        spinnerHeight.setOnItemSelectedListener(new OnItemSelectedListener() {  
	            @Override  
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
	            	int height= Integer.valueOf(parent.getSelectedItem().toString());
	            	
	            	// Height is limited by model and the current width, so changing the width
	            	// first can narrow the heights allowed here.
	            	int maxHeight =LedProject.getInstance().getMaxHeightByWidth(LedProject.getInstance().getPanel().LedModel,
	            			LedProject.getInstance().getPanel().getWidth());
	            	if (maxHeight<height) {            			
						int i=0,heightPostition=0;
						for (i = 0; i < heightList.size(); i++) {
							if (maxHeight<heightList.get(i)) {
								heightPostition=i-1;
								if (heightPostition<0) {
									heightPostition=0;
								}
								break;
							}else if (maxHeight==heightList.get(i)) {
								heightPostition=i;
								break;
							}						
						}
						spinnerHeight.setSelection(heightPostition);
						
						LedProject.getInstance().getPanel().setHeight(heightList.get(heightPostition));
					}else{
						LedProject.getInstance().getPanel().setHeight(height);
					}
	            }  
	            
	            @Override  
	            public void onNothingSelected(AdapterView<?> parent) {      
	            }  
	        });  
	        
	        spinnerOEType.setOnItemSelectedListener(new OnItemSelectedListener() {  
	            @Override  
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	            	// The first OE entry stands for polarity 1 and any other entry for 0;
	            	// UpdateParam and setWidthAndHeight use the same mapping when reading back.
	            	if (position == 0) {
        				LedProject.getInstance().getPanel().getRoutingSetting().setOePolarity((byte)1);
					}else{
						LedProject.getInstance().getPanel().getRoutingSetting().setOePolarity((byte)0);
					}
	            }  
	            @Override  
	            public void onNothingSelected(AdapterView<?> parent) {      
	            }  
	        });
	        
	        spinnerDataType.setOnItemSelectedListener(new OnItemSelectedListener() {  
	            @Override  
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	            	// Same mapping as OE: position 0 is data polarity 1, any other position is 0.
	            	if (position == 0) {
        				LedProject.getInstance().getPanel().getRoutingSetting().setDataPolarity((byte)1);
					}else{
						LedProject.getInstance().getPanel().getRoutingSetting().setDataPolarity((byte)0);
					}
	            }  
	            @Override  
	            public void onNothingSelected(AdapterView<?> parent) {      
	            }  
	        });
	        
	        spinnerColor.getSpinner().setOnItemSelectedListener(new OnItemSelectedListener() {  
	            @Override  
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	            	// When the new mode has fewer colors than the panel had, each item's content
	            	// color is reset to red, a color every mode keeps.
	            	if (LedProject.getInstance().getPanel().colorList.size()>position+1) {
	            		for (int i = 0; i < LedProject.getInstance().getPanel().itemList.size(); i++) {
	            			LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().setColor(Color.RED);
						}
					}
	            	// The list is rebuilt rather than edited, so its size always equals the number
	            	// of colors: position 0 gives 1, position 1 gives 2, position 2 gives 3, and
	            	// any other position gives 1.
	            	LedProject.getInstance().getPanel().colorList.clear();
					if (position == 0) {
        				LedProject.getInstance().getPanel().colorList.add(Color.RED);
					}else if(position == 1){
						LedProject.getInstance().getPanel().colorList.add(Color.RED);
						LedProject.getInstance().getPanel().colorList.add(Color.GREEN);
					}else if (position == 2) {
						LedProject.getInstance().getPanel().colorList.add(Color.RED);
						LedProject.getInstance().getPanel().colorList.add(Color.GREEN);
						LedProject.getInstance().getPanel().colorList.add(Color.BLUE);
					}else{
						LedProject.getInstance().getPanel().colorList.add(Color.RED);
					}
					
					// The size is checked again after a color change against the model's limits,
					// width first and then height using the new width.
					int width =LedProject.getInstance().getPanel().getWidth();
					
					int maxWidth =LedProject.getInstance().getMaxWidth(LedProject.getInstance().getPanel().LedModel,
							LedProject.getInstance().getPanel().getHeight());
					
					// Takes the entry just below the first one that exceeds the limit; if even the
					// first entry exceeds it, i is forced to 1 so index 0 is used.
					if (maxWidth<width) {
	            		  for (int i = 0; i < widthList.size(); i++) {
							if (widthList.get(i) > maxWidth) {
								if (i==0) {
									i=1;
								}
								LedProject.getInstance().getPanel().setWidth(widthList.get(i-1));
								spinnerWidth.setSelection(i-1);
								break;
							}
						}
					}else{
						// Within the limit, the width is snapped down to a list entry: with 32,
						// 64, 96 and width 80, i stops at 2 and 64 is chosen. A width at or above
						// the last entry finds none greater and stays as it is.
						for (int i = 0; i < widthList.size(); i++) {
							if (widthList.get(i) > LedProject.getInstance().getPanel().getWidth()) {
								if (i==0) {
									i=1;
								}
								LedProject.getInstance().getPanel().setWidth(widthList.get(i-1));
								spinnerWidth.setSelection(i-1);
								break;
							}
						}
					}
					
					// Read after the width step so getMaxHeightByWidth sees the width that was
					// just set.
					int height =LedProject.getInstance().getPanel().getHeight();
					int maxHeight =LedProject.getInstance().getMaxHeightByWidth(LedProject.getInstance().getPanel().LedModel,
							LedProject.getInstance().getPanel().getWidth());
					
					if (maxHeight<height) {
						for (int i = 0; i < heightList.size(); i++) {
							if (heightList.get(i) > maxHeight) {
								if (i==0) {
									i=1;
								}
								LedProject.getInstance().getPanel().setHeight(heightList.get(i-1));
								spinnerHeight.setSelection(i-1);
								break;
							}
						}
					}else {
						for (int i = 0; i < heightList.size(); i++) {
							if (heightList.get(i) > LedProject.getInstance().getPanel().getHeight()) {
								if (i==0) {
									i=1;
								}
								LedProject.getInstance().getPanel().setHeight(heightList.get(i-1));
								spinnerHeight.setSelection(i-1);
								break;
							}
						}
					}
	            }  
	                
	            @Override  
	            public void onNothingSelected(AdapterView<?> parent) {      
	            }  
	        }); 
	        
	        /**此事件用于返回命令是否执行成功*/
			isLoadSendListenerSend = new IsLoadSendListener() {

				// Receives the reply to the Read_Version command sent by checkLedModel.
				@Override
				public void loadComplete(LedCommWifi wifi) {
					String nowModel = LedProject.getInstance().getPanel().LedModel;
					String tempModel = "";
					// 判断是否连接了网路
					int numIndex;
					// An empty receive list means no reply came back, which is reported as a
					// missing WiFi connection.
					if(wifi.reciveDataList.size()>0){
						byte[] versionData = wifi.reciveDataList.get(0);
						// The model name sits in the eight bytes from offset 11; bytes equal to
						// 0x20 (space) are left out so the padded name compares equal to LedModel.
						numIndex = 11;
						for (int i = 0; i < 8; i++) {
							if (versionData[numIndex + i] != 0x20) {
								tempModel += (char) versionData[numIndex + i];
							}
						}
						
						// Parameters are sent only when the connected controller reports the same
						// model as the panel being edited.
						if (tempModel.equals(nowModel)) // 判断型号是否匹配
						{
							loadParameter();
						} else  {
							Toast.makeText(ScreenSetActivity.this, getResources().getString(R.string.model_does_not_match), Toast.LENGTH_SHORT).show();
						}	
					}else{
						Toast.makeText(ScreenSetActivity.this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
					}
				}

			};

			/** 此事件用于返回执行后的结果 */
			isLoadDataListener = new IsLoadDataListener() {
				// Receives the result of the parameter send started by loadParameter; only a
				// successful LOAD closes the screen, and a failure leaves it open.
				@Override
				public void loadComplete(int typr, int value) {
				
					if (typr == WiFiSendTypeDefine.LOAD) {// 传送面板参数
						if (value == ShereState.SUCCESS) {
							finish();
						}
					}
				}

			};
	        
			//初始化所有数据
			UpdateParam();
			// UpdateParam runs only after all listeners are registered, so the selections it makes
			// reach the listeners above.
			txtType.setTextColor(Color.rgb(0, 0,255));
			txtVesion.setTextColor(Color.rgb(0, 0,255));
	}
	/**
	 * 执行传送面板指令
	 */
	private void loadParameter() {
		// Refreshes the protocol's copy of the panel first, so the payload built below reflects
		// the latest spinner choices.
		LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());

		// 执行指令
		LedCommWifi commwifi = new LedCommWifi(mContext);
		// The LOAD send type lets isLoadDataListener tell this result apart from other sends.
		commwifi.setSendType(WiFiSendTypeDefine.LOAD);				// 传送面板参数
		commwifi.sendDataList = new ArrayList<byte[]>();
		commwifi.sendDataList.add(LedProtocol.getInstance().GetPanelParamData_ForLoad());
		commwifi.reciveDataList = new ArrayList<byte[]>();
		commwifi.setIsLoadDataListener(isLoadDataListener);
		commwifi.Send();
	}
	
	/**
	 * Sends the version read command; it needs isLoadSendListenerSend to be set up already, which
	 * onCreate does before any button can be pressed.
	 */
	public void checkLedModel() {
		
		// 判断型号
		byte[] readData = LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Read_Version);
		
		LedCommWifi wifi = new LedCommWifi(mContext);
		wifi.sendDataList = new ArrayList<byte[]>();
		wifi.reciveDataList = new ArrayList<byte[]>();
		wifi.sendDataList.add(readData);
		// Only the send listener is set here, so the reply goes to the model check rather than to
		// isLoadDataListener.
		wifi.setIsLoadSendListener(isLoadSendListenerSend);
		wifi.Send();
	}
	
	/**
	 * Resumes Find or Load after the network setup screen returns WIFISUCCEED, but only if the
	 * current WiFi state is 1; otherwise it shows the not-connected message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DefineWifiSelate.SCREEN_FIND && resultCode == DefineWifiSelate.WIFISUCCEED) {
			int wifiState = WifiConnectionCheck.getCurrectWifiState();
	
			if(wifiState==1){
				startFind();
			}else{
				Toast.makeText(ScreenSetActivity.this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode == DefineWifiSelate.SCREEN_LOAD && resultCode == DefineWifiSelate.WIFISUCCEED){
			int wifiState = WifiConnectionCheck.getCurrectWifiState();
			if(wifiState==1){
				checkLedModel();
			}else{
				Toast.makeText(ScreenSetActivity.this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Rebuilds the size lists for the current line type and snaps the panel's width and height to
	 * them, then syncs the OE and data spinners with the routing data.
	 */
	private  void setWidthAndHeight() {
		// Writes back the index it just read, so the routing data returned by GetData below
		// matches the selected line type.
		int index= LedProject.getInstance().getPanel().getRoutingSetting().getAllRoutingSelectIndex();
		LedProject.getInstance().getPanel().getRoutingSetting().setAllRoutingIndex(index);
		
		byte[] displayPrameter = LedProject.getInstance().getPanel().getRoutingSetting().GetData();
		int wid = displayPrameter[2];        	
		int cout = 1;
		widthList.clear();
		heightList.clear();
		do {
			widthList.add(wid * cout);
			cout++;
		} while (wid * cout <= 4096);	
        		
		int hei = displayPrameter[1];       
		cout = 1;
		
		do {
			heightList.add(hei * cout);
			cout++;
		} while (hei * cout <= 512);
		
		strWidthrList=new String[widthList.size()];
		strHeightList=new String[heightList.size()];
		for (int i = 0; i < widthList.size(); i++) {
			strWidthrList[i]=String.valueOf(widthList.get(i));		
		}
		for (int i = 0; i < heightList.size(); i++) {
			strHeightList[i]=String.valueOf(heightList.get(i));
		}
				
		// New adapters reset both spinners, so the explicit selections below are needed to show
		// the stored size.
		widthAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txt_spinner_item, strWidthrList);
		spinnerWidth.setAdapter(widthAdapter);
		
		heightAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txt_spinner_item, strHeightList);
		spinnerHeight.setAdapter(heightAdapter);

		
		// Width and height are captured before any snapping, and the height limit below is then
		// computed from the width after snapping.
		String width=String.valueOf(LedProject.getInstance().getPanel().getWidth());;
		String height=String.valueOf(LedProject.getInstance().getPanel().getHeight());
		
		
		// Above the limit: picks the entry before the first one that exceeds it, or index 0 when
		// the first entry already does.
		int maxWidth = LedProject.getInstance().getMaxWidth(LedProject.getInstance().getPanel().LedModel, 
				LedProject.getInstance().getPanel().getHeight());
		if (maxWidth<Integer.parseInt(width)) {            			
			int i=0;
			for (i = 0; i < widthList.size(); i++) {
				if (widthList.get(i)>maxWidth) {
					if (i==0) {
						i=1;
					}
					LedProject.getInstance().getPanel().setWidth(widthList.get(i-1));
					spinnerWidth.setSelection(i-1);
					break;
				}						
			}			
		}else{
			// Within the limit: snaps to the entry before the first one larger than the width; if
			// the first entry is larger, that first entry is used, so a width below the step is
			// raised to one step.
			for (int i = 0; i < widthList.size(); i++) {
				if (widthList.get(i) > LedProject.getInstance().getPanel().getWidth()) {
					if (i==0) {
						LedProject.getInstance().getPanel().setWidth(widthList.get(0));
						spinnerWidth.setSelection(0);
						break;
					}
					LedProject.getInstance().getPanel().setWidth(widthList.get(i-1));
					spinnerWidth.setSelection(i-1);
					break;
				}
			}
		}
		
		// Uses the width just chosen, in the same way the height spinner listener does.
		int maxHeight =LedProject.getInstance().getMaxHeightByWidth(LedProject.getInstance().getPanel().LedModel,
    			LedProject.getInstance().getPanel().getWidth());
    	if (maxHeight<Integer.parseInt(height)) {            			
			int i=0;
			for (i = 0; i < heightList.size(); i++) {
				if (heightList.get(i)>maxHeight) {
					if (i==0) {
						i=1;
					}
					LedProject.getInstance().getPanel().setHeight(heightList.get(i-1));
					spinnerHeight.setSelection(i-1);
					break;
				}						
			}
		}else{
			for (int i = 0; i < heightList.size(); i++) {
				if (heightList.get(i) > LedProject.getInstance().getPanel().getHeight()) {
					if (i==0) {
						LedProject.getInstance().getPanel().setHeight(heightList.get(0));
						spinnerHeight.setSelection(0);
						break;
					}
					LedProject.getInstance().getPanel().setHeight(heightList.get(i-1));
					spinnerHeight.setSelection(i-1);
					break;
				}
			}
		}
    	
    	// The OE and data polarity bytes are read from fixed offsets at the end of the routing
    	// data; values other than 0 or 1 leave the spinners as they are.
    	int OE = displayPrameter[displayPrameter.length-5];
		int data = displayPrameter[displayPrameter.length-4];
		if(OE == 1){
			spinnerOEType.setSelection(0);
		}else if(OE == 0){
			spinnerOEType.setSelection(1);
		}
		
		if(data == 1){
			spinnerDataType.setSelection(0);
		}else if(data == 0){
			spinnerDataType.setSelection(1);
		}
		
	}
	
	/**
	 * Pushes the panel state into every control; it is called at the end of onCreate and again
	 * after each find.
	 */
	private void UpdateParam() {
		// Height is clamped first because the width limit depends on the height.
		int maxHeight =LedProject.getInstance().getMaxHeight(LedProject.getInstance().getPanel().LedModel);
		if (LedProject.getInstance().getPanel().getHeight()>maxHeight) {
			
			LedProject.getInstance().getPanel().setHeight(maxHeight);
			
		}
		
		int maxWidth = LedProject.getInstance().getMaxWidth(LedProject.getInstance().getPanel().LedModel,
    			LedProject.getInstance().getPanel().getHeight());
		if (LedProject.getInstance().getPanel().getWidth()>maxWidth) {
			
			LedProject.getInstance().getPanel().setWidth(maxWidth);
		}
		
		
		
		txtType.setText(getString(R.string.type) + " " + LedProject.getInstance().getPanel().LedModel);
		txtVesion.setText(getString(R.string.vesion) + " "+ LedProject.getInstance().getPanel().LedVersion);
		
		// Polarity 1 maps to position 0 and anything else to position 1, matching the OE and data
		// listeners.
		if(LedProject.getInstance().getPanel().getRoutingSetting().getOePolarity() == 1){
			spinnerOEType.setSelection(0);
		}else{
			spinnerOEType.setSelection(1);
		}
		
		if (LedProject.getInstance().getPanel().getRoutingSetting().getDataPolarity() == 1) {
			spinnerDataType.setSelection(0);
		}else{
			spinnerDataType.setSelection(1);
		}
		
		LedProject.getInstance().getPanel().getRoutingSetting().GetData();
		
		// Selects the entry whose text equals the stored width, which is why the width and height
		// are clamped above before being looked up.
		String width=String.valueOf(LedProject.getInstance().getPanel().getWidth());;
		spinnerWidth.setSelection(widthAdapter.getPosition(width));
		String height=String.valueOf(LedProject.getInstance().getPanel().getHeight());
		spinnerHeight.setSelection(heightAdapter.getPosition(height));
		
		// The color mode index is one less than the number of colors: 1 color selects 0, 2 select
		// 1, 3 select 2, and an empty list also selects 0.
		if (LedProject.getInstance().getPanel().colorList.size()>=1) {
			spinnerColor.getSpinner().setSelection(LedProject.getInstance().getPanel().colorList.size()-1);
		}else{
			spinnerColor.getSpinner().setSelection(0);
		}
		
		// Setting the line type here does not rebuild the size lists, since the listener skips its
		// first event.
		int select=LedProject.getInstance().getPanel().getRoutingSetting().getAllRoutingSelectIndex();
		spinnerLineType.setSelection(select);
		
		spinnerScanFrequency.setSelection(LedProject.getInstance().getPanel().getScanfquency());
	}
	
	/**
	 * 开始寻找设备
	 */
	private void startFind() {
		// Sends the find command with send type FIND; the reply is not given to a listener but
		// collected by the polling task below.
		byte[] findData = LedProtocol.GetParamData(0);
		LedCommWifi wifi = new LedCommWifi(this);
		wifi.setSendType(WiFiSendTypeDefine.FIND);
		wifi.sendDataList = new ArrayList<byte[]>();
		wifi.sendDataList.add(findData);
		wifi.reciveDataList = new ArrayList<byte[]>();
		wifi.Send();
		
		// The wait runs off the UI thread; the LedCommWifi instance is passed in as params[0].
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					LedCommWifi wifi = (LedCommWifi) params[0];
					// Checks every 500 ms for at most 5000 ms, which is 10 checks, and stops early
					// as soon as a reply is in the list.
					int tryNum = 5000;
					while (tryNum > 0) {
						Thread.sleep(500);
						tryNum -= 500;
						
						if (wifi.reciveDataList.size() > 0) {
							break;
						}
					}
					
					// Only the first reply is used; it is parsed into a panel that then replaces
					// the one in LedProject.
					if (wifi.reciveDataList.size() > 0) {
						byte[] panelData = wifi.reciveDataList.get(0);
						LedPanel panel = LedProject.getInstance().getPanel();
						panel = LedProtocol.GetPanelFromFindDeviceData(panelData, panel);
						LedProject.getInstance().setPanel(panel);
					}
				} catch (Exception e) {
					
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				// The Handler is created in onPostExecute, on the UI thread, so the refresh runs
				// there after 100 ms; it runs even when no reply came and the old panel is kept.
				new Handler().postDelayed(new Runnable() {        
				    public void run() {        
				        UpdateParam();
				        
				        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						String name = wifiInfo.getSSID();
						// The SSID and version text in MainActivity is only updated when connected
						// to a controller network whose name contains ZH-W.
						if (name.length()>1) {
							if (name.contains("ZH-W")) {
								String version = LedProject.getInstance().getPanel().LedVersion;
								mainActivity.txtSsidVesion.setText(name+"\n"+version);
							}
						}
				    }        
				 }, 100);  
			}
		}.execute(wifi);
	}
}
