/*
 * Renders a date, weekday and time area as Android bitmaps and turns parts of it into byte lists
 * through LedControl. Callers first set the layout (mType 0 for one row, 1 for a vertical stack),
 * the date, weekday and time styles, the area size and the edge style; the drawing methods read
 * those fields through their getters. drawSubarea and finalBitmap paint all parts from the current
 * clock, while drawDateBackground paints only the fixed images and writes the public X and Y
 * fields that say where each changing part starts on that background. The element byte methods
 * convert the whole image set a style needs, and drawEdge and getborderParmeter build the border
 * bytes. The coordinate fields and minWidth hold values for the current settings only after
 * drawDateBackground has run, directly or through getBackground or getMinWidth.
 */
package com.dalraro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;
import com.dalraro.control.comm.LedControl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DrawDate {
	/**
	 * Static, so the activity passed to the most recent constructor call is shared by every
	 * instance. drawBitmap and getEdgeDataByIndex load every image through its getResources(), so
	 * building a second DrawDate with another activity changes where the first one loads from too.
	 */
	static MainActivity mActivity = new MainActivity();

	/**
	 * Images named gang, xie and mao. drawDate, drawTime, drawDateBack, drawWeekBack and
	 * drawTimeBack decode them again on entry. drawDateBackground reads their widths only after
	 * its own calls to the back methods have refreshed them, and drawDate, drawTime, drawDateBack
	 * and drawTimeBack draw them directly.
	 */
	private Bitmap mao;
	private Bitmap gang;
	private Bitmap xie;
	// 分区类型
	private int mType = 1;
	// 日期显示样式
	private int mDate = 1;
	// 星期显示类型
	private int mWeek = 1;
	// 时间显示样式
	private int mTimeStyle = 1;
	/**
	 * Area size in pixels. The defaults of 3 apply only until setWidth or setHeight runs, because
	 * both setters round and raise anything smaller to 8. drawSubarea and drawDateBackground size
	 * their canvases from these two values, the latter minus 2 when an edge style is set.
	 */
	private float width = 3;
	private float height = 3;

	// 日期类型
	private int mDateType = 0;
	/**
	 * mDateType, mWeekType and mTimeType are working copies that drawDate, drawWeek and drawTime
	 * refresh from the style getters on entry. Nothing else reads them, so writing them from
	 * outside those methods has no lasting effect.
	 */
	private int mWeekType = 0;
	private int mTimeType = 0;
	// 边框样式
	private int mEdgeStyle = 0;
	// 边框运动方式
	private int mEdgeMode = 1;
	// 坐标
	private float X = 0;
	private float Y = 0;
	/**
	 * Stored and returned by its accessors only; no drawing or byte method reads it.
	 */
	private int mBorder;

	/**
	 * Left edge of each changing part on the background from drawDateBackground, in background
	 * pixels. That method zeroes all seven, sets the ones its layout branch covers and lifts any
	 * negative result to 0, so a hidden part reads 0. minuterX and secondX mark where the minute
	 * and second fields start after the hour field.
	 */
	public int yearX = 0;
	public int monthX = 0;
	public int dayX = 0;
	public int weekX = 0;
	public int hourX = 0;
	public int minuterX = 0;
	public int secondX = 0;

	/**
	 * Top edge of each changing part on the same background. In the row layout all seven are
	 * centred on height/2 before any branch is chosen, so hidden parts get a value too; in the
	 * stacked layout only the rows that are shown are set and the rest stay 0.
	 */
	public int yearY = 0;
	public int monthY = 0;
	public int dayY = 0;
	public int hourY = 0;
	public int minuterY = 0;
	public int secondY = 0;
	public int weekY = 0;

	/**
	 * Digit images indexed by the digit they show, 0 to 9. getNumberSize measures entry 0 and
	 * getNumberElementByte converts all ten in this order.
	 */
	private int numberInt[] = new int[] { R.drawable.number00,
			R.drawable.number01, R.drawable.number02, R.drawable.number03,
			R.drawable.number04, R.drawable.number05, R.drawable.number06,
			R.drawable.number07, R.drawable.number08, R.drawable.number09, };

	/**
	 * Each month set has twelve entries indexed by Calendar.MONTH, so 0 is January and 11 is
	 * December. Date styles pick a set: 1 uses month6Int, 2 to 4 month3Int, 5 to 7 month2Int, 8 to
	 * 10 month4Int and 11 to 13 month1Int. The size, byte and offset code follows the same
	 * grouping, measuring entry 0 as the width of every month.
	 */
	private int month1Int[] = new int[] { R.drawable.bit_month_e00,
			R.drawable.bit_month_e01, R.drawable.bit_month_e02,
			R.drawable.bit_month_e03, R.drawable.bit_month_e04,
			R.drawable.bit_month_e05, R.drawable.bit_month_e06,
			R.drawable.bit_month_e07, R.drawable.bit_month_e08,
			R.drawable.bit_month_e09, R.drawable.bit_month_e10,
			R.drawable.bit_month_e11 };

	private int month2Int[] = new int[] { R.drawable.bit_month_g00,
			R.drawable.bit_month_g01, R.drawable.bit_month_g02,
			R.drawable.bit_month_g03, R.drawable.bit_month_g04,
			R.drawable.bit_month_g05, R.drawable.bit_month_g06,
			R.drawable.bit_month_g07, R.drawable.bit_month_g08,
			R.drawable.bit_month_g09, R.drawable.bit_month_g10,
			R.drawable.bit_month_g11 };

	private int month3Int[] = new int[] { R.drawable.bit_month_n00,
			R.drawable.bit_month_n01, R.drawable.bit_month_n02,
			R.drawable.bit_month_n03, R.drawable.bit_month_n04,
			R.drawable.bit_month_n05, R.drawable.bit_month_n06,
			R.drawable.bit_month_n07, R.drawable.bit_month_n08,
			R.drawable.bit_month_n09, R.drawable.bit_month_n10,
			R.drawable.bit_month_n11 };

	private int month4Int[] = new int[] { R.drawable.bit_month_none00,
			R.drawable.bit_month_none01, R.drawable.bit_month_none02,
			R.drawable.bit_month_none03, R.drawable.bit_month_none04,
			R.drawable.bit_month_none05, R.drawable.bit_month_none06,
			R.drawable.bit_month_none07, R.drawable.bit_month_none08,
			R.drawable.bit_month_none09, R.drawable.bit_month_none10,
			R.drawable.bit_month_none11 };

	private int month5Int[] = new int[] { R.drawable.month_en00,
			R.drawable.month_en01, R.drawable.month_en02,
			R.drawable.month_en03, R.drawable.month_en04,
			R.drawable.month_en05, R.drawable.month_en06,
			R.drawable.month_en07, R.drawable.month_en08,
			R.drawable.month_en09, R.drawable.month_en10,
			R.drawable.month_en11 };

	private int month6Int[] = new int[] { R.drawable.month00,
			R.drawable.month01, R.drawable.month02, R.drawable.month03,
			R.drawable.month04, R.drawable.month05, R.drawable.month06,
			R.drawable.month07, R.drawable.month08, R.drawable.month09,
			R.drawable.month10, R.drawable.month11 };

	/**
	 * Each weekday set has seven entries indexed by Calendar.DAY_OF_WEEK minus 1, so 0 is Sunday
	 * and 6 is Saturday. Weekday style 1 uses week3Int, 2 week5Int, 3 week4Int, 4 week2Int and 5
	 * week1Int, in drawWeek as well as in getWeekSize and getWeekElementByte.
	 */
	private int week1Int[] = new int[] { R.drawable.week_en_abb00,
			R.drawable.week_en_abb01, R.drawable.week_en_abb02,
			R.drawable.week_en_abb03, R.drawable.week_en_abb04,
			R.drawable.week_en_abb05, R.drawable.week_en_abb06 };

	private int week2Int[] = new int[] { R.drawable.week_en_full00,
			R.drawable.week_en_full01, R.drawable.week_en_full02,
			R.drawable.week_en_full03, R.drawable.week_en_full04,
			R.drawable.week_en_full05, R.drawable.week_en_full06 };

	private int week3Int[] = new int[] { R.drawable.week00, R.drawable.week01,
			R.drawable.week02, R.drawable.week03, R.drawable.week04,
			R.drawable.week05, R.drawable.week06 };

	private int week4Int[] = new int[] { R.drawable.bit_weektra00,
			R.drawable.bit_weektra01, R.drawable.bit_weektra02,
			R.drawable.bit_weektra03, R.drawable.bit_weektra04,
			R.drawable.bit_weektra05, R.drawable.bit_weektra06 };

	private int week5Int[] = new int[] { R.drawable.week_7, R.drawable.week_8,
			R.drawable.week_9, R.drawable.week_10, R.drawable.week_11,
			R.drawable.week_12, R.drawable.week_13 };

	/**
	 * Unit images for date style 1: entry 0 follows the year and entry 2 follows the day, both in
	 * drawDate and drawDateBack. The width of entry 0 also feeds monthX and dayX for that style in
	 * drawDateBackground.
	 */
	private int dateInt[] = new int[] { R.drawable.unit_year,
			R.drawable.unit_month, R.drawable.unit_day };

	/**
	 * Unit images placed after hours, minutes and seconds by time style 3. In the stacked layout
	 * drawDateBackground also measures style 4 with these widths.
	 */
	private int timeSInt[] = new int[] { R.drawable.unit_hour,
			R.drawable.unit_minute, R.drawable.unit_second };

	/**
	 * Entries drawn by time style 4, in the same hour, minute, second order as timeSInt; the row
	 * layout in drawDateBackground measures style 4 with these widths.
	 */
	private int timeCInt[] = new int[] { R.drawable.bit_weektra07,
			R.drawable.unit_minute, R.drawable.unit_second };

	/**
	 * Scale value kept for callers; getMultiple reports a stored 0 as 1 and writes that 1 back.
	 */
	private float multiple = 1.0f;
	/**
	 * Width in pixels the current settings need, written by drawDateBackground as a side effect.
	 * Read it through getMinWidth, which reruns that method first so the value matches the current
	 * styles.
	 */
	private int minWidth = 0;
	@SuppressWarnings("unused")
	private int time;
	
	/**
	 * Stores the activity in the shared static field and takes the tag once; nothing assigns time
	 * afterwards, so an instance keeps the same tag for its whole life.
	 */
	public DrawDate(MainActivity activity) {
		super();
		mActivity = activity;
		time = (int) System.currentTimeMillis();
	}

	public int getmEdgeStyle() {
		return mEdgeStyle;
	}

	/**
	 * Edge style 0 means no border; 1 to 13 select one of the runborder images in
	 * getEdgeDataByIndex. Any nonzero value also makes drawDateBackground draw on a canvas 2
	 * pixels narrower and 2 pixels shorter.
	 */
	public void setmEdgeStyle(int mEdgeStyle) {
		this.mEdgeStyle = mEdgeStyle;
	}

	public int getmEdgeMode() {
		return mEdgeMode;
	}

	/**
	 * The mode is not used in drawing; getborderParmeter sends it, cast to a byte, as the seventh
	 * border parameter.
	 */
	public void setmEdgeMode(int mEdgeMode) {
		this.mEdgeMode = mEdgeMode;
	}

	public float getX() {
		return X;
	}

	/**
	 * Rounds to the nearest whole pixel and clamps below at 0: 12.6 becomes 13, and -3.7 rounds to
	 * -4 and is stored as 0. Nothing in the class draws at X or Y; the values are kept for
	 * callers.
	 */
	public void setX(float x) {
		x = Math.round(x);
		X = x < 0 ? 0 : x;
	}

	public float getY() {
		return Y;
	}

	/**
	 * Same rounding and clamp at 0 as setX.
	 */
	public void setY(float y) {
		y = Math.round(y);
		Y = y < 0 ? 0 : y;
	}

	/**
	 * 每次创建实例时都使用不同的tag
	 */
	public int getTag() {
		// The cast in the constructor keeps only the low 32 bits of the creation time, so the tag
		// can be negative, and two instances built in the same millisecond get equal tags.
		return time;
	}

	/**
	 * 实例化需要的图片
	 */
	private Bitmap drawDate() {
		// Refreshes the shared gang, xie and mao images before any style case draws them; styles 2
		// to 4 draw xie and styles 5 to 7 draw gang.
		gang = drawBitmap(R.drawable.unit_gang);
		xie = drawBitmap(R.drawable.unit_xie);
		mao = drawBitmap(R.drawable.unit_mao);
		// Style 0, or any value outside 1 to 13, matches no case, so the 1 by 1 black bitmap made
		// below is what the method returns.
		mDateType = getmDate();
		gang = drawBitmap(R.drawable.unit_gang);
		Bitmap bitmap = null;
		// One calendar reading serves the year, month and day, so all three come from the same
		// instant even when the call runs across midnight.
		long time = System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		int mYear = mCalendar.get(Calendar.YEAR);// 获取年
		// Fallback result: a single black pixel, so drawSubarea can still read a width and height
		// when the date is hidden.
		bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		Canvas yearCanvas = new Canvas(bitmap);
		yearCanvas.drawColor(Color.BLACK);
		// yearPaint is red, size 12 and bold. In style 1 it draws the unit images, the month image
		// and the day text, while datePaint draws only the year text.
		Paint yearPaint = new Paint();
		yearPaint.setColor(Color.RED);
		yearPaint.setTextSize(12);
		yearPaint.setAntiAlias(true);
		yearPaint.setFakeBoldText(true);
		Bitmap yearBitmap;
		Canvas dateCanvas;
		// Each style paints onto its own new black canvas 13 pixels high, with a width sized to
		// that layout; text goes in with its baseline at y 11 and images with their top at y 0, at
		// fixed x positions.
		switch (mDateType) {
		case 0:
			break;
		// Style 1 on a 93-wide canvas: year text from x 0, year unit at 28, month6Int image at 41,
		// day text at 68 and day unit at 81. On the 5th of March 2024 this reads 2024, unit, March
		// image, 05, unit.
		case 1:
			// YYYY年MM月DD日
			bitmap = Bitmap.createBitmap(93, 13, Config.ARGB_8888);
			dateCanvas = new Canvas(bitmap);
			dateCanvas.drawColor(Color.BLACK);
			Paint datePaint = new Paint();
			datePaint.setColor(Color.RED);
			datePaint.setTextSize(12);
			datePaint.setAntiAlias(true);
			datePaint.setFakeBoldText(true);
			// 年
			dateCanvas.drawText(mYear + "", 0, 11, datePaint);
			yearBitmap = drawBitmap(dateInt[0]);
			// An identity matrix, so each Bitmap.createBitmap call made with it yields an image
			// the same size as its source.
			Matrix matrix = new Matrix();
			Bitmap year = Bitmap.createBitmap(yearBitmap, 0, 0,
					yearBitmap.getWidth(), yearBitmap.getHeight(), matrix, true);
			dateCanvas.drawBitmap(year, 28, 0, yearPaint);
			// Month
			int mMonth = mCalendar.get(Calendar.MONTH);// 获取月
			// Calendar.MONTH runs 0 to 11, matching the twelve entries of month6Int; in March the
			// index is 2.
			Bitmap monthBitmap = drawBitmap(month6Int[mMonth]);
			Bitmap month = Bitmap.createBitmap(monthBitmap, 0, 0,
					monthBitmap.getWidth(), monthBitmap.getHeight(), matrix,
					true);
			dateCanvas.drawBitmap(month, 41, 0, yearPaint);
			// DAY
			int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			// Days below 10 get a leading zero so the day always takes two digits: the 5th is
			// drawn as 05 and the 15th as 15. The other styles pad the same way by concatenating 0
			// and an empty string with the day.
			if (mDay < 10) {
				String day = "0" + mDay;
				dateCanvas.drawText(day + "", 68, 11, yearPaint);
			} else {
				dateCanvas.drawText(mDay + "", 68, 11, yearPaint);
			}
			Bitmap baseDay = drawBitmap(dateInt[2]);
			Bitmap day = Bitmap.createBitmap(baseDay, 0, 0,
					baseDay.getWidth(), baseDay.getHeight(), matrix, true);
			dateCanvas.drawBitmap(day, 81, 0, yearPaint);
			break;
		// Style 2 on a 78-wide canvas: year text at 0, xie at 27, month3Int image at 33 and the
		// padded day at 54.
		case 2:
			// YYYY/MM/DD
			bitmap = Bitmap.createBitmap(78, 13, Config.ARGB_8888);
			Canvas dateCanvas3 = new Canvas(bitmap);
			dateCanvas3.drawColor(Color.BLACK);
			Paint datePaint3 = new Paint();
			datePaint3.setColor(Color.RED);
			datePaint3.setTextSize(12);
			datePaint3.setAntiAlias(true);
			datePaint3.setFakeBoldText(true);
			// 年
			dateCanvas3.drawText(mYear + "", 0, 11, datePaint3);
			// xie
			Matrix matrix3 = new Matrix();
			Bitmap bias = Bitmap.createBitmap(xie, 0, 0, xie.getWidth(),
					xie.getHeight(), matrix3, true);
			dateCanvas3.drawBitmap(bias, 27, 0, datePaint3);
			// Month
			int mMonth3 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap3 = drawBitmap(month3Int[mMonth3]);
			Bitmap month3 = Bitmap.createBitmap(monthBitmap3, 0, 0,
					monthBitmap3.getWidth(), monthBitmap3.getHeight(),
					matrix3, true);
			dateCanvas3.drawBitmap(month3, 33, 0, datePaint3);
			// DAY
			int mDay3 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay3 < 10) {
				dateCanvas3.drawText(0 + "" + mDay3, 54, 11, datePaint3);
			} else {
				dateCanvas3.drawText(mDay3 + "", 54, 11, datePaint3);
			}
			break;
		// Style 3 prints the year minus 2000, so 2024 is drawn as 24. xie sits at 14, the
		// month3Int image at 20 and the day at 40 on a 55-wide canvas.
		case 3:
			// YY/MM/DD
			bitmap = Bitmap.createBitmap(55, 13, Config.ARGB_8888);
			Canvas dateCanvas4 = new Canvas(bitmap);
			dateCanvas4.drawColor(Color.BLACK);
			Paint datePaint4 = new Paint();
			datePaint4.setColor(Color.RED);
			datePaint4.setTextSize(12);
			datePaint4.setAntiAlias(true);
			datePaint4.setFakeBoldText(true);
			// 年
			dateCanvas4.drawText((mYear - 2000) + "", 0, 11, datePaint4);
			// xie
			Matrix matrix4 = new Matrix();
			Bitmap bias4 = Bitmap.createBitmap(xie, 0, 0, xie.getWidth(),
					xie.getHeight(), matrix4, true);
			dateCanvas4.drawBitmap(bias4, 14, 0, datePaint4);
			// Month
			int mMonth4 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap4 = drawBitmap(month3Int[mMonth4]);
			Bitmap month4 = Bitmap.createBitmap(monthBitmap4, 0, 0,
					monthBitmap4.getWidth(), monthBitmap4.getHeight(),
					matrix4, true);
			dateCanvas4.drawBitmap(month4, 20, 0, datePaint4);
			// DAY
			int mDay4 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay4 < 10) {
				dateCanvas4.drawText(0 + "" + mDay4, 40, 11, datePaint4);
			} else {
				dateCanvas4.drawText(mDay4 + "", 40, 11, datePaint4);
			}
			break;
		// Style 4 puts the month first: month3Int image at 0, day at 21, xie at 36 and the full
		// year at 43, on a 71-wide canvas.
		case 4:
			// MM/DD/YYYY

			bitmap = Bitmap.createBitmap(71, 13, Config.ARGB_8888);
			Canvas dateCanvas5 = new Canvas(bitmap);
			dateCanvas5.drawColor(Color.BLACK);
			Paint datePaint5 = new Paint();
			datePaint5.setColor(Color.RED);
			datePaint5.setTextSize(12);
			datePaint5.setAntiAlias(true);
			datePaint5.setFakeBoldText(true);
			Matrix matrix5 = new Matrix();

			// Month
			int mMonth5 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap5 = drawBitmap(month3Int[mMonth5]);
			Bitmap month5 = Bitmap.createBitmap(monthBitmap5, 0, 0,
					monthBitmap5.getWidth(), monthBitmap5.getHeight(),
					matrix5, true);
			dateCanvas5.drawBitmap(month5, 0, 0, datePaint5);
			// DAY
			int mDay5 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay5 < 10) {
				dateCanvas5.drawText(0 + "" + mDay5, 21, 11, datePaint5);
			} else {
				dateCanvas5.drawText(mDay5 + "", 21, 11, datePaint5);
			}
			Bitmap bias5 = Bitmap.createBitmap(xie, 0, 0, xie.getWidth(),
					xie.getHeight(), matrix5, true);
			dateCanvas5.drawBitmap(bias5, 36, 0, datePaint5);
			// 年
			dateCanvas5.drawText(mYear + "", 43, 11, datePaint5);

			break;
		case 5:
			// Style 5 mirrors style 2 with gang and the month2Int set: year at 0, gang at 29,
			// month image at 35 and day at 56, 74 wide.
			bitmap = Bitmap.createBitmap(74, 13, Config.ARGB_8888);
			Canvas dateCanvas6 = new Canvas(bitmap);
			dateCanvas6.drawColor(Color.BLACK);
			Paint datePaint6 = new Paint();
			datePaint6.setColor(Color.RED);
			datePaint6.setTextSize(12);
			datePaint6.setAntiAlias(true);
			datePaint6.setFakeBoldText(true);

			dateCanvas6.drawText(mYear + "", 0, 11, datePaint6);
			// gang
			Matrix matrix6 = new Matrix();
			Bitmap bias6 = Bitmap.createBitmap(gang, 0, 0, gang.getWidth(),
					gang.getHeight(), matrix6, true);
			dateCanvas6.drawBitmap(bias6, 29, 0, datePaint6);
			// Month
			int mMonth6 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap6 = drawBitmap(month2Int[mMonth6]);
			Bitmap month6 = Bitmap.createBitmap(monthBitmap6, 0, 0,
					monthBitmap6.getWidth(), monthBitmap6.getHeight(),
					matrix6, true);
			dateCanvas6.drawBitmap(month6, 35, 0, datePaint6);
			// DAY
			int mDay6 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay6 < 10) {
				dateCanvas6.drawText(0 + "" + mDay6, 56, 11, datePaint6);
			} else {
				dateCanvas6.drawText(mDay6 + "", 56, 11, datePaint6);
			}
			break;
		// Style 6 is month first with month2Int: month image at 0, day at 21, gang at 36 and full
		// year at 42, 70 wide.
		case 6:
			// MM-DD-YYYY
			bitmap = Bitmap.createBitmap(70, 13, Config.ARGB_8888);
			Canvas dateCanvas8 = new Canvas(bitmap);
			dateCanvas8.drawColor(Color.BLACK);
			Paint datePaint8 = new Paint();
			datePaint8.setColor(Color.RED);
			datePaint8.setTextSize(12);
			datePaint8.setAntiAlias(true);
			datePaint8.setFakeBoldText(true);

			// Month
			int mMonth8 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap8 = drawBitmap(month2Int[mMonth8]);
			Matrix matrix8 = new Matrix();
			Bitmap month8 = Bitmap.createBitmap(monthBitmap8, 0, 0,
					monthBitmap8.getWidth(), monthBitmap8.getHeight(),
					matrix8, true);
			dateCanvas8.drawBitmap(month8, 0, 0, datePaint8);
			// DAY
			int mDay8 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay8 < 10) {
				dateCanvas8.drawText(0 + "" + mDay8, 21, 11, datePaint8);
			} else {
				dateCanvas8.drawText(mDay8 + "", 21, 11, datePaint8);
			}
			// gang
			Bitmap bias8 = Bitmap.createBitmap(gang, 0, 0, gang.getWidth(),
					gang.getHeight(), matrix8, true);
			dateCanvas8.drawBitmap(bias8, 36, 0, datePaint8);
			// 年
			dateCanvas8.drawText(mYear + "", 42, 11, datePaint8);
			break;
		// Style 7 pairs a two-digit year at 0 with gang at 15, the month2Int image at 23 and the
		// day at 45, on a 60-wide canvas.
		case 7:
			// YY-MM-DD
			bitmap = Bitmap.createBitmap(60, 13, Config.ARGB_8888);
			Canvas dateCanvas7 = new Canvas(bitmap);
			dateCanvas7.drawColor(Color.BLACK);
			Paint datePaint7 = new Paint();
			datePaint7.setColor(Color.RED);
			datePaint7.setTextSize(12);
			datePaint7.setAntiAlias(true);
			datePaint7.setFakeBoldText(true);
			// gang
			Matrix matrix7 = new Matrix();
			Bitmap bias7 = Bitmap.createBitmap(gang, 0, 0, gang.getWidth(),
					gang.getHeight(), matrix7, true);
			dateCanvas7.drawBitmap(bias7, 15, 0, datePaint7);
			// 年
			dateCanvas7.drawText((mYear - 2000) + "", 0, 11, datePaint7);
			// Month
			int mMonth7 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap7 = drawBitmap(month2Int[mMonth7]);
			Bitmap month7 = Bitmap.createBitmap(monthBitmap7, 0, 0,
					monthBitmap7.getWidth(), monthBitmap7.getHeight(),
					matrix7, true);
			dateCanvas7.drawBitmap(month7, 23, 0, datePaint7);
			// DAY
			int mDay7 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay7 < 10) {
				dateCanvas7.drawText(0 + "" + mDay7, 45, 11, datePaint7);
			} else {
				dateCanvas7.drawText(mDay7 + "", 45, 11, datePaint7);
			}
			break;
		// Styles 8 to 10 use the month4Int images with no separator image. Style 8: full year at
		// 0, month at 28 and day at 43 on a 56-wide canvas.
		case 8:
			// YYYY MM DD
			bitmap = Bitmap.createBitmap(56, 13, Config.ARGB_8888);
			Canvas dateCanvas9 = new Canvas(bitmap);
			dateCanvas9.drawColor(Color.BLACK);
			Paint datePaint9 = new Paint();
			datePaint9.setColor(Color.RED);
			datePaint9.setTextSize(12);
			datePaint9.setAntiAlias(true);
			datePaint9.setFakeBoldText(true);

			dateCanvas9.drawText(mYear + "", 0, 11, datePaint9);
			Matrix matrix9 = new Matrix();
			// Month
			int mMonth9 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap9 = drawBitmap(month4Int[mMonth9]);
			Bitmap month9 = Bitmap.createBitmap(monthBitmap9, 0, 0,
					monthBitmap9.getWidth(), monthBitmap9.getHeight(),
					matrix9, true);
			dateCanvas9.drawBitmap(month9, 28, 0, datePaint9);
			// DAY
			int mDay9 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay9 < 10) {
				dateCanvas9.drawText(0 + "" + mDay9, 43, 11, datePaint9);
			} else {
				dateCanvas9.drawText(mDay9 + "", 43, 11, datePaint9);
			}
			break;
		// Style 9 is style 8 with a two-digit year: year at 0, month image at 15, day at 30, 43
		// wide.
		case 9:
			// YY MM DD
			bitmap = Bitmap.createBitmap(43, 13, Config.ARGB_8888);
			Canvas dateCanvas10 = new Canvas(bitmap);
			dateCanvas10.drawColor(Color.BLACK);
			Paint datePaint10 = new Paint();
			datePaint10.setColor(Color.RED);
			datePaint10.setTextSize(12);
			datePaint10.setAntiAlias(true);
			datePaint10.setFakeBoldText(true);

			dateCanvas10.drawText((mYear - 2000) + "", 0, 11, datePaint10);
			Matrix matrix10 = new Matrix();
			// Month
			int mMonth10 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap10 = drawBitmap(month4Int[mMonth10]);
			Bitmap month10 = Bitmap.createBitmap(monthBitmap10, 0, 0,
					monthBitmap10.getWidth(), monthBitmap10.getHeight(),
					matrix10, true);
			dateCanvas10.drawBitmap(month10, 15, 0, datePaint10);
			// DAY
			int mDay10 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay10 < 10) {
				dateCanvas10.drawText(0 + "" + mDay10, 30, 11, datePaint10);
			} else {
				dateCanvas10.drawText(mDay10 + "", 30, 11, datePaint10);
			}
			break;
		// Style 10 is month first: month4Int image at 0, day at 15 and full year at 29, 57 wide.
		case 10:
			// MM DD YYYY
			Matrix matrix11 = new Matrix();
			bitmap = Bitmap.createBitmap(57, 13, Config.ARGB_8888);
			Canvas dateCanvas11 = new Canvas(bitmap);
			dateCanvas11.drawColor(Color.BLACK);
			Paint datePaint11 = new Paint();
			datePaint11.setColor(Color.RED);
			datePaint11.setTextSize(12);
			datePaint11.setAntiAlias(true);
			datePaint11.setFakeBoldText(true);
			// Month
			int mMonth11 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap11 = drawBitmap(month4Int[mMonth11]);
			Bitmap month11 = Bitmap.createBitmap(monthBitmap11, 0, 0,
					monthBitmap11.getWidth(), monthBitmap11.getHeight(),
					matrix11, true);
			dateCanvas11.drawBitmap(month11, 0, 0, datePaint11);
			// DAY
			int mDay11 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay11 < 10) {
				dateCanvas11.drawText(0 + "" + mDay11, 15, 11, datePaint11);
			} else {
				dateCanvas11.drawText(mDay11 + "", 15, 11, datePaint11);
			}
			dateCanvas11.drawText(mYear + "", 29, 11, datePaint11);

			break;
		// Styles 11 to 13 use month1Int. Style 11 puts the month image at 0, the day at 25 and the
		// full year at 43 on a 70-wide canvas.
		case 11:
			// MM DD YYYY
			Matrix matrix12 = new Matrix();
			bitmap = Bitmap.createBitmap(70, 13, Config.ARGB_8888);
			Canvas dateCanvas12 = new Canvas(bitmap);
			dateCanvas12.drawColor(Color.BLACK);
			Paint datePaint12 = new Paint();
			datePaint12.setColor(Color.RED);
			datePaint12.setTextSize(12);
			datePaint12.setAntiAlias(true);
			datePaint12.setFakeBoldText(true);

			// Month
			int mMonth12 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap12 = drawBitmap(month1Int[mMonth12]);
			Bitmap month12 = Bitmap.createBitmap(monthBitmap12, 0, 0,
					monthBitmap12.getWidth(), monthBitmap12.getHeight(),
					matrix12, true);
			dateCanvas12.drawBitmap(month12, 0, 0, datePaint12);
			// DAY
			int mDay12 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay12 < 10) {
				dateCanvas12.drawText(0 + "" + mDay12, 25, 11, datePaint12);
			} else {
				dateCanvas12.drawText(mDay12 + "", 25, 11, datePaint12);
			}
			dateCanvas12.drawText(mYear + "", 43, 11, datePaint12);
			break;
		case 12:
			// Style 12 matches style 11 but prints the year minus 2000 at 43 on a 57-wide canvas.
			bitmap = Bitmap.createBitmap(57, 13, Config.ARGB_8888);
			Canvas dateCanvas13 = new Canvas(bitmap);
			dateCanvas13.drawColor(Color.BLACK);
			Paint datePaint13 = new Paint();
			datePaint13.setColor(Color.RED);
			datePaint13.setTextSize(12);
			datePaint13.setAntiAlias(true);
			datePaint13.setFakeBoldText(true);

			// Month
			Matrix matrix13 = new Matrix();
			int mMonth13 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap13 = drawBitmap(month1Int[mMonth13]);
			Bitmap month13 = Bitmap.createBitmap(monthBitmap13, 0, 0,
					monthBitmap13.getWidth(), monthBitmap13.getHeight(),
					matrix13, true);
			dateCanvas13.drawBitmap(month13, 0, 0, datePaint13);
			// DAY
			int mDay13 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay13 < 10) {
				dateCanvas13.drawText(0 + "" + mDay13, 25, 11, datePaint13);
			} else {
				dateCanvas13.drawText(mDay13 + "", 25, 11, datePaint13);
			}
			dateCanvas13.drawText((mYear - 2000) + "", 43, 11, datePaint13);
			break;
		case 13:
			// Style 13 starts with the day at 0, then the month1Int image at 20 and the full year
			// at 45, 76 wide.
			bitmap = Bitmap.createBitmap(76, 13, Config.ARGB_8888);
			Canvas dateCanvas14 = new Canvas(bitmap);
			dateCanvas14.drawColor(Color.BLACK);
			Paint datePaint14 = new Paint();
			datePaint14.setColor(Color.RED);
			datePaint14.setTextSize(12);
			datePaint14.setAntiAlias(true);
			datePaint14.setFakeBoldText(true);

			Matrix matrix14 = new Matrix();
			// DAY
			int mDay14 = mCalendar.get(Calendar.DAY_OF_MONTH);
			if (mDay14 < 10) {
				dateCanvas14.drawText(0 + "" + mDay14, 0, 11, datePaint14);
			} else {
				dateCanvas14.drawText(mDay14 + "", 0, 11, datePaint14);
			}
			int mMonth14 = mCalendar.get(Calendar.MONTH);// 获取月
			Bitmap monthBitmap14 = drawBitmap(month1Int[mMonth14]);
			Bitmap month14 = Bitmap.createBitmap(monthBitmap14, 0, 0,
					monthBitmap14.getWidth(), monthBitmap14.getHeight(),
					matrix14, true);
			dateCanvas14.drawBitmap(month14, 20, 0, datePaint14);
			dateCanvas14.drawText(mYear + "", 45, 11, datePaint14);
			break;
		}
		// A new bitmap is built on each call from the clock at that moment, so the picture changes
		// only when drawSubarea calls again.
		return bitmap;
	}

	/**
	 * 实例化星期需要的图片
	 */
	private Bitmap drawWeek() {
		// Reads the weekday style through its getter; 0 or any value outside 1 to 5 leaves the
		// fallback bitmap.
		mWeekType = getmWeek();
		Bitmap bitmap = null;
		long time = System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		// DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday, one more than the array index, so
		// each case maps value n to entry n - 1; on a Wednesday (4) entry 3 is decoded.
		int mWeek = mCalendar.get(Calendar.DAY_OF_WEEK);// 获取星期
		// Fallback that is never painted, so unlike the date and time fallbacks its one pixel
		// stays transparent.
		bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		// Within a case the seven ifs test distinct values, so exactly one of them replaces the
		// fallback with a freshly decoded image, returned at its own size rather than on a canvas.
		switch (mWeekType) {
		case 0:
			break;
		case 1:
			if (mWeek == 2) {
				bitmap = drawBitmap(week3Int[1]);
			}
			if (mWeek == 3) {
				bitmap = drawBitmap(week3Int[2]);
			}
			if (mWeek == 4) {
				bitmap = drawBitmap(week3Int[3]);
			}
			if (mWeek == 5) {
				bitmap = drawBitmap(week3Int[4]);
			}
			if (mWeek == 6) {
				bitmap = drawBitmap(week3Int[5]);
			}
			if (mWeek == 7) {
				bitmap = drawBitmap(week3Int[6]);
			}
			if (mWeek == 1) {
				bitmap = drawBitmap(week3Int[0]);
			}
			break;
		case 2:
			if (mWeek == 2) {
				bitmap = drawBitmap(week5Int[1]);
			}
			if (mWeek == 3) {
				bitmap = drawBitmap(week5Int[2]);
			}
			if (mWeek == 4) {
				bitmap = drawBitmap(week5Int[3]);
			}
			if (mWeek == 5) {
				bitmap = drawBitmap(week5Int[4]);
			}
			if (mWeek == 6) {
				bitmap = drawBitmap(week5Int[5]);
			}
			if (mWeek == 7) {
				bitmap = drawBitmap(week5Int[6]);
			}
			if (mWeek == 1) {
				bitmap = drawBitmap(week5Int[0]);
			}
			break;
		case 3:
			if (mWeek == 2) {
				bitmap = drawBitmap(week4Int[1]);
			}
			if (mWeek == 3) {
				bitmap = drawBitmap(week4Int[2]);
			}
			if (mWeek == 4) {
				bitmap = drawBitmap(week4Int[3]);
			}
			if (mWeek == 5) {
				bitmap = drawBitmap(week4Int[4]);
			}
			if (mWeek == 6) {
				bitmap = drawBitmap(week4Int[5]);
			}
			if (mWeek == 7) {
				bitmap = drawBitmap(week4Int[6]);
			}
			if (mWeek == 1) {
				bitmap = drawBitmap(week4Int[0]);
			}
			break;
		case 4:
			if (mWeek == 2) {
				bitmap = drawBitmap(week2Int[1]);
			}
			if (mWeek == 3) {
				bitmap = drawBitmap(week2Int[2]);
			}
			if (mWeek == 4) {
				bitmap = drawBitmap(week2Int[3]);
			}
			if (mWeek == 5) {
				bitmap = drawBitmap(week2Int[4]);
			}
			if (mWeek == 6) {
				bitmap = drawBitmap(week2Int[5]);
			}
			if (mWeek == 7) {
				bitmap = drawBitmap(week2Int[6]);
			}
			if (mWeek == 1) {
				bitmap = drawBitmap(week2Int[0]);
			}
			break;
		case 5:
			if (mWeek == 2) {
				bitmap = drawBitmap(week1Int[1]);
			}
			if (mWeek == 3) {
				bitmap = drawBitmap(week1Int[2]);
			}
			if (mWeek == 4) {
				bitmap = drawBitmap(week1Int[3]);
			}
			if (mWeek == 5) {
				bitmap = drawBitmap(week1Int[4]);
			}
			if (mWeek == 6) {
				bitmap = drawBitmap(week1Int[5]);
			}
			if (mWeek == 7) {
				bitmap = drawBitmap(week1Int[6]);
			}
			if (mWeek == 1) {
				bitmap = drawBitmap(week1Int[0]);
			}
			break;
		}
		return bitmap;
	}

	/**
	 * 实例化时间需要的图片
	 */
	private Bitmap drawTime() {
		// Refreshes gang, xie and mao; of these only mao is drawn, by styles 1 and 2, and each of
		// those cases decodes mao once more before use.
		gang = drawBitmap(R.drawable.unit_gang);
		xie = drawBitmap(R.drawable.unit_xie);
		mao = drawBitmap(R.drawable.unit_mao);
		mTimeType = getmTimeStyle();
		long time = System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		// These first readings are only initial values: each of cases 1 to 4 rereads the clock
		// into time and a new Calendar before drawing.
		int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);// 时
		int mMinute = mCalendar.get(Calendar.MINUTE);// 分
		int mSecond = mCalendar.get(Calendar.SECOND);// 秒
		Bitmap bitmap = null, bit;
		// Fallback for style 0 or any other value outside 1 to 4: a single black pixel.
		bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		Canvas timeCanvas = new Canvas(bitmap);
		timeCanvas.drawColor(Color.BLACK);
		Paint timekPaint = new Paint();
		timekPaint.setColor(Color.RED);
		timekPaint.setTextSize(12);
		timekPaint.setAntiAlias(true);

		Matrix matrix = new Matrix();
		switch (mTimeType) {
		case 0:
			break;
		case 1:
			mao = drawBitmap(R.drawable.unit_mao);
			time = System.currentTimeMillis();
			Calendar time1 = Calendar.getInstance();
			time1.setTimeInMillis(time);
			mHour = time1.get(Calendar.HOUR_OF_DAY);// 时
			mMinute = time1.get(Calendar.MINUTE);// 分
			// Style 1 draws hours and minutes on a 35-wide canvas: hour text at 0, mao at 15,
			// minute text at 22. At 9:05 this gives 09, mao, 05.
			bit = Bitmap.createBitmap(35, 13, Config.ARGB_8888);
			Canvas timeCanvas0 = new Canvas(bit);
			timeCanvas0.drawColor(Color.BLACK);
			Paint timekPaint0 = new Paint();
			timekPaint0.setColor(Color.RED);
			timekPaint0.setTextSize(12);
			timekPaint0.setAntiAlias(true);
			timekPaint0.setFakeBoldText(true);
			Matrix matrix0 = new Matrix();
			// 画冒号
			Bitmap mMao0 = Bitmap.createBitmap(mao, 0, 0, mao.getWidth(),
					mao.getHeight(), matrix0, true);
			if (mHour < 10) {
				timeCanvas0.drawText(0 + "" + mHour, 0, 11, timekPaint0);
			} else {
				timeCanvas0.drawText(mHour + "", 0, 11, timekPaint0);
			}
			timeCanvas0.drawBitmap(mMao0, 15, 0, timekPaint0);
			if (mMinute < 10) {
				timeCanvas0.drawText(0 + "" + mMinute, 22, 11, timekPaint0);
			} else {
				timeCanvas0.drawText(mMinute + "", 22, 11, timekPaint0);
			}
			bitmap = bit;
			break;
		case 2:

			mao = drawBitmap(R.drawable.unit_mao);
			time = System.currentTimeMillis();
			Calendar time2 = Calendar.getInstance();
			time2.setTimeInMillis(time);
			mHour = time2.get(Calendar.HOUR_OF_DAY);// 时
			mMinute = time2.get(Calendar.MINUTE);// 分
			mSecond = time2.get(Calendar.SECOND);// 秒
			// Style 2 adds seconds on a 56-wide canvas, drawing the one mao copy at 15 and 36;
			// 14:03:07 becomes 14, mao, 03, mao, 07 with the texts at 0, 22 and 43.
			bit = Bitmap.createBitmap(56, 13, Config.ARGB_8888);
			Canvas timeCanvas1 = new Canvas(bit);
			timeCanvas1.drawColor(Color.BLACK);
			Paint timekPaint1 = new Paint();
			timekPaint1.setColor(Color.RED);
			timekPaint1.setTextSize(12);
			timekPaint1.setAntiAlias(true);
			timekPaint1.setFakeBoldText(true);
			Matrix matrix1 = new Matrix();
			// 画冒号
			Bitmap mMao = Bitmap.createBitmap(mao, 0, 0, mao.getWidth(),
					mao.getHeight(), matrix1, true);
			if (mHour < 10) {
				timeCanvas1.drawText(0 + "" + mHour, 0, 11, timekPaint1);
			} else {
				timeCanvas1.drawText(mHour + "", 0, 11, timekPaint1);
			}
			timeCanvas1.drawBitmap(mMao, 15, 0, timekPaint1);
			if (mMinute < 10) {
				timeCanvas1.drawText(0 + "" + mMinute, 22, 11, timekPaint1);
			} else {
				timeCanvas1.drawText(mMinute + "", 22, 11, timekPaint1);
			}
			timeCanvas1.drawBitmap(mMao, 36, 0, timekPaint1);
			if (mSecond < 10) {
				timeCanvas1.drawText(0 + "" + mSecond, 43, 11, timekPaint1);
			} else {
				timeCanvas1.drawText(mSecond + "", 43, 11, timekPaint1);
			}
			bitmap = bit;
			break;
		case 3:
			mao = drawBitmap(R.drawable.unit_mao);
			time = System.currentTimeMillis();
			Calendar time3 = Calendar.getInstance();
			time3.setTimeInMillis(time);
			mHour = time3.get(Calendar.HOUR_OF_DAY);// 时
			mMinute = time3.get(Calendar.MINUTE);// 分
			mSecond = time3.get(Calendar.SECOND);// 秒
			// Style 3 follows each two-digit field with its timeSInt unit image: hour text at 0
			// and unit at 16, minute at 30 and unit at 44, second at 57 and unit at 73, on an
			// 87-wide canvas.
			bit = Bitmap.createBitmap(87, 13, Config.ARGB_8888);
			Canvas timeCanvas2 = new Canvas(bit);
			timeCanvas2.drawColor(Color.BLACK);
			Paint timekPaint2 = new Paint();
			timekPaint2.setColor(Color.RED);
			timekPaint2.setTextSize(12);
			timekPaint2.setAntiAlias(true);
			timekPaint2.setFakeBoldText(true);
			Matrix matrix2 = new Matrix();
			Bitmap baseHour = drawBitmap(timeSInt[0]);
			Bitmap hour = Bitmap.createBitmap(baseHour, 0, 0,
					baseHour.getWidth(), baseHour.getHeight(), matrix2, true);
			Bitmap baseMinute = drawBitmap(timeSInt[1]);
			Bitmap minute = Bitmap.createBitmap(baseMinute, 0, 0,
					baseMinute.getWidth(), baseMinute.getHeight(), matrix2,
					true);
			Bitmap baseSecond = drawBitmap(timeSInt[2]);
			Bitmap second = Bitmap.createBitmap(baseSecond, 0, 0,
					baseSecond.getWidth(), baseSecond.getHeight(), matrix2,
					true);
			if (mHour < 10) {
				timeCanvas2.drawText(0 + "" + mHour, 0, 11, timekPaint2);
			} else {
				timeCanvas2.drawText(mHour + "", 0, 11, timekPaint2);
			}
			timeCanvas2.drawBitmap(hour, 16, 0, timekPaint2);
			if (mMinute < 10) {
				timeCanvas2.drawText(0 + "" + mMinute, 30, 11, timekPaint2);
			} else {
				timeCanvas2.drawText(mMinute + "", 30, 11, timekPaint2);
			}
			timeCanvas2.drawBitmap(minute, 44, 0, timekPaint2);
			if (mSecond < 10) {
				timeCanvas2.drawText(0 + "" + mSecond, 57, 11, timekPaint2);
			} else {
				timeCanvas2.drawText(mSecond + "", 57, 11, timekPaint2);
			}
			timeCanvas2.drawBitmap(second, 73, 0, timekPaint2);

			bitmap = bit;
			break;
		case 4:
			mao = drawBitmap(R.drawable.unit_mao);
			time = System.currentTimeMillis();
			Calendar time4 = Calendar.getInstance();
			time4.setTimeInMillis(time);
			mHour = time4.get(Calendar.HOUR_OF_DAY);// 时
			mMinute = time4.get(Calendar.MINUTE);// 分
			mSecond = time4.get(Calendar.SECOND);// 秒
			// Style 4 repeats the style 3 positions with the timeCInt images, except that the
			// second text starts at 58 instead of 57.
			bit = Bitmap.createBitmap(87, 13, Config.ARGB_8888);
			Canvas timeCanvas3 = new Canvas(bit);
			timeCanvas3.drawColor(Color.BLACK);
			Paint timekPaint3 = new Paint();
			timekPaint3.setColor(Color.RED);
			timekPaint3.setTextSize(12);
			timekPaint3.setAntiAlias(true);
			timekPaint3.setFakeBoldText(true);
			Matrix matrix3 = new Matrix();
			Bitmap baseHour1 = drawBitmap(timeCInt[0]);
			Bitmap hourC = Bitmap.createBitmap(baseHour1, 0, 0,
					baseHour1.getWidth(), baseHour1.getHeight(), matrix3, true);
			Bitmap baseMinute1 = drawBitmap(timeCInt[1]);
			Bitmap minuteC = Bitmap.createBitmap(baseMinute1, 0, 0,
					baseMinute1.getWidth(), baseMinute1.getHeight(), matrix3,
					true);
			Bitmap baseSecond1 = drawBitmap(timeCInt[2]);
			Bitmap secondC = Bitmap.createBitmap(baseSecond1, 0, 0,
					baseSecond1.getWidth(), baseSecond1.getHeight(), matrix3,
					true);
			if (mHour < 10) {
				timeCanvas3.drawText(0 + "" + mHour, 0, 11, timekPaint3);
			} else {
				timeCanvas3.drawText(mHour + "", 0, 11, timekPaint3);
			}
			timeCanvas3.drawBitmap(hourC, 16, 0, timekPaint3);
			if (mMinute < 10) {
				timeCanvas3.drawText(0 + "" + mMinute, 30, 11, timekPaint3);
			} else {
				timeCanvas3.drawText(mMinute + "", 30, 11, timekPaint3);
			}
			timeCanvas3.drawBitmap(minuteC, 44, 0, timekPaint3);
			if (mSecond < 10) {
				timeCanvas3.drawText(0 + "" + mSecond, 58, 11, timekPaint3);
			} else {
				timeCanvas3.drawText(mSecond + "", 58, 11, timekPaint3);
			}
			timeCanvas3.drawBitmap(secondC, 73, 0, timekPaint3);
			bitmap = bit;
			break;

		}
		// Returns the composed time; drawSubarea places it using its width and height.
		return bitmap;
	}

	/**
	 * Paints the date, weekday and time from the current clock onto a black canvas of the
	 * configured size, placed according to mType; finalBitmap returns this result.
	 */
	public Bitmap drawSubarea() {
		// This first canvas is replaced in both layout cases; it is returned, plain black, only
		// when mType is neither 0 nor 1.
		Bitmap bitmap = Bitmap.createBitmap((int) getWidth(),
				(int) getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		paint.setColor(Color.RED);

		// All three parts are built on each call even when a style is 0; a hidden part is a 1 by 1
		// fallback, and the style checks below decide which parts are drawn.
		Bitmap date = drawDate();
		Bitmap week = drawWeek();
		Bitmap time = drawTime();
		Bitmap bit;
		Canvas canvas00;
		int bmpwidth;
		int bmpheight;
		int width;
		int height;
		// Layout 0 lines the visible parts up in one row, left to right date, week, time, each
		// centred vertically on the canvas.
		switch (getmType()) {
		case 0:
			bmpwidth = (int) getWidth();
			bmpheight = (int) getHeight();
			// Keeps the canvas at least 2 by 2; with the setters in use the size is already at
			// least 8.
			if (bmpwidth <= 2) {
				bmpwidth = 2;
			}
			if (bmpheight <= 2) {
				bmpheight = 2;
			}
			bit = Bitmap.createBitmap(bmpwidth, bmpheight, Config.ARGB_8888);
			canvas00 = new Canvas(bit);
			canvas00.drawColor(Color.BLACK);
			paint = new Paint();
			// Nothing is drawn when all three styles are 0, leaving a black canvas.
			if (getmDate() == 0 && getmWeek() == 0 && getmTimeStyle() == 0) {

			}
			// A single part is centred on both axes: a 93 by 13 date on a 128 by 32 canvas lands
			// at x 64 - 46 = 18 and y 16 - 6 = 10.
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() == 0) {
				canvas00.drawBitmap(date, bit.getWidth() / 2 - date.getWidth()
						/ 2, bit.getHeight() / 2 - date.getHeight() / 2, paint);
			}
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas00.drawBitmap(week, bit.getWidth() / 2 - week.getWidth()
						/ 2, bit.getHeight() / 2 - week.getHeight() / 2, paint);
			}
			if (getmDate() == 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(time, bit.getWidth() / 2 - time.getWidth()
						/ 2, bit.getHeight() / 2 - time.getHeight() / 2, paint);
			}
			// Two parts share the row with a 2-pixel gap and are centred as a group: the left one
			// starts at (canvas width - both widths - 2) / 2 and the right one begins its width
			// plus 2 further on.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas00.drawBitmap(date,
						(bit.getWidth() - date.getWidth() - week.getWidth() - 2)
								/ 2, bit.getHeight() / 2 - date.getHeight() / 2,
						paint);
				canvas00.drawBitmap(week,
						(bit.getWidth() - date.getWidth() - week.getWidth() - 2)
								/ 2 + date.getWidth() + 2, bit.getHeight() / 2
								- week.getHeight() / 2, paint);
			}
			// Example: a 160-wide canvas, a 93-wide date and a 35-wide time give a date start of
			// (160 - 93 - 35 - 2) / 2 = 15 and a time start of 15 + 93 + 2 = 110, ending at 145.
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(date,
						(bit.getWidth() - date.getWidth() - time.getWidth() - 2)
								/ 2, bit.getHeight() / 2 - date.getHeight() / 2,
						paint);
				canvas00.drawBitmap(time,
						(bit.getWidth() - date.getWidth() - time.getWidth() - 2)
								/ 2 + date.getWidth() + 2, bit.getHeight() / 2
								- time.getHeight() / 2, paint);
			}
			// Same two-part rule with the week on the left and the time on the right.
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(week,
						(bit.getWidth() - week.getWidth() - time.getWidth() - 2)
								/ 2, bit.getHeight() / 2 - week.getHeight() / 2,
						paint);
				canvas00.drawBitmap(time,
						(bit.getWidth() - week.getWidth() - time.getWidth() - 2)
								/ 2 + week.getWidth() + 2, bit.getHeight() / 2
								- time.getHeight() / 2, paint);
			}
			// With all three parts the group is centred with no gap, each part starting where the
			// previous one ends. For a 200-wide canvas and widths 93, 30 and 35 the date starts at
			// (200 - 158) / 2 = 21, the week at 114 and the time at 144.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(date, (bit.getWidth() - (date.getWidth()
						+ time.getWidth() + week.getWidth()))
						/ 2, bit.getHeight() / 2 - date.getHeight() / 2, paint);
				canvas00.drawBitmap(
						week,
						(bit.getWidth() - (date.getWidth() + time.getWidth() + week
								.getWidth()))
								/ 2 + date.getWidth(),
						bit.getHeight() / 2 - week.getHeight() / 2, paint);
				canvas00.drawBitmap(time,
						(bit.getWidth() - (date.getWidth() + time.getWidth() + week
								.getWidth()))
								/ 2 + date.getWidth() + week.getWidth(),
						bit.getHeight() / 2 - time.getHeight() / 2, paint);
			}
			bitmap = bit;
			break;
		// Layout 1 stacks the visible parts vertically, each centred horizontally on its own.
		case 1:
			width = (int) getWidth();
			height = (int) getHeight();
			if (width < 0) {
				width = 2;
			}
			if (height < 0) {
				height = 2;
			}
			bit = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			canvas00 = new Canvas(bit);
			canvas00.drawColor(Color.BLACK);
			paint = new Paint();
			if (getmDate() == 0 && getmWeek() == 0 && getmTimeStyle() == 0) {

			}
			// A single part sits at the centre of the canvas, as in layout 0.
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() == 0) {
				canvas00.drawBitmap(date, bit.getWidth() / 2 - date.getWidth()
						/ 2, bit.getHeight() / 2 - date.getHeight() / 2, paint);
			}
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas00.drawBitmap(week, bit.getWidth() / 2 - week.getWidth()
						/ 2, bit.getHeight() / 2 - week.getHeight() / 2, paint);
			}
			if (getmDate() == 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(time, bit.getWidth() / 2 - time.getWidth()
						/ 2, bit.getHeight() / 2 - time.getHeight() / 2, paint);
			}
			// Two parts are centred on the quarter lines: the first on height/4, the second on
			// height/4 + height/2. For a 48-high canvas and 13-high parts their tops are 12 - 6 =
			// 6 and 36 - 6 = 30.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas00.drawBitmap(date, bit.getWidth() / 2 - date.getWidth()
						/ 2, bit.getHeight() / 4 - date.getHeight() / 2, paint);
				canvas00.drawBitmap(week, bit.getWidth() / 2 - week.getWidth()
						/ 2, bit.getHeight() / 4 + bit.getHeight() / 2
						- week.getHeight() / 2, paint);
			}
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(date, bit.getWidth() / 2 - date.getWidth()
						/ 2, bit.getHeight() / 4 - date.getHeight() / 2, paint);
				canvas00.drawBitmap(time, bit.getWidth() / 2 - time.getWidth()
						/ 2, bit.getHeight() / 4 + bit.getHeight() / 2
						- time.getHeight() / 2, paint);
			}
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(week, bit.getWidth() / 2 - week.getWidth()
						/ 2, bit.getHeight() / 4 - week.getHeight() / 2, paint);
				canvas00.drawBitmap(time, bit.getWidth() / 2 - time.getWidth()
						/ 2, bit.getHeight() / 4 + bit.getHeight() / 2
						- time.getHeight() / 2, paint);
			}
			// Three parts: the date centred on height/3/2, the week on height/2 and the time on
			// height/2 + height/3. At 48 high with 13-high parts the tops are 8 - 6 = 2, 24 - 6 =
			// 18 and 40 - 6 = 34.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas00.drawBitmap(date, bit.getWidth() / 2 - date.getWidth()
						/ 2, bit.getHeight() / 3 / 2 - date.getHeight() / 2,
						paint);
				canvas00.drawBitmap(week, bit.getWidth() / 2 - week.getWidth()
						/ 2, bit.getHeight() / 2 - week.getHeight() / 2, paint);
				canvas00.drawBitmap(time, bit.getWidth() / 2 - time.getWidth()
						/ 2, bit.getHeight() / 2 + bit.getHeight() / 3
						- time.getHeight() / 2, paint);
			}
			bitmap = bit;
			break;
		}
		return bitmap;
	}

	/**
	 * Decodes a drawable through the shared activity's Resources. Nothing here caches the result,
	 * so each call decodes again, including the many width lookups in drawDateBackground.
	 */
	private Bitmap drawBitmap(int bitmapID) {
		return BitmapFactory.decodeResource(mActivity.getResources(),
				bitmapID);
	}

	public float getMultiple() {
		// A stored 0 is replaced by 1 and written back, so this getter never returns 0; other
		// values, negative ones included, pass through unchanged.
		if (multiple == 0) {
			multiple = 1;
		}
		return multiple;
	}

	/**
	 * 获取日期的背景图
	 */
	public Bitmap drawDateBack() {
		// Refreshes gang, xie and mao because styles 2 to 7 below draw them.
		gang = drawBitmap(R.drawable.unit_gang);
		xie = drawBitmap(R.drawable.unit_xie);
		mao = drawBitmap(R.drawable.unit_mao);
		Bitmap bitmap = null;
		Canvas canvas = null;
		Paint paint = null;
		// Builds the fixed part of the date slot, 14 pixels high, holding only the images that do
		// not change with the date; drawDateBackground places it and computes where the year,
		// month and day go.
		switch (getmDate()) {
		case 0:
			// Style 0 gives a 1 by 1 bitmap that is never painted, so its pixel is transparent; a
			// style outside 0 to 13 matches no case and returns null.
			bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			break;
		case 1:
			// Style 1: a 100 by 14 black box with the year unit at x 28 and the day unit at x 82.
			bitmap = Bitmap.createBitmap(100, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(Color.RED);
			canvas.drawBitmap(drawBitmap(dateInt[0]), 28, 0, paint);
			canvas.drawBitmap(drawBitmap(dateInt[2]), 82, 0, paint);
			break;
		// Styles 2 to 7 hold one image each: xie at 28, 14 and 35 for styles 2, 3 and 4, gang at
		// 28, 35 and 14 for styles 5, 6 and 7. For the year-first styles 2, 3, 5 and 7 that x is
		// the same 28 or 14 that drawDateBackground adds to the date's left edge, together with
		// the image width, to find monthX.
		case 2:
			bitmap = Bitmap.createBitmap(75, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(Color.RED);
			canvas.drawBitmap(xie, 28, 0, paint);
			break;
		case 3:
			bitmap = Bitmap.createBitmap(61, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(Color.RED);

			canvas.drawBitmap(xie, 14, 0, paint);

			break;
		case 4:
			bitmap = Bitmap.createBitmap(75, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(Color.RED);

			canvas.drawBitmap(xie, 35, 0, paint);
			break;
		case 5:
			bitmap = Bitmap.createBitmap(75, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(Color.RED);
			canvas.drawBitmap(gang, 28, 0, paint);
			break;
		case 6:
			bitmap = Bitmap.createBitmap(75, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(Color.RED);
			canvas.drawBitmap(gang, 35, 0, paint);
			break;
		case 7:
			bitmap = Bitmap.createBitmap(61, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(Color.RED);
			canvas.drawBitmap(gang, 14, 0, paint);
			break;
		// Styles 8 to 13 have no fixed image, so only a black box of the style's width is
		// returned: 61, 47, 61, 77, 63 and 77 pixels for styles 8 to 13.
		case 8:
			bitmap = Bitmap.createBitmap(61, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			break;
		case 9:
			bitmap = Bitmap.createBitmap(47, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			break;
		case 10:
			bitmap = Bitmap.createBitmap(61, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			break;
		case 11:
			bitmap = Bitmap.createBitmap(77, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			break;
		case 12:
			bitmap = Bitmap.createBitmap(63, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			break;
		case 13:
			bitmap = Bitmap.createBitmap(77, 14, Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.BLACK);
			break;
		}
		return bitmap;
	}

	/**
	 * Decodes all seven week5Int images on each call, Sunday first; getWeekSize takes entry 0, and
	 * getWeekElementByte calls it once per weekday.
	 */
	private Bitmap[] drawWeekStyle() {
		Bitmap[] bitmap = new Bitmap[7];
		for (int i = 0; i < 7; i++) {
			bitmap[i] = drawBitmap(week5Int[i]);
		}
		return bitmap;
	}

	/**
	 * Reserves the weekday slot in the background: a 14-high bitmap 39, 26, 26, 63 or 28 wide for
	 * styles 1 to 5. Nothing is drawn on it, so it stays transparent; style 0 gives a 1 by 1
	 * bitmap and any other value returns null.
	 */
	private Bitmap drawWeekBack() {
		gang = drawBitmap(R.drawable.unit_gang);
		xie = drawBitmap(R.drawable.unit_xie);
		mao = drawBitmap(R.drawable.unit_mao);
		Bitmap bitmap = null;
		switch (getmWeek()) {
		case 0:
			bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			break;
		case 1:
			bitmap = Bitmap.createBitmap(39, 14, Config.ARGB_8888);
			break;
		case 2:
			bitmap = Bitmap.createBitmap(26, 14, Config.ARGB_8888);
			break;
		case 3:
			bitmap = Bitmap.createBitmap(26, 14, Config.ARGB_8888);
			break;
		case 4:
			bitmap = Bitmap.createBitmap(63, 14, Config.ARGB_8888);
			break;
		case 5:
			bitmap = Bitmap.createBitmap(28, 14, Config.ARGB_8888);
			break;
		}
		return bitmap;
	}

	/**
	 * Fixed part of the time slot, 14 pixels high on black: the mao images for styles 1 and 2, the
	 * unit images for styles 3 and 4. Style 0 gives a transparent 1 by 1 bitmap and any other
	 * value returns null.
	 */
	public Bitmap drawTimeBack() {
		gang = drawBitmap(R.drawable.unit_gang);
		xie = drawBitmap(R.drawable.unit_xie);
		mao = drawBitmap(R.drawable.unit_mao);
		Bitmap bit = null;
		Canvas canvas = null;
		Paint paint = null;
		switch (getmTimeStyle()) {
		case 0:
			bit = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			break;
		case 1:
			bit = Bitmap.createBitmap(35, 14, Config.ARGB_8888);
			canvas = new Canvas(bit);
			paint = new Paint();
			canvas.drawColor(Color.BLACK);
			// mao sits at 14, and for style 2 again at 35; drawDateBackground likewise adds 14 and
			// the mao width to hourX to get minuterX.
			canvas.drawBitmap(mao, 14, 0, paint);
			break;
		case 2:
			bit = Bitmap.createBitmap(56, 14, Config.ARGB_8888);
			canvas = new Canvas(bit);
			paint = new Paint();
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(mao, 14, 0, paint);
			canvas.drawBitmap(mao, 35, 0, paint);
			break;
		case 3:
			bit = Bitmap.createBitmap(81, 14, Config.ARGB_8888);
			canvas = new Canvas(bit);
			paint = new Paint();
			canvas.drawColor(Color.BLACK);
			// Unit images at x 14, 41 and 68, one pixel below the top, for style 3 with timeSInt
			// and for style 4 with timeCInt.
			canvas.drawBitmap(drawBitmap(timeSInt[0]), 14, 1, paint);
			canvas.drawBitmap(drawBitmap(timeSInt[1]), 41, 1, paint);
			canvas.drawBitmap(drawBitmap(timeSInt[2]), 68, 1, paint);
			break;
		case 4:
			bit = Bitmap.createBitmap(81, 14, Config.ARGB_8888);
			canvas = new Canvas(bit);
			paint = new Paint();
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(drawBitmap(timeCInt[0]), 14, 1, paint);
			canvas.drawBitmap(drawBitmap(timeCInt[1]), 41, 1, paint);
			canvas.drawBitmap(drawBitmap(timeCInt[2]), 68, 1, paint);
			break;
		}
		return bit;
	}

	/**
	 * Runs drawDateBackground only for its side effect on minWidth, then adds 4. In the row layout
	 * with date style 1 (100), weekday style 1 (39) and time style 1 (35), minWidth is 102 + 41 +
	 * 37 = 180 and 184 is returned. The call also rewrites every public coordinate field.
	 */
	public int getMinWidth() {
		drawDateBackground();
		return minWidth+4;
	}

	/**
	 * Paints the fixed background for the whole area and records where each changing part must be
	 * drawn on it. The three fixed parts come from drawTimeBack, drawWeekBack and drawDateBack;
	 * the layout follows mType and the combination of visible parts. Results are the returned
	 * bitmap, the public X and Y fields and minWidth.
	 */
	public Bitmap drawDateBackground() {
		// All coordinates start at 0 so that values from an earlier call with other settings do
		// not survive into this one.
		yearY = 0;
		monthY = 0;
		dayY = 0;
		hourY = 0;
		minuterY = 0;
		secondY = 0;
		weekY = 0;

		yearX = 0;
		monthX = 0;
		dayX = 0;
		weekX = 0;
		hourX = 0;
		minuterX = 0;
		secondX = 0;
		// Built first because the offsets below read the widths of gang, xie and mao, which these
		// three calls have just decoded again.
		Bitmap time = drawTimeBack();
		Bitmap week = drawWeekBack();
		Bitmap date = drawDateBack();
		Bitmap back = null;
		Canvas canvas = null;
		Paint paint = null;
		int width = 0;
		int height = 0;
		// A nonzero edge style leaves room for the border: a 128 by 32 area gets a 126 by 30
		// background, while edge style 0 uses the full size.
		if (getmEdgeStyle() == 0) {
			width = (int) (getWidth());
			height = (int) (getHeight());
		}
		if (getmEdgeStyle() != 0) {
			width = (int) (getWidth() - 2);
			height = (int) (getHeight() - 2);
		}
		back = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		canvas = new Canvas(back);
		canvas.drawColor(Color.BLACK);
		paint = new Paint();
		// Row layout: the visible parts sit side by side, centred as a group, and every part is
		// centred vertically.
		if (getmType() == 0) {
			// Each part counts with a 2-pixel margin, hidden ones included at their 1-pixel width:
			// date style 1, week hidden and time style 1 give 102 + 3 + 37 = 142, until the
			// two-part branch below sets 102 + 37 = 139. The three-part branch keeps this first
			// value.
			minWidth = date.getWidth()+2 + week.getWidth()+2 + time.getWidth()+2;
			// Every part is centred on height/2 whichever ones are visible: with a 32-high
			// background and 14-high parts each top is 16 - 7 = 9.
			yearY = height / 2 - date.getHeight() / 2;
			monthY = height / 2 - date.getHeight() / 2;
			dayY = height / 2 - date.getHeight() / 2;
			hourY = height / 2 - time.getHeight() / 2;
			minuterY = height / 2 - time.getHeight() / 2;
			secondY = height / 2 - time.getHeight() / 2;
			weekY = height / 2 - week.getHeight() / 2;
			// Three parts: the start is width/2 minus half the three widths added together, and
			// week and time each begin 2 pixels after the part before them. For a 200-wide
			// background with widths 100, 39 and 35 the start is 100 - 87 = 13, the week begins at
			// 115 and the time at 156.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(date, width / 2 - (date.getWidth()
						+ week.getWidth() + time.getWidth()) / 2, height / 2
						- date.getHeight() / 2, paint);
				canvas.drawBitmap(week, width / 2 - (date.getWidth()
						+ week.getWidth() + time.getWidth()) / 2
						+ date.getWidth() + 2, height / 2 - week.getHeight()
						/ 2, paint);
				canvas.drawBitmap(time, width / 2 - (date.getWidth()
						+ week.getWidth() + time.getWidth()) / 2
						+ date.getWidth() + 2 + week.getWidth() + 2, height / 2
						- time.getHeight() / 2, paint);

				// Per date style, the year, month and day start at the date's left edge plus fixed
				// offsets (28 or 14, plus 2 in styles 11 to 13) and the widths of the images
				// before them, measured from the unit image or separator and entry 0 of the
				// style's month set. yearX takes the left edge for styles 1 to 3, 5 and 7 to 9,
				// monthX for 4, 6, 11 and 12, and dayX for 10 and 13.
				switch (getmDate()) {
				case 1:
					// With the start of 13 from the example above, yearX is 13, monthX is 13 + 28
					// + the width of dateInt[0], and dayX adds the width of month6Int[0] to that.
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					// weekX and hourX repeat the placement of the week and time parts drawn above;
					// every date case sets them the same way.
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 2:
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 28 + xie.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 28 + xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 3:
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + xie.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				// Style 4 takes month, day, year order: monthX at the left edge, dayX after 14 and
				// the xie width, and yearX after the month3Int image as well.
				case 4:
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + xie.getWidth();
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				// Style 5 mirrors style 2 with gang and month2Int: the month starts after 28 and
				// the gang width, and the day after the month2Int January image.
				case 5:
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 28 + gang.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 28 + gang.getWidth() + drawBitmap(month2Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 6:
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + gang.getWidth();
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + gang.getWidth() + drawBitmap(month2Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 7:
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + gang.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + gang.getWidth() + drawBitmap(month2Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				// Styles 8 and 9 have no separator image, so the month starts a bare 28 or 14
				// pixels in and the day follows the month4Int image.
				case 8:
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 28;
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 28 + drawBitmap(month4Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 9:
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14;
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + drawBitmap(month4Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 10:
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14;
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + drawBitmap(month4Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				// Styles 11 and 12 put the day after the month1Int image and the year 14 + 2
				// pixels beyond that; style 13 places the month 16 pixels in and the year after
				// the month image.
				case 11:
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + drawBitmap(month1Int[0]).getWidth() + 14
							+ 2;
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 12:
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + drawBitmap(month1Int[0]).getWidth() + 14
							+ 2;
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				case 13:
					dayX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + 2;
					yearX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + 14 + 2
							+ drawBitmap(month1Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2;
					hourX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2 + date.getWidth() + 2 + week.getWidth() + 2;
					break;
				}

				// Minute and second positions follow hourX: each field adds 14 and the width of
				// the image after the previous field, mao for styles 1 and 2, the timeSInt or
				// timeCInt unit for styles 3 and 4. In this branch style 1 sets only minuterX, so
				// secondX stays 0; with hourX 156 minuterX is 170 plus the mao width.
				switch (getmTimeStyle()) {
				case 1:
					minuterX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ date.getWidth()
							+ 2
							+ week.getWidth()
							+ 2 + 14 + mao.getWidth();
					break;
				case 2:
					minuterX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ date.getWidth()
							+ 2
							+ week.getWidth()
							+ 2 + 14 + mao.getWidth();
					secondX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ date.getWidth()
							+ 2
							+ week.getWidth()
							+ 2
							+ 14
							+ mao.getWidth()
							+ 14
							+ mao.getWidth();
					break;
				case 3:
					minuterX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ date.getWidth()
							+ 2
							+ week.getWidth()
							+ 2
							+ 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ date.getWidth()
							+ 2
							+ week.getWidth()
							+ 2
							+ 14
							+ drawBitmap(timeSInt[0]).getWidth()
							+ 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				case 4:
					minuterX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ date.getWidth()
							+ 2
							+ week.getWidth()
							+ 2
							+ 14
							+ drawBitmap(timeCInt[0]).getWidth();
					secondX = width / 2 - (date.getWidth() + week.getWidth() + time
							.getWidth()) / 2
							+ date.getWidth()
							+ 2
							+ week.getWidth()
							+ 2
							+ 14
							+ drawBitmap(timeCInt[0]).getWidth()
							+ 14
							+ drawBitmap(timeCInt[1]).getWidth();
					break;
				}
			}
			// Date and week without time: centred on half their summed width with the week 2
			// pixels after the date. minWidth then becomes both widths plus 2 each, 102 + 41 = 143
			// for date style 1 and weekday style 1.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas.drawBitmap(date, width / 2 - (date.getWidth() + week.getWidth()) / 2, height / 2
						- date.getHeight() / 2, paint);
				canvas.drawBitmap(week, width / 2 - (date.getWidth() + week.getWidth()) / 2
						+ date.getWidth() + 2, height / 2 - week.getHeight() / 2,
						paint);
				minWidth = date.getWidth()+2 + week.getWidth()+2;
				// Date offsets as in the three-part branch, measured from this branch's start;
				// weekX follows the date by 2 pixels and the time fields stay 0.
				switch (getmDate()) {
				case 1:
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 2:
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28
							+ xie.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28
							+ xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 3:
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 14
							+ xie.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 14
							+ xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 4:
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14 + xie.getWidth();
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14 + xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 5:
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28
							+ gang.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 6:
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14 + gang.getWidth();
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 7:
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14 + gang.getWidth();
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 14
							+ gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 8:
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28;
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 28
							+ drawBitmap(month4Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 9:
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14;
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 10:
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14;
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 11:
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 12:
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 13:
					dayX = width / 2 - (date.getWidth() + week.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14 + 2;
					yearX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ 14 + 2 + drawBitmap(month1Int[0]).getWidth();
					weekX = width / 2 - (date.getWidth() + week.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				}
			}
			// Date and time without week: same two-part rule. With a 200-wide background, date
			// style 1 and time style 1 the start is 100 - 135 / 2 = 100 - 67 = 33, the time begins
			// at 33 + 100 + 2 = 135, and minWidth is 102 + 37 = 139.
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(date, width / 2 - (date.getWidth() + time.getWidth()) / 2,
						height / 2 - date.getHeight() / 2, paint);
				canvas.drawBitmap(time, width / 2 - (date.getWidth() + time.getWidth()) / 2
						+ date.getWidth() + 2, height / 2 - time.getHeight() / 2,
						paint);
				minWidth = date.getWidth()+2 + time.getWidth()+2;
				switch (getmDate()) {
				case 1:
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 2:
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28
							+ xie.getWidth();
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28
							+ xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 3:
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 14
							+ xie.getWidth();
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 14
							+ xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 4:
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14 + xie.getWidth();
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14 + xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 5:
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28
							+ gang.getWidth();
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 6:
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14 + gang.getWidth();
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 7:
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 14
							+ gang.getWidth();
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 14
							+ gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 8:
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28;
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 28
							+ drawBitmap(month4Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 9:
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14;
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 10:
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14;
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 11:
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 12:
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				case 13:
					dayX = width / 2 - (date.getWidth() + time.getWidth()) / 2;
					monthX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14 + 2;
					yearX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ 14 + 2 + drawBitmap(month1Int[0]).getWidth();
					hourX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2;
					break;
				}
				// Styles 1 and 2 share one case here, so both set secondX, style 1 included;
				// styles 3 and 4 measure with their own unit images, timeSInt and timeCInt.
				switch (getmTimeStyle()) {
				case 1:
				case 2:
					minuterX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2 + 14 + mao.getWidth();
					secondX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2 + 14 + mao.getWidth()+ 14
							+ mao.getWidth();
					break;
				case 3:
					minuterX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth() + 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				case 4:
					minuterX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2 + 14
							+ drawBitmap(timeCInt[0]).getWidth();
					secondX = width / 2 - (date.getWidth() + time.getWidth()) / 2
							+ date.getWidth() + 2 + 14
							+ drawBitmap(timeCInt[0]).getWidth() + 14
							+ drawBitmap(timeCInt[1]).getWidth();
					break;
				}
			}
			// Week and time only: the week takes the start and hourX sits 2 pixels after it, with
			// minutes and seconds placed by the same per-style rule; the date fields stay 0.
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(week, width / 2 - (week.getWidth() + time.getWidth()) / 2, height
						/ 2 - week.getHeight() / 2, paint);
				canvas.drawBitmap(time, width / 2 - (week.getWidth() + time.getWidth()) / 2
						+ week.getWidth() + 2, height / 2 - time.getHeight() / 2,
						paint);
				minWidth =  week.getWidth()+2 + time.getWidth()+2;
				weekX = width / 2 - (week.getWidth() + time.getWidth()) / 2;
				hourX = width / 2 - (week.getWidth() + time.getWidth()) / 2
						+ week.getWidth() + 2;
				switch (getmTimeStyle()) {
				case 1:
				case 2:
					minuterX = width / 2 - (week.getWidth() + time.getWidth()) / 2
							+ week.getWidth() + 2 + 14 + mao.getWidth();
					secondX = width / 2 - (week.getWidth() + time.getWidth()) / 2
							+ week.getWidth() + 2 + 14 + mao.getWidth() + 14
							+ mao.getWidth();
					break;
				case 3:
					minuterX = width / 2 - (week.getWidth() + time.getWidth()) / 2
							+ week.getWidth() + 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - (week.getWidth() + time.getWidth()) / 2
							+ week.getWidth() + 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth() + 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				case 4:
					minuterX = width / 2 - (week.getWidth() + time.getWidth()) / 2
							+ week.getWidth() + 2 + 14
							+ drawBitmap(timeCInt[0]).getWidth();
					secondX = width / 2 - (week.getWidth() + time.getWidth()) / 2
							+ week.getWidth() + 2 + 14
							+ drawBitmap(timeCInt[0]).getWidth() + 14
							+ drawBitmap(timeCInt[1]).getWidth();
					break;
				}
			}
			// Date alone: centred, minWidth is its width plus 2, and only the year, month and day
			// X fields are set.
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() == 0) {
				canvas.drawBitmap(date, width / 2 - date.getWidth() / 2, height / 2 - date.getHeight()
						/ 2, paint);
				minWidth =  date.getWidth()+2;
				switch (getmDate()) {
				case 1:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					break;
				case 2:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28 + xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + xie.getWidth() + drawBitmap(month3Int[0]).getWidth();
					break;
				case 3:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14 + xie.getWidth();
					// dayX is derived from the monthX just computed, which equals adding the
					// month3Int width to the month offset.
					dayX = monthX + drawBitmap(month3Int[0]).getWidth();
					break;
				case 4:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth() + 14 + xie.getWidth();
					break;
				case 5:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28 + gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 6:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth() + gang.getWidth()
							+ 14;
					break;
				case 7:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 8:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28;
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 9:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14;
					dayX = width / 2 - date.getWidth() / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 10:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth() + 14;
					break;
				case 11:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 12:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 13:
					dayX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14 + 2;
					yearX = width / 2 - date.getWidth() / 2 + 14 + 2
							+ drawBitmap(month1Int[0]).getWidth();
					break;
				}
			}
			// Week alone: centred, minWidth is its width plus 2, and only weekX changes.
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas.drawBitmap(week, width / 2 - week.getWidth() / 2, height / 2
						- week.getHeight() / 2, paint);
				minWidth = week.getWidth() + 2;
				weekX = width / 2 - week.getWidth() / 2;
			}
			// Time alone: centred, hourX at its left edge and the minute and second fields after
			// it by the per-style rule used above.
			if (getmDate() == 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(time, width / 2 - time.getWidth() / 2, height / 2
						- time.getHeight() / 2, paint);
				minWidth = time.getWidth() + 2;
				hourX = width / 2 - time.getWidth() / 2;
				switch (getmTimeStyle()) {
				case 1:
				case 2:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth() + 14 + mao.getWidth();
					break;
				case 3:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth() + 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				case 4:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeCInt[0]).getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeCInt[0]).getWidth() + 14
							+ drawBitmap(timeCInt[1]).getWidth();
					break;
				}
			}
		}
		// Stacked layout. minWidth is the widest part plus 2, but each test compares against the
		// running value that already includes the 2: date style 9 (47) gives 49, a weekday style 4
		// slot (63) exceeds that and gives 65, and a 35-wide time leaves it at 65.
		if (getmType() == 1) {
			minWidth =  date.getWidth()+2;
			if(week.getWidth()>minWidth)
				minWidth = week.getWidth()+2;
			if(time.getWidth()>minWidth)
				minWidth = time.getWidth()+2;
			// All three shown: the date row is centred on height/3/2, the week on height/2 and the
			// time on height/2 + height/3. For a 60-high background with 14-high parts the date
			// top is 10 - 7 = 3, the week top 30 - 7 = 23 and the time top 30 + 20 - 7 = 43.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(date, width / 2 - date.getWidth() / 2, height / 3
						/ 2 - date.getHeight() / 2, paint);
				canvas.drawBitmap(week, width / 2 - week.getWidth() / 2, height / 2
						- week.getHeight() / 2, paint);
				canvas.drawBitmap(time, width / 2 - time.getWidth() / 2, height / 2
						+ height / 3 - time.getHeight() / 2, paint);
				yearY = height / 3 / 2 - date.getHeight() / 2;
				monthY = height / 3 / 2 - date.getHeight() / 2;
				dayY = height / 3 / 2 - date.getHeight() / 2;
				weekY = height / 2 - week.getHeight() / 2;
				hourY = height / 2 + height / 3 - time.getHeight() / 2;
				minuterY = height / 2 + height / 3 - time.getHeight() / 2;
				secondY = height / 2 + height / 3 - time.getHeight() / 2;

				// Each date field is measured from the centred date's left edge with the same
				// per-style offsets as the row layout; weekX and hourX are centred on their own
				// rows.
				switch (getmDate()) {
				case 1:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					break;
				case 2:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + xie.getWidth()+drawBitmap(month3Int[0]).getWidth();
					break;
				case 3:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + xie.getWidth()+drawBitmap(month3Int[0]).getWidth();
					break;
				case 4:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth() + 14
							+ xie.getWidth();
					break;
				case 5:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 6:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth()
							+ gang.getWidth() + 14;
					break;
				case 7:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 8:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28;
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 9:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14;
					dayX = width / 2 - date.getWidth() / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 10:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth() + 14;
					break;
				case 11:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 12:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 13:
					dayX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14 + 2;
					yearX = width / 2 - date.getWidth() / 2 + 14 + 2
							+ drawBitmap(month1Int[0]).getWidth();
					break;
				}
				weekX = width / 2 - week.getWidth() / 2;
				hourX = width / 2 - time.getWidth() / 2;
				// In the stacked layout time styles 3 and 4 share a case and both measure with the
				// timeSInt widths; styles 1 and 2 both set secondX.
				switch (getmTimeStyle()) {
				case 1:
				case 2:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth() + 14 + mao.getWidth();
					break;
				case 3:
				case 4:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth() + 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				}
			}

			// Week and time on two rows centred on the quarter lines: at 40 high with 14-high
			// parts the week top is 10 - 7 = 3 and the time top 20 + 10 - 7 = 23.
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(week, width / 2 - week.getWidth() / 2, height / 2
						/ 2 - week.getHeight() / 2, paint);
				canvas.drawBitmap(time, width / 2 - time.getWidth() / 2, height / 2
						+ height / 2 / 2 - time.getHeight() / 2, paint);
				weekY = height / 2 / 2 - week.getHeight() / 2;
				hourY = height / 2 + height / 2 / 2 - time.getHeight() / 2;
				minuterY = height / 2 + height / 2 / 2 - time.getHeight() / 2;
				secondY = height / 2 + height / 2 / 2 - time.getHeight() / 2;
				weekX = width / 2 - week.getWidth() / 2;
				hourX = width / 2 - time.getWidth() / 2;

				switch (getmTimeStyle()) {
				case 1:
				case 2:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth() + 14 + mao.getWidth();
					break;
				case 4:
				case 3:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth() + 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				}
			}
			// Date and time on the two quarter-line rows, date above; the date fields reuse the
			// per-style offsets and the week fields stay 0.
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(date, width / 2 - date.getWidth() / 2, height / 2
						/ 2 - date.getHeight() / 2, paint);
				canvas.drawBitmap(time, width / 2 - time.getWidth() / 2, height / 2
						+ height / 2 / 2 - time.getHeight() / 2, paint);
				yearY = height / 2 / 2 - date.getHeight() / 2;
				monthY = height / 2 / 2 - date.getHeight() / 2;
				dayY = height / 2 / 2 - date.getHeight() / 2;
				hourY = height / 2 + height / 2 / 2 - time.getHeight() / 2;
				minuterY = height / 2 + height / 2 / 2 - time.getHeight() / 2;
				secondY = height / 2 + height / 2 / 2 - time.getHeight() / 2;

				switch (getmDate()) {
				case 1:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					break;
				case 2:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + xie.getWidth()+drawBitmap(month3Int[0]).getWidth();
					break;
				case 3:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + xie.getWidth()+drawBitmap(month3Int[0]).getWidth();
					break;
				case 4:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth() + 14
							+ xie.getWidth();
					break;
				case 5:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 6:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth()
							+ gang.getWidth() + 14;
					break;
				case 7:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 8:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28;
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 9:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14;
					dayX = width / 2 - date.getWidth() / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 10:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth() + 14;
					break;
				case 11:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 12:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 13:
					dayX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14 + 2;
					yearX = width / 2 - date.getWidth() / 2 + 14 + 2
							+ drawBitmap(month1Int[0]).getWidth();
					break;
				}
				hourX = width / 2 - time.getWidth() / 2;
				switch (getmTimeStyle()) {
				case 1:
				case 2:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth() + 14 + mao.getWidth();
					break;
				case 4:
				case 3:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth() + 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				}
			}
			// Date and week on the quarter-line rows, date above; the time fields stay 0.
			if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas.drawBitmap(date, width / 2 - date.getWidth() / 2, height / 2
						/ 2 - date.getHeight() / 2, paint);
				canvas.drawBitmap(week, width / 2 - week.getWidth() / 2, height / 2
						+ height / 2 / 2 - week.getHeight() / 2, paint);
				yearY = height / 2 / 2 - date.getHeight() / 2;
				monthY = height / 2 / 2 - date.getHeight() / 2;
				dayY = height / 2 / 2 - date.getHeight() / 2;
				weekY = height / 2 + height / 2 / 2 - week.getHeight() / 2;
				switch (getmDate()) {
				case 1:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					break;
				case 2:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + xie.getWidth() + drawBitmap(month3Int[0])
							.getWidth();
					break;
				case 3:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + xie.getWidth() + drawBitmap(month3Int[0])
							.getWidth();
					break;
				case 4:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth() + 14
							+ xie.getWidth();
					break;
				case 5:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 6:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth()
							+ gang.getWidth() + 14;
					break;
				case 7:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 8:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28;
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 9:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14;
					dayX = width / 2 - date.getWidth() / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 10:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth() + 14;
					break;
				case 11:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 12:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 13:
					dayX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14 + 2;
					yearX = width / 2 - date.getWidth() / 2 + 14 + 2
							+ drawBitmap(month1Int[0]).getWidth();
					break;
				}
				weekX = width / 2 - week.getWidth() / 2;
			}
			// Date alone, centred on both axes with the same per-style offsets.
			if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() == 0) {
				canvas.drawBitmap(date, width / 2 - date.getWidth() / 2, height / 2
						- date.getHeight() / 2, paint);
				yearY = height / 2 - date.getHeight() / 2;
				monthY = height / 2 - date.getHeight() / 2;
				dayY = height / 2 - date.getHeight() / 2;
				switch (getmDate()) {
				case 1:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(dateInt[0]).getWidth()
							+ drawBitmap(month6Int[0]).getWidth();
					break;
				case 2:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ xie.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + xie.getWidth()
							+ drawBitmap(month3Int[0]).getWidth();
					break;
				case 3:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ xie.getWidth();
					dayX = monthX + drawBitmap(month3Int[0]).getWidth();
					break;
				case 4:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month3Int[0]).getWidth() + 14
							+ xie.getWidth();
					break;
				case 5:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 28 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 6:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month2Int[0]).getWidth()
							+ gang.getWidth() + 14;
					break;
				case 7:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14
							+ gang.getWidth();
					dayX = width / 2 - date.getWidth() / 2 + 14 + gang.getWidth()+drawBitmap(month2Int[0]).getWidth();
					break;
				case 8:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 28;
					dayX = width / 2 - date.getWidth() / 2 + 28
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 9:
					yearX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14;
					dayX = width / 2 - date.getWidth() / 2 + 14
							+ drawBitmap(month4Int[0]).getWidth();
					break;
				case 10:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month4Int[0]).getWidth() + 14;
					break;
				case 11:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 12:
					monthX = width / 2 - date.getWidth() / 2;
					dayX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth();
					yearX = width / 2 - date.getWidth() / 2
							+ drawBitmap(month1Int[0]).getWidth() + 14 + 2;
					break;
				case 13:
					dayX = width / 2 - date.getWidth() / 2;
					monthX = width / 2 - date.getWidth() / 2 + 14 + 2;
					yearX = width / 2 - date.getWidth() / 2 + 14 + 2
							+ drawBitmap(month1Int[0]).getWidth();
					break;
				}
			}
			// Week alone, centred on both axes.
			if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
				canvas.drawBitmap(week, width / 2 - week.getWidth() / 2, height / 2
						- week.getHeight() / 2, paint);
				weekY = height / 2 - week.getHeight() / 2;
				weekX = width / 2 - week.getWidth() / 2;
			}
			// Time alone, centred on both axes; the minute and second positions follow hourX.
			if (getmDate() == 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
				canvas.drawBitmap(time, width / 2 - time.getWidth() / 2, height / 2
						- time.getHeight() / 2, paint);
				hourY = height / 2 - time.getHeight() / 2;
				minuterY = height / 2 - time.getHeight() / 2;
				secondY = height / 2 - time.getHeight() / 2;

				hourX = width / 2 - time.getWidth() / 2;
				switch (getmTimeStyle()) {
				case 1:
				case 2:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ mao.getWidth() + 14 + mao.getWidth();
					break;
				case 4:
				case 3:
					minuterX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth();
					secondX = width / 2 - time.getWidth() / 2 + 14
							+ drawBitmap(timeSInt[0]).getWidth() + 14
							+ drawBitmap(timeSInt[1]).getWidth();
					break;
				}
			}
		}
		// Any coordinate that came out negative, because a part is wider or taller than the
		// background, is lifted to 0: a 100-wide date on a 90-wide background gives 45 - 50 = -5,
		// stored as 0.
		if (yearX < 0) {
			yearX = 0;
		}
		if (monthX < 0) {
			monthX = 0;
		}
		if (dayX < 0) {
			dayX = 0;
		}
		if (weekX < 0) {
			weekX = 0;
		}
		if (hourX < 0) {
			hourX = 0;
		}
		if (minuterX < 0) {
			minuterX = 0;
		}
		if (secondX < 0) {
			secondX = 0;
		}

		if (yearY < 0) {
			yearY = 0;
		}
		if (monthY < 0) {
			monthY = 0;
		}
		if (dayY < 0) {
			dayY = 0;
		}
		if (hourY < 0) {
			hourY = 0;
		}
		if (minuterY < 0) {
			minuterY = 0;
		}
		if (secondY < 0) {
			secondY = 0;
		}
		if (weekY < 0) {
			weekY = 0;
		}
		// The background carries only the fixed images; the X and Y fields mark where the changing
		// digits, month and weekday start on it.
		return back;
	}

	/**
	 * Returns a two-entry list, width then height, of the digit 0 image; only that entry is
	 * measured.
	 */
	public List<Integer> getNumberSize() {
		// 获取封装分辨率需要的集合
		List<Integer> numberSize;
		Bitmap bitmap;
		numberSize = new ArrayList<Integer>();

		bitmap = drawBitmap(numberInt[0]);
		numberSize.add(bitmap.getWidth());
		numberSize.add(bitmap.getHeight());
		return numberSize;
	}

	/**
	 * Returns width then height of January's image in the month set the date style selects.
	 * Callers need a date style from 1 to 13: for any other value no bitmap is chosen and reading
	 * its width throws a NullPointerException.
	 */
	public List<Integer> getMonthSize() {
		// 获取封装分辨率需要的集合
		List<Integer> monthSize;
		Bitmap bitmap = null;
		monthSize = new ArrayList<Integer>();

		switch (getmDate()) {
		case 0:
			break;
		case 1:
			bitmap = drawBitmap(month6Int[0]);
			break;
		case 2:
		case 3:
		case 4:
			bitmap = drawBitmap(month3Int[0]);
			break;
		case 5:
		case 6:
		case 7:
			bitmap = drawBitmap(month2Int[0]);
			break;
		case 8:
		case 9:
		case 10:
			bitmap = drawBitmap(month4Int[0]);
			break;
		case 11:
		case 12:
		case 13:
			bitmap = drawBitmap(month1Int[0]);
			break;
		}
		monthSize.add(bitmap.getWidth());
		monthSize.add(bitmap.getHeight());
		return monthSize;
	}

	/**
	 * Returns width then height of the Sunday image of the selected weekday set; the weekday style
	 * must be 1 to 5 for a bitmap to be chosen.
	 */
	public List<Integer> getWeekSize() {
		// 获取封装分辨率需要的集合
		List<Integer> weekSize;
		weekSize = new ArrayList<Integer>();
		Bitmap bitmap = null;
		switch (getmWeek()) {
		case 0:
			break;
		case 1:
			bitmap = drawBitmap(week3Int[0]);
			break;
		case 2:
			bitmap = drawWeekStyle()[0];
			break;
		case 3:
			bitmap = drawBitmap(week4Int[0]);
			break;
		case 4:
			bitmap = drawBitmap(week2Int[0]);
			break;
		case 5:
			bitmap = drawBitmap(week1Int[0]);
			break;
		}
		weekSize.add(bitmap.getWidth());
		weekSize.add(bitmap.getHeight());
		return weekSize;
	}

	/**
	 * 获取发送数据的list
	 */
	public List<Byte> getNumberElementByte() {

		// 数字
		Bitmap[] numberArray = new Bitmap[10];
		// Decodes all ten digit images into the array in order, 0 first; numberInt has exactly ten
		// entries, matching the array length.
		for (int i = 0; i < numberInt.length; i++) {
			numberArray[i] = drawBitmap(numberInt[i]);
		}
		// LedControl.getBitmapByte turns the array into the byte list, which is returned as it is.
		List<Byte> dataByte = LedControl.getInstance().getBitmapByte(numberArray);
		return dataByte;
	}

	/**
	 * 获取发送数据的list
	 */
	public List<Byte> getMonthElementByte() {

		// 月份
		Bitmap[] monthArray = new Bitmap[12];
		// Fills the twelve slots with the month set chosen by the date style, January first; with
		// style 0 all twelve stay null and are passed that way to getBitmapByte.
		switch (getmDate()) {
		case 0:
			break;
		case 1:
			for (int i = 0; i < month6Int.length; i++) {
				monthArray[i] = drawBitmap(month6Int[i]);
			}
			break;
		case 2:
		case 3:
		case 4:
			for (int i = 0; i < month3Int.length; i++) {
				monthArray[i] = drawBitmap(month3Int[i]);
			}
			break;
		case 5:
		case 6:
		case 7:
			for (int i = 0; i < month2Int.length; i++) {
				monthArray[i] = drawBitmap(month2Int[i]);
			}
			break;
		case 8:
		case 9:
		case 10:
			for (int i = 0; i < month4Int.length; i++) {
				monthArray[i] = drawBitmap(month4Int[i]);
			}
			break;
		case 11:
		case 12:
		case 13:
			for (int i = 0; i < month1Int.length; i++) {
				monthArray[i] = drawBitmap(month1Int[i]);
			}
			break;
		}
		List<Byte> dataByte = LedControl.getInstance().getBitmapByte(monthArray);
		return dataByte;
	}

	/**
	 * 获取发送数据的list
	 */
	public List<Byte> getWeekElementByte() {

		// 星期
		Bitmap[] weekArray = new Bitmap[7];
		// Fills seven slots Sunday first from the set the weekday style selects; style 2 decodes
		// the whole week5Int set again for each slot and keeps entry i.
		switch (getmWeek()) {
		case 0:
			break;
		case 1:
			for (int i = 0; i < 7; i++) {
				weekArray[i] = drawBitmap(week3Int[i]);
			}
			break;
		case 2:
			for (int i = 0; i < 7; i++) {
				weekArray[i] = drawWeekStyle()[i];
			}
			break;
		case 3:
			for (int i = 0; i < 7; i++) {
				weekArray[i] = drawBitmap(week4Int[i]);
			}
			break;
		case 4:
			for (int i = 0; i < 7; i++) {
				weekArray[i] = drawBitmap(week2Int[i]);
			}
			break;
		case 5:
			for (int i = 0; i < 7; i++) {
				weekArray[i] = drawBitmap(week1Int[i]);
			}
			break;
		}

		List<Byte> dataByte = LedControl.getInstance().getBitmapByte(weekArray);
		// One zero byte is appended after the converted weekday images; the number and month lists
		// get no such extra byte.
		dataByte.add((byte) 0);
		return dataByte;
	}

	/**
	 * 获取发送数据的的背景图list
	 */
	public List<Byte> getBackground() {
		Bitmap background;
		List<Byte> dataByte;
		// Runs drawDateBackground, so besides producing the bytes this call refreshes the public X
		// and Y fields and minWidth for the current settings.
		background = drawDateBackground();
		dataByte = LedControl.getInstance().getBitmapByte(background);

		return dataByte;
	}

	/**
	 * Builds twelve colour bytes from the first 32 pixels of row 0 of the border image. Each
	 * channel of each pixel becomes one bit, 1 when the value is at least 128, and each run of
	 * eight pixels forms one byte with its leftmost pixel as the high bit. Output order is red
	 * bytes 0 to 3, then green 0 to 3, then blue 0 to 3.
	 */
	public List<Byte> drawEdge() {
		List<Byte> edgeStyle = new ArrayList<Byte>();
		// getEdgeDataByIndex returns null for edge style 0 or any value above 13, and getPixel
		// reads x up to 31, so a border style from 1 to 13 whose image is at least 32 pixels wide
		// must be set before calling.
		Bitmap edge = getEdgeDataByIndex(getmEdgeStyle());

		String redBit[] = new String[32];
		String greenBit[] = new String[32];
		String blueBit[] = new String[32];
		String red[] = new String[4];
		String green[] = new String[4];
		String blue[] = new String[4];
		String rbai = "";
		String gbai = "";
		String bbai = "";
		for (int i = 0; i < 32; i++) {
			int color = edge.getPixel(i, 0);
			// The paired tests cover every channel value from 0 to 255, so each slot receives
			// exactly one "1" or "0".
			if (Color.red(color) >= 128) {
				redBit[i] = "1";
			}

			if (Color.red(color) < 128) {
				redBit[i] = "0";
			}

			if (Color.green(color) >= 128) {
				greenBit[i] = "1";
			}

			if (Color.green(color) < 128) {
				greenBit[i] = "0";
			}

			if (Color.blue(color) >= 128) {
				blueBit[i] = "1";
			}

			if (Color.blue(color) < 128) {
				blueBit[i] = "0";
			}
			// After the 8th, 16th, 24th and 32nd pixel the last eight bits are joined into a
			// string. If pixels 0 to 7 have red values 200, 10, 200, 10, 10, 10, 10, 10, red[0]
			// becomes "10100000".
			if (i == 7 || i == 15 || i == 23 || i == 31) {
				rbai = "";
				gbai = "";
				bbai = "";
				if (i == 7) {
					for (int l = 0; l < 8; l++) {
						rbai += redBit[l];
						gbai += greenBit[l];
						bbai += blueBit[l];
					}
					red[0] = rbai;
					green[0] = gbai;
					blue[0] = bbai;
				} else if (i == 15) {
					for (int l = 8; l < 16; l++) {
						rbai += redBit[l];
						gbai += greenBit[l];
						bbai += blueBit[l];
					}
					red[1] = rbai;
					green[1] = gbai;
					blue[1] = bbai;
				} else if (i == 23) {
					for (int l = 16; l < 24; l++) {
						rbai += redBit[l];
						gbai += greenBit[l];
						bbai += blueBit[l];
					}
					red[2] = rbai;
					green[2] = gbai;
					blue[2] = bbai;
				} else {
					for (int l = 24; l < 32; l++) {
						rbai += redBit[l];
						gbai += greenBit[l];
						bbai += blueBit[l];
					}
					red[3] = rbai;
					green[3] = gbai;
					blue[3] = bbai;
				}
			}
		}
		// Each eight-character string is parsed as binary and cast to a byte, which wraps values
		// above 127: "10100000" (160) is stored as -96.
		for (int i = 0; i < 4; i++) {
			edgeStyle.add((byte) Integer.parseInt(red[i], 2));
		}
		for (int i = 0; i < 4; i++) {
			edgeStyle.add((byte) Integer.parseInt(green[i], 2));
		}
		for (int i = 0; i < 4; i++) {
			edgeStyle.add((byte) Integer.parseInt(blue[i], 2));
		}
		return edgeStyle;
	}

	/**
	 * Maps edge index 1 to runborder0 through 13 to runborder12, decoding a new image on each
	 * call; any other index returns null.
	 */
	public Bitmap getEdgeDataByIndex(int pEdgeIndex) {
		Bitmap b = null;
		if (pEdgeIndex == 1) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder0);
		} else if (pEdgeIndex == 2) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder1);
		} else if (pEdgeIndex == 3) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder2);
		} else if (pEdgeIndex == 4) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder3);
		} else if (pEdgeIndex == 5) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder4);
		} else if (pEdgeIndex == 6) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder5);
		} else if (pEdgeIndex == 7) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder6);
		} else if (pEdgeIndex == 8) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder7);
		} else if (pEdgeIndex == 9) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder8);
		} else if (pEdgeIndex == 10) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder9);
		} else if (pEdgeIndex == 11) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder10);
		} else if (pEdgeIndex == 12) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder11);
		} else if (pEdgeIndex == 13) {
			b = BitmapFactory.decodeResource(mActivity.getResources(),
					R.drawable.runborder12);
		}
		return b;
	}

	/**
	 * Stored as given; a 0 turns into 1 when read through getMultiple.
	 */
	public void setMultiple(float multiple) {
		this.multiple = multiple;
	}

	/**
	 * Depends only on which styles are nonzero, not on which style is chosen: 8 for all three, 7
	 * for date with time, 5 for date with week or week with time, 4 for date or time alone, 2 for
	 * the week alone and 0 when all three are 0.
	 */
	public int getElementCount() {
		int count = 0;
		if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
			count = 8;
		} else if (getmDate() != 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
			count = 5;
		} else if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
			count = 7;
		} else if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() != 0) {
			count = 5;
		} else if (getmDate() != 0 && getmWeek() == 0 && getmTimeStyle() == 0) {
			count = 4;
		} else if (getmDate() == 0 && getmWeek() != 0 && getmTimeStyle() == 0) {
			count = 2;
		} else if (getmDate() == 0 && getmWeek() == 0 && getmTimeStyle() != 0) {
			count = 4;
		}
		return count;
	}

	/**
	 * Twelve bytes in fixed order; only the seventh varies, taken from the edge mode and cast to a
	 * byte, so a mode above 127 wraps to a negative value.
	 */
	public List<Byte> getborderParmeter() {
		List<Byte> borderParmeter = new ArrayList<Byte>();
		borderParmeter.add((byte) 12);
		borderParmeter.add((byte) 1);
		borderParmeter.add((byte) 1);
		borderParmeter.add((byte) 32);
		borderParmeter.add((byte) 0);
		borderParmeter.add((byte) 1);
		borderParmeter.add((byte) getmEdgeMode());
		borderParmeter.add((byte) 5);
		borderParmeter.add((byte) 0);
		borderParmeter.add((byte) 0);
		borderParmeter.add((byte) 0);
		borderParmeter.add((byte) 0);
		return borderParmeter;
	}

	/**
	 * 返回屏幕尺寸的终图
	 */
	public Bitmap finalBitmap() {
		// A scale of 1.0 on both axes, so the bitmap created below keeps the size of drawSubarea's
		// result.
		Matrix finalMatrix = new Matrix();
		finalMatrix.setScale(1.0f, 1.0f);
		Bitmap bitmap = drawSubarea();
		Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				finalMatrix, true);
		return finalBitmap;
	}

	/**
	 * 此方法根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dip) {
		// Multiplies by the display density and adds 0.5 before truncating, which rounds positive
		// results to the nearest pixel: 7 dip at density 1.5 gives 10.5 + 0.5 = 11 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	public float getWidth() {

		return width;
	}

	public void setWidth(float width) {

		// Rounds first, then raises anything up to 8 to 8: 7.4 becomes 8 and 120.6 becomes 121.
		// With this minimum, drawDateBackground's canvas stays at least 6 wide even when an edge
		// style subtracts 2.
		width = Math.round(width);
		this.width = width <= 8 ? 8 : width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		// Same rounding as setWidth; the test here is < 8, which leaves 8 itself unchanged, so
		// both setters end with a minimum of 8.
		height = Math.round(height);
		this.height = height < 8 ? 8 : height;
	}

	public int getmType() {
		return mType;
	}

	/**
	 * 0 lays the parts out in a row and 1 stacks them. For any other value drawSubarea returns a
	 * plain black canvas and drawDateBackground a black background with every X and Y field at 0.
	 */
	public void setmType(int mType) {
		this.mType = mType;
	}

	public int getmDate() {
		return mDate;
	}

	/**
	 * 0 hides the date; 1 to 13 select the layouts drawn in drawDate and drawDateBack and the
	 * month set used by the size and byte methods.
	 */
	public void setmDate(int mDate) {
		this.mDate = mDate;
	}

	public int getmWeek() {
		return mWeek;
	}

	/**
	 * 0 hides the weekday; 1 to 5 select the image set and the slot width in drawWeekBack.
	 */
	public void setmWeek(int mWeek) {
		this.mWeek = mWeek;
	}

	public int getmTimeStyle() {
		return mTimeStyle;
	}

	/**
	 * 0 hides the time; styles 1 and 2 separate the fields with mao, and styles 3 and 4 follow
	 * each field with a unit image.
	 */
	public void setmTimeStyle(int mTimeStyle) {
		this.mTimeStyle = mTimeStyle;
	}

	public int getmBorder() {
		return mBorder;
	}

	public void setmBorder(int mBorder) {
		this.mBorder = mBorder;
	}

}
