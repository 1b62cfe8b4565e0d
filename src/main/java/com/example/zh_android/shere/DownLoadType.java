/*
 * Names three download kinds as enum constants: Font, App and About.
 */
package com.example.zh_android.shere;

public enum DownLoadType 
{
	Font,
	App,
	About;
}
