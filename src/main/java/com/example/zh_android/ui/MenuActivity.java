/*
 * Presents the settings menu for a Wi-Fi connected LED display and turns each entry into either a
 * new screen or a command sent through LedCommWifi. Most device actions first require
 * WifiConnectionCheck.getConnectWifiState() to be 1; otherwise the handler asks the shared
 * MainActivity either to join the network or, when the current SSID contains "ZH-W", to search for
 * the module, and onActivityResult repeats the action once a matching request code returns
 * MENUFINDSUCCEED. Sending computer data takes two steps: the picked path goes to checkLedModel,
 * whose version reply reaches isLoadSendListenerSend, and only a matching model string leads to
 * sendPCData. Firmware updates use the paths findzhcode collects into zhcodeFileList, which the
 * selection dialog and startUpdateHard index by the same position. The font and app update entries
 * first download a configuration file in an AsyncTask and open their next screen only when that
 * download succeeds.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.DownLoadType;
import com.example.zh_android.shere.MenuFindIndex;
import com.example.zh_android.shere.OpenFileIndex;
import com.example.zh_android.shere.ShereDefine;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadSendListener;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.comm.LedCommWifi;
import com.dalraro.control.define.LedCmdType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MenuActivity extends Activity {
    private TextView txtScreenSet;//屏幕设置
    private TextView txtBrightnessSet;//亮度设置
    private TextView txtOpen;//开
    private TextView txtClose;//关
    private TextView txtAutoClose;//自动开关机
    private TextView txtUpdateTime;//校时
    private TextView txtWifiPwd;//改wifi密码
    private TextView txtWifiName;//改SSID

    private TextView txtWifiChannel;//改wifi Channel

    private TextView txtSendPcData;//发送电脑数据
    private TextView txtUpdateHard;//硬件升级
    private TextView txtAddFont;//添加字库
    private TextView txtChackUpdate;//软件检测更新
    private TextView txtAbout;//关于软件
    private TextView txtExit;//退出演示
    private TextView txtLanguage;//语言切换
    private TextView textGprsTest;//GPRS
    private ImageButton imbtnMenu;
    /**
     * Set to this activity in onCreate before any listener is registered; passed to every
     * LedCommWifi and to the firmware dialog builder, so it is only usable after onCreate has run.
     */
    private Context mContext;
    private LinearLayout returnLayout,returnLayout2;

    /**
     * Built at the end of onCreate and attached only to the LedCommWifi created in checkLedModel;
     * it receives the display's reply to the version read and decides whether the chosen
     * computer-data file is sent.
     */
    private IsLoadSendListener isLoadSendListenerSend = null;

    /**
     * Refilled by findzhcode on each firmware-menu tap: absolute paths from index 0 upward, then
     * the browse label, then null slots. startUpdateHard reads a path by the position the user
     * tapped, so the dialog list must keep exactly this order.
     */
    private String[] zhcodeFileList;           // 指定盘符下的Zhcode 列表
    /**
     * Fetched once when this activity object is constructed, not on each tap; only the branches
     * that run while Wi-Fi is not ready use it, to start a connection or a module search.
     */
    MainActivity mainActivity = MainActivity.getInstance();
    // 程序下载路径
    String urlDownload = System.getProperty("led.config.url", "http://downloads.example/ZH_WIFI_Config.xml");

    // 文件选择对话框中的条目数(含最后的"浏览"项)
    private int zhcodeFileListLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds the layout, because
        // the framework throws if a window feature is requested after content exists, so these two
        // calls cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu);
        // Stored here because the send handlers and the firmware dialog read mContext later, when
        // they run.
        mContext = this;

        returnLayout = (LinearLayout) findViewById(R.id.returnLayout);
        returnLayout2 = (LinearLayout) findViewById(R.id.returnLayout2);
        txtScreenSet = (TextView) findViewById(R.id.txt_screen_set);
        txtBrightnessSet = (TextView) findViewById(R.id.txt_brightness_set);
        txtOpen = (TextView) findViewById(R.id.txt_open);
        txtClose = (TextView) findViewById(R.id.txt_close);
        txtAutoClose = (TextView) findViewById(R.id.txt_auto_close);
        txtUpdateTime = (TextView) findViewById(R.id.txt_update_time);

        txtWifiPwd = (TextView) findViewById(R.id.txt_wifi_pwd);
        txtWifiName = (TextView) findViewById(R.id.txt_wifi_name);
        txtWifiChannel = (TextView)findViewById(R.id.txt_wifi_channel);

        txtSendPcData = (TextView) findViewById(R.id.txt_send_pcdata);
        txtUpdateHard = (TextView) findViewById(R.id.txt_update_hard);
        txtAddFont = (TextView) findViewById(R.id.txt_add_font);
        txtChackUpdate = (TextView) findViewById(R.id.txt_chack_update);
        txtAbout = (TextView) findViewById(R.id.txt_about);
        txtExit = (TextView) findViewById(R.id.txt_exit);
        txtLanguage = (TextView) findViewById(R.id.txt_language);
        textGprsTest = (TextView) findViewById(R.id.txt_gprs);


        imbtnMenu = (ImageButton) findViewById(R.id.imbtn_menu);

        // The menu button and both return areas only close the menu and set no result, unlike the
        // exit entry further down, which returns APP_EXIT to the caller.
        imbtnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        returnLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        returnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Screen setup opens without any Wi-Fi check and replaces this menu.
        txtScreenSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MenuActivity.this,ScreenSetActivity.class);
                startActivity(intent);
                finish();
            }
        });

       // Shared pattern for device actions: a state of 1 from getConnectWifiState means the module
       // is reachable and the action runs at once; any other value falls through to a recovery
       // step chosen by the SSID the phone is currently on.
       OnClickListener brightSet =new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    Intent intent=new Intent(MenuActivity.this,BrightnessSetActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    // An SSID without "ZH-W" means the phone is on some other network, so
                    // MainActivity is asked to set up the connection; with "ZH-W" present the
                    // phone is on a module network but the module is not confirmed, so a search is
                    // started instead. The result of either comes back through onActivityResult
                    // rather than continuing here.
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }
        };

        txtBrightnessSet.setOnClickListener(brightSet);

        OnClickListener openClick =new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    // The protocol singleton is switched to the project's current panel before the
                    // command bytes are built, and fresh send and receive lists are attached, so
                    // nothing queued on an earlier LedCommWifi object is reused.
                    LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
                    LedCommWifi ledCommWifi = new LedCommWifi(mContext);
                    ledCommWifi.setSendType(WiFiSendTypeDefine.OPEN);
                    ledCommWifi.sendDataList = new ArrayList<byte[]>();
                    ledCommWifi.reciveDataList = new ArrayList<byte[]>();
                    // A single Ctrl_On frame makes up the whole send list. No listener is
                    // attached, so finish is called right after Send without waiting for any
                    // reply.
                    ledCommWifi.sendDataList.add(LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Ctrl_On));
                    ledCommWifi.Send();
                    finish();
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }
        };

        txtOpen.setOnClickListener(openClick);

        OnClickListener closeClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
                    LedCommWifi ledCommWifi = new LedCommWifi(mContext);
                    ledCommWifi.setSendType(WiFiSendTypeDefine.CLOSE);
                    ledCommWifi.sendDataList = new ArrayList<byte[]>();
                    // Same sequence as the open handler with Ctrl_Off and the CLOSE send type; the
                    // receive list is created after the command is queued, which is fine because
                    // Send runs only once both lists exist.
                    ledCommWifi.sendDataList.add(LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Ctrl_Off));

                    ledCommWifi.reciveDataList = new ArrayList<byte[]>();
                    ledCommWifi.Send();
                    finish();
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }

        };
        txtClose.setOnClickListener(closeClick);

        // Auto power scheduling opens its screen without a Wi-Fi check and without calling finish,
        // so leaving that screen returns to this menu.
        txtAutoClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(MenuActivity.this,AutoCloseActivity.class);
                    startActivity(intent);
            }
        });

        OnClickListener updateTimeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateTime reads the phone clock at the moment of the tap and sends the timing
                // command; the menu closes right after it is sent.
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    updateTime();
                    finish();
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }
        };

        txtUpdateTime.setOnClickListener(updateTimeListener);

        txtWifiPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password, SSID and channel changes each open their own screen only when the
                // module is reachable; otherwise they use the same connect-or-search fallback as
                // the brightness entry.
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    Intent intent=new Intent(MenuActivity.this,ChangePwdActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }
        });

        txtWifiName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    Intent intent=new Intent(MenuActivity.this,ChangeWifiNameActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }
        });

        txtWifiChannel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    Intent intent=new Intent(MenuActivity.this,ChangeWifiChannelActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }
        });

        txtSendPcData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file picker is started for a result with OPENPCSENDID as its fileId extra;
                // the chosen path returns in onActivityResult under OPENSENDPC and is checked
                // against the display model before anything is sent.
                if (WifiConnectionCheck.getConnectWifiState() == 1) {
                    Intent intent = new Intent(MenuActivity.this,OpenFileActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("fileId", OpenFileIndex.OPENPCSENDID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,MenuFindIndex.OPENSENDPC);
                }else{
                    WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wi=wm.getConnectionInfo();
                    String ssid=wi.getSSID();
                    if(! ssid.contains("ZH-W") ) {
                        mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                    }else{
                        mainActivity.startFind();//产看当前连接的模组
                    }
                }
            }
        });

        txtUpdateHard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] fileList;
                CharSequence[] list;
                // The list is rebuilt on every tap, so files added since the last visit appear
                // without restarting the menu.
                zhcodeFileList = findzhcode();

                int filecount = 0;
                // findzhcode fills slots contiguously from index 0, so counting until the first
                // null gives the number of entries including the browse label. Example: two files
                // found leaves paths in slots 0 and 1, the label in slot 2 and null from slot 3,
                // so filecount is 3.
                for (int i = 0; i < zhcodeFileList.length; i++) {
                    if (zhcodeFileList[i] != null)
                    {
                        filecount++;
                    }else{
                        break;
                    }
                }
                fileList=new String[filecount];
                // Kept in a field because the dialog's click callback runs later and needs the
                // position of the browse item, which is always the last one.
                zhcodeFileListLength = filecount;

                for (int i = 0; i < fileList.length; i++) {
                    // The last entry is the browse label and is shown as it is; the earlier
                    // entries are absolute paths, so only their file names are shown. With the
                    // example above the dialog lists the two file names and then the label at
                    // items 0, 1 and 2, and tapping item 2 opens the picker.
                    if (i == fileList.length - 1)
                        fileList[i] = zhcodeFileList[i];
                    else {
                        File f = new File(zhcodeFileList[i]);
                        fileList[i] = f.getName();
                    }
                }
                list = fileList;

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(mContext);
                builder.setTitle(getResources().getString(
                        R.string.please_select_zhcode_file));
                builder.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int item) {
                        //最后一个Item是浏览文件,点击则启动浏览文件的Activity
                        //结果在onActivityResult中处理
                        if (item == zhcodeFileListLength - 1) {
                            // Choosing browse repeats the Wi-Fi gate before opening the picker
                            // with OPENUPDATEID; the picked path is packaged and sent in
                            // onActivityResult under OPENUPDATE.
                            if (WifiConnectionCheck.getConnectWifiState() == 1) {
                                Intent intent = new Intent(MenuActivity.this,OpenFileActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putInt("fileId", OpenFileIndex.OPENUPDATEID);
                                intent.putExtras(bundle);
                                startActivityForResult(intent,MenuFindIndex.OPENUPDATE);
                            }else{
                                WifiManager wm=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                                WifiInfo wi=wm.getConnectionInfo();
                                String ssid=wi.getSSID();
                                if(! ssid.contains("ZH-W") ) {
                                    mainActivity.setNetWork(MenuActivity.this);//用来联通Wifi
                                }else{
                                    mainActivity.startFind();//产看当前连接的模组
                                }
                            }
                        }else {
                            // Any other item is a position into zhcodeFileList, which still holds
                            // the paths from the tap that built this dialog, so item 0 sends the
                            // first path found.
                            startUpdateHard(item);
                        }
                    }
                });
                AlertDialog alert = builder.create();
                // Touching outside the dialog dismisses it without sending anything.
                alert.setCanceledOnTouchOutside(true);
                alert.show();
            }
        });

        txtAddFont.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Only exceptions thrown while setting up the download reach this empty catch;
                    // failures of the transfer itself are caught inside the background task and
                    // shown as a toast.
                    DownLoadFontXml(DownLoadType.Font);
                }catch(Exception err){

                }
            }
        });

        txtChackUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same configuration download as the font entry; only the screen opened
                // after a successful download differs.
                DownLoadFontXml(DownLoadType.App);
            }
        });

        // Language, about and GPRS test screens open without a Wi-Fi check and replace this menu.
        txtLanguage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MenuActivity.this,LanguageActivity.class);
                startActivity(intent);
                finish();
            }
        });



        txtAbout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,AboutActivity.class);
                startActivity(intent);
                finish();
            }
        });

        txtExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Returns APP_EXIT together with the intent that started this menu, leaving the
                // starting activity to act on that result code.
                setResult(MenuFindIndex.APP_EXIT, intent);
                finish();
            }
        });

        textGprsTest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this,GPRSTestActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Runs when the LedCommWifi built in checkLedModel completes its version read. The file
        // path travels with that object through setSendPcPath, so the listener learns what to send
        // without any field of its own.
        isLoadSendListenerSend = new IsLoadSendListener() {
            @Override
            public void loadComplete(LedCommWifi ledCommWifi) {
                String nowModel = "";
                String modelItem = LedProject.getInstance().getPanel().LedModel;
                String path = ledCommWifi.getSendPcPath();
                // Without a stored path there is nothing to send, so the reply is ignored.
                if(path != null) {
                    // An empty receive list means no reply arrived from the display, which is
                    // reported with the Wi-Fi not connected message.
                    int allSize = ledCommWifi.reciveDataList.size();
                    if(allSize > 0) {
                        byte[] reciveData = ledCommWifi.reciveDataList.get(0);

                        // 型号字段在返回数据中的起始位置
                        int index = 11;
                        // Reads the eight model bytes starting at offset 11 of the first reply and
                        // drops every space byte 0x20 wherever it appears. Example: the bytes
                        // 'A','B',' ','1','2',' ',' ',' ' give "AB12". The reply must therefore be
                        // at least 19 bytes long.
                        for (int i = 0; i < 8; i++) {
                            if (reciveData[index + i] != 0x20) {
                                nowModel += (char) reciveData[index + i];
                            }
                        }

                        // Only an exact, case-sensitive match with the panel's LedModel sends the
                        // file; any difference, including spaces inside the configured model name,
                        // shows the mismatch toast instead.
                        if( nowModel.equals(modelItem) ) {
                            sendPCData(path);
                        } else {
                            Toast.makeText(MenuActivity.this, getResources().getString(R.string.model_does_not_match), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 没收到显示屏返回数据，提示模块不存在
                        Toast.makeText(MenuActivity.this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Sends the frame list stored in the file at path as it is, since readSendDataFromSD returns
     * the complete send list. An IOException shows the computer-data error toast and returns
     * before Send is reached.
     */
    private void sendPCData(String path) {
        LedCommWifi ledCommWifi = new LedCommWifi(mContext);
        ledCommWifi.setSendType(WiFiSendTypeDefine.SENDPCDATA);
        try {
            ledCommWifi.sendDataList = LedProtocol.readSendDataFromSD(path);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(MenuActivity.this, getResources().getString(R.string.send_computer_data_erroe), Toast.LENGTH_SHORT).show();
            return;
        }

        ledCommWifi.reciveDataList = new ArrayList<byte[]>();
        ledCommWifi.Send();
    }

    /**
     * First step of the computer-data flow: queues one Read_Version command and attaches both the
     * path and isLoadSendListenerSend, so the reply and the path arrive together in loadComplete,
     * which decides whether sendPCData runs. No send type is set on this object.
     */
    public void checkLedModel(String path){
        byte[] readData = LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Read_Version);
        LedCommWifi ledCommWifi = new LedCommWifi(mContext);
        ledCommWifi.sendDataList = new ArrayList<byte[]>();
        ledCommWifi.reciveDataList = new ArrayList<byte[]>();
        ledCommWifi.sendDataList.add(readData);

        ledCommWifi.setSendPcPath(path);
        ledCommWifi.setIsLoadSendListener(isLoadSendListenerSend);
        ledCommWifi.Send();
    }

    /**
     * Packages the firmware file at position _item of zhcodeFileList into frames, switches the
     * protocol to the current panel and sends them with the UPDATEFRAME type. _item must point at
     * a path slot, not the browse label or a null slot; the dialog calls it only for positions
     * before the label. Any exception, including one from packaging, shows the firmware error
     * toast and nothing is sent.
     */
    public void startUpdateHard(int _item) {

        try {
            List<byte[]> sendDataList = LedProtocol.getInstance().packgeZhcode(zhcodeFileList[_item]);
            LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
            LedCommWifi ledCommWifi = new LedCommWifi(mContext);
            ledCommWifi.setSendType(WiFiSendTypeDefine.UPDATEFRAME);
            ledCommWifi.sendDataList = sendDataList;
            ledCommWifi.reciveDataList = new ArrayList<byte[]>();
            ledCommWifi.Send();
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(MenuActivity.this, getResources().getString(R.string.to_upgrade_the_firmware_erroe), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects absolute paths of .zhcode files from four storage roots into a 100-slot array and
     * appends the browse label after the last path. In each root every top-level entry is checked:
     * a directory whose lower-cased name contains "download" is scanned one level deep, any other
     * entry is taken if its own name ends with .zhcode; then two fixed nested folders under the
     * root are scanned without descending further.
     */
    public String[] findzhcode(){

        String[] fileList = new String[100];
        // nowIndex is shared across all four roots, so the entries stay contiguous and the browse
        // label lands directly after the last path found.
        int nowIndex=0;

        //第一步检索SDCard
        try{
            // The default external storage is scanned only when it is mounted; the three
            // hard-coded roots below are tried regardless and skipped when they do not exist.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //listing up download folder

                File[] path = Environment.getExternalStorageDirectory().listFiles();
                for (int jj = 0; jj < path.length; jj++) {
                    if (path[jj].isDirectory() && path[jj].getName().toLowerCase().indexOf("download") >= 0) {
                        File[] files = path[jj].listFiles();
                        for (int j = 0; j < files.length; j++) {
                            // The suffix test is case-sensitive, so a file ending in .ZHCODE is
                            // not listed.
                            if (files[j].getName().endsWith(".zhcode")){
                                fileList[nowIndex]=files[j].getAbsolutePath();
                                nowIndex++;
                            }
                        }
                    } else {
                        if (path[jj].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=path[jj].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

                String filename = Environment.getExternalStorageDirectory().getPath() + "/tencent/microMsg/download";

                File wechatDownload = new File(filename);

                if(wechatDownload.exists()&&wechatDownload.isDirectory()){
                    File[] allfile = wechatDownload.listFiles();
                    for(int r=0;r<allfile.length;r++){
                        if (allfile[r].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[r].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

                File qqFileRecv = new File(Environment.getExternalStorageDirectory().getPath() + "/tencent/QQfile_recv");

                if(qqFileRecv.exists()&&qqFileRecv.isDirectory()){
                    File[] allfile = qqFileRecv.listFiles();
                    for(int pop=0;pop<allfile.length;pop++){
                        if (allfile[pop].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[pop].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

            }

        }catch (Exception err){

        }


        //SD卡路径
        try{
            // Each root has its own try block, so an exception while scanning one, for example
            // listFiles returning null for an unreadable directory, ends that root's scan but
            // keeps the paths already stored and moves on to the next root.
            File f = new File("/storage/extSdCard/");
            if ( f.exists() && f.isDirectory() )
            {
                File[] path = f.listFiles();
                for (int jj = 0; jj < path.length; jj++) {
                    if (path[jj].isDirectory() && path[jj].getName().toLowerCase().indexOf("download") >= 0) {
                        File[] files = path[jj].listFiles();
                        for (int j = 0; j < files.length; j++) {
                            if (files[j].getName().endsWith(".zhcode")){
                                fileList[nowIndex]=files[j].getAbsolutePath();
                                nowIndex++;
                            }
                        }
                    } else {
                        if (path[jj].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=path[jj].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }
                String filename = "/storage/extSdCard/tencent/microMsg/download";

                File wechatDownload = new File(filename);

                if(wechatDownload.exists()&&wechatDownload.isDirectory()){
                    File[] allfile = wechatDownload.listFiles();
                    for(int r=0;r<allfile.length;r++){
                        if (allfile[r].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[r].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

                File qqFileRecv = new File("/storage/extSdCard/tencent/QQfile_recv");

                if(qqFileRecv.exists()&&qqFileRecv.isDirectory()){
                    File[] allfile = qqFileRecv.listFiles();
                    for(int pop=0;pop<allfile.length;pop++){
                        if (allfile[pop].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[pop].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }
            }

        }catch (Exception err){

        }
         //SD卡路径
        try{
            File fmnt=new File("/mnt/SdCard/");
            if ( fmnt.exists() && fmnt.isDirectory() )
            {
                File[] path = fmnt.listFiles();
                for (int jj = 0; jj < path.length; jj++) {
                    if (path[jj].isDirectory() && path[jj].getName().toLowerCase().indexOf("download") >= 0) {
                        File[] files = path[jj].listFiles();
                        for (int j = 0; j < files.length; j++) {
                            if (files[j].getName().endsWith(".zhcode")){
                                fileList[nowIndex]=files[j].getAbsolutePath();
                                nowIndex++;
                            }
                        }
                    } else {
                        if (path[jj].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=path[jj].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

                String filename = "/mnt/SdCard/tencent/microMsg/download";

                File wechatDownload = new File(filename);

                if(wechatDownload.exists()&&wechatDownload.isDirectory()){
                    File[] allfile = wechatDownload.listFiles();
                    for(int r=0;r<allfile.length;r++){
                        if (allfile[r].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[r].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

                File  qqFileRecv= new File("/mnt/SdCard/tencent/QQfile_recv");

                if(qqFileRecv.exists()&&qqFileRecv.isDirectory()){
                    File[] allfile = qqFileRecv.listFiles();
                    for(int pop=0;pop<allfile.length;pop++){
                        if (allfile[pop].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[pop].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }
            }

        }catch (Exception err){

        }

        //SD卡路径
        try{
            // No duplicate check is made across roots, so a file reached through two of them
            // appears twice in the dialog.
            File fmnt2=new File("/mnt/extSdCard/");
            if ( fmnt2.exists() && fmnt2.isDirectory() )
            {
                File[] path = fmnt2.listFiles();
                for (int jj = 0; jj < path.length; jj++) {
                    if (path[jj].isDirectory() && path[jj].getName().toLowerCase().indexOf("download") >= 0) {
                        File[] files = path[jj].listFiles();
                        for (int j = 0; j < files.length; j++) {
                            if (files[j].getName().endsWith(".zhcode")){
                                fileList[nowIndex]=files[j].getAbsolutePath();
                                nowIndex++;
                            }
                        }
                    } else {
                        if (path[jj].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=path[jj].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

                String filename = "/mnt/extSdCard/tencent/microMsg/download";

                File wechatDownload = new File(filename);

                if(wechatDownload.exists()&&wechatDownload.isDirectory()){
                    File[] allfile = wechatDownload.listFiles();
                    for(int r=0;r<allfile.length;r++){
                        if (allfile[r].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[r].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }

                File qqFileRecv = new File("/mnt/extSdCard/tencent/QQfile_recv");

                if(qqFileRecv.exists()&&qqFileRecv.isDirectory()){
                    File[] allfile = qqFileRecv.listFiles();
                    for(int pop=0;pop<allfile.length;pop++){
                        if (allfile[pop].getName().endsWith(".zhcode")){
                            fileList[nowIndex]=allfile[pop].getAbsolutePath();
                            nowIndex++;
                        }
                    }
                }
            }

        }catch (Exception err){

        }

        //增加浏览文件
        fileList[nowIndex]=getResources().getString(R.string.brows_zhcode);
        nowIndex++;

        // Slots after the label stay null; the firmware handler counts entries up to the first
        // null, so the label must always be the last non-null slot. It is added outside every try
        // block and is present even when every root fails.
        return fileList;
    }

    /**
     * Handles the outcomes of activities this menu started for a result. The *_SET, WIFI_CHANNEL
     * and UPDATE_FIRMWARE branches redo the matching menu action once MENUFINDSUCCEED arrives,
     * gated by getCurrectWifiState rather than the check the click handlers use; the OPENSENDPC
     * and OPENUPDATE branches carry a file path back from OpenFileActivity. Any other request or
     * result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == MenuFindIndex.BRIGHTNESS_SET && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {//如果硬件是当前Wifi
                Intent intent=new Intent(MenuActivity.this, BrightnessSetActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == MenuFindIndex.OPEN_SET && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
                LedCommWifi ledCommWifi = new LedCommWifi(mContext);
                ledCommWifi.setSendType(WiFiSendTypeDefine.OPEN);
                ledCommWifi.sendDataList = new ArrayList<byte[]>();
                ledCommWifi.reciveDataList = new ArrayList<byte[]>();
                ledCommWifi.sendDataList.add(LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Ctrl_On));
                ledCommWifi.Send();
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == MenuFindIndex.CLOSE_SET && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
                LedCommWifi ledCommWifi = new LedCommWifi(mContext);
                ledCommWifi.setSendType(WiFiSendTypeDefine.CLOSE);
                ledCommWifi.sendDataList = new ArrayList<byte[]>();
                ledCommWifi.sendDataList.add(LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Ctrl_Off));
                ledCommWifi.reciveDataList = new ArrayList<byte[]>();
                ledCommWifi.Send();
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == MenuFindIndex.UPDATE_TIME_SET && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                updateTime();
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == MenuFindIndex.WIFIPWD_SET && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            // Unlike their click handlers, the password, name and channel branches leave the menu
            // open after starting their screen.
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                Intent intent=new Intent(MenuActivity.this,ChangePwdActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == MenuFindIndex.WIFINAME_SET && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                Intent intent=new Intent(MenuActivity.this,ChangeWifiNameActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == MenuFindIndex.WIFI_CHANNEL && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                Intent intent=new Intent(MenuActivity.this,ChangeWifiChannelActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == MenuFindIndex.SEND_PC_DATA_SET && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                Intent intent = new Intent(MenuActivity.this,OpenFileActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("fileId", OpenFileIndex.OPENPCSENDID);
                intent.putExtras(bundle);
                startActivityForResult(intent,MenuFindIndex.OPENSENDPC);
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == MenuFindIndex.UPDATE_FIRMWARE && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            if (WifiConnectionCheck.getCurrectWifiState() == 1) {
                Intent intent = new Intent(MenuActivity.this,OpenFileActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("fileId", OpenFileIndex.OPENUPDATEID);
                intent.putExtras(bundle);
                startActivityForResult(intent,MenuFindIndex.OPENUPDATE);
            } else {
                Toast.makeText(this, getResources().getString(R.string.wifi_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == MenuFindIndex.OPENSENDPC && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            // data must carry a "path" extra when the picker reports MENUFINDSUCCEED; the path
            // goes straight to checkLedModel, which starts the model check that gates the actual
            // send.
            Bundle bundle=data.getExtras();
            bundle.getString("name");
            String path=bundle.getString("path");

            checkLedModel(path);
        } else if (requestCode == MenuFindIndex.OPENUPDATE && resultCode == MenuFindIndex.MENUFINDSUCCEED) {
            // The picked firmware file is packaged and sent here directly with UPDATEFRAME; an
            // IOException from packaging shows the firmware error toast and returns before Send is
            // reached.
            Bundle bundle=data.getExtras();
            bundle.getString("name");
            String path=bundle.getString("path");
            LedCommWifi ledCommWifi = new LedCommWifi(mContext);
            ledCommWifi.setSendType(WiFiSendTypeDefine.UPDATEFRAME);
            try {
                ledCommWifi.sendDataList = LedProtocol.getInstance().packgeZhcode(path);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.to_upgrade_the_firmware_erroe), Toast.LENGTH_SHORT).show();
                return;
            }
            ledCommWifi.reciveDataList = new ArrayList<byte[]>();
            ledCommWifi.Send();
        }
    }

    /**
     * Downloads the configuration file at urlDownload into ShereDefine.strConfigPath while a
     * progress dialog is shown, then opens AddFontActivity or CheckAppUpdateActivity depending on
     * type. The progress dialog is shown on the UI thread before the task starts and hidden in
     * onPostExecute on both outcomes.
     */
    private void DownLoadFontXml(final DownLoadType type) {

        final NewProgressBar newProgress=new NewProgressBar(MenuActivity.this,R.style.dialog);
        newProgress.show();
        newProgress.setNewProgressBarInfo(getResources().getString(R.string.please_wait_for),getResources().getString(R.string.please_wait_for));
        newProgress.runStart();
        AsyncTask<Object,Object,Object> task=new AsyncTask<Object, Object, Object>() {

            @Override
            protected Integer doInBackground(Object... params) {
                String dirName=ShereDefine.strConfigPath;
                File f=new File(dirName);
                if(!f.exists()) {f.mkdirs();}
                // The local name is the text after the last '/' of the URL, appended to the
                // directory with no separator added, so strConfigPath is expected to end with one.
                // Example: a URL ending in /a.xml saves as strConfigPath + "a.xml"; with no '/' at
                // all, lastIndexOf gives -1, so the whole URL string becomes the name.
                String newFilename= urlDownload.substring(urlDownload.lastIndexOf("/") + 1);
                newFilename=dirName+newFilename;
                File file=new File(newFilename);
                // Any earlier copy is deleted before the request, so after a failed download no
                // old file is left and the next screen is not opened.
                if (file.exists())file.delete();

                InputStream is=null;
                OutputStream os=null;
                try{
                    URL url=new URL(urlDownload);
                    URLConnection con=url.openConnection();
                    // The content length is only printed; the copy loop reads until the end of the
                    // stream, so a response without a length is still saved in full.
                    int contentLength=con.getContentLength();
                    System.out.println("lenth:"+contentLength);

                    is=con.getInputStream();
                    byte[] bs=new byte[1024];
                    int len;
                    os=new FileOutputStream(newFilename);
                    // Copies in 1024-byte chunks and writes only the len bytes each read returned,
                    // since the final chunk is usually shorter than the buffer.
                    while ((len=is.read(bs))!=-1){
                        os.write(bs,0,len);
                    }
                    os.close();
                    is.close();

                    // 1 means the whole stream was copied; any exception, such as a malformed URL
                    // or a lost connection, returns -1, and the finally block closes whichever
                    // streams were opened.
                    return 1;
                }catch (Exception e){
                    e.printStackTrace();
                    return -1;
                }finally{
                    try{if(os!=null)os.close();}catch (IOException e){}
                    try{if(is!=null)is.close();}catch (IOException e){}
                }
            }
            @Override
            protected void onPostExecute(Object result) {

                // doInBackground returns only the Integer 1 or -1, so this unboxing cast receives
                // one of those two values.
                int iresult=(int)result;

                if(iresult==1){
                    if (type == DownLoadType.Font) {
                        Intent intent = new Intent(MenuActivity.this, AddFontActivity.class);
                        startActivity(intent);
                    } else if (type == DownLoadType.App) {
                        Intent intent = new Intent(MenuActivity.this, CheckAppUpdateActivity.class);
                        startActivity(intent);
                    }
                    // finish runs only on success, after the next screen has been started; on
                    // failure the menu stays open and shows the network toast.
                    finish();
                }else{
                    Toast.makeText(MenuActivity.this, getString(R.string.network_is_not_connected), Toast.LENGTH_SHORT).show();
                }
                newProgress.hide();
            }
        };
        task.execute();
    }


    /**
     * Sends the phone's current local time as a Ctrl_Timing command carrying ten data bytes;
     * Calendar.getInstance uses the default time zone, so the display is set to the phone's local
     * time.
     */
    private void updateTime() {
        Calendar calendar = Calendar.getInstance();

        // Byte order: second, minute, hour 0-23, day of month, month (Calendar counts from 0,
        // hence +1 for 1-12), year low byte, year high byte, weekday (DAY_OF_WEEK - 1, so Sunday
        // is 0 and Saturday 6), day of year low byte, then high byte. Example: day of year 300 is
        // 0x012C, sent as 0x2C then 0x01.
        byte[] timeData = {
                (byte)calendar.get(Calendar.SECOND),
                (byte)calendar.get(Calendar.MINUTE),

                (byte)calendar.get(Calendar.HOUR_OF_DAY),
                (byte)calendar.get(Calendar.DATE),
                (byte)(calendar.get(Calendar.MONTH) + 1),
                (byte)calendar.get(Calendar.YEAR),

                (byte)(calendar.get(Calendar.YEAR) >> 8),
                (byte)(calendar.get(Calendar.DAY_OF_WEEK) - 1),
                (byte)calendar.get(Calendar.DAY_OF_YEAR),

                (byte)((calendar.get(Calendar.DAY_OF_YEAR)) >> 8),
        };

        LedCommWifi ledCommWifi = new LedCommWifi(MenuActivity.this);
        ledCommWifi.setSendType(WiFiSendTypeDefine.UPDATETIME);
        // ChangePanel runs before GetSingleCmdDataListWidthData builds the frame, the same order
        // the open and close handlers use.
        LedProtocol.getInstance().ChangePanel(LedProject.getInstance().getPanel());
        ledCommWifi.sendDataList = new ArrayList<byte[]>();
        ledCommWifi.sendDataList.add(LedProtocol.getInstance().GetSingleCmdDataListWidthData(LedCmdType.Ctrl_Timing,
                timeData));
        ledCommWifi.reciveDataList = new ArrayList<byte[]>();
        ledCommWifi.Send();
    }
}
