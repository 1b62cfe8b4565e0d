package com.example.zh_android.shere;

/**
 * One installed font: the name shown in the font lists and the absolute path of its file.
 */
public class FontInfo {
	private String fontName;
	private String fontPath;

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontPath() {
		return fontPath;
	}

	public void setFontPath(String fontPath) {
		this.fontPath = fontPath;
	}
}
