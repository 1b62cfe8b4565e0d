/*
 * Callback that receives the command a check ran and its integer result.
 */
package com.example.zh_android.thread;

public interface IsLoadDataListener {
	public void loadComplete(int command, int result);
}
