/*
 * Sends a list of packets over one TCP connection on the calling thread and collects the replies,
 * with no dialog, toasts or listeners. Each packet is written, then the socket is polled every 50
 * ms for up to 2000 ms, and any bytes that arrive count as the reply, with no CRC check. State
 * ends at Finish after the last packet, or at Error when an exception is thrown. Because it sleeps
 * and does network I/O, it must run off the Android main thread.
 */
package com.dalraro.control.comm;

import com.dalraro.control.define.CommState;
import com.dalraro.control.define.LedcommandType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LedCommWifi2 extends LedCommBase {
    public static String ServerIP = System.getProperty("led.card.host", LedcommandType.ServerIP);
    public static int ServerPort = Integer.getInteger("led.card.port", LedcommandType.ServerPort);    //定义请求端口

    //-----------总参数---------------
    private String sendPcPath = null;//自定义路径


    public String getSendPcPath() {
        return sendPcPath;
    }

    public void setSendPcPath(String sendPcPath) {
        this.sendPcPath = sendPcPath;
    }

    private int sendType;

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    //--------------接口方法-------------------
    public void Send() {
        // Created before the try block so the catch block can close it too.
        Socket client = new Socket();
        int tryNum=0;//尝试次数计数
        InetSocketAddress ipeServer = new InetSocketAddress(ServerIP, ServerPort);//准确说是服务器的IP

        try {
            client.connect(ipeServer, 1000);

            OutputStream ops = client.getOutputStream();//向服务器发送信息用
            InputStream ips = client.getInputStream();//接收服务器信息用
            //开始交流
            for (int i = 0; i < sendDataList.size(); i++) {
                // The list is walked in order, so each reply is appended to reciveDataList in the
                // same position as its packet.
                ops.write(sendDataList.get(i));
                ops.flush();
                int tryTime = 0;
                while (true) {
                    Thread.sleep(50);
                    tryTime += 50;

                    int available = ips.available();
                    if (available > 0) {
                        byte[] br = new byte[available];
                        ips.read(br);
                        reciveDataList.add(br);
                        tryNum = 0;
                        break;
                    }
                    if (tryTime >= 2000) {
                        //超时则重发当前数据包
                        i--;
                        tryNum += 1;
                        // After the sixth timeout for a packet, the socket is closed. The loop
                        // then resends, the write on the closed socket throws, and the catch
                        // leaves State at Error.
                        if (tryNum > 5) {
                            this.State = CommState.Error;
                            client.close();
                        }
                        break;
                    }
                }
            }

            // Reached only when every packet got some reply.
            this.State = CommState.Finish;
            client.close();
        } catch (Exception e) {
            try {
                this.State = CommState.Error;
                client.close();
            } catch (IOException e2) {

            }
        }

    }

}
