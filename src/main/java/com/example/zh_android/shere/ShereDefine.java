/*
 * Holds central paths, URLs and the loaded font list. The storage paths join the external storage
 * root with fixed folders, and strFontIndexPath points at the index that FontXmlFileReadOrWite
 * maintains. UpDateFontList fills fontInfoList from that index, and the lookups then search it by
 * font name.
 */
package com.example.zh_android.shere;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Iterator;

public class ShereDefine 
{
	public final static String strConfigDownLoadPath = "/ZHLED/";
	public final static String strFontDownLoadPath = "/ZHLED/Font/";
	public final static String strConfigDownloadUrl = "http://www.vendor.example/ZH_WIFI_Config.xml";
	public final static String strFontIndexName = "fontIndex.xml";
	public static final String strAppDownLoadPath = "/ZHLED/Apk/";
	public static String strConfigPath = Environment.getExternalStorageDirectory() + ShereDefine.strConfigDownLoadPath;
	public static String strFontPath = Environment.getExternalStorageDirectory() + ShereDefine.strFontDownLoadPath;
	public static String strAppPath = Environment.getExternalStorageDirectory() + ShereDefine.strAppDownLoadPath;
	public static String strFontIndexPath = ShereDefine.strFontPath + ShereDefine.strFontIndexName;
	public final static String strVesion = "V3.03.36";
	public final static String strAboutUrl = "http://www.vendor.example/downloadWIFI.asp";
	

	public static ArrayList<FontInfo> fontInfoList = new ArrayList<FontInfo>();
	/**
	 * Sets fontInfoList to null when the index file is missing. getFontPath and getCurrectFont
	 * iterate the list directly, so they need a successful load first.
	 */
	public static void UpDateFontList()
	{
		fontInfoList = FontXmlFileReadOrWite.getFontListFromXml(ShereDefine.strFontIndexPath);
	}
	
	/**
	 * Skips empty names and returns an empty list when nothing is loaded.
	 */
	public static ArrayList<String> getFontNameList()
	{
		ArrayList<String> fontStr = new ArrayList<String>();
		if(fontInfoList != null)
		{
			Iterator iter = fontInfoList.iterator();
			while(iter.hasNext())
			{
				FontInfo fi = (FontInfo) iter.next();
				if(!fi.getFontName().equals(""))
					fontStr.add(fi.getFontName());
			}
			return fontStr;
		}
		else
		{
			return fontStr;
		}
	}
	
	public static String getFontPath(String strName)
	{
		String ret = null;
		Iterator iter = fontInfoList.iterator(); 
		while (iter.hasNext()) {
			FontInfo fi = (FontInfo) iter.next();
			if(fi.getFontName().equals(strName))
			{
				ret = fi.getFontPath();
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Matches the file name after the last "/" of url. For url .../fonts/a.ttf and name A, it
	 * returns the position of the first entry named A with path strFontPath + a.ttf, or -1 if
	 * there is none.
	 */
	public static int getCurrectFont(String strName, String url)
	{
		int Index = 0;
		int ret = -1;
		String temp = url.substring(url.lastIndexOf("/") + 1);
		temp = ShereDefine.strFontPath + temp;
		Iterator iter = fontInfoList.iterator(); 
		while (iter.hasNext()) {
			FontInfo fi = (FontInfo) iter.next();
			if(fi.getFontName().equals(strName) && fi.getFontPath().equals(temp))
			{
				ret = Index;
				break;
			}
			Index++;
		}
		
		return ret;
	}
	
}
