/*
 * Describes one LED panel: its size, colors, brightness, network and serial port settings, and the
 * list of LedItems shown on it. Each item reads this panel's width and height (512x32 by default)
 * for its layout. AddItem and Redraw both set that parent link, and Redraw lays out and redraws
 * every item in list order. A new panel starts with one item that is also the current item, and
 * AddItem makes each added item current while keeping item ids distinct.
 */
package com.dalraro.control;

import com.dalraro.control.define.LedAutoClose;
import com.dalraro.control.define.LedPortType;

import java.util.ArrayList;
import java.util.List;

public class LedPanel {
	private String name;
	private String id;
	private int status = 0;
	private int address = 0;
	private int addressNeqw = 0;
	private int baseColor;
	/**
	 * Starts with the single entry added by the constructor.
	 */
	public List<Integer> colorList = new ArrayList();
	public int baseColorID = 0;
	private int colorListIndex = 0;
	private byte disappearTime;
	private byte frameLength;
	private byte scanfquency = 1;
	private String ssid = "ZH-Wm";
	private int brightness = 15;
	private String ServerIPAddress = "0.0.0.0";
	private String ServerGetaway = "0.0.0.0";
	private String ServerSubmask = "0.0.0.0";
	private String DeviceGetaway = "0.0.0.0";
	private String DeviceSubmask = "0.0.0.0";
	private String LocalIPAddress = "0.0.0.0";
	private int ServerSendPort = 0;
	private int ServerReceivePort = 0;
	private int DeviceSendPort = 0;
	private int DeviceReceivePort = 0;
	private String portName = "COM1";
	private LedPortType portType;

	private boolean lastAllSend = false;
	private LedRoutingSetting routingSetting = new LedRoutingSetting();
	private String version = "";
	private int versionHardware;
	private float zoon = 1f;
	public String ContentText;
	private int versionApp = 0;

	private boolean oePolarity = false;
	private boolean dataPolarity = false;
	private String panelGroup = "";
	public int lockItemNum = 0;

	private int oldBaudrate = 38400;
	private int newBaudrate = 38400;
	private int frequency = 1;
	private int frameLenth = 1024;
	private int width = 512;
	private int height = 32;
	private String gprsDeviceID;
	private String description = new String();
	public int dateLineStyle = 1;
	public int dateDateStyle = 1;
	public int dateTimeStyle = 1;
	public int dateWeekStyle = 1;
	public int dateDialStyle = 0;
	private LedAutoClose closeandopen;

	/**
	 * The parent is reassigned before each ReDraw because item layout reads this panel's size;
	 * items put straight into the public itemList get their link here.
	 */
	public void Redraw() {
		for (int i = 0; i < itemList.size(); i++) {
			itemList.get(i).setParentPanel(this);
			itemList.get(i).ReDraw();
		}
	}

	public LedAutoClose getCloseandopen() {
		// Created on first access, so this getter never returns null even after
		// setCloseandopen(null).
		if(closeandopen==null)closeandopen=new LedAutoClose();
		return closeandopen;
	}

	public void setCloseandopen(LedAutoClose closeandopen) {
		this.closeandopen = closeandopen;
	}

	/**
	 * itemList is already created at this point because field initializers run before the
	 * constructor body, whatever their place in the class.
	 */
	public LedPanel() {
		colorList.add(0xffff0000);
		item = new LedItem();
		// Replaces the id the LedItem constructor set with a freshly computed timestamp string.
		item.setId(LedItem.getDateTimeString());
		item.setParentPanel(this);
		itemList.add(item);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public List<Integer> getColorList() {
		return colorList;
	}

	public void setColorList(List<Integer> colorList) {
		this.colorList = colorList;
	}

	public void setColorIndex(int pIndex) {
	}

	public int getBaseColorID() {
		return baseColorID;
	}

	public void setBaseColorID(int baseColorID) {
		this.baseColorID = baseColorID;
	}

	public int getColorListIndex() {
		return colorListIndex;
	}

	public void setColorListIndex(int colorListIndex) {
		this.colorListIndex = colorListIndex;
	}

	public byte getDisappearTime() {
		return disappearTime;
	}

	public void setDisappearTime(byte disappearTime) {
		this.disappearTime = disappearTime;
	}

	public byte getFrameLength() {
		return frameLength;
	}

	public void setFrameLength(byte frameLength) {
		this.frameLength = frameLength;
	}

	public byte getScanfquency() {
		return scanfquency;
	}

	public void setScanfquency(byte scanfquency) {
		this.scanfquency = scanfquency;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public LedPortType getPortType() {
		return portType;
	}

	public void setPortType(LedPortType portType) {
		this.portType = portType;
	}

	public LedRoutingSetting getRoutingSetting() {
		return routingSetting;
	}

	public void setRoutingSetting(LedRoutingSetting routingSetting) {
		this.routingSetting = routingSetting;
	}

	public int getNewBaudrate() {
		return newBaudrate;
	}

	public void setNewBaudrate(int newBaudrate) {
		this.newBaudrate = newBaudrate;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	private String getSaveDir() {
		return "";
	}

	public void AddItem(LedItem pItem) {
		// itemList is public and can be set to null from outside, so it is recreated here.
		if (itemList == null) {
			itemList = new ArrayList();
		}
		// The id names the item's page file, so it must be one that no other item holds.
		String id = pItem.getId();
		// Suffixes are always built from the original id, not stacked: with "A" and "A_1" taken,
		// n=1 fails and n=2 gives "A_2". An item added twice finds its own id and gets a suffix.
		for (int n = 1; hasItemId(id); n++) {
			id = pItem.getId() + "_" + n;
		}
		pItem.setId(id);
		item = pItem;
		itemList.add(pItem);
		pItem.setParentPanel(this);
	}
	/**
	 * Linear scan with exact, case-sensitive string comparison.
	 */
	private boolean hasItemId(String pId) {
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getId().equals(pId)) {
				return true;
			}
		}
		return false;
	}
	public LedItem getItem() {
		return item;
	}
	public void setItem(LedItem item) {
		this.item = item;
	}
	public void changeItemOrder(int itemIndex)
	{
		
	}
	public void renameItem()
	{

		for(int i=0;i<itemList.size();i++)
		{
		}
	}
	private int getContentNum()
	{
		return 0;
	}
	public int getMaxArea()
	{
		return 0;
	}
	public void addHistory(String pContext)
	{
		
	}
	
	
	// Converts a dotted IPv4 address to its numeric value
	public static long ipToLong(String strIp)
	{  
	   long[] ip=new long[4];  
	   int position1=strIp.indexOf(".");  
	   int position2=strIp.indexOf(".",position1+1);  
	   int position3=strIp.indexOf(".",position2+1);  
	   ip[0]= Long.parseLong(strIp.substring(0,position1));  
	   ip[1]=Long.parseLong(strIp.substring(position1+1,position2));  
	   ip[2]=Long.parseLong(strIp.substring(position2+1,position3));  
	   ip[3]=Long.parseLong(strIp.substring(position3+1));   
	   return (ip[0]<<24)+(ip[1]<<16)+(ip[2]<<8)+ip[3];  
	} 
	public String[] GetHistoryList()
	{
		return null;
		
	}
	/**
	 * The current item: the one made by the constructor or the last one passed to AddItem or
	 * setItem.
	 */
	private LedItem item;
	public List<LedItem> itemList=new ArrayList();
	public String LedModel = "ZH-Wm";
	public String LedVersion = "V3.0.1";

}
