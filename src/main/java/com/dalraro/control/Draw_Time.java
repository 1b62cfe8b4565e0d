/*
 * Lays out and paints an LED date-and-clock display. RecalculatePosition reads the panel's
 * dateLineStyle, dateDateStyle, dateWeekStyle and dateTimeStyle from LedProject and decides which
 * LedContentElement fields are visible, how wide each one is and which row it sits in. It also
 * loads the matching unit, month and weekday bitmaps into static arrays and centers every row
 * through GetStartX. DrawBit then builds a background that holds the fixed unit glyphs and copies
 * the digit bitmaps, while DrawContent stamps the offset current time onto a bitmap digit by
 * digit. The bitmap fields are static, so the latest layout call decides what every instance
 * draws.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;
import com.dalraro.control.define.LedContentElement;
import com.dalraro.control.define.LedContentLineModel;
import com.dalraro.control.define.LedElementSizeModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each instance owns nine LedContentElement objects whose X, Y, visibility and widths are
 * rewritten by RecalculatePosition and read back by the drawing methods. The int coordinate fields
 * such as monthX or hourY are only stored and returned through their accessors. The layout and
 * drawing code here never reads them, so changing them moves nothing on the panel.
 */
public class Draw_Time {

    /**
     * Widest row in pixels found by GetStartX since RecalculatePosition last reset it to zero. A
     * row's width is the sum, over its visible elements, of content width plus unit width plus one
     * spacing pixel. The value only grows within one layout, so it ends as the widest single row.
     */
    protected int maxWidth;
    /**
     * Row arrangement that RecalculatePosition picks from the panel's dateLineStyle: 0 gives
     * Single, 1 gives Double, and any other value gives Three. The merge pass at the end of layout
     * can still use fewer rows when whole groups are hidden.
     */
    LedContentLineModel lineModel = LedContentLineModel.Single;
    private int lineMode;
    private int weekModel;//星期的风格
    private int dateModel;//日期模式
    private int timeModel;//时钟风格
    private boolean timeLagFlag;//时滞时间标记
    private int timeLagHour;//时滞 --- 时
    private int timeLagMinute;//时滞 --- 分
    private int timeLagSecond;//时滞 --- 秒
    private int drawableWidth;//绘字的可用宽度
    /**
     * RecalculatePosition takes every row's Y position from this height rather than from its own
     * height argument. It must therefore be set before layout. Otherwise the default 0 yields
     * negative gaps and rows drawn above the bitmap.
     */
    private int darwableHeight;//绘字的可用高度

    /**
     * DrawContent turns this into a sign that multiplies all three lag parts. Example: a lag of 1
     * h 30 min turns 10:00:00 into 11:30:00 with type 0, and into 08:30:00 with type 1.
     */
    private int timeJetType = 0;//走时 --- 0正走，其他倒走

    /**
     * Plain stored coordinates exposed only through getters and setters. The drawing methods
     * position glyphs from the element objects' own Location() and getX values instead.
     */
    private int monthX, monthY, monthW, monthH;
    private int dayX, dayY, dayW, dayH;
    private int yearX, yearY, yearW, yearH;
    private int weekX, weekY, weekW, weekH;
    private int hourX, hourY, minuteX, minuteY, secondX, secondY;
    private int zodiacW, zodiacH, zodiacX, zodiacY;

    /**
     * The nine elements carry each field's position, visibility, widths, font and color. GetStartX
     * writes their X, RecalculatePosition writes their Y and visibility, and DrawContent and
     * DrawBackImage read them back when painting.
     */
    private LedContentElement yearELement = new LedContentElement("年", "", false, "年", "2014", "年");//年
    private LedContentElement monthElement;//月
    private LedContentElement dayElement;//日
    private LedContentElement minuteElement;//分
    private LedContentElement secondElement;//秒
    private LedContentElement weekElement;//星期
    private LedContentElement zodiacElement;//星座
    private LedContentElement hourElement;//点
    private LedContentElement contentText;//内容

    /**
     * English three-letter month abbreviations, with index 0 for January, in the same order as the
     * 0-based Calendar.MONTH values.
     */
    public String[] monthName = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * Shared typeface that GetStringBmp applies to every string it renders. While it is null the
     * paint keeps its default typeface.
     */
    public static Typeface dateTypeface;
    /**
     * Ten digit bitmaps indexed by digit value. DrawContent and DrawBit index them directly, but
     * nothing in this class assigns the array, so it must already hold all ten digits before
     * either method runs.
     */
    public static Bitmap[] static_bit_Number;
    /**
     * Twelve month bitmaps indexed like Calendar.MONTH, with 0 for January. RecalculatePosition
     * writes slots 0 to 11 for each date style from 1 to 14 without creating the array, so the
     * array must already exist with twelve slots.
     */
    public static Bitmap[] static_bit_Month;
    /**
     * Seven weekday bitmaps with index 0 for Sunday, the mapping DrawContent derives from
     * Calendar.DAY_OF_WEEK. RecalculatePosition writes all seven slots for every nonzero week
     * style into an existing array.
     */
    public static Bitmap[] static_bit_Week;
    public static Bitmap[] static_bit_Background;

    /**
     * Single slot holding the background DrawBit renders: a panel-sized bitmap carrying only the
     * unit glyphs and the optional free text, without any digits.
     */
    public Bitmap[] bit_Background = new Bitmap[1];
    /**
     * Per-instance copies of the shared digit bitmaps that DrawBit makes, with slot i holding a
     * separate bitmap of digit i. Because they are copies, later changes to static_bit_Number do
     * not reach them.
     */
    public Bitmap[] bit_Year_Number = new Bitmap[10];
    /**
     * Twelve month copies, indexed like static_bit_Month.
     */
    public Bitmap[] bit_Month_Number = new Bitmap[12];
    public Bitmap[] bit_Day_Number = new Bitmap[10];

    public Bitmap[] bit_Hour_Number = new Bitmap[10];
    public Bitmap[] bit_Minute_Number = new Bitmap[10];
    public Bitmap[] bit_Second_Number = new Bitmap[10];

    /**
     * Seven weekday copies made by DrawBit, with Sunday first.
     */
    public Bitmap[] bit_Week = new Bitmap[7];
    /**
     * DrawBit fills slots 0 to 9 with GetStringBmp renderings of the digits 0 to 9.
     */
    public Bitmap[] bit_Zodiac = new Bitmap[12];

    /**
     * Unit glyphs that DrawBackImage paints just right of each field's digits. RecalculatePosition
     * swaps them for each style and uses a blank transparent bitmap where a style shows nothing
     * after a field, so drawing can proceed the same way in every style.
     */
    public static Bitmap static_yearUnit;
    public static Bitmap static_dayUnit;
    public static Bitmap static_hourUnit;
    public static Bitmap static_minuteUnit;
    public static Bitmap static_secondUnit;

    private boolean isFirstDraw = true;
    /**
     * Total width of the visible elements in the most recent GetStartX call that had a non-empty
     * list. getFactWidth returns it.
     */
    private int mFactWidth;
    /**
     * Gives every element its default labels, option lists, position and sizes.
     * RecalculatePosition later overwrites positions, visibility and most widths from the panel
     * styles, so these defaults mainly matter for code that reads the elements before the first
     * layout.
     */
    public Draw_Time() {
        yearELement.setX(3);
        yearELement.setY(0);
        // The options text holds eight '|'-separated groups, each a comma list of twelve month
        // labels. setContent then receives exactly the first group as its content.
        monthElement = new LedContentElement("", "01月,02月,03月,04月,05月,06月,07月,08月,09月,10月,11月,12月| 1月, 2月, 3月, 4月, 5月, 6月, 7月, 8月, 9月,10月,11月,12月|Jan,Feb,Mar,Apr,May,Jun,Jul,Aug,Sep,Oct,Nov,Dec| 1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12|01,02,03,04,05,06,07,08,09,10,11,12|01-,02-,03-,04-,05-,06-,07-,08-,09-,10-,11-,12-| 01/,02/,03/,04/,05/,06/,07/,08/,09/,10/,11/,12/| 1-, 2-, 3-, 4-, 5-, 6-, 7-, 8-, 9-,10-,11-,12-", false, "月", "12月", "");//月
        monthElement.setOptionsIndex(0);
        monthElement.setContent("01月,02月,03月,04月,05月,06月,07月,08月,09月,10月,11月,12月");
        monthElement.setX(43);
        monthElement.setY(0);
        // Day, hour, minute and second share one shape: two 14-pixel digits of content, a 13-pixel
        // unit, 13 pixels of height and short content "0".
        dayElement = new LedContentElement("日", "", false, "日", "12", "日");//日
        dayElement.setX(71);
        dayElement.setY(0);
        hourElement = new LedContentElement("点", "", false, "点", "12", "点");//点
        hourElement.setX(3);
        hourElement.setY(16);
        minuteElement = new LedContentElement("分", "", false, "分", "12", "分");//分
        minuteElement.setX(31);
        minuteElement.setY(16);
        secondElement = new LedContentElement("秒", "", false, "秒", "12", "秒");//秒
        secondElement.setX(59);
        secondElement.setY(16);
        // Four '|'-separated groups of seven weekday labels, each starting from Sunday. setContent
        // receives the first group, which matches the Sunday-first order DrawContent uses for week
        // bitmaps.
        weekElement = new LedContentElement("", "星期日,星期一,星期二,星期三,星期四,星期五,星期六|周日,周一,周二,周三,周四,周五,周六|Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Satday|Sun,Mon,Tue,Wed,Thur,Fri,Sat", false, "星期", "星期一", "");//星期
        weekElement.setContent("星期日,星期一,星期二,星期三,星期四,星期五,星期六");
        weekElement.setX(99);
        weekElement.setY(0);
        // Two parallel comma lists of twelve signs, local names and English names, joined with '|'
        // into one options string.
        String zodiacOption = "水瓶座,双鱼座,白羊座,金牛座,双子座,巨蟹座,狮子座,处女座,天秤座,天蝎座,射手座,魔羯座";
        String zodiacValue = "Aquarius,Pisces,Aries,Taurus,Gemini,Cancer,Leo,Virgo,Libra,Scorpio,Sagittarius,Capricorn";
        zodiacElement = new LedContentElement("", zodiacOption + "|" + zodiacValue, false, "星座", "双鱼座", "");//星座
        zodiacElement.setOptionsIndex(0);
        zodiacElement.setContent("水瓶座,双鱼座,白羊座,金牛座,双子座,巨蟹座,狮子座,处女座,天秤座,天蝎座,射手座,魔羯座");
        zodiacElement.setX(98);
        zodiacElement.setY(16);
        // The zodiac and free-text elements start hidden. RecalculatePosition hides contentText
        // again on every call and never touches zodiac visibility.
        zodiacElement.setVisible(false);
        contentText = new LedContentElement("", "", true, "内容", "2014", "内容");//内容
        contentText.setVisible(false);
        yearELement.setElementName("yearELement");
        // Default four-digit year sizing: 28 pixels of digits plus a 13-pixel unit glyph, 13
        // pixels high. GetStartX allots it 28 + 13 + 1 = 42 pixels.
        yearELement.setSizeModel(LedElementSizeModel.Other);
        yearELement.setNewContentWidth(28);
        yearELement.setNewUnitWidth(13);
        yearELement.setNewHeight(13);

        monthElement.setElementName("monthElement");
        monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
        // With unit width 0, GetStartX allots the month 27 + 0 + 1 = 28 pixels, and DrawBackImage
        // draws nothing after it.
        monthElement.setNewContentWidth(27);
        monthElement.setNewUnitWidth(0);
        monthElement.setNewHeight(13);

        dayElement.setElementName("dayElement");
        dayElement.setSizeModel(LedElementSizeModel.Other);
        dayElement.setShortContent("0");
        dayElement.setNewContentWidth(14);
        dayElement.setNewUnitWidth(13);
        dayElement.setNewHeight(13);

        hourElement.setElementName("hourElement");
        hourElement.setSizeModel(LedElementSizeModel.Other);
        hourElement.setShortContent("0");
        hourElement.setNewContentWidth(14);
        hourElement.setNewUnitWidth(13);
        hourElement.setNewHeight(13);

        minuteElement.setElementName("minuteElement");
        minuteElement.setSizeModel(LedElementSizeModel.Other);
        minuteElement.setShortContent("0");
        minuteElement.setNewContentWidth(14);
        minuteElement.setNewUnitWidth(13);
        minuteElement.setNewHeight(13);

        secondElement.setElementName("secondElement");
        secondElement.setSizeModel(LedElementSizeModel.Other);
        secondElement.setShortContent("0");
        secondElement.setNewContentWidth(14);
        secondElement.setNewUnitWidth(13);
        secondElement.setNewHeight(13);

        weekElement.setElementName("weekElement");
        weekElement.setSizeModel(LedElementSizeModel.FromSplitContent);
        // The default weekday slot is 39 + 0 + 1 = 40 pixels wide in GetStartX.
        weekElement.setNewContentWidth(39);
        weekElement.setNewUnitWidth(0);
        weekElement.setNewHeight(13);

        zodiacElement.setElementName("zodiacElement");
        zodiacElement.setSizeModel(LedElementSizeModel.FromSplitContent);


        contentText.setElementName("contentText");
        contentText.setSizeModel(LedElementSizeModel.FromContent);

        // The default clock shows hour and minute with the second hidden. RecalculatePosition
        // shows all three unless the time style is 0.
        hourElement.setVisible(true);
        hourElement.setContent("点");

        minuteElement.setVisible(true);
        minuteElement.setContent("分");

        secondElement.setVisible(false);
        secondElement.setContent("秒");
    }

    public LedContentLineModel getLineModel() {
        return lineModel;
    }

    public void setLineModel(LedContentLineModel lineModel) {
        this.lineModel = lineModel;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public LedContentElement getSecondElement() {
        return secondElement;
    }

    public LedContentElement getWeekElement() {
        return weekElement;
    }

    /**
     * Stored only. Layout centers rows with RecalculatePosition's width argument, not with this
     * value.
     */
    public int getDrawableWidth() {
        return drawableWidth;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    public int getDarwableHeight() {
        return darwableHeight;
    }

    public void setDarwableHeight(int darwableHeight) {
        this.darwableHeight = darwableHeight;
    }

    public boolean isTimeLagFlag() {
        return timeLagFlag;
    }

    public void setTimeLagFlag(boolean timeLagFlag) {
        this.timeLagFlag = timeLagFlag;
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

    /**
     * Replacing an element object drops the names and sizes the constructor gave the old one. The
     * next RecalculatePosition configures the new object, but its option lists and content stay as
     * the caller built them.
     */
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

    /**
     * Returns the same object as getMinuteElement. SecondElement and WeekElement likewise return
     * the same fields as getSecondElement and getWeekElement.
     */
    public LedContentElement MinuteElement() {
        return minuteElement;
    }

    public void setMinuteElement(LedContentElement minuteElement) {
        this.minuteElement = minuteElement;
    }

    public void setSecondElement(LedContentElement secondElement) {
        this.secondElement = secondElement;
    }

    public LedContentElement SecondElement() {
        return secondElement;
    }

    public LedContentElement ContentText() {
        return contentText;
    }

    public void setContentText(LedContentElement contentText) {
        this.contentText = contentText;
    }

    public void setWeekElement(LedContentElement weekElement) {
        this.weekElement = weekElement;
    }

    public LedContentElement WeekElement() {
        return weekElement;
    }

    /**
     * Names the eight element kinds. Within this class it is only stored in nowElement through its
     * accessors.
     */
    public enum LedClockElementType {
        Year,
        Month,
        Day,
        Hour,
        Minute,
        Second,
        Week,
        Zodiac;
    }

    /**
     * Rebuilds the whole layout from the shared panel styles in a fixed order. It resets
     * visibility, sets row Y values by line model, sizes the date elements and loads their
     * bitmaps, and then does the same for the weekday and the clock, each followed by a GetStartX
     * pass. A final merge groups the visible elements into rows and recenters them. The width
     * argument centers rows horizontally, while Y comes from getDarwableHeight().
     */
    public void RecalculatePosition(int width, int height, int fontSize) {
        contentText.setVisible(false);
        // Order of year, month and day in the date row. It stays "ymd" unless date style 5, 7, 11,
        // 12 or 13 switches it to "mdy", or style 14 switches it to "dmy".
        String dateOrder = "ymd";
        // Everything except the free text starts visible. The branches below hide whatever the
        // chosen line, date, week and time styles leave out.
        yearELement.setVisible(true);
        // Clears the shortened-year setting so that only date styles 2, 4, 8, 10 and 13, which
        // call setShortedTrue, end up with a shortened year.
        yearELement.setShortedFalse();
        monthElement.setVisible(true);
        dayElement.setVisible(true);
        weekElement.setVisible(true);
        hourElement.setVisible(true);
        minuteElement.setVisible(true);
        secondElement.setVisible(true);
        if (LedProject.getInstance().getPanel().dateLineStyle == 0) {
            //设置单排
            lineModel = LedContentLineModel.Single;
        } else if (LedProject.getInstance().getPanel().dateLineStyle == 1) {
            //设置双排
            lineModel = LedContentLineModel.Double;
        } else {
            //设置三排
            lineModel = LedContentLineModel.Three;
        }

        //Start年月日字符布局
        maxWidth = 0;
        ArrayList<LedContentElement> lceList = new ArrayList<LedContentElement>();
        monthElement.setNeedSpace(false);

        // The date and weekday are hidden here, but the date style branches re-show year, month
        // and day for styles 1 to 14, and any nonzero week style re-shows the weekday. The final
        // single row can therefore still hold all seven elements.
        if (lineModel == LedContentLineModel.Single) {
            //单排模式
            yearELement.setVisible(false);
            monthElement.setVisible(false);
            dayElement.setVisible(false);
            weekElement.setVisible(false);

            hourElement.setVisible(true);
            minuteElement.setVisible(true);
            secondElement.setVisible(true);

            //Y坐标
            int nowY = (getDarwableHeight() + 1 - 13) / 2;
            yearELement.setY(nowY);
            monthElement.setY(nowY);
            dayElement.setY(nowY);
            hourElement.setY(nowY);
            minuteElement.setY(nowY);
            secondElement.setY(nowY);
            weekElement.setY(nowY);
            zodiacElement.setY(nowY);
            contentText.setY(nowY);
        } else if (lineModel == LedContentLineModel.Double) {
            //双排模式
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);
            weekElement.setVisible(false);

            hourElement.setVisible(true);
            minuteElement.setVisible(true);
            secondElement.setVisible(true);

            //Y坐标
            int nowY = (height - 13) / 2;
            // Splits the leftover height into three equal gaps: above, between and below two
            // 13-pixel rows. Example: drawable height 32 gives space (32 - 26) / 3 = 2, so the
            // first row sits at Y 2 and the second at 2 * 2 + 13 = 17.
            int space = ((getDarwableHeight() - 13 * 2) / 3);
            yearELement.setY(space);
            monthElement.setY(space);
            dayElement.setY(space);
            hourElement.setY(space * 2 + 13);
            minuteElement.setY(space * 2 + 13);
            secondElement.setY(space * 2 + 13);
            weekElement.setY(space + 13);
            zodiacElement.setY(space + 13);
            contentText.setY(space + 13);

        } else {
            //三排模式
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);
            weekElement.setVisible(true);

            hourElement.setVisible(true);
            minuteElement.setVisible(true);
            secondElement.setVisible(true);

            // The division is done on ints before the float conversion, so space is already
            // truncated. Example: drawable height 48 gives (48 - 39) / 4 = 2, and after the extra
            // 2-pixel shift the rows land at Y 4, 19 and 34.
            float space = (getDarwableHeight() - 13 * 3) / 4;

            yearELement.setY((int) space + 2);
            monthElement.setY((int) space + 2);
            dayElement.setY((int) space + 2);
            weekElement.setY((int) (space * 2) + 13 + 2);
            hourElement.setY((int) (space * 3) + 13 * 2 + 2);
            minuteElement.setY((int) (space * 3) + 13 * 2 + 2);
            secondElement.setY((int) (space * 3) + 13 * 2 + 2);
        }

        //年月日样式
        if (LedProject.getInstance().getPanel().dateDateStyle == 0) {
            //不显示
            yearELement.setVisible(false);
            monthElement.setVisible(false);
            dayElement.setVisible(false);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 1) {
            //样式1
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);
            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            yearELement.setNewUnitWidth(13);
            yearELement.setNewHeight(13);
            // Style 1 uses a four-digit year with 13-pixel unit glyphs after both year and day.
            // The row is 42 + 28 + 28 = 98 pixels.
            static_yearUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_year);
            static_dayUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_day);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(27);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            // Each date style reloads all twelve month bitmaps from its own drawable set, with
            // index 0 for January. Bitmaps from an earlier style are simply replaced in the shared
            // array.
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(13);
            dayElement.setNewHeight(13);

        } else if (LedProject.getInstance().getPanel().dateDateStyle == 2) {
            //样式2

            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            // Like style 1 but with a shortened year whose content width halves to 14, making the
            // row 28 + 28 + 28 = 84 pixels.
            yearELement.setNewContentWidth(14);
            yearELement.setNewUnitWidth(13);
            yearELement.setNewHeight(13);
            static_yearUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_year);
            static_dayUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_day);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(27);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.month11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(13);
            dayElement.setNewHeight(13);
            yearELement.setShortedTrue();
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 3) {
            //样式3
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            // The year's 7-pixel unit slot holds a narrow separator glyph. The day gets unit width
            // 0 and a blank unit bitmap, so nothing follows it. The row is 36 + 23 + 15 = 74
            // pixels.
            yearELement.setNewUnitWidth(7);
            yearELement.setNewHeight(13);
            static_yearUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_xie);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(22);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(0);
            dayElement.setNewHeight(13);
            // A bitmap fresh from createBitmap is fully transparent, so DrawBackImage can draw it
            // like any unit glyph without marking the panel.
            static_dayUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 4) {
            //样式4
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(14);
            // Shortened year with the 7-pixel separator: 14 + 7 + 1 = 22 pixels, so the row totals
            // 22 + 23 + 15 = 60.
            yearELement.setNewUnitWidth(7);
            yearELement.setNewHeight(13);
            static_yearUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_xie);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(22);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(0);
            dayElement.setNewHeight(13);
            static_dayUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            yearELement.setShortedTrue();

        } else if (LedProject.getInstance().getPanel().dateDateStyle == 5) {
            //样式5
            dateOrder = "mdy";

            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(22);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_n11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(7);
            dayElement.setNewHeight(13);
            static_dayUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_gang);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 6) {
            //样式6
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            // The separator follows the year. The day keeps a 13-pixel unit slot filled by a blank
            // bitmap, so the row is 36 + 22 + 28 = 86 pixels, with empty space after the day.
            yearELement.setNewUnitWidth(7);
            yearELement.setNewHeight(13);
            static_yearUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_gang);
            static_dayUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(21);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(13);
            dayElement.setNewHeight(13);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 8) {
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(14);
            yearELement.setNewUnitWidth(7);
            yearELement.setNewHeight(13);
            yearELement.setShortedTrue();
            static_yearUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_gang);
            static_dayUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(21);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(13);
            dayElement.setNewHeight(13);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 7) {
            // Month-day-year with the separator after the day: month 22, day 14 + 7 + 1 = 22 and
            // year 29, for 73 pixels.
            dateOrder = "mdy";
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            static_dayUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_gang);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(21);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_g11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(7);
            dayElement.setNewHeight(13);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 9) {
            //样式9
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            // No unit glyphs at all and a narrower 14-pixel month set, so the row is 29 + 15 + 15
            // = 59 pixels with the fields packed edge to edge, apart from the one spacing pixel.
            yearELement.setNewContentWidth(28);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            static_dayUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(14);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none11);
            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(0);
            dayElement.setNewHeight(13);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 10) {
            //样式10
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            // Style 9 with a shortened year: 15 + 15 + 15 = 45 pixels.
            yearELement.setNewContentWidth(14);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            yearELement.setShortedTrue();
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            static_dayUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(14);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none11);
            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(0);
            dayElement.setNewHeight(13);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 11) {
            //样式11
            dateOrder = "mdy";
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            static_dayUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(14);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_none11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(0);
            dayElement.setNewHeight(13);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 12) {
            //样式12
            dateOrder = "mdy";
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // The blank day unit is 7 pixels wide, matching the day's unit width of 7, and draws
            // nothing.
            static_dayUnit = Bitmap.createBitmap(7, 1, Bitmap.Config.ARGB_8888);

            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(28);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e11);

            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(7);
            dayElement.setNewHeight(13);

        } else if (LedProject.getInstance().getPanel().dateDateStyle == 13) {
            //样式13
            dateOrder = "mdy";
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(14);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            yearELement.setShortedTrue();
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            static_dayUnit = Bitmap.createBitmap(7, 1, Bitmap.Config.ARGB_8888);
            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(28);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e11);
            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(7);
            dayElement.setNewHeight(13);
        } else if (LedProject.getInstance().getPanel().dateDateStyle == 14) {
            //样式14
            dateOrder = "dmy";
            yearELement.setVisible(true);
            monthElement.setVisible(true);
            dayElement.setVisible(true);

            yearELement.setElementName("yearELement");
            yearELement.setSizeModel(LedElementSizeModel.Other);
            yearELement.setNewContentWidth(28);
            yearELement.setNewUnitWidth(0);
            yearELement.setNewHeight(13);
            static_yearUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            static_dayUnit = Bitmap.createBitmap(7, 1, Bitmap.Config.ARGB_8888);
            monthElement.setElementName("monthElement");
            monthElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            monthElement.setNewContentWidth(28);
            monthElement.setNewUnitWidth(0);
            monthElement.setNewHeight(13);
            static_bit_Month[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e00);
            static_bit_Month[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e01);
            static_bit_Month[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e02);
            static_bit_Month[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e03);
            static_bit_Month[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e04);
            static_bit_Month[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e05);
            static_bit_Month[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e06);
            static_bit_Month[7] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e07);
            static_bit_Month[8] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e08);
            static_bit_Month[9] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e09);
            static_bit_Month[10] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e10);
            static_bit_Month[11] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_month_e11);
            dayElement.setElementName("dayElement");
            dayElement.setSizeModel(LedElementSizeModel.Other);
            dayElement.setShortContent("0");
            dayElement.setNewContentWidth(14);
            dayElement.setNewUnitWidth(7);
            dayElement.setNewHeight(13);
        }
        // First centering pass over the date row. Every visible element is later placed again by
        // the final row pass, so the X values set here are replaced, and the lasting effect of
        // this pass and the weekday and clock passes is raising maxWidth.
        lceList.add(yearELement);
        lceList.add(monthElement);
        lceList.add(dayElement);
        GetStartX(lceList, width);
        lceList.clear();
        //End年月日字符布局

        //Start星期字符布局
        if (LedProject.getInstance().getPanel().dateWeekStyle == 0) {
            weekElement.setVisible(false);
        } else if (LedProject.getInstance().getPanel().dateWeekStyle == 1) {
            //样式1
            static_bit_Week[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week00);
            static_bit_Week[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week01);
            static_bit_Week[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week02);
            static_bit_Week[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week03);
            static_bit_Week[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week04);
            static_bit_Week[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week05);
            static_bit_Week[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week06);

            weekElement.setElementName("weekElement");
            weekElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            // Weekday content widths per style are 39, 28, 63 and 26 pixels, all with no unit, so
            // GetStartX allots one pixel more in each case.
            weekElement.setNewContentWidth(39);
            weekElement.setNewUnitWidth(0);
            weekElement.setNewHeight(13);
            weekElement.setVisible(true);
        } else if (LedProject.getInstance().getPanel().dateWeekStyle == 2) {
            //样式2
            static_bit_Week[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_abb00);
            static_bit_Week[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_abb01);
            static_bit_Week[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_abb02);
            static_bit_Week[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_abb03);
            static_bit_Week[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_abb04);
            static_bit_Week[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_abb05);
            static_bit_Week[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_abb06);

            weekElement.setElementName("weekElement");
            weekElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            weekElement.setNewContentWidth(28);
            weekElement.setNewUnitWidth(0);
            weekElement.setNewHeight(13);
            weekElement.setVisible(true);
        } else if (LedProject.getInstance().getPanel().dateWeekStyle == 3) {
            //样式3
            static_bit_Week[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_full00);
            static_bit_Week[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_full01);
            static_bit_Week[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_full02);
            static_bit_Week[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_full03);
            static_bit_Week[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_full04);
            static_bit_Week[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_full05);
            static_bit_Week[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.week_en_full06);

            weekElement.setElementName("weekElement");
            weekElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            weekElement.setNewContentWidth(63);
            weekElement.setNewUnitWidth(0);
            weekElement.setNewHeight(13);
            weekElement.setVisible(true);
        } else {
            static_bit_Week[0] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra00);
            static_bit_Week[1] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra01);
            static_bit_Week[2] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra02);
            static_bit_Week[3] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra03);
            static_bit_Week[4] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra04);
            static_bit_Week[5] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra05);
            static_bit_Week[6] = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra06);

            weekElement.setElementName("weekElement");
            weekElement.setSizeModel(LedElementSizeModel.FromSplitContent);
            weekElement.setNewContentWidth(26);
            weekElement.setNewUnitWidth(0);
            weekElement.setNewHeight(13);

            weekElement.setVisible(true);
        }
        // Weekday alone forms one row, centered the same way as the date row.
        lceList.add(weekElement);
        GetStartX(lceList, width);
        lceList.clear();
        //End星期字符布局

        //Start时钟字符布局
        if (LedProject.getInstance().getPanel().dateTimeStyle == 0) {
            //不显示
            secondElement.setVisible(false);
            minuteElement.setVisible(false);
            hourElement.setVisible(false);
        } else if (LedProject.getInstance().getPanel().dateTimeStyle == 1) {
            //样式1
            hourElement.setElementName("hourElement");
            hourElement.setSizeModel(LedElementSizeModel.Other);
            hourElement.setShortContent("0");
            // Style 1 clock row: three elements of 14 + 13 + 1 = 28 pixels, 84 in all. Centered in
            // width 128, it starts at 22, so minute lands at 50 and second at 78.
            hourElement.setNewContentWidth(14);
            hourElement.setNewUnitWidth(13);
            hourElement.setNewHeight(13);

            minuteElement.setElementName("minuteElement");
            minuteElement.setSizeModel(LedElementSizeModel.Other);
            minuteElement.setShortContent("0");
            minuteElement.setNewContentWidth(14);
            minuteElement.setNewUnitWidth(13);
            minuteElement.setNewHeight(13);

            secondElement.setElementName("secondElement");
            secondElement.setSizeModel(LedElementSizeModel.Other);
            secondElement.setShortContent("0");
            secondElement.setNewContentWidth(14);
            secondElement.setNewUnitWidth(13);
            secondElement.setNewHeight(13);
            secondElement.setVisible(true);
            minuteElement.setVisible(true);
            hourElement.setVisible(true);
            static_hourUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_hour);
            static_minuteUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_minute);
            static_secondUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_second);

        } else if (LedProject.getInstance().getPanel().dateTimeStyle == 2) {
            //样式2
            hourElement.setElementName("hourElement");
            hourElement.setSizeModel(LedElementSizeModel.Other);
            hourElement.setShortContent("0");
            hourElement.setNewContentWidth(14);
            // The same separator glyph serves hour and minute, and the second has unit width 0, so
            // the row is 22 + 22 + 15 = 59 pixels.
            hourElement.setNewUnitWidth(7);
            hourElement.setNewHeight(13);

            minuteElement.setElementName("minuteElement");
            minuteElement.setSizeModel(LedElementSizeModel.Other);
            minuteElement.setShortContent("0");
            minuteElement.setNewContentWidth(14);
            minuteElement.setNewUnitWidth(7);
            minuteElement.setNewHeight(13);

            secondElement.setElementName("secondElement");
            secondElement.setSizeModel(LedElementSizeModel.Other);
            secondElement.setShortContent("0");
            secondElement.setNewContentWidth(14);
            secondElement.setNewUnitWidth(0);
            secondElement.setNewHeight(13);
            secondElement.setVisible(true);
            minuteElement.setVisible(true);
            hourElement.setVisible(true);
            static_hourUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_mao);
            static_minuteUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_mao);
            static_secondUnit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            //样式3
            hourElement.setElementName("hourElement");
            hourElement.setSizeModel(LedElementSizeModel.Other);
            hourElement.setShortContent("0");
            hourElement.setNewContentWidth(14);
            hourElement.setNewUnitWidth(13);
            hourElement.setNewHeight(13);

            minuteElement.setElementName("minuteElement");
            minuteElement.setSizeModel(LedElementSizeModel.Other);
            minuteElement.setShortContent("0");
            minuteElement.setNewContentWidth(14);
            minuteElement.setNewUnitWidth(13);
            minuteElement.setNewHeight(13);

            secondElement.setElementName("secondElement");
            secondElement.setSizeModel(LedElementSizeModel.Other);
            secondElement.setShortContent("0");
            secondElement.setNewContentWidth(14);
            secondElement.setNewUnitWidth(13);
            secondElement.setNewHeight(13);

            secondElement.setVisible(true);
            minuteElement.setVisible(true);
            hourElement.setVisible(true);

            static_hourUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.bit_weektra07);
            static_minuteUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_minute);
            static_secondUnit = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(), R.drawable.unit_second);
        }

        lceList.clear();
        lceList.add(hourElement);
        lceList.add(minuteElement);
        lceList.add(secondElement);
        // The clock elements stay in lceList after this pass. The single-row branch clears the
        // list before refilling it, and the multi-row branch builds new lists.
        GetStartX(lceList, width);

        //End时钟字符布局

        //单排合并
        if (LedProject.getInstance().getPanel().dateLineStyle == 0) {
            //单排
            lceList.clear();
            lceList.add(yearELement);
            lceList.add(monthElement);
            lceList.add(dayElement);
            lceList.add(weekElement);
            lceList.add(hourElement);
            lceList.add(minuteElement);
            lceList.add(secondElement);
            GetStartX(lceList, width);
        } else {
            //双排与三排
            ArrayList<LedContentElement> lceList1 = new ArrayList<LedContentElement>();
            ArrayList<LedContentElement> lceList2 = new ArrayList<LedContentElement>();
            ArrayList<LedContentElement> lceList3 = new ArrayList<LedContentElement>();
            // With the date hidden, the weekday, if shown, moves up to the first row and the clock
            // follows it. With neither the weekday nor the clock shown, every list stays empty.
            if (LedProject.getInstance().getPanel().dateDateStyle == 0) {
                if (LedProject.getInstance().getPanel().dateWeekStyle == 0) {
                    //不显示星期
                    if (LedProject.getInstance().getPanel().dateTimeStyle != 0) {
                        lceList1.add(hourElement);
                        lceList1.add(minuteElement);
                        lceList1.add(secondElement);
                    }
                } else {
                    //显示星期
                    lceList1.add(weekElement);
                    if (LedProject.getInstance().getPanel().dateTimeStyle != 0) {
                        lceList2.add(hourElement);
                        lceList2.add(minuteElement);
                        lceList2.add(secondElement);
                    }
                }
            } else {
                // Appends year, month and day to the empty first list in dateOrder and returns
                // that same list.
                lceList1 = getDateList(lceList1, dateOrder);
                if (LedProject.getInstance().getPanel().dateWeekStyle == 0) {
                    //不显示星期
                    if (LedProject.getInstance().getPanel().dateTimeStyle != 0) {
                        lceList2.add(hourElement);
                        lceList2.add(minuteElement);
                        lceList2.add(secondElement);
                    }
                } else {
                    //显示星期
                    lceList2.add(weekElement);
                    if (LedProject.getInstance().getPanel().dateTimeStyle != 0) {
                        lceList3.add(hourElement);
                        lceList3.add(minuteElement);
                        lceList3.add(secondElement);
                    }
                }
            }

            //双排居中Y轴
            if (lceList2.size() == 0 && lceList3.size() == 0) {
                //只有一排时垂直居中
                int nowY = (getDarwableHeight() + 1 - 13) / 2;
                for (int i = 0; i < lceList1.size(); i++) {
                    lceList1.get(i).setY(nowY);
                }
            } else if (lceList3.size() == 0) {
                //两排
                int nowY = (height - 13) / 2;
                // These direct assignments to the date and clock elements are overwritten by the
                // loops below for every element that sits in a row, so only hidden elements keep
                // them.
                int space = ((getDarwableHeight() - 13 * 2) / 3);
                yearELement.setY(space);
                monthElement.setY(space);
                dayElement.setY(space);
                hourElement.setY(space * 2 + 13);
                minuteElement.setY(space * 2 + 13);
                secondElement.setY(space * 2 + 13);
                for (int i = 0; i < lceList1.size(); i++) {
                    lceList1.get(i).setY(space);
                }
                for (int i = 0; i < lceList2.size(); i++) {
                    lceList2.get(i).setY(space * 2 + 13);
                }

            } else {
                // Same four-gap split as three-row mode. The division truncates before the
                // conversion to float.
                float space = (getDarwableHeight() - 13 * 3) / 4;
                yearELement.setY((int) space + 2);
                monthElement.setY((int) space + 2);
                dayElement.setY((int) space + 2);
                weekElement.setY((int) (space * 2) + 13 + 2);
                hourElement.setY((int) (space * 3) + 13 * 2 + 2);
                minuteElement.setY((int) (space * 3) + 13 * 2 + 2);
                secondElement.setY((int) (space * 3) + 13 * 2 + 2);

                for (int i = 0; i < lceList1.size(); i++) {
                    lceList1.get(i).setY((int) space + 2);
                }
                for (int i = 0; i < lceList2.size(); i++) {
                    lceList2.get(i).setY((int) (space * 2) + 13 + 2);
                }
                for (int i = 0; i < lceList3.size(); i++) {
                    lceList3.get(i).setY((int) (space * 3) + 13 * 2 + 2);
                }
            }

            // Each row is centered on its own, and GetStartX returns at once for an empty list.
            // With three rows, maxWidth ends as the widest of them.
            GetStartX(lceList1, width);
            GetStartX(lceList2, width);
            GetStartX(lceList3, width);
        }
        //End 排列完成
    }

    /**
     * 取出一排日期数据
     *
     * @param pList      顺序的List
     * @param pYearOrder 年月日的顺序（ymd、mdy，其他为dmy）
     * @return 从新排序后的List
     */
    public ArrayList<LedContentElement> getDateList(ArrayList<LedContentElement> pList, String pYearOrder) {
        // Appends to pList rather than replacing its contents, so any elements already in the list
        // stay ahead of the date fields.
        if (pYearOrder.equals("ymd")) {
            pList.add(yearELement);
            pList.add(monthElement);
            pList.add(dayElement);
        } else if (pYearOrder.equals("mdy")) {
            pList.add(monthElement);
            pList.add(dayElement);
            pList.add(yearELement);
        } else {
            pList.add(dayElement);
            pList.add(monthElement);
            pList.add(yearELement);
        }
        return pList;
    }

    public LedContentElement getMinuteElement() {
        return minuteElement;
    }

    /**
     * 计算居中后的横坐标
     *
     * @param pList     要排列的元素
     * @param pAllWidth 可用总宽度
     */
    private void GetStartX(ArrayList<LedContentElement> pList, int pAllWidth) {
        // An empty list leaves mFactWidth and maxWidth exactly as the previous call left them.
        if (pList.size() == 0) {
            return;
        }

        // sizeList holds widths only for visible elements, so the placement loop keeps its own
        // index that advances only on visible ones, in step with this list.
        ArrayList<Integer> sizeList = new ArrayList<Integer>();
        mFactWidth = 0;
        for (int k = 0; k < pList.size(); k++) {
            LedContentElement ele = pList.get(k);
            if (ele.isVisible()) {
                // Each visible element takes its content width, its unit width and one pixel of
                // spacing after it.
                int tmpWidth = (ele.getNewContentWidth() + ele.getNewUnitWidth() + 1);
                sizeList.add(tmpWidth);
                mFactWidth += tmpWidth;
            }
        }

        if (mFactWidth > maxWidth) {
            maxWidth = mFactWidth;
        }

        // Integer division truncates, so an odd leftover pixel goes to the right side. A row wider
        // than pAllWidth gets a negative start. Example: 84 pixels in 129 gives (129 - 84) / 2 =
        // 22, leaving 23 on the right.
        int startX = (pAllWidth - mFactWidth) / 2;
        int nowWidthInde = 0;
        for (int i = 0; i < pList.size(); i++) {
            LedContentElement ele = pList.get(i);
            if (ele.isVisible()) {
                // Elements sit edge to edge, each starting where the previous one's allotted width
                // ends. Hidden elements keep whatever X they had.
                ele.setX(startX);
                startX += sizeList.get(nowWidthInde);
                nowWidthInde++;
            }
        }
    }

    public void DisplayDraw() {

    }

    /**
     * Renders the current wall-clock seconds as text at the second element's position, without
     * applying the time lag. On each call it also refills bit_Second_Number with text-rendered
     * digits 0 to 9. When the second element is hidden nothing is drawn. pBit itself is returned.
     */
    public Bitmap DisplayDraw_Apart(Bitmap pBit, int fontSize) {
        Date now = new Date();

        Canvas canvas = new Canvas(pBit);

        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.RED);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);

        canvas.save();

        //秒数-----处理
        if (secondElement.isVisible()) {
            // Seconds come from Date.getSeconds without zero padding, so 5 seconds renders as "5"
            // and takes only one digit's width.
            Bitmap valueSize = GetStringBmp(Integer.toString(now.getSeconds()), fontSize, hourElement.Font(), hourElement.getColor());

            for (int i = 0; i < 10; i++) {
                bit_Second_Number[i] = GetStringBmp(Integer.toString(i), fontSize, secondElement.Font(), secondElement.getColor());
            }
            canvas.drawBitmap(valueSize, secondElement.Location().x, secondElement.Location().y, paint);
        }
        return pBit;
    }

    /**
     * Paints every visible date and time field of the offset current time onto pBit from digit,
     * month and weekday bitmaps. Units and separators are not drawn here, since DrawBackImage puts
     * them into the background. Each field starts at its element position, and each further digit
     * steps right by one digit bitmap's width.
     */
    public Bitmap DrawContent(Bitmap pBit, int fontSize) {
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        // jetType is +1 when timeJetType is 0 and -1 for any other value, and it multiplies each
        // lag part.
        int jetType = (timeJetType == 0) ? 1 : -1;

        // Calendar.add carries overflow into larger fields, so a lag that crosses midnight also
        // moves the drawn day, month, weekday and year. Example: 23:50 plus 20 minutes becomes
        // 00:10 of the next day.
        c.add(Calendar.HOUR_OF_DAY, timeLagHour * jetType);
        c.add(Calendar.MINUTE, timeLagMinute * jetType);
        c.add(Calendar.SECOND, timeLagSecond * jetType);

        DecimalFormat df = new DecimalFormat("00");

        Paint paint = new Paint();
        paint.setAntiAlias(true);	// 设置画笔的锯齿效果
        paint.setColor(Color.RED);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);


        Canvas canvas = new Canvas(pBit);

        canvas.save();

        int ones, tens, hundreds, thousands;
        //年------处理
        if (yearELement.isVisible()) {
            // Example: 2024 gives ones 4, tens 2, hundreds 0 and thousands 2. thousands has no
            // modulo, so it stays a valid index into the ten digit bitmaps only for years below
            // 10000.
            ones = c.get(Calendar.YEAR) % 10;//年第4位

            tens = (c.get(Calendar.YEAR) / 10) % 10;//年第3位

            hundreds = c.get(Calendar.YEAR) / 100 % 10;//年第2位

            thousands = c.get(Calendar.YEAR) / 1000;//年第1位
            // The abbreviated form draws only tens and ones, so 2024 shows as "24". The second
            // digit is offset by the width of the thousands digit's bitmap.
            if (yearELement.getAbb()) {
                canvas.drawBitmap(static_bit_Number[tens], yearELement.Location().x, yearELement.Location().y, paint);
                canvas.drawBitmap(static_bit_Number[ones], yearELement.Location().x + static_bit_Number[thousands].getWidth(), yearELement.Location().y, paint);
            } else {
                // The four digits sit at x, x + w, x + 2w and x + 3w, where w is the width of the
                // thousands digit bitmap. This spacing relies on all digit bitmaps sharing one
                // width.
                canvas.drawBitmap(static_bit_Number[thousands], yearELement.Location().x, yearELement.Location().y, paint);
                canvas.drawBitmap(static_bit_Number[hundreds], yearELement.Location().x + static_bit_Number[thousands].getWidth(), yearELement.Location().y, paint);
                canvas.drawBitmap(static_bit_Number[tens], yearELement.Location().x + (static_bit_Number[thousands].getWidth() * 2), yearELement.Location().y, paint);
                canvas.drawBitmap(static_bit_Number[ones], yearELement.Location().x + (static_bit_Number[thousands].getWidth() * 3), yearELement.Location().y, paint);
            }
        }


        if (monthElement.isVisible()) {
            // Calendar.MONTH is 0-based, which matches slot 0 for January in static_bit_Month. A
            // single bitmap draws the whole month.
            int x = monthElement.getX();
            canvas.drawBitmap(static_bit_Month[(c.get(Calendar.MONTH))], x, monthElement.Location().y, paint);
        }


        if (dayElement.isVisible()) {
            // Days 1 to 9 give tens 0, so a leading zero is drawn. For example, day 7 draws the
            // digits 0 and 7.
            ones = c.get(Calendar.DAY_OF_MONTH) % 10;
            tens = c.get(Calendar.DAY_OF_MONTH) / 10;
            canvas.drawBitmap(static_bit_Number[tens], dayElement.Location().x, dayElement.Location().y, paint);
            canvas.drawBitmap(static_bit_Number[ones], dayElement.Location().x + static_bit_Number[ones].getWidth(), dayElement.Location().y, paint);
        }

        if (weekElement.isVisible()) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so wk runs from 0 to 6 and indexes the
            // Sunday-first weekday bitmaps.
            int wk = (c.get(Calendar.DAY_OF_WEEK)) - 1;
            canvas.drawBitmap(static_bit_Week[wk], weekElement.Location().x, weekElement.Location().y, paint);
        }

        String hourStr = df.format(c.get(Calendar.HOUR_OF_DAY));
        if (hourElement.isVisible()) {
            // HOUR_OF_DAY is 0 to 23, so the clock is 24-hour with a leading zero. Example: 9
            // o'clock draws 0 and 9, and 17 draws 1 and 7.
            int hourOnes = c.get(Calendar.HOUR_OF_DAY) % 10;
            int hourTens = c.get(Calendar.HOUR_OF_DAY) / 10;

            canvas.drawBitmap(static_bit_Number[hourTens], hourElement.Location().x, hourElement.Location().y, paint);
            canvas.drawBitmap(static_bit_Number[hourOnes], hourElement.Location().x + static_bit_Number[hourTens].getWidth(), hourElement.Location().y, paint);
        }

        if (minuteElement.isVisible()) {
            // Minutes are 0 to 59 and split the same way, so 5 past the hour draws 0 and 5.
            int minuteOnes = c.get(Calendar.MINUTE) % 10;
            int minuteTens = c.get(Calendar.MINUTE) / 10;

            canvas.drawBitmap(static_bit_Number[minuteTens], minuteElement.Location().x, minuteElement.Location().y, paint);
            canvas.drawBitmap(static_bit_Number[minuteOnes], minuteElement.Location().x + static_bit_Number[minuteTens].getWidth(), minuteElement.Location().y, paint);
        }

        //秒数-----处理
        if (secondElement.isVisible()) {
            // Seconds split the same way as minutes. The tens digit is at most 5.
            int secondOnes = c.get(Calendar.SECOND) % 10;
            int secondTens = c.get(Calendar.SECOND) / 10;

            canvas.drawBitmap(static_bit_Number[secondTens], secondElement.Location().x, secondElement.Location().y, paint);
            canvas.drawBitmap(static_bit_Number[secondOnes], secondElement.Location().x + static_bit_Number[secondTens].getWidth(), secondElement.Location().y, paint);
        }

        // Pairs with the earlier save, leaving the canvas state as it was before the fields were
        // drawn.
        canvas.restore();

        return pBit;
    }

    /**
     * Builds this instance's bitmaps for the current layout. It renders a width × height
     * background with unit glyphs through DrawBackImage, then copies the shared digit, month and
     * weekday bitmaps into the per-field arrays. RecalculatePosition must run first to place
     * elements and load unit bitmaps, and static_bit_Number must already hold ten digits.
     */
    public void DrawBit(int width, int height, int fontSize) {
        Bitmap bitBack = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitBack = DrawBackImage(bitBack, fontSize);
        bit_Background[0] = bitBack;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        //年
        for (int i = 0; i < 10; i++) {
            // Source and destination rectangles both match the source size, so drawBitmap copies
            // the pixels 1:1 into a new, independent bitmap.
            Bitmap b = Bitmap.createBitmap(static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            Rect resRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            Rect desRect = new Rect(0, 0, static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight());
            can.drawBitmap(static_bit_Number[i], resRect, desRect, paint);

            bit_Year_Number[i] = b;
        }

        //月
        for (int i = 0; i < 12; i++) {
            // Month copies follow the twelve bitmaps of the date style loaded by the last layout.
            Bitmap b = Bitmap.createBitmap(static_bit_Month[i].getWidth(), static_bit_Month[i].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            Rect resRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            Rect desRect = new Rect(0, 0, static_bit_Month[i].getWidth(), static_bit_Month[i].getHeight());
            can.drawBitmap(static_bit_Month[i], resRect, desRect, paint);

            bit_Month_Number[i] = b;
        }

        //日
        for (int i = 0; i < 10; i++) {
            Bitmap b = Bitmap.createBitmap(static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            Rect resRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            Rect desRect = new Rect(0, 0, static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight());
            can.drawBitmap(static_bit_Number[i], resRect, desRect, paint);

            bit_Day_Number[i] = b;
        }

        //时
        for (int i = 0; i < 10; i++) {
            Bitmap b = Bitmap.createBitmap(static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            Rect resRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            Rect desRect = new Rect(0, 0, static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight());
            can.drawBitmap(static_bit_Number[i], resRect, desRect, paint);

            bit_Hour_Number[i] = b;
        }

        //分
        for (int i = 0; i < 10; i++) {
            Bitmap b = Bitmap.createBitmap(static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            Rect resRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            Rect desRect = new Rect(0, 0, static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight());
            can.drawBitmap(static_bit_Number[i], resRect, desRect, paint);

            bit_Minute_Number[i] = b;
        }

        //秒
        for (int i = 0; i < 10; i++) {
            Bitmap b = Bitmap.createBitmap(static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            Rect resRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            Rect desRect = new Rect(0, 0, static_bit_Number[i].getWidth(), static_bit_Number[i].getHeight());
            can.drawBitmap(static_bit_Number[i], resRect, desRect, paint);

            bit_Second_Number[i] = b;
        }

        //星期
        for (int i = 0; i < 7; i++) {
            // Weekday copies follow the week style loaded by the last layout, with Sunday in slot
            // 0.
            Bitmap b = Bitmap.createBitmap(static_bit_Week[i].getWidth(), static_bit_Week[i].getHeight(), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(b);
            Rect resRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            Rect desRect = new Rect(0, 0, static_bit_Week[i].getWidth(), static_bit_Week[i].getHeight());
            can.drawBitmap(static_bit_Week[i], resRect, desRect, paint);

            bit_Week[i] = b;
        }

        //星座
        String zodiacValue = zodiacElement.getContent();
        String[] zodiacs = zodiacValue.split(",");
        // Fills bit_Zodiac slots 0 to 9 with GetStringBmp renderings of the digits 0 to 9.
        for (int i = 0; i < 10; i++) {
            bit_Zodiac[i] = GetStringBmp(String.valueOf(i), fontSize, zodiacElement.Font(), zodiacElement.getColor());
        }
    }

    /**
     * Returns new bitmaps, all scaled to the widest width in the input while each keeps its own
     * height, so narrower glyphs are stretched horizontally with filtering. Example: widths 5, 7
     * and 6 all become 7. An empty input returns an empty array.
     */
    private Bitmap[] RepairBitmap(Bitmap[] bitmaplst, int w, int h, int y) {
        Bitmap[] newBitmapArray = new Bitmap[bitmaplst.length];
        if (bitmaplst.length > 0) {
            // Starts from the first width and keeps the maximum over the rest.
            int pixWidth = bitmaplst[0].getWidth();
            for (int k = 0; k < bitmaplst.length; k++) {
                int eW = bitmaplst[k].getWidth();
                if (eW > pixWidth) {
                    pixWidth = eW;
                }
            }

            for (int n = 0; n < bitmaplst.length; n++) {
                Bitmap bmp = bitmaplst[n];
                Bitmap newBit = Bitmap.createScaledBitmap(bmp, pixWidth, bmp.getHeight(), true);
                newBitmapArray[n] = newBit;
            }
        }
        return newBitmapArray;
    }

    /**
     * Draws the fixed parts of the display onto pBit: each visible field's unit glyph just right
     * of its content width, plus the free-text element when it is visible and non-empty. The unit
     * bitmaps are the statics RecalculatePosition last loaded. Example: a year at X 15 with
     * content width 28 gets its unit glyph at X 43.
     */
    public Bitmap DrawBackImage(Bitmap pBit, int fontSize) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.RED);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);

        Canvas canvas = new Canvas(pBit);

        if (yearELement.isVisible()) {
            canvas.drawBitmap(static_yearUnit, yearELement.Location().x + yearELement.getNewContentWidth(), yearELement.Location().y, paint);
        }


        // The month draws no unit here, which matches its unit width of 0 in every date style.
        if (monthElement.isVisible()) {
        }


        if (dayElement.isVisible()) {
            canvas.drawBitmap(static_dayUnit, dayElement.Location().x + dayElement.getNewContentWidth(), dayElement.Location().y, paint);
        }


        if (hourElement.isVisible()) {
            canvas.drawBitmap(static_hourUnit, hourElement.Location().x + hourElement.getNewContentWidth(), hourElement.Location().y, paint);
        }


        if (minuteElement.isVisible()) {
            canvas.drawBitmap(static_minuteUnit, minuteElement.Location().x + minuteElement.getNewContentWidth(), minuteElement.Location().y, paint);
        }


        if (secondElement.isVisible()) {
            canvas.drawBitmap(static_secondUnit, secondElement.Location().x + secondElement.getNewContentWidth(), hourElement.Location().y, paint);
        }
        // The length check keeps an empty string from reaching GetStringBmp, which would need a
        // zero-width bitmap.
        if (
                contentText.isVisible() & contentText.getContent().length() > 0) {
            Bitmap tempContent = GetStringBmp(contentText.getContent(), fontSize, contentText.Font(), contentText.getColor());
            if (tempContent != null) {
                // The text is placed one pixel right of the element's X, at its Y.
                canvas.drawBitmap(tempContent, contentText.getX() + 1, contentText.getY(), paint);
            }
        }

        return pBit;
    }

    public LedContentElement getZodiacElement() {
        return zodiacElement;
    }

    public void setZodiacElement(LedContentElement zodiacElement) {
        this.zodiacElement = zodiacElement;
    }

    public LedClockElementType getNowElement() {
        return nowElement;
    }

    public void setNowElement(LedClockElementType nowElement) {
        this.nowElement = nowElement;
    }

    private LedClockElementType nowElement;

    /**
     * Renders pStr into a bitmap cut to its measured text bounds, using text size 16, dateTypeface
     * and red paint. The bitmap is exactly bounds.width() by bounds.height(), tight around the
     * glyph ink. An empty or blank string measures zero, and Bitmap.createBitmap rejects a zero
     * size.
     */
    public Bitmap GetStringBmp(String pStr, int fontSize, Typeface pFont, int pColor) {
        Paint p = new Paint();
        p.setTextSize(16);
        p.setTypeface(dateTypeface);//设置字体

        //计算宽高
        Rect bounds = new Rect();
        p.getTextBounds(pStr, 0, pStr.length(), bounds);
        int w = bounds.width();
        int h = bounds.height();

        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(bm);

        p.setColor(Color.RED);
        Paint.FontMetrics fm = p.getFontMetrics();

        // The baseline is at h + top - ascent. Font metrics put top at or above ascent, so that
        // term is zero or negative and lifts the baseline to h or higher.
        can.drawText(pStr, 0, h + fm.top - fm.ascent, p);
        can.save();
        return bm;
    }

    /**
     * Width in whole pixels of ch at fontSize with the default typeface. The float from
     * measureText is truncated, so 6.8 becomes 6.
     */
    public int getCharWidth(int fontSize, String ch) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        int width = (int) paint.measureText(ch, 0, ch.length());
        return width;
    }

    /**
     * ascent is negative, so descent - ascent is the full glyph height without leading. ceil
     * rounds a fractional height up, so 12.2 becomes 13.
     */
    public int getFontHeight(int fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Width from the most recent GetStartX call with a non-empty list. After RecalculatePosition
     * this is the last filled row of the final pass, or the whole single row.
     */
    public int getFactWidth() {
        return mFactWidth;
    }
}
