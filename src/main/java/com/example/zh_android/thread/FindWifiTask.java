/*
 * Runs a connection check off the UI thread and hands the outcome to a listener. The first
 * argument passed to execute picks the check. For the Wi-Fi commands the task waits two seconds,
 * then polls the current Wi-Fi state every half second until it reads 1. For the ping command it
 * pings the server address first and only polls if no reply line is seen. The result is 1 on
 * success and 0 otherwise. onPostExecute delivers it, with the command, to the listener on the UI
 * thread.
 */
package com.example.zh_android.thread;

import android.os.AsyncTask;

import com.example.zh_android.Wifi.WifiConnectionCheck;
import com.example.zh_android.shere.DefineWifiSelate;
import com.dalraro.control.comm.LedCommWifi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FindWifiTask extends AsyncTask<Integer, Void, Integer>{
	/**
	 * Set in doInBackground and read in onPostExecute; AsyncTask runs these in that order, so the
	 * reported command is the one that was checked.
	 */
	private int command; //消息
	
	private IsLoadDataListener loadLisneter;
	public FindWifiTask(IsLoadDataListener loadLisneter) {
		super();
		this.loadLisneter = loadLisneter;
	}
	
	
	@Override
	protected Integer doInBackground(Integer... params) {
		
		// Stays 0 unless a check succeeds, so timeouts and unmatched commands both report 0.
		Integer mRet = 0;
		// execute must be given at least one argument, otherwise this index throws.
		command = params[0];
		switch (command) {
		case DefineWifiSelate.DEFORTCHACK:
		case DefineWifiSelate.INPUTCHACK:
		case 35:
		case DefineWifiSelate.WIFISTATE:
		{
			try { 
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				// An interrupt is only printed; polling still goes on.
				e1.printStackTrace();
			}
		
			// 40 polls of 500 ms cap the wait at about 20 s, on top of the 2 s delay above.
			for(int i = 0; i < 40; i++)
			{
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				int mState = WifiConnectionCheck.getCurrectWifiState();
				if(mState == 1)
				{
					mRet = 1;
					break;
				}
			}
			
		}
		break;	
		
		case DefineWifiSelate.PINGCHACK:
		{
			boolean isPingOK = PingIP();
			if(!isPingOK)
			{
				if(!isPingOK)
				{
					// Same 40-poll fallback, but without the initial 2 s delay.
					for(int i = 0; i < 40; i++)
					{
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						int mState = WifiConnectionCheck.getCurrectWifiState();
						if(mState == 1)
						{
							mRet = 1;
							break;
						}
					}
				}
			}
			
			// A successful ping forces 1; otherwise the polling outcome stands.
			mRet = isPingOK ? 1 : mRet;
		}	
		break;
		
		}
		
		return mRet;
	}
	
	//ping设备IP，读取最多20行输出判断是否ping通
	public boolean PingIP() 
	{
		Runtime runtime = Runtime.getRuntime();
		String strPingIP = LedCommWifi.ServerIP;
		
		String line = null;
		boolean isPingOK = false;
		try 
		{ 
			// Three echo requests to the address held in LedCommWifi.ServerIP.
			Process process = runtime.exec("ping -c 3 "+strPingIP);
            try {
				// If this wait is interrupted, the ping process is destroyed and failure is
				// reported without reading any output.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				process.destroy();
				return false;
			}
			
			InputStream ins = process.getInputStream(); 
            InputStreamReader insReader = new InputStreamReader(ins); 
            
            BufferedReader reader = new BufferedReader(insReader);
                
            int iCount = 0;
            // readLine runs before the count test, so a 21st line is consumed but never examined.
            while((line = reader.readLine()) != null && iCount < 20)
            {
            	iCount ++;
            	if(line.contains("TTL"))
            	{
            		isPingOK = true;
            		break;
            	}
           
            	// The lowercase form only counts when "ttl" is not at the very start of the line.
            	if(line.indexOf("ttl") > 0)
            	{
            		isPingOK = true;
            		break;
            	}
                
            }
                
            // An IOException while reading skips this cleanup and returns false.
            ins.close();
            insReader.close();
            reader.close();
            process.destroy();
            
            return isPingOK;
        } 
		catch (IOException e) 
		{
            return false; 
         }
		
	} 
	
	
	//更新取得数据后的UI界面
	@Override
	protected void onPostExecute(Integer result) 
	{
		// With no listener the result is dropped.
		if(loadLisneter != null)
			loadLisneter.loadComplete(command, result);
		
	}

}
