/*
 * Draws an LED clock and turns it into device data. ReDraw measures the subarea inside any edge
 * and picks a one-, two- or three-line layout from that height. Through a Draw_Time helper it then
 * lays out the parts, renders the digit and week image sets and paints background and time,
 * keeping a bare-background copy and passing the finished picture to SetLastdrawing. GetData packs
 * that background and each visible part, with its position, slot index and images, into the
 * protocol data. The element and image fields must therefore be filled by ReDraw or the setters
 * before GetData runs.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dalraro.control.define.LedContentElement;
import com.dalraro.control.define.LedContentLineModel;
import com.dalraro.control.define.LedContentType;
import com.dalraro.control.define.LedDataElement;
import com.dalraro.control.define.LedEdge;
import com.dalraro.control.define.LedEffectSetting;
import com.dalraro.control.define.ProcessDataClass;

import java.util.ArrayList;
import java.util.List;

public class LedClock extends LedContent {

    /**
     * Layout elements for each clock part. ReDraw replaces the seven date and time ones from the
     * Draw_Time helper (not zodiacElement or contentText), and GetData reads X, Y and visibility
     * from those same seven.
     */
    private LedContentElement yearELement ;
    private LedContentElement monthElement ;
    private LedContentElement dayElement ;
    private LedContentElement hourElement ;
    private LedContentElement minuteElement ;
    private LedContentElement secondElement ;
    private LedContentElement contentText ;
    private LedContentElement weekElement;
    private LedContentElement zodiacElement;
    /**
     * Image sets per part, taken from the Draw_Time helper on each ReDraw and handed by reference
     * into the LedDataElement entries that GetData builds.
     */
    Bitmap[] bit_Year_Number;
    Bitmap[] bit_Month_Number;
    Bitmap[] bit_Day_Number ;
    Bitmap[] bit_Week;
    Bitmap[] bit_Zodiac;
    Bitmap[] bit_Hour_Number;
    Bitmap[] bit_Minute_Number;
    Bitmap[] bit_Second_Number;
    /**
     * After ReDraw, slot 0 holds an immutable copy of the background taken before the time is
     * drawn; GetData sends it with the background entry.
     */
    Bitmap[] bit_Background;
    /**
     * Content width reported by the layout helper; refreshed on every ReDraw.
     */
    int maxWidth = 0;
    /**
     * Mode codes, stored and returned through accessors; ReDraw picks its line layout from the
     * drawable height, not from lineMode.
     */
    private int lineMode = 0;
    private int dateModel = 0;
    private int weekModel = 0;
    private int timeModel = 0;
    /**
     * Time offset flag with its hour, minute and second parts, plus a jet type code, kept for
     * callers through the accessors.
     */
    private boolean timeLagFlag=false;
    private int timeLagHour;
    private int timeLagMinute;
    private int timeLagSecond;
    private int timeJetType;

    /**
     * Placement rectangle (X, Y, width, height) of each date part, set and read through the
     * accessors below.
     */
    private int monthX;
    private int monthY;
    private int monthW;
    private int monthH;
    private int dayX;
    private int dayY;
    private int dayW;
    private int dayH;
    private int yearX;
    private int yearY;
    private int yearW;
    private int yearH;
    private int weekX;
    private int weekY;
    private int weekW;
    private int weekH;
    private int zodiacX;
    private int zodiacY;
    private int zodiacW;
    private int zodiacH;

    /**
     * Origins for hour, minute and second, set and read through their accessors.
     */
    private int hourX;
    private int hourY;
    private int minuteX;
    private int minuteY;
    private int secondX;
    private int secondY;

    public Bitmap[] getBit_Background() {
        return bit_Background;
    }

    public void setBit_Background(Bitmap[] bit_Background) {
        this.bit_Background = bit_Background;
    }

    public Bitmap[] getBit_Year_Number() {
        return bit_Year_Number;
    }

    public void setBit_Year_Number(Bitmap[] bit_Year_Number) {
        this.bit_Year_Number = bit_Year_Number;
    }

    public Bitmap[] getBit_Month_Number() {
        return bit_Month_Number;
    }

    public void setBit_Month_Number(Bitmap[] bit_Month_Number) {
        this.bit_Month_Number = bit_Month_Number;
    }

    public Bitmap[] getBit_Day_Number() {
        return bit_Day_Number;
    }

    public void setBit_Day_Number(Bitmap[] bit_Day_Number) {
        this.bit_Day_Number = bit_Day_Number;
    }

    public Bitmap[] getBit_Hour_Number() {
        return bit_Hour_Number;
    }

    public void setBit_Hour_Number(Bitmap[] bit_Hour_Number) {
        this.bit_Hour_Number = bit_Hour_Number;
    }

    public Bitmap[] getBit_Minute_Number() {
        return bit_Minute_Number;
    }

    public void setBit_Minute_Number(Bitmap[] bit_Minute_Number) {
        this.bit_Minute_Number = bit_Minute_Number;
    }

    public Bitmap[] getBit_Second_Number() {
        return bit_Second_Number;
    }

    public void setBit_Second_Number(Bitmap[] bit_Second_Number) {
        this.bit_Second_Number = bit_Second_Number;
    }

    public Bitmap[] getBit_Week() {
        return bit_Week;
    }

    public void setBit_Week(Bitmap[] bit_Week) {
        this.bit_Week = bit_Week;
    }

    public Bitmap[] getBit_Zodiac() {
        return bit_Zodiac;
    }

    public void setBit_Zodiac(Bitmap[] bit_Zodiac) {
        this.bit_Zodiac = bit_Zodiac;
    }

    public boolean isTimeLagFlag() {
        return timeLagFlag;
    }

    public void setTimeLagFlag(boolean timeLagFlag) {
        this.timeLagFlag = timeLagFlag;
    }

    /**
     * Runs a full ReDraw first, so each call rebuilds every bitmap, replaces the element fields
     * and the last drawing, and only then returns the freshly measured width.
     */
    public int getMaxWidth() {
        ReDraw();
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getLineMode() {
        return lineMode;
    }


    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }


    public int getDateModel() {
        return dateModel;
    }


    public void setDateModel(int dateModel) {
        this.dateModel = dateModel;
    }


    public int getWeekModel() {
        return weekModel;
    }


    public void setWeekModel(int weekModel) {
        this.weekModel = weekModel;
    }


    public int getTimeModel() {
        return timeModel;
    }


    public void setTimeModel(int timeModel) {
        this.timeModel = timeModel;
    }


    public int getTimeLagHour() {
        return timeLagHour;
    }


    public void setTimeLagHour(int timeLagHour) {
        this.timeLagHour = timeLagHour;
    }


    public int getTimeLagMinute() {
        return timeLagMinute;
    }


    public void setTimeLagMinute(int timeLagMinute) {
        this.timeLagMinute = timeLagMinute;
    }


    public int getTimeLagSecond() {
        return timeLagSecond;
    }


    public void setTimeLagSecond(int timeLagSecond) {
        this.timeLagSecond = timeLagSecond;
    }


    public int getTimeJetType() {
        return timeJetType;
    }


    public void setTimeJetType(int timeJetType) {
        this.timeJetType = timeJetType;
    }

    public int getMonthX() {
        return monthX;
    }

    public void setMonthX(int monthX) {
        this.monthX = monthX;
    }

    public int getMonthY() {
        return monthY;
    }

    public void setMonthY(int monthY) {
        this.monthY = monthY;
    }

    public int getMonthW() {
        return monthW;
    }

    public void setMonthW(int monthW) {
        this.monthW = monthW;
    }

    public int getMonthH() {
        return monthH;
    }

    public void setMonthH(int monthH) {
        this.monthH = monthH;
    }

    public int getDayX() {
        return dayX;
    }

    public void setDayX(int dayX) {
        this.dayX = dayX;
    }

    public int getDayY() {
        return dayY;
    }

    public void setDayY(int dayY) {
        this.dayY = dayY;
    }

    public int getDayW() {
        return dayW;
    }

    public void setDayW(int dayW) {
        this.dayW = dayW;
    }

    public int getDayH() {
        return dayH;
    }

    public void setDayH(int dayH) {
        this.dayH = dayH;
    }

    public int getYearX() {
        return yearX;
    }

    public void setYearX(int yearX) {
        this.yearX = yearX;
    }

    public int getYearY() {
        return yearY;
    }

    public void setYearY(int yearY) {
        this.yearY = yearY;
    }

    public int getYearW() {
        return yearW;
    }

    public void setYearW(int yearW) {
        this.yearW = yearW;
    }

    public int getYearH() {
        return yearH;
    }

    public void setYearH(int yearH) {
        this.yearH = yearH;
    }

    public int getWeekX() {
        return weekX;
    }

    public void setWeekX(int weekX) {
        this.weekX = weekX;
    }

    public int getWeekY() {
        return weekY;
    }

    public void setWeekY(int weekY) {
        this.weekY = weekY;
    }

    public int getWeekW() {
        return weekW;
    }

    public void setWeekW(int weekW) {
        this.weekW = weekW;
    }

    public int getWeekH() {
        return weekH;
    }

    public void setWeekH(int weekH) {
        this.weekH = weekH;
    }

    public int getZodiacX() {
        return zodiacX;
    }

    public void setZodiacX(int zodiacX) {
        this.zodiacX = zodiacX;
    }

    public int getZodiacY() {
        return zodiacY;
    }

    public void setZodiacY(int zodiacY) {
        this.zodiacY = zodiacY;
    }

    public int getZodiacW() {
        return zodiacW;
    }

    public void setZodiacW(int zodiacW) {
        this.zodiacW = zodiacW;
    }

    public int getZodiacH() {
        return zodiacH;
    }

    public void setZodiacH(int zodiacH) {
        this.zodiacH = zodiacH;
    }

    public int getHourX() {
        return hourX;
    }

    public void setHourX(int hourX) {
        this.hourX = hourX;
    }

    public int getHourY() {
        return hourY;
    }

    public void setHourY(int hourY) {
        this.hourY = hourY;
    }

    public int getMinuteX() {
        return minuteX;
    }

    public void setMinuteX(int minuteX) {
        this.minuteX = minuteX;
    }

    public int getMinuteY() {
        return minuteY;
    }

    public void setMinuteY(int minuteY) {
        this.minuteY = minuteY;
    }

    public int getSecondX() {
        return secondX;
    }

    public void setSecondX(int secondX) {
        this.secondX = secondX;
    }

    public int getSecondY() {
        return secondY;
    }

    public void setSecondY(int secondY) {
        this.secondY = secondY;
    }

    public LedContentElement getYearELement() {
        return yearELement;
    }

    public void setYearELement(LedContentElement yearELement) {
        this.yearELement = yearELement;
    }

    public LedContentElement getMonthElement() {
        return monthElement;
    }

    public void setMonthElement(LedContentElement monthElement) {
        this.monthElement = monthElement;
    }

    public LedContentElement getDayElement() {
        return dayElement;
    }

    public void setDayElement(LedContentElement dayElement) {
        this.dayElement = dayElement;
    }

    public LedContentElement getHourElement() {
        return hourElement;
    }

    public void setHourElement(LedContentElement hourElement) {
        this.hourElement = hourElement;
    }

    public LedContentElement getMinuteElement() {
        return minuteElement;
    }

    public void setMinuteElement(LedContentElement minuteElement) {
        this.minuteElement = minuteElement;
    }

    public LedContentElement getSecondElement() {
        return secondElement;
    }

    public void setSecondElement(LedContentElement secondElement) {
        this.secondElement = secondElement;
    }
    public LedContentElement getContentText() {
        return contentText;
    }

    public void setContentText(LedContentElement contentText) {
        this.contentText = contentText;
    }

    public LedContentElement getWeekElement() {
        return weekElement;
    }

    public void setWeekElement(LedContentElement weekElement) {
        this.weekElement = weekElement;
    }

    public LedContentElement getZodiacElement() {
        return zodiacElement;
    }

    public void setZodiacElement(LedContentElement zodiacElement) {
        this.zodiacElement = zodiacElement;
    }

    public boolean isFirstDraw() {
        return isFirstDraw;
    }

    public void setFirstDraw(boolean isFirstDraw) {
        this.isFirstDraw = isFirstDraw;
    }
    /**
     * Starts true; in this class only its two accessors read or change it.
     */
    private boolean isFirstDraw = true;
    /**
     * Default month abbreviations, index 0 for January through 11 for December; the setter can
     * swap in another array.
     */
    public  String[] monthName={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

    public String[] getMonthName() {
        return monthName;
    }

    public void setMonthName(String[] monthName) {
        this.monthName = monthName;
    }

    @Override
    public String GetPreset() {
        return null;
    }

    @Override
    public void Preset(int pCode) {
    }

    @Override
    public byte GetTypeByte() {
        return 0;
    }

    @Override
    public int getContentNum() {
        return 0;
    }

    @Override
    public byte[] GetParam() {
        return null;
    }

    /**
     * Builds one LedDataElement per part to send, in the order background, year, month, day, hour,
     * minute, second, week, encodes them into pData and records the count in elementNum. The
     * element fields must already be set, normally by ReDraw, or the visibility checks throw
     * NullPointerException.
     */
    @Override
    public ProcessDataClass GetData(ProcessDataClass pData) {
        List<LedDataElement> list = new ArrayList<LedDataElement>();
        // The two background entries differ only in the sixth argument: 1 when an edge is in use,
        // 0 otherwise.
        if (Edge.isUseEdge()) {
            list.add(new LedDataElement(0, 0, 0, bit_Background, 1, 1, false));
        } else {
            list.add(new LedDataElement(0, 0, 0, bit_Background, 1, 0, false));
        }
        // 0背景 1年 2月 3日 4星期 5时 6分 7秒
        if (yearELement.isVisible()) {
            // Year sits one column right of its element X, and its fifth argument is 2 when
            // getAbb() is true and 4 otherwise.
            if (yearELement.getAbb()) {
                list.add(new LedDataElement(yearELement.X() + 1, yearELement.Y(), 1, bit_Year_Number, 2, -1, false));
            } else {
                list.add(new LedDataElement(yearELement.X() + 1, yearELement.Y(), 1, bit_Year_Number, 4, -1, false));
            }
        }
        if (monthElement.isVisible()) {
            list.add(new LedDataElement(monthElement.X(), monthElement.Y(), 2, bit_Month_Number, 1, -1, false));
        }
        if (dayElement.isVisible()) {
            list.add(new LedDataElement(dayElement.X(), dayElement.Y(), 3, bit_Day_Number, 2, -1, false));
        }
        // Hour, minute and second are each placed one row below their element Y, while the date
        // parts use Y as is.
        if (hourElement.isVisible()) {
            list.add(new LedDataElement(hourElement.X(), hourElement.Y() + 1, 5, bit_Hour_Number, 2, -1, false));
        }
        if (minuteElement.isVisible()) {
            list.add(new LedDataElement(minuteElement.X(), minuteElement.Y() + 1, 6, bit_Minute_Number, 2, -1, false));
        }
        if (secondElement.isVisible()) {
            list.add(new LedDataElement(secondElement.X(), secondElement.Y() + 1, 7, bit_Second_Number, 2, -1, false));
        }
        // Week is appended last even though its slot index is 4, so list order and slot order
        // differ.
        if (weekElement.isVisible()) {
            list.add(new LedDataElement(weekElement.X(), weekElement.Y(), 4, bit_Week, 1, -1, false));
        }
        // Encoding uses the colour list of the panel held by the LedProject singleton.
        LedProtocol.GetDataFromElementList(list, pData, LedProject.getInstance().getPanel().getColorList());
        // Counts the background too: with all seven parts visible this is 8, with none it is 1.
        elementNum = list.size();
        return pData;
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
    public LedContentType GetType() {
        return LedContentType.Clock;
    }

    @Override
    public int getPageCount() {
        return 0;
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
    public LedEffectSetting getEffectSetting() {
        return null;
    }

    @Override
    public boolean CheckEdge(int pSubareaHeight, int pSubareaWidth) {
        return false;
    }

    @Override
    public int getAvailableWidth() {
        return 0;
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

    @Override
    public List<Bitmap> GetBitmapList() {
        return null;
    }

    /**
     * Rebuilds the clock from scratch: sizes the drawable area, has a new Draw_Time lay it out and
     * render the image sets, copies its elements and arrays into this object, then draws the time
     * and stores the result as the last drawing. GetData and getMaxWidth depend on the state it
     * leaves.
     */
    @Override
    public void ReDraw() {
        Draw_Time dt = new Draw_Time();
        int w = parent.width;
        int h = parent.height;
        // With an edge, its height is taken off each side: a 64x32 subarea with edge height 1
        // leaves 62x30 to draw in.
        if (Edge.isUseEdge()) {
            w = parent.width - Edge.getHeight() * 2;
            h = parent.height - Edge.getHeight() * 2;
        }
        dt.setDrawableWidth(w);
        dt.setDarwableHeight(h);
        // Working bitmap sized to the inner area; it first gets the background and later the time
        // content.
        Bitmap back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
         // Layout follows the inner height: 16 or less is Single, 17 to 45 Double, taller Three,
         // so the 30 rows of the example above give Double.
         if(h<=16){
            dt.setLineModel(LedContentLineModel.Single);
        }else if(h<=45){
            dt.setLineModel(LedContentLineModel.Double);
        }else{
            dt.setLineModel(LedContentLineModel.Three);
        }
        // Layout has to run before maxWidth is read and before DrawBit renders the image sets.
        dt.RecalculatePosition(w, h, 10);

        maxWidth = dt.getMaxWidth();
        dt.DrawBit(w+1, h, 10);
        dt.DrawBackImage(back, 10);
        Canvas canvas = new Canvas(back);
        bit_Background = new Bitmap[1];
        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        //获取元素
        yearELement = dt.getYearELement();
        monthElement = dt.getMonthElement();
        dayElement = dt.getDayElement();
        hourElement = dt.getHourElement();
        minuteElement = dt.getMinuteElement();
        secondElement = dt.getSecondElement();
        weekElement = dt.getWeekElement();
        dt.bit_Background[0].getWidth();
        // These arrays are the helper's own, so the write into slot 0 below also changes the
        // helper's array.
        bit_Background = dt.bit_Background;
        bit_Year_Number = dt.bit_Year_Number;
        bit_Month_Number = dt.bit_Month_Number;
        bit_Day_Number = dt.bit_Day_Number;
        bit_Hour_Number = dt.bit_Hour_Number;
        bit_Minute_Number = dt.bit_Minute_Number;
        bit_Second_Number = dt.bit_Second_Number;
        bit_Week = dt.bit_Week;
        //保存未绘制内容的背景副本
        bit_Background[0] = back.copy(Bitmap.Config.ARGB_8888, false);
        // The time is drawn into back itself; SetLastdrawing then frames it whenever its width
        // differs from the subarea width, which happens when an edge trims the area.
        dt.DrawContent(back, 10);
        SetLastdrawing(back);
    }

    /**
     * A display refresh is a full ReDraw, with the same side effects as getMaxWidth.
     */
    @Override
    public void DisplayDraw() {
        ReDraw();
    }

    @Override
    public int ContentNum() {
        return 0;
    }
}
