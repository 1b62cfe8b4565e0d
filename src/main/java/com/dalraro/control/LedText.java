/*
 * Renders a text content into page bitmaps sized to its parent region and describes the result for
 * the protocol layer. ReDraw works out the drawing area and picks a rendering routine from the
 * rotation flag and the entry effect. It then records the page count and total width. GetData
 * packs the item ID and page count that ReDraw set into one data element, so ReDraw should run
 * first. The parent region and that region's parent item must be set before ReDraw, because both
 * sizes and the item ID are read from them.
 */
package com.dalraro.control;

import android.graphics.Bitmap;

import com.dalraro.control.define.LedContentType;
import com.dalraro.control.define.LedDataElement;
import com.dalraro.control.define.LedEdge;
import com.dalraro.control.define.LedEffectSetting;
import com.dalraro.control.define.ProcessDataClass;
import com.dalraro.control.define.RtfToBmpTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LedText extends LedContent {
	public int allWidth=0;
	public int getContentNum(){
		return  0;
	}
	public String GetValueXML()
	{
		return  null;
	}
	public void Read() {
		
	}

	public void Write() {
		
	}

	@Override
	public void Preset(int pCode) {
		
	}

	public LedContentType GetType() {
		return LedContentType.Text;
	}

	@Override
	public byte GetTypeByte() {
		return 0;
	}

	public ProcessDataClass GetData(ProcessDataClass pData) {
		List<LedDataElement> list = new ArrayList<LedDataElement> ();
		// Inner size: when an edge is used, its height is taken off each side. For example, a
		// 64x32 region with a 2-pixel edge gives 60x28.
		int w = parent.width;
		int h = parent.height;
		if(Edge.isUseEdge()){
			w = parent.width - Edge.getHeight()*2;
			h = parent.height - Edge.getHeight()*2;
		}
		//共用调用参数
		String savePath = this.setting.getItemID();
		if(Edge.isUseEdge()){
			// Exactly one element is built, so elementNum ends as 1. The edge height is passed
			// when an edge is used, and 0 otherwise.
			list.add(new LedDataElement(0, 0, 0, savePath, 1,Edge.getHeight(), false, w, h,this.PageCount));
		}else{
			list.add(new LedDataElement(0, 0, 0, savePath, 1, 0,false, w, h,this.PageCount));
		}		
		elementNum = list.size();
		// The element is converted with the panel's color list and written into the caller's
		// pData, which is returned as is.
		LedProtocol.GetDataFromElementList(list, pData, LedProject.getInstance().getPanel().getColorList());
		return pData;
	}
	
	@Override
	public Bitmap DrawNow() {
		
		return null;
	}
	
	@Override
	public void DisplayDraw() {
		try {
			this.ReDraw();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public byte[] GetParam() {
		return null;
	}

	@Override
	public boolean SetValueXML(String pNode) {
		return false;
	}

	@Override
	public int MaxWidth() {
		return 0;
	}


	@Override
	public boolean CheckEdge(int pSubareaHeight, int pSubareaWidth) {
		return false;
	}

	@Override
	public LedEdge getEdge() {
		return null;
	}

	@Override
	public LedEdge setEdge() {
		return null;
	}

	private int PageCount=0;
	public int getPageCount(){return PageCount;}
	
	@Override
	public LedEffectSetting getEffectSetting() {
		return null;
	}

	@Override
	public String GetPreset() {
		return null;
	}

	@Override
	public List<Bitmap> GetBitmapList() {
		return null;
	}

	@Override
	public void ReDraw() throws IOException {
		int w = this.parent.width;
		int h = this.parent.height;
		if(Edge.isUseEdge()){
			w = this.parent.width - Edge.getHeight()*2;
			h = this.parent.height - Edge.getHeight()*2;
		}		
		
		RtfToBmpTool rtt = new RtfToBmpTool();
		// The rendered pages are keyed by the parent item's ID, which ReadImage below uses to load
		// page 0 back.
		this.setting.setItemID(parent.getParentItem().getId());
		this.setting.setWidth(w);
		this.setting.setHeight(h);
		
		// Bitmaps from the previous draw are recycled before new pages are rendered.
		this.clearBitmapList();
		String backStr = setting.getContent();
		// Effect codes 3 and 4 get their own routine on both paths. Codes 5 and 6 are split out
		// only on the unrotated path. Each of these routines leaves the total width in the static
		// RtfToBmpTool.AllWidth, which is copied right after the call.
		if(setting.isTrans90()){
			if(this.setting.getEntryEffect()==3||this.setting.getEntryEffect()==4){
				this.PageCount = rtt.getLedScreenBmpListTurn90_56(this.setting);
				this.allWidth = RtfToBmpTool.AllWidth;
			}else{
				this.PageCount = rtt.getLedScreenBmpListTurn90(this.setting);
				this.allWidth = RtfToBmpTool.AllWidth;
			}			
		}else{
			if(this.setting.getEntryEffect()==3||this.setting.getEntryEffect()==4){
				this.PageCount = rtt.getLedScreenBmpList_WidthSpace56(this.setting);
				this.allWidth = RtfToBmpTool.AllWidth;
			}else{
				if(this.setting.getEntryEffect()==5||this.setting.getEntryEffect()==6){
					this.PageCount = rtt.getLedScreenBmpList_WidthSpace78(this.setting);
					this.allWidth = RtfToBmpTool.AllWidth;	
				}else{
					this.PageCount  = rtt.getLedScreenBmpList_WidthSpace(this.setting);
					// On this path the width is derived instead: height times pages, minus 1. With
					// height 16 and 3 pages that is 16*3-1 = 47.
					this.allWidth = this.setting.getHeight()*this.PageCount-1;
				}					
			}	
		}
		
		// Page 0 becomes the last drawing, and the content text saved before rendering is
		// restored.
		this.SetLastdrawing(RtfToBmpTool.ReadImage(this.setting.getItemID(), 0, w, h));
		setting.setContent(backStr);
	}
	@Override
	public int ContentNum() {
		return 0;
	}
	@Override
	public int getAvailableWidth() {
		return 0;
	}
	
	private void clearBitmapList(){
		// A null or empty list is skipped. Only non-null entries are recycled.
		if(bitmapList!=null&&bitmapList.size()>0){
			for(Bitmap b:bitmapList){
				if(b != null){
					b.recycle();
				}
			}
		}
	}
}
