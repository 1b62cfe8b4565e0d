/*
 * Holds an LED panel's on/off schedule as byte fields and converts it to and from two forms: a
 * fixed 27-byte array and a comma-separated decimal string. GetData fixes the field order,
 * GetUnitDataString prints that array, and SetStringData reads the same order back, so the three
 * must change together. Each of the start and close groups has a week-select byte followed by four
 * hour/minute pairs.
 */
package com.dalraro.control.define;

import java.util.ArrayList;
import java.util.List;

public class LedAutoClose {
	private byte isInUse =0;
	private byte startWeekSelect =0;
	private byte startHour1 =0;
	private byte startMinute1 =0;
	private byte startHour2 =0;
	private byte startMinute2 =0;
	private byte startHour3 =0;
	private byte startMinute3 =0;
	private byte startHour4 =0;
	private byte startMinute4 =0;
	
	private byte closeWeekSelect =0;
	/**
	 * Slot 1 closes at 23:59 by default, while every other hour and minute starts at 0.
	 */
	private byte closeHour1 =23;
	private byte closeMinute1 =59;
	private byte closeHour2 =0;
	private byte closeMinute2 =0;
	private byte closeHour3 =0;
	private byte closeMinute3 =0;
	private byte closeHour4 =0;
	private byte closeMinute4 =0;
	public byte getIsInUse() {
				return this.isInUse;
	}
public void setIsInUse(byte isInUse) {
		this.isInUse = isInUse;;
	}
public byte getStartWeekSelect() {
	return this.startWeekSelect;
}
public void setStartWeekSelect(byte startWeekSelect) {
	this.startWeekSelect = startWeekSelect;
}
public byte getStartHour1() {
	return this.startHour1;
}
public void setStartHour1(byte startHour1) {
	this.startHour1 = startHour1;
}
public byte getStartMinute1() {
	return this.startMinute1;
}
public void setStartMinute1(byte startMinute1) {
	this.startMinute1 = startMinute1;
}
public byte getStartHour2() {
	return this.startHour2;
}
public void setStartHour2(byte startHour2) {
	this.startHour2 = startHour2;
}
public byte getStartMinute2() {
	return this.startMinute2;
}
public void setStartMinute2(byte startMinute2) {
	this.startMinute2 = startMinute2;
}
public byte getStartHour3() {
	return this.startHour3;
}
public void setStartHour3(byte startHour3) {
	this.startHour3 = startHour3;
}
public byte getStartMinute3() {
	return this.startMinute3;
}
public void setStartMinute3(byte startMinute3) {
	this.startMinute3 = startMinute3;
}
public byte getStartHour4() {
	return this.startHour4;
}
public void setStartHour4(byte startHour4) {
	this.startHour4 = startHour4;
}
public byte getStartMinute4() {
	return this.startMinute4;
}
public void setStartMinute4(byte startMinute4) {
	this.startMinute4 = startMinute4;
}
public byte getCloseWeekSelect() {
	return this.closeWeekSelect;
}
public void setCloseWeekSelect(byte closeWeekSelect) {
	this.closeWeekSelect = closeWeekSelect;
}
public byte getCloseHour1() {
	return this.closeHour1;
}
public void setCloseHour1(byte closeHour1) {
	this.closeHour1 = closeHour1;
}
public byte getCloseMinute1() {
	return this.closeMinute1;
}
public void setCloseMinute1(byte closeMinute1) {
	this.closeMinute1 = closeMinute1;
}
public byte getCloseHour2() {
	return this.closeHour2;
}
public void setCloseHour2(byte closeHour2) {
	this.closeHour2 = closeHour2;
}
public byte getCloseMinute2() {
	return this.closeMinute2;
}
public void setCloseMinute2(byte closeMinute2) {
	this.closeMinute2 = closeMinute2;
}
public byte getCloseHour3() {
	return this.closeHour3;
}
public void setCloseHour3(byte closeHour3) {
	this.closeHour3 = closeHour3;
}
public byte getCloseMinute3() {
	return this.closeMinute3;
}
public void setCloseMinute3(byte closeMinute3) {
	this.closeMinute3 = closeMinute3;
}
public byte getCloseHour4() {
	return this.closeHour4;
}
public void setCloseHour4(byte closeHour4) {
	this.closeHour4 = closeHour4;
}
public byte getCloseMinute4() {
	return this.closeMinute4;
}
public void setCloseMinute4(byte closeMinute4) {
	this.closeMinute4 = closeMinute4;
}
	
	/**
	 * Builds the array in the order isInUse, start week, start hour/minute pairs 1 to 4, close
	 * week, then close pairs 1 to 4. That is 19 data bytes followed by 8 zero bytes, 27 in all.
	 */
	public byte[] GetData()
	{
		List<Byte> bL= new ArrayList<Byte>();
		bL.add( this.isInUse);
		bL.add(this.startWeekSelect);
		bL.add(this.startHour1);
		bL.add(this.startMinute1);
		bL.add(this.startHour2);
		bL.add(this.startMinute2);
		bL.add(this.startHour3);
		bL.add(this.startMinute3);
		bL.add(this.startHour4);
		bL.add(this.startMinute4);
		bL.add(this.closeWeekSelect);
		bL.add(this.closeHour1);
		bL.add(this.closeMinute1);
		bL.add(this.closeHour2);
		bL.add(this.closeMinute2);
		bL.add(this.closeHour3);
		bL.add(this.closeMinute3);
		bL.add(this.closeHour4);
		bL.add(this.closeMinute4);
		// The 8 trailing zeros pad the record; SetStringData reads only the first 19 values, so
		// the padding is ignored when the string form is read back.
		for(int i = 0;i<8;i++)
		{
			bL.add((byte)0);
		}
		// Unboxes the list into a primitive array; bytes keep their signed values, so a value cast
		// from 200 reads as -56 in the string form.
		byte[] tempArr=new byte[bL.size()];
		for (int i = 0; i < bL.size(); i++) {
			tempArr[i] = bL.get(i).byteValue();
		}
		return tempArr;
	}
	
	/**
	 * Joins every byte of GetData as a signed decimal with a comma after each one, including the
	 * last; with the defaults the string starts "0,0,0,0,0,0,0,0,0,0,0,23,59," and holds 27
	 * numbers.
	 */
	public String GetUnitDataString()
	{
		String tempStr="";
		byte[] tempdata=this.GetData();
		for (int i = 0; i < tempdata.length; i++) {
			tempStr+=String.valueOf(tempdata[i])+",";
		}
		return tempStr;
	}
	
	/**
	 * Every token is parsed with Byte.valueOf before any field is assigned, so a token that is not
	 * a number or is outside -128..127 stops the method before any field changes. String.split
	 * drops the trailing empty token, so the output of GetUnitDataString reads back directly, and
	 * values after the 19th are ignored. Any exception, including one from a null argument, is
	 * caught and discarded, so the caller gets no sign of failure.
	 */
	public void SetStringData(String attribute) {
		try {
			String[] strArr=attribute.split(",");
			byte[] Values = new byte[strArr.length];
			for (int i = 0; i < strArr.length; i++) {
				Values[i] =Byte.valueOf( strArr[i]);
			}
			// Fields are assigned in GetData order; with fewer than 19 values the leading fields
			// take the new values, the index error stops the rest, and those keep their old
			// values.
			this.isInUse =Values[0];
			this.startWeekSelect =Values[1];
			this.startHour1 =Values[2];
			this.startMinute1 =Values[3];
			this.startHour2 =Values[4];
			this.startMinute2 =Values[5];
			this.startHour3 =Values[6];
			this.startMinute3 =Values[7];
			this.startHour4 =Values[8];
			this.startMinute4 =Values[9];
			this.closeWeekSelect =Values[10];
			this.closeHour1 =Values[11];
			this.closeMinute1 =Values[12];
			this.closeHour2 =Values[13];
			this.closeMinute2 =Values[14];
			this.closeHour3 =Values[15];
			this.closeMinute3 =Values[16];
			this.closeHour4 =Values[17];
			this.closeMinute4 =Values[18];
		} catch (Exception e) {
			
		}
	}
}
