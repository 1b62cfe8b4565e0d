/*
 * Base type for content placed in an LED subarea. It holds the shared state (parent subarea, edge,
 * text-to-image setting, background, line layout, bitmaps and last drawing) and declares the draw,
 * data and persistence calls each content type implements. Subclasses render into a bitmap and
 * pass it to SetLastdrawing, which frames it with the edge pattern when it is narrower than the
 * parent. The static GetOne helpers format name=value; assignment strings.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dalraro.control.define.LedBackground;
import com.dalraro.control.define.LedContentLineModel;
import com.dalraro.control.define.LedContentType;
import com.dalraro.control.define.LedEdge;
import com.dalraro.control.define.LedEffectSetting;
import com.dalraro.control.define.ProcessDataClass;
import com.dalraro.control.define.StringToBmpSetting;

import java.io.IOException;
import java.util.List;

public abstract class LedContent{

    /**
     * Edge style; SetLastdrawing reads it directly, so it must be set before a
     * narrower-than-parent drawing is stored.
     */
    public  LedEdge Edge;
    protected int x;
    protected int nowPageIndex;
    protected int horizonStretch;
    protected int offsetX;
    public  LedContentType contentType;
    /**
     * Owning subarea; its width and height fix the size of the framed last drawing.
     */
    protected LedSubarea parent;
    public List<Bitmap> bitmapList;
    protected LedEffectSetting effectSetting;
    /**
     * Public ID and private id are separate fields with separate accessors (getID and getId);
     * setting one leaves the other unchanged.
     */
    public  String ID;
    private String name;
    private String id;
    private Bitmap lastMagDrawing;
    protected Bitmap lastDrawing;
    /**
     * Number of data elements from the last GetData; LedClock sets it to its list size.
     */
    protected int elementNum = 0;
    public int getX() {
        return x;
    }
    StringToBmpSetting setting = new StringToBmpSetting();//文字转图片的属性
    /**
     * Defaults to Single until a caller changes it.
     */
    private LedContentLineModel contentLineModel = LedContentLineModel.Single;
    LedBackground background = new LedBackground();

    public StringToBmpSetting getSetting() {
        return setting;
    }

    public LedContentLineModel getContentLineModel() {
        return contentLineModel;
    }

    public void setContentLineModel(LedContentLineModel contentLineModel) {
        this.contentLineModel = contentLineModel;
    }

    public void setSetting(StringToBmpSetting setting) {
        this.setting = setting;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getNowPageIndex() {
        return nowPageIndex;
    }

    public void setNowPageIndex(int nowPageIndex) {
        this.nowPageIndex = nowPageIndex;
    }

    public int getHorizonStretch() {
        return horizonStretch;
    }

    public void setHorizonStretch(int horizonStretch) {
        this.horizonStretch = horizonStretch;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setContentType(LedContentType contentType) {
        this.contentType = contentType;
    }

    public List<Bitmap> getBitmapList() {
        return bitmapList;
    }
    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }
    public void setEffectSetting(LedEffectSetting effectSetting) {
        this.effectSetting = effectSetting;
    }

    /**
     * Default background is a blank 1x1 bitmap; subclasses can return their own.
     */
    protected Bitmap DrawBackGround() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public abstract int getContentNum();
    public abstract ProcessDataClass GetData(ProcessDataClass pData);
    public abstract byte[] GetParam();
    public abstract LedContentType GetType();
    public abstract byte GetTypeByte();
    public abstract int getAvailableWidth();
    public abstract int getPageCount();
    public abstract int ContentNum();
    public abstract Bitmap DrawNow();
    public abstract void DisplayDraw();
    public abstract List<Bitmap> GetBitmapList() ;
    abstract public String GetPreset();
    abstract public void Preset(int pCode);
    abstract public String GetValueXML();
    abstract public boolean SetValueXML(String pNode);
    abstract public void Write();
    abstract public void Read();

    abstract public LedEdge getEdge();

    abstract public LedEdge setEdge();

    abstract public LedEffectSetting getEffectSetting();

    abstract public boolean CheckEdge(int pSubareaHeight, int pSubareaWidth);

    abstract public void ReDraw() throws IOException;

    abstract public int MaxWidth();

    public int getContentWidth(){
        return 0;
    }
    public int getContentHeight(){
        return 0;
    }
    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public LedBackground getBackground() {
        return background;
    }

    public void setBackground(LedBackground background) {
        this.background = background;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getElementNum() {
        return elementNum;
    }

    public void setElementNum(int elementNum) {
        this.elementNum = elementNum;
    }

    /**
     * This one-argument form assigns the Edge field; the abstract no-argument setEdge() is a
     * separate method.
     */
    public void setEdge(LedEdge edge) {
        this.Edge = edge;
    }

    public static String Getone() {
        return "";

    }

    /**
     * Keeps pDrawing as is when it already spans the parent width. Otherwise it builds a
     * parent-sized bitmap, pastes the drawing one pixel in, tiles the edge image along the top row
     * and along a band two rows from the bottom, and tiles the rotated image down a band two
     * columns from the right. A 64-wide parent with an 8-pixel tile gets tiles at x = 0, 8, ...,
     * 56.
     */
    public void SetLastdrawing(Bitmap pDrawing) {
        if (pDrawing.getWidth() == parent.width) {
            lastDrawing = pDrawing;
        } else {
            Paint p = new Paint();
            lastDrawing = Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(lastDrawing);
            can.drawBitmap(pDrawing, 1, 1, p);
            // The tile width is the step, so it must be positive or the loop never advances.
            for (int nowwidth = 0; nowwidth < parent.width; nowwidth += Edge.getLedEdgeBmpData().getWidth()) {
                can.drawBitmap(Edge.getLedEdgeBmpData(), nowwidth, 0, p);
                can.drawBitmap(Edge.getLedEdgeBmpData(), nowwidth, parent.height - 2, p);
            }
            Bitmap edge = turn();
            for (int nowHeight = 0; nowHeight < parent.height; nowHeight += edge.getHeight()) {
                can.drawBitmap(edge, parent.width - 2, nowHeight, p);
            }
        }
    }

    /**
     * Rotates the edge image a quarter turn about its centre for the right-hand tiles. The source
     * region is 32 pixels wide, so the edge image must be at least that wide or
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    private Bitmap turn(){
        Bitmap edge = Edge.getLedEdgeBmpData();
        int height = 32;
        Matrix m =new Matrix();
        m.setRotate(90f, (float) edge.getWidth()/2f, (float) edge.getHeight()/2f);
        return Bitmap.createBitmap(edge, 0, 0, height, edge.getHeight(), m, true);
    }


    public Bitmap getLastDrawing() {
        return lastDrawing;
    }

    public void setLastDrawing(Bitmap lastDrawing) {
        this.lastDrawing = lastDrawing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LedSubarea getParent() {
        return parent;
    }

    public void setParent(LedSubarea parent) {
        this.parent = parent;
    }

    public Bitmap getLastMagDrawing() {
        return lastMagDrawing;
    }

    public void setLastMagDrawing(Bitmap lastMagDrawing) {
        this.lastMagDrawing = lastMagDrawing;
    }

    /**
     * GetOne("speed", 3, false) gives speed=3; and with isString true the value is cast to String
     * and quoted, so "abc" gives name="abc";. A non-String value with isString true throws
     * ClassCastException, and a null value with isString false throws NullPointerException.
     */
    public static String GetOne(String varName, Object value, boolean isString) {
        String old;
        if (isString)
            old = varName + "=\"" + (String)value + "\";";
        else
            old = varName + "=" + value.toString() + ";";
        return old;
    }

    /**
     * Qualifies the value with an enum name: value Clock with pEnumName LedContentType gives
     * varName=LedContentType.Clock;.
     */
    public static String GetOneFieldValue(String varName, Object value, String pEnumName)
    {
        return varName + "=" + pEnumName+"."+value.toString() + ";";
    }
}
