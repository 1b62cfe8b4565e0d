/*
 * Holds one display item of an LED panel: a text subarea and an optional time subarea (a dial or a
 * clock) that share the parent panel's area side by side. calculateDialPosition sizes and places
 * the subareas from the parent panel's width and height and the TimeSubareaType and
 * TimeSubareaPosition strings, and it rebuilds ledSubareaList. ReDraw and getLastDrawing both call
 * it first, so setParentPanel must have been called before either one. getLastDrawing then copies
 * each shown subarea's own lastDrawing onto one panel-sized bitmap. Text, font, effect and XML
 * calls go to the text subarea's content setting, while edge setters update all three subareas'
 * content.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dalraro.control.define.LedBackground;
import com.dalraro.control.define.LedEdge;
import com.dalraro.control.define.LedItemPlayModel;
import com.dalraro.control.define.LedItemPlaySetting;
import com.dalraro.control.define.StringToBmpSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlSerializer;

public class LedItem
{
	private LedSubarea subarea;
	private String description;
	
	private LedPanel parentPanel;
	private int itemName=1;
	/**
	 * Set at construction from getDateTimeString, which has one-second resolution, so items
	 * created in the same second start with equal ids; LedPanel.AddItem appends a suffix to keep
	 * them apart.
	 */
	private String id;
	
	private int backgroundIndex=0;
	private boolean isUsebackground=false;
	private LedBackground backGround;
	/**
	 * Public and distinct from the Edge objects of the subarea contents, which are the ones that
	 * the edge getters and setters below use.
	 */
	public LedEdge Edge;
	
	/**
	 * Holds the subareas in the current layout; calculateDialPosition clears and refills it with
	 * the time subarea first, then the text.
	 */
	private List<LedSubarea> ledSubareaList=new ArrayList();
	
	private LedItemPlayModel playModel;
	
	private LedItemPlaySetting playSetting=new LedItemPlaySetting();
	
	public void setItemName(int pName){itemName=pName;}
	public int getItemName(){return itemName;}
	public LedItem()
	{
		id=getDateTimeString();
	}
	
	/**
	 * Layout runs first because the text subarea's width, height and position are only assigned in
	 * calculateDialPosition.
	 */
	public void ReDraw() {
		
		calculateDialPosition();
		subareaText.ReDraw();
		
	}
	
	public void calculateDialPosition()
	{

		// Normalises null to "" so the equals calls below cannot throw on the type string.
		if(TimeSubareaType==null)TimeSubareaType="";
		ledSubareaList.clear();
		int timeWidth=0;
		LedSubarea timeSubarea=null;
		// Copies the item id into the text setting on every layout, so a later setId takes effect
		// at the next redraw.
		subareaText.getContent().setting.setItemID(id);
		// The field itself is cleared, so a clock dropped on a narrow panel stays dropped even if
		// the panel later grows; e.g. a 96-pixel-wide panel loses its clock here.
		if(TimeSubareaType.equals("Clock")&&parentPanel.getWidth()<128)TimeSubareaType="";
		// A dial takes a square whose side is the panel height, so the panel must be wider than it
		// is tall; a 32x32 panel gives 0 and loses the dial.
		if(TimeSubareaType.equals("Dial")&&(parentPanel.getWidth()-parentPanel.getHeight())<=0)TimeSubareaType="";
		
		// Panels that are too small only show the text subarea
		if(parentPanel.getWidth()<=32|parentPanel.getHeight()<16)
		{
			// Clearing the type also stops getLastDrawing from copying a dial or clock onto a
			// panel of 32 pixels or less in width or under 16 in height.
			TimeSubareaType="";
			subareaText.width=parentPanel.getWidth();
			subareaText.height=parentPanel.getHeight();
			subareaText.x=0;subareaText.y=0;
			ledSubareaList.add(subareaText);
			
		}
		else if(TimeSubareaType.equals(""))
		{
			subareaText.width=parentPanel.getWidth();
			subareaText.height=parentPanel.getHeight();
			subareaText.x=0;subareaText.y=0;
			ledSubareaList.add(subareaText);
		}
		else if(TimeSubareaType.equals("Dial"))
		{
			// With a 512x32 panel the dial is 32x32 and the text gets the remaining 480x32.
			subareaDial.width=parentPanel.getHeight();
			subareaDial.height=parentPanel.getHeight();
			subareaText.width=parentPanel.getWidth()-parentPanel.getHeight();
			subareaText.height=parentPanel.getHeight();
			ledSubareaList.add(subareaDial);
			ledSubareaList.add(subareaText);
			timeWidth=parentPanel.getHeight();
			timeSubarea=subareaDial;
		}
		else		
		{
			
			// The cast holds for the LedClock added by the initializer; content replaced through
			// setSubareaClock must also be a LedClock or this throws ClassCastException.
			LedClock c=(LedClock)subareaClock.getContent();
			// Clock width is its widest rendering plus 3, at least 100, then capped so the text
			// keeps 16 pixels; e.g. panel 128, max 120: 123, and 123+16>128, so 112. Since a clock
			// needs width 128 or more, the cap never goes below 112.
			int tempWidth=c.getMaxWidth()+3;
			if(tempWidth<100)tempWidth=100;
			if(tempWidth+16>parentPanel.getWidth())tempWidth=parentPanel.getWidth()-16;
			subareaClock.width=tempWidth;
			subareaClock.height=parentPanel.getHeight();
			subareaText.width=parentPanel.getWidth()-subareaClock.width;
			subareaText.height=parentPanel.getHeight();
			ledSubareaList.add(subareaClock);
			ledSubareaList.add(subareaText);

			timeWidth=subareaClock.width;
			timeSubarea=subareaClock;
		}
		
		// timeWidth stays 0 unless the dial or clock branch ran, so only those layouts place a
		// time subarea.
		if(timeWidth>0)
		{
			// Only "Left" puts the time subarea first; any other position value, including "" from
			// ClearTimeSubarea, puts it after the text.
			if(TimeSubareaPosition.equals("Left"))
			{
				timeSubarea.x=0;timeSubarea.y=0;
				subareaText.x=timeSubarea.width;subareaText.y=0;
				
			}
			else
			{
				subareaText.x=0;subareaText.y=0;
				timeSubarea.x=subareaText.width;timeSubarea.y=0;
			}
			// Only the time subarea is redrawn here; the text subarea is redrawn by the callers
			// ReDraw and getLastDrawing.
			timeSubarea.ReDraw();
		}
	}
	public LedSubarea getSubareaDial() {
		return subareaDial;
	}
	public void setSubareaDial(LedSubarea subareaDial) {
		this.subareaDial = subareaDial;
	}
	public LedSubarea getSubareaClock() {
		return subareaClock;
	}
	public void setSubareaClock(LedSubarea subareaClock) {
		this.subareaClock = subareaClock;
	}
	public LedSubarea getSubareaText() {
		return subareaText;
	}
	public void setSubareaText(LedSubarea subareaText) {
		this.subareaText = subareaText;
	}
	LedSubarea subareaDial=new LedSubarea();
	LedSubarea subareaClock;
	LedSubarea subareaText;
	{
		// The instance initializer runs before the constructor body and builds all three subareas,
		// enabling only the text one; it relies on ledSubareaList being initialized by an earlier
		// field declaration.
		subareaDial.AddContent(new LedDial());
		subareaDial.setParentItem(this);
		subareaDial.setEnable(false);
		subareaClock=new LedSubarea();
		subareaClock.AddContent(new LedClock());
		subareaClock.setParentItem(this);
		subareaClock.setEnable(false);
		subareaText=new LedSubarea();
		subareaText.AddContent(new LedText());
		subareaText.setParentItem(this);
		subareaText.setEnable(true);
		
		// A new item therefore lists only the text subarea until the first layout.
		ledSubareaList.add(subareaText);
	}
	public LedBackground getBackGround() {
		return backGround;
	}
	public void setBackGround(LedBackground backGround) {
		this.backGround = backGround;
	}

	public void setTimeSubareaType(String timeSubareaType) {
		TimeSubareaType = timeSubareaType;
	}
	public void setTimeSubareaPosition(String timeSubareaPosition) {
		TimeSubareaPosition = timeSubareaPosition;
	}
	Bitmap lastDrawing;
	public void setLastDrawing(Bitmap lastDrawing) {
		this.lastDrawing = lastDrawing;
	}
	/**
	 * Lays out, redraws the text content and DisplayDraws the chosen time content, then copies
	 * each one's lastDrawing from its top-left corner into its placed rectangle. With a 512x32
	 * panel and a dial on the right, text source 0..480 lands at 0..480 and dial source 0..32
	 * lands at 480..512. Any exception during copying is swallowed and the partly drawn bitmap is
	 * still returned.
	 */
	public Bitmap getLastDrawing() {
		calculateDialPosition();
		try {
			subareaText.getContent().ReDraw();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		if (TimeSubareaType.equals("Dial"))
			subareaDial.getContent().DisplayDraw();
		else if (TimeSubareaType.equals("Clock"))
			subareaClock.getContent().DisplayDraw();
		// The bitmap is two pixels wider and taller than the panel; the black fill below covers
		// only the panel area, so the extra column and row keep the new bitmap's transparent
		// pixels.
		lastDrawing=Bitmap.createBitmap(parentPanel.getWidth()+2, parentPanel.getHeight()+2, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(lastDrawing);

		try {
			Paint p=new Paint();
			p.setColor(0xff000000);
			canvas.drawRect(new Rect(0,0,parentPanel.getWidth(),parentPanel.getHeight()), p);
			Rect rs=new Rect();
			Rect rd=new Rect();
			rd.left=subareaText.x;
			rd.right=subareaText.x+subareaText.width;
			rd.top=subareaText.y;
			rd.bottom=subareaText.y+subareaText.height;
			rs.left=0;
			rs.right=subareaText.width;
			rs.top=0;
			rs.bottom=subareaText.height;
			canvas.drawBitmap(subareaText.getContent().lastDrawing, rs, rd, p);

			if(TimeSubareaType.equals("Dial"))
			{
				rd.left=subareaDial.x;
				rd.right=subareaDial.x+subareaDial.width;
				rd.top=subareaDial.y;
				rd.bottom=subareaDial.y+subareaDial.height;
				rs.left=0;
				rs.right=subareaDial.width;
				rs.top=0;
				rs.bottom=subareaDial.height;
				canvas.drawBitmap(subareaDial.getContent().lastDrawing, rs, rd, p);
			}
			else if(TimeSubareaType.equals("Clock"))
			{
				rd.left=subareaClock.x;
				rd.right=subareaClock.x+subareaClock.width;
				rd.top=subareaClock.y;
				rd.bottom=subareaClock.y+subareaClock.height;
				rs.left=0;
				rs.right=subareaClock.width;
				rs.top=0;
				rs.bottom=subareaClock.height;
				canvas.drawBitmap(subareaClock.getContent().lastDrawing, rs, rd, p);
			}
		} catch (Exception e) {
		}

		return lastDrawing;
	}
	/**
	 * Only stores the content; nothing is redrawn until ReDraw or getLastDrawing.
	 */
	public void setText(String pContent)
	{
		subareaText.getContent().getSetting().setContent(pContent);
	}
	public String getText()
	{
		return subareaText.getContent().getSetting().getContent();
	}

	public void setUp()
	{
		subareaText.getContent().getSetting().offsetUp();
	}
	public void setDown()
	{
		subareaText.getContent().getSetting().offsetDown();
	}
	
	/**
	 * Edge getters read from the text subarea alone, which matches the others because every edge
	 * setter writes all three.
	 */
	public int getEdgeIndex()
	{
		return subareaText.getContent().Edge.getLedEdgeIndex();
	}
	
	public int getEdgeModel()
	{
		return subareaText.getContent().Edge.getLedEdgeMode();
	}

	public void getContentAndSettingFromHistory(StringToBmpSetting pHistory) { subareaText.getContent().setting.getContentFromHistory(pHistory);}
		
	public int getColor()
	{
		return subareaText.getContent().getSetting().getColor();
	}
	public int getEntryEffect()
	{
		return subareaText.getContent().getSetting().getEntryEffect();
	}
	public boolean getIsTurn90()
	{
		return subareaText.getContent().getSetting().isTrans90();
	}
	public void setTurn90(boolean pTurn)
	{
		subareaText.getContent().getSetting().setTrans90(pTurn);
		
	}
	public int getEntrySpeed()
	{
		return subareaText.getContent().getSetting().getEntrySpeed();
	}
	public void setSize(int pSize)
	{
		subareaText.getContent().getSetting().setFontSize(pSize);
	}
	public void setBackground(int pBackgroundIndex)
	{
	}
	public void setEntryEffect(int pEntry)
	{
		subareaText.getContent().getSetting().setEntryEffect(pEntry);
	}
	/**
	 * The same edge settings go to dial, clock and text contents so whichever subarea is shown
	 * draws the same edge.
	 */
	public void setEdgeModel(int pEdgeModel)
	{
		subareaClock.getContent().Edge.setLedEdgeMode(pEdgeModel);
		subareaText.getContent().Edge.setLedEdgeMode(pEdgeModel);
		subareaDial.getContent().Edge.setLedEdgeMode(pEdgeModel);
		
	}
	public void setEdgeIndex(int pEdgeIndex)
	{
		subareaClock.getContent().Edge.setLedEdgeIndex(pEdgeIndex);
		subareaText.getContent().Edge.setLedEdgeIndex(pEdgeIndex);
		subareaDial.getContent().Edge.setLedEdgeIndex(pEdgeIndex);
		
	}
	public void setEdgeData(Bitmap pEdgeData,int pEdgeIndex)
	{
		// A null bitmap leaves both the bitmap and the index unchanged.
		if(pEdgeData!=null)
		{
			subareaClock.getContent().Edge.setLedEdgeBmpData(pEdgeData);
			subareaText.getContent().Edge.setLedEdgeBmpData(pEdgeData);
			subareaDial.getContent().Edge.setLedEdgeBmpData(pEdgeData);
			subareaClock.getContent().Edge.setLedEdgeIndex(pEdgeIndex);
			subareaText.getContent().Edge.setLedEdgeIndex(pEdgeIndex);
			subareaDial.getContent().Edge.setLedEdgeIndex(pEdgeIndex);
			
		}
		
	}
	public StringToBmpSetting getHistory()
	{
		return subareaText.getContent().setting.Clone();
	}
	

	private int getAvailabelWidth()
	{
		return 0;
	}
	private int getAvailabelHeight()
	{
		return 0;
	}
	private int getContentWidth()
	{
		return 0;
	}
	private int getContentHeight()
	{
		return 0;
	}

	
	
	public int getContentNum()
	{
		return 0;
	}
	
	
	/**
	 * XmlSerializer only accepts attributes straight after a start tag, so the two edge attributes
	 * are written before the text setting writes its own data. The checked and state exceptions
	 * are rethrown unchecked.
	 */
	public void saveToXml(XmlSerializer xmlSerializer)
	{
			try {
				xmlSerializer.attribute("", "EdgeIndex",subareaText.getContent().Edge.getLedEdgeIndex()+"");
				xmlSerializer.attribute("", "EdgeModel",subareaText.getContent().Edge.getLedEdgeMode()+"");
			} catch (IllegalArgumentException e) {
				throw new RuntimeException(e);
			} catch (IllegalStateException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			subareaText.getContent().setting.SaveToXml(xmlSerializer);

	}
	/**
	 * Reads only the text setting; the EdgeIndex and EdgeModel attributes written by saveToXml are
	 * not read here.
	 */
	public void loadXml(Element node) 
	{
		subareaText.getContent().setting.loadXml(node);
	}

	private Bitmap drawEdge(Bitmap pBmp) {
		return pBmp;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Fields are joined without separators or zero padding, using the zero-based month and 12-hour
	 * HOUR, so different moments can give equal strings; e.g. month 1 and day 12 and month 11 and
	 * day 2 both give "112".
	 */
	public static String getDateTimeString() {  
       Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
          int m = cal.get(Calendar.MONTH);
         int d = cal.get(Calendar.DAY_OF_MONTH);
         int h = cal.get(Calendar.HOUR);
        int mm = cal.get(Calendar.MINUTE);
         int s = cal.get(Calendar.SECOND);
         return String.valueOf(y)+String.valueOf(m)+String.valueOf(d)+String.valueOf(h)+String.valueOf(mm)+String.valueOf(s);
    }
	public LedBackground getBackground() {
		return backGround;
	}
	public void setBackground(LedBackground backgground) {
		this.backGround = backgground;
	}
	public LedEdge getEdge() {
		return Edge;
	}
	public void setEdge(LedEdge edge) {
		Edge = edge;
	}
	public int getBackgroundIndex() {
		return backgroundIndex;
	}
	public void setBackgroundIndex(int backgroundIndex) {
		this.backgroundIndex = backgroundIndex;
	}
	public boolean isUsebackground() {
		return isUsebackground;
	}
	public void setUsebackground(boolean isUsebackground) {
		this.isUsebackground = isUsebackground;
	}
	public List<LedSubarea> getLedSubareaList() {
		return ledSubareaList;
	}
	public LedPanel getParentPanel() {
		return parentPanel;
	}
	public void setParentPanel(LedPanel parentPanel) {
		this.parentPanel = parentPanel;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public LedSubarea getSubarea() {
		return subarea;
	}
	public void setSubarea(LedSubarea subarea) {
		this.subarea = subarea;
	}
	public List<LedSubarea> SubareaList() {
		return ledSubareaList;
	}
	public void setLedSubareaList(List<LedSubarea> ledSubareaList) {
		this.ledSubareaList = ledSubareaList;
	}
	public LedItemPlayModel getPlayModel() {
		return playModel;
	}
	public void setPlayModel(LedItemPlayModel playModel) {
		this.playModel = playModel;
	}
	public LedItemPlaySetting getPlaySetting() {
		return playSetting;
	}
	public void setPlaySetting(LedItemPlaySetting playSetting) {
		this.playSetting = playSetting;
	}
	/**
	 * Replaces the list with a new one holding only pSubarea; the next calculateDialPosition
	 * clears it and refills it with the text and time subareas.
	 */
	public void AddSubarea(LedSubarea pSubarea)
	{
		ledSubareaList=new ArrayList();
		ledSubareaList.add(pSubarea);
		subarea=pSubarea;
	}
	
	
	public void setEntryModel(int pModel) {
		subareaText.getContent().getSetting().setEntryEffect(pModel);
		
	}
	
	public void setContentFont(Typeface pTypeface,String pName,int pIndex)
	{
		subareaText.getContent().setting.setTypec(pTypeface);
		subareaText.getContent().setting.setFont(pName);
		subareaText.getContent().setting.setFontIndex(pIndex);	}
	public StringToBmpSetting getContentSetting() {
		return subareaText.getContent().setting;
	}

	// Cycles: none -> dial on the right -> dial on the left -> none
	public boolean setDial()
	{
		// Works only from no time subarea or from a dial; with a clock set it returns false and
		// changes nothing, and a dial whose position is neither "Right" nor "Left" is left as it
		// is but still returns true.
		if(TimeSubareaType.equals("")){TimeSubareaType="Dial";TimeSubareaPosition="Right";return true;}
		else if(TimeSubareaType.equals("Dial")){if(TimeSubareaPosition.equals("Right"))TimeSubareaPosition="Left";
		else if(TimeSubareaPosition.equals("Left"))TimeSubareaType="";return true;}
		else return false;
	}
	
	/**
	 * No checks are made here; calculateDialPosition later clears a type that does not fit the
	 * panel.
	 */
	public boolean setTimeSubarea(String pTimeSubarea,String pPosition)
	{
		TimeSubareaType=pTimeSubarea;
		TimeSubareaPosition=pPosition;
		return true;
	}
	
	public boolean ClearTimeSubarea()
	{
		TimeSubareaType="";
		TimeSubareaPosition="";
		return true;
	}
	public String getTimeSubareaType() {
		return TimeSubareaType;
	}
	public String getTimeSubareaPosition() {
		return TimeSubareaPosition;
	}
	
	/**
	 * calculateDialPosition treats "" as text only and "Dial" as a dial, and lays out any other
	 * value as a clock.
	 */
	public String TimeSubareaType="";
	public String TimeSubareaPosition="Left";
	
	// Cycles: none -> clock on the right -> clock on the left -> none
	public boolean setClock() {
		// Mirrors setDial: returns false without change while a dial is set.
		if(TimeSubareaType.equals("")){TimeSubareaType="Clock";TimeSubareaPosition="Right";return true;}
		else if(TimeSubareaType.equals("Clock")){if(TimeSubareaPosition.equals("Right"))TimeSubareaPosition="Left";
		else if(TimeSubareaPosition.equals("Left"))TimeSubareaType="";return true;}
		else return false;
	}
	/**
	 * Turns edge drawing on or off for all three subarea contents at once.
	 */
	public void setEdge(boolean pb) {
		subareaClock.getContent().Edge.setUseEdge(pb);
		subareaText.getContent().Edge.setUseEdge(pb);
		subareaDial.getContent().Edge.setUseEdge(pb);
	}
	
}
