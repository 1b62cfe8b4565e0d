package com.example.zh_android.Wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wraps WifiManager and ConnectivityManager for WifiConnectionCheck. The connection info is
 * cached; reatchWifiInfo refreshes it before getSSID is read.
 */
public class WifiAdmin 
{
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	private android.net.wifi.WifiInfo wifiInfo;
	
	public WifiAdmin(Context context)
	{
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
	}
	
	//1 = WIFI已开启
	public int chackWifi()
	{
		return wifiManager.isWifiEnabled() ? 1 : 0;
	}
	
	//WIFI未开启时打开，开启后返回1
	public int chackAndOpenWifi()
	{
		if(!wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(true);
		}
		return chackWifi();
	}
	
	public void startScan()
	{
		wifiManager.startScan();
	}
	
	public List<ScanResult> getWifiList()
	{
		return wifiManager.getScanResults();
	}
	
	public void reatchWifiInfo()
	{
		wifiInfo = wifiManager.getConnectionInfo();
	}
	
	/**
	 * The platform reports a named network as "\"name\""; the quotes are dropped so the result
	 * compares with ScanResult.SSID.
	 */
	public String getSSID()
	{
		String ssid = wifiInfo.getSSID();
		if(ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
		{
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
	
	//1 = WIFI网络已连接
	public int checkNetworkConnection()
	{
		NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (info != null && info.isConnected()) ? 1 : 0;
	}
	
	/**
	 * Writes pwd into the saved configuration for ssid, or adds a new WPA configuration, and
	 * connects to it.
	 */
	public void connectConfiguration(String ssid, String pwd)
	{
		WifiConfiguration config = findConfiguration(ssid);
		if(config == null)
		{
			connectNetwork(wifiManager.addNetwork(createConfiguration(ssid, pwd)));
		}
		else
		{
			config.preSharedKey = "\"" + pwd + "\"";
			connectNetwork(wifiManager.updateNetwork(config));
		}
	}
	
	/**
	 * Connects with the configuration already saved for ssid, or with a new one using pwd when
	 * none is saved. Returns 1 if the connect request was accepted.
	 */
	public int connectSelectConfiguration(String ssid, String pwd)
	{
		WifiConfiguration config = findConfiguration(ssid);
		if(config != null)
		{
			return connectNetwork(config.networkId);
		}
		return connectNetwork(wifiManager.addNetwork(createConfiguration(ssid, pwd)));
	}
	
	public void disconnectWifi(String ssid)
	{
		WifiConfiguration config = findConfiguration(ssid);
		if(config != null)
		{
			wifiManager.disableNetwork(config.networkId);
		}
		wifiManager.disconnect();
	}
	
	public void closeWifi()
	{
		wifiManager.setWifiEnabled(false);
	}
	
	private WifiConfiguration findConfiguration(String ssid)
	{
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if(configs != null)
		{
			for(WifiConfiguration config : configs)
			{
				if(("\"" + ssid + "\"").equals(config.SSID))
				{
					return config;
				}
			}
		}
		return null;
	}
	
	private WifiConfiguration createConfiguration(String ssid, String pwd)
	{
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		config.preSharedKey = "\"" + pwd + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		return config;
	}
	
	//netId为-1表示配置未被接受
	private int connectNetwork(int netId)
	{
		if(netId != -1 && wifiManager.enableNetwork(netId, true))
		{
			wifiManager.reconnect();
			return 1;
		}
		return 0;
	}
}
