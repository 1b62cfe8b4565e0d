package com.dalraro.control.define;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlSerializer;

/**
 * 一个StringToBmp设置集合
 *
 */
public class StringToBmpSetting {
	/**
	 * 文字内容
	 */
	private String content = "";
	/**
	 * 字体
	 */
	private String fontName = "Default";
	/**
	 * 临时文字
	 */
	public static String staticContent;
	/**
	 * typeface
	 */
	private Typeface typec=Typeface.DEFAULT;
	/**
	 * the font size of the string
	 */
	private float fontSize=20;
	/**
	 * pixel offset in vertical
	 */
	private int offset = 0;
	/**
	 * 文字显示的颜色
	 */
	private Integer color=Color.RED;
	/**
	 * 字体是否加黑
	 */
	private boolean isBold=false;
	/**
	 * 入屏幕方式
	 */
	private int entryEffect =3;
	/**
	 * 字入屏的速度
	 */
	private int entrySpeed = 4;
	/**
	 * 停留时间
	 */
	private int stay = 1000;
	/**
	 * 字体停留的时间
	 */
	private int stayIndex = 2;
	/**
	 * 文字出屏方式
	 */
	private int exitEffect = 0;
	/**
	 * 文字出屏速度
	 */
	private int exitSpeed = 5;
	/**
	 * 文字选取的入屏的时间
	 */
	private String sendDate = "";
	/**
	 * 文字的宽度
	 */
	private int width = 128;
	/**
	 * 文字的高度
	 */
	private int height = 32;
	/**
	 * 是否旋转
	 */
	private boolean trans90;
	/**
	 * 字体的index
	 */
	private int fontIndex=0;
	/**
	 * 项目号
	 */
	private String ItemID = "";
	/**
	 * 文字间距
	 */
	private int characterspace = 0;
	/**
	 * 行间距
	 */
	private int rowspace = 0;
	
	
	public int getCharacterspace() {
		return characterspace;
	}

	public void setCharacterspace(int characterspace) {
		this.characterspace = characterspace;
	}

	public int getRowspace() {
		return rowspace;
	}

	public void setRowspace(int rowspace) {
		this.rowspace = rowspace;
	}

	public String getItemID() {
		return ItemID;
	}

	public void setItemID(String itemID) {
		ItemID = itemID;
	}

	public int getStayIndex() {
		return stayIndex;
	}

	public void setStayIndex(int stayIndex) {
		this.stayIndex = stayIndex;
	}

	public boolean isTrans90() {
		return trans90;
	}

	public void setTrans90(boolean trans90) {
		this.trans90 = trans90;
	}

	public void setFontIndex(int fontIndex) {
		this.fontIndex = fontIndex;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * 保存文字信息到XML设置中
	 * @param xmlSerializer 接收的XML标签值
	 */
	public void SaveToXml(XmlSerializer xmlSerializer) {
		// Attribute names must match loadXml exactly, including the spelling ExitySpeed. Width,
		// height, ItemID and typec are not written. A failed write throws, so the caller's save
		// stops instead of keeping an element with only some attributes written.
		try {
			xmlSerializer.attribute("", "Content", this.content);
			xmlSerializer.attribute("", "Offset", String.valueOf(this.offset));
			xmlSerializer.attribute("", "FontSize",
					String.valueOf(this.fontSize));
			xmlSerializer.attribute("", "FontName", this.fontName);
			// Color is written as a signed decimal int: Color.RED, 0xFFFF0000, gives -65536, which
			// Integer.valueOf reads back. A null color is written as the text null, which loadXml
			// cannot parse.
			xmlSerializer.attribute("", "Color", String.valueOf(this.color));
			xmlSerializer.attribute("", "EntryEffect",
					String.valueOf(this.entryEffect));
			xmlSerializer.attribute("", "EntrySpeed",
					String.valueOf(this.entrySpeed));
			xmlSerializer.attribute("", "Stay", String.valueOf(this.stay));
			xmlSerializer.attribute("", "ExitEffect",
					String.valueOf(this.exitEffect));
			xmlSerializer.attribute("", "ExitySpeed",
					String.valueOf(this.exitSpeed));
			xmlSerializer.attribute("", "Bold", String.valueOf(this.isBold));
			xmlSerializer.attribute("", "FontIndex", String.valueOf(this.fontIndex));
			xmlSerializer.attribute("", "SendDate", this.sendDate);
			xmlSerializer.attribute("", "Trans90", String.valueOf(this.trans90));
			xmlSerializer.attribute("", "StayIndex", String.valueOf(this.stayIndex));
			xmlSerializer.attribute("", "CharacterSpace", String.valueOf(this.characterspace));
			xmlSerializer.attribute("", "RowSpace", String.valueOf(this.rowspace));
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (IllegalStateException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 从XML中读取设置
	 * @param node 读取信息的地方
	 */
	public void loadXml(Element node) {
		// Every numeric attribute must be present and parse. Otherwise NumberFormatException
		// escapes, and fields assigned before it are already overwritten. Boolean.valueOf gives
		// false for anything but true, ignoring case.
		this.content = node.getAttribute("Content");
		this.offset = Integer.valueOf(node.getAttribute("Offset")).intValue();
		this.fontSize = Float.valueOf(node.getAttribute("FontSize"));
		// Only the name is restored, and typec keeps its previous value.
		this.fontName = node.getAttribute("FontName");
		this.color = Integer.valueOf(node.getAttribute("Color"));
		this.entryEffect = Integer.valueOf(node.getAttribute("EntryEffect"))
				.intValue();
		this.entrySpeed = Integer.valueOf(node.getAttribute("EntrySpeed"))
				.intValue();
		this.stay = Integer.valueOf(node.getAttribute("Stay")).intValue();
		this.exitEffect = Integer.valueOf(node.getAttribute("ExitEffect"))
				.intValue();
		this.exitSpeed = Integer.valueOf(node.getAttribute("ExitySpeed"))
				.intValue();
		this.isBold = Boolean.valueOf(node.getAttribute("Bold"));
		this.fontIndex = Integer.valueOf(node.getAttribute("FontIndex")).intValue();
		this.sendDate = node.getAttribute("SendDate");
		this.trans90 = Boolean.valueOf(node.getAttribute("Trans90"));
		this.stayIndex = Integer.valueOf(node.getAttribute("StayIndex"));
		this.characterspace = Integer.valueOf(node.getAttribute("CharacterSpace"));
		this.rowspace = Integer.valueOf(node.getAttribute("RowSpace"));
	}
	
	/**
	 * 复制当前设置，发送日期设为今天
	 * @return 新的参数实例
	 */
	public StringToBmpSetting Clone(){
		// The copy keeps default width, height and ItemID. The other fields are copied, and
		// sendDate becomes today.
		StringToBmpSetting sts = new StringToBmpSetting();
		sts.content = this.content;
		sts.fontName = this.fontName;
		sts.fontSize = this.fontSize;
		sts.typec = this.typec;
		sts.color = this.color;
		sts.isBold = this.isBold;
		sts.entryEffect = this.entryEffect;
		sts.stay = this.stay;
		sts.exitEffect = this.exitEffect;

		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. Parts are not zero-padded, so month 3, day 5
		// end as -3-5.
		String nowDate = String.valueOf(cal.get(Calendar.YEAR)) + "-"
				+ String.valueOf(cal.get(Calendar.MONTH) + 1) + "-"
				+ String.valueOf(cal.get(Calendar.DATE));
		sts.entrySpeed=this.entrySpeed;
		sts.exitEffect=this.exitEffect;
		sts.exitSpeed=this.exitSpeed;
		sts.sendDate=nowDate;
		sts.trans90=this.trans90;
		sts.fontIndex=this.fontIndex;
		sts.stayIndex= this.stayIndex;
		sts.offset = this.offset;
		sts.characterspace = this.characterspace;
		sts.rowspace = this.rowspace;
		return sts;
	}
	
	/**
	 * 从历史设置中复制内容
	 * @param sts 一个历史的设置参数
	 */
	public void getContentFromHistory(StringToBmpSetting sts) {
		// Copies content and style only. Offset, sendDate, size, ItemID and spacing stay as they
		// were.
		this.content = sts.content;
		this.fontName = sts.fontName;
		this.fontSize = sts.fontSize;
		this.typec = sts.typec;
		this.color = sts.color;
		this.isBold = sts.isBold;
		this.entryEffect = sts.entryEffect;
		this.stay = sts.stay;
		this.exitEffect = sts.exitEffect;
		this.entrySpeed=sts.entrySpeed;
		this.exitEffect=sts.exitEffect;
		this.exitSpeed=sts.exitSpeed;
		this.trans90 = sts.trans90;
		this.fontIndex = sts.fontIndex;
		this.stayIndex = sts.stayIndex;
	}
	
	/**
	 * 文字入屏速度
	 * @return 数值
	 */
	public int getEntrySpeed() {
		return entrySpeed;
	}
	
	/**
	 * 设置文字入屏速度
	 * @param entrySpeed 速度
	 */
	public void setEntrySpeed(int entrySpeed) {
		this.entrySpeed = entrySpeed;
	}
	
	public void setHistorySetting(StringToBmpSetting pHistory)
	{
		
	}
	
	/**
	 * 获得字体的index
	 * @return index
	 */
	public int getFontIndex() {
		return fontIndex;
	}
	
	/**
	 * 获得文字的宽度
	 * @return 宽度
	 */
	public int getWidth() {
		return width;
	}
	
	/**
	 * 设置文字的宽度
	 * @param width 宽度
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * 获得文字的高度
	 * @return 高度
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * 设置文字的高度
	 * @param height 高度
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * 获得字体名称
	 * @return 字体名称
	 */
	public String getFont() {
		return this.fontName;
	}
	
	/**
	 * 设置字体名称
	 */
	public void setFont(String font) {
		this.fontName = font;
	}
	
	/**
	 * 获得文字内容 
	 * @return 文字内容
	 */
	public String getContent() {
		// Only this getter maps null to empty. The field, SaveToXml and Clone all see the stored
		// value.
		return content==null?"":content;
	}
	
	/**
	 * 设置文字内容
	 * @param content 文字内容
	 */
	public void setContent(String content) {
		// Accepts null. getContent hides it, but SaveToXml writes the field as it is.
		this.content = content;
	}
	
	/**
	 * 获得文字的字体属性
	 * @return 文字的字体属性
	 */
	public Typeface getTypec() {
		return typec;
	}
	
	/**
	 * 设置文字字体属性
	 * @param typec 文字的字体属性
	 */
	public void setTypec(Typeface typec) {
		this.typec = typec;
	}
	
	/**
	 * 获得文字字体大小，最小为8
	 * @return 字体大小
	 */
	public float getFontSize() {
		// Values below 8 read as 8 without changing the field. After setFontSize(5) this returns
		// 8, while SaveToXml writes 5.0.
		return fontSize<8?8:this.fontSize;
	}
	
	/**
	 * 设置文字字体大小
	 * @param fontSize 字体大小
	 */
	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}
	
	/**
	 * 获得文字偏移数值
	 * @return 文字偏移量
	 */
	public int getOffset() {
		return offset;
	}
	
	/**
	 * 设置文字偏移量
	 * @param offset 文字偏移量
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	/**
	 * 获得文字内容颜色
	 * @return 文字内容颜色
	 */
	public Integer getColor() {
		return color;
	}
	
	/**
	 * 设置文字内容颜色
	 * @param color 文字内容颜色
	 */
	public void setColor(Integer color) {
		this.color = color;
	}
	
	/**
	 * 判断字体是否被加黑
	 * @return 如果字体被加黑则返回true
	 */
	public boolean isBold() {
		return isBold;
	}
	
	/**
	 * 设置字体是否被加黑
	 * @param isBold 如果字体被加黑
	 */
	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}

	/**
	 * 文字显示偏移量+1
	 */
	public void offsetDown() {
		// There is no bounds check, so repeated calls can push the offset past the height or below
		// zero.
		this.offset++;
	}
	
	/**
	 * 文字显示偏移量-1
	 */
	public void offsetUp() {
		this.offset--;
	}

	/**
	 * 获得文字显示方式
	 * @return 文字显示方式
	 */
	public int getEntryEffect() {
		return this.entryEffect;
	}

	/**
	 * 设置文字入屏方式
	 * @param entryEffect 文字的样式
	 */
	public void setEntryEffect(int entryEffect) {
		this.entryEffect = entryEffect;
	}

	/**
	 * 获得文字的停留时间
	 * @return 文字的停留时间
	 */
	public int getStay() {
		return this.stay;
	}

	/**
	 * 设置文字停留时间
	 * @param stay 文字停留时间
	 */
	public void setStay(int stay) {
		this.stay = stay;
	}
}
