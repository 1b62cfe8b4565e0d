/*
 * Describes one text element placed on an LED panel: its position, content, pick-list options,
 * font settings, colour and size figures, with Android Paint used to measure text in pixels.
 * Content is either set directly or picked from a '|'-separated options string by
 * ChangeSelectIndex. getContent falls back to the raw options string when content is empty. GetOne
 * appends one assignment statement per call to a growing script string, each prefixed with the
 * element name.
 */
package com.dalraro.control.define;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

public class LedContentElement {
	/**
	 * 1 marks the element as abbreviated and 0 as full; getAbb returns true only when the value is
	 * exactly 1.
	 */
	private int shorted = 0;
	private LedElementSizeModel sizeModel;
	private int x = 0;
	private int y = 0;
	public Typeface Font() {
		return null;
	}

	private String font_Name = "宋体";
	private boolean font_bold = false;
	private boolean font_italic = false;
	private boolean font_underline = false;
	private boolean font_strikeout = false;
	private float font_size = 10;
	private boolean visible = true;
	private String content = "";
	private int optionsIndex = 0;
	private boolean combineMoive = false;
	private boolean needSpace = false;
	private boolean hasRectang;
	private boolean noText;

	public boolean isNeedSpace() {
		return needSpace;
	}
//指定显示元素是否需要填充空格
	public void setNeedSpace(boolean needSpace) {
		this.needSpace = needSpace;
	}
//重置显示元素的高度和宽度
	public int getNewContentWidth() {
		return this.newContentWidth;
	}

	public void setNewContentWidth(int newContentWidth) {
		this.newContentWidth = newContentWidth;
	}

	private int newContentWidth;

	public int getNewUnitWidth() {
		return this.newUnitWidth;
	}

	public void setNewUnitWidth(int newUnitWidth) {
		this.newUnitWidth = newUnitWidth;
	}

	private int newUnitWidth;

	public int getNewHeight() {
		return this.newHeight;
	}

	public void setNewHeight(int newHeight) {
		this.newHeight = newHeight;
	}

	private int newHeight;

	public LedElementSizeModel getSizeModel() {
		return this.sizeModel;
	}

	public void setSizeModel(LedElementSizeModel sizeModel) {
		this.sizeModel = sizeModel;
	}

	/**
	 * Builds a new Point from x and y on each call, so changing the returned point does not move
	 * the element.
	 */
	public Point Location() {
		Point p = new Point(this.x, this.y);
		return p;
	}

	public int getColor() {
		return this.color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	private int color;

	public static Typeface dateTypeface;

	

	/**
	 * Returns a fresh anti-aliased paint set to Color.RED on each call.
	 */
	public Paint Brush() {
		Paint paint = new Paint(); // 建立画笔
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);

		return paint;
	}

	/**
	 * Splits options on a literal '|', which is escaped because split takes a regex, and makes the
	 * chosen entry the content. An index past the end falls back to entry 0: with "A|B|C", index 5
	 * gives content "A" and optionsIndex 0. A negative index or null options throws.
	 */
	public void ChangeSelectIndex(int pIndex) {
		String[] arr = this.options.split("\\|");
		if (pIndex >= arr.length) {
			this.content = arr[0];
			optionsIndex = 0;
		} else {
			this.content = arr[pIndex];
			this.optionsIndex = pIndex;
		}
	}

	private String options;

	public void setOptionsIndex(int optionsIndex) {
		this.optionsIndex = optionsIndex;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * When content is empty this returns the whole options string, not one entry of it; after the
	 * no-text constructor that value is null, since options is never set there.
	 */
	public String getContent() {
		if (this.content.equals("")) {
			return this.options;
		} else {
			return this.content;
		}
	}

	public LedContentElement(String pContent, String pOptions, int pSize,
			int pX, int pY, String pName, String pValueEx, String pUnit) {
		this.content = pContent;
		this.font_Name = "宋体";
		this.font_size = pSize;
		this.options = pOptions;
		this.x = pX;
		this.y = pY;
		this.Unit = pUnit;
		this.name = pName;
		this.valuenEx = pValueEx;
	}

	/**
	 * Leaves x and y at 0; when pHasRect is set, the rectangle defaults to 100 by 40.
	 */
	public LedContentElement(String pContent, String pOptions,
			boolean pHasRect, String pName, String pValueEx, String pUnit) {
		this.content = pContent;
		this.font_Name = "宋体";
		this.font_size = 10;
		this.options = pOptions;
		if (pHasRect) {
			this.hasRectang = true;
			this.recWidth = 100;
			this.recHeigth = 40;
		}
		this.Unit = pUnit;
		this.name = pName;
		this.valuenEx = pValueEx;
	}

	/**
	 * Sets noText to true whatever pNoText is, and leaves content empty and options null.
	 */
	public LedContentElement(boolean pNoText) {
		this.font_Name = "宋体";
		this.font_size = 10;
		this.noText = true;
		
	}

	private int recWidth;
	private int recHeigth;

	public String GetValue() {
		return "";
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setShortedTrue() {
		this.shorted = 1;
	}

	public void setShortedFalse() {
		this.shorted = 0;
	}

	public boolean getAbb() {
		if (this.shorted == 1) {
			return true;
		} else {
			return false;
		}
	}
	public void SetValue(String pValue) {

	}

	public int X() {
		return this.x;
	}

	public int Y() {
		return this.y;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public String GetConfig() {
		return "";
	}

	

	int measureFontSize = 10;
	private String Unit;
	private String valuenEx;
	private String name;

	/**
	 * Measured at the fixed size measureFontSize, not font_size. A null valuenEx or Unit is concatenated
	 * as the text "null".
	 */
	public int AllWidth() {

		return getCharWidth(measureFontSize, (this.valuenEx + Unit));
	}

	/**
	 * 
	 * * 计算每个汉字的宽度 *
	 * 
	 * @param fontSize
	 *            字体大小 *
	 * @param ch
	 *            需要计算的汉字 * @return
	 */

	public int getCharWidth(int fontSize, String ch) {
		int charWidth = fontSize;
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		// The fontSize start value is replaced by the measured width truncated toward zero, so
		// 37.8 pixels gives 37; a new Paint is built on each call.
		charWidth = (int) paint.measureText(ch, 0, ch.length());
		return charWidth;

	}

	/**
	 * * 获取字体高度 *
	 * 
	 * @param fontSize
	 *            * @return
	 */

	public int getFontHeight(int fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);

		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full line height, rounded up: an
		// ascent of -9.3 and a descent of 2.4 give 11.7, which is returned as 12.
		return (int) Math.ceil(fm.descent - fm.ascent);

	}

	public String getElementName() {
		return this.elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	private String elementName;
	private String shortContent;
	public String getShortContent(){
		return this.shortContent;
	}
	public void setShortContent(String shortContent){
		this.shortContent=shortContent;
	}
	/**
	 * Appends elementName.varName=value; to old. With isString the value is wrapped in double
	 * quotes, so e1, "Name" and abc give e1.Name="abc";. Otherwise String.valueOf is used and
	 * True/False are lowercased, so a value printed as "True" gives e1.Visible=true;.
	 */
	public String GetOne(String old, String varName, Object value,
			boolean isString) {
		if (isString) {
			return (old + this.elementName + "." + varName + "=\"" + value + "\";");
		} else {
			return (old + this.elementName + "." + varName + "=" +String.valueOf(value)
					.replace("True", "true").replace("False", "false") + ";");
		}
	}
	public int getX(){
		return this.x;
	}
	public void setX(int x){
		 this.x=x;
	}
	public int getY(){
		return this.y;
	}
	public void setY(int y){
		this.y=y;
	}
	private String combineText;
}
