/*
 * Integer codes in a shared table; SCREEN_FIND and MAIN_FIND share 49, and SCREEN_LOAD and
 * MAIN_SEND share 50, so these pairs cannot be told apart by value.
 */
package com.example.zh_android.shere;

public class DefineWifiSelate 
{
	public	static	final int	WIFISUCCEED = 17;
	public	static	final int	SCREEN_FIND = 49;
	public	static	final int	SCREEN_LOAD = 50;
	public	static	final int	INPUTPWD = 51;
	public	static	final int	DEFORTCHACK = 33;
	
	public	static	final int	INPUTCHACK = 34;
	public	static	final int	WIFISTATE = 36;
	public	static	final int	PINGCHACK = 39;
	public	static	final int	WIFI_SETCHANNEL = 64;
	public	static	final int	MAIN_FIND = 49;
	public	static	final int	MAIN_SEND = 50;

}
