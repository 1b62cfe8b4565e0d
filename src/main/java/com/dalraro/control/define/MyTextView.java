package com.dalraro.control.define;

/**
 * Text helpers for the text layout.
 */
public class MyTextView {
	/**
	 * True when the string holds only ASCII letters and digits, which DrawText lays out as narrow
	 * characters.
	 */
	public static boolean isNumOrLetters(String pStr) {
		return pStr.matches("[A-Za-z0-9]+");
	}
}
