/*
 * Describes one image element for the LED panel and serializes it in two parts: GetParam gives a
 * 21-byte header with page count, position, size and type, and GetData gives the pixel data of
 * every page. Pages come from bitmaps passed to a constructor or, when none are held, by reading
 * totalPage pages of fileName at w by h. The header's page count follows the same choice.
 * LedProtocol.GetImageBytes turns each page into byte chunks using the colour list.
 */
package com.dalraro.control.define;

import android.graphics.Bitmap;

import com.dalraro.control.LedProtocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LedDataElement {
	private int x=1;
	private int y=1;
	int totalPage=0;
	boolean getDataByCol=false;
	private List<Bitmap> bitmapList;
	public Bitmap[] BitmapList;
	private int w;
	private int h;
	
	private LedEdge edge;
	public int SameElementNum;
	private int type;
	public int Type;
	public int W;
	public int H;
	private int sameElementNum=1;
	String fileName="";
	/**
	 * A pEdgeHeight of 0 or more replaces both pX and pY; only y is clamped to 0. This form keeps
	 * no bitmaps and leaves sameElementNum at 1, so pages are read from the file.
	 */
	public LedDataElement(int pX,int pY,int pType,String pFileName,int pSameElementNum,int pEdgeHeight,boolean byCol ,int ww,int hh,int pPageCount){
		if(pEdgeHeight>-1){
			this.x=pEdgeHeight;
			this.y=pEdgeHeight;
		}
		else{
		this.x=pX;
		this.y=pY;
		}
		
		if(this.y<0){
			this.y=0;
		}
		this.fileName=pFileName;
		this.type=pType;
		this.w=ww;
		this.h=hh;
		this.totalPage=pPageCount;
		this.getDataByCol=byCol;
	}
	
	/**
	 * Takes x and y as given apart from clamping y to 0, and stores the edge.
	 */
	public LedDataElement(int pX,int pY,int pType,String pFileName,int pSameElementNum,LedEdge pEdge,int pW,int pH,int pPageCount,boolean byCol){
		this.edge=pEdge;
		this.x=pX;
		this.y=pY;
		if(this.y<0){
		this.y=0;
		}
		this.type=pType;
		this.sameElementNum=pSameElementNum;
		this.bitmapList=null;
		this.fileName=pFileName;
		this.totalPage=pPageCount;
		this.getDataByCol=byCol;
		this.w=pW;this.h=pH;
		
	}
	/**
	 * Keeps the caller's list itself, not a copy; width and height come from the first bitmap, so
	 * an empty list throws.
	 */
	public LedDataElement(int pX,int pY,int pType,List<Bitmap> pBitmapList,int pSameElementNum,int pEdgeHeight,boolean byCol){
		if(pEdgeHeight>-1){
			this.x=pEdgeHeight;
			this.y=pEdgeHeight;
		}
		else{
		this.x=pX;
		this.y=pY;
		}
		
		if(this.y<0){
			this.y=0;
		}
		this.type=pType;
		this.sameElementNum=pSameElementNum;
		if(pBitmapList!=null)
		{
			this.bitmapList=pBitmapList;
			this.w=pBitmapList.get(0).getWidth();
			this.h=pBitmapList.get(0).getHeight();
		}
		this.getDataByCol=byCol;
	}
	/**
	 * Copies the array into a new list, so later changes to the array are not seen by this
	 * element.
	 */
	public LedDataElement(int pX,int pY,int pType,Bitmap[] pBitmapList,int pSameElementNum,int pEdgeHeight,boolean byCol){
		if(pEdgeHeight>-1){
			this.x=pEdgeHeight;
			this.y=pEdgeHeight;
		}
		else{
		this.x=pX;
		this.y=pY;
		}
		
		if(this.y<0){
			this.y=0;
		}
		this.type=pType;
		this.sameElementNum=pSameElementNum;
		if(pBitmapList!=null)
		{
			this.bitmapList=new ArrayList<Bitmap>();
			for(int i =0;i<pBitmapList.length;i++)
			{
				this.bitmapList.add(pBitmapList[i]);
			}
			this.w=pBitmapList[0].getWidth();
			this.h=pBitmapList[0].getHeight();
		}
		this.getDataByCol=byCol;
	}
	public byte[] GetParam(){
		List<Byte> temp=new ArrayList<Byte>();
		temp.add((byte)0x15);
		temp.add((byte)0x00);
		temp.add((byte)0x00);
		if(this.bitmapList==null)
		{
			// Counts are written low byte first, so 300 pages gives 0x2C then 0x01.
			temp.add((byte)(this.totalPage & 0xFF));
			temp.add((byte)((this.totalPage>>8) & 0xFF));	
		}
		else{
			
		temp.add((byte)(this.bitmapList.size()& 0xFF));
		temp.add((byte)((this.bitmapList.size()>>8 )& 0xFF));
		}
		temp.add((byte) 0x01);//有图片了肯定是可以用的		
		temp.add((byte)(x & 0xFF));
		temp.add((byte)((x >> 8) & 0xFF));
		
		temp.add((byte)(y & 0xFF));
		temp.add((byte)((y >> 8) & 0xFF));
		
		temp.add((byte)(w & 0xFF));
		temp.add((byte)((w >> 8) & 0xFF));
		
		temp.add((byte)(h & 0xFF));
		temp.add((byte)((h >> 8) & 0xFF));
		
		// type and sameElementNum are cast to one byte, so values above 255 lose their high bits.
		temp.add((byte)this.type);
		temp.add((byte)0);
		temp.add((byte)this.sameElementNum);
		
		temp.add((byte)0);
		temp.add((byte)0);
		temp.add((byte)0);
		temp.add((byte)0);
		
		byte[] by=new byte[temp.size()];
		for(int i=0;i<by.length;i++){
			by[i]=temp.get(i);
		}
		return by;
	}
	public byte[] GetData(List<Integer> PColorList){
		List<Byte> bytelist=new ArrayList<Byte>();
		if(this.bitmapList==null)
		{
			for(int pageIndex =0;pageIndex<this.totalPage;pageIndex++)
			{
				List<byte[]> tempDataList=null;
					try {
					// Each page from the file is read at the element's w by h and recycled after
					// conversion; bitmaps passed in by the caller are not recycled here.
					Bitmap bmp=RtfToBmpTool.ReadImage(this.fileName, pageIndex, this.w, this.h);
					tempDataList = LedProtocol.GetImageBytes(bmp, PColorList);
					bmp.recycle();
				} catch (IOException e) {
					e.printStackTrace();
					// A page that cannot be read fails the element, as the data would be short.
					throw new RuntimeException(e);
				}
				// Chunks are appended in page order and then chunk order, with no separators or
				// lengths between them.
				for (int j = 0; j < tempDataList.size(); j++) {
					
					for (int k = 0; k < tempDataList.get(j).length; k++) {
					
						bytelist.add(tempDataList.get(j)[k]);
					}
				}
			}
		}
		else{
		for(int i =0 ;i<this.bitmapList.size();i++)
		{
			List<byte[]> tempDataList = LedProtocol.GetImageBytes(bitmapList.get(i), PColorList);
			for (int j = 0; j < tempDataList.size(); j++) {
						
				for (int k = 0; k < tempDataList.get(j).length; k++) {
				
					bytelist.add(tempDataList.get(j)[k]);
				}
			}
		}
		}
		byte[] by=new byte[bytelist.size()];
		for(int i=0;i<by.length;i++){
			by[i]=bytelist.get(i);
		}
		return by;

	}
}
