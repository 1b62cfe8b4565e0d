/*
 * Lists the command codes for the LED controller, grouped by the source comments into send, read
 * and control commands, each one reduced to a single byte.
 */
package com.dalraro.control.define;

public enum LedCmdType {
	Null(0x00),
	//下发指令
	Send_Start(0x01),
	Send_PanelParam(0x02),
	Send_DisParam(0x03),
	Send_DisData(0x04),
	Send_ItemArarData(0x05),
	Send_ProjectData(0x06),
	Send_PanelName(0x07),
	Send_Off(0x0F),
    //读取指令
	Read_Version(0x11),
	Read_PanelParam(0x12),
	Read_Hardware(0x13),
	Read_Sensor(0x14),
	Read_ProjectData(0x15),
	Read_PanelName(0x16),
    //控制指令
	Ctrl_On(0x21),
	Ctrl_Off(0x22),
	Ctrl_Timing(0x23),
	Ctrl_Luminance(0x24),
	Ctrl_StartParam(0x25),
	Ctrl_CloseParam(0x0201),
	Ctrl_Baudrate(0x26),
	Ctrl_SetAdd(0x27),
	Ctrl_Lockitem(0x28),
	Ctrl_Closeitem(0x29),
	Ctrl_Sensor(0x2a),
	Ctrl_SetAuth(0x2b),
	
	Ctrl_FindDevice(0x2D),
	
	WIFI_StartUpdate(0x071),
	WIFI_Update(0x072),
	WIFI_EndUpdate(0x073),
	
	Ctrl_ServerInfor(0x34),
	Ctrl_SetMAC(0x0035),
	Ctrl_SetIPAddress(0x36),
	
	Ctrl_GPRSHost(0x44),
	Ctrl_GPRSIsWorking(0x48),
	Ctrl_GPRS_DeviceCode(0x49),
	
	Ctrl_WIFI_ChangePassword(0x50),
	Ctrl_WIFI_ChangeSSID(0x51),
	Ctrl_WIFI_SetChannel(0x53),
	Ctrl_WIFI_ReadChannel(0x55);

	private byte v;
	
	/**
	 * Keeps only the low byte of the code, so 0x0201 becomes 0x01, the same byte Send_Start gives,
	 * and 0x0035 becomes 0x35; getValue cannot tell apart entries that share a low byte.
	 */
	LedCmdType(int v)
	{
		this.v = (byte) (v & 0xFF);
	}

	public byte getValue() {
		return v;
	}
}
