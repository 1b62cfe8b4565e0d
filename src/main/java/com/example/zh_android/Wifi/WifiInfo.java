package com.example.zh_android.Wifi;

/**
 * A saved network name and the password to use for it.
 */
public class WifiInfo 
{
	private String ssid;
	private String pwd;
	
	public WifiInfo(String ssid, String pwd)
	{
		this.ssid = ssid;
		this.pwd = pwd;
	}
	
	public String getSsid()
	{
		return ssid;
	}
	
	public String getPwd()
	{
		return pwd;
	}
}
