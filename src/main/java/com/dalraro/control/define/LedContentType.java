/*
 * Maps each content kind to a one-byte code, with Clock 3 and Dial 4.
 */
package com.dalraro.control.define;

public enum LedContentType {
	nul(0),
	Text(1),
	Marquee(2),
	Dial(4),
	Clock(3);
	
	
	
	LedContentType(int v){
		 this.value= (byte) (v & 0xFF);
	}
	private byte value;
	
	public  byte getValue(){
		return this.value;
	}


}
