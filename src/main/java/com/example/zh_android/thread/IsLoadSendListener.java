/*
 * Callback handed a LedCommWifi object when a load completes.
 */
package com.example.zh_android.thread;

import com.dalraro.control.comm.LedCommWifi;

public interface IsLoadSendListener {
	public void loadComplete(LedCommWifi retNet);
}
