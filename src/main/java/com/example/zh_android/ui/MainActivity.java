/*
 * Drives the main editing screen for an LED panel project held in the LedProject singleton. The
 * screen shows a 4x-scaled preview of the current program, writes typed text into the current
 * item, and switches between two settings fragments. It also talks to the panel over Wi-Fi.
 * onCreate loads the project and applies the saved language before super.onCreate and
 * setContentView, then binds views and wires every listener. Finding a device runs startFind and
 * then isLoadSendListenerFind, which rebuilds the panel from the reply. A confirmed send runs
 * startSendRunnable and startSend, and when the transfer ends startFind runs again. The static
 * _instance and slideLayout are shared with other classes, so both need onCreate to have run
 * first.
 */
package com.example.zh_android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.DefineWifiSelate;
import com.example.zh_android.shere.MenuFindIndex;
import com.example.zh_android.shere.ShereDefine;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadDataListener;
import com.example.zh_android.thread.IsLoadSendListener;
import com.dalraro.control.DrawDate;
import com.dalraro.control.DrawDial;
import com.dalraro.control.DrawProgramBit;
import com.dalraro.control.DrawText;
import com.dalraro.control.Draw_Time;
import com.dalraro.control.LedItem;
import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.Program;
import com.dalraro.control.Subarea;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.comm.LedControl;
import com.dalraro.control.define.LedCmdType;
import com.dalraro.control.define.RtfToBmpTool;
import com.dalraro.control.define.StringToBmpSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MainActivity extends FragmentActivity {

    /**
     * Set in onCreate and returned by getInstance. The static getEdgeDataByIndex decodes drawables
     * through it, so it is null until the first onCreate.
     */
    private static MainActivity _instance;
    /**
     * Assigned near the end of onCreate. The click, focus and back-key handlers call setWorkState
     * on it: 0 when the text editor is expanded and 1 when the settings area is shown again.
     */
    public static SlideLayout slideLayout;

	/**
	 * Time in milliseconds of the last back press on the last screen, used for
	 * press-twice-to-exit. Example: a press at 10000 stores 10000 and shows a toast. Another press
	 * at 11500 is 1500 ms later, not over 2000, so the app exits.
	 */
	long firstTime = 0;
	private int findAndsendState = 0;
	/**
	 * Handed to fragmentOldSet. When that fragment reports completion, it brings fragment_set back
	 * and reloads the controls through updateParam.
	 */
	private IsLoadDataListener isloadDataListener;
	/**
	 * Receives the reply to startFind's parameter request and copies the device's panel data into
	 * the project.
	 */
	private IsLoadSendListener isLoadSendListenerFind;
	/**
	 * Receives the reply to checkLedModel's version request and only lets the send start when the
	 * device model matches the project's model.
	 */
	private IsLoadSendListener isLoadSendListenerSend;
	/**
	 * Runs after startSend's transfer completes and starts a new find, so the panel data shown
	 * reflects the device.
	 */
	private IsLoadSendListener isLoadSendListenerSendOver;
	/**
	 * Used to post hideKeyboard from the collapse handlers.
	 */
	private Handler handler;
	/**
	 * Used to post startSendRunnable from the model check and from onActivityResult.
	 */
	private Handler handlerSend;
	private WifiConnectionCheck wifiCon;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private Context mContext;
	private View viewFragmentSet;
	private View viewFragmentOldSet;
	private LinearLayout layoutFind;
	/**
	 * Display size in pixels, read in onCreate from the default display and passed on to
	 * fragmentSet and slideLayout.
	 */
	private int screenWidth;
	private int screenHeight;
	private InputMethodManager imm;
	
	/**
	 * Hides the soft keyboard for editText's window. It relies on imm and editText, which onCreate
	 * assigns before any handler that posts this can run.
	 */
	Runnable hideKeyboard = new Runnable() {
        public void run() {  
        	imm.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };
    
    /**
     * Runs startSend. It is posted so the send starts outside the Wi-Fi callback that
     * triggers it.
     */
    Runnable startSendRunnable = new Runnable() {
        public void run() {  
        	startSend();
        }
    };
    
    
	private FragmentSet fragmentSet;
	private FragmentOldSet fragmentOldSet;
	private ImageButton imbtnUp;
	private ImageButton imbtnDown;
	private EditText editText;
	private Button btnSend;
	private Button btnFind;
	private Button btnTime;
	private Button btnShrinkage;
	private Button btnFragmentSet;
	private Button btnFragmentOldSet;
	private ImageButton imbtnColok;
	private ImageButton imbtnReturn;
	private ImageButton imbtnMenu;

	private LinearLayout linearSet;
	private LinearLayout layoutImage;
	private ImageView imageView;
	public TextView txtSsidVesion;
	private TextView itemDescription;
	public ImageView iv_program_bit;	
	private ItemEditeProgram itemEditeProgram;
	/**
	 * Filled at the start of onCreate. Index 0 holds 0, and indexes 1 to 13 hold runborder0 to
	 * runborder12 in order.
	 */
	public static int bprderImageId[];

	
	/**
	 * Hides and then shows fragment_set in one transaction, which leaves it visible and does not
	 * touch fragment_old_set. It needs fm, so it can only run after onCreate.
	 */
	void reatchFragment()
	{
		ft = getSupportFragmentManager().beginTransaction();
		ft.hide(fm.findFragmentById(R.id.fragment_set));
		ft.show(fm.findFragmentById(R.id.fragment_set));
		ft.commit();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The array is built before anything else so that it exists as soon as _instance is
		// published.
		bprderImageId = new int[] {
			0,
			R.drawable.runborder0,
			R.drawable.runborder1,
			R.drawable.runborder2,
			R.drawable.runborder3,
			R.drawable.runborder4,
			R.drawable.runborder5,
			R.drawable.runborder6,
			R.drawable.runborder7,
			R.drawable.runborder8,
			R.drawable.runborder9,
			R.drawable.runborder10,
			R.drawable.runborder11,
			R.drawable.runborder12
		};
		mContext = this;
		_instance = this;

		// Creates the font folder and refreshes the font name list before the project is loaded.
		// synchronizationProgram later indexes that list by font index.
		InitAppConfig();
		Context cont = getApplicationContext();
		// staticContent is set here, again in initLedProject and again in initLanguage. The last
		// write, after the locale change, is the one the editText hint shows.
		StringToBmpSetting.staticContent = mContext.getString(R.string.click_on_the_input);
		
		// The save path and the temp path are set before initLedProject calls loadProject.
		LedProject.getInstance().setSavePath(cont.getFilesDir().getPath());
		setTempPath(cont.getFilesDir().getPath());		
		initLedProject();
		
		// Runs before setContentView, so the layout inflates with the saved locale. editText is
		// still null here, so its hint is applied further down instead.
		initLanguage();
        
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		fm = getSupportFragmentManager();
		// The starting state hides both settings fragments and then shows fragment_set, so only
		// fragment_set is visible.
		ft = getSupportFragmentManager().beginTransaction();
		
		ft.setCustomAnimations(android.R.anim.fade_in,
				android.R.anim.fade_out);
		ft.hide(fm.findFragmentById(R.id.fragment_set));
		ft.hide(fm.findFragmentById(R.id.fragment_old_set));
		ft.show(fm.findFragmentById(R.id.fragment_set));
		
		ft.commit();    
		
        layoutImage = (LinearLayout) findViewById(R.id.layout_image);
        // Fills the Draw_Time bitmap tables before the first drawDisplay at the end of onCreate.
        initDateStaticBitmap();		       
        imageView = (ImageView) findViewById(R.id.imageView);
		btnFragmentSet = (Button) findViewById(R.id.btnFragment_set);
		btnFragmentOldSet = (Button) findViewById(R.id.btnFragment_old_set);
		imbtnReturn = (ImageButton) findViewById(R.id.imbtn_return);
		imbtnMenu = (ImageButton) findViewById(R.id.imbtn_menum);
        btnShrinkage = (Button) findViewById(R.id.btnShrinkage);
        linearSet = (LinearLayout) findViewById(R.id.linearSet);
        imbtnColok = (ImageButton) findViewById(R.id.btnClock);
        btnTime = (Button) findViewById(R.id.btnTime);
        imbtnUp = (ImageButton) findViewById(R.id.btnUp);
		imbtnDown = (ImageButton) findViewById(R.id.btnDown);
		btnFind = (Button) findViewById(R.id.btnFind);
		btnSend = (Button) findViewById(R.id.btnSend);
		editText = (EditText) findViewById(R.id.editText1);
		// Uses the staticContent value left by initLanguage, which is in the chosen language.
		editText.setHint(StringToBmpSetting.staticContent);
		txtSsidVesion = (TextView) findViewById(R.id.txt_ssid_vesion);		
		fragmentSet = (FragmentSet) fm.findFragmentById(R.id.fragment_set);
		fragmentOldSet = (FragmentOldSet) fm.findFragmentById(R.id.fragment_old_set);
		layoutFind = (LinearLayout) findViewById(R.id.linear_find);
		fragmentSet.setImageView(imageView);
		
        viewFragmentSet = findViewById(R.id.viewFragment_set);
        viewFragmentOldSet = findViewById(R.id.viewFragment_old_set);
        
        itemDescription = (TextView) findViewById(R.id.item_description);
        iv_program_bit = (ImageView) findViewById(R.id.iv_program_bit);
        wifiCon = new WifiConnectionCheck(this);
		wifiCon.chackAndOpenWifi();
		handler = new Handler();
		handlerSend = new Handler();
		imm = ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));
		
		// Runs before the TextWatcher is registered, so the setText inside updateParam does not
		// write back into the item or redraw here.
		updateParam();
        
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutImage
				.getLayoutParams();
		// The image area takes a fifth of the screen height. For example, a 1920-pixel-high screen
		// gives 384 pixels.
		linearParams.height = screenHeight / 5;
		fragmentSet.setLayoutImage(linearParams);
        fragmentSet.setScreenWidth(screenWidth);
        fragmentSet.setScreenHeight(screenHeight);
        
		// The collapsed editor shows 2 lines. The expand paths raise this to 100, and the collapse
		// paths set it back to 2.
		editText.setMaxLines(2);
		// Adds a dial only to a panel at least 48 wide and wider than tall. A 32x16 panel fails
		// the first check, and a 64x64 panel fails the second. A 96x32 panel reaches setDial,
		// whose false result shows add_one_clock.
		imbtnColok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					if(LedProject.getInstance().getPanel().getWidth()<48)
					{
						Toast.makeText(mContext,mContext.getString(R.string.width_too_small_toaddial), Toast.LENGTH_SHORT).show();
					}
					else if(LedProject.getInstance().getPanel().getWidth()<=LedProject.getInstance().getPanel().getHeight())
					{
						Toast.makeText(mContext, mContext.getString(R.string.heighoverwidth), Toast.LENGTH_SHORT).show();
					}					
					else if(LedProject.getInstance().getPanel().getItem().setDial())
					{
						drawDisplay();
					}
					else
					{
						Toast.makeText(mContext,mContext.getString(R.string.add_one_clock), Toast.LENGTH_SHORT).show();
					}	
			}
		});
		// The required width is 127, or DrawDate's minimum width for type 0 when dateLineStyle is
		// 0. With style 1, a 120-wide panel is refused. synchronizationProgram only adds the date
		// part when the width is over 127.
		btnTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int minWidth = 127;
				DrawDate date= new DrawDate(MainActivity.this);
				if(LedProject.getInstance().getPanel().dateLineStyle == 0)
				{
					date.setmType(0);
					minWidth = date.getMinWidth();
				}
				if(LedProject.getInstance().getPanel().getWidth()<minWidth)
				{
					Toast.makeText(mContext,mContext.getString(R.string.width_too_small_toadclock), Toast.LENGTH_SHORT).show();
				}	
				else if(LedProject.getInstance().getPanel().getItem().setClock())
				{
					drawDisplay();
				}
				else
				{
					Toast.makeText(mContext,mContext.getString(R.string.add_one_clock), Toast.LENGTH_SHORT).show();
				}	
			}
		});		
		// Calls setUp and then redraws the preview. imbtnDown does the same with setDown.
		imbtnUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LedProject.getInstance().getPanel().getItem().setUp();
				drawDisplay();
			}
		});
		imbtnDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LedProject.getInstance().getPanel().getItem().setDown();
				drawDisplay();
			}
		});		
		// The editText click, the focus gain and the expand branch of btnShrinkage run the same
		// five steps. Keep them in step with each other.
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				linearSet.setVisibility(View.GONE);
				imbtnReturn.setVisibility(View.VISIBLE);
				btnShrinkage.setText(R.string.pack_down);
				slideLayout.setWorkState(0);
				editText.setMaxLines(100);
			}
		});
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					linearSet.setVisibility(View.GONE);
					imbtnReturn.setVisibility(View.VISIBLE);
					btnShrinkage.setText(R.string.pack_down);
					editText.setMaxLines(100);
					slideLayout.setWorkState(0);
				}
			}
		});	
		// Every text change is written into the current item and redraws the preview. A setText
		// from updateParam also lands here once this watcher is registered.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				LedProject.getInstance().getPanel().getItem().setText(str);
				drawDisplay();				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// white2 marks the selected tab and white1 the other one. The two fragment handlers swap
		// these colors.
		btnFragmentSet.setBackgroundColor(mContext.getResources().getColor(R.color.white2));
		btnFragmentSet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only acts when fragment_set is hidden, so tapping the tab that is already
				// selected does nothing. The find row is shown together with this fragment.
				if (fm.findFragmentById(R.id.fragment_set).isHidden()) {
					ft = getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					ft.hide(fm.findFragmentById(R.id.fragment_set));
					ft.hide(fm.findFragmentById(R.id.fragment_old_set));
					ft.show(fm.findFragmentById(R.id.fragment_set));
					ft.commit();
					btnFragmentSet.setBackgroundColor(mContext.getResources().getColor(R.color.white2));
					btnFragmentOldSet.setBackgroundColor(mContext.getResources().getColor(R.color.white1));
					layoutFind.setVisibility(View.VISIBLE);
				}				
			}
		});
		
		btnFragmentOldSet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This shows fragment_old_set, restarts its view and hides the find row, which
				// only belongs with fragment_set.
				if (fm.findFragmentById(R.id.fragment_old_set).isHidden()) {
					ft = getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					ft.hide(fm.findFragmentById(R.id.fragment_set));
					ft.hide(fm.findFragmentById(R.id.fragment_old_set));
					ft.show(fm.findFragmentById(R.id.fragment_old_set));
					ft.commit();
					btnFragmentSet.setBackgroundColor(mContext.getResources().getColor(R.color.white1));
					btnFragmentOldSet.setBackgroundColor(mContext.getResources().getColor(R.color.white2));
					fragmentOldSet.reStartView();
					layoutFind.setVisibility(View.GONE);
				}
				
			}
		});
		
	    fragmentSet.setMainActivity(this);
	    
		// The menu opens for a result. onActivityResult ends the app when MENU_SHOW comes back
		// with APP_EXIT.
		imbtnMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,MenuActivity.class);  
				startActivityForResult(intent, MenuFindIndex.MENU_SHOW);
			}
		});
		
	    // Collapses the editor: hides the keyboard, moves the cursor to the start, shows the
	    // settings row and sets the work state back to 1.
	    imbtnReturn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				handler.post(hideKeyboard);
				editText.setSelection(0);
				linearSet.setVisibility(View.VISIBLE);
				btnShrinkage.setText(R.string.pack_up);
				imbtnReturn.setVisibility(View.INVISIBLE);
				slideLayout.setWorkState(1);
				editText.setMaxLines(2);
			}
		});
		
		// Toggles on linearSet.isShown. Settings visible means expand the editor; otherwise
		// collapse it with the same steps as the return button.
		btnShrinkage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.post(hideKeyboard);
				if (linearSet.isShown()) {	
					linearSet.setVisibility(View.GONE);
					imbtnReturn.setVisibility(View.VISIBLE);
					btnShrinkage.setText(R.string.pack_down);
					slideLayout.setWorkState(0);
					editText.setMaxLines(100);
				} else {
					editText.setSelection(0);
					linearSet.setVisibility(View.VISIBLE);
					imbtnReturn.setVisibility(View.INVISIBLE);
					btnShrinkage.setText(R.string.pack_up);
					slideLayout.setWorkState(1);
					editText.setMaxLines(2);
				}
			}
		});
		// Finding needs connection state 1 and an SSID that contains "ZH-W". Otherwise the network
		// dialog is shown. getSSID may return the name wrapped in quotes, and contains still
		// matches it.
		btnFind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int state = WifiConnectionCheck.getConnectWifiState();
				if(state != 1)
				{
					setNetWork(MainActivity.this);
				}
				else
				{
					WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);  
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if(!wifiInfo.getSSID().contains("ZH-W"))
					{
						setNetWork(MainActivity.this);
					}	
					else
					{
						startFind();
					}
				}
			}
		});		
		// Before anything is sent, each item gets its parent panel and, when its edge index is
		// above 0, a border bitmap from getEdgeDataByIndex. Then it is redrawn. A project with an
		// empty item is refused. With state 1, the button is disabled until sendOK or sendError,
		// history and project are saved, and synchronizationProgram rebuilds Program. Then the
		// loading view opens and LedControl.Send executes.
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 		
				for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
				{
					LedItem item = LedProject.getInstance().getPanel().itemList.get(i);
					item.setParentPanel(LedProject.getInstance().getPanel());
					if(item.getEdgeIndex()>0)
					{
						 Bitmap bitmap = getEdgeDataByIndex(item.getEdgeIndex());
						 item.setEdge(true);
						 item.setEdgeData(bitmap, item.getEdgeIndex());
					}
					else
					{
						item.setEdge(false);
					}
					item.ReDraw();
				}
				if(HasEmptyItem())
				{
					Toast.makeText(MainActivity.this, "有空的节目，请删除空节目继续", Toast.LENGTH_SHORT).show();
				}
				else
				{
					int state = WifiConnectionCheck.getConnectWifiState();
					if(state == 1)
					{
						btnSend.setEnabled(false);
						LedProject.getInstance().addHistory();
						LedProject.getInstance().saveProject();
						
						synchronizationProgram();
						Loading loading = Loading.getLoading(MainActivity.this);
						loading.showLoading();	
						LedControl.Send send = new LedControl.Send();
						send.execute();
					}
					else
					{
						setNetWork(MainActivity.this);
					}
				}
			}
		});
		
		// The type and value arguments are not read. Any completion returns to fragment_set and
		// reloads the controls from the project.
		isloadDataListener = new IsLoadDataListener() {

			@Override
			public void loadComplete(int type, int value) {
				ft = getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(android.R.anim.fade_in,
						android.R.anim.fade_out);
				ft.hide(fm.findFragmentById(R.id.fragment_set));
				ft.hide(fm.findFragmentById(R.id.fragment_old_set));
				ft.show(fm.findFragmentById(R.id.fragment_set));
				ft.commit();
				layoutFind.setVisibility(View.VISIBLE);
				updateParam();
			}
		};
		fragmentOldSet.setIsloadDataListener(isloadDataListener);
		
		// Only the first reply packet is parsed. LedProtocol fills the current panel from it, and
		// the result is stored back as the project panel. The label then shows the live SSID and
		// the device version. An empty reply list shows looking_to_failure.
		isLoadSendListenerFind  = new IsLoadSendListener() {
			@Override
			public void loadComplete(LedCommWifi wifi) {
				if (wifi.reciveDataList.size() > 0) {
					byte[] mByte = wifi.reciveDataList.get(0);
					LedPanel panel = LedProject.getInstance().getPanel();
					panel = LedProtocol.GetPanelFromFindDeviceData(mByte,panel);
					LedProject.getInstance().setPanel(panel);
					
					
					WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);  
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					String ssid = wifiInfo.getSSID();
					String verString = LedProject.getInstance().getPanel().LedVersion;
					txtSsidVesion.setText( ssid+"\n"+verString);
					
					drawDisplay();
					fragmentSet.setFontColorSpinnerHide(LedProject.getInstance().getPanel().colorList.size()<=1?false:true);
				} else {
					Toast.makeText(MainActivity.this, getResources().getString(R.string.looking_to_failure), Toast.LENGTH_SHORT).show();
				}
			}
		};
                 
		// The model name is read from reply bytes 11 to 18, with spaces dropped wherever they
		// occur. Example: bytes "AB12    " give "AB12", which is compared with the project's
		// LedModel. The reply must hold at least 19 bytes, or the read goes past the array. An
		// empty reply list shows wifi_not_connected.
		isLoadSendListenerSend = new IsLoadSendListener() {
			@Override
			public void loadComplete(LedCommWifi wifi) {	
				String nowModel = LedProject.getInstance().getPanel().LedModel;
				String tempModel="";
				
				if(wifi.reciveDataList.size()>0)
				{
					byte[] mByte = wifi.reciveDataList.get(0);
					int i=0;
					int numIndex = 11;
					for(i=0;i<8;i++)
					{
						if(mByte[numIndex+i]!=' ')
						{
							tempModel += (char)mByte[numIndex+i];
						}
					}
					// The send only goes ahead when the device's model matches the model the
					// project was built for. On a match, startSendRunnable is posted.
					if(tempModel.equals(nowModel))
					{
						handlerSend.post(startSendRunnable);	
					}
					else
					{
						Toast.makeText(MainActivity.this, getResources().getString(R.string.model_does_not_match), Toast.LENGTH_SHORT).show();
					}
					/***********检测屏幕型号End**************************/
				}
				else
				{
					Toast.makeText(MainActivity.this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
				}
			}
		};	
		isLoadSendListenerSendOver = new IsLoadSendListener() {
			@Override
			public void loadComplete(LedCommWifi wifi) {	
				startFind();
			}
		};	
		
		// Collapses the editor like the return button, resets the delete mode flag to 0, and snaps
		// both slide layouts back to their first screen and selection.
		itemDescription.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				handler.post(hideKeyboard);
				editText.setSelection(0);
				linearSet.setVisibility(View.VISIBLE);
				btnShrinkage.setText(R.string.pack_up);
				imbtnReturn.setVisibility(View.INVISIBLE);
				slideLayout.setWorkState(1);
				editText.setMaxLines(2);
				ItemEditeProgram.isDeleteModel=0;
				slideLayout.snapToScreen(1,0);
				ProgramManage.slideLayout.setcurrectScreen(0);
				ProgramManage.setCurrectSelect(0);	
			}
		});	
		
		// Assigned last. Every handler above that uses it can only run after onCreate has
		// returned.
		slideLayout = (SlideLayout)findViewById(R.id.slidelayout);
		slideLayout.setScreenWidth(screenWidth);
		slideLayout.setmMainActivity(this);
		drawDisplay();
	}
	
	/**
	 * Draws the current program into a bitmap and sizes the preview at 4 pixels per LED. For
	 * example, a 64x32 panel becomes a 256x128 view. Each edit handler calls this to refresh the
	 * preview.
	 */
	public void drawDisplay()
	{
		DrawProgramBit drawProgramBit = new DrawProgramBit();
		iv_program_bit.setImageBitmap(drawProgramBit.drawCurrentProgram());
		LinearLayout.LayoutParams layoutParams = (LayoutParams) iv_program_bit.getLayoutParams();
		layoutParams.height = LedProject.getInstance().getPanel().getHeight() * 4;
		layoutParams.width = LedProject.getInstance().getPanel().getWidth() * 4;
        iv_program_bit.setLayoutParams(layoutParams);
	}	
	@Override
	protected void onStart() {
		super.onStart();
		drawDisplay();
	}
	/**
	 * Every resource lookup in this activity goes through this override. When the system font
	 * scale is not 1, the configuration is reset to defaults, so text is not scaled by the system
	 * setting.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
	     if(config.fontScale!=1)//非默认值
	     {
	         Configuration newConfig = new Configuration();
	         newConfig.setToDefaults();//设置默认
	         res.updateConfiguration(newConfig, res.getDisplayMetrics());
	     }
	     return res;
	}
	
	/**
	 * Maps an edge index to a border drawable. Indexes 0 and 1 give runborder0, 2 to 12 give
	 * runborder of one less (for example, 5 gives runborder4), and anything else gives
	 * runborder12. Each call decodes a new bitmap through getInstance, so an activity must exist
	 * first.
	 */
	public static  Bitmap getEdgeDataByIndex(int pEdgeIndex)
	{
		 Bitmap b;
		 if(pEdgeIndex==0)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder0);
		 }
		 else if(pEdgeIndex==1)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder0);
		 }
		 else if(pEdgeIndex==2)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder1);
		 }
		 else if(pEdgeIndex==3)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder2);
		 }
		 else if(pEdgeIndex==4)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder3);
		 }
		 else if(pEdgeIndex==5)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder4);
		 }
		 else if(pEdgeIndex==6)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder5);
		 }
		 else if(pEdgeIndex==7)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder6);
		 }
		 else if(pEdgeIndex==8)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder7);
		 }
		 else if(pEdgeIndex==9)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder8);
		 }
		 else if(pEdgeIndex==10)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder9);
		 }
		 else if(pEdgeIndex==11)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder10);
		 }
		 else if(pEdgeIndex==12)
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder11);
		 }
		 else
		 {
			 b = BitmapFactory.decodeResource(getInstance().getResources(), R.drawable.runborder12);
		 }			 
		 return b;
	 }
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the settings fragment's alert when the activity leaves the foreground.
		fragmentSet.alert.cancel();
	}
	/**
	 * An item counts as empty when its content is "" and it has no time type. It also counts when
	 * the content is "" and the panel's date, week and time styles are all 0. A Dial or Clock item
	 * is never empty, and the check goes on with the next item.
	 */
	protected boolean HasEmptyItem()
	{
		for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
		{
			LedItem item = LedProject.getInstance().getPanel().itemList.get(i);
			String Str = item.getContentSetting().getContent();
			String timeType = item.getTimeSubareaType();
			// getTimeSubareaType must not return null for any item, since equals is called on it.
			if(timeType.equals("Dial") ||timeType.equals("Clock") )
			{
				continue;
			}
			if( Str.equals("")  & timeType.equals("") )
			{
				return true;
			}
			// On booleans, & evaluates both sides and gives the same result as &&.
			boolean b = (Str.equals("") 
					& LedProject.getInstance().getPanel().dateDateStyle==0
					& LedProject.getInstance().getPanel().dateWeekStyle==0 );
			if(LedProject.getInstance().getPanel().dateTimeStyle==0
					& b
					)
			{
				return true;
			}			
		}
		return false;
	}	
	/**
	 * Sets RtfToBmpTool.StoragePath. It is a fixed external path when storage is mounted, or
	 * TempData under pPath otherwise. mkdirs on a path ending in temp.txt creates TempData and a
	 * directory named temp.txt inside it. AppExit deletes this whole tree.
	 */
	@SuppressLint("SdCardPath")
	private void setTempPath(String pPath)
	{
		//以下代码 锁定   RtfToBmpTool的 StoragePath
		if (Environment.getExternalStorageState().equals(
	    		Environment.MEDIA_MOUNTED))
	    {
	    	 RtfToBmpTool.StoragePath =  "/sdcard/LedMobile/TempData/";
	    	 File f = new File("/sdcard/LedMobile/TempData/temp.txt");
	    	 if(!f.exists())f.mkdirs();

	    }else
		{
	    	RtfToBmpTool.StoragePath= pPath+"/TempData/";
	    	File f = new File(pPath+ "/TempData/temp.txt");
	    	if(!f.exists())f.mkdirs();
		}
	}
	
	/**
	 * The project must be loaded before initLanguage, which reads the saved language index from
	 * it.
	 */
	private void initLedProject()
	{ 
		StringToBmpSetting.staticContent = mContext.getString(R.string.click_on_the_input);		
		LedProject.getInstance().loadProject();		
	}
	
	/**
	 * Returns the most recently created instance, or null before any onCreate.
	 */
	public static MainActivity getInstance()
	{
		return _instance;
	}
	
	/**
	 * Fills Draw_Time's static tables: 12 month images, 10 digit images, 7 weekday images and 5
	 * unit images. Index i matches the two-digit suffix of its drawable. These must exist before
	 * any date or time item is drawn.
	 */
	public void initDateStaticBitmap()
	{
		//静态数据
		Draw_Time.static_bit_Month = new Bitmap[12];
		Draw_Time.static_bit_Month[0] = BitmapFactory.decodeResource(getResources(), R.drawable.month00);
		Draw_Time.static_bit_Month[1] = BitmapFactory.decodeResource(getResources(), R.drawable.month01);
		Draw_Time.static_bit_Month[2] = BitmapFactory.decodeResource(getResources(), R.drawable.month02);
		Draw_Time.static_bit_Month[3] = BitmapFactory.decodeResource(getResources(), R.drawable.month03);
		Draw_Time.static_bit_Month[4] = BitmapFactory.decodeResource(getResources(), R.drawable.month04);
		Draw_Time.static_bit_Month[5] = BitmapFactory.decodeResource(getResources(), R.drawable.month05);
		Draw_Time.static_bit_Month[6] = BitmapFactory.decodeResource(getResources(), R.drawable.month06);
		Draw_Time.static_bit_Month[7] = BitmapFactory.decodeResource(getResources(), R.drawable.month07);
		Draw_Time.static_bit_Month[8] = BitmapFactory.decodeResource(getResources(), R.drawable.month08);
		Draw_Time.static_bit_Month[9] = BitmapFactory.decodeResource(getResources(), R.drawable.month09);
		Draw_Time.static_bit_Month[10] = BitmapFactory.decodeResource(getResources(), R.drawable.month10);
		Draw_Time.static_bit_Month[11] = BitmapFactory.decodeResource(getResources(), R.drawable.month11);
		
		Draw_Time.static_bit_Number =new Bitmap[10];
		Draw_Time.static_bit_Number[0] = BitmapFactory.decodeResource(getResources(), R.drawable.number00);
		Draw_Time.static_bit_Number[1]= BitmapFactory.decodeResource(getResources(), R.drawable.number01);
		Draw_Time.static_bit_Number[2] = BitmapFactory.decodeResource(getResources(), R.drawable.number02);
		Draw_Time.static_bit_Number[3] = BitmapFactory.decodeResource(getResources(), R.drawable.number03);
		Draw_Time.static_bit_Number[4] = BitmapFactory.decodeResource(getResources(), R.drawable.number04);
		Draw_Time.static_bit_Number[5] = BitmapFactory.decodeResource(getResources(), R.drawable.number05);
		Draw_Time.static_bit_Number[6] = BitmapFactory.decodeResource(getResources(), R.drawable.number06);
		Draw_Time.static_bit_Number[7] = BitmapFactory.decodeResource(getResources(), R.drawable.number07);
		Draw_Time.static_bit_Number[8] = BitmapFactory.decodeResource(getResources(), R.drawable.number08);
		Draw_Time.static_bit_Number[9] = BitmapFactory.decodeResource(getResources(), R.drawable.number09);

		Draw_Time.static_bit_Week = new Bitmap[7];
		Draw_Time.static_bit_Week[0] = BitmapFactory.decodeResource(getResources(), R.drawable.week00);
		Draw_Time.static_bit_Week[1] = BitmapFactory.decodeResource(getResources(), R.drawable.week01);
		Draw_Time.static_bit_Week[2] = BitmapFactory.decodeResource(getResources(), R.drawable.week02);
		Draw_Time.static_bit_Week[3] = BitmapFactory.decodeResource(getResources(), R.drawable.week03);
		Draw_Time.static_bit_Week[4] = BitmapFactory.decodeResource(getResources(), R.drawable.week04);
		Draw_Time.static_bit_Week[5] = BitmapFactory.decodeResource(getResources(), R.drawable.week05);
		Draw_Time.static_bit_Week[6] = BitmapFactory.decodeResource(getResources(), R.drawable.week06);
		
		Draw_Time.static_dayUnit  = BitmapFactory.decodeResource(getResources(), R.drawable.unit_day);
		Draw_Time.static_hourUnit  = BitmapFactory.decodeResource(getResources(), R.drawable.unit_hour);
		Draw_Time.static_minuteUnit  = BitmapFactory.decodeResource(getResources(), R.drawable.unit_minute);
		Draw_Time.static_secondUnit  = BitmapFactory.decodeResource(getResources(), R.drawable.unit_second);
		Draw_Time.static_yearUnit  = BitmapFactory.decodeResource(getResources(), R.drawable.unit_year);
	}
	
	/**
	 * Copies the current item's settings into the text box, labels and fragmentSet controls. Once
	 * the TextWatcher is registered, the setText here writes the same text back into the item and
	 * redraws.
	 */
	public void updateParam() {
		txtSsidVesion.setText( LedProject.getInstance().getPanel().getSsid()+"\n"+LedProject.getInstance().getPanel().LedVersion );
		String str = LedProject.getInstance().getPanel().getItem().getText();
		itemDescription.setText(getResources().getString(R.string.led_name_item)+String.valueOf(LedProject.getInstance().getPanel().getItem().getItemName())+" ▼");
		editText.setText(str.toCharArray(), 0, str.length());
		fragmentSet.setFontSize();
		fragmentSet.txtFontSize
				.setText(""
						+ (int) LedProject.getInstance().getPanel()
								.getItem().getContentSetting().getFontSize());
		
		fragmentSet
				.setNewSpinnerFont(LedProject.getInstance().getPanel()
						.getItem().getContentSetting().getFontIndex());

		// Colors map to spinner positions: red 0, yellow 1, green 2, blue 3, rgb(255,0,255) 4,
		// rgb(0,255,255) 5 and white 6. Any other color leaves the spinner as it was.
		if (LedProject.getInstance().getPanel().getItem()
				.getContentSetting().getColor() == Color.RED)
			fragmentSet.setNewSpinnerColor(0);
		else if (LedProject.getInstance().getPanel().getItem()
				.getContentSetting().getColor() == Color.YELLOW)
			fragmentSet.setNewSpinnerColor(1);
		else if (LedProject.getInstance().getPanel().getItem()
				.getContentSetting().getColor() == Color.GREEN)
			fragmentSet.setNewSpinnerColor(2);
		else if (LedProject.getInstance().getPanel().getItem()
				.getContentSetting().getColor() == Color.BLUE)
			fragmentSet.setNewSpinnerColor(3);
		else if (LedProject.getInstance().getPanel().getItem()
				.getContentSetting().getColor() == Color.rgb(255, 0, 255))
			fragmentSet.setNewSpinnerColor(4);
		else if (LedProject.getInstance().getPanel().getItem()
				.getContentSetting().getColor() == Color.rgb(0, 255, 255))
			fragmentSet.setNewSpinnerColor(5);
		else if (LedProject.getInstance().getPanel().getItem()
				.getContentSetting().getColor() == Color.WHITE)
			fragmentSet.setNewSpinnerColor(6);

		fragmentSet.setNewSpinnerInType(LedProject.getInstance().getPanel()
				.getItem().getEntryEffect());

		fragmentSet.setNewSpinnerSpeed(LedProject.getInstance().getPanel()
				.getItem().getEntrySpeed());

		fragmentSet.setNewSpinnerStopTime(LedProject.getInstance().getPanel()
				.getItem().getContentSetting().getStayIndex());

		fragmentSet.setNewSpinnerRowSpace(LedProject.getInstance().getPanel()
				.getItem().getContentSetting().getRowspace());

		fragmentSet
				.setNewSpinnerCharacterSpace(LedProject.getInstance()
						.getPanel().getItem().getContentSetting()
						.getCharacterspace());

		fragmentSet.setNewSpinnerBorder(LedProject.getInstance().getPanel()
				.getItem().getEdgeIndex());
		fragmentSet.setBorderState(LedProject.getInstance().getPanel().getItem().getEdgeModel());
		fragmentSet.setFontBState(LedProject.getInstance().getPanel().getItem().getContentSetting().isBold());
		fragmentSet.setFontTState(LedProject.getInstance().getPanel().getItem().getContentSetting().isTrans90());
		// The color spinner flag is true only when the panel has more than one color. With exactly
		// one color, the item color is set to red.
		fragmentSet.setFontColorSpinnerHide(LedProject.getInstance().getPanel().colorList.size()>1?true:false);
		if(LedProject.getInstance().getPanel().colorList.size()==1)
		{	
			LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.RED);
		}
	}	
	/**
	 * Redraws the panel, loads it into LedProtocol and builds the full data list and its length.
	 * When allDataLength exceeds the maximum storage length for the panel's model, a toast is
	 * shown instead of sending. Otherwise the data goes out as a SEND, and the finish listener
	 * starts a new find.
	 */
	private void startSend() {
		LedProject.getInstance().getPanel().Redraw();			
		LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
		LedProtocol.getInstance().GetAllData();
		if(LedProtocol.getInstance().allDataLength>LedProject.getInstance().getMaxStorgeLength(LedProject.getInstance().getPanel().LedModel))
		{
			Toast.makeText(this, "内容过多,已超出存储器大小", Toast.LENGTH_SHORT).show();
		}
		else
		{
			LedCommWifi wifi = new LedCommWifi(this);
			wifi.setSendType(WiFiSendTypeDefine.SEND);
			wifi.sendDataList = LedProtocol.getInstance().dataList;
			wifi.reciveDataList = new ArrayList<byte[]>();			
			wifi.setIsLoadSendListenerOver(isLoadSendListenerSendOver);
			wifi.Send();
		}
	}
	
	/**
	 * Sends a single Read_Version command. isLoadSendListenerSend checks the returned model and,
	 * on a match, posts startSendRunnable.
	 */
	public void checkLedModel()
	{
		byte[] readData = LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Read_Version);
		LedCommWifi wifi = new LedCommWifi(mContext);
		wifi.sendDataList= new ArrayList<byte[]>();
		wifi.reciveDataList = new ArrayList<byte[]>();
		wifi.sendDataList.add(readData);
		wifi.setIsLoadSendListener(isLoadSendListenerSend);
		wifi.Send();
	}
	
	/**
	 * A successful MAIN_FIND result with current Wi-Fi state 1 starts a find. A successful
	 * MAIN_SEND result adds a history entry and posts startSendRunnable directly, without the
	 * model check. An APP_EXIT result from the menu ends the app.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==DefineWifiSelate.MAIN_FIND && resultCode==DefineWifiSelate.WIFISUCCEED)
		{
			int state = WifiConnectionCheck.getCurrectWifiState();
			if(state == 1)
			{
				startFind();
			}
			else
			{
				Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();	
			}		
		}
		else if(requestCode==DefineWifiSelate.MAIN_SEND && resultCode==DefineWifiSelate.WIFISUCCEED)
		{
			int state = WifiConnectionCheck.getCurrectWifiState();
			if(state == 1)
			{						
				LedProject.getInstance().addHistory();					
				handlerSend.post(startSendRunnable);							
			}
			else
			{
				Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();	
			}	
		}	
		else if(requestCode==MenuFindIndex.MENU_SHOW && resultCode==MenuFindIndex.APP_EXIT)
		{
			AppExit();
		}
	}
	
	/**
	 * On return from another activity, the color spinner flag and the font spinner are refreshed,
	 * and the preview is redrawn. The font list may differ by then. A single-color panel forces
	 * the item color to red, as in updateParam.
	 */
	@Override
	protected void onRestart() {			
		if(fragmentSet!=null)
		{
			fragmentSet.setFontColorSpinnerHide(LedProject.getInstance().getPanel().colorList.size()>1?true:false);
			if(LedProject.getInstance().getPanel().colorList.size()==1)
			{
				LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.RED);
			}
			fragmentSet.upDateFontSpinner();
			drawDisplay();
		}
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected boolean onPrepareOptionsPanel(View view, Menu menu) {
		return super.onPrepareOptionsPanel(view, menu);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * When the editor is expanded, Back collapses it. When slideLayout is on screen 0, it snaps
	 * back. Otherwise it applies the two-press exit. The menu key opens MenuActivity only on
	 * screen 1. Back and menu always return true, so they are consumed. Any other key goes to the
	 * default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isup = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (!linearSet.isShown()) {
				editText.setSelection(0);
				linearSet.setVisibility(View.VISIBLE);
				imbtnReturn.setVisibility(View.INVISIBLE);
				btnShrinkage.setText(R.string.pack_up);
				slideLayout.setWorkState(1);
				editText.setMaxLines(2);
			} else {
				if(slideLayout.getmCurrentScreen() == 0)
				{
					slideLayout.snapToScreen(0,1);
				}
				else
				{
					long secondTime = System.currentTimeMillis();						
					if (secondTime - firstTime > 2000) 
					{                                                  
						Toast.makeText(this, getResources().getString(R.string.again_according_to_exit_the_app), Toast.LENGTH_SHORT).show();
						firstTime = secondTime;              
					} 
					else
					{                                                      
						AppExit();
					}
				}
			}
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			if(slideLayout.getmCurrentScreen() == 1)
			{
				Intent intent = new Intent(this,MenuActivity.class);  
				startActivityForResult(intent, MenuFindIndex.MENU_SHOW);
			}
		}
		else {
			
			isup= super.onKeyDown(keyCode, event);
		}
		return isup;
	}	
	/**
	 * Creates the font folder with mkdir, which needs its parent to exist. Then it reloads the
	 * font name list.
	 */
	private void InitAppConfig()
	{
		File file = new File(ShereDefine.strFontPath);
		if (!file.exists())
			file.mkdir();

		ShereDefine.UpDateFontList();
	}
	
	/**
	 * Saves the project before System.exit ends the process. Then it deletes the temp folder tree
	 * at RtfToBmpTool.StoragePath.
	 */
	private void AppExit() {
		LedProject.getInstance().saveProject();				
		this.finish();
		deleteTempFile(new File(RtfToBmpTool.StoragePath));
		System.exit(0);
	}
	/**
	 * sendError and sendOK re-enable the send button that the send click disabled, then show a
	 * toast with the result.
	 */
	public void sendError() {
		btnSend.setEnabled(true);
		Toast.makeText(MainActivity.this, R.string.send_a_erroe, Toast.LENGTH_SHORT).show();
	}

	public void sendOK() {
		btnSend.setEnabled(true);
		Toast.makeText(MainActivity.this, R.string.send_a_success, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Deletes recursively: a file is deleted directly, and a directory has its children deleted
	 * depth-first before it is removed. A null listFiles result is treated like an empty
	 * directory. A path that is neither a file nor a directory is left alone.
	 */
	public static void deleteTempFile(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < childFiles.length; i++) {
					deleteTempFile(childFiles[i]);
				}
				file.delete();
			}
		}
	}
	/**
	 * Sends one parameter request packet as a FIND, with a fresh reply list. The reply goes to
	 * isLoadSendListenerFind.
	 */
	public void startFind() {
		byte[] findData = LedProtocol.GetParamData(0);
		LedCommWifi wifi = new LedCommWifi(this);
		wifi.setSendType(WiFiSendTypeDefine.FIND);
		wifi.sendDataList = new ArrayList<byte[]>();
		wifi.sendDataList.add(findData);
		wifi.reciveDataList = new ArrayList<byte[]>();
		wifi.setIsLoadSendListener(isLoadSendListenerFind);
		wifi.Send();
	}
	
	/**
	 * Clears Program and adds one Subarea per item, so Program keeps itemList order.
	 * TimeSubareaType length selects the layout. Length 0 is full-panel text. Length 4, the length
	 * of "Dial", is text plus a square dial. Length 5, the length of "Clock", is text plus a date
	 * block. Any other length adds an empty Subarea.
	 */
	public void synchronizationProgram()
	{
		
		Program.getInstance().removeProgram();
		for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
		{
			Subarea subarea = new Subarea();
			if(LedProject.getInstance().getPanel().itemList.get(i).TimeSubareaType.length()==0)
			{
				DrawText text = new DrawText(this);
				text.setText(LedProject.getInstance().getPanel().itemList.get(i).getText());
				text.setWidth(LedProject.getInstance().getPanel().getWidth());
				text.setHeight(LedProject.getInstance().getPanel().getHeight());
				text.setFontSize((int) LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontSize());
				int color = LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getColor();
				text.setColor(color);
				text.setSpeed(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getEntrySpeed());
				// The stay index selects a value from the stop_time_int_list int array, so it must
				// be a valid index into that array.
				text.setStopTime(getResources().getIntArray(R.array.stop_time_int_list)[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getStayIndex()]);
			
				text.setX(0);
				text.setY(0);
				text.setInType(LedProject.getInstance().getPanel().itemList.get(i).getEntryEffect());
				text.setCharacterSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getCharacterspace());
				text.setFakeBoldText(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isBold());
				text.setRowSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getRowspace());
				
				text.setBasePoint(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getOffset());
				text.setTurn(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isTrans90());
				text.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
				text.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
				
				// In the full-text case, font indexes below 6 use built-in faces, where 5 loads
				// fonts/fzxbs.TTF from assets. Higher indexes look up a name in the typeface array
				// followed by the loaded font names, then load the file from its path.
				if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()<6) {
					Typeface typeFace;
					switch (LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()) {
					case 0:
						typeFace = Typeface.DEFAULT;
						break;
					case 1:
						typeFace = Typeface.DEFAULT_BOLD;
						break;
					case 2:
						typeFace = Typeface.MONOSPACE;
						break;
					case 3:
						typeFace = Typeface.SANS_SERIF;
						break;
					case 4:
						typeFace = Typeface.SERIF;
						break;
					case 5:
						typeFace = Typeface.createFromAsset(getAssets(),"fonts/fzxbs.TTF");
						break;
					default:
						typeFace = Typeface.DEFAULT;
						break;
					}
					text.setTypeface(typeFace);	
					
				}
				else
				{
					ArrayList<String> strListSys = new ArrayList<String>();
					strListSys.addAll(Arrays.asList(getResources().getStringArray(R.array.typeface)));
					ArrayList<String> strListLoad = ShereDefine.getFontNameList();
					if(strListLoad!=null)
					{
						strListSys.addAll(strListLoad);
					}
					String[] fontType = new String[strListSys.size()];
					for(int j =0;j<strListSys.size();j++)
					{
						fontType[j]=strListSys.get(j);
					}				
					// The font index must fall within the typeface array plus loaded fonts, or
					// this lookup throws.
					String fontPath = ShereDefine.getFontPath(fontType[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()]);
					text.setTypeface(Typeface.createFromFile(new File(fontPath)));
				}
				subarea.addSubarea(text);
			}
			else if(LedProject.getInstance().getPanel().itemList.get(i).TimeSubareaType.length()==4)
			{
				DrawDial dial= new  DrawDial(this);
				DrawText text = new DrawText(this);			
				// A position of length 4 places the dial at x=0 and the text after it. Example: on
				// a 96x32 panel the dial is 32x32 at 0, and the text is 64 wide at x=32.
				if(LedProject.getInstance().getPanel().itemList.get(i).TimeSubareaPosition.length()==4)
				{
					text.setText(LedProject.getInstance().getPanel().itemList.get(i).getText());
					text.setWidth(LedProject.getInstance().getPanel().getWidth()-LedProject.getInstance().getPanel().getHeight());
					text.setHeight(LedProject.getInstance().getPanel().getHeight());
					text.setFontSize((int) LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontSize());
					text.setColor(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getColor());
					text.setX(LedProject.getInstance().getPanel().getHeight());
					text.setY(0);
					text.setSpeed(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getEntrySpeed());
					text.setStopTime(getResources().getIntArray(R.array.stop_time_int_list)[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getStayIndex()]);
					text.setInType(LedProject.getInstance().getPanel().itemList.get(i).getEntryEffect());
					text.setCharacterSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getCharacterspace());
					text.setFakeBoldText(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isBold());
					text.setRowSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getRowspace());
					text.setBasePoint(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getOffset());
					text.setTurn(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isTrans90());
					text.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					text.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
					
					// Here the built-in switch covers indexes up to 13, so indexes 6 to 13 fall to
					// the default and get Typeface.DEFAULT. Only indexes above 13 are loaded from
					// the font list.
					if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()<=13) {
						Typeface typeFace;
						switch (LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()) {
						case 0:
							typeFace = Typeface.DEFAULT;
							break;
						case 1:
							typeFace = Typeface.DEFAULT_BOLD;
							break;
						case 2:
							typeFace = Typeface.MONOSPACE;
							break;
						case 3:
							typeFace = Typeface.SANS_SERIF;
							break;
						case 4:
							typeFace = Typeface.SERIF;
							break;
						case 5:
							typeFace = Typeface.createFromAsset(getAssets(),"fonts/fzxbs.TTF");
							break;
						default:
							typeFace = Typeface.DEFAULT;
							break;
						}
						text.setTypeface(typeFace);	
						
					}
					else if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()>13)
					{
						ArrayList<String> strListSys = new ArrayList<String>();
						strListSys.addAll(Arrays.asList(getResources().getStringArray(R.array.typeface)));
						ArrayList<String> strListLoad = ShereDefine.getFontNameList();				
						if(strListLoad!=null)
						{
							strListSys.addAll(strListLoad);
						}
						String[] fontType = new String[strListSys.size()];
						for(int j =0;j<strListSys.size();j++)
						{
							fontType[j]=strListSys.get(j);
						}				
						String fontPath = ShereDefine.getFontPath(fontType[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()]);
						text.setTypeface(Typeface.createFromFile(new File(fontPath)));
					}
		  
					dial.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
					dial.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					dial.setX(0);
					dial.setY(0);
					
					dial.setWidth( LedProject.getInstance().getPanel().getHeight());
					dial.setHeight(LedProject.getInstance().getPanel().getHeight());
					// The panel's dial style is passed to DrawDial plus one.
					dial.setDialStyle( LedProject.getInstance().getPanel().dateDialStyle+1);
				}
				else if(LedProject.getInstance().getPanel().itemList.get(i).TimeSubareaPosition.length()==5)
				{
					text.setText(LedProject.getInstance().getPanel().itemList.get(i).getText());
					text.setWidth(LedProject.getInstance().getPanel().getWidth()-LedProject.getInstance().getPanel().getHeight());
					text.setHeight(LedProject.getInstance().getPanel().getHeight());
					text.setFontSize((int) LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontSize());
					text.setColor(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getColor());
					text.setX(0);
					text.setY(0);
					text.setSpeed(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getEntrySpeed());
					text.setStopTime(getResources().getIntArray(R.array.stop_time_int_list)[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getStayIndex()]);
					text.setInType(LedProject.getInstance().getPanel().itemList.get(i).getEntryEffect());
					text.setCharacterSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getCharacterspace());
					text.setFakeBoldText(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isBold());
					text.setRowSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getRowspace());
					text.setBasePoint(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getOffset());
					text.setTurn(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isTrans90());
					text.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					text.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
					if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()<=13) {
						Typeface typeFace;
						switch (LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()) {
						case 0:
							typeFace = Typeface.DEFAULT;
							break;
						case 1:
							typeFace = Typeface.DEFAULT_BOLD;
							break;
						case 2:
							typeFace = Typeface.MONOSPACE;
							break;
						case 3:
							typeFace = Typeface.SANS_SERIF;
							break;
						case 4:
							typeFace = Typeface.SERIF;
							break;
						case 5:
							typeFace = Typeface.createFromAsset(getAssets(),"fonts/fzxbs.TTF");
							break;
						default:
							typeFace = Typeface.DEFAULT;
							break;
						}
						text.setTypeface(typeFace);	
						
					}
					else if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()>13)
					{
						ArrayList<String> strListSys = new ArrayList<String>();
						strListSys.addAll(Arrays.asList(getResources().getStringArray(R.array.typeface)));
						ArrayList<String> strListLoad = ShereDefine.getFontNameList();
						
						if(strListLoad!=null)
						{
							strListSys.addAll(strListLoad);
						}
						String[] fontType = new String[strListSys.size()];
						for(int j =0;j<strListSys.size();j++)
						{
							fontType[j]=strListSys.get(j);
						}				
						String fontPath = ShereDefine.getFontPath(fontType[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()]);
						text.setTypeface(Typeface.createFromFile(new File(fontPath)));
					}
		  
					dial.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
					dial.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					dial.setX(LedProject.getInstance().getPanel().getWidth()-LedProject.getInstance().getPanel().getHeight());
					dial.setY(0);

					dial.setWidth(LedProject.getInstance().getPanel().getHeight());
					dial.setHeight(LedProject.getInstance().getPanel().getHeight());
					dial.setDialStyle( LedProject.getInstance().getPanel().dateDialStyle+1);
				}
				subarea.addSubarea(text);
				// The dial is added only when the width is at least 48 and over the height. Otherwise
				// only the text part is sent, still narrowed by one height.
				if(LedProject.getInstance().getPanel().getWidth()>=48
					&LedProject.getInstance().getPanel().getWidth()>LedProject.getInstance().getPanel().getHeight())
				{
					subarea.addSubarea(dial);
				}
			}
			else if(LedProject.getInstance().getPanel().itemList.get(i).TimeSubareaType.length()==5)//Time
			{
				DrawDate date =new DrawDate(this);
				DrawText text = new DrawText(this);
				// The date block takes its line, date, week and time styles from panel-wide
				// fields, not from the item.
				date.setmType(LedProject.getInstance().getPanel().dateLineStyle);
				date.setmDate(LedProject.getInstance().getPanel().dateDateStyle);
				date.setmWeek(LedProject.getInstance().getPanel().dateWeekStyle);
				date.setmTimeStyle(LedProject.getInstance().getPanel().dateTimeStyle);
				
				// With a position of length 4 the date block is at x=0. With dateLineStyle 1 it is
				// 100 wide and the text starts at 101, one column later. Example: a 160-wide panel
				// leaves the text 59 wide. With style 0 the block uses DrawDate's minimum width,
				// with the same one-column gap. Other styles leave the text x and width unset.
				if(LedProject.getInstance().getPanel().itemList.get(i).TimeSubareaPosition.length()==4)
				{
					text.setText(LedProject.getInstance().getPanel().itemList.get(i).getText());
					text.setHeight(LedProject.getInstance().getPanel().getHeight());
					text.setFontSize((int) LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontSize());
					text.setColor(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getColor());
					text.setY(0);
					if(LedProject.getInstance().getPanel().dateLineStyle==1)
					{
						text.setX(101);
						text.setWidth(LedProject.getInstance().getPanel().getWidth()-101);
					}
					else if(LedProject.getInstance().getPanel().dateLineStyle==0)
					{
						text.setX(date.getMinWidth() + 1);
						text.setWidth(LedProject.getInstance().getPanel().getWidth()-date.getMinWidth()-1);				
					}
					text.setStopTime(getResources().getIntArray(R.array.stop_time_int_list)[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getStayIndex()]);
					text.setSpeed(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getEntrySpeed());
					text.setInType(LedProject.getInstance().getPanel().itemList.get(i).getEntryEffect());
					text.setCharacterSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getCharacterspace());
					text.setFakeBoldText(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isBold());
					text.setRowSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getRowspace());
					text.setBasePoint(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getOffset());
					text.setTurn(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isTrans90());
					text.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					text.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
					if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()<=13) {
						Typeface typeFace;
						switch (LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()) {
						case 0:
							typeFace = Typeface.DEFAULT;
							break;
						case 1:
							typeFace = Typeface.DEFAULT_BOLD;
							break;
						case 2:
							typeFace = Typeface.MONOSPACE;
							break;
						case 3:
							typeFace = Typeface.SANS_SERIF;
							break;
						case 4:
							typeFace = Typeface.SERIF;
							break;
						case 5:
							typeFace = Typeface.createFromAsset(getAssets(),"fonts/fzxbs.TTF");
							break;
						default:
							typeFace = Typeface.DEFAULT;
							break;
						}
						text.setTypeface(typeFace);					
					}
					else if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()>13)
					{
						ArrayList<String> strListSys = new ArrayList<String>();
						strListSys.addAll(Arrays.asList(getResources().getStringArray(R.array.typeface)));
						ArrayList<String> strListLoad = ShereDefine.getFontNameList();
						
						if(strListLoad!=null)
						{
							strListSys.addAll(strListLoad);
						}
						String[] fontType = new String[strListSys.size()];
						for(int j =0;j<strListSys.size();j++)
						{
							fontType[j]=strListSys.get(j);
						}				
						String fontPath = ShereDefine.getFontPath(fontType[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()]);
						text.setTypeface(Typeface.createFromFile(new File(fontPath)));
					}
					if(LedProject.getInstance().getPanel().dateLineStyle==1)
					{
						date.setWidth(100);
					}
					else if(LedProject.getInstance().getPanel().dateLineStyle==0)
					{
						date.setWidth(date.getMinWidth());
					}
					date.setHeight(LedProject.getInstance().getPanel().getHeight());
					date.setX(0);
					date.setY(0);
					date.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					date.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
				}
				else if(LedProject.getInstance().getPanel().itemList.get(i).TimeSubareaPosition.length()==5)//time
				{
					text.setText(LedProject.getInstance().getPanel().itemList.get(i).getText());
					text.setHeight(LedProject.getInstance().getPanel().getHeight());
					if(LedProject.getInstance().getPanel().dateLineStyle==1)
					{
						text.setWidth(LedProject.getInstance().getPanel().getWidth()-100);
					}
					else if(LedProject.getInstance().getPanel().dateLineStyle==0)
					{
						text.setWidth(LedProject.getInstance().getPanel().getWidth()-date.getMinWidth()-1);
					}	
					
					text.setFontSize((int) LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontSize());
					text.setColor(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getColor());
					text.setX(0);
					text.setY(0);
					text.setSpeed(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getEntrySpeed());
					text.setStopTime(getResources().getIntArray(R.array.stop_time_int_list)[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getStayIndex()]);
					text.setInType(LedProject.getInstance().getPanel().itemList.get(i).getEntryEffect());
					text.setCharacterSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getCharacterspace());
					text.setFakeBoldText(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isBold());
					text.setRowSpace(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getRowspace());
					text.setBasePoint(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getOffset());
					text.setTurn(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().isTrans90());
					text.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					text.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
					
					if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()<=13) {
						Typeface typeFace;
						switch (LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()) {
						case 0:
							typeFace = Typeface.DEFAULT;
							break;
						case 1:
							typeFace = Typeface.DEFAULT_BOLD;
							break;
						case 2:
							typeFace = Typeface.MONOSPACE;
							break;
						case 3:
							typeFace = Typeface.SANS_SERIF;
							break;
						case 4:
							typeFace = Typeface.SERIF;
							break;
						case 5:
							typeFace = Typeface.createFromAsset(getAssets(),"fonts/fzxbs.TTF");
							break;
						default:
							typeFace = Typeface.DEFAULT;
							break;
						}
						text.setTypeface(typeFace);					
					}
					else if(LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()>13)
					{
						ArrayList<String> strListSys = new ArrayList<String>();
						strListSys.addAll(Arrays.asList(getResources().getStringArray(R.array.typeface)));
						ArrayList<String> strListLoad =ShereDefine.getFontNameList();
						
						if(strListLoad!=null)
						{
							strListSys.addAll(strListLoad);
						}
						String[] fontType = new String[strListSys.size()];
						for(int j =0;j<strListSys.size();j++)
						{
							fontType[j]=strListSys.get(j);
						}				
						String fontPath = ShereDefine.getFontPath(fontType[LedProject.getInstance().getPanel().itemList.get(i).getContentSetting().getFontIndex()]);
						text.setTypeface(Typeface.createFromFile(new File(fontPath)));
					}
					if(LedProject.getInstance().getPanel().dateLineStyle==1)
					{
						date.setWidth(100);
						date.setX(LedProject.getInstance().getPanel().getWidth()-100);
					}
					else if(LedProject.getInstance().getPanel().dateLineStyle==0)
					{
						date.setX(LedProject.getInstance().getPanel().getWidth()-date.getMinWidth());
						date.setWidth(date.getMinWidth());
					}
					date.setHeight(LedProject.getInstance().getPanel().getHeight());
					date.setY(0);					
					date.setmEdgeStyle(LedProject.getInstance().getPanel().itemList.get(i).getEdgeIndex());
					date.setmEdgeMode(LedProject.getInstance().getPanel().itemList.get(i).getEdgeModel());
				}
				subarea.addSubarea(text);
				// The date block is only added on panels wider than 127. Narrower panels send only
				// the narrowed text.
				if(LedProject.getInstance().getPanel().getWidth()>127)
				{
					subarea.addSubarea(date);
				}
			}
			Program.getInstance().addProgram(subarea);
		}	
	}
	
	/**
	 * Shows a dialog with two buttons. Confirm only dismisses it. Set opens the system Wi-Fi
	 * picker with startActivity, not for a result, so onActivityResult is not reached from here.
	 */
	public void setNetWork(Context context)
	{
		final Dialog dialog = new Dialog(context, R.style.dialog);
		Window window = dialog.getWindow();
		View view = LayoutInflater.from(context).inflate(R.layout.network_dialog, null);
		window.setContentView(view);
		
		Button btn_set=(Button) view.findViewById(R.id.btn_set);
		Button btn_confirm=(Button) view.findViewById(R.id.btn_confirm);
		
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
				MainActivity.this.startActivity(intent);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Indexes 0 to 12 map to English, Simplified Chinese, Traditional Chinese, then ru, ja, ko,
	 * th, iw, ar, el, de, pl and es. Any other index except -1 falls back to English. After the
	 * configuration is updated, the hint text is read again in the new language. editText is still
	 * null when onCreate calls this.
	 */
	private void initLanguage()
	{
		// apply the language saved in the project, -1 leaves the configuration untouched
		int languageIndex = LedProject.getInstance().getLanguage();
		if(languageIndex != -1)
		{
			Resources resources = getResources();
			Configuration config = resources.getConfiguration();
			DisplayMetrics dm = resources.getDisplayMetrics();
			switch (languageIndex) {
			case 0:
				config.locale = Locale.ENGLISH;
				break;
			case 1:
				config.locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case 2:
				config.locale = Locale.TRADITIONAL_CHINESE;
				break;
			case 3:
				config.locale = new Locale("ru");
				break;
			case 4:
				config.locale = new Locale("ja");
				break;
			case 5:
				config.locale = new Locale("ko");
				break;
			case 6:
				config.locale = new Locale("th");
				break;
			case 7:
				config.locale = new Locale("iw");
				break;
			case 8:
				config.locale = new Locale("ar");
				break;
			case 9:
				config.locale = new Locale("el");
				break;
			case 10:
				config.locale = new Locale("de");
				break;
			case 11:
				config.locale = new Locale("pl");
				break;
			case 12:
				config.locale = new Locale("es");
				break;
			default:
				config.locale = Locale.ENGLISH;
				break;
			}
			resources.updateConfiguration(config, dm);
			StringToBmpSetting.staticContent = mContext.getString(R.string.click_on_the_input);
			if(editText != null)
			{
				editText.setHint(StringToBmpSetting.staticContent);
			}
		}
	}
}
