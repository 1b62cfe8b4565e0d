/*
 * Holds the settings for a panel edge: whether it is used, an index, a mode, a speed, a height and
 * a bitmap pattern. setLedEdgeIndex and getLedEdgeIndex tie the index to the in-use flag, and
 * Clone copies every setting.
 */
package com.dalraro.control.define;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class LedEdge {
	private boolean isUseEdge=false;
	private int height=1;
	private int ledEdgeMode;
	private int ledEdgeSpeed;
	private Bitmap ledEdgeBmpData;



	private int ledEdgeIndex;

	public LedEdge() {

		this.isUseEdge=false;

		// The default pattern is 32 by 1 pixels, with only the left 16 columns drawn red.
		this.ledEdgeBmpData=Bitmap.createBitmap(32, 1,Bitmap.Config.ARGB_8888);
		// 实例化一个画笔
		Canvas can = new Canvas(this.ledEdgeBmpData);
		Paint p = new Paint();
		p.setColor(Color.RED);

		can.drawRect(new Rect(0, 0, 16, 1), p);
		
		this.ledEdgeMode = 1;

		this.ledEdgeSpeed = 5;
		this.height = 1;
	}

	public boolean isUseEdge() {
		return this.isUseEdge;
	}

	public void setUseEdge(boolean isUseEdge) {
		this.isUseEdge = isUseEdge;
	}

	/**
	 * Reports 0 while the edge is off, whatever index is stored.
	 */
	public int getLedEdgeIndex() {
		if (this.isUseEdge) {
			return ledEdgeIndex;
		} else {
			return 0;
		}
	}

	/**
	 * A positive index turns the edge on, but 0 or a negative index leaves the flag as it was.
	 */
	public void setLedEdgeIndex(int ledEdgeIndex) {
		if (ledEdgeIndex > 0) {
			this.isUseEdge = true;
		}
		this.ledEdgeIndex = ledEdgeIndex;
	}

	public Bitmap getLedEdgeBmpData() {
		return this.ledEdgeBmpData;
	}

	public void setLedEdgeBmpData(Bitmap ledEdgeBmpData) {
		this.ledEdgeBmpData = ledEdgeBmpData;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getLedEdgeMode() {
		return this.ledEdgeMode;
	}

	public void setLedEdgeMode(int ledEdgeMode) {
		this.ledEdgeMode = ledEdgeMode;
	}

	public int getLedEdgeSpeed() {
		return this.ledEdgeSpeed;
	}

	public void setLedEdgeSpeed(int ledEdgeSpeed) {
		this.ledEdgeSpeed = ledEdgeSpeed;
	}

	/**
	 * The copy shares the same Bitmap object as this edge, replacing the one drawn by the new
	 * instance's constructor.
	 */
	public LedEdge Clone() {
		LedEdge temp = new LedEdge();
		
		temp.isUseEdge = this.isUseEdge;
		temp.ledEdgeBmpData = this.ledEdgeBmpData;
		temp.ledEdgeIndex = this.ledEdgeIndex;
		temp.ledEdgeMode = this.ledEdgeMode;
		temp.ledEdgeSpeed = this.ledEdgeSpeed;
		temp.height=this.height;

		return temp;
	}

}
