/*
 * Renders an analog clock face for an LED content area and turns the rendered images into panel
 * data. DisplayDraw paints the face and all three hands for the current local time into one
 * bitmap, which it hands to SetLastdrawing. ReDraw instead prebuilds separate lists: one face
 * bitmap and 31 frames each for the hour, minute and second hands. GetData wraps those four lists
 * in LedDataElement entries and passes them to LedProtocol with the panel's color list, so ReDraw
 * has to run before GetData or the lists are null. Both drawing paths size the clock from the
 * parent area minus the edge on each side, and push that size into the shared Draw_clock helper
 * before drawing.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dalraro.control.define.LedContentElement;
import com.dalraro.control.define.LedContentType;
import com.dalraro.control.define.LedDataElement;
import com.dalraro.control.define.LedDialScaleShape;
import com.dalraro.control.define.LedEdge;
import com.dalraro.control.define.LedEffectSetting;
import com.dalraro.control.define.ProcessDataClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Uses parent, Edge, elementNum and SetLastdrawing inherited from LedContent. GetType and
 * GetTypeByte both report the Dial content type, and most other overrides return fixed null, false
 * or 0 values.
 */
public class LedDial extends LedContent {

    /**
     * Holds exactly one bitmap, the face without hands, once ReDraw gets past drawing the face;
     * GetData sends it as element index 0.
     */
    private List<Bitmap> bit_BackGround;
    /**
     * Hour-hand frames from ReDraw, 31 when the loop completes, each drawn alone on its own
     * bitmap; GetData sends them as element index 1.
     */
    private List<Bitmap> bit_Hand_Hour;
    /**
     * Minute-hand frames, with the same count and frame order as the hour frames; GetData sends
     * them as element index 2.
     */
    private List<Bitmap> bit_Hand_Minute;
    /**
     * Second-hand frames, sent as element index 3; on clocks 16 pixels wide or less they carry no
     * drawing.
     */
    private List<Bitmap> bit_Hand_Second;
    private List<Bitmap> bit_Week;
    private List<Bitmap> bit_Number;

    /**
     * 指针颜色
     */
    private int handHourColor = Color.RED, handMinuteColor = Color.RED, handSecondColor = Color.RED;
    /**
     * 刻度颜色
     */
    private int scaleHourColor = Color.RED, scaleMinuteColor = Color.RED, scale369Color = Color.RED;

    /**
     * 时差
     */
    private byte timeJetType = 0;
    private int timeJetHour;
    private int timeJetMinute;
    private int timeJetSecond;

    /**
     * 刻度属性
     */
    private int scaleHeight;
    private int scaleWidth;
    private int scaleX;
    private int scaleY;
    private int scaleLocationX;
    private int scaleLocationY;
    /**
     * 刻度图片
     **/
    private boolean autoDrawScale;
    private Bitmap scalBackground;

    /**
     * 指针属性
     **/
    private int minuteHandWidth;
    private int minuteHandLength;
    private int hourHandWidth;
    private int hourHandLength;
    private int secondHandWidth;
    private int secondHandLength;
    /**
     * Drawing helper shared by both paths; each path sets its clock width and height before
     * drawing, so a helper swapped in through setDc picks up the size on the next draw.
     */
    Draw_clock dc = new Draw_clock();

    public List<Bitmap> getBit_BackGround() {
        return bit_BackGround;
    }

    public void setBit_BackGround(List<Bitmap> bit_BackGround) {
        this.bit_BackGround = bit_BackGround;
    }

    public List<Bitmap> getBit_Hand_Hour() {
        return bit_Hand_Hour;
    }

    public void setBit_Hand_Hour(List<Bitmap> bit_Hand_Hour) {
        this.bit_Hand_Hour = bit_Hand_Hour;
    }

    public List<Bitmap> getBit_Hand_Minute() {
        return bit_Hand_Minute;
    }

    public void setBit_Hand_Minute(List<Bitmap> bit_Hand_Minute) {
        this.bit_Hand_Minute = bit_Hand_Minute;
    }

    public List<Bitmap> getBit_Hand_Second() {
        return bit_Hand_Second;
    }

    public void setBit_Hand_Second(List<Bitmap> bit_Hand_Second) {
        this.bit_Hand_Second = bit_Hand_Second;
    }

    public List<Bitmap> getBit_Week() {
        return bit_Week;
    }

    public void setBit_Week(List<Bitmap> bit_Week) {
        this.bit_Week = bit_Week;
    }

    public List<Bitmap> getBit_Number() {
        return bit_Number;
    }

    public void setBit_Number(List<Bitmap> bit_Number) {
        this.bit_Number = bit_Number;
    }

    public Draw_clock getDc() {
        return dc;
    }

    public void setDc(Draw_clock dc) {
        this.dc = dc;
    }

    public int getHandHourColor() {
        return handHourColor;
    }

    public void setHandHourColor(int handHourColor) {
        this.handHourColor = handHourColor;
    }

    public int getHandMinuteColor() {
        return handMinuteColor;
    }

    public void setHandMinuteColor(int handMinuteColor) {
        this.handMinuteColor = handMinuteColor;
    }

    public int getHandSecondColor() {
        return handSecondColor;
    }

    public void setHandSecondColor(int handSecondColor) {
        this.handSecondColor = handSecondColor;
    }

    public int getScaleHourColor() {
        return scaleHourColor;
    }

    public void setScaleHourColor(int scaleHourColor) {
        this.scaleHourColor = scaleHourColor;
    }

    public int getScaleMinuteColor() {
        return scaleMinuteColor;
    }

    public void setScaleMinuteColor(int scaleMinuteColor) {
        this.scaleMinuteColor = scaleMinuteColor;
    }

    public int getScale369Color() {
        return scale369Color;
    }

    public void setScale369Color(int scale369Color) {
        this.scale369Color = scale369Color;
    }

    public byte getTimeJetType() {
        return timeJetType;
    }

    public void setTimeJetType(byte timeJetType) {
        this.timeJetType = timeJetType;
    }

    public int getTimeJetHour() {
        return timeJetHour;
    }

    public void setTimeJetHour(int timeJetHour) {
        this.timeJetHour = timeJetHour;
    }

    public int getTimeJetMinute() {
        return timeJetMinute;
    }

    public void setTimeJetMinute(int timeJetMinute) {
        this.timeJetMinute = timeJetMinute;
    }

    public int getTimeJetSecond() {
        return timeJetSecond;
    }

    public void setTimeJetSecond(int timeJetSecond) {
        this.timeJetSecond = timeJetSecond;
    }

    public int getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public int getScaleLocationX() {
        return scaleLocationX;
    }

    public void setScaleLocationX(int scaleLocationX) {
        this.scaleLocationX = scaleLocationX;
    }

    public int getScaleLocationY() {
        return scaleLocationY;
    }

    public void setScaleLocationY(int scaleLocationY) {
        this.scaleLocationY = scaleLocationY;
    }

    public boolean isAutoDrawScale() {
        return autoDrawScale;
    }

    public void setAutoDrawScale(boolean autoDrawScale) {
        this.autoDrawScale = autoDrawScale;
    }

    public Bitmap getScalBackground() {
        return scalBackground;
    }

    public void setScalBackground(Bitmap scalBackground) {
        this.scalBackground = scalBackground;
    }

    public int getMinuteHandWidth() {
        return minuteHandWidth;
    }

    public void setMinuteHandWidth(int minuteHandWidth) {
        this.minuteHandWidth = minuteHandWidth;
    }

    public int getMinuteHandLength() {
        return minuteHandLength;
    }

    public void setMinuteHandLength(int minuteHandLength) {
        this.minuteHandLength = minuteHandLength;
    }

    public int getHourHandWidth() {
        return hourHandWidth;
    }

    public void setHourHandWidth(int hourHandWidth) {
        this.hourHandWidth = hourHandWidth;
    }

    public int getHourHandLength() {
        return hourHandLength;
    }

    public void setHourHandLength(int hourHandLength) {
        this.hourHandLength = hourHandLength;
    }

    public int getSecondHandWidth() {
        return secondHandWidth;
    }

    public void setSecondHandWidth(int secondHandWidth) {
        this.secondHandWidth = secondHandWidth;
    }

    public int getSecondHandLength() {
        return secondHandLength;
    }

    public void setSecondHandLength(int secondHandLength) {
        this.secondHandLength = secondHandLength;
    }

    public int getMinuteScalRadius() {
        return minuteScalRadius;
    }

    public void setMinuteScalRadius(int minuteScalRadius) {
        this.minuteScalRadius = minuteScalRadius;
    }

    public int getCrossRadiusPLus() {
        return crossRadiusPLus;
    }

    public void setCrossRadiusPLus(int crossRadiusPLus) {
        this.crossRadiusPLus = crossRadiusPLus;
    }

    public int getHourScalRadius() {
        return hourScalRadius;
    }

    public void setHourScalRadius(int hourScalRadius) {
        this.hourScalRadius = hourScalRadius;
    }

    public int getOutSideCircleStart() {
        return outSideCircleStart;
    }

    public void setOutSideCircleStart(int outSideCircleStart) {
        this.outSideCircleStart = outSideCircleStart;
    }

    public int getOutSideCricalWidth() {
        return outSideCricalWidth;
    }

    public void setOutSideCricalWidth(int outSideCricalWidth) {
        this.outSideCricalWidth = outSideCricalWidth;
    }

    public int getInnerSideCircleStart() {
        return innerSideCircleStart;
    }

    public void setInnerSideCircleStart(int innerSideCircleStart) {
        this.innerSideCircleStart = innerSideCircleStart;
    }

    public int getInnerSideCircleWidth() {
        return innerSideCircleWidth;
    }

    public void setInnerSideCircleWidth(int innerSideCircleWidth) {
        this.innerSideCircleWidth = innerSideCircleWidth;
    }

    public LedContentElement getContentText() {
        return contentText;
    }

    public void setContentText(LedContentElement contentText) {
        this.contentText = contentText;
    }

    public LedContentElement getConnerText() {
        return connerText;
    }

    public void setConnerText(LedContentElement connerText) {
        this.connerText = connerText;
    }

    public LedContentElement getTitle() {
        return title;
    }

    public void setTitle(LedContentElement title) {
        this.title = title;
    }

    public LedContentElement getWeek() {
        return week;
    }

    public void setWeek(LedContentElement week) {
        this.week = week;
    }

    public LedContentElement getYymmdd() {
        return yymmdd;
    }

    public void setYymmdd(LedContentElement yymmdd) {
        this.yymmdd = yymmdd;
    }

    public LedContentElement getAreaText() {
        return areaText;
    }

    public void setAreaText(LedContentElement areaText) {
        this.areaText = areaText;
    }

    public LedContentElement getLeftText() {
        return leftText;
    }

    public void setLeftText(LedContentElement leftText) {
        this.leftText = leftText;
    }

    public LedContentElement getRightText() {
        return rightText;
    }

    public void setRightText(LedContentElement rightText) {
        this.rightText = rightText;
    }

    public LedDialScaleShape getScaleShape() {
        return scaleShape;
    }

    public void setScaleShape(LedDialScaleShape scaleShape) {
        this.scaleShape = scaleShape;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int getHandStyle() {
        return handStyle;
    }

    public void setHandStyle(int handStyle) {
        this.handStyle = handStyle;
    }

    public int getScaleX() {
        return scaleX;
    }

    public void setScaleX(int scaleX) {
        this.scaleX = scaleX;
    }

    public int getScaleY() {
        return scaleY;
    }

    public void setScaleY(int scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * 分针外围刻度半径 圆形
     */
    private int minuteScalRadius;
    /**
     * 中心十字架修改的半径值
     */
    private int crossRadiusPLus;
    /**
     * 时分针外围刻度半径 圆形
     */
    private int hourScalRadius;
    /**
     * 外圆开始的点
     */
    private int outSideCircleStart;
    /**
     * 外圆的宽度
     */
    private int outSideCricalWidth;
    /**
     * 内环与外圆的间隔
     */
    private int innerSideCircleStart;
    /**
     * 内环的宽基于内环开始的点
     */
    private int innerSideCircleWidth;
    private LedContentElement contentText;
    private LedContentElement connerText;
    /**
     * 标题
     **/
    private LedContentElement title;
    /**
     * 周
     **/
    private LedContentElement week;
    /**
     * 年月日
     **/
    private LedContentElement yymmdd;
    /**
     * 其他显示区
     **/
    private LedContentElement areaText;
    /**
     * 左上角区
     **/
    private LedContentElement leftText;
    /**
     * 右上角区
     **/
    private LedContentElement rightText;
    /**
     * 刻度图形
     */
    private LedDialScaleShape scaleShape = LedDialScaleShape.Square;
    /**
     * 刻度类型
     */
    private int scaleType;
    /**
     * 指针样式
     */
    private int handStyle;

    @Override
    public byte GetTypeByte() {
        return LedContentType.Dial.getValue();
    }

    @Override
    public String GetPreset() {
        return null;
    }

    @Override
    public void Preset(int pCode) {

    }

    @Override
    public boolean CheckEdge(int pSubareaHeight, int pSubareaWidth) {
        return false;
    }

    @Override
    public LedEdge getEdge() {
        return null;
    }

    @Override
    public LedEdge setEdge() {
        return null;
    }

    @Override
    public int getContentNum() {
        return 0;
    }

    @Override
    public LedContentType GetType() {
        return LedContentType.Dial;
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public int getAvailableWidth() {
        return 0;
    }

    @Override
    public byte[] GetParam() {
        return null;
    }

    @Override
    public ProcessDataClass GetData(ProcessDataClass pData) {
        // The four elements go in a fixed order (face, hour, minute, second) with indexes 0 to 3,
        // and each holds whatever ReDraw last built, or null if it has not run.
        List<LedDataElement> list = new ArrayList<LedDataElement>();
        // With an edge in use, its height is passed to every element, matching the inset the
        // drawing code applied; without one, 0 is passed.
        if (Edge.isUseEdge()) {
            list.add(new LedDataElement(0, 0, 0, bit_BackGround, 1, Edge.getHeight(), false));
            list.add(new LedDataElement(0, 0, 1, bit_Hand_Hour, 1, Edge.getHeight(), false));
            list.add(new LedDataElement(0, 0, 2, bit_Hand_Minute, 1, Edge.getHeight(), false));
            list.add(new LedDataElement(0, 0, 3, bit_Hand_Second, 1, Edge.getHeight(), false));
        } else {
            list.add(new LedDataElement(0, 0, 0, bit_BackGround, 1, 0, false));
            list.add(new LedDataElement(0, 0, 1, bit_Hand_Hour, 1, 0, false));
            list.add(new LedDataElement(0, 0, 2, bit_Hand_Minute, 1, 0, false));
            list.add(new LedDataElement(0, 0, 3, bit_Hand_Second, 1, 0, false));
        }

        // Packs the element list using the panel colors from the LedProject singleton; pData
        // itself is returned afterwards.
        LedProtocol.GetDataFromElementList(list, pData,
                LedProject.getInstance().getPanel().getColorList());
        // Always 4 here, one per element added above.
        elementNum = list.size();
        return pData;
    }

    @Override
    public Bitmap DrawNow() {
        return null;
    }

    @Override
    public int MaxWidth() {
        return 0;
    }

    @Override
    public void Read() {

    }

    @Override
    public void Write() {

    }

    /**
     * 按当前时间绘制表盘
     */
    @Override
    public void DisplayDraw() {
        // The drawable area shrinks by the edge height on every side; for example, a 64x32 area
        // with edge height 2 gives a 60x28 clock.
        int w = parent.width;
        int h = parent.height;
        if (Edge.isUseEdge()) {
            w = parent.width - Edge.getHeight() * 2;
            h = parent.height - Edge.getHeight() * 2;
        }
        dc.setClockWidth(w);
        dc.setClockHeight(h);
        // Bitmap.createBitmap throws for a width or height of 0 or less, which happens if the edge
        // takes up the whole area, and this method does not catch it.
        Bitmap bit_back = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        // 画布
        Canvas can = new Canvas(bit_back);
        // 画笔
        Paint pnt = new Paint();
        pnt.setColor(Color.RED);
        pnt.setStyle(Paint.Style.FILL);
        // Clocks wider than 16 pixels get the full face from Draw_clock. Smaller ones get a black
        // square with one red dot at the middle of each side; for example, w = h = 16 gives dots
        // at (0,8), (8,0), (15,8) and (8,15).
        if (w > 16) {
            dc.drawClockPandle(can, pnt, w, h);
        } else {
            pnt.setColor(Color.BLACK);
            can.drawRect(new Rect(0, 0, w, h), pnt);
            pnt.setColor(Color.RED);
            can.drawPoint(0, (h + 1) / 2, pnt);
            can.drawPoint((w + 1) / 2, 0, pnt);
            can.drawPoint(w - 1, (h + 1) / 2, pnt);
            can.drawPoint((w + 1) / 2, h - 1, pnt);
        }


        // One Calendar instance is read for all three hands, so they show the same moment in the
        // default time zone; the hour hand gets the 0 to 23 hour plus the minute.
        Calendar c = Calendar.getInstance();

        // 画时针
        dc.drawHourHander(can, pnt,
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), w, h);
        // 画分针
        dc.drawMinuteHander(can, pnt, c.get(Calendar.MINUTE), w, h);
        // 画秒针
        dc.drawSecondHander(can, pnt, c.get(Calendar.SECOND), w, h);
        // The face and hands share one canvas here, so the stored result is a single composed
        // frame, unlike the separate layers ReDraw builds.
        SetLastdrawing(bit_back);
    }


    @Override
    public List<Bitmap> GetBitmapList() {
        return null;
    }

    @Override
    public String GetValueXML() {
        return null;
    }

    @Override
    public boolean SetValueXML(String pNode) {
        return false;
    }

    @Override
    public LedEffectSetting getEffectSetting() {
        return null;
    }

    @Override
    public int ContentNum() {
        return 0;
    }

    @Override
    public void ReDraw() {
        // Any exception, including a createBitmap failure for a size of 0 or less, ends the build
        // silently and leaves the lists as far as they were filled.
        try {
            // Uses the same edge inset as DisplayDraw, and the size must reach dc before any draw
            // call below.
            int w = parent.width;
            int h = parent.height;
            if (Edge.isUseEdge()) {
                w = parent.width - Edge.getHeight() * 2;
                h = parent.height - Edge.getHeight() * 2;
            }
            dc.setClockWidth(w);
            dc.setClockHeight(h);

            Canvas can;
            Paint pnt;
            // New lists each run, so frames from an earlier ReDraw are dropped rather than
            // appended to; GetData reads whatever these lists hold.
            bit_BackGround = new ArrayList<Bitmap>();
            bit_Hand_Hour = new ArrayList<Bitmap>();
            bit_Hand_Minute = new ArrayList<Bitmap>();
            bit_Hand_Second = new ArrayList<Bitmap>();
            int width = w, height = h;
            //创建画布
            Bitmap bit_back = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            bit_BackGround.add(bit_back);
            can = new Canvas(bit_back);
            pnt = new Paint();
            pnt.setColor(Color.RED);
            pnt.setStyle(Paint.Style.FILL);
            // Uses the same small-clock fallback as DisplayDraw, drawn into the single face
            // bitmap.
            if (w > 16) {
                dc.drawClockPandle(can, pnt, width, height);
            } else {
                pnt.setColor(Color.BLACK);
                can.drawRect(new Rect(0, 0, w, h), pnt);
                pnt.setColor(Color.RED);
                can.drawPoint(0, (h + 1) / 2, pnt);
                can.drawPoint((w + 1) / 2, 0, pnt);
                can.drawPoint(w - 1, (h + 1) / 2, pnt);
                can.drawPoint((w + 1) / 2, h - 1, pnt);
            }
            // Frame 0 starts at 9:00 with the minute and second hands at position 45; each later
            // frame moves those hands one position and the hour hand's minute by 12.
            int nowHand = 45, nowHour = 9, NowMinute = 0;

            // Builds 31 frames. At frame 5 the minute reaches 60, resets to 0 and gives 10:00; at
            // frame 15 the hand goes from 60 to 0; frame 30 ends at hour 15, minute 0, hand 15.
            for (int i = 0; i < 31; i++) {
                // The roll-over is checked before drawing, so the hour hand is never given minute
                // 60.
                if (NowMinute == 60) {
                    NowMinute = 0;
                    nowHour++;
                }
                // Keeps the minute and second hand position within 0 to 59 before it is drawn; it
                // wraps only once, then runs 0 to 15.
                if (nowHand == 60)
                    nowHand = 0;

                //创建画布
                //hour
                Bitmap bitTemp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                // Each hand frame gets a fresh bitmap of the clock size, and the same Paint object
                // is reused for every draw call.
                bit_Hand_Hour.add(bitTemp);
                Canvas can1 = new Canvas(bitTemp);
                dc.drawHourHander(can1, pnt, nowHour, NowMinute, width, height);

                //minute
                Bitmap bitTempm = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                bit_Hand_Minute.add(bitTempm);
                Canvas can2 = new Canvas(bitTempm);
                // The minute hand is driven by nowHand, not NowMinute, so its frames step one
                // position each while the hour hand's minute steps by 12.
                dc.drawMinuteHander(can2, pnt, nowHand, width, height);

                //second
                Bitmap bitTemps = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                bit_Hand_Second.add(bitTemps);
                // The can variable now points at the second-hand bitmap; the face bitmap was
                // already drawn above.
                can = new Canvas(bitTemps);
                // Small clocks get no second hand, but the bitmap is still added, so all three
                // hand lists keep the same length and frame order.
                if (width > 16)
                    dc.drawSecondHander(can, pnt, nowHand, width, height);


                // Advances all hands for the next frame only after all three bitmaps for this
                // frame are drawn.
                nowHand++;
                NowMinute += 12;
            }
        } catch (Exception e) {

        }
    }

}
