/*
 * Collects protocol constants: header and version bytes, a default server address and port, and
 * one-byte command codes grouped by range. The header, version, IP and port fields are static but
 * not final, so an assignment anywhere changes them for every caller.
 */
package com.dalraro.control.define;

public class LedcommandType {
	/**
	 * The send header 0x78 and the receive header 0x79 differ by one.
	 */
	public static byte protocolVersion = 0x31;
	public static byte protocolSendlHead = 0x78;
	public static byte protocolReciveHead = 0x79;

	// 以太网模块服务器的IP地址
	public static String ServerIP = "10.10.100.1";
	// 服务器端口号
	public static int ServerPort = 8899;
	/** 发送参数头   */
	public static final byte Send_PanelParam = 2;
	/** 发送显示参数   */
	public static final byte Send_DisParam = 3;
	/** 发送显示数据*/
	public static final byte Send_DisData = 4;
	/**  发送条目属性数据*/
	public static final byte Send_ItemArarData = 5;
	/**     发送项目数据  */
	public static final byte Send_ProjectData = 6;
	/**      发送名称数据 */
	public static final byte Send_PanelName = 7;
	/**  发送开机命令*/
	public static final byte Send_Start = 1;
	/**  发送关机命令*/
	public static final byte Send_Off = 15;
	/**
	 * Read codes take 17 to 22, apart from the send codes 1 to 7 and 15, and from 50.
	 */
	public static final byte Read_Version =17;
	public static final byte Read_PanelParam =18;
	public static final byte Read_Hardware =19;
	public static final byte Read_Sensor =20;
	/**  读取项目  */
	public static final byte Read_ProjectData =21;
	/**  读取名字   */
	public static final byte Read_PanelName =22;
	//发送自动关机时间
	public static final byte Send_AutoClose = 50;
	//显示屏打开
	public static final byte Ctrl_On = 33;
	//显示屏关闭
	public static final byte Ctrl_Off = 34;
	//显示屏校时
	public static final byte Ctrl_Timing = 35;
	//设置显示屏亮度
	public static final byte Ctrl_Luminance = 36;
	//显示开机画面
	public static final byte Ctrl_StartParam = 37;
	//设置显示屏波特率
	public static final byte Ctrl_Baudrate=38;
	/**
	 * Control codes run from 33 to 43 in the lines around this one.
	 */
	public static final byte Ctrl_SetAdd=39;
	//锁定条目
	public static final byte Ctrl_Lockitem=40;
	//取消条目锁定
	public static final byte Ctrl_Closeitem=41;
	//传感器采集方式设置
	public static final byte Ctrl_Sensor=42;
	//密码
	public static final byte Ctrl_SetAuth=43;

	// 双控卡WIFI模块的状态设置

	public static final byte Ctrl_WIFI_ChangePassword = 0x50;
	/**
	 * The WIFI codes are hex: 0x50 to 0x55 is 80 to 85 in decimal. 0x52 and 0x54 are left unused.
	 */
	public static final byte Ctrl_WIFI_ChangeSSID = 0x51;

	// 设置WIFI的channel
	public static final byte Ctrl_WIFI_SetChannel = 0x53;

	// 读取WIFI当前的channel
	public static final byte Ctrl_WIFI_ReadChannel = 0x55;

}
