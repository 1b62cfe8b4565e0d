/*
 * Builds the image for the current program on a black bitmap the size of the panel. It picks the
 * program's subarea by the panel item's name and draws its one or two parts into that bitmap. A
 * single text part is centered when there is no border, or placed at (1,1) and then framed. A text
 * part plus a date or dial part sit side by side, in an order chosen by the length of
 * TimeSubareaPosition; when a border is set, a vertical strip separates them before the frame is
 * added. Border strips are drawable resources picked by edge index; turn rotates one for the
 * vertical sides, and drawDdge tiles the strips round all four sides.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;

import java.util.List;

/**
 * 绘制节目的bitmap
 */
public class DrawProgramBit {	
	
	/**
	 * 取得当前节目的bitmap
	 * @return
	 */
	public Bitmap drawCurrentProgram() {
		MainActivity.getInstance().synchronizationProgram();
		// getItemName() is used as a 1-based position: item name 1 selects list element 0.
		Subarea mSubarea=Program.getInstance().getProgramList().get(LedProject.getInstance().getPanel().getItem().getItemName()-1);
		List<Object> list=mSubarea.getSubareaList();		
		Bitmap bitmap=null;
		// Only lists of one or two parts are drawn; any other size returns null.
		if(list.size()==1){
			DrawText mDrawText=(DrawText)list.get(0);
			if(LedProject.getInstance().getPanel().getItem().getEdgeIndex()==0){
				//无边框
				bitmap=Bitmap.createBitmap(LedProject.getInstance().getPanel().getWidth(), LedProject.getInstance().getPanel().getHeight(),Bitmap.Config.ARGB_8888);
				Canvas mCanvas=new Canvas(bitmap);
				mCanvas.drawColor(Color.BLACK);
				Bitmap textbmp=mDrawText.finalBitmap();
				// Centers the text: for a panel 64 wide and text 40 wide, x = 32 - 20 = 12.
				mCanvas.drawBitmap(textbmp, (bitmap.getWidth()/2)-(textbmp.getWidth()/2), (bitmap.getHeight()/2)-(textbmp.getHeight()/2), null);
			}else{
				//有边框
				Bitmap bmp=Bitmap.createBitmap(LedProject.getInstance().getPanel().getWidth(), LedProject.getInstance().getPanel().getHeight(),Bitmap.Config.ARGB_8888);
				Canvas mCanvas=new Canvas(bmp);
				mCanvas.drawColor(Color.BLACK);
				// The 1-pixel offset keeps row 0 and column 0 free for the border that drawDdge
				// tiles over them.
				mCanvas.drawBitmap(mDrawText.finalBitmap(), 1, 1, null);
				bitmap=drawDdge(bmp);
			}			
		}else if(list.size()==2){
			DrawText mDrawText=(DrawText)list.get(0);
			Bitmap textBitmap=mDrawText.finalBitmap();
			bitmap=Bitmap.createBitmap(LedProject.getInstance().getPanel().getWidth(), LedProject.getInstance().getPanel().getHeight(),Bitmap.Config.ARGB_8888);
			Canvas mCanvas=new Canvas(bitmap);
			mCanvas.drawColor(Color.BLACK);
			Bitmap dateSubareaBit=null;					
			// The second part is a date or a dial; if it is neither, dateSubareaBit stays null.
			if(list.get(1) instanceof DrawDate){// 通过instanceof这个关键字，这个关键字是看左边的这个实例对象是不是右边的那个类的子类或者是本身。
				DrawDate mDrawDate=(DrawDate)list.get(1);
				dateSubareaBit=mDrawDate.finalBitmap();
			}else if(list.get(1) instanceof DrawDial){
				DrawDial mDrawDial=(DrawDial)list.get(1);
				dateSubareaBit=mDrawDial.finalBitmap();
			}
			// For edge index 0, turn gives a 1x1 blank bitmap, and only the bordered branch below
			// uses it.
			Bitmap edge=turn(LedProject.getInstance().getPanel().getItem().getEdgeIndex());
			if(LedProject.getInstance().getPanel().getItem().getEdgeIndex()==0){
				//无边框
				if(LedProject.getInstance().getPanel().getItem().TimeSubareaPosition.length()==4){
					mCanvas.drawBitmap(dateSubareaBit, 0, 0, null);	
					mCanvas.drawBitmap(textBitmap, dateSubareaBit.getWidth(), 0, null);
				}else if(LedProject.getInstance().getPanel().getItem().TimeSubareaPosition.length()==5){
					mCanvas.drawBitmap(textBitmap, 0, 0, null);	
					mCanvas.drawBitmap(dateSubareaBit, textBitmap.getWidth(), 0, null);
				}
			}else{
				if(LedProject.getInstance().getPanel().getItem().TimeSubareaPosition.length()==4){
					mCanvas.drawBitmap(dateSubareaBit, 1, 1, null);	
					mCanvas.drawBitmap(textBitmap, dateSubareaBit.getWidth(), 1, null);	
					// Tiles the rotated strip down the column at the left part's right edge,
					// stepping by the strip's height, so it forms the divider.
					for (int Y = 0; Y <= mCanvas.getHeight(); Y += edge.getHeight()) {
						mCanvas.drawBitmap(edge, dateSubareaBit.getWidth()-1, Y, null);
					}
				}else if(LedProject.getInstance().getPanel().getItem().TimeSubareaPosition.length()==5){
					mCanvas.drawBitmap(textBitmap, 1, 1, null);	
					mCanvas.drawBitmap(dateSubareaBit, textBitmap.getWidth(), 1, null);
					for (int Y = 0; Y <= mCanvas.getHeight(); Y += edge.getHeight()) {
						mCanvas.drawBitmap(edge, textBitmap.getWidth()-1, Y, null);
					}
				}
				// The outer frame is drawn last, over both parts and the divider.
				bitmap=drawDdge(bitmap);
			}
		}
		return bitmap;
	}
	
	/**
	 * 绘制边框
	 * @param pBitmap
	 */
	private Bitmap drawDdge(Bitmap pBitmap) {	
		// Indexes outside 1–13 give null here, and then the bitmap is returned unchanged;
		// otherwise pBitmap is drawn on in place and the same object is returned.
		Bitmap edge=getEdgeDataByIndex(LedProject.getInstance().getPanel().getItem().getEdgeIndex());
		Canvas canvans=new Canvas(pBitmap);
		if (edge != null) {
			// Top edge: the strip is repeated every 32 px, so a 64-wide panel gets copies at x = 0
			// and 32.
			for (int X = 0; X < LedProject.getInstance().getPanel().getWidth(); X += 32) {				
				canvans.drawBitmap(edge, X, 0, null);
			}

			for (int X = 0; X < LedProject.getInstance().getPanel().getWidth(); X += 32) {				
				// The bottom copies start at height - 1, so only their first row falls inside the
				// bitmap.
				canvans.drawBitmap(edge, X, LedProject.getInstance().getPanel().getHeight() - 1, null);
			}
			
			//左右
			edge=turn(LedProject.getInstance().getPanel().getItem().getEdgeIndex());
			// Left and right edges use the rotated strip and step by its height.
			for (int Y = 0; Y <= canvans.getHeight(); Y += edge.getHeight()) {
				canvans.drawBitmap(edge, 0, Y, null);
			}

			for (int Y = 0; Y <= canvans.getHeight(); Y += edge.getHeight()) {
				// Placed at width - 1, so only the strip's first column shows.
				canvans.drawBitmap(edge, canvans.getWidth()-1, Y, null);								
			}
		} 
		return pBitmap;
	}
	
	/**
	 * 边框旋转90度
	 * @param index
	 * @return
	 */
	private Bitmap turn(int index){
		Bitmap bitmap = null;
		// Index 0 returns a 1x1 blank bitmap, so callers can still read its height; any other
		// index must be 1–13, or source is null.
		if(index!=0){
			 Bitmap source=getEdgeDataByIndex(index);			
			 int w = 32;  
			 int h = source.getHeight();	 
		     Matrix m = new Matrix();  
		     m.setRotate(90f,(float)source.getWidth()/2,(float)source.getHeight()/2);
		     // Takes the first 32 columns of the strip (source must be at least 32 wide) and
		     // rotates them 90 degrees, so a 32 x h strip becomes h wide and 32 tall.
		     bitmap = Bitmap.createBitmap(source,0,0,w,h,m,true);  	
		}else{
			bitmap=Bitmap.createBitmap(1, 1,Bitmap.Config.ARGB_8888);
		}
		return bitmap;		
	}
	
	/**
	 * 根据索引取得边框图片
	 * @param pEdgeIndex
	 * @return
	 */
	public Bitmap getEdgeDataByIndex(int pEdgeIndex){
		Bitmap b=null;
		// Index n (1–13) decodes resource runborder(n-1), freshly on each call; any other value
		// returns null.
		if(pEdgeIndex==1){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder0);
		} else if(pEdgeIndex==2){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder1);
		} else if(pEdgeIndex==3){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder2);
		} else if(pEdgeIndex==4){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder3);
		} else if(pEdgeIndex==5){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder4);
		} else if(pEdgeIndex==6){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder5);
		} else if(pEdgeIndex==7){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder6);
		} else if(pEdgeIndex==8){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder7);
		} else if(pEdgeIndex==9){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder8);
		} else if(pEdgeIndex==10){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder9);
		} else if(pEdgeIndex==11){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder10);
		} else if(pEdgeIndex==12){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder11);
		} else if(pEdgeIndex==13){
			b = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.runborder12);
		}
		
		return b;
	}
}
