/*
 * Holds one model's capability figures as public fields that the constructor sets: size limits,
 * flash size, the ports it has, color model and gray level.
 */
package com.dalraro.control.define;

public class LedModelInfo {


	

	/**
	 * The field is public, so direct writes and setFlashSize change the same value.
	 */
	public int flashSize;

	public int getFlashSize() {
		return flashSize;
	}

	public void setFlashSize(int flashSize) {
		this.flashSize = flashSize;
	}

	public LedModel ledModel;
	public int maxHeight;
	public int maxWidth;
	public int maxArea;
	public boolean PortSerial;
	public boolean PortEthernet;
	public boolean PortUSB;

	public int colorModel;
	public int Gradation;

	public int maxAreaNum;
	public int maxItemNum;

	public LedModelInfo(LedModel pModel, int pMaxHeight, int pMaxWidth,
			int pMaxArea,int pFlashSize, boolean pSerial, boolean pEth, boolean pUsb,
			int pColormodel, int pGray) {
		flashSize = pFlashSize;
		ledModel = pModel;
		maxHeight = pMaxHeight;
		maxWidth = pMaxWidth;
		maxArea = pMaxArea;
		PortSerial = pSerial;
		PortEthernet = pEth;
		PortUSB = pUsb;

		colorModel = pColormodel;
		Gradation = pGray;

		// These two limits are the same for every instance; no constructor argument sets them.
		maxAreaNum = 16;
		maxItemNum = 255;
	}
	
	
	public int GetMaxHeight()
	{
		return 0;
	}
}
