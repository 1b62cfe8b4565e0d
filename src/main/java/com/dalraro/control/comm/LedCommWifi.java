/*
 * Sends a list of packets to a device over one TCP connection on a background task and reports the
 * outcome on screen. Send shows a loading dialog, then the task writes each packet in order. After
 * each write it waits for a reply whose CRC matches that packet before moving on, and resends the
 * packet on timeout. When the task ends, onPostExecute hides the dialog, calls the listeners and
 * shows a success or failure toast chosen by sendType. sendType, sendDataList and reciveDataList
 * should all be set before Send; replies are appended to reciveDataList in packet order.
 */
package com.dalraro.control.comm;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.ShereState;
import com.example.zh_android.shere.WiFiSendTypeDefine;
import com.example.zh_android.thread.IsLoadDataListener;
import com.example.zh_android.thread.IsLoadSendListener;
import com.example.zh_android.ui.Loading;
import com.example.zh_android.ui.MainActivity;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.define.CommState;
import com.dalraro.control.define.LedCmdType;
import com.dalraro.control.define.LedcommandType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LedCommWifi extends LedCommBase {
    /**
     * Host and port come from the led.card.host and led.card.port system properties, with
     * LedcommandType values as fallbacks. Being static, they are read once when the class loads,
     * and a later reassignment applies to every send after it.
     */
    public static String ServerIP = System.getProperty("led.card.host", LedcommandType.ServerIP);
    public static int ServerPort = Integer.getInteger("led.card.port", LedcommandType.ServerPort);    //定义请求端口
    private Context mContext;

    /**
     * The context is only stored. The dialog and the toasts use MainActivity.getInstance()
     * instead.
     */
    public LedCommWifi(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Called first in onPostExecute, with this object, so it can read reciveDataList. Any
     * exception it throws is swallowed.
     */
    private IsLoadSendListener isLoadSendListener = null;//加载发送监听
    private IsLoadSendListener isLoadSendListenerOver = null;//发送结束监听
    /**
     * Told the outcome only for LOAD (success or failure) and for WIFIPWD and WIFINAME (success
     * only).
     */
    private IsLoadDataListener isLoadDataListener = null;//载入信息监听
    private String sendPcPath = null;//自定义路径

    public String getSendPcPath() {
        return sendPcPath;
    }

    public void setSendPcPath(String sendPcPath) {
        this.sendPcPath = sendPcPath;
    }

    public void setIsLoadSendListener(IsLoadSendListener isLoadSendListener) {
        this.isLoadSendListener = isLoadSendListener;
    }

    public void setIsLoadSendListenerOver(IsLoadSendListener isLoadSendListenerOver) {
        this.isLoadSendListenerOver = isLoadSendListenerOver;
    }

    public void setIsLoadDataListener(IsLoadDataListener isLoadDataListener) {
        this.isLoadDataListener = isLoadDataListener;
    }

    /**
     * Chooses which toast message and which listener call onPostExecute uses; see the two switches
     * there.
     */
    private int sendType;

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    //--------------接口方法-------------------
    public void Send() {
        // Inside the anonymous task, this means the task itself. The outer object is captured so
        // the task can set its State and hand it to the listener.
        final  LedCommWifi wifi=this;
        // Only the failure paths change State, to Error. A successful run leaves it at Normal and
        // reports success through the task result.
        this.State = CommState.Normal;

        // The dialog is shown on the calling thread before the task starts. onPostExecute hides it
        // on every outcome.
        Loading loading = Loading.getLoading(MainActivity.getInstance());
        loading.showLoading();
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected Integer doInBackground(String... arg0) {
                // Created before the try block so the catch block can close it too.
                Socket client = new Socket();
                int tryNum=0;//尝试次数计数
                InetSocketAddress ipeServer = new InetSocketAddress(ServerIP, ServerPort);//准确说是服务器的IP
                this.publishProgress(0);
                try {
                    // If the host does not accept within 1000 ms, connect throws, the catch runs
                    // and the task returns ERROR.
                    client.connect(ipeServer, 1000);

                    OutputStream ops = client.getOutputStream();//向服务器发送信息用
                    InputStream ips = client.getInputStream();//接收服务器信息用
                    //开始交流
                    int fileSize = sendDataList.size();
                    for (int i = 0; i < sendDataList.size(); i++) {

                        ops.write(sendDataList.get(i));
                        // Builds a hex dump of the packet for the log, one "0x%02x," entry per
                        // byte.
                        String hex = "";
                        for (int a = 0; a < sendDataList.get(i).length; a++) {
                            hex += String.format("0x%02x,", sendDataList.get(i)[a]);
                        }
                        Log.e("D:", hex);
                        ops.flush();
                        int tryTime = 0;
                        this.publishProgress(i*100/fileSize);
                        // Polls every 50 ms, so the 2000 ms limit below allows 40 polls for each
                        // send of a packet.
                        while (true) {
                            Thread.sleep(50);
                            tryTime += 50;

                            // Whatever has arrived so far is read as one reply. A reply that
                            // arrives split across polls is therefore checked piece by piece.
                            int available = ips.available();
                            if (available > 0) {
                                byte[] br = new byte[available];
                                ips.read(br);

                                // The reply is checked against the packet just sent. Bytes that
                                // fail the check are dropped, and polling goes on until a matching
                                // reply arrives or the time runs out.
                                if (LedProtocol.VerityCRC(br, sendDataList.get(i))) {
                                    reciveDataList.add(br);
                                    // Reset on every matching reply, so tryNum counts only the
                                    // timeouts for the current packet.
                                    tryNum = 0;
                                    // A reply to a panel parameter read is recognised by its
                                    // command byte at index 4 and a length of 157. Its byte at
                                    // index 131 is stored as the scan frequency. A reply shorter
                                    // than 5 bytes throws here and ends in the catch.
                                    if(br[4]==LedCmdType.Read_PanelParam.getValue() && br.length == 157){
                                        LedProject.getInstance().getPanel().setScanfquency(br[131]);
                                        //读取ssid
                                        int ret = WifiConnectionCheck.getConnectWifiState();
                                        // The SSID is read only when the connection check returns
                                        // 1. It is saved only if it contains the fixed substring
                                        // tested below.
                                        if(ret == 1)
                                        {
                                            WifiManager wifiManager = (WifiManager) MainActivity.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                            String ssid = wifiInfo.getSSID();
                                            if(ssid.contains("ZH-W")){
                                                LedProject.getInstance().getPanel().setSsid(ssid);
                                            }
                                        }

                                    }
                                    break;
                                }
                            }
                            // After 2000 ms without a matching reply, i is stepped back, so the
                            // for loop's increment sends the same packet again.
                            if (tryTime >= 2000) {
                                //超时则重发当前数据包
                                i--;
                                tryNum += 1;
                                // Trace: timeouts 1 to 5 each trigger a resend. The sixth makes
                                // tryNum 6, closes the socket and returns ERROR. A packet is
                                // therefore sent at most six times, with about 12 seconds of
                                // waiting.
                                if (tryNum > 5) {
                                    wifi.State = CommState.Error;
                                    client.close();
                                    return ShereState.ERROR;
                                }
                                break;
                            }
                        }
                    }

                    // Every packet was answered: the socket is closed and SUCCESS is returned.
                    client.close();

                    return ShereState.SUCCESS;

                } catch (Exception e) {
                    // Any exception lands here, including a null packet list, a failed connect or
                    // a short reply, and the task returns ERROR. If close itself throws, execution
                    // falls through to the final return ERROR.
                    try {
                        wifi.State = CommState.Error;
                        client.close();
                        return ShereState.ERROR;
                    } catch (IOException e2) {

                    }
                }
                return ShereState.ERROR;
            }



            @Override
            protected void onProgressUpdate(Integer... values) {
                int value = values[0];
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Runs on the UI thread after the background work, before the dialog is hidden.
                if(isLoadSendListener!=null){
                    try {
                        isLoadSendListener.loadComplete(wifi);
                    } catch (Exception e) {

                    }
                }
                // The dialog is hidden before the null check below, so it is dismissed even when
                // no toast can be shown.
                Loading loading = Loading.getLoading(MainActivity.getInstance());
                loading.hideLoading();
                // Without an activity instance, no toast is shown and no data listener is called.
                if(MainActivity.getInstance() == null){
                    return;
                }

                // Success branch. A sendType without a case here shows nothing.
                if(result == ShereState.SUCCESS){
                    switch (sendType) {
                        case WiFiSendTypeDefine.LOAD://载入电脑数据
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.load_the_success), Toast.LENGTH_SHORT).show();
                            // After a successful load, the data listener gets LOAD with SUCCESS so
                            // it can use the replies.
                            if(isLoadDataListener != null){
                                isLoadDataListener.loadComplete(WiFiSendTypeDefine.LOAD, ShereState.SUCCESS);
                            }
                            break;

                        case WiFiSendTypeDefine.FIND://查找设备
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.looking_to_success), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.SENDPCDATA://发送电脑数据
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.send_computer_data_successfully), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.SEND://确定
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.send_a_success), Toast.LENGTH_SHORT).show();
                            if( isLoadSendListenerOver != null){
                            }
                            break;

                        case WiFiSendTypeDefine.OPEN://开机
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.boot_up_successfully), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.UPDATETIME://校时
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.when_the_school_success), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.CLOSE://关机
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.shutdown_success), Toast.LENGTH_SHORT).show();
                            break;
                        case WiFiSendTypeDefine.WIFIPWD://改密码
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.change_the_password_successfully), Toast.LENGTH_SHORT).show();
                            // The password and name changes also report success to the data
                            // listener, tagged with their own type.
                            if(isLoadDataListener != null){
                                isLoadDataListener.loadComplete(WiFiSendTypeDefine.WIFIPWD, ShereState.SUCCESS);
                            }
                            break;

                        case WiFiSendTypeDefine.WIFINAME://改名
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.modify_the_name_success), Toast.LENGTH_SHORT).show();
                            if(isLoadDataListener != null){
                                isLoadDataListener.loadComplete(WiFiSendTypeDefine.WIFINAME, ShereState.SUCCESS);
                            }
                            break;
                        case WiFiSendTypeDefine.UPDATEFRAME://固件升级
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.to_upgrade_the_firmware_successfully), Toast.LENGTH_SHORT).show();
                            break;
                        case WiFiSendTypeDefine.CHANGECHANNEL://设置信道
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.set_channel_success), Toast.LENGTH_SHORT).show();
                            if( isLoadSendListenerOver != null){
                            }
                            break;
                        default:
                            break;
                    }
                }else{
                    // Failure branch. Every listed type shows its own message. READCHANNEL shows
                    // nothing, and an unlisted type falls to the generic send error.
                    switch (sendType) {
                        case WiFiSendTypeDefine.LOAD://载入电脑数据
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.load_the_erroe), Toast.LENGTH_SHORT).show();
                            // LOAD is the only failure that is passed on to the data listener.
                            if(isLoadDataListener != null){
                                isLoadDataListener.loadComplete(WiFiSendTypeDefine.LOAD, ShereState.ERROR);
                            }
                            break;

                        case WiFiSendTypeDefine.FIND://查找设备
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.looking_to_erroe), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.SENDPCDATA://发送电脑数据
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.send_computer_data_erroe), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.SEND://确定
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.send_a_erroe), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.OPEN://开机
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.boot_up_erroe), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.UPDATETIME://校时
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.when_the_school_erroe), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.CLOSE://关机
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.shutdown_erroe), Toast.LENGTH_SHORT).show();
                            break;

                        case WiFiSendTypeDefine.WIFIPWD://改密码
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.change_the_password_erroe), Toast.LENGTH_SHORT).show();
                            break;
                        case WiFiSendTypeDefine.WIFINAME://改名
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.modify_the_name_erroe), Toast.LENGTH_SHORT).show();
                            break;
                        case WiFiSendTypeDefine.UPDATEFRAME://固件升级
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.to_upgrade_the_firmware_erroe), Toast.LENGTH_SHORT).show();
                            break;
                        case WiFiSendTypeDefine.CHANGECHANNEL://设置信道
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getResources().getString(R.string.set_channel_failed), Toast.LENGTH_SHORT).show();
                            break;
                        case WiFiSendTypeDefine.READCHANNEL://网卡
                            break;
                        default:
                            Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getString(R.string.send_a_erroe), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        }.execute();
    }

}
