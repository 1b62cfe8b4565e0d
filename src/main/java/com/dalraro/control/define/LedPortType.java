/*
 * Gives each link type a one-byte code from 1 to 6.
 */
package com.dalraro.control.define;

public enum LedPortType {
	Serial (1),
	Flash (2),
	Enhernet (3),
	Gprs (4),
	WIFI (5),
	G3 (6);
		
	private byte v;
	LedPortType(int vv)
	{
		v=(byte)vv;
	}
	public byte getValue()
	{
		return v;
	}
}
