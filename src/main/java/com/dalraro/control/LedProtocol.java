/*
 * Builds the byte frames sent to an LED controller and fills a panel's settings from a received
 * byte array. Each frame it builds has one shape: head 0x78, version 0x31, a two-byte address, a
 * command byte, a four-byte frame number, a two-byte payload length, the payload, a two-byte
 * checksum and end byte 0xA5, and CRC fills the checksum in place once everything else is set.
 * GetAllData drives a full download: GetAllPrimaryData walks the items, subareas and contents of
 * the static panel lp, each level appending a parameter block with offset tables to one parameter
 * area and its data to one data area, and Packing cuts both areas into numbered frames placed
 * between a start frame, a panel parameter frame and an off frame. The frames collect in the
 * instance's dataList, and the start frame is built last because it reports how many others there
 * are. The GetImageBytes methods turn bitmaps into packed bit planes per color, and two static
 * readers turn files into frame lists.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.zh_android.ui.MainActivity;
import com.dalraro.control.define.LedCmdType;
import com.dalraro.control.define.LedContentType;
import com.dalraro.control.define.LedDataElement;
import com.dalraro.control.define.ProcessDataClass;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is shared through getInstance; the instance methods use its dataList and frame
 * counter, while the static methods work from their arguments, the static panel fields or
 * LedProject.
 */
public class LedProtocol
{
	private static LedProtocol instance = null;

	/**
	 * Panel the instance builders read for address, model, size, routing and items. It is static,
	 * so ChangePanel on any instance retargets every builder, and it must be set before
	 * GetAllData, GetStartCmdDataList, GetPanelParamData_ForLoad or the one-argument
	 * GetSingleCmdDataListWidthData run, since they read it without a null check.
	 */
	public static LedPanel lp;

	public void ChangePanel(LedPanel pPanel)
	{
		lp = pPanel;
	}

	public static Integer page, entryType, edgeMode, edgeSpeed, edgeTypeID;
	/**
	 * When true, GetItemParamData adds a border block to every item and reads edgeMode, edgeSpeed,
	 * EdgesDataLists and edgeTypeID, so those must be set first; the Integer fields are unboxed
	 * there.
	 */
	public static boolean edageUsed;
	public static byte stayTime1, stayTime2, entrySpeed, exitSpeed, exitType;
	public static List<byte[]> edgelist, list, EdgesDataLists;
	public static Integer allWidth = 0;
	public static String WIFIIP = "10.10.100.1";
	public static List<List<byte[]>> byteList;

	public static int contentWidth, contentHeight;

	/**
	 * Builds a 14-byte frame with no payload, sent to address 1 (bytes 1, 0) with frame number 0
	 * and length 0; the two zeros before the end byte are the checksum slots that CRC fills.
	 */
	public byte[] GetSingleCmdDataList(LedCmdType pCmd)
	{
		byte[] Temp = new byte[] { protocolSendlHead, protocolVersion, 1, 0, pCmd.getValue(), 0, 0, 0, 0, 0, 0, 0, 0,
				protocolEnd };
		return CRC(Temp);
	}

	/**
	 * Builds the start frame of a download: lp's address and model, four zero version bytes, one
	 * zero byte, the number of frames in dataList and the per-frame size packLength. It must be
	 * called after dataList holds every other frame of the download, as GetAllData does.
	 */
	public byte[] GetStartCmdDataList(LedCmdType pCmd)
	{
		ArrayList<Byte> bytelis = new ArrayList<Byte>();
		bytelis.add(protocolSendlHead);
		bytelis.add(protocolVersion);
		bytelis.add((byte) lp.getAddress());
		bytelis.add((byte) ((lp.getAddress() & 0xff00) >>> 8));
		bytelis.add(pCmd.getValue());
		bytelis.add((byte) 0);// 实际大小
		bytelis.add((byte) 0);// 实际大小
		bytelis.add((byte) 0);// 实际大小
		bytelis.add((byte) 0);// 实际大小
		// Position of the two-byte length field, remembered so it can be filled in once the
		// payload is complete.
		int lenindex = bytelis.size();
		bytelis.add((byte) 0);// 数据长度
		bytelis.add((byte) 0);// 数据长度
		// The model name has underscores turned into hyphens and is padded with spaces to at least
		// 8 characters; a longer name is not cut, and the length field still matches because it is
		// measured after all payload bytes are added.
		String str = lp.LedModel.replaceAll("_", "-");
		while (str.length() < 8)
		{
			str = str + " ";
		}
		byte[] temp = str.getBytes();
		for (int i = 0; i < temp.length; i++)
		{
			bytelis.add(temp[i]);
		}
		bytelis.add((byte) 0);// 版本号
		bytelis.add((byte) 0);// 版本号
		bytelis.add((byte) 0);// 版本号
		bytelis.add((byte) 0);// 版本号
		bytelis.add((byte) 0);// CRC
		// Frame count, four bytes low first. GetAllData calls this once the panel frame, the
		// packed frames and the off frame are in dataList and then inserts the result at index 0,
		// so the count leaves out this start frame. Example: 1 panel frame, 3 parameter frames, 5
		// data frames and 1 off frame give 10.
		bytelis.add((byte) dataList.size());// 总帧数
		bytelis.add((byte) (dataList.size() >> 8));// 总帧数
		bytelis.add((byte) (dataList.size() >> 16));// 总帧数
		bytelis.add((byte) (dataList.size() >> 24));// 总帧数
		// packLength is 1024, so these two bytes are 0x00 and 0x04.
		bytelis.add((byte) packLength);// 每帧长度
		bytelis.add((byte) (packLength >> 8));// 每帧长度

		// The length covers the bytes from just after the length field up to here, leaving out the
		// checksum and end byte added next; with an 8-byte model it is 8 + 4 + 1 + 4 + 2 = 19.
		// Only 16 bits are stored.
		bytelis.set(lenindex, (byte) (bytelis.size() - lenindex - 2));// 数据长度
		bytelis.set(lenindex + 1, (byte) ((bytelis.size() - lenindex - 2) >> 8));// 数据长度

		// These two zeros become the checksum, because CRC writes the two bytes just in front of
		// the last one.
		bytelis.add((byte) 0);// CRC
		bytelis.add((byte) 0);// CRC
		bytelis.add(protocolEnd);

		byte[] bytes = new byte[bytelis.size()];
		for (int i = 0; i < bytelis.size(); i++)
		{
			bytes[i] = bytelis.get(i);
		}

		return CRC(bytes);
	}

	/**
	 * Builds the panel parameter frame from lp: model, five zero bytes, a color code, width and
	 * height, the routing block, a fixed serial block, scan frequency, disappear time, frame
	 * length, baud rate, fixed filler bytes and brightness, all as one payload wrapped by
	 * GetSingleCmdDataListWidthData with address 0.
	 */
	public byte[] GetPanelParamData_ForLoad()
	{
		List<Byte> byteList = new ArrayList<Byte>();
		// 型号
		String str = lp.LedModel.replaceAll("_", "-");
		while (str.length() < 8)
		{
			str = str + " ";
		}
		byte[] temp = str.getBytes();
		for (int i = 0; i < temp.length; i++)
		{
			byteList.add(temp[i]);
		}
		// 版本
		byteList.add((byte) 0);
		byteList.add((byte) 0);
		byteList.add((byte) 0);
		byteList.add((byte) 0);
		byteList.add((byte) 0);
		// 色表
		if (lp.colorList.size() == 2)
		{
			// Color code: 2 for a two-color list, 3 for three, and 1 for every other size,
			// including an empty list or more than three colors.
			byteList.add((byte) 0x02);
		}
		else if (lp.colorList.size() == 3)
		{
			byteList.add((byte) 0x03);
		}
		else
		{
			byteList.add((byte) 0x01);
		}
		// 宽度高度
		byteList.add((byte) (lp.getWidth() & 0xff));
		// Width and height take two bytes each, low byte first, so only their lower 16 bits are
		// sent.
		byteList.add((byte) (lp.getWidth() >> 8));
		byteList.add((byte) (lp.getHeight() & 0xff));
		byteList.add((byte) (lp.getHeight() >> 8));
		// Routing
		temp = lp.getRoutingSetting().GetData();
		// The routing block is copied at whatever length GetData returns, so every later field
		// moves with it; GetPanelFromFindDeviceData reads the same block back as exactly 93 bytes.
		for (int i = 0; i < temp.length; i++)
		{
			byteList.add(temp[i]);
		}
		// 串口模式
		byteList.add((byte) 1);
		byteList.add((byte) 0xff);
		byteList.add((byte) 0xff);
		byteList.add((byte) 0xff);
		byteList.add((byte) 0xff);
		byteList.add((byte) 0xff);
		byteList.add((byte) 0xff);
		byteList.add((byte) 0xff);
		byteList.add((byte) 0xff);
		// 扫描频率
		byteList.add((byte) lp.getScanfquency());
		// 消隐时间
		byteList.add((byte) lp.getDisappearTime());
		// Frame length is one byte; the baud rate follows as four bytes, low byte first. Example:
		// 115200 (0x1C200) is sent as 0x00, 0xC2, 0x01, 0x00.
		byteList.add((byte) lp.getFrameLength());
		byteList.add((byte) (lp.getNewBaudrate() & 0xff));
		byteList.add((byte) ((lp.getNewBaudrate() >> 8) & 0xff));
		byteList.add((byte) ((lp.getNewBaudrate() >> 16) & 0xff));
		byteList.add((byte) ((lp.getNewBaudrate() >> 24) & 0xff));
		byteList.add((byte) 0x01);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		byteList.add((byte) 0x00);
		// 亮度
		byteList.add((byte) LedProject.getInstance().getPanel().getBrightness());
		// The brightness just above comes from LedProject's current panel rather than lp, so when
		// the two differ this frame mixes values from both.
		byteList.add((byte) 0x01);

		byte[] tempByte = new byte[byteList.size()];
		for (int i = 0; i < tempByte.length; i++)
		{
			tempByte[i] = byteList.get(i);
		}

		// Wrapped with address 0 and frame number 0; the payload length goes into two bytes.
		return GetSingleCmdDataListWidthData(LedCmdType.Send_PanelParam, tempByte);
	}

	/**
	 * Lays out a list of elements into pData: first a table of 4-byte offsets, one per element,
	 * then each element's parameter bytes, while its data bytes go to the data area. Each
	 * parameter block ends in a 4-byte slot that receives the element's start in the data area.
	 */
	public static ProcessDataClass GetDataFromElementList(List<LedDataElement> pList, ProcessDataClass pData,
			List<Integer> pColorList)
	{
		List<byte[]> dataList = new ArrayList<byte[]>();
		List<Byte> address = new ArrayList<Byte>();
		// The table is reserved as zeros first so every parameter block starts after it; the real
		// offsets are only known once each block is placed, and are written in after the loop.
		int addressStart = pData.ParamByteList.size();
		for (int i = 0; i < pList.size() * 4; i++)
		{
			pData.ParamByteList.add((byte) 0);
		}

		for (int i = 0; i < pList.size(); i++)
		{
			// 获取数据偏移地址
			address.add((byte) pData.ParamByteList.size());
			address.add((byte) ((pData.ParamByteList.size() >> 8) & 0xff));
			address.add((byte) ((pData.ParamByteList.size() >> 16) & 0xff));
			address.add((byte) ((pData.ParamByteList.size() >> 24) & 0xff));
			// 获取单元数据区参数
			byte[] tempPara = pList.get(i).GetParam();
			// 获取单元数据区数据
			byte[] tempData = pList.get(i).GetData(pColorList);
			// The last 4 bytes of GetParam's result are overwritten, so it must return at least 4
			// bytes with those reserved at its end. Example: with the table at 10..17 for two
			// elements of 12 parameter bytes and 40 data bytes each and an empty data area, the
			// parameter offsets are 18 and 30 and the data offsets 0 and 40.
			int nowBitmapDataIndex = pData.DataByteList.size();
			tempPara[tempPara.length - 4] = (byte) (nowBitmapDataIndex & 0xff);
			tempPara[tempPara.length - 3] = (byte) ((nowBitmapDataIndex >> 8) & 0xff);
			tempPara[tempPara.length - 2] = (byte) ((nowBitmapDataIndex >> 16) & 0xff);
			tempPara[tempPara.length - 1] = (byte) ((nowBitmapDataIndex >> 24) & 0xff);
			// 写入参数区
			for (int j = 0; j < tempPara.length; j++)
			{
				pData.ParamByteList.add(tempPara[j]);
			}
			// 写入数据区
			for (int j = 0; j < tempData.length; j++)
			{
				pData.DataByteList.add(tempData[j]);
			}
		}
		// 写入单元偏移地址
		for (int i = 0; i < address.size(); i++)
		{
			// Offsets are positions in the whole ParamByteList, not counted from the table.
			pData.ParamByteList.set(addressStart + i, address.get(i));
		}

		return pData;
	}

	/**
	 * Writes the same layout as GetDataFromElementList into pData in place and returns nothing.
	 */
	public static void GetDataFromElementList3(List<LedDataElement> pList, ProcessDataClass pData,
			List<Integer> pColorList)
	{
		List<byte[]> dataList = new ArrayList<byte[]>();
		List<Byte> address = new ArrayList<Byte>();
		int addressStart = pData.ParamByteList.size();
		for (int i = 0; i < pList.size() * 4; i++)
		{
			pData.ParamByteList.add((byte) 0);
		}

		for (int i = 0; i < pList.size(); i++)
		{
			// 获取数据偏移地址
			address.add((byte) pData.ParamByteList.size());
			address.add((byte) ((pData.ParamByteList.size() >> 8) & 0xff));
			address.add((byte) ((pData.ParamByteList.size() >> 16) & 0xff));
			address.add((byte) ((pData.ParamByteList.size() >> 24) & 0xff));
			// 获取单元数据区参数
			byte[] tempPara = pList.get(i).GetParam();
			// 获取单元数据区数据
			byte[] tempData = pList.get(i).GetData(pColorList);
			int nowBitmapDataIndex = pData.DataByteList.size();
			tempPara[tempPara.length - 4] = (byte) (nowBitmapDataIndex & 0xff);
			tempPara[tempPara.length - 3] = (byte) ((nowBitmapDataIndex >> 8) & 0xff);
			tempPara[tempPara.length - 2] = (byte) ((nowBitmapDataIndex >> 16) & 0xff);
			tempPara[tempPara.length - 1] = (byte) ((nowBitmapDataIndex >> 24) & 0xff);
			// 写入参数区
			for (int j = 0; j < tempPara.length; j++)
			{
				pData.ParamByteList.add(tempPara[j]);
			}
			// 写入数据区
			for (int j = 0; j < tempData.length; j++)
			{
				pData.DataByteList.add(tempData[j]);
			}
		}
		// 写入单元偏移地址
		for (int i = 0; i < address.size(); i++)
		{
			pData.ParamByteList.set(addressStart + i, address.get(i));
		}

	}

	/**
	 * Same frame as the two-argument GetSingleCmdDataListWidthData, but sent to address 1 (bytes
	 * 1, 0).
	 */
	public byte[] GetSingleCmdDataListWidthDatass(LedCmdType pCmd, byte[] pData)
	{
		byte[] Temp = new byte[14 + pData.length];
		Temp[0] = protocolSendlHead;
		Temp[1] = protocolVersion;
		Temp[2] = 1;
		Temp[3] = 0;
		Temp[4] = pCmd.getValue();
		Temp[5] = 0;
		Temp[6] = 0;
		Temp[7] = 0;
		Temp[8] = 0;
		Temp[9] = (byte) (pData.length & 0xff);
		Temp[10] = (byte) ((pData.length >> 8) & 0xff);
		for (int i = 0; i < pData.length; i++)
		{
			Temp[i + 11] = pData[i];
		}
		Temp[Temp.length - 1] = protocolEnd;

		return CRC(Temp);
	}

	/**
	 * Frame of 14 + payload bytes: header fields in 0..10 with address 0 and frame 0, payload from
	 * index 11, checksum in the two bytes before the end byte. Example: a 5-byte payload gives a
	 * 19-byte frame with length bytes 5, 0, payload at 11..15 and checksum at 16 and 17.
	 */
	public byte[] GetSingleCmdDataListWidthData(LedCmdType pCmd, byte[] pData)
	{
		byte[] Temp = new byte[14 + pData.length];
		Temp[0] = protocolSendlHead;
		Temp[1] = protocolVersion;
		Temp[2] = 0;
		Temp[3] = 0;
		Temp[4] = pCmd.getValue();
		Temp[5] = 0;
		Temp[6] = 0;
		Temp[7] = 0;
		Temp[8] = 0;
		// Only 16 bits of the length are stored: a 70000-byte payload would be announced as 4464.
		Temp[9] = (byte) (pData.length & 0xff);
		Temp[10] = (byte) ((pData.length >> 8) & 0xff);
		for (int i = 0; i < pData.length; i++)
		{
			Temp[i + 11] = pData[i];
		}
		Temp[Temp.length - 1] = protocolEnd;

		return CRC(Temp);
	}

	/**
	 * Command frame without payload, sent to lp's address: the low byte at index 2 and bits 8..15
	 * at index 3.
	 */
	public byte[] GetSingleCmdDataListWidthData(LedCmdType pCmd)
	{
		byte[] Temp = new byte[14 + 0];
		Temp[0] = protocolSendlHead;
		Temp[1] = protocolVersion;

		Temp[2] = (byte) lp.getAddress();
		Temp[3] = (byte) ((lp.getAddress() & 0xff00) >>> 8);
		Temp[4] = pCmd.getValue();
		Temp[5] = 0;
		Temp[6] = 0;
		Temp[7] = 0;
		Temp[8] = 0;
		Temp[9] = 0;
		Temp[10] = 0;

		Temp[Temp.length - 1] = protocolEnd;

		return CRC(Temp);
	}

	/**
	 * Find-device query: address 0, frame 0, no payload.
	 */
	public static byte[] GetFindDeviceData()
	{
		byte[] Temp = new byte[] { protocolSendlHead, protocolVersion, 0, 0, LedCmdType.Ctrl_FindDevice.getValue(), 0,
				0, 0, 0, 0, 0, 0, 0, protocolEnd };
		return CRC(Temp);

	}

	/**
	 * Uses the find-device command code but addressed to one device.
	 */
	public static byte[] GetReadVerData(int Address)
	{
		byte[] Temp = new byte[] { protocolSendlHead, protocolVersion, (byte) (Address & 0xff), (byte) ((Address >> 8) & 0xff),
				LedCmdType.Ctrl_FindDevice.getValue(), 0, 0, 0, 0, 0, 0, 0, 0, protocolEnd };
		return CRC(Temp);
	}

	/**
	 * Asks the device at Address for its panel parameters; only the lower 16 bits of Address are
	 * sent, low byte first.
	 */
	public static byte[] GetParamData(int Address)
	{
		byte[] Temp = new byte[] { protocolSendlHead, protocolVersion, (byte) (Address & 0xff), (byte) ((Address >> 8) & 0xff),
				LedCmdType.Read_PanelParam.getValue(), 0, 0, 0, 0, 0, 0, 0, 0, protocolEnd };
		return CRC(Temp);
	}

	/**
	 * Fills lp (this parameter hides the static field) from a received frame, reading fixed
	 * positions from index 11, the first payload byte. The array must hold at least 122 bytes,
	 * because the routing block ends at index 121; a shorter one throws
	 * ArrayIndexOutOfBoundsException. lp's model, version, colors, size and routing are
	 * overwritten and the same object is returned.
	 */
	public static LedPanel GetPanelFromFindDeviceData(byte[] pFindDeviceData, LedPanel lp)
	{
		int numIndex = 11;
		// 读取型号
		String tempModel = "";
		// The model takes bytes 11..18 and every space byte is dropped, not just trailing padding,
		// so bytes "AB C    " read as "ABC".
		for (int i = 0; i < 8; i++)
		{
			if (pFindDeviceData[numIndex + i] != 32)
			{
				tempModel = tempModel + (char) pFindDeviceData[numIndex + i];
			}
		}
		lp.LedModel = tempModel;
		if (lp.LedModel == null)
		{
			lp.LedModel = "ZH-W0";
		}
		numIndex = numIndex + 8;
		lp.LedVersion = "";
		// Version text: byte 19, then the sum of bytes 20 and 21, then the sum of bytes 22 and 23,
		// each followed by a dot. The bytes are signed, so values of 0x80 and above add in as
		// negative. Example: bytes 2, 1, 0, 5, 0 give "2.1.5.".
		lp.LedVersion = lp.LedVersion + String.valueOf(pFindDeviceData[numIndex]) + ".";
		numIndex++;

		int tempVersion = pFindDeviceData[numIndex];
		tempVersion += pFindDeviceData[21];
		lp.LedVersion = lp.LedVersion + String.valueOf(tempVersion) + ".";
		numIndex += 2;

		tempVersion = pFindDeviceData[numIndex];
		tempVersion += pFindDeviceData[23];
		lp.LedVersion = lp.LedVersion + String.valueOf(tempVersion) + ".";
		numIndex += 2;

		// The color code is byte 24: 1 gives red, 2 red and green, 3 red, green and blue. Any
		// other code leaves the list empty, and the index set below is then -1.
		lp.colorList.clear();
		switch (pFindDeviceData[numIndex])
		{
		case 1:
			// 单红
			lp.colorList.add(0xffff0000);
			break;
		case 2:
			// 双色（红绿）
			lp.colorList.add(0xffff0000);
			lp.colorList.add(0xff00ff00);
			break;
		case 3:
			// 全彩
			lp.colorList.add(0xffff0000);
			lp.colorList.add(0xff00ff00);
			lp.colorList.add(0xff0000ff);
			break;
		}

		// 设置默认色
		lp.setColorListIndex(lp.getColorList().size() - 1);

		numIndex++;
		// Width is bytes 25..26, low byte first and read unsigned, then capped at 2048; height at
		// 27..28 has no cap. Example: 0x40, 0x01 give 320.
		int newWidth = pFindDeviceData[numIndex] & 0xff;
		numIndex++;
		newWidth += (pFindDeviceData[numIndex] & 0xff) << 8;
		if (newWidth > 2048)
		{
			newWidth = 2048;
		}
		lp.setWidth(newWidth);
		numIndex++;

		int newHeight = pFindDeviceData[numIndex] & 0xff;
		numIndex++;
		newHeight += (pFindDeviceData[numIndex] & 0xff) << 8;
		lp.setHeight(newHeight);

		numIndex++;
		// 93 routing bytes from index 29 go to the routing setting, the block
		// GetPanelParamData_ForLoad sends back out.
		byte[] tempRoutingData = new byte[93];
		for (int i = 0; i < 93; i++)
		{
			tempRoutingData[i] = pFindDeviceData[numIndex];
			numIndex++;
		}

		lp.getRoutingSetting().SetData(tempRoutingData);

		numIndex++;
		numIndex += 8;
		numIndex += 3;
		numIndex += 4;
		numIndex += 2;
		numIndex += 2;

		return lp;
	}

	/**
	 * Rebuilds dataList as the whole download for lp, in send order: start frame, panel parameter
	 * frame, parameter-area frames, data-area frames, off frame. It always returns 0; the frames
	 * are read from dataList.
	 */
	public int GetAllData()
	{

		ProcessDataClass allData = GetAllPrimaryData();

		// A new list is made each call, so frames from an earlier call are dropped; the start
		// frame is added last at index 0 because it reports the count of all other frames.
		dataList = new ArrayList<byte[]>();
		dataList.add(GetPanelParamData_ForLoad());

		// Total bytes of both areas, kept in allDataLength; nothing here sends it.
		allDataLength = allData.DataByteList.size() + allData.ParamByteList.size();
		Packing(allData);

		dataList.add(GetSingleCmdDataList(LedCmdType.Send_Off));
		dataList.add(0, GetStartCmdDataList(LedCmdType.Send_Start));

		return 0;

	}

	/**
	 * Recomputes the checksum the same way as CRC over all but the last three bytes and returns
	 * true only if both stored bytes match, low byte at length-3 and high byte at length-2.
	 */
	public static boolean VerityCRC(byte[] message, byte[] oldmessage)
	{
		boolean result = false;
		short CRCFull = (short) 0xFFFF;
		byte source1 = message[message.length - 3];
		byte source2 = message[message.length - 2];
		for (int i = 0; i < message.length - 3; i++)
		{
			CRCFull = (short) (CRCFull ^ (message[i] & 0x00ff));
			for (int j = 0; j < 8; j++)
			{
				char CRCLSB = (char) (CRCFull & 0x0001);
				// >> on a short copies the sign bit, so the mask 0x7fff clears it and makes this a
				// 16-bit logical shift; without it a set top bit would stay set and change the
				// result.
				CRCFull = (short) ((CRCFull >> 1) & 0x7fff);
				if (CRCLSB == 1)
				{
					CRCFull = (short) (CRCFull ^ 0xA001);
				}
			}

		}
		byte byte1 = (byte) (CRCFull & 0x00ff);
		byte byte2 = (byte) ((CRCFull >> 8) & 0x00ff);
		if (source1 == byte1 && source2 == byte2)
		{
			result = true;
		}

		return result;
	}

	/**
	 * CRC-16 with start value 0xFFFF and reflected polynomial 0xA001, the Modbus variant, over
	 * every byte except the last three. The result goes into message[length-3] as low byte and
	 * message[length-2] as high byte, and the same array is returned, so callers must leave two
	 * slots before the end byte. An array shorter than 3 bytes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static byte[] CRC(byte[] message)
	{
		short CRCFull = (short) 0xFFFF;
		for (int i = 0; i < message.length - 3; i++)
		{
			CRCFull = (short) (CRCFull ^ (message[i] & 0x00ff));
			for (int j = 0; j < 8; j++)
			{
				char CRCLSB = (char) (CRCFull & 0x0001);
				CRCFull = (short) ((CRCFull >> 1) & 0x7fff);
				if (CRCLSB == 1)
				{
					CRCFull = (short) (CRCFull ^ 0xA001);
				}
			}

		}
		message[message.length - 3] = (byte) (CRCFull & 0x00ff);
		message[message.length - 2] = (byte) ((CRCFull >> 8) & 0x00ff);

		return message;
	}

	/**
	 * Cuts the parameter area, then the data area, into chunks of at most packLength bytes and
	 * appends one frame per chunk to dataList: Send_DisParam frames for parameters and
	 * Send_DisData frames for data, each numbered by its chunk's place in its area.
	 */
	private void Packing(ProcessDataClass pData)
	{

		byte[] s1 = new byte[pData.DataByteList.size()];
		for (int i = 0; i < s1.length; i++)
		{
			s1[i] = pData.DataByteList.get(i);
		}

		// CRC needs at least 3 bytes; an empty data area (a panel with no items) has no room for it.
		if (s1.length >= 3)
		{
			byte[] s2 = CRC(s1);
			int length = s1.length;
			s1 = CRC(s2);
		}

		byte[] alldata = new byte[pData.ParamByteList.size()];

		for (int i = 0; i < alldata.length; i++)
		{
			alldata[i] = pData.ParamByteList.get(i);
		}

		// Example: 2500 parameter bytes give frames 0, 1 and 2 carrying 1024, 1024 and 452 bytes;
		// rest then falls below zero and the loop stops. An empty area adds no frames.
		int rest = pData.ParamByteList.size();
		int nowIndex = 0;
		// nowFrame is an instance field reset before each area, so parameter and data frames are
		// numbered separately from 0.
		nowFrame = 0;
		byte[] temp_data;
		byte[] temp_cmd;

		while (rest > 0)
		{
			if (rest < packLength)
			{
				temp_data = new byte[rest];
			}
			else
			{
				temp_data = new byte[packLength];
			}

			for (int i = 0; i < temp_data.length; i++)
			{
				temp_data[i] = alldata[i + nowIndex];
			}

			// Packed frames always use address 0, whatever lp's address is.
			temp_cmd = GetDataByCmdAndData(0, LedCmdType.Send_DisParam, nowFrame, temp_data);

			nowFrame++;
			nowIndex += packLength;
			rest -= packLength;

			dataList.add(CRC(temp_cmd));

		}
		// doneContent rises by one per area, two per call.
		doneContent++;

		alldata = new byte[pData.DataByteList.size()];
		for (int i = 0; i < alldata.length; i++)
		{
			alldata[i] = pData.DataByteList.get(i);
		}

		rest = pData.DataByteList.size();
		nowIndex = 0;
		nowFrame = 0;

		while (rest > 0)
		{
			if (rest < packLength)
			{
				temp_data = new byte[rest];
			}
			else
			{
				temp_data = new byte[packLength];
			}

			for (int i = 0; i < temp_data.length; i++)
			{
				temp_data[i] = alldata[i + nowIndex];
			}
			temp_cmd = GetDataByCmdAndData(0, LedCmdType.Send_DisData, nowFrame, temp_data);
			nowFrame++;
			nowIndex += packLength;
			rest -= packLength;
			dataList.add(CRC(temp_cmd));

		}

		doneContent++;
	}

	/**
	 * General frame builder used for packed and firmware frames: address and frame number as
	 * given, payload length taken from pData, checksum filled by CRC. A null pData gives a 14-byte
	 * frame with length 0; the address and the length are each cut to 16 bits.
	 */
	public static byte[] GetDataByCmdAndData(int pAddress, LedCmdType pCmd, int pFrame, byte[] pData)
	{
		int dataLength = 0;
		List<Byte> byteList = new ArrayList<Byte>();

		if (pData != null)
		{
			dataLength = pData.length;
		}
		byteList.add(protocolSendlHead);
		byteList.add(protocolVersion);
		byteList.add((byte) pAddress);
		byteList.add((byte) (pAddress >> 8));
		byteList.add(pCmd.getValue());
		byteList.add((byte) (pFrame & 0xff));
		byteList.add((byte) ((pFrame >> 8) & 0xff));
		byteList.add((byte) ((pFrame >> 16) & 0xff));
		byteList.add((byte) ((pFrame >> 24) & 0xff));
		byteList.add((byte) (dataLength & 0xff));
		byteList.add((byte) ((dataLength >> 8) & 0xff));
		for (int i = 0; i < dataLength; i++)
		{
			byteList.add(pData[i]);
		}
		byteList.add((byte) 0);
		byteList.add((byte) 0);
		byteList.add(protocolEnd);

		byte[] tempData = new byte[byteList.size()];
		for (int i = 0; i < tempData.length; i++)
		{
			tempData[i] = byteList.get(i);
		}
		return CRC(tempData);
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static LedProtocol getInstance()
	{
		if (instance == null)
		{
			instance = new LedProtocol();
		}
		return instance;
	}

	private int allContent;
	/**
	 * Version byte placed at index 1 of every frame built here; the head byte 0x78 goes at index 0
	 * and the end byte 0xA5 last.
	 */
	private static byte protocolVersion = 0x31;
	public static byte protocolSendlHead = 0x78;
	public static byte protocolReciveHead = 0x79;
	private static boolean isDone = false;
	public static byte protocolEnd = (byte) 0xA5;
	public int allDataLength;
	private ArrayList<Integer> entryValueList = new ArrayList<Integer>();
	private ArrayList<Integer> exitValueList = new ArrayList<Integer>();
	private int doneContent;

	private int nowFrame = 0;
	public static byte[] EntyModelListNew = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
			21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
			48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64 };

	public static byte[] EntyModelListNew_U6U8 = { 0, 1, 2, 63, 64, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
			19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
			46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64 };

	public static byte[] EntryModeDataList = { 1, 0, 1, -126, -125, -124, -123, 15, 47, 48, 16, 17, 18, 19, 51, 25, 26,
			37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 49, 50, 52, 53, 54, 55, 56, 57, 27, 28, 29, 30, 31, 32, 33, 34, 35,
			36, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 20, 21, 22, 23, 24 };
	public static byte[] ExitModeDataList = { 1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
			21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41 };
	/**
	 * Payload size of each packed frame; Packing cuts by it and GetStartCmdDataList reports it.
	 */
	private static int packLength = 1024;
	/**
	 * Frames of the current download, filled by GetAllData; GetStartCmdDataList reads its size.
	 */
	public ArrayList<byte[]> dataList = new ArrayList<byte[]>();
	private byte dataOffsetLength = 4;
	/**
	 * Bytes per entry in the item and subarea offset tables.
	 */
	private int dataAddressLength = 4;

	/**
	 * Reads prepared frames from a file: a 1024-byte header whose first two bytes give the frame
	 * length, then frames of that length until the stream reports nothing left. A missing file
	 * returns null; other read errors propagate as IOException.
	 */
	public static List<byte[]> readSendDataFromSD(String pPath) throws IOException
	{
		List<byte[]> list;
		try
		{
			List<byte[]> list1 = new ArrayList<byte[]>();
			list = new ArrayList<byte[]>();
			FileInputStream input = new FileInputStream(pPath);
			// The header is consumed whole while only its first two bytes are used, so frames
			// start at file offset 1024.
			byte[] param = new byte[1024];
			input.read(param);
			// 帧长度：低字节在前，按无符号字节读取
			int frameLength = (0xFF & param[0]);
			frameLength += (0xFF & param[1]) * 256;

			// Every frame array is frameLength long; if the last read returns fewer bytes, the
			// rest of that array stays zero.
			while (input.available() > 0)
			{
				byte[] newframe = new byte[frameLength];
				input.read(newframe);
				list.add(newframe);

			}
			input.close();

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			list = null;
		}

		return list;

	}

	// 转zhcode，bin码使用
	public static List<byte[]> packgeZhcode(String pPath) throws IOException
	{
		// Firmware file: a 20-byte header, then the body in 1024-byte WIFI_Update frames numbered
		// from 0, with the remainder as one final shorter frame. A start frame is put first and an
		// end frame last. A read error or a file shorter than the header throws IOException.
		List<byte[]> dataList = new ArrayList<byte[]>();

		int PackLength1 = 1024;
		try
		{
			int framCount = 0;
			FileInputStream input = new FileInputStream(pPath);
			byte[] param = new byte[20];
			if (input.read(param) < param.length)
			{
				input.close();
				throw new EOFException(pPath);
			}
			// Full 1024-byte frames are read while more than 1023 bytes are reported available;
			// whatever remains, if any, becomes one shorter frame below.
			while (input.available() > 1023)
			{
				byte[] newframe = new byte[PackLength1];
				input.read(newframe);
				LedProtocol.getInstance();
				dataList.add(GetDataByCmdAndData(0, LedCmdType.WIFI_Update, framCount, newframe));
				framCount++;
			}

			if (input.available() > 0)
			{
				byte[] newframe = new byte[input.available()];
				input.read(newframe);
				LedProtocol.getInstance();
				dataList.add(GetDataByCmdAndData(0, LedCmdType.WIFI_Update, framCount, newframe));
				framCount++;

			}
			input.close();

			// Start payload of 25 bytes: header bytes 1..13, the frame count as four bytes low
			// first, then 0 and 4, which read low byte first give 1024, the update frame size,
			// then header bytes 14..19; header byte 0 is not forwarded. The count is the number of
			// update frames plus one, taken before the start and end frames are added. Example: a
			// 2500-byte body gives update frames of 1024, 1024 and 452 bytes and a count of 4.
			byte[] startparam = new byte[] { param[1], param[2], param[3], param[4], param[5], param[6], param[7],
					param[8], param[9], param[10], param[11], param[12], param[13], (byte) (dataList.size() + 1),
					(byte) ((dataList.size() + 1) >> 8), (byte) ((dataList.size() + 1) >> 16),
					(byte) ((dataList.size() + 1) >> 24), 0, 4, param[14], param[15], param[16], param[17], param[18],
					param[19] };

			// The start frame is built with address 0 and the end frame with address 1, since they
			// come from GetSingleCmdDataListWidthData and GetSingleCmdDataList.
			dataList.add(0, LedProtocol.getInstance().GetSingleCmdDataListWidthData(LedCmdType.WIFI_StartUpdate, startparam));
			dataList.add(LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.WIFI_EndUpdate));

		}
		catch (Exception Ex)
		{
			Ex.printStackTrace();
			throw new IOException(Ex);
		}

		return dataList;
	}

	/**
	 * Builds the whole parameter and data areas for lp: a 5-byte header of a 5, the item count and
	 * the locked item count (two bytes each, low first), then a table of 4-byte item offsets, then
	 * each item's parameter block, while item data goes to the data area in the same order.
	 */
	public ProcessDataClass GetAllPrimaryData()
	{
		ProcessDataClass allData = new ProcessDataClass();
		List<Byte> address = new ArrayList<Byte>();
		allData.ParamByteList.add((byte) 5);// 协议版本号
		allData.ParamByteList.add((byte) (lp.itemList.size() & 0xff));// 插入项目个数
		allData.ParamByteList.add((byte) ((lp.itemList.size() >> 8) & 0xff));// 插入项目个数

		allData.ParamByteList.add((byte) (lp.lockItemNum & 0xff));// 锁定项目个数
		allData.ParamByteList.add((byte) ((lp.lockItemNum >> 8) & 0xff));// 锁定项目个数

		// The offset table starts at index 5 and is patched after the loop, once every item's
		// start is known.
		int addressStart = allData.ParamByteList.size();

		for (int i = 0; i < lp.itemList.size() * dataAddressLength; i++)
		{
			allData.ParamByteList.add((byte) 0);
		}

		for (int i = 0; i < lp.itemList.size(); i++)
		{
			// 当前Item的位置
			int nowItemStart = allData.ParamByteList.size();
			address.add((byte) (nowItemStart & 0xff));
			address.add((byte) ((nowItemStart >> 8) & 0xff));
			address.add((byte) ((nowItemStart >> 16) & 0xff));
			address.add((byte) ((nowItemStart >> 24) & 0xff));

			// Each item is built in its own ProcessDataClass, so offsets inside it (subareas,
			// contents, border data) count from the item's own blocks; only its data-base slot at
			// DataAddrIndex is patched here with where the item's data starts in the combined data
			// area. Example: two items give a 5-byte header and an 8-byte table, so the first item
			// starts at 13; if it has 300 parameter and 1000 data bytes, the second starts at 313
			// with data base 1000.
			ProcessDataClass iData = GetItemParamData(lp.itemList.get(i));

			int idai = iData.DataAddrIndex;
			int idaaddr = allData.DataByteList.size();
			iData.ParamByteList.set(idai, (byte) idaaddr);
			iData.ParamByteList.set(idai + 1, (byte) (idaaddr >> 8));
			iData.ParamByteList.set(idai + 2, (byte) (idaaddr >> 16));
			iData.ParamByteList.set(idai + 3, (byte) (idaaddr >> 24));

			for (int j = 0; j < iData.ParamByteList.size(); j++)
			{
				allData.ParamByteList.add(iData.ParamByteList.get(j));
			}

			for (int j = 0; j < iData.DataByteList.size(); j++)
			{
				allData.DataByteList.add(iData.DataByteList.get(j));
			}
		}

		for (int i = 0; i < address.size(); i++)
		{
			allData.ParamByteList.set(i + addressStart, address.get(i));
		}

		return allData;
	}

	/**
	 * Builds one item's parameter block and data: a 16-byte header, a border block or flag, a
	 * flag, a table of 4-byte subarea offsets and each subarea's block, with the item-level border
	 * bitmap appended to the data last.
	 */
	public ProcessDataClass GetItemParamData(LedItem pItem)
	{
		ProcessDataClass itemData = new ProcessDataClass();
		// 保留
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		// Item标志
		itemData.ParamByteList.add((byte) 1);

		itemData.ParamByteList.add((byte) 1);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		// 数据偏移地址
		itemData.DataAddrIndex = itemData.ParamByteList.size();
		// These four bytes, at 11..14, are the item's data-base slot that GetAllPrimaryData
		// patches; with the subarea count at 15 the header is 16 bytes long, the value put into
		// byte 0 just below.
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		itemData.ParamByteList.add((byte) 0);
		// 分区数目
		itemData.ParamByteList.add((byte) pItem.SubareaList().size());

		// 参数总长度
		itemData.ParamByteList.set(0, (byte) itemData.ParamByteList.size());
		// 标志
		itemData.ParamByteList.add((byte) 1);

		// With edageUsed set, a 12-byte border block follows whose first byte holds its own length
		// and whose last four bytes get the border data offset after the subareas are built;
		// otherwise one flag byte takes its place.
		int edgeDataIndex = 0;
		if (edageUsed)
		{
			// 标志
			int edgeParaStart = itemData.ParamByteList.size();
			itemData.ParamByteList.add((byte) 0);
			// 信号类型
			itemData.ParamByteList.add((byte) 1);
			itemData.ParamByteList.add((byte) 1);
			// 数据宽度
			itemData.ParamByteList.add((byte) 0x20);
			// 保留
			itemData.ParamByteList.add((byte) 0);
			// 边框高度
			itemData.ParamByteList.add((byte) 1);
			// 边框模式
			itemData.ParamByteList.add((byte) (edgeMode & 0xff));
			// 边框速度
			itemData.ParamByteList.add((byte) (edgeSpeed & 0xff));
			// 数据偏移地址
			edgeDataIndex = itemData.ParamByteList.size();
			itemData.ParamByteList.add((byte) 0);
			itemData.ParamByteList.add((byte) 0);
			itemData.ParamByteList.add((byte) 0);
			itemData.ParamByteList.add((byte) 0);

			int edgeParaLength = itemData.ParamByteList.size() - edgeParaStart;
			itemData.ParamByteList.set(edgeParaStart, (byte) edgeParaLength);
		}
		else
		{
			// 标志
			itemData.ParamByteList.add((byte) 1);
		}

		// 标志
		itemData.ParamByteList.add((byte) 1);
		// 分区偏移地址
		int addressStart = itemData.ParamByteList.size();
		// The subarea count above kept only its low 8 bits, while this table gets 4 bytes for
		// every subarea.
		for (int i = 0; i < pItem.SubareaList().size() * dataAddressLength; i++)
		{
			itemData.ParamByteList.add((byte) 0);
		}

		List<Byte> address = new ArrayList<Byte>();

		for (int i = 0; i < pItem.SubareaList().size(); i++)
		{
			// 当前分区的位置
			int nowSubareaAddress = itemData.ParamByteList.size();
			address.add((byte) (nowSubareaAddress & 0xff));
			address.add((byte) ((nowSubareaAddress >> 8) & 0xff));
			address.add((byte) ((nowSubareaAddress >> 16) & 0xff));
			address.add((byte) ((nowSubareaAddress >> 24) & 0xff));

			// GetSubareaData appends to itemData itself, so the next subarea starts at the size
			// left after this call.
			GetSubareaData(pItem.SubareaList().get(i), itemData);
		}
		for (int i = 0; i < address.size(); i++)
		{
			itemData.ParamByteList.set(addressStart + i, address.get(i));
		}

		// 写入边框数据偏移地址
		if (edageUsed)
		{
			// Taken after every subarea is built, so the border data lands after all subarea data;
			// reading it earlier would point into subarea data.
			int tempNum = itemData.DataByteList.size();
			itemData.ParamByteList.set(edgeDataIndex, (byte) tempNum);
			edgeDataIndex++;
			itemData.ParamByteList.set(edgeDataIndex, (byte) (tempNum >> 8));
			edgeDataIndex++;
			itemData.ParamByteList.set(edgeDataIndex, (byte) (tempNum >> 16));
			edgeDataIndex++;
			itemData.ParamByteList.set(edgeDataIndex, (byte) (tempNum >> 24));
			edgeDataIndex++;

			byte[] edgeData = EdgesDataLists.get(edgeTypeID);
			// 写入边框数据
			for (int k = 0; k < edgeData.length; k++)
			{
				itemData.DataByteList.add(edgeData[k]);
			}

		}

		return itemData;
	}

	/**
	 * Appends one subarea to pData: an 11-byte block (its length, then x, y, width and height as
	 * two bytes each low first, a unit count and an effect byte), a table of content offsets, then
	 * each content's block, built by GetMarqueebaseParamData for text or GetContentParamData for
	 * the rest.
	 */
	public ProcessDataClass GetSubareaData(LedSubarea pSubarea, ProcessDataClass pData)
	{
		int paramStart = pData.ParamByteList.size();

		// 标志
		pData.ParamByteList.add((byte) 0);

		// 当前分区的坐标宽度
		pData.ParamByteList.add((byte) (pSubarea.x & 0xff));
		pData.ParamByteList.add((byte) (pSubarea.x >> 8));
		pData.ParamByteList.add((byte) (pSubarea.y & 0xff));
		pData.ParamByteList.add((byte) (pSubarea.y >> 8));
		pData.ParamByteList.add((byte) (pSubarea.width & 0xff));
		pData.ParamByteList.add((byte) (pSubarea.width >> 8));
		pData.ParamByteList.add((byte) (pSubarea.height & 0xff));
		pData.ParamByteList.add((byte) (pSubarea.height >> 8));
		// 单元数
		int contentNum = 1;
		// The unit count is fixed at 1, so the table below reserves room for one 4-byte offset.
		pData.ParamByteList.add((byte) contentNum);
		// 插入效果类型
		pData.ParamByteList.add((byte) 0);

		// 1 + 8 + 1 + 1 = 11, stored in the block's first byte.
		int paramLength = pData.ParamByteList.size() - paramStart;
		pData.ParamByteList.set(paramStart, (byte) paramLength);
		List<Byte> address = new ArrayList<Byte>();
		// 单元偏移地址
		int addressStart = pData.ParamByteList.size();
		for (int i = 0; i < dataAddressLength * contentNum; i++)
		{
			pData.ParamByteList.add((byte) 0);
		}

		for (int i = 0; i < pSubarea.ContentList.size(); i++)
		{
			int tempSbareStart;
			LedContentType nowcontentType = pSubarea.ContentList.get(i).GetType();

			// 单元类型-文本
			if (nowcontentType == LedContentType.Text)
			{
				// Both branches record the content's start, counted from the start of pData's
				// parameter area, the same way; only the builder called differs, and the cast to
				// LedText relies on GetType reporting Text.
				tempSbareStart = pData.ParamByteList.size();
				address.add((byte) (tempSbareStart & 0xff));
				address.add((byte) ((tempSbareStart >> 8) & 0xff));
				address.add((byte) ((tempSbareStart >> 16) & 0xff));
				address.add((byte) ((tempSbareStart >> 24) & 0xff));

				LedContent content = pSubarea.ContentList.get(i);
				LedText text = (LedText) content;
				GetMarqueebaseParamData(text, pData);

			}
			// 其他单元类型
			else
			{
				tempSbareStart = pData.ParamByteList.size();
				address.add((byte) (tempSbareStart & 0xff));
				address.add((byte) ((tempSbareStart >> 8) & 0xff));
				address.add((byte) ((tempSbareStart >> 16) & 0xff));
				address.add((byte) ((tempSbareStart >> 24) & 0xff));

				LedContent content = pSubarea.ContentList.get(i);
				GetContentParamData(content, pData);
			}

		}
		for (int i = 0; i < address.size(); i++)
		{
			pData.ParamByteList.set(addressStart + i, address.get(i));
		}

		return pData;
	}

	/**
	 * Appends a text content: a 19-byte block with page count, total width, entry effect, entry
	 * speed, a fixed exit byte 0x10 and a 4-byte stay time, then flag bytes, an optional border
	 * block, the text's own bytes from pText.GetData, and finally the border bitmap planes in the
	 * data area.
	 */
	private ProcessDataClass GetMarqueebaseParamData(LedText pText, ProcessDataClass pData)
	{

		// 标志
		int paramStart = pData.ParamByteList.size();
		pData.ParamByteList.add((byte) 0);
		// 插入效果
		pData.ParamByteList.add((byte) 1);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		// 总页数
		pData.ParamByteList.add((byte) (pText.getPageCount()));
		pData.ParamByteList.add((byte) (pText.getPageCount() >> 8));
		// 总宽度
		pData.ParamByteList.add((byte) pText.allWidth);
		pData.ParamByteList.add((byte) (pText.allWidth >> 8));

		// 插入效果
		pData.ParamByteList.add((byte) pText.setting.getEntryEffect());
		// 保留
		pData.ParamByteList.add((byte) 0);
		// 插入速度
		pData.ParamByteList.add((byte) pText.setting.getEntrySpeed());
		// 退出
		pData.ParamByteList.add((byte) 0x10);
		// 停留时间
		pData.ParamByteList.add((byte) pText.setting.getStay());
		pData.ParamByteList.add((byte) (pText.setting.getStay() >> 8));
		pData.ParamByteList.add((byte) (pText.setting.getStay() >> 16));
		pData.ParamByteList.add((byte) ((pText.setting.getStay() >> 24)));

		// 标志
		pData.ParamByteList.add((byte) 1);
		// 信号类型
		pData.ParamByteList.add((byte) 1);

		// 1 + 4 + 2 + 2 + 1 + 1 + 1 + 1 + 4 + 1 + 1 = 19, stored in the block's first byte.
		int paramLength = pData.ParamByteList.size() - paramStart;
		pData.ParamByteList.set(paramStart, (byte) paramLength);
		// 标志
		pData.ParamByteList.add((byte) 1);
		// When the border is used it takes 12 bytes: its length, 1, 1, 0x20, 0, height 1, mode,
		// speed 0x25 for mode 3 or 0x05 otherwise, and a 4-byte data offset filled in after the
		// text data is added.
		int edgeDataIndex = 0;
		List<byte[]> edgeData = null;

		if (pText.Edge.isUseEdge())
		{
			// 标志
			int edgeParaStart = pData.ParamByteList.size();
			pData.ParamByteList.add((byte) 0);
			// 信号类型
			pData.ParamByteList.add((byte) 1);
			pData.ParamByteList.add((byte) 1);
			// 数据宽度
			pData.ParamByteList.add((byte) 0x20);
			// 保留
			pData.ParamByteList.add((byte) 0);
			// 边框高度
			pData.ParamByteList.add((byte) 1);
			// 边框模式
			pData.ParamByteList.add((byte) (pText.Edge.getLedEdgeMode() & 0xff));
			// 边框速度
			if (pText.Edge.getLedEdgeMode() == 3)
			{
				pData.ParamByteList.add((byte) 0x25);
			}
			else
			{
				pData.ParamByteList.add((byte) 0x05);
			}

			// 数据偏移地址
			edgeDataIndex = pData.ParamByteList.size();
			pData.ParamByteList.add((byte) 0);
			pData.ParamByteList.add((byte) 0);
			pData.ParamByteList.add((byte) 0);
			pData.ParamByteList.add((byte) 0);

			int edgeParaLength = pData.ParamByteList.size() - edgeParaStart;
			pData.ParamByteList.set(edgeParaStart, (byte) edgeParaLength);

			// The border bitmap is looked up on MainActivity by the border index and packed into
			// planes using the project panel's colors; it is written only after pText.GetData, so
			// its offset falls after the text data.
			MainActivity.getInstance();
			edgeData = GetImageBytes(MainActivity.getEdgeDataByIndex(pText.Edge.getLedEdgeIndex()),
					LedProject.getInstance().getPanel().getColorList());

		}
		else
		{
			// 标志
			pData.ParamByteList.add((byte) 1);
		}

		pData.ParamByteList.add((byte) 1);

		// pText.GetData writes into the same pData, so it must run after the flag bytes above and
		// before the border offset is read from the data size.
		pText.GetData(pData);
		if (pText.Edge.isUseEdge())
		{
			int tempNum = pData.DataByteList.size();
			pData.ParamByteList.set(edgeDataIndex, (byte) tempNum);
			edgeDataIndex++;
			pData.ParamByteList.set(edgeDataIndex, (byte) (tempNum >> 8));
			edgeDataIndex++;
			pData.ParamByteList.set(edgeDataIndex, (byte) (tempNum >> 16));
			edgeDataIndex++;
			pData.ParamByteList.set(edgeDataIndex, (byte) (tempNum >> 24));
			edgeDataIndex++;
			// 写入边框数据

			for (int k = 0; k < edgeData.size(); k++)
			{
				for (int j = 0; j < edgeData.get(k).length; j++)
				{
					pData.DataByteList.add(edgeData.get(k)[j]);

				}
			}
		}
		return pData;
	}

	/**
	 * Appends a non-text content: an 18-byte block with the content type, fixed bytes and a
	 * one-byte element count, clock or dial time bytes for types 3 and 4, a border block or flag,
	 * a background flag, the content's own bytes from GetData, and the border bitmap planes last.
	 */
	public void GetContentParamData(LedContent pContent, ProcessDataClass pData)
	{

		List<byte[]> edgeData = new ArrayList<byte[]>();
		List<byte[]> backgroundByte = new ArrayList<byte[]>();
		int edgeDataIndex = 0;
		int paramStart = pData.ParamByteList.size();
		pData.ParamByteList.add((byte) 0);
		// 单元类型
		pData.ParamByteList.add((byte) pContent.GetType().getValue());
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		// 标志
		pData.ParamByteList.add((byte) 1);
		// 信号类型
		pData.ParamByteList.add((byte) 1);
		// 数据宽度
		pData.ParamByteList.add((byte) 5);
		// 数据高度
		pData.ParamByteList.add((byte) 5);
		// 数据偏移地址
		pData.ParamByteList.add((byte) 0x88);
		pData.ParamByteList.add((byte) 0x13);
		pData.ParamByteList.add((byte) 0);
		pData.ParamByteList.add((byte) 0);
		// Slot for the element count, filled from pContent.elementNum after GetData has run.
		int elementNumIndex = pData.ParamByteList.size();
		pData.ParamByteList.add((byte) 0);
		// 1 + 1 + 7 + 1 + 1 + 1 + 1 + 4 + 1 = 18, stored in the block's first byte.
		int paramLength = pData.ParamByteList.size() - paramStart;
		pData.ParamByteList.set(paramStart, (byte) paramLength);

		// Types 3 and 4 add five bytes: 0x05, the time type and hour, minute and second values;
		// the casts rely on those type values belonging to LedClock and LedDial. Other types add
		// nothing here.
		switch (pContent.GetType().getValue())
		{
		case 3:
			LedClock ck = (LedClock) pContent;
			// 类型和偏移
			pData.ParamByteList.add((byte) 0x05);
			// 上电类型
			pData.ParamByteList.add((byte) ck.getTimeJetType());
			// 上电偏移
			pData.ParamByteList.add((byte) ck.getTimeLagHour());
			pData.ParamByteList.add((byte) ck.getTimeLagMinute());
			pData.ParamByteList.add((byte) ck.getTimeLagSecond());
			break;
		case 4:
			LedDial dial = (LedDial) pContent;
			// 类型和偏移
			pData.ParamByteList.add((byte) 0x05);
			// 上电类型
			pData.ParamByteList.add(dial.getTimeJetType());
			// 上电偏移
			pData.ParamByteList.add((byte) dial.getTimeJetHour());
			pData.ParamByteList.add((byte) dial.getTimeJetMinute());
			pData.ParamByteList.add((byte) dial.getTimeJetSecond());
			break;

		}

		// 边框

		if (pContent.Edge.isUseEdge())
		{
			// 标志
			int edgeParaStart = pData.ParamByteList.size();
			// Same 12-byte border block as for text, except the height byte is the border bitmap's
			// height cast to one byte, so heights over 255 wrap.
			pData.ParamByteList.add((byte) 0);
			// 信号类型
			pData.ParamByteList.add((byte) 1);
			pData.ParamByteList.add((byte) 1);
			// 数据宽度
			pData.ParamByteList.add((byte) 0x20);
			// 保留
			pData.ParamByteList.add((byte) 0);
			// 边框高度
			pData.ParamByteList.add((byte) pContent.Edge.getLedEdgeBmpData().getHeight());
			// 边框模式
			pData.ParamByteList.add((byte) (pContent.Edge.getLedEdgeMode()));
			// 边框速度
			if (pContent.Edge.getLedEdgeMode() == 3)
			{
				pData.ParamByteList.add((byte) 0x25);
			}
			else
			{
				pData.ParamByteList.add((byte) 0x05);
			}

			// 数据偏移地址
			edgeDataIndex = pData.ParamByteList.size();
			pData.ParamByteList.add((byte) 0);
			pData.ParamByteList.add((byte) 0);
			pData.ParamByteList.add((byte) 0);
			pData.ParamByteList.add((byte) 0);

			int edgeParaLength = pData.ParamByteList.size() - edgeParaStart;
			pData.ParamByteList.set(edgeParaStart, (byte) edgeParaLength);

			edgeData = GetImageBytes(pContent.Edge.getLedEdgeBmpData(),
					LedProject.getInstance().getPanel().colorList);
		}
		else
		{
			// 标志
			pData.ParamByteList.add((byte) 1);
		}
		// 背景
		if (!pContent.getBackground().isUseBackground())
		{
			// Only the no-background case writes a flag byte here; with a background, nothing is
			// added at this point.
			pData.ParamByteList.add((byte) 1); // 标志
		}

		pContent.GetData(pData);
		// elementNum is read after GetData and only its low byte is stored.
		pData.ParamByteList.set(elementNumIndex, (byte) pContent.elementNum);
		// 边框
		if (pContent.Edge.isUseEdge())
		{
			// Taken after the content's own data, so the border planes follow it in the data area.
			int tempNum = pData.DataByteList.size();
			pData.ParamByteList.set(edgeDataIndex, (byte) tempNum);
			pData.ParamByteList.set(edgeDataIndex + 1, (byte) (tempNum >> 8));
			pData.ParamByteList.set(edgeDataIndex + 2, (byte) (tempNum >> 16));
			pData.ParamByteList.set(edgeDataIndex + 3, (byte) (tempNum >> 24));

			// 写入边框数据
			for (int i = 0; i < edgeData.size(); i++)
			{
				for (int j = 0; j < edgeData.get(i).length; j++)
				{
					pData.DataByteList.add(edgeData.get(i)[j]);
				}
			}
		}

	}

	/**
	 * bit is 1-based. Example: pData 6 (binary 110), bit 2 shifts to 3, and 3 % 2 is 1, so the
	 * result is true. The shift and remainder use the signed value: for a negative shifted value
	 * the remainder is 0 or -1, and -1 also means the bit is set.
	 */
	public static boolean Get_bit(byte pData, int bit)
	{
		final byte p = (byte) (pData >> (bit - 1));
		final byte m = 2;
		byte ans = (byte) (p % m);

		return ans != 0;
	}

	/**
	 * Packs a bitmap into one-bit planes, one per color: a channel at 128 or above sets its bit.
	 * Pixels go row by row, 8 per byte with the leftmost in the top bit, and each row ends on a
	 * byte boundary, so a row takes (width + 7) / 8 bytes. The plane count follows the size of
	 * LedProject's panel color list, not colorlist: 1 gives red, 2 red and green, 3 red, green and
	 * blue; any other size returns an empty list.
	 */
	public static List<byte[]> GetImageBytes(Bitmap bitmap, List<Integer> colorlist)
	{
		String[] rbait = new String[8];
		String[] gbait = new String[8];
		String[] bbait = new String[8];
		List<Byte> red = new ArrayList<Byte>();
		List<Byte> green = new ArrayList<Byte>();
		List<Byte> blue = new ArrayList<Byte>();
		List<byte[]> backgroundByte = new ArrayList<byte[]>();
		int rposition = 0;
		int gposition = 0;
		int bposition = 0;
		// 1)获取图片像素
		for (int i = 0; i < bitmap.getHeight(); i++)
		{
			for (int j = 0; j < bitmap.getWidth(); j++)
			{
				// Each bit is kept as a "1" or "0" string until 8 are gathered, then parsed as
				// binary.
				int color = bitmap.getPixel(j, i);
				// 2)分离颜色 存取颜色

				switch (LedProject.getInstance().getPanel().colorList.size())
				{
				case 1:
					if (Color.red(color) >= 128)
					{
						rbait[rposition] = "1";
						rposition++;
					}
					if (Color.red(color) < 128)
					{
						rbait[rposition] = "0";
						rposition++;
					}
					// At a row's last pixel the unfilled bits are set to "0" and the byte is
					// emitted, so rows never share a byte; the position is then 0, so the
					// full-byte check below cannot emit the same byte twice.
					if ((j == bitmap.getWidth() - 1))
					{
						int l;
						for (l = rposition; l < 8; l++)
						{
							rbait[rposition] = "0";
							rposition++;
						}
						String rbai = "";
						for (l = 0; l < 8; l++)
						{
							rbai += rbait[l];
						}
						// Example: a 3-pixel row with red 200, 50, 255 gives "10100000", which is
						// 160 and is stored as the byte -96.
						red.add((byte) Integer.parseInt(rbai, 2));
						rposition = 0;
					}

					// Emits a byte as soon as 8 bits are gathered within a row.
					if (rposition == 8)
					{
						String rbai = "";
						for (int l = 0; l < 8; l++)
						{
							rbai += rbait[l];
						}

						red.add((byte) Integer.parseInt(rbai, 2));
						rposition = 0;

					}
					break;
				case 2:
					if (Color.red(color) >= 128)
					{
						rbait[rposition] = "1";
						rposition++;
					}

					if (Color.red(color) < 128)
					{
						rbait[rposition] = "0";
						rposition++;
					}

					if (Color.green(color) >= 128)
					{
						gbait[gposition] = "1";
						gposition++;
					}

					if (Color.green(color) < 128)
					{
						gbait[gposition] = "0";
						gposition++;
					}

					if ((j == bitmap.getWidth() - 1))
					{
						int l;
						for (l = rposition; l < 8; l++)
						{
							rbait[rposition] = "0";
							gbait[gposition] = "0";
							rposition++;
							gposition++;
						}
						String rbai = "";
						String gbai = "";
						for (l = 0; l < 8; l++)
						{
							rbai += rbait[l];
							gbai += gbait[l];
						}
						red.add((byte) Integer.parseInt(rbai, 2));
						green.add((byte) Integer.parseInt(gbai, 2));
						rposition = 0;
						gposition = 0;
					}

					if (rposition == 8)
					{
						String rbai = "";
						String gbai = "";
						for (int l = 0; l < 8; l++)
						{
							rbai += rbait[l];
							gbai += gbait[l];
						}
						red.add((byte) Integer.parseInt(rbai, 2));
						green.add((byte) Integer.parseInt(gbai, 2));
						rposition = 0;
						gposition = 0;

					}
					break;
				case 3:
					if (Color.red(color) >= 128)
					{
						rbait[rposition] = "1";
						rposition++;
					}

					if (Color.red(color) < 128)
					{
						rbait[rposition] = "0";
						rposition++;
					}

					if (Color.green(color) >= 128)
					{
						gbait[gposition] = "1";
						gposition++;
					}

					if (Color.green(color) < 128)
					{
						gbait[gposition] = "0";
						gposition++;
					}
					if (Color.blue(color) >= 128)
					{
						bbait[bposition] = "1";
						bposition++;
					}

					if (Color.blue(color) < 128)
					{
						bbait[bposition] = "0";
						bposition++;
					}

					if ((j == bitmap.getWidth() - 1))
					{
						int l;
						for (l = rposition; l < 8; l++)
						{
							rbait[rposition] = "0";
							gbait[gposition] = "0";
							bbait[bposition] = "0";
							rposition++;
							gposition++;
							bposition++;
						}
						String rbai = "";
						String gbai = "";
						String bbai = "";
						for (l = 0; l < 8; l++)
						{
							rbai += rbait[l];
							gbai += gbait[l];
							bbai += bbait[l];
						}

						red.add((byte) Integer.parseInt(rbai, 2));
						green.add((byte) Integer.parseInt(gbai, 2));
						blue.add((byte) Integer.parseInt(bbai, 2));
						rposition = 0;
						gposition = 0;
						bposition = 0;
					}

					if (rposition == 8)
					{
						String rbai = "";
						String gbai = "";
						String bbai = "";
						for (int l = 0; l < 8; l++)
						{
							rbai += rbait[l];
							gbai += gbait[l];
							bbai += bbait[l];
						}
						red.add((byte) Integer.parseInt(rbai, 2));
						green.add((byte) Integer.parseInt(gbai, 2));
						blue.add((byte) Integer.parseInt(bbai, 2));
						rposition = 0;
						gposition = 0;
						bposition = 0;
					}
					break;
				}
			}

		}
		// Byte lists are copied into arrays in plane order red, green, blue; green and blue are as
		// long as red because every emitted byte adds to all active planes together.
		switch (LedProject.getInstance().getPanel().colorList.size())
		{
		case 1:
			byte[] arrRed = new byte[red.size()];
			for (int i = 0; i < red.size(); i++)
			{
				arrRed[i] = red.get(i);
			}
			backgroundByte.add(arrRed);
			break;
		case 2:
			byte[] arrRed1 = new byte[red.size()];
			byte[] arrGreen1 = new byte[green.size()];
			for (int i = 0; i < red.size(); i++)
			{
				arrRed1[i] = red.get(i);
				arrGreen1[i] = green.get(i);
			}
			backgroundByte.add(arrRed1);
			backgroundByte.add(arrGreen1);

			break;
		case 3:
			byte[] arrRed2 = new byte[red.size()];
			byte[] arrGreen2 = new byte[green.size()];
			byte[] arrBlue2 = new byte[blue.size()];
			for (int i = 0; i < red.size(); i++)
			{
				arrRed2[i] = red.get(i);
				arrGreen2[i] = green.get(i);
				arrBlue2[i] = blue.get(i);
			}
			backgroundByte.add(arrRed2);
			backgroundByte.add(arrGreen2);
			backgroundByte.add(arrBlue2);
			break;
		}
		return backgroundByte;

	}

	/**
	 * Packs a bitmap into one-bit planes from its raw pixel bytes, assuming 4 bytes per pixel,
	 * with the plane count taken from LedProject's panel color list rather than colorlist. Rows
	 * take (width + 7) / 8 bytes with the leftmost pixel in the top bit. A null image gives an
	 * empty list.
	 */
	public static List<byte[]> GetImageBytes1(Bitmap image, List<Integer> colorlist)
	{
		List<Integer> colorList = LedProject.getInstance().getPanel().colorList;
		List<byte[]> list = null;
		if (image == null)
		{
			list = new ArrayList<byte[]>();
		}
		else
		{
			int bytes = image.getWidth() * image.getHeight() * 4; // calculate how many bytes our image consists of.
																	// Use a different value than 4 if you don't use
																	// 32bit images.
			ByteBuffer buffer = ByteBuffer.allocate(bytes);
			image.copyPixelsToBuffer(buffer);
			byte[] rgbValues = buffer.array();
			for (int i = 0; i < colorList.size(); i++)
			{
				if (Color.red(colorList.get(i)) > 80)
				{
					int halfRed = Color.red(colorList.get(i)) >> 1;
				}
				if (Color.green(colorList.get(i)) > 80)
				{
					int halfGreen = Color.green(colorList.get(i)) >> 1;
				}
			}

			// Example: a 10 × 4 image needs 2 bytes per row, 8 bytes per plane.
			byte[] bytes1 = new byte[(image.getWidth() + 7) / 8 * image.getHeight()];
			byte[] bytes2 = new byte[bytes1.length];
			byte tempbyte1, tempbyte2;
			int pcnt = 0, bytecnt = 0;
			list = new ArrayList<byte[]>();
			int k;
			if (colorList.size() == 1)
			{
				for (int i = 0; i < image.getHeight(); i++)
				{
					for (int j = 0; j < image.getWidth();)
					{
						tempbyte1 = 0;
						for (k = 0; k < 8 && j < image.getWidth(); k++, j++)
						{

							// One color: a pixel's bit is set when its first raw byte, read
							// unsigned, is above 60.
							int firstByte = rgbValues[pcnt * 4] & 0xff;
							if (firstByte > 60)
							{
								tempbyte1 |= (byte) (128 >> k);
							}

							pcnt++;
						}
						bytes1[bytecnt] = tempbyte1;
						bytecnt++;
					}
				}
				list.add(bytes1);
			}
			else
			{
				for (int i = 0; i < image.getHeight(); i++)
				{
					for (int j = 0; j < image.getWidth();)
					{
						tempbyte1 = 0;
						tempbyte2 = 0;
						for (k = 0; k < 8 && j < image.getWidth(); k++, j++)
						{
							// Two or more colors: a raw byte below zero as a signed value is 128
							// or more unsigned, so byte 0 drives the first plane and byte 1 the
							// second.
							if (rgbValues[pcnt * 4] < 0)
							{
								tempbyte1 |= (byte) (128 >> k);
							}
							if (rgbValues[pcnt * 4 + 1] < 0)
							{
								tempbyte2 |= (byte) (128 >> k);
							}

							pcnt++;
						}
						bytes1[bytecnt] = tempbyte1;
						bytes2[bytecnt] = tempbyte2;
						bytecnt++;
					}
				}
				// When the first color is opaque red (0xFFFF0000) the first plane comes first,
				// otherwise the two are swapped.
				if (colorList.get(0).intValue() == 0XFFFF0000)
				{
					list.add(bytes1);
					list.add(bytes2);
				}
				else
				{
					list.add(bytes2);
					list.add(bytes1);
				}
			}
		}

		return list;
	}

	/**
	 * Bit masks from the top bit down, one per pixel position in a byte; -0x80 is the 0x80 bit as
	 * a byte.
	 */
	static byte[] byteSeed = new byte[] { -0x80, 0x40, 0x020, 0x10, 8, 4, 2, 1 };

	/**
	 * Packs a bitmap into pGradation bit planes per channel, row by row with 8 pixels per byte and
	 * the leftmost in the top bit. Each channel byte is divided into 2^pGradation levels and bit k
	 * of the level goes into plane k, lowest bit first. Raw bytes 2, 1 and 0 of each 4-byte pixel
	 * feed the first, second and third channel; one color reads only byte 2, two colors bytes 2
	 * and 1, any other size all three. A null image gives an empty list, and pGradation of 9 or
	 * more makes the step 0 so the division throws.
	 */
	public static List<byte[]> GetImageBytesByColorAndGradation(Bitmap pImage, List<Integer> pColorlist, int pGradation)
	{
		if (pImage == null)
		{
			return new ArrayList<byte[]>();
		}

		int bytess = pImage.getWidth() * pImage.getHeight() * 4; // calculate how many bytes our image consists of.
																	// Use a different value than 4 if you don't use
																	// 32bit images.
		ByteBuffer buffer = ByteBuffer.allocate(bytess);
		pImage.copyPixelsToBuffer(buffer);
		byte[] rgbValues = buffer.array();

		int byteListLength = (pImage.getWidth() + 7) / 8 * pImage.getHeight();
		List<byte[]> redByteList = new ArrayList<byte[]>();
		List<byte[]> greenByteList = new ArrayList<byte[]>();
		List<byte[]> blueByteList = new ArrayList<byte[]>();
		int i = 0;
		i = pColorlist.size() * pGradation;
		// Example: pGradation 2 gives 4 levels of width 64, so a channel value of 200 is level 3
		// and sets planes 0 and 1, while 100 is level 1 and sets plane 0 only.
		int gradationLevel = (int) Math.pow(2, pGradation);
		int thresholdValue = 256 / gradationLevel;// 每一个阶阶梯的阈值

		for (int k = 0; k < pGradation; k++)
		{
			redByteList.add(new byte[byteListLength]);
			greenByteList.add(new byte[byteListLength]);
			blueByteList.add(new byte[byteListLength]);
		}
		byte[] tempRedByteArr = new byte[pGradation];
		byte[] tempGreenByteArr = new byte[pGradation];
		byte[] tempBlueByteArr = new byte[pGradation];
		int pointCount = 0, bytecn = 0;
		byte tempRedGrayValue, tempGreeGrayValue, tempBlueGrayValue;
		if (pColorlist.size() == 1)
		{
			for (int k = 0; k < pImage.getHeight(); k++)
			{
				for (int j = 0; j < pImage.getWidth();)
				{
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						tempRedByteArr[k1] = 0;
					}
					for (int k1 = 0; k1 < 8 && j < pImage.getWidth(); k1++)
					{

						// The channel byte is read unsigned, so 0..255 gives levels 0 to gradationLevel - 1.
						tempRedGrayValue = (byte) ((rgbValues[pointCount * 4 + 2] & 0xff) / thresholdValue); // 只有red值有效

						// Plane k2 takes bit k2 + 1 of the level through Get_bit, at this pixel's
						// mask from byteSeed.
						for (int k2 = 0; k2 < pGradation; k2++)
						{
							if (Get_bit(tempRedGrayValue, k2 + 1) == true)
							{
								tempRedByteArr[k2] |= byteSeed[k1];
							}
						}
						j++;
						pointCount++;
					}
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						redByteList.get(k1)[bytecn] = tempRedByteArr[k1];
					}

					bytecn++;
				}
			}

		}
		else if (pColorlist.size() == 2)
		{
			for (int k = 0; k < pImage.getHeight(); k++)
			{
				for (int j = 0; j < pImage.getWidth();)
				{
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						tempRedByteArr[k1] = 0;
						tempGreenByteArr[k1] = 0;
					}
					for (int k1 = 0; k1 < 8 && j < pImage.getWidth(); k1++)
					{

						// Two colors: byte 2 feeds the red planes and byte 1 the green ones.
						tempRedGrayValue = (byte) ((rgbValues[pointCount * 4 + 2] & 0xff) / thresholdValue);
						tempGreeGrayValue = (byte) ((rgbValues[pointCount * 4 + 1] & 0xff) / thresholdValue);

						for (int k2 = 0; k2 < pGradation; k2++)
						{
							if (Get_bit(tempRedGrayValue, k2 + 1) == true)
							{
								tempRedByteArr[k2] |= byteSeed[k1];
							}

							if (Get_bit(tempGreeGrayValue, k2 + 1) == true)
							{
								tempGreenByteArr[k2] |= byteSeed[k1];
							}
						}
						j++;
						pointCount++;
					}
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						redByteList.get(k1)[bytecn] = tempRedByteArr[k1];
						greenByteList.get(k1)[bytecn] = tempGreenByteArr[k1];
					}
					bytecn++;
				}
			}

		}
		else
		{
			for (int k = 0; k < pImage.getHeight(); k++)
			{
				for (int j = 0; j < pImage.getWidth();)
				{
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						tempRedByteArr[k1] = 0;
						tempGreenByteArr[k1] = 0;
						tempBlueByteArr[k1] = 0;
					}
					for (int k1 = 0; k1 < 8 && j < pImage.getWidth(); k1++)
					{

						tempRedGrayValue = (byte) ((rgbValues[pointCount * 4 + 2] & 0xff) / thresholdValue);
						tempGreeGrayValue = (byte) ((rgbValues[pointCount * 4 + 1] & 0xff) / thresholdValue);
						tempBlueGrayValue = (byte) ((rgbValues[pointCount * 4] & 0xff) / thresholdValue);

						for (int k2 = 0; k2 < pGradation; k2++)
						{
							if (Get_bit(tempRedGrayValue, k2 + 1) == true)
							{
								tempRedByteArr[k2] |= byteSeed[k1];
							}

							if (Get_bit(tempGreeGrayValue, k2 + 1) == true)
							{
								tempGreenByteArr[k2] |= byteSeed[k1];
							}
							if (Get_bit(tempBlueGrayValue, k2 + 1) == true)
							{
								tempBlueByteArr[k2] |= byteSeed[k1];
							}
						}
						j++;
						pointCount++;
					}
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						redByteList.get(k1)[bytecn] = tempRedByteArr[k1];
						greenByteList.get(k1)[bytecn] = tempGreenByteArr[k1];
						blueByteList.get(k1)[bytecn] = tempBlueByteArr[k1];
					}
					bytecn++;
				}
			}
		}

		List<byte[]> allData = new ArrayList<byte[]>();

		// The result holds the pGradation planes built from byte 2, lowest bit first.
		for (int k = 0; k < redByteList.size(); k++)
		{
			allData.add(redByteList.get(k));
		}

		return allData;
	}

	/**
	 * Bit masks from the low bit up, so in column packing the topmost pixel of a group takes bit
	 * 0x01.
	 */
	static byte[] byteSeed_ByCol = new byte[] { 0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, -0x80 };

	/**
	 * Same gradation packing as GetImageBytesByColorAndGradation, but column by column: each
	 * column is walked top to bottom in groups of 8 pixels per byte, topmost pixel in the low bit,
	 * and a column takes (height + 7) / 8 bytes. The planes of every active channel are returned,
	 * grouped per level.
	 */
	public static List<byte[]> GetImageBytesByColorAndGradation_ByCol(Bitmap pImage, List<Integer> pColorlist,
			int pGradation)
	{
		if (pImage == null)
		{
			return new ArrayList<byte[]>();
		}

		int bytess = pImage.getWidth() * pImage.getHeight() * 4; // calculate how many bytes our image consists of.
																	// Use a different value than 4 if you don't use
																	// 32bit images.
		ByteBuffer buffer = ByteBuffer.allocate(bytess);
		pImage.copyPixelsToBuffer(buffer);
		byte[] rgbValues = buffer.array();

		// Example: a 16 × 10 image needs 2 bytes per column, 32 bytes per plane; rows 8 and 9 of a
		// column land in bits 0x01 and 0x02 of its second byte.
		int byteListLength = (pImage.getHeight() + 7) / 8 * pImage.getWidth();
		List<byte[]> redByteList = new ArrayList<byte[]>();
		List<byte[]> greenByteList = new ArrayList<byte[]>();
		List<byte[]> blueByteList = new ArrayList<byte[]>();
		int i = 0;
		i = pColorlist.size() * pGradation;
		int gradationLevel = (int) Math.pow(2, pGradation);
		int thresholdValue = 256 / gradationLevel;// 每一个阶阶梯的阈值

		for (int k = 0; k < pGradation; k++)
		{
			redByteList.add(new byte[byteListLength]);
			greenByteList.add(new byte[byteListLength]);
			blueByteList.add(new byte[byteListLength]);
		}
		byte[] tempRedByteArr = new byte[pGradation];
		byte[] tempGreenByteArr = new byte[pGradation];
		byte[] tempBlueByteArr = new byte[pGradation];
		int pointCount = 0, bytecn = 0;
		byte tempRedGrayValue, tempGreeGrayValue, tempBlueGrayValue;
		if (pColorlist.size() == 1)
		{
			for (int k = 0; k < pImage.getWidth(); k++)
			{
				for (int j = 0; j < pImage.getHeight();)
				{
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						tempRedByteArr[k1] = 0;
					}
					for (int k1 = 0; k1 < 8 && j < pImage.getHeight(); k1++)
					{

						// The pixel at row j and column k sits at (width * j + k) * 4 in the raw
						// bytes.
						tempRedGrayValue = (byte) ((rgbValues[(pImage.getWidth() * j + k) * 4 + 2] & 0xff) / thresholdValue); // 只有red值有效

						for (int k2 = 0; k2 < pGradation; k2++)
						{
							if (Get_bit(tempRedGrayValue, k2 + 1) == true)
							{
								tempRedByteArr[k2] |= byteSeed_ByCol[k1];
							}
						}
						j++;
						pointCount++;
					}
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						redByteList.get(k1)[bytecn] = tempRedByteArr[k1];
					}

					bytecn++;
				}
			}

		}
		else if (pColorlist.size() == 2)
		{
			for (int k = 0; k < pImage.getWidth(); k++)
			{
				for (int j = 0; j < pImage.getHeight();)
				{
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						tempRedByteArr[k1] = 0;
						tempGreenByteArr[k1] = 0;
					}
					for (int k1 = 0; k1 < 8 && j < pImage.getHeight(); k1++)
					{

						tempRedGrayValue = (byte) ((rgbValues[(pImage.getWidth() * j + k) * 4 + 2] & 0xff) / thresholdValue);
						tempGreeGrayValue = (byte) ((rgbValues[(pImage.getWidth() * j + k) * 4 + 1] & 0xff) / thresholdValue);

						for (int k2 = 0; k2 < pGradation; k2++)
						{
							if (Get_bit(tempRedGrayValue, k2 + 1) == true)
							{
								tempRedByteArr[k2] |= byteSeed_ByCol[k1];
							}

							if (Get_bit(tempGreeGrayValue, k2 + 1) == true)
							{
								tempGreenByteArr[k2] |= byteSeed_ByCol[k1];
							}
						}
						j++;
						pointCount++;
					}
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						redByteList.get(k1)[bytecn] = tempRedByteArr[k1];
						greenByteList.get(k1)[bytecn] = tempGreenByteArr[k1];
					}
					bytecn++;
				}
			}

		}
		else
		{
			for (int k = 0; k < pImage.getWidth(); k++)
			{
				for (int j = 0; j < pImage.getHeight();)
				{
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						tempRedByteArr[k1] = 0;
						tempGreenByteArr[k1] = 0;
						tempBlueByteArr[k1] = 0;
					}
					for (int k1 = 0; k1 < 8 && j < pImage.getHeight(); k1++)
					{

						tempRedGrayValue = (byte) ((rgbValues[(pImage.getWidth() * j + k) * 4 + 2] & 0xff) / thresholdValue);
						tempGreeGrayValue = (byte) ((rgbValues[(pImage.getWidth() * j + k) * 4 + 1] & 0xff) / thresholdValue);
						tempBlueGrayValue = (byte) ((rgbValues[(pImage.getWidth() * j + k) * 4] & 0xff) / thresholdValue);

						for (int k2 = 0; k2 < pGradation; k2++)
						{
							if (Get_bit(tempRedGrayValue, k2 + 1) == true)
							{
								tempRedByteArr[k2] |= byteSeed_ByCol[k1];
							}

							if (Get_bit(tempGreeGrayValue, k2 + 1) == true)
							{
								tempGreenByteArr[k2] |= byteSeed_ByCol[k1];
							}
							if (Get_bit(tempBlueGrayValue, k2 + 1) == true)
							{
								tempBlueByteArr[k2] |= byteSeed_ByCol[k1];
							}
						}
						j++;
						pointCount++;
					}
					for (int k1 = 0; k1 < pGradation; k1++)
					{
						redByteList.get(k1)[bytecn] = tempRedByteArr[k1];
						greenByteList.get(k1)[bytecn] = tempGreenByteArr[k1];
						blueByteList.get(k1)[bytecn] = tempBlueByteArr[k1];
					}
					bytecn++;
				}
			}
		}

		// Planes are grouped by level: one color gives its planes in order, two colors give a
		// redByteList and a greenByteList plane for each level, three colors give the byte 2, byte
		// 1 and byte 0 planes for each level.
		List<byte[]> allData = new ArrayList<byte[]>();

		if (pColorlist.size() == 1)
		{
			for (int k = 0; k < redByteList.size(); k++)
			{
				allData.add(redByteList.get(k));
			}
		}
		else if (pColorlist.size() == 2)
		{
			for (int k = 0; k < redByteList.size(); k++)
			{
				// pColorlist.get(0) is unboxed for this comparison, so values are compared; when
				// the first color is 0xFFFF0000 the redByteList plane leads each pair, otherwise
				// the greenByteList one does.
				if (pColorlist.get(0) == 0XFFFF0000)
				{
					allData.add(redByteList.get(k));
					allData.add(greenByteList.get(k));
				}
				else
				{
					allData.add(greenByteList.get(k));
					allData.add(redByteList.get(k));
				}
			}
		}
		else
		{
			for (int k = 0; k < redByteList.size(); k++)
			{
				allData.add(redByteList.get(k));
				allData.add(greenByteList.get(k));
				allData.add(blueByteList.get(k));
			}
		}
		return allData;
	}

}
