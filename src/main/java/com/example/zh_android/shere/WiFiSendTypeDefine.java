/*
 * Integer type codes in hexadecimal, running from 0x0011 to 0x001A and then 0x0021 and 0x0022;
 * every value in this table is distinct.
 */
package com.example.zh_android.shere;

public class WiFiSendTypeDefine {
	
	public	static	final	int	FIND = 0x0011;
	public	static	final	int		SEND = 0x0012;
	public	static	final	int		LOAD = 0x0013;
	public	static	final	int		OPEN = 0x0014;
	public	static	final	int		CLOSE = 0x0015;
	public	static	final	int		UPDATETIME = 0x0016;
	public	static	final	int		WIFIPWD = 0x0017;
	public	static	final	int		WIFINAME = 0x0018;
	public	static	final	int		SENDPCDATA = 0x0019;
	public	static	final	int		UPDATEFRAME = 0x001A;
	public static final int		CHANGECHANNEL = 0x0021;
	public	static	final	int		READCHANNEL = 0x0022;
}
