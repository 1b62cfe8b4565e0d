/*
 * Two integer identifiers, 16 and 17, kept as constants.
 */
package com.example.zh_android.shere;

public class OpenFileIndex 
{
	public static final int OPENPCSENDID = 16;
	public static final int OPENUPDATEID = 17;
}
