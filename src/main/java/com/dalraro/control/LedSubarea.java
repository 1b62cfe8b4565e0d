/*
 * Holds one rectangular region of a screen, with its position, size and a single content object,
 * and redraws that content on request. AddContent links the content back to this region and gives
 * it a fresh edge, both of which the content's own redraw reads. So AddContent, not setContent,
 * should come before ReDraw.
 */
package com.dalraro.control;

import android.graphics.Bitmap;

import com.dalraro.control.define.LedEdge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LedSubarea {
	private boolean isEnable=false;//区域是否激活 
	public List<LedContent> ContentList=new ArrayList<LedContent>();//节目内容列表
	private String id;//区域ID
	private String name;//区域名称
	public int width=16;//分区宽
	public int height=16;//分区高
	public int x=0;//分区X左上坐标
	public int y=0;//分区Y左上坐标
	private LedContent content;//分区节目
	private LedItem parentItem;
	private Bitmap lastContent;
	private Bitmap lastDrawing;
	
	public boolean isEnable() {
		return isEnable;
	}
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	
	//结构方法
	public void AddContent(LedContent pContent) {
		// The list is rebuilt on every call, so it only ever holds the content added last.
		ContentList = new ArrayList<LedContent>();
		ContentList.add(pContent);
		this.content = pContent;
		this.content.parent =  this;
		this.content.Edge = new LedEdge();
	}
	
	public int getContentNum() {
		return 0;
	}
	
	public LedContent getContent() {
		return content;
	}
	public void setContent(LedContent content) {
		this.content = content;
	}
	public LedItem getParentItem() {
		return parentItem;
	}
	public void setParentItem(LedItem parentItem) {
		this.parentItem = parentItem;
	}
	
	public void ReDraw(){
		// The content text is saved here and put back whether the redraw returns normally or
		// throws IOException.
		String total=content.setting.getContent();
		try {
			content.ReDraw();
			content.setting.setContent(total);
		} catch (IOException e) {
			content.setting.setContent(total);
			e.printStackTrace();
		}
	}
}
