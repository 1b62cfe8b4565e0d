/*
 * Keeps one static WifiAdmin for joining networks whose SSID contains "ZH-W", and records at
 * construction the Wi-Fi state and SSID so that exitDisConnect can restore them. The constructor
 * must run before any method that calls wifiAdmin. Connect methods pass currSSID with currPwd, a
 * saved password, or defPwd. The state queries compare the refreshed SSID with currSSID or with an
 * argument.
 */
package com.example.zh_android.Wifi;

import android.content.Context;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiConnectionCheck 
{
	public static WifiAdmin wifiAdmin;
	
	private static String currSSID = "";
	/**
	 * oldSSID and oldWifiState hold the start-up record that exitDisConnect uses; oldSSID stays
	 * empty unless chackWifi returned 1.
	 */
	private static String oldSSID = "";
	private static int oldWifiState = 0;
	private static String currPwd = "12345678";
	private static String defPwd = "12345678";
	public static List<WifiInfo> wifiList = null;
	
	public  WifiConnectionCheck(Context context)
	{
		wifiAdmin = new WifiAdmin(context);
		oldWifiState = wifiAdmin.chackWifi();
		if(oldWifiState == 1)
		{
			oldSSID = wifiAdmin.getSSID();
			currSSID = oldSSID;
		}
	}
	
	public	static	void	setWifiList(final List<WifiInfo> info_list)
	{
		wifiList = info_list;
	}
	
	/**
	 * Returns the password of the first wifiList entry whose SSID equals ssid exactly, or "" when
	 * the list is unset or nothing matches.
	 */
	public static String findSaveSSIDPwd(String ssid)
	{
		String pwd = "";
		if(wifiList != null)
		{
			Iterator ite= wifiList.iterator();
			while(ite.hasNext())
			{
				WifiInfo info = (WifiInfo) ite.next();
				if(info.getSsid().equals(ssid))
				{
					pwd = info.getPwd();
					return pwd;
				}
			}
		}
		return pwd;
	}
	
	public	static	String	getCurrectSSID()
	{
		return	currSSID;
	}
	
	public static void setCurrPwd(String pwd)
	{
		currPwd = pwd;
	}
	
	public	static	int	chackAndOpenWifi()
	{
		return 	wifiAdmin.chackAndOpenWifi();		//WIFI开启
	}
	
	/**
	 * Always returns 0; a scan starts only when chackAndOpenWifi reports 1.
	 */
	public static int chackConnect()
	{
		if(chackAndOpenWifi() == 1)
		{
			wifiAdmin.startScan();
		}
		return 0;
	}
	
	/**
	 * Keeps each SSID containing "ZH-W" once, so scan results ZH-W01, ZH-W01, Home give [ZH-W01].
	 * Returns null when WifiAdmin has no scan results.
	 */
	public  	static		List<String> getWifiList()
	{
		List<ScanResult> scanResultLists = wifiAdmin.getWifiList(); 
		List<String> SSIDLists = new ArrayList<String>();
		
		if(scanResultLists == null)
		{ 
			return null; 
		} 
		for (ScanResult result: scanResultLists) 
		{ 
			//只找包含ZH-W的设备
			if(result.SSID.indexOf("ZH-W") >= 0)
			{
				if(SSIDLists.indexOf(result.SSID) < 0)		//如果没有相同的设备才加入链表
					SSIDLists.add(result.SSID); 
			}
		} 
		
		return SSIDLists; 
	}
	//使用保存的密码链接
	public	static	void	setSaveWifi(String ssid, String savePwd)
	{
		wifiAdmin.connectConfiguration(ssid, savePwd);
	}
	//默认密码12345678链接
	public static 	void	setDefoWifi(String ssid)
	{
		wifiAdmin.connectConfiguration(ssid, defPwd);
	}
	//设置当前链接
	public	static	int	setCurrectWifi(String ssid)
	{
		currSSID = ssid;
		return wifiAdmin.connectSelectConfiguration(ssid, currPwd);
	}
	//通过当前保存的设备信息链接
	public	static	void	currectConnectWifi()
	{
		wifiAdmin.connectConfiguration(currSSID, currPwd);
	}
	
	/**
	 * Returns 1 only when the refreshed SSID contains "ZH-W", equals currSSID, and
	 * checkNetworkConnection returns 1; otherwise it returns 0.
	 */
	public static int getCurrectWifiState()
	{
		int state = 0;
		wifiAdmin.reatchWifiInfo();
		String ssid = wifiAdmin.getSSID();
		int wifiState = wifiAdmin.checkNetworkConnection();
		if(ssid != null && ssid.contains("ZH-W"))
		{
			if(ssid.equals(currSSID) && (wifiState == 1))
			{
				state = 1;
			}
		}
		return state;
	}
	
	public static int getCurrectWifiState(String cussid)
	{
		int state = 0;
		wifiAdmin.reatchWifiInfo();
		String ssid = wifiAdmin.getSSID();
		int wifiState = wifiAdmin.checkNetworkConnection();
		if(ssid != null && ssid.contains("ZH-W"))
		{
			if(ssid.equals(cussid) && (wifiState == 1))
			{
				state = 1;
			}
		}
		return state;
	}
	
	/**
	 * Same test without the SSID match, so any connected ZH-W network gives 1.
	 */
	public	static int getConnectWifiState()
	{
		int state = 0;
		wifiAdmin.reatchWifiInfo();
		String ssid = wifiAdmin.getSSID();
		int wifiState = wifiAdmin.checkNetworkConnection();
		if(ssid != null && ssid.contains("ZH-W"))
		{
			if(wifiState == 1)
			{
				state = 1;
			}
		}
		return state;
	}
	
	/**
	 * If Wi-Fi was on at start-up, reconnects to oldSSID with an empty password, or disconnects
	 * currSSID if no SSID was recorded; otherwise it disconnects currSSID and calls closeWifi.
	 */
	public static void exitDisConnect()
	{
		if(oldWifiState == 1)
		{
			if(oldSSID.equals(""))
				wifiAdmin.disconnectWifi(currSSID);
			else
			{
				wifiAdmin.connectSelectConfiguration(oldSSID, "");
			}
			
		}
		else
		{
			wifiAdmin.disconnectWifi(currSSID);
			wifiAdmin.closeWifi();
		}
	}
}
