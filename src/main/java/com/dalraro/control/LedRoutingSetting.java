/*
 * Turns a preset number into a full set of byte parameters (scan type, row count, unit width, a
 * 66-entry unit table, a 16-entry abcd table and several mode and polarity flags) and converts
 * that set to and from a 93-byte buffer and a comma-separated string. setAllRoutingIndex picks
 * only a few key fields (scanTypeIndex, routingIndex and sometimes have138Code, the polarities or
 * dataRows). DefaultSetting then matches those keys against a fixed chain of cases, fills the
 * tables and writes back the preset number it recognises. GetData serialises the fields, or fixed
 * constants for presets 54, 2/55 and 3/56, and SetData reads the same offsets back and re-runs
 * DefaultSetting. The string methods wrap that pair, and SetData depends on call order: it loads
 * the key fields before DefaultSetting and the clock byte after it.
 */
package com.dalraro.control;

import java.util.ArrayList;
import java.util.List;

/**
 * scanType, dataRows, unitWidth, routingIndex and scanTypeIndex are public and can be written
 * directly; a new scanTypeIndex goes straight to byte 0 of GetData, but a new scanTypeIndex or
 * routingIndex reaches unitData[64] and unitData[65], and so bytes 66 and 67, only when
 * DefaultSetting next runs.
 */
public class LedRoutingSetting {
	/**
	 * Every DefaultSetting case assigns it, so the value SetData reads from byte 0 is replaced
	 * before SetData returns. GetData never writes this field; byte 0 carries scanTypeIndex
	 * instead.
	 */
	public byte scanType;
	/**
	 * Also an input to DefaultSetting: only a value of 32 together with scan 4 and routing 48
	 * selects the case that reports preset 54. Every case then assigns it, and GetData writes it
	 * at byte 1.
	 */
	public byte dataRows;
	/**
	 * Every DefaultSetting case assigns it and most also copy it into unitData[0], which GetData
	 * writes at byte 2; GetData never writes the field itself. SetData reads byte 2 into it,
	 * though DefaultSetting then overwrites it.
	 */
	public byte unitWidth=0;
	
	/**
	 * Besides 0 and 1, three values steer DefaultSetting: (byte)0x80 and (byte)0x81 select the
	 * cases for presets 2 and 3, and (byte)144, which is -112 as a byte, selects preset 7 together
	 * with scan 4 and routing 36. Written at byte 84.
	 */
	private byte have138Code;
	private byte rowOrder;
	/**
	 * Written at byte 90. Most DefaultSetting cases reset it to 1, so a value loaded by SetData
	 * survives only in the routing 32 and 33 cases and the 0x80 and 0x81 cases.
	 */
	private byte abcdPolarity;
	/**
	 * Package-visible preset number. setAllRoutingIndex stores its argument here first, then
	 * DefaultSetting replaces it with the number of the case it matched, in every case except the
	 * final fallback. GetData picks its constant outputs and its preset 50 overrides from this
	 * value.
	 */
	int allRoutingSelectIndex=0;
	/**
	 * Written at byte 85 (0 instead for preset 50). Only the routing 2 case sets it to 1, and
	 * several cases, including plain scan 4 routing 0, do not reset it, so it carries over from
	 * the previous preset.
	 */
	private byte abcdAsOE=0;
	/**
	 * Written at byte 86. The routing 2 case sets it to 15, and only the routing 32, 33 and 48
	 * cases reset it to 0.
	 */
	private byte abcdOEValue=0;
	
	/**
	 * Written at byte 91 unless rgConnect or preset 50 overrides it. SetData reads it after
	 * DefaultSetting, so the stored value wins over the case default.
	 */
	private byte ckPolarity=1;
	
	/**
	 * Written at byte 92. The routing 28, 32, 33 and 48 cases and the 0x80/0x81 cases set it to 1;
	 * SetData turns a loaded 0 or anything above 4 into 1.
	 */
	private byte ltPolarity=1;

	public byte getScanType() {
		return scanType;
	}

	public void setScanType(byte scanType) {
		this.scanType = scanType;
	}

	/**
	 * Stored into unitData[65] through a byte cast, so only values up to 127 reach GetData
	 * unchanged; the cases use 0 to 33, 36 and 48.
	 */
	public int routingIndex=0;
	/**
	 * Starts at 4. Written as byte 0 of GetData and stamped into unitData[64]; with routingIndex
	 * it is the main key DefaultSetting matches on.
	 */
	public byte scanTypeIndex=4;
	/**
	 * Written at byte 87. The DefaultSetting cases only ever set it to 0; any other value comes
	 * from SetData and lasts until a case that resets it.
	 */
	private byte dataDirection=0;
	/**
	 * 66 entries, written whole at bytes 2 to 67. Each DefaultSetting case fills a prefix starting
	 * at entry 0, and the rest stays 0 from reallocation apart from entries 64 and 65.
	 */
	private byte[] unitData=new byte[66];
	
	/**
	 * Set only by SetData when the loaded clock byte is 3; GetData then writes 3 at byte 91
	 * regardless of ckPolarity.
	 */
	private boolean rgConnect=false;
	/**
	 * 16 entries, written at bytes 68 to 83. The scan 3, 5, 6, 8 and 16 cases fill entries 0 up to
	 * scanType minus 1 with their own index; scan 4 cases fill entries 0 to 3.
	 */
	private byte[] abcdData=new byte[16];

	/**
	 * Written at byte 88. Together with dataPolarity it is the only thing separating presets 0 and
	 * 1 at scan 4 routing 0.
	 */
	private byte oePolarity=1;
	
    /**
     * Written at byte 89. The scan 8 routing 1 to 6, scan 16 and scan 6 cases set it to 1 while
     * setting oePolarity to 0.
     */
    private byte dataPolarity=1;

	private String selectTypeString;

	public LedRoutingSetting()
	{
		// With the field defaults (both polarities 1, have138Code 0) DefaultSetting takes the
		// plain scan 4 routing 0 case, so a new instance reports preset 0 and GetData yields a
		// full 93-byte buffer.
		scanTypeIndex = 4;
		routingIndex = 0;
		DefaultSetting();
	}

	public byte getOePolarity() {
		return oePolarity;
	}

	public void setOePolarity(byte oePolarity) {
		this.oePolarity = oePolarity;
	}

	public byte getDataPolarity() {
		return dataPolarity;
	}

	public void setDataPolarity(byte dataPolarity) {
		this.dataPolarity = dataPolarity;
	}
	

	public void SetReoutingIndex(int pIndex)
	{
	}

	/**
	 * Sets only the keys DefaultSetting matches on, then calls DefaultSetting, which fills
	 * everything else and rewrites allRoutingSelectIndex. Several presets share keys, so the
	 * number read back can differ from pIndex: 55, 56, 57 and 58 come back as 2, 3, 1 and 7, 51 as
	 * 5, 9 as 4 and 12 as 6.
	 */
	public void setAllRoutingIndex(int pIndex)
	{
		this.allRoutingSelectIndex = pIndex;
		// 0 forces both polarities to 1 and 1 forces both to 0; DefaultSetting tells these two
		// presets apart only by those values.
		if (pIndex == 0)
		{
			scanTypeIndex = 4;
			routingIndex = 0;
			oePolarity = 1;
			dataPolarity = 1;
		}
		else if (pIndex == 1)
		{
			scanTypeIndex = 4;
			routingIndex = 0;
			oePolarity = 0;
			dataPolarity = 0;
		}
		else if (pIndex == 2)
		{
			scanTypeIndex = 0;
			routingIndex = 0;
			// (byte)128 is -128, the same byte as 0x80, so DefaultSetting skips its scanTypeIndex
			// 0 fallback and reaches the 0x80 case; 129 likewise equals 0x81 for preset 3.
			have138Code = (byte) 128;
		}
		else if(pIndex == 3)
		{
			scanTypeIndex = 0;
			routingIndex = 0;
			have138Code = (byte) 129;
		}
		else if(pIndex == 4)
		{
			scanTypeIndex = 4;
			routingIndex = 1;
		}
		else if(pIndex == 5)
		{
			scanTypeIndex = 16;
			routingIndex = 0;
		}
		else if(pIndex == 6)
		{
	
			scanTypeIndex = 4;
			routingIndex = 4;
		}
		else if(pIndex == 7)
		{
	
			scanTypeIndex = 4;
			routingIndex = 36;
			// Routing 36 matches none of the scan 4 routing cases, so DefaultSetting reaches the
			// have138Code 144 case near its end, which reports 7. Neither step touches oePolarity
			// or dataPolarity, so they keep their previous values.
			have138Code=(byte)144;
		}
		else if(pIndex == 8)
		{
			scanTypeIndex = 4;
			// Presets 8 to 39 map to routing 0 to 31. For most, DefaultSetting writes 8 plus
			// routingIndex back, e.g. preset 20 gives routing 12 and then 20 again. Preset 8 gives
			// routing 0 without touching the polarities, so it reads back as 1 if both are already
			// 0 and as 0 otherwise.
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 9)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 10)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 11)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 12)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 13)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 14)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 15)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 16)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 17)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 18)
		{
			scanTypeIndex = 4;
			routingIndex =  pIndex - 8;
		}
		else if(pIndex == 19)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 20)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 21)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 22)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 23)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 24)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 25)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 26)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 27)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 28)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 29)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 30)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 31)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 32)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 33)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 34)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 35)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 36)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 37)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 38)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if(pIndex == 39)
		{
			scanTypeIndex = 4;
			routingIndex = pIndex - 8;
		}
		else if (pIndex == 40)
		{
			// Presets 40 to 46 select scan 8 with routing 0 to 6; the scan 8 cases report 40 plus
			// the routing index.
			scanTypeIndex = 8;
			routingIndex = 0;
		}
		else if (pIndex == 41)
		{
			scanTypeIndex = 8;
			routingIndex = 1;
		}
		else if (pIndex == 42)
		{
			scanTypeIndex = 8;
			routingIndex = 2;
		}
		else if (pIndex == 43)
		{
			scanTypeIndex = 8;
			routingIndex = 3;
		}
		else if (pIndex == 44)
		{
			scanTypeIndex = 8;
			routingIndex = 4;
		}
		else if (pIndex == 45)
		{
			scanTypeIndex = 8;
			routingIndex = 5;
		}
		else if (pIndex == 46)
		{
			scanTypeIndex = 8;
			routingIndex = 6;
		}
		else if (pIndex == 47)
		{
			// Presets 47 to 50 select scans 1, 3, 5 and 6 at routing 0 and are reported back as 47
			// to 50 in that order.
			scanTypeIndex = 1;
			routingIndex = 0;
		}
		else if (pIndex == 48)
		{
			scanTypeIndex = 3;
			routingIndex = 0;		
		}
		else if (pIndex == 49)
		{
			scanTypeIndex = 5;
			routingIndex = 0;		
		}
		else if (pIndex == 50)
		{
			scanTypeIndex = 6;
			routingIndex = 0;		
		}
 		else if (pIndex == 51)
		{
			scanTypeIndex = 16;
			routingIndex = 0;		
		}
		else if (pIndex == 52)
		{
			// Routing 32 and 33 have their own cases, which report 52 and 53.
			scanTypeIndex = 4;
			routingIndex = 32;		
		}
		else if (pIndex == 53)
		{
			scanTypeIndex = 4;
			routingIndex = 33;		
		}
		else if (pIndex == 54)
		{
			scanTypeIndex = 4;
			// dataRows must be 32 here: together with scan 4 and routing 48 it is the only way
			// DefaultSetting reaches the case that reports 54.
			dataRows=32;
			routingIndex = 48;
			scanType=4;
			unitWidth=8;
			// DefaultSetting, called at the end, reallocates unitData and abcdData and fills them
			// from its dataRows 32 case, so these array literals do not survive; the scalar
			// settings below are assigned the same values again there.
			unitData=new byte[]{24, 28, 16, 20, 8, 12, 0, 4, 0,0,0,0,0,0,0,0,
							0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
							0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
							0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
			abcdData=new byte[]{0,1,2,3,
					0,0,0,0,
					0,0,0,0,
					0,0,0};
			
			oePolarity=(byte)0;
			dataPolarity=(byte)(0);
			ltPolarity=(byte)1;
			abcdPolarity=(byte)1;
			ckPolarity=(byte)1;
			dataDirection=(byte)0;
			abcdAsOE=(byte)0;
			abcdOEValue=(byte) 0;
			have138Code = 1;
		}
		else if (pIndex == 55)
		{
			// Same keys as preset 2, so DefaultSetting reports 2; 56 below likewise reports 3.
			scanTypeIndex = 0;
			routingIndex = 0;
			have138Code = (byte) 128;
		}
		else if (pIndex == 56)
		{
			scanTypeIndex = 0;
			routingIndex = 0;
			have138Code = (byte) 129;
		}
		else if (pIndex == 57)
		{
			// Same keys as preset 1 and reported as 1.
			scanTypeIndex = 4;
			routingIndex = 0;
			oePolarity = 0;
			dataPolarity = 0;
		}
		else if (pIndex == 58)
		{
			// Same keys as preset 7 and reported as 7.
			scanTypeIndex = 4;
			routingIndex = 36;
			have138Code=(byte)144;
		}
		// Runs for every argument. With pIndex outside 0 to 58 nothing above changed, so
		// DefaultSetting re-derives from the current keys: on a new instance pIndex 99 is stored,
		// then replaced by 0.
		DefaultSetting();
	}

	public int getAllRoutingSelectIndex() {
		return allRoutingSelectIndex;
	}

	/**
	 * Stores the number without re-deriving anything, unlike setAllRoutingIndex. GetData still
	 * acts on it: 54, 2, 55, 3 and 56 switch to fixed byte sequences and 50 changes two bytes,
	 * whatever the other fields hold.
	 */
	public void setAllRoutingSelectIndex(int allRoutingSelectIndex) {
		this.allRoutingSelectIndex = allRoutingSelectIndex;
	}

	/**
	 * Reallocates both tables, stamps the keys, then runs the first case whose test matches
	 * scanTypeIndex and routingIndex and, for a few, oePolarity, dataPolarity, dataRows or
	 * have138Code. The chosen case assigns scanType, dataRows and unitWidth, fills a prefix of
	 * unitData and usually of abcdData, and sets allRoutingSelectIndex unless it is the final
	 * fallback. Fields a case does not assign, such as abcdAsOE, abcdOEValue, dataDirection or
	 * ltPolarity in many cases, keep their previous values, so the result can depend on the preset
	 * applied before.
	 */
	public void DefaultSetting()
	{
		unitData=new byte[66];
		abcdData=new byte[16];
		// the last two unit bytes carry the scan type and routing index
		unitData[64]=scanTypeIndex;
		unitData[65]=(byte)routingIndex;
		// Tested first. A scanTypeIndex 0 with routing 0 that is not one of the 0x80/0x81 presets
		// falls back to the scan 4 routing 0 values and changes scanTypeIndex to 4, while
		// unitData[64], stamped above, keeps 0. The state left by preset 2 or 3 also ends here if
		// DefaultSetting runs again, since their cases reset have138Code to 0.
		if(this.scanTypeIndex == 0 && this.routingIndex == 0 && this.have138Code != (byte)0x80 && this.have138Code != (byte)0x81)
		{
			scanType=4;
			dataRows=16;
			scanTypeIndex=4;
			have138Code=(byte)1;
			oePolarity=(byte)1;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			unitData[2]=(byte)12;
			unitData[3]=(byte)8;
			unitData[4]=(byte)4;
			unitData[5]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			allRoutingSelectIndex = 0;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 0 && (this.oePolarity == 0) && (this.dataPolarity == 0))
		{
			// Must come before the plain scan 4 routing 0 case below, whose test is looser: with
			// both polarities 0 this case keeps them and reports 1, and any other combination
			// falls to the next case, which resets both to 1 and reports 0.
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 1;
			have138Code=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			unitData[2]=(byte)12;
			unitData[3]=(byte)8;
			unitData[4]=(byte)4;
			unitData[5]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 0)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 0;
			have138Code=(byte)1;
			oePolarity=(byte)1;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			unitData[2]=(byte)12;
			unitData[3]=(byte)8;
			unitData[4]=(byte)4;
			unitData[5]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 1)
		{
			allRoutingSelectIndex = 4;
			scanType=4;
			dataRows=8;
			have138Code=(byte)1;
			oePolarity=(byte)1;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			unitData[2]=(byte)4;
			unitData[3]=(byte)0;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 2)
		{
			// The only case that sets abcdAsOE to 1 and abcdOEValue to 15. It also clears
			// have138Code and fills abcdData with 14, 13, 11 and 7 rather than 0 to 3.
			allRoutingSelectIndex = 10;
			scanType=4;
			dataRows=8;
			have138Code=(byte)0;
			abcdAsOE=1;
			abcdOEValue=(byte)15;// 0xf
			
			oePolarity=(byte)1;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			unitData[0]=(byte)16;
			unitData[1]=(byte)4;
			unitData[2]=(byte)8;
			unitData[3]=(byte)9;
			unitData[4]=(byte)0;
			unitData[5]=(byte)1;
			abcdData[0]=(byte)14;
			abcdData[1]=(byte)13;
			abcdData[2]=(byte)11;
			abcdData[3]=(byte)7;// 0x07;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 3)
		{
			// Reports 11. Entries 2 to 17 hold eight pairs whose first value is 16 above the
			// second: 48,32 then 49,33 and so on down to 19,3.
			allRoutingSelectIndex = 11;
			scanType=4;
			dataRows=16;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			
			unitData[0]=(byte)32;
			unitData[1]=(byte)16;
			
			unitData[2]=(byte)48;
			unitData[3]=(byte)32;
			
			unitData[4]=(byte)49;
			unitData[5]=(byte)33;
			
			unitData[6]=(byte)50;
			unitData[7]=(byte)34;
			
			unitData[8]=(byte)51;
			unitData[9]=(byte)35;
			
			
			
			unitData[10]=(byte)16;
			unitData[11]=(byte)0;
			
			unitData[12]=(byte)17;
			unitData[13]=(byte)1;
			
			unitData[14]=(byte)18;
			unitData[15]=(byte)2;
			
			unitData[16]=(byte)19;
			unitData[17]=(byte)3;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 4)
		{
			// Reports 6 rather than 8 plus the routing index, which is why presets 6 and 12 both
			// read back as 6.
			allRoutingSelectIndex = 6;
			scanType=4;
			dataRows=8;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			unitData[0]=(byte)16;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)8;
			
			
			
			unitData[4]=(byte)1;
			unitData[5]=(byte)9;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 5)
		{
			// From routing 5 on, most cases report 8 plus the routing index: here 8 + 5 = 13, the
			// preset that chose routing 5.
			allRoutingSelectIndex = 8+this.routingIndex;
			scanType=4;
			dataRows=12;
			have138Code=(byte)1;
			oePolarity=(byte)1;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)24;
			unitData[0]=(byte)24;
			unitData[1]=(byte)9;
			unitData[2]=(byte)24;
			unitData[3]=(byte)12;
			unitData[4]=(byte)0;
			unitData[5]=(byte)25;
			unitData[6]=(byte)13;
			unitData[7]=(byte)1;
			unitData[8]=(byte)26;
			unitData[9]=(byte)14;
			unitData[10]=(byte)2;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 6)
		{
			// Reports 14. Its tables and flags match the routing 9 case, so from the same prior
			// state the two GetData buffers differ only at byte 67.
			allRoutingSelectIndex = 14;
			scanType=4;
			dataRows=16;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			unitData[0]=(byte)32;
			unitData[1]=(byte)16;
			unitData[2]=(byte)32;
			unitData[3]=(byte)48;
			unitData[4]=(byte)33;
			unitData[5]=(byte)49;
			unitData[6]=(byte)34;
			unitData[7]=(byte)50;
			unitData[8]=(byte)35;
			unitData[9]=(byte)51;
			

			unitData[10]=(byte)0;
			unitData[11]=(byte)16;
			unitData[12]=(byte)1;
			unitData[13]=(byte)17;
			unitData[14]=(byte)2;
			unitData[15]=(byte)18;
			unitData[16]=(byte)3;
			unitData[17]=(byte)19;

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		
		else if(this.scanTypeIndex == 4 && this.routingIndex == 7)
		{
			// Entries 6 to 17 are set to 0, which the fresh array already holds, so only entries 0
			// to 5 carry data.
			allRoutingSelectIndex = 15;
			scanType=4;
			dataRows=16;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			unitData[2]=(byte)0;
			
			unitData[3]=(byte)4;
			unitData[4]=(byte)8;
			unitData[5]=(byte)12;
			
			unitData[6]=(byte)0;

			unitData[7]=(byte)0;

			unitData[8]=(byte)0;
			unitData[9]=(byte)0;
			unitData[10]=(byte)0;
			unitData[11]=(byte)0;
			
			unitData[12]=(byte)0;

			unitData[13]=(byte)0;

			unitData[14]=(byte)0;
			unitData[15]=(byte)0;
			unitData[16]=(byte)0;
			unitData[17]=(byte)0;

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 8)
		{
			scanType=4;
			dataRows=8;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			allRoutingSelectIndex = 8+this.routingIndex;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			
			unitData[2]=(byte)0;

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 9)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			unitData[0]=(byte)32;
			unitData[1]=(byte)16;
			unitData[2]=(byte)32;
			unitData[3]=(byte)48;
			unitData[4]=(byte)33;
			unitData[5]=(byte)49;
			unitData[6]=(byte)34;
			unitData[7]=(byte)50;
			unitData[8]=(byte)35;
			unitData[9]=(byte)51;
			

			unitData[10]=(byte)0;
			unitData[11]=(byte)16;
			unitData[12]=(byte)1;
			unitData[13]=(byte)17;
			unitData[14]=(byte)2;
			unitData[15]=(byte)18;
			unitData[16]=(byte)3;
			unitData[17]=(byte)19;

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 10)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			unitData[0]=(byte)32;
			unitData[1]=(byte)16;

			unitData[2]=(byte)3;
			unitData[3]=(byte)19;
			
			unitData[4]=(byte)2;
			unitData[5]=(byte)18;
			
			unitData[6]=(byte)1;
			unitData[7]=(byte)17;
			
			unitData[8]=(byte)0;
			unitData[9]=(byte)16;
			
			unitData[10]=(byte)35;
			unitData[11]=(byte)51;
			
			unitData[12]=(byte)34;
			unitData[13]=(byte)50;
			
			unitData[14]=(byte)33;
			unitData[15]=(byte)49;
			
			unitData[16]=(byte)32;
			unitData[17]=(byte)48;
	

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 11)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			
			unitData[0]=(byte)32;
			unitData[1]=(byte)16;
			
			unitData[2]=(byte)16;
			unitData[3]=(byte)0;
			
			unitData[4]=(byte)17;
			unitData[5]=(byte)1;
			
			unitData[6]=(byte)18;
			unitData[7]=(byte)2;
			
			unitData[8]=(byte)19;
			unitData[9]=(byte)3;
			
			
			
			unitData[10]=(byte)48;
			unitData[11]=(byte)32;
			
			unitData[12]=(byte)49;
			unitData[13]=(byte)33;
			
			unitData[14]=(byte)50;
			unitData[15]=(byte)34;
			
			unitData[16]=(byte)51;
			unitData[17]=(byte)35;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 12)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)24;
			unitData[3]=(byte)16;
			
			unitData[4]=(byte)25;
			unitData[5]=(byte)17;
			
			unitData[6]=(byte)8;
			unitData[7]=(byte)0;
			
			unitData[8]=(byte)9;
			unitData[9]=(byte)1;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 13)
		{
			scanType=4;
			dataRows=16;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			allRoutingSelectIndex = 8+this.routingIndex;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)24;
			unitData[3]=(byte)17;
			
			unitData[4]=(byte)25;
			unitData[5]=(byte)0;
			
			unitData[6]=(byte)8;
			unitData[7]=(byte)1;
			
			unitData[8]=(byte)9;
			unitData[9]=(byte)0;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 14)
		{
			scanType=4;
			dataRows=16;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			allRoutingSelectIndex = 8+this.routingIndex;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)8;
			unitData[3]=(byte)0;
			
			unitData[4]=(byte)9;
			unitData[5]=(byte)1;
			
			unitData[6]=(byte)24;
			unitData[7]=(byte)16;
			
			unitData[8]=(byte)25;
			unitData[9]=(byte)17;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 15)
		{
			scanType=4;
			dataRows=16;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			allRoutingSelectIndex = 8+this.routingIndex;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)8;
			unitData[3]=(byte)8;
			
			unitData[4]=(byte)1;
			unitData[5]=(byte)9;
			
			unitData[6]=(byte)16;
			unitData[7]=(byte)24;
			
			unitData[8]=(byte)17;
			unitData[9]=(byte)25;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 16)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity =(byte) 0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)24;
			unitData[3]=(byte)25;
			
			unitData[4]=(byte)16;
			unitData[5]=(byte)17;
			
			unitData[6]=(byte)8;
			unitData[7]=(byte)9;
			
			unitData[8]=(byte)0;
			unitData[9]=(byte)1;
	

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		
		else if(this.scanTypeIndex == 4 && this.routingIndex == 17)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)8;
			unitData[5]=(byte)9;
			
			unitData[6]=(byte)16;
			unitData[7]=(byte)17;
			
			unitData[8]=(byte)24;
			unitData[9]=(byte)25;
	

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 18)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			
			unitData[0]=(byte)32;
			unitData[1]=(byte)16;
			
			unitData[2]=(byte)48;
			unitData[3]=(byte)49;
			
			unitData[4]=(byte)50;
			unitData[5]=(byte)51;
			
			unitData[6]=(byte)32;
			unitData[7]=(byte)33;
			
			unitData[8]=(byte)34;
			unitData[9]=(byte)35;
			
			
			
			unitData[10]=(byte)16;
			unitData[11]=(byte)17;
			
			unitData[12]=(byte)18;
			unitData[13]=(byte)19;
			
			unitData[14]=(byte)0;
			unitData[15]=(byte)1;
			
			unitData[16]=(byte)2;
			unitData[17]=(byte)3;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 19)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			
			unitData[0]=(byte)32;
			unitData[1]=(byte)16;
			
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)2;
			unitData[5]=(byte)3;
			unitData[6]=(byte)16;
			unitData[7]=(byte)17;
			
			unitData[8]=(byte)18;
			unitData[9]=(byte)19;
			unitData[10]=(byte)32;
			unitData[11]=(byte)33;
			
			unitData[12]=(byte)34;
			unitData[13]=(byte)35;
			unitData[14]=(byte)48;
			unitData[15]=(byte)49;
			
			unitData[16]=(byte)50;
			unitData[17]=(byte)51;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}else if(this.scanTypeIndex == 4 && this.routingIndex == 20)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = 8+this.routingIndex;
			// Same tables and flags as routing 16 apart from have138Code, which is 0 here instead
			// of 1.
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)24;
			unitData[3]=(byte)25;
			
			unitData[4]=(byte)16;
			unitData[5]=(byte)17;
			
			unitData[6]=(byte)8;
			unitData[7]=(byte)9;
			
			unitData[8]=(byte)0;
			unitData[9]=(byte)1;
			

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 21)
		{
			scanType=4;
			dataRows=16;
			// Every field this case assigns matches the routing 17 case, so only byte 67 of
			// GetData tells the two apart.
			allRoutingSelectIndex =  8+this.routingIndex;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)8;
			unitData[5]=(byte)9;
			
			unitData[6]=(byte)16;
			unitData[7]=(byte)17;
			
			unitData[8]=(byte)24;
			unitData[9]=(byte)25;
	

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 22)
		{
			scanType=4;
			dataRows=8;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			
			unitData[2]=(byte)0;
			
			unitData[3]=(byte)4;

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		
		else if(this.scanTypeIndex == 4 && this.routingIndex == 23)
		{
			scanType=4;
			dataRows=8;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			
			unitData[2]=(byte)4;
			
			unitData[3]=(byte)0;

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 24)
		{
			scanType=4;
			dataRows=8;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			
			unitData[2]=(byte)0;
			
			unitData[3]=(byte)4;

			// Routing 24, 27, 28 and 29 fill abcdData with 14, 13, 11, 11, and routing 31 with 14,
			// 13, 11, 7, instead of 0 to 3.
			abcdData[0]=(byte)14;
			abcdData[1]=(byte)13;
			abcdData[2]=(byte)11;
			abcdData[3]=(byte)11;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 25)
		{
			scanType=4;
			dataRows=8;
		 allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)8;
			
			unitData[3]=(byte)9;
			
			unitData[4]=(byte)0;
			unitData[5]=(byte)1;
			

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 26)
		{
			scanType=4;
			dataRows=8;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)0;
			
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)8;
			unitData[5]=(byte)9;
			

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 27)
		{
			scanType=4;
			dataRows=8;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			
			unitData[0]=(byte)16;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)0;
			
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)8;
			unitData[5]=(byte)9;
			

			abcdData[0]=(byte)14;
			abcdData[1]=(byte)13;
			abcdData[2]=(byte)11;
			abcdData[3]=(byte)11;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 28)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			ltPolarity=(byte) 1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)12;
			
			unitData[3]=(byte)8;
			
			unitData[4]=(byte)4;
			unitData[5]=(byte)0;
			


			abcdData[0]=(byte)14;
			abcdData[1]=(byte)13;
			abcdData[2]=(byte)11;
			abcdData[3]=(byte)11;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 29)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)0;
			
			unitData[3]=(byte)4;
			
			unitData[4]=(byte)8;
			unitData[5]=(byte)12;
			

			abcdData[0]=(byte)14;
			abcdData[1]=(byte)13;
			abcdData[2]=(byte)11;
			abcdData[3]=(byte)11;
		}else if(this.scanTypeIndex == 4 && this.routingIndex == 30)
		{
			scanType=4;
			dataRows=16;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)8;
			unitData[3]=(byte)12;
			
			unitData[4]=(byte)0;
			unitData[5]=(byte)4;
			

			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 4 && this.routingIndex == 31)
		{
			scanType=4;
			dataRows=8;
			allRoutingSelectIndex = this.routingIndex + 8;
			have138Code=(byte)0;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			abcdAsOE=0;
			dataDirection=0;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			unitData[0]=(byte)32;
			unitData[1]=(byte)8;
			unitData[2]=(byte)16;
			unitData[3]=(byte)17;
			unitData[4]=(byte)0;
			unitData[5]=(byte)1;
			unitData[6]=(byte)18;
			unitData[7]=(byte)19;
			unitData[8]=(byte)2;
			unitData[9]=(byte)3;

			abcdData[0]=(byte)14;
			abcdData[1]=(byte)13;
			abcdData[2]=(byte)11;
			abcdData[3]=(byte)7;
		}
		else if (this.scanTypeIndex == 4 && this.routingIndex == 32)
		{
			// Unlike its neighbours this case leaves have138Code, ckPolarity, abcdPolarity and
			// rowOrder as they were, and copies unitWidth into unitData[0] instead of a literal.
			this.allRoutingSelectIndex = 52;
			scanType=4;
			dataRows=8;
			unitWidth=(byte)16;
			
			  this.abcdAsOE = 0x00;
              this.abcdOEValue = 0x00;
              this.dataDirection = 0x00;
              this.oePolarity = 0x01;
              this.dataPolarity = 0x01;
              this.ltPolarity = 0x01;
              
              unitData[0]=(byte)unitWidth;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)8;
			unitData[5]=(byte)9;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if (this.scanTypeIndex == 4 && this.routingIndex == 33)
		{
			// Leaves the same four fields as routing 32 untouched, but sets both polarities to 0
			// and a width of 8.
			this.allRoutingSelectIndex = 53;
			scanType=4;
			dataRows=8;
			unitWidth=(byte)8;
			
			  this.abcdAsOE = 0x00;
              this.abcdOEValue = 0x00;
              this.dataDirection = 0x00;
              this.oePolarity = 0x00;
              this.dataPolarity = 0x00;
              this.ltPolarity = 0x01;
              
              unitData[0]=(byte)unitWidth;
			unitData[1]=(byte)2;
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)4;
			
			unitData[4]=(byte)1;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else if(this.scanTypeIndex == 8&&this.routingIndex==0)
		{
			// The scan 8 cases report 40 plus the routing index and fill abcdData entries 0 to 7;
			// only routing 0 keeps oePolarity at 1.
			scanType=8;
			dataRows=8;
			allRoutingSelectIndex = 40;
			have138Code=(byte)1;
			oePolarity=(byte)1;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)1;
			unitData[2]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;

		}
		else if(this.scanTypeIndex == 8&&this.routingIndex==1)
		{
			scanType=8;
			dataRows=16;
			allRoutingSelectIndex = 41;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdAsOE=0;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			unitData[0]=(byte)16;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)16;
			unitData[5]=(byte)17;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;
		}
		else if(this.scanTypeIndex == 8&&this.routingIndex==2)
		{
			scanType=8;
			dataRows=16;
			allRoutingSelectIndex = 42;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdAsOE=0;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)16;
			unitData[0]=(byte)16;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)16;
			unitData[3]=(byte)17;
			
			unitData[4]=(byte)0;
			unitData[5]=(byte)1;
		
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;
		}
		else if(this.scanTypeIndex == 8&&this.routingIndex==3)
		{
			scanType=8;
			dataRows=16;
			allRoutingSelectIndex = 43;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdAsOE=0;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			
			unitData[2]=(byte)8;
			unitData[3]=(byte)0;
		
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;
		}
		else if(this.scanTypeIndex == 8&&this.routingIndex==4)
		{
			scanType=8;
			dataRows=16;
			allRoutingSelectIndex = 44;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdAsOE=0;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			
			unitData[2]=(byte)0;
			unitData[3]=(byte)8;
			
		
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;
		}
		else if(this.scanTypeIndex == 8&&this.routingIndex==5)
		{
			scanType=8;
			dataRows=16;
			allRoutingSelectIndex = 45;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdAsOE=0;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			unitData[0]=(byte)32;
			unitData[1]=(byte)8;
			
			unitData[2]=(byte)32;
			unitData[3]=(byte)33;
			
			unitData[4]=(byte)34;
			unitData[5]=(byte)35;
			
			unitData[6]=(byte)0;
			unitData[7]=(byte)1;
			
			unitData[8]=(byte)2;
			unitData[9]=(byte)3;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;
		}
		else if(this.scanTypeIndex == 8&&this.routingIndex==6)
		{
			scanType=8;
			dataRows=16;
			allRoutingSelectIndex = 46;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdAsOE=0;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			unitData[0]=(byte)32;
			unitData[1]=(byte)8;
			unitData[2]=(byte)0;
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)2;
			unitData[5]=(byte)3;
			
			unitData[6]=(byte)32;
			unitData[7]=(byte)33;
			
			unitData[8]=(byte)34;
			unitData[9]=(byte)35;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;
		}
		else if(this.scanTypeIndex == 16&&this.routingIndex==0)
		{
			// Reports 5, so presets 5 and 51 both come back as 5. All 16 abcdData entries hold
			// their own index.
			scanType=16;
			dataRows=16;
			allRoutingSelectIndex = 5;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)1;
			unitData[2]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
			abcdData[6]=(byte)6;
			abcdData[7]=(byte)7;
			abcdData[8]=(byte)8;
			abcdData[9]=(byte)9;
			abcdData[10]=(byte)10;
			abcdData[11]=(byte)11;
			abcdData[12]=(byte)12;
			abcdData[13]=(byte)13;
			abcdData[14]=(byte)14;
			abcdData[15]=(byte)15;
		}	
		else if(this.scanTypeIndex == 1&&this.routingIndex==0)
		{
			// abcdData entries 0 to 2 are set to 0, which they already are after reallocation.
			scanType=1;
			dataRows=8;
			allRoutingSelectIndex = 47;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)4;
			unitData[0]=(byte)4;
			unitData[1]=(byte)8;
			unitData[2]=(byte)0;
			unitData[3]=(byte)1;
			
			unitData[4]=(byte)2;
			unitData[5]=(byte)3;
			
			unitData[6]=(byte)4;
			unitData[7]=(byte)5;
			
			unitData[8]=(byte)6;
			unitData[9]=(byte)7;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)0;
			abcdData[2]=(byte)0;
		}
		else if(this.scanTypeIndex == 6&&this.routingIndex==0)
		{
			// Reports 50, for which GetData writes 0 as abcdAsOE and, unless rgConnect is set, 1
			// as the clock byte instead of the fields.
			scanType=6;
			dataRows=12;
			have138Code =(byte) 1;
			oePolarity=(byte)0;
			dataPolarity=(byte)1;
			ckPolarity=(byte)1;
			allRoutingSelectIndex = 50;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)2;
			unitData[2]=(byte)6;
			unitData[3]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
			abcdData[5]=(byte)5;
		}
		else if(this.scanTypeIndex == 3&&this.routingIndex==0)
		{
			// Reports 48 from scanTypeIndex 3; the routing 48 handled further down is a separate
			// scan 4 key that reports 54.
			scanType=3;
			dataRows=12;
			have138Code = (byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			allRoutingSelectIndex = 48;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			unitData[2]=(byte)9;
			unitData[3]=(byte)6;
			
			unitData[4]=(byte)3;
			unitData[5]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
		}
		else  if(this.scanTypeIndex == 5&&this.routingIndex==0)
		{
			scanType=5;
			dataRows=10;
			allRoutingSelectIndex = 49;
			have138Code=(byte)1;
			oePolarity=(byte)0;
			dataPolarity=(byte)0;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)20;
			unitData[0]=(byte)20;
			unitData[1]=(byte)10;

			unitData[2]=(byte)0;
			
			unitData[3]=(byte)25;
			unitData[4]=(byte)1;
			
			unitData[5]=(byte)2;
			unitData[6]=(byte)26;
			unitData[7]=(byte)27;
			
			unitData[8]=(byte)3;
			unitData[9]=(byte)4;
			
			unitData[10]=(byte)28;

			unitData[11]=(byte)29;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
			abcdData[4]=(byte)4;
		}
		else if(this.scanTypeIndex == 4&&this.routingIndex == 48&&this.dataRows == 32)
		{
			// Reached only for scan 4 routing 48, which no routing branch above matches, with
			// dataRows already 32. Preset 54 arranges both.
			allRoutingSelectIndex = 54;
			scanType=4;
			dataRows=32;
			unitWidth=(byte)8;
			unitData[0] = 32;
			unitData[1] = 8;

			unitData[2] = 24;
			unitData[3] = 28;

			unitData[4] = 16;
			unitData[5] = 20;

			unitData[6] = 8;
			unitData[7] = 12;

			unitData[8] = 0;
			unitData[9] = 4;

              abcdData[0] = 0x00;
              abcdData[1] = 0x01;
              abcdData[2] = 0x02;
              abcdData[3] = 0x03;
              oePolarity = 0x00;
              dataPolarity = 0x00;
              ltPolarity = 0x01;
              abcdPolarity = 0x01;
              ckPolarity = 0x01;
              dataDirection = 0x00;
              abcdAsOE = 0x00;
              abcdOEValue = 0x00;
              have138Code = 0x01;
		}
		else if (have138Code==(byte)0x80)
		{
			// Tests neither scanTypeIndex nor routingIndex, so any keys unmatched above with
			// have138Code 0x80 land here. Because it resets have138Code to 0, GetData writes 0x80
			// for preset 2 as a constant so that SetData can find this case again.
			allRoutingSelectIndex = 2;
			scanType=1;
			dataRows=16;
			unitWidth=8;
			unitData[0]=8;
			unitData[1]=4;
			unitData[2]=12;
			unitData[3]=8;
			unitData[4]=4;
			abcdAsOE=0;
			have138Code = 0;
			dataDirection=0;
			this.oePolarity=1;
			this.dataPolarity=1;
			ltPolarity=(byte)1;
		}
		else if (have138Code==(byte)0x81)
		{
			// Mirror of the 0x80 case for 0x81, reporting 3.
			allRoutingSelectIndex = 3;

			scanType=1;
			dataRows=16;
			unitWidth=8;
			unitData[0]=8;
			unitData[1]=4;
			unitData[2]=12;
			unitData[3]=8;
			unitData[4]=4;
			abcdAsOE=0;
			have138Code = 0;
			dataDirection=0;
			this.oePolarity=1;
			this.dataPolarity=1;
			ltPolarity=(byte)1;
		}
		else if(have138Code==(byte)144&&this.scanTypeIndex==4&&this.routingIndex==36)
		{
			// Keeps have138Code at 144 so this case matches again on the next call, and leaves
			// both polarities, abcdAsOE, abcdOEValue and dataDirection unchanged.
			allRoutingSelectIndex = 7;
			scanType=4;
			dataRows=16;
			have138Code=(byte)144;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)32;
			unitData[0]=(byte)32;
			unitData[1]=(byte)4;
			unitData[2]=(byte)12;
			unitData[3]=(byte)8;
			unitData[4]=(byte)4;
			unitData[5]=(byte)0;
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
		else    //////若不存在则返回4的00 行程序
		{
			// The fallback assigns no allRoutingSelectIndex and keeps scanTypeIndex and
			// routingIndex, so an unmatched pair such as scan 2 routing 0 is still written with
			// those keys at bytes 0, 66 and 67 while the tables hold the scan 4 routing 0 values.
			scanType=4;
			dataRows=16;
			have138Code=1;
			oePolarity=(byte)1;
			dataPolarity=1;
			ckPolarity=(byte)1;
			abcdPolarity=(byte)1;
			rowOrder=(byte)0;
			unitWidth=(byte)8;
			
			unitData[0]=(byte)8;
			unitData[1]=(byte)4;
			
			unitData[2]=(byte)12;
			unitData[3]=(byte)8;
			
			unitData[4]=(byte)4;
			unitData[5]=(byte)0;
			
			abcdData[0]=(byte)0;
			abcdData[1]=(byte)1;
			abcdData[2]=(byte)2;
			abcdData[3]=(byte)3;
		}
	}

	// scanTypeIndex + dataRows + unitData + abcd + has138 + abcdAsOE + OEvalue + dataDirection + OEPolarity + DataPolarity + abcdPolarity + CKPolarity + LTPolarity
	public byte[] GetData()
	{
		// The field layout is 93 bytes: scanTypeIndex at 0, dataRows at 1, unitData at 2 to 67 so
		// that the stamped keys land at 66 and 67, abcdData at 68 to 83, have138Code, abcdAsOE,
		// abcdOEValue and dataDirection at 84 to 87, and the five polarity bytes at 88 to 92. Each
		// constant sequence below has the same length, so SetData reads every output at the same
		// offsets.
		List<Byte> b=new ArrayList<Byte>();
		 // Preset 54 is written from constants, whatever the fields hold. The values repeat the
		 // dataRows==32 branch; 54 zeros fill offsets 12 to 65, 4 sits at bytes 0 and 66, 32 at
		 // byte 1 and routing 48 at byte 67.
		 if(allRoutingSelectIndex==54)
		{
			b.add((byte) 4);
			b.add((byte)32);
			b.add((byte)8);
			b.add((byte)8);
			
			b.add((byte)24);
			b.add((byte)28);
			b.add((byte)16);
			b.add((byte)20);
			b.add((byte)8);
			b.add((byte)12);
			b.add((byte)0);
			b.add((byte)4);
			for(int i=0;i<54;i++)
			b.add((byte)0);
			b.add((byte)4);
			b.add((byte)48);
			
			b.add((byte)0);
			b.add((byte)1);
			b.add((byte)2);
			b.add((byte)3);
			
			for(int i=0;i<12;i++)
			b.add((byte)0);
			b.add((byte)0x01);//have138Code;
			b.add((byte)0);//abcdAsOE;
			b.add((byte)0);//abcdOEValue;
			b.add((byte)0);//dataDirection;
			b.add((byte)0);
			b.add((byte)0);
			
			b.add((byte)0x01);
			b.add((byte)0x00);
			b.add((byte)1);
		}
		else if(allRoutingSelectIndex==55||allRoutingSelectIndex==2)
		{
			// Preset 2's constant leaves bytes 66 and 67 at 0 and puts 0x80 at byte 84, which is
			// what SetData needs: keys 0 and 0, with have138Code keeping DefaultSetting out of the
			// scanTypeIndex 0 fallback and into the 0x80 case.
			b.add((byte) 1);
			b.add((byte)16);
			b.add((byte)8);
			b.add((byte)4);
			
			b.add((byte)8);
			b.add((byte)4);
			b.add((byte)12);
			b.add((byte)8);
			b.add((byte)4);
			
			b.add((byte)0);
			b.add((byte)0);
			b.add((byte)0);
			for(int i=0;i<56;i++)
			b.add((byte)0);
			
			b.add((byte)1);
			b.add((byte)1);
			
			b.add((byte)0);
			b.add((byte)0);
			for(int i=0;i<12;i++)
			b.add((byte)0);
			
			b.add((byte)0x80);//have138Code;
			b.add((byte)0);//abcdAsOE;
			b.add((byte)0);//abcdOEValue;
			b.add((byte)0);//dataDirection;
			
			b.add((byte)0);
			b.add((byte)0);

			b.add((byte)0);
			b.add((byte)0);
			b.add((byte)1);
		}
		else if(allRoutingSelectIndex==56||allRoutingSelectIndex==3)
		{
			// Same as preset 2 apart from 0x81 at byte 84, which leads SetData to the 0x81 case
			// and preset 3.
			b.add((byte) 1);
			b.add((byte)16);
			b.add((byte)8);
			b.add((byte)4);
			
			b.add((byte)8);
			b.add((byte)4);
			b.add((byte)12);
			b.add((byte)8);
			b.add((byte)4);
			
			b.add((byte)0);
			b.add((byte)0);
			b.add((byte)0);
			for(int i=0;i<56;i++)
			b.add((byte)0);
			
			b.add((byte)1);
			b.add((byte)1);
			
			b.add((byte)0);
			b.add((byte)0);
			for(int i=0;i<12;i++)
			b.add((byte)0);
			
			b.add((byte)0x81);//have138Code;
			b.add((byte)0);//abcdAsOE;
			b.add((byte)0);//abcdOEValue;
			b.add((byte)0);//dataDirection;
			
			b.add((byte)0);
			b.add((byte)0);

			b.add((byte)0);
			b.add((byte)0);
			b.add((byte)1);
		}
		else
		{
			// Byte 0 is scanTypeIndex, not scanType; SetData reads it into scanType and takes the
			// matching key from unitData[64] at byte 66.
			b.add(scanTypeIndex);
			b.add(dataRows);
			for(int i=0;i<unitData.length;i++)
			b.add(unitData[i]);
			for(int i=0;i<abcdData.length;i++)
			b.add(abcdData[i]);
			b.add(have138Code);
			if(allRoutingSelectIndex==50)
				b.add((byte)0);
			else
				b.add(abcdAsOE);
			b.add(abcdOEValue);
			b.add(dataDirection);
			b.add(oePolarity);
			b.add(dataPolarity);
			b.add(abcdPolarity);
			if(rgConnect)
				b.add((byte)3);
			else if(allRoutingSelectIndex==50)
				b.add((byte)1);
			else
				b.add(ckPolarity);
			b.add(ltPolarity);
		}
		
		// Unboxes the list into a plain array; its length is 93 on every path, since
		// DefaultSetting always leaves unitData at 66 and abcdData at 16 entries.
		byte[] buffer = new byte[b.size()];
		for(int i = 0; i < b.size(); i++) {
		  buffer[i] = b.get(i);
		}
		return buffer;
	}

	// parses a settings buffer and rebuilds the routing defaults from it
	public void SetData(byte[] pData)
	{
		// pData needs at least 93 bytes, the highest index read being 92. A shorter buffer throws
		// ArrayIndexOutOfBoundsException partway, with the fields read so far already replaced. A
		// null buffer throws NullPointerException.
		int index=0;
		// Byte 0 goes to scanType, byte 2 to unitWidth and byte 3 is skipped. DefaultSetting below
		// assigns scanType, dataRows and unitWidth again, so of these only dataRows has an effect,
		// as the 32 test for preset 54.
		scanType=pData[index];
		index++;
		dataRows=pData[index];
		index++;
		unitWidth=pData[index];
		index=index+2;
		// Bytes 4 to 67 go into unitData and 68 to 83 into abcdData, but DefaultSetting below
		// reallocates both arrays, so these copies are discarded.
		for(int i=0;i<64;i++)
		{
			unitData[i]=pData[index];
			index++;
		}
		for(int i=0;i<16;i++)
		{
			abcdData[i]=pData[index];
			index++;
		}
		// have138Code at 84 must be loaded before DefaultSetting, since it keeps presets 2 and 3
		// out of the scanTypeIndex 0 fallback and selects the 0x80, 0x81 and 144 cases.
		have138Code=pData[index];
		index++;
		abcdAsOE=pData[index];
		index++;
		abcdOEValue=pData[index];
		index++;
		dataDirection=pData[index];
		index++;
		// GetData writes the oe, data, abcd, ck and lt polarities at 88 to 92.
		int ckIndex=91;
		// oePolarity and dataPolarity are also needed before DefaultSetting because they separate
		// presets 0 and 1. A preset 1 buffer has 4 at 66, 0 at 67 and 0 at 88 and 89, so the case
		// for both polarities 0 runs and reports 1 again.
		abcdPolarity=pData[90];
		ltPolarity=pData[92];
		scanTypeIndex=pData[66];
		routingIndex=pData[67];
		oePolarity=pData[88];
		dataPolarity=pData[89];
		// Re-derives the tables and allRoutingSelectIndex from the keys just loaded; any field the
		// matched case assigns, such as abcdPolarity in most cases, loses its loaded value.
		DefaultSetting();
		// Read after DefaultSetting so the stored clock byte overrides the case default.
		ckPolarity=pData[ckIndex];
		if(ckPolarity==3)
			rgConnect=true;
		// Checked after DefaultSetting, which resets ltPolarity to 1 in some cases: a loaded 7
		// becomes 1, a loaded 3 stays unless the case reset it.
		if(ltPolarity==0||ltPolarity>4)
			ltPolarity=1;
	}

	/**
	 * Joins GetData's bytes as signed decimals, each followed by a comma, trailing one included; a
	 * have138Code of 0x80 prints as -128. SetStringData accepts this form.
	 */
	public String GetUnitDataString()
	{
		String tempStr="";
		byte[] tempdata=GetData();
		for(int i=0;i<tempdata.length;i++)
		{
			tempStr=tempStr+String.valueOf(tempdata[i])+",";
		}
		return tempStr;
	}

	public void SetStringData(String pData)
	{
		try
		{
			// String.split drops trailing empty strings, so the final comma adds no element and a
			// full string from GetUnitDataString yields 93 items.
			String[] strArr=pData.split(",");
			byte[] s=new byte[strArr.length];
			for(int i=0;i<strArr.length;i++)
			{
				// Byte.parseByte takes -128 to 127, matching the signed output; an item such as
				// 200 or a blank throws NumberFormatException, and a null pData throws
				// NullPointerException at split, both caught below before SetData runs.
				s[i]=Byte.parseByte(strArr[i]);
			}
			// A list shorter than GetData's 93 bytes would throw inside SetData with half the
			// fields replaced.
			if(s.length<93)
				return;
			// SetData reads only up to byte 92, so any items beyond the 93 are ignored.
			SetData(s);
		}
		catch(Exception e)
		{
			// malformed or short data leaves the current settings in place
		}
	}
}
