/*
 * Shared fields for a link that sends a list of packets and collects the replies; subclasses
 * implement Send. Both packet lists start out null, so callers must assign them before calling
 * Send.
 */
package com.dalraro.control.comm;

import com.dalraro.control.define.CommState;

import java.util.List;

public abstract class LedCommBase {
	/**连接名*/
	public String portName;
	/**波特率*/
	public int baudRate;
	/**发送数据*/
	public byte[] sendData;
	/**接收超时时间*/
	public int reciveTimeOut=30000;
	/**发送错误信息*/
	public String errorMessage="";
	public List<byte[]> reciveDataList;
	public List<byte[]> sendDataList;
	public CommState State=CommState.Normal;
	public int allWaitTime=10000;
	public int waitStep=10;
	public abstract void Send();

	// 通讯协议校验
	public boolean checkDataProtocol(byte[] pData) {
		return false;
	}

}
