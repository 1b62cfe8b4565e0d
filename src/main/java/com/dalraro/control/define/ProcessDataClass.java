package com.dalraro.control.define;

import java.util.ArrayList;
import java.util.List;

/**
 * The two upload areas LedProtocol builds: the parameter area (headers and offset tables) and the
 * data area (bitmap planes).
 */
public class ProcessDataClass {
	public List<Byte> ParamByteList=new ArrayList<Byte>();
	public List<Byte> DataByteList=new ArrayList<Byte>();
	/**
	 * Index in ParamByteList of the item's 4-byte data offset, patched once the item's place in
	 * the whole data area is known.
	 */
	public int DataAddrIndex;
}
