/*
 * Carries four string fields and no logic; every field starts null, and each setter stores its
 * argument unchanged, so a getter returns null until its setter has run.
 */
package com.example.zh_android.shere;

/**
 * The latest app release: version, release date, change log and download address.
 */
public class AppDownUrl {
	private String vesion;
	private String time;
	private String log;
	private String url;

	public String getVesion() {
		return vesion;
	}

	public void setVesion(String vesion) {
		this.vesion = vesion;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
