/*
 * Renders an analog clock face and its hands into Android bitmaps sized to a configured board, and
 * hands bitmaps to LedControl to turn them into byte lists. The setters round and clamp the board
 * size and store the edge style, edge movement mode and dial style that the drawing methods read
 * back, so they must be set before drawing. One path builds a static dial plus three arrays of 31
 * pre-rotated hand frames. A second path composites the current hour, minute and second hands onto
 * the dial by chaining getCurrentTimeHour, getCurrentTimeMinutes and getCurrentTimeSecond. The
 * edge methods pack the first pixel row of a border image into colour bit bytes, next to a fixed
 * 12-byte parameter list.
 */
package com.dalraro.control;

import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * Holds one board's drawing settings in instance fields; the only state shared between instances
 * is the static activity reference.
 */
public class DrawDial {

    /**
     * Static, so every DrawDial shares one activity reference: each constructor call overwrites
     * it, and all resource decoding and density lookups use whichever activity was passed last.
     */
    static MainActivity mActivity = new MainActivity();
    /**
     * Board width in pixels; setWidth rounds it and raises anything up to 8 to 8, so the initial 3
     * lasts only until the first setWidth call.
     */
    private float mWidth = 3;// 画板的宽
    /**
     * While the height is still the initial 0, the hand-array methods pass a zero height to
     * Bitmap.createBitmap, which Android rejects with IllegalArgumentException; call setHeight
     * first.
     */
    private float mHeight = 0;// 画板的高
    /**
     * X and Y are rounded and kept non-negative by their setters; no drawing method in this class
     * reads them.
     */
    private float X = 0;// X位置
    private float Y = 0;// Y位置
    /**
     * 0 means no border, and drawing then uses the full board size; any other value shrinks
     * bitmaps by 2 px per axis and picks a border image by index 1 to 13 in getEdgeDataByIndex.
     */
    private int mEdgeStyle = 0;// 默认边框样式标号
    /**
     * Written as a single byte at index 6 of getborderParmeter, so only its low 8 bits reach that
     * list.
     */
    private int mEdgeMode = 1;// 默认边框移动模式编号
    /**
     * Selects the drawDial branch: 1 draws tick marks, 2 Arabic numerals, 3 Roman numerals; any
     * other value leaves the dial bitmap transparent.
     */
    private int mDialStyle = 1;// 默认表盘样式
    /**
     * Never 0 when read through getMultiple, which replaces a stored 0 with 1; no drawing method
     * here applies it.
     */
    private float multiple = 1;// 默认初始化倍数
    private int time;        //获取时间戳

    public DrawDial(MainActivity activity) {
        mActivity = activity;

        // Casting the long millisecond clock to int keeps only its low 32 bits, so the tag can be
        // negative and wraps about every 49.7 days; it is an identifier, not a readable time.
        time = (int) System.currentTimeMillis();// 生成时间戳
    }

    //获取时间戳

    public int getTag() {
        return time;
    }


    // 获取X范围
    public float getX() {
        return X;
    }

    // 设置X范围
    public void setX(float X) {

        // Math.round(float) returns an int that is widened back to float; the parameter shadows
        // the field, so the value is rounded and clamped before it is stored. Example: -0.6 rounds
        // to -1 and is stored as 0, 2.5 rounds to 3.
        X = Math.round(X);
        this.X = X < 0 ? 0 : X;

    }

    // 获取Y范围
    public float getY() {
        return Y;
    }

    // 设置Y范围
    public void setY(float Y) {
        // Same rounding and floor at 0 as setX; for example -3.2 rounds to -3 and is stored as 0,
        // while 7.4 is stored as 7.
        Y = Math.round(Y);
        this.Y = Y < 0 ? 0 : Y;

    }

    // 设置画板的宽
    public void setWidth(float mWidth) {

        // Rounds first, then raises anything up to 8 to 8: 7.6 rounds to 8 and stays 8, 100.4
        // becomes 100. The floor keeps width - 2 at 6 or more for the bordered bitmap sizes.
        mWidth = Math.round(mWidth);
        this.mWidth = mWidth <= 8 ? 8 : mWidth;
    }

    public float getWidth() {
        return mWidth;
    }

    // 设置画板的高
    public void setHeight(float mHeight) {
        // Same rule as setWidth; once this runs the height is at least 8, so the hand-frame
        // bitmaps never get a zero dimension.
        mHeight = Math.round(mHeight);
        this.mHeight = mHeight <= 8 ? 8 : mHeight;
    }

    public float getHeight() {
        return mHeight;
    }



    // 获取边框样式
    public int getmEdgeStyle() {
        return mEdgeStyle;
    }

    // 设置边框样式
    public void setmEdgeStyle(int mEdgeStyle) {
        // Stored without a range check: drawEdge needs 1 to 13 (see getEdgeDataByIndex), and 0
        // selects the borderless full size in the drawing methods.
        this.mEdgeStyle = mEdgeStyle;
    }

    // 获取边框移动模式编号
    public int getmEdgeMode() {
        return mEdgeMode;
    }

    // 设置边框移动模式编号
    public void setmEdgeMode(int mEdgeMode) {
        // Stored without a check; getborderParmeter is the only reader.
        this.mEdgeMode = mEdgeMode;
    }




    /**
     * 代码绘制时针数组
     */
    public Bitmap[] drawHourPointerArray() {

        // Frame 0 starts at -90 degrees. A positive Canvas.rotate turns clockwise on screen, so
        // the hand, drawn straight up, starts out pointing left toward nine o'clock.
        int angle = -90;

        // 31 frames at 6-degree steps cover -90 to +90 (frame 30 is -90 + 180), which is the upper
        // half of the face from nine through twelve to three o'clock.
        Bitmap[] hour = new Bitmap[31];
        int width = 0;
        int height = 0;
        // Bitmap size follows the edge style: the full board when the style is 0, otherwise two
        // pixels less per axis. A 64x32 board with a border gives 62x30 frames.
        if (getmEdgeStyle() == 0) {
            width = (int) getWidth();
            height = (int) getHeight();
        }
        if (getmEdgeStyle() != 0) {
            width = (int) (getWidth() - 2);
            height = (int) (getHeight() - 2);
        }

        // Each iteration creates its own bitmap, canvas and paint, so frames share no drawing
        // state and one frame's rotation never carries into the next.
        for (int i = 0; i < 31; i++) {
            // 绘制时针
            Bitmap hourPointer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(hourPointer);
            Paint paint = new Paint();
            // Each frame is first filled opaque black, so the red hand is the only coloured area
            // in it.
            canvas.drawColor(Color.BLACK);
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            // The rotation is applied before the line is drawn, so the line drawn straight up from
            // the pivot at half the stored width and height appears at this frame's angle.
            canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
            // The shorter board side sets both stroke and length. For a 128x64 board the stroke is
            // 64 / 20 = 3.2 px and the hand runs 64 / 4 = 16 px up from the centre.
            if (getWidth() > getHeight()) {
                paint.setStrokeWidth(getHeight() / 20);
                canvas.drawLine(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2 - (getHeight() / 2 / (2)), paint);
            } else {
                paint.setStrokeWidth(getWidth() / 20);
                canvas.drawLine(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2 - (getWidth() / 2 / (2)), paint);
            }

            // Advances 6 degrees per frame, so frame i sits at -90 + 6i; frame 15 points straight
            // up.
            angle += 6;
            hour[i] = hourPointer;

        }

        return hour;

    }


    /**
     * 代码绘制分针数组
     */
    public Bitmap[] drawMinutePointerArray() {

        // Same 31-frame sweep and sizing as the hour array. Only the stroke differs: the shorter
        // side over 25 instead of 20, with the same quarter-side length.
        int angle = -90;

        // 绘制分针
        Bitmap[] minute = new Bitmap[31];
        int width = 0;
        int height = 0;
        if (getmEdgeStyle() == 0) {
            width = (int) getWidth();
            height = (int) getHeight();
        }
        if (getmEdgeStyle() != 0) {
            width = (int) (getWidth() - 2);
            height = (int) (getHeight() - 2);
        }

        for (int i = 0; i < 31; i++) {
            Bitmap minutePointer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(minutePointer);
            Paint paint = new Paint();
            canvas.drawColor(Color.BLACK);
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
            // 规定好了画板的大小，就要自己兼容分针的画法
            if (getWidth() > getHeight()) {
                // Example: a 64x128 board takes the else branch, giving a stroke of 64 / 25 = 2.56
                // px and a length of 64 / 4 = 16 px.
                paint.setStrokeWidth(getHeight() / 25);
                canvas.drawLine(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2 - (getHeight() / 2 / (2)), paint);
            } else {
                paint.setStrokeWidth(getWidth() / 25);
                canvas.drawLine(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2 - (getWidth() / 2 / (2)), paint);

            }

            angle += 6;
            minute[i] = minutePointer;

        }

        return minute;

    }


    /**
     * 代码绘制秒针数组
     */
    public Bitmap[] drawSecondsPointerArray() {

        // Same sweep again. The second hand is longer and thinner: its length is a third of the
        // shorter side and its stroke a thirtieth.
        int angle = -90;

        // 绘制秒针
        Bitmap[] Seconds = new Bitmap[31];
        int width = 0;
        int height = 0;
        if (getmEdgeStyle() == 0) {
            width = (int) getWidth();
            height = (int) getHeight();
        }
        if (getmEdgeStyle() != 0) {
            width = (int) (getWidth() - 2);
            height = (int) (getHeight() - 2);
        }


        for (int i = 0; i < 31; i++) {
            Bitmap SecondsPointer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(SecondsPointer);
            Paint paint = new Paint();
            canvas.drawColor(Color.BLACK);
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
            // 规定好了画板的大小，就要自己兼容秒针的画法
            if (getWidth() > getHeight()) {
                paint.setStrokeWidth(getHeight() / 30);
                // With a 128x64 board the stroke is 64 / 30 ≈ 2.13 px and the length 64 / 3 ≈ 21.3
                // px, so before rotation the line runs from y = 32 to about y = 10.7.
                canvas.drawLine(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2 - (getHeight() / 3), paint);
            } else {
                paint.setStrokeWidth(getWidth() / 30);
                canvas.drawLine(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2 - (getWidth() / 3), paint);
            }

            angle += 6;
            Seconds[i] = SecondsPointer;

        }

        return Seconds;

    }


    /**
     * 获取背景数据
     */
    public List<Byte> getBackgroundInfo() {
        // Type 1 makes the dial the same size as the hand frames (the full board without a border,
        // two pixels smaller per axis with one), so background and hands share dimensions.
        Bitmap background = drawDial(1);
        // LedControl is reached through its singleton accessor, and the byte list it builds from
        // the bitmap is returned unchanged.
        List<Byte> backgroundByte = LedControl.getInstance().getBitmapByte(background);
        return backgroundByte;
    }


    /**
     * 获取时针数据
     */
    public List<Byte> getHourPointer() {
        // Builds all 31 hour frames and passes the whole array, in frame order, to LedControl's
        // array overload; its byte list is returned unchanged.
        Bitmap[] bitmaps = drawHourPointerArray();
        List<Byte> dataByte = LedControl.getInstance().getBitmapByte(bitmaps);
        return dataByte;
    }


    /**
     * 获取分针数据
     */
    public List<Byte> getMinutePointer() {
        // Same flow as getHourPointer, using the thinner minute frames.
        Bitmap[] bitmaps = drawMinutePointerArray();
        List<Byte> dataByte = LedControl.getInstance().getBitmapByte(bitmaps);
        return dataByte;
    }


    /**
     * 获取秒针数据
     */
    public List<Byte> getSecondPointer() {
        // Same flow as getHourPointer, using the longer, thinner second frames.
        Bitmap[] bitmaps = drawSecondsPointerArray();
        List<Byte> dataByte = LedControl.getInstance().getBitmapByte(bitmaps);
        return dataByte;
    }


    /**
     * 获取边框信息
     */
    public List<Byte> getborderParmeter() {
        // Builds a fixed 12-byte list in which only the seventh byte (index 6), taken from the
        // edge mode, varies; every other entry is a constant written in this order.
        List<Byte> borderParmeter = new ArrayList<Byte>();
        borderParmeter.add((byte) 12);
        borderParmeter.add((byte) 1);
        borderParmeter.add((byte) 1);
        borderParmeter.add((byte) 32);//个数
        borderParmeter.add((byte) 0);
        borderParmeter.add((byte) 1);
        // The byte cast keeps the low 8 bits of the mode: 1 stays 1 and 300 becomes 44.
        borderParmeter.add((byte) getmEdgeMode());//边框移动模式
        borderParmeter.add((byte) 5);
        borderParmeter.add((byte) 0);
        borderParmeter.add((byte) 0);
        borderParmeter.add((byte) 0);
        borderParmeter.add((byte) 0);
        return borderParmeter;
    }


    /**
     * 获取边框数据：取边框图片首行32个像素，按红、绿、蓝分别打包成位
     */
    public List<Byte> drawEdge() {
        List<Byte> edgeByte = new ArrayList<>();
        // The border image must decode to a bitmap at least 32 px wide. An edge style outside 1 to
        // 13 gives null here, so getPixel throws NullPointerException; a narrower image makes
        // getPixel throw IllegalArgumentException.
        Bitmap bitmap = getEdgeDataByIndex(getmEdgeStyle());

        // Holds one "0" or "1" string per pixel for each colour channel, then four 8-character
        // groups per channel.
        String[] redBit = new String[32];
        String[] greenBit = new String[32];
        String[] blueBit = new String[32];
        String[] red = new String[4];
        String[] green = new String[4];
        String[] blue = new String[4];

        // Reads pixels 0 to 31 of the top row only; the rest of the image is ignored.
        for (int i = 0; i < 32; i++) {
            int color = bitmap.getPixel(i, 0);
            // A channel at 128 or above counts as on and below 128 as off. For example red 200,
            // green 100, blue 128 gives bits 1, 0, 1.
            if (Color.red(color) >= 128)
                redBit[i] = "1";
            if (Color.red(color) < 128)
                redBit[i] = "0";
            if (Color.green(color) >= 128)
                greenBit[i] = "1";
            if (Color.green(color) < 128)
                greenBit[i] = "0";
            if (Color.blue(color) >= 128)
                blueBit[i] = "1";
            if (Color.blue(color) < 128)
                blueBit[i] = "0";

            // When the last pixel of a group of eight has been read (indices 7, 15, 23, 31), that
            // group's bits are joined into one string, so each group is complete before it is
            // joined.
            if (i== 7 || i ==  15 || i == 23 || i== 31) {

                if (i == 7){
                    String rbai = "";
                    String gbai = "";
                    String bbai = "";
                    // Joins the bits in pixel order, so the leftmost pixel of the group becomes
                    // the most significant bit of its byte.
                    for (int p = 0;p<8;p++){
                        rbai = rbai + redBit[p];
                        gbai = gbai + greenBit[p];
                        bbai = bbai + blueBit[p];
                    }
                    red[0] = rbai;
                    green[0] = gbai;
                    blue[0] = bbai;
                }
                else if (i == 15){
                    String rbai = "";
                    String gbai = "";
                    String bbai = "";
                    for (int p = 8;p<16;p++){
                        rbai = rbai + redBit[p];
                        gbai = gbai + greenBit[p];
                        bbai = bbai + blueBit[p];
                    }
                    red[1] = rbai;
                    green[1] = gbai;
                    blue[1] = bbai;
                }
                else if (i == 23){
                    String rbai = "";
                    String gbai = "";
                    String bbai = "";
                    for (int p = 16;p<24;p++){
                        rbai = rbai + redBit[p];
                        gbai = gbai + greenBit[p];
                        bbai = bbai + blueBit[p];
                    }
                    red[2] = rbai;
                    green[2] = gbai;
                    blue[2] = bbai;
                }
                else {
                    String rbai = "";
                    String gbai = "";
                    String bbai = "";
                    for (int p = 24;p<32;p++){
                        rbai = rbai + redBit[p];
                        gbai = gbai + greenBit[p];
                        bbai = bbai + blueBit[p];
                    }
                    red[3] = rbai;
                    green[3] = gbai;
                    blue[3] = bbai;
                }
            }
        }

        // The output is 12 bytes: four red, then four green, then four blue, each group of four in
        // left-to-right pixel order.
        for (int j = 0;j<4;j++){
            // parseInt with radix 2 yields 0 to 255, and the byte cast wraps values above 127:
            // "10000001" is 129 and becomes -127, "11111111" becomes -1.
            edgeByte.add((byte) Integer.parseInt(red[j],2));
        }
        for (int j = 0;j<4;j++){
            edgeByte.add((byte) Integer.parseInt(green[j],2));
        }
        for (int j = 0;j<4;j++){
            edgeByte.add((byte) Integer.parseInt(blue[j],2));
        }

        return edgeByte;
    }


    /**
     * 获取边框样式名、最小边框样式资源为1、最大为13
     */
    public Bitmap getEdgeDataByIndex(int pEdgeIndex) {
        // Stays null for any index other than 1 to 13, and that null is returned to the caller.
        Bitmap b = null;

        // Index n decodes drawable runborder(n - 1): 1 gives runborder0 and 13 gives runborder12.
        if (pEdgeIndex == 1) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder0);
        } else if (pEdgeIndex == 2) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder1);
        } else if (pEdgeIndex == 3) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder2);
        } else if (pEdgeIndex == 4) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder3);
        } else if (pEdgeIndex == 5) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder4);
        } else if (pEdgeIndex == 6) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder5);
        } else if (pEdgeIndex == 7) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder6);
        } else if (pEdgeIndex == 8) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder7);
        } else if (pEdgeIndex == 9) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder8);
        } else if (pEdgeIndex == 10) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder9);
        } else if (pEdgeIndex == 11) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder10);
        } else if (pEdgeIndex == 12) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder11);
        } else if (pEdgeIndex == 13) {
            b = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.runborder12);
        }
        // Each call decodes the resource again; nothing is cached between calls.
        return b;
    }


    /**
     * 用代码绘制表盘
     */
    public Bitmap drawDial(int type) {

        // Size depends on type: 0 always uses the full board, 1 follows the edge style like the
        // hand arrays, and any other type leaves both sides at 0 until the clamp below.
        int width = 0;
        int height = 0;
        if (type == 0) {

            width = (int) getWidth();
            height = (int) getHeight();
        }

        if (type == 1) {
            if (getmEdgeStyle() == 0) {
                width = (int) getWidth();
                height = (int) getHeight();
            } else {
                width = (int) (getWidth() - 2);
                height = (int) (getHeight() - 2);
            }
        }

        // Raises each side to at least 2 px so createBitmap is never given a zero or negative
        // size; an unknown type therefore yields a 2x2 bitmap.
        if (width <= 2) width = 2;
        if (height <= 2) height = 2;
        // A new ARGB_8888 bitmap starts fully transparent, and that is what a dial style outside 1
        // to 3 returns.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Each case draws through its own Canvas onto the same bitmap and fills it black first.
        switch (getmDialStyle()) {
            case 1:
                // 代码绘制刻度表盘
                Canvas hourCanvas = new Canvas(bitmap);
                hourCanvas.drawColor(Color.BLACK);
                Paint paintHour = new Paint();
                paintHour.setColor(Color.RED);
                paintHour.setFakeBoldText(true);
                paintHour.setAntiAlias(true);

                // Integer division happens before dip2px. With a 64 px high board, 64 / 100 is 0,
                // so the stroke is 0, which Android draws as a one-pixel hairline; a 200 px side
                // gives 2 dp.
                if (width > height)
                    paintHour.setStrokeWidth(dip2px(mActivity, height / 100));
                else
                    paintHour.setStrokeWidth(dip2px(mActivity, width / 100));

                paintHour.setAntiAlias(true);

                // Rotations accumulate because the canvas is never saved or restored: the first
                // tick is drawn at 30 degrees (one o'clock) and the twelfth at 360, back at
                // twelve.
                for (int i = 0; i < 12; i++) {

                    if (width > height) {
                        hourCanvas.rotate(30, width / 2, height / 2);
                        // Landscape: each tick runs from the top edge down a tenth of the height
                        // (height / 2 / 5), which is 6 px on a 64 px high board with integer
                        // division.
                        hourCanvas.drawLine(width / 2, 0, width / 2, height / 2 / 5, paintHour);

                    } else {
                        hourCanvas.rotate(30, width / 2, height / 2);
                        // Portrait: the tick starts at the top of the centred width-by-width
                        // square, height / 2 - width / 2, and is a tenth of the width long; on a
                        // 64x128 board it runs from y = 32 to y = 38.
                        hourCanvas.drawLine(width / 2, height / 2 - width / 2, width / 2, (height / 2 - width / 2) + width / 2 / 5, paintHour);
                    }
                }

                break;
            case 2:

                // 代码绘制阿拉伯数字表盘
                Canvas hourCanvas2 = new Canvas(bitmap);
                hourCanvas2.drawColor(Color.BLACK);
                Paint paint2 = new Paint();
                paint2.setFakeBoldText(true);
                // The text size stays at 12 px whatever the board size; only the positions below
                // scale with it.
                paint2.setTextSize(12);
                paint2.setColor(Color.RED);
                paint2.setStrokeWidth(dip2px(mActivity, width / 200));
                Matrix matrix3 = new Matrix();
                matrix3.setScale((float) 0.5, (float) 0.5);

                // Landscape places numerals in steps of a third of the half-height. On a 128x64
                // board, "12" sits at (57, 11), "1" at (74, 15), "3" at (90, 37), "6" at (58, 64)
                // as its baseline, and "9" at (29, 37).
                if (width > height) {
                    hourCanvas2.drawText("12", width / 2 - 7, 11, paint2);

                    hourCanvas2.drawText("1", (width / 2 + height / 2 / 3), (height / 6) + 11 - 6, paint2);
                    hourCanvas2.drawText("2", (width / 2 + height / 2 / 3 + height / 2 / 3) + 3, ((height / 6) + 11 + height / 6) - 6, paint2);

                    hourCanvas2.drawText("3", width / 2 + height / 2 - 6, height / 2 + 11 - 6, paint2);
                    hourCanvas2.drawText("4", (width / 2 + height / 2 / 3 + height / 2 / 3) + 3, (height / 6 + height / 2) + 11 - 3, paint2);
                    hourCanvas2.drawText("5", width / 2 + (height / 2 / 3) + 3, (height / 6 + height / 2) + 11 - 3 + (height / 6), paint2);

                    hourCanvas2.drawText("6", width / 2 - 6, height, paint2);
                    hourCanvas2.drawText("7", width / 2 - (height / 2 / 3 + height / 2 / 3), (height / 6 + height / 2) + 11 - 3 + (height / 6), paint2);
                    hourCanvas2.drawText("8", width / 2 - (height / 2 / 3 + height / 2 / 3) - 12, (height / 6 + height / 2) + 11 - 3, paint2);

                    hourCanvas2.drawText("9", width / 2 - height / 2 - 3, height / 2 + 11 - 6, paint2);
                    hourCanvas2.drawText("10", width / 2 - (height / 2 / 3 + height / 2 / 3) - 12, (height / 6 + 11 + height / 6) - 6, paint2);
                    hourCanvas2.drawText("11", width / 2 - (height / 2 / 3 + height / 2 / 3), (height / 6 + 11) - 6, paint2);
                } else {

                    // Portrait uses step = ((width - 12) - width / 2) / 3 in integer maths. For a
                    // 64x128 board the step is (52 - 32) / 3 = 6, "12" sits at (25, 43) and "3" at
                    // (58, 69).
                    hourCanvas2.drawText("12", width / 2 - 7, ((height / 2 - width / 2) + 11), paint2);

                    // Numerals 1, 2, 4 and 5 are offset from the centre line by one or two steps
                    // plus 9 px; on a 64x128 board "1" lands at (47, 46).
                    hourCanvas2.drawText("1", width / 2 + ((width - 12) - width / 2) / 3 + 9, (height / 2 - width / 2) + ((width - 12) - width / 2) / 3 + 11 - 3, paint2);
                    hourCanvas2.drawText("2", width / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 9, (height / 2 - width / 2) + ((width - 12) - width / 2) / 3 + 11 + ((width - 12) - width / 2) / 3, paint2);

                    hourCanvas2.drawText("3", width - 6, height / 2 + 11 - 6, paint2);
                    hourCanvas2.drawText("4", width / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 9, height / 2 + ((width - 12) - width / 2) / 3 + 11, paint2);
                    hourCanvas2.drawText("5", width / 2 + ((width - 12) - width / 2) / 3 + 9, height / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 11 + 6, paint2);

                    hourCanvas2.drawText("6", width / 2 - 6, height / 2 + width / 2, paint2);
                    hourCanvas2.drawText("7", ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 - 6, height / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 11 + 6, paint2);
                    hourCanvas2.drawText("8", ((width - 12) - width / 2) / 3 - 6, height / 2 + ((width - 12) - width / 2) / 3 + 11, paint2);

                    hourCanvas2.drawText("9", 0, height / 2 + 11 - 6, paint2);
                    hourCanvas2.drawText("10", ((width - 12) - width / 2) / 3 - 6, height / 2 - width / 2 + ((width - 12) - width / 2) / 3 + 11 + ((width - 12) - width / 2) / 3, paint2);
                    hourCanvas2.drawText("11", ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 - 6, (height / 2 - width / 2) + ((width - 12) - width / 2) / 3 + 11 - 3, paint2);
                }
                break;

            // The Roman dial reuses the Arabic positions and text size. Its paint has no fake
            // bold, and in portrait the three is drawn at width - 12 instead of width - 6.
            case 3:
                // 代码绘制罗马数字表盘
                Canvas hourCanvas3 = new Canvas(bitmap);
                hourCanvas3.drawColor(Color.BLACK);
                Paint paint3 = new Paint();
                paint3.setColor(Color.RED);
                paint3.setStrokeWidth(dip2px(mActivity, width / 200));
                paint3.setTextSize(12);

                Matrix matrix2 = new Matrix();
                matrix2.setScale((float) 0.5, (float) 0.5);

                if (width > height) {
                    hourCanvas3.drawText("Ⅻ", width / 2 - 7, 11, paint3);
                    hourCanvas3.drawText("Ⅰ", width / 2 + height / 2 / 3, (height / 6) + 11 - 6, paint3);
                    hourCanvas3.drawText("Ⅱ", (width / 2 + height / 2 / 3 + height / 2 / 3) + 3, ((height / 6) + 11 + height / 6) - 6, paint3);
                    hourCanvas3.drawText("Ⅲ", width / 2 + height / 2 - 6, height / 2 + 11 - 6, paint3);
                    hourCanvas3.drawText("Ⅳ", (width / 2 + height / 2 / 3 + height / 2 / 3) + 3, (height / 6 + height / 2) + 11 - 3, paint3);
                    hourCanvas3.drawText("Ⅴ", width / 2 + (height / 2 / 3) + 3, (height / 6 + height / 2) + 11 - 3 + (height / 6), paint3);
                    hourCanvas3.drawText("Ⅵ", width / 2 - 6, height, paint3);
                    hourCanvas3.drawText("Ⅶ", width / 2 - (height / 2 / 3 + height / 2 / 3), (height / 6 + height / 2) + 11 - 3 + (height / 6), paint3);
                    hourCanvas3.drawText("Ⅷ", width / 2 - (height / 2 / 3 + height / 2 / 3) - 12, (height / 6 + height / 2) + 11 - 3, paint3);
                    hourCanvas3.drawText("IX", width / 2 - height / 2 - 3, height / 2 + 11 - 6, paint3);
                    hourCanvas3.drawText("Ⅹ", width / 2 - (height / 2 / 3 + height / 2 / 3) - 12, (height / 6 + 11 + height / 6) - 6, paint3);
                    hourCanvas3.drawText("Ⅺ", width / 2 - (height / 2 / 3 + height / 2 / 3), (height / 6 + 11) - 6, paint3);

                } else {
                    hourCanvas3.drawText("Ⅻ", width / 2 - 7, ((height / 2 - width / 2) + 11), paint3);
                    hourCanvas3.drawText("Ⅰ", width / 2 + ((width - 12) - width / 2) / 3 + 9, (height / 2 - width / 2) + ((width - 12) - width / 2) / 3 + 11 - 3, paint3);
                    hourCanvas3.drawText("Ⅱ", width / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 9, (height / 2 - width / 2) + ((width - 12) - width / 2) / 3 + 11 + ((width - 12) - width / 2) / 3, paint3);

                    hourCanvas3.drawText("Ⅲ", width - 12, height / 2 + 11 - 6, paint3);
                    hourCanvas3.drawText("Ⅳ", width / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 9, height / 2 + ((width - 12) - width / 2) / 3 + 11, paint3);
                    hourCanvas3.drawText("Ⅴ", width / 2 + ((width - 12) - width / 2) / 3 + 9, height / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 11 + 6, paint3);


                    hourCanvas3.drawText("Ⅵ", width / 2 - 6, height / 2 + width / 2, paint3);
                    hourCanvas3.drawText("Ⅶ", ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 - 6, height / 2 + ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 + 11 + 6, paint3);
                    hourCanvas3.drawText("Ⅷ", ((width - 12) - width / 2) / 3 - 6, height / 2 + ((width - 12) - width / 2) / 3 + 11, paint3);

                    hourCanvas3.drawText("IX", 0, height / 2 + 11 - 6, paint3);
                    hourCanvas3.drawText("X", ((width - 12) - width / 2) / 3 - 6, height / 2 - width / 2 + ((width - 12) - width / 2) / 3 + 11 + ((width - 12) - width / 2) / 3, paint3);
                    hourCanvas3.drawText("Ⅺ", ((width - 12) - width / 2) / 3 + ((width - 12) - width / 2) / 3 - 6, (height / 2 - width / 2) + ((width - 12) - width / 2) / 3 + 11 - 3, paint3);
                }
                break;
        }
        return bitmap;
    }

    /**
     * 设置表盘样式
     */
    public void setDialStyle(int dialStyle) {
        // Stored without a check; drawDial treats anything other than 1, 2 or 3 as a blank dial.
        this.mDialStyle = dialStyle;

    }

    /**
     * 返回表盘样式
     */
    public int getmDialStyle() {

        return mDialStyle;
    }

    /**
     * 用代码把时针绘制上去
     */
    private Bitmap getCurrentTimeHour() {
        // Each call reads the current time afresh.
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // Calendar.HOUR is the 12-hour field, 0 to 11, so midnight and noon both arrive as 0.
        int mHour = mCalendar.get(Calendar.HOUR);// 获取整时
        int mMinute = mCalendar.get(Calendar.MINUTE); // 获取分数

        // 首先获取钟表盘格
        Bitmap hourPointer = Bitmap.createBitmap(drawDial(0).getWidth(),
                drawDial(0).getHeight(), Bitmap.Config.ARGB_8888);
        // The base is drawDial(0), which is always the full board size whatever the edge style;
        // each drawDial(0) call builds a new bitmap, and the three calls here supply the width,
        // the height and the picture.
        Canvas background = new Canvas(hourPointer);
        Paint paint = new Paint();
        paint.setFakeBoldText(true);
        background.drawBitmap(drawDial(0), 0, 0, paint);
        paint.setColor(Color.RED);

        // The stroke is the shorter canvas side over 30 in integer division, so a 64 px side gives
        // 2 px.
        if (background.getWidth() > background.getHeight())
            paint.setStrokeWidth(background.getHeight() / 30);
        else
            paint.setStrokeWidth(background.getWidth() / 30);

        // Angle = 30 degrees per hour plus half a degree per minute from scale(); for example 3:20
        // rotates 90 + 10 = 100 degrees clockwise from twelve.
        switch (mHour) {
            case 1:
                background.rotate(30 + scale(mMinute), background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 2:
                background.rotate(60 + scale(mMinute), background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 3:
                background.rotate(90 + scale(mMinute), background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 4:
                background.rotate(120 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            case 5:
                background.rotate(150 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            case 6:
                background.rotate(180 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            case 7:
                background.rotate(210 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            case 8:
                background.rotate(240 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            case 9:
                background.rotate(270 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            case 10:
                background.rotate(300 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            case 11:
                background.rotate(330 + scale(mMinute),
                        background.getWidth() / 2, background.getHeight() / 2);
                break;
            // Hour 0 shares the twelve o'clock case, so 12:30 (HOUR 0) rotates 0 + 15 = 15
            // degrees.
            case 0:
            case 12:
                background.rotate(0 + scale(mMinute), background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            default:
                break;
        }

        paint.setAntiAlias(true);
        // The branch is chosen from the stored board shape, but the length is measured on the
        // canvas: a quarter of the shorter side, 16 px on a 128x64 board.
        if (getWidth() < getHeight())

            background.drawLine(background.getWidth() / 2,
                    background.getHeight() / 2, background.getWidth() / 2,
                    background.getHeight() / 2 - background.getWidth() / 2 / 2,
                    paint);
        else
            background.drawLine(background.getWidth() / 2,
                    background.getHeight() / 2, background.getWidth() / 2,
                    background.getHeight() / 2 - background.getHeight() / 2 / 2,
                    paint);

        return hourPointer;
    }

    /**
     * 在时针的基础上把分针绘制上去
     */
    private Bitmap getCurrentTimeMinutes() {
        // The minute is read here again, separately from the reading inside getCurrentTimeHour.
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mMinute = mCalendar.get(Calendar.MINUTE); // 获取分数

        // 首先获取上一张钟表盘格
        Bitmap minutePointer = Bitmap.createBitmap(
                getCurrentTimeHour().getWidth(), getCurrentTimeHour().getHeight(),
                Bitmap.Config.ARGB_8888);
        // Builds on the hour layer: getCurrentTimeHour is called three times, twice for the size
        // and once for the image drawn as the base.
        Canvas background = new Canvas(minutePointer);
        Paint paint = new Paint();
        paint.setFakeBoldText(true);
        background.drawBitmap(getCurrentTimeHour(), 0, 0, paint);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        // The stroke is the shorter side over 35, so a 64 px side gives 1 px by integer division.
        if (background.getWidth() > background.getHeight())
            paint.setStrokeWidth(background.getHeight() / 35);
        else
            paint.setStrokeWidth(background.getWidth() / 35);

        // The rotation is 6 degrees per minute (case n rotates 6n); minute 0 falls to default and
        // leaves the hand pointing straight up.
        switch (mMinute) {
            case 1:
                background.rotate(6, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 2:
                background.rotate(12, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 3:
                background.rotate(18, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 4:
                background.rotate(24, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 5:
                background.rotate(30, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 6:
                background.rotate(36, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 7:
                background.rotate(42, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 8:
                background.rotate(48, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 9:
                background.rotate(54, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 10:
                background.rotate(60, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 11:
                background.rotate(66, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 12:
                background.rotate(72, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 13:
                background.rotate(78, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 14:
                background.rotate(84, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 15:
                background.rotate(90, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 16:
                background.rotate(96, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 17:
                background.rotate(102, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 18:
                background.rotate(108, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 19:
                background.rotate(114, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 20:
                background.rotate(120, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 21:
                background.rotate(126, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 22:
                background.rotate(132, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 23:
                background.rotate(138, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 24:
                background.rotate(144, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 25:
                background.rotate(150, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 26:
                background.rotate(156, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 27:
                background.rotate(162, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 28:
                background.rotate(168, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 29:
                background.rotate(174, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 30:
                background.rotate(180, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 31:
                background.rotate(186, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 32:
                background.rotate(192, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 33:
                background.rotate(198, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 34:
                background.rotate(204, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 35:
                background.rotate(210, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 36:
                background.rotate(216, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 37:
                background.rotate(222, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 38:
                background.rotate(228, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 39:
                background.rotate(234, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 40:
                background.rotate(240, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 41:
                background.rotate(246, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 42:
                background.rotate(252, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 43:
                background.rotate(258, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 44:
                background.rotate(264, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 45:
                background.rotate(270, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 46:
                background.rotate(276, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 47:
                background.rotate(282, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 48:
                background.rotate(288, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 49:
                background.rotate(294, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 50:
                background.rotate(300, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 51:
                background.rotate(306, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 52:
                background.rotate(312, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 53:
                background.rotate(318, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 54:
                background.rotate(324, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 55:
                background.rotate(330, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 56:
                background.rotate(336, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 57:
                background.rotate(342, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 58:
                background.rotate(348, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 59:
                background.rotate(354, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            default:
                break;
        }
        paint.setAntiAlias(true);
        // The length is a third of the shorter side, longer than the quarter-side hour hand; 21 px
        // on a 128x64 canvas by integer division.
        if (getWidth() < getHeight())

            background.drawLine(background.getWidth() / 2,
                    background.getHeight() / 2, background.getWidth() / 2,
                    background.getHeight() / 2 - background.getWidth() / 3,
                    paint);
        else
            background.drawLine(background.getWidth() / 2,
                    background.getHeight() / 2, background.getWidth() / 2,
                    background.getHeight() / 2 - background.getHeight() / 3,
                    paint);

        return minutePointer;
    }

    /**
     * 在时分针的基础上，把秒针绘制上去
     */
    public Bitmap getCurrentTimeSecond() {
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // Calendar.SECOND runs from 0 to 59, and only this value steers the rotation below.
        int second = mCalendar.get(Calendar.SECOND); // 获取秒数

        // The width comes from the minute layer and the height from the hour layer; both equal the
        // drawDial(0) size, since every layer copies the dimensions of its base.
        Bitmap secondPointer = Bitmap.createBitmap(
                getCurrentTimeMinutes().getWidth(), getCurrentTimeHour().getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas background = new Canvas(secondPointer);
        Paint paint = new Paint();
        paint.setFakeBoldText(true);
        // The minute composite, which already holds the dial and the hour hand, is the base, so
        // the second hand is drawn last and sits on top.
        background.drawBitmap(getCurrentTimeMinutes(), 0, 0, paint);
        paint.setColor(Color.RED);

        // This is the thinnest stroke: the shorter side over 100, which is 0, a hairline, for any
        // side under 100 px.
        if (background.getWidth() > background.getHeight())
            paint.setStrokeWidth(background.getHeight() / 100);
        else
            paint.setStrokeWidth(background.getWidth() / 100);

        // Same 6-degrees-per-unit rule as the minute hand: 45 seconds rotates 270 degrees to nine
        // o'clock, and 0 seconds keeps the hand at twelve.
        switch (second) {
            case 1:
                background.rotate(6, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 2:
                background.rotate(12, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 3:
                background.rotate(18, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 4:
                background.rotate(24, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 5:
                background.rotate(30, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 6:
                background.rotate(36, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 7:
                background.rotate(42, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 8:
                background.rotate(48, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 9:
                background.rotate(54, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 10:
                background.rotate(60, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 11:
                background.rotate(66, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 12:
                background.rotate(72, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 13:
                background.rotate(78, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 14:
                background.rotate(84, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 15:
                background.rotate(90, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 16:
                background.rotate(96, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 17:
                background.rotate(102, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 18:
                background.rotate(108, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 19:
                background.rotate(114, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 20:
                background.rotate(120, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 21:
                background.rotate(126, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 22:
                background.rotate(132, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 23:
                background.rotate(138, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 24:
                background.rotate(144, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 25:
                background.rotate(150, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 26:
                background.rotate(156, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 27:
                background.rotate(162, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 28:
                background.rotate(168, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 29:
                background.rotate(174, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 30:
                background.rotate(180, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 31:
                background.rotate(186, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 32:
                background.rotate(192, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 33:
                background.rotate(198, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 34:
                background.rotate(204, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 35:
                background.rotate(210, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 36:
                background.rotate(216, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 37:
                background.rotate(222, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 38:
                background.rotate(228, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 39:
                background.rotate(234, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 40:
                background.rotate(240, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 41:
                background.rotate(246, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 42:
                background.rotate(252, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 43:
                background.rotate(258, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 44:
                background.rotate(264, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 45:
                background.rotate(270, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 46:
                background.rotate(276, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 47:
                background.rotate(282, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 48:
                background.rotate(288, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 49:
                background.rotate(294, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;

            case 50:
                background.rotate(300, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 51:
                background.rotate(306, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 52:
                background.rotate(312, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 53:
                background.rotate(318, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 54:
                background.rotate(324, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 55:
                background.rotate(330, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 56:
                background.rotate(336, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 57:
                background.rotate(342, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 58:
                background.rotate(348, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            case 59:
                background.rotate(354, background.getWidth() / 2,
                        background.getHeight() / 2);
                break;
            default:
                break;
        }


        paint.setAntiAlias(true);
        // Same third-of-the-shorter-side length as the minute hand, so the second and minute hands
        // differ only in stroke and angle.
        if (getWidth() < getHeight())

            background.drawLine(background.getWidth() / 2,
                    background.getHeight() / 2, background.getWidth() / 2,
                    background.getHeight() / 2 - background.getWidth() / 3,
                    paint);
        else
            background.drawLine(background.getWidth() / 2,
                    background.getHeight() / 2, background.getWidth() / 2,
                    background.getHeight() / 2 - background.getHeight() / 3,
                    paint);

        // Returns the complete frame, stacked as dial, hour hand, minute hand, then second hand.
        return secondPointer;
    }


    /**
     * 获取倍数
     */

    public float getMultiple() {
        // A stored 0 is replaced by 1 and written back, so after this call the field itself is no
        // longer 0.
        if (multiple == 0) multiple = 1;
        return multiple;
    }

    /**
     * 设置倍数
     */
    public void setMultiple(float multiple) {

        // Stored as given, including 0 or negative values; only getMultiple guards the zero case.
        this.multiple = multiple;
    }

    /**
     * 返回最终的图片
     */
    public Bitmap finalBitmap() {
        // A 1:1 scale, so the result has the same size as the composite; the true flag passed
        // below turns on filtering for the transform.
        Matrix finalMatrix = new Matrix();
        finalMatrix.setScale(1, 1);

        // Triggers the whole chain second, minute, hour, drawDial, with each step reading the
        // clock.
        Bitmap bitmap = getCurrentTimeSecond();

        Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), finalMatrix, true);
        return finalBitmap;

    }

    /**
     * 更具不同类型返回图片
     */
    private Bitmap drawBitmap(int bitmapID, int type, Float width, float height) {
        // 设置图片缩放
        Matrix matrix;
        Bitmap resizeBmp;
        // Type 0 scales the decoded resource by dip2px(1) on both axes, which is the density
        // rounded to a whole number: at 1.5 it becomes 2, so a 20 px image becomes 40 px.
        if (type == 0) {
            Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(),
                    bitmapID);
            matrix = new Matrix();
            matrix.postScale(dip2px(mActivity, 1), dip2px(mActivity, 1));
            resizeBmp = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
                    matrix, true);

        } else if (type == 1) {
            Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(),
                    bitmapID);
            matrix = new Matrix();
            // Scales by width / 200 and height / 200 in dp, rounded through dip2px: at density 2 a
            // width of 400 gives 2 dp, which is 4, a fourfold enlargement; at density 1 a width of
            // 100 gives 0.5 + 0.5, which is 1. width is a boxed Float, so a null argument throws
            // on unboxing.
            matrix.postScale(dip2px(mActivity, (float) (width / 200)),
                    dip2px(mActivity, (float) (height / 200)));
            resizeBmp = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
                    matrix, true);

        } else {
            // This last branch repeats the type 1 scaling, so every type other than 0 behaves the
            // same.
            Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(),
                    bitmapID);
            matrix = new Matrix();
            matrix.postScale(dip2px(mActivity, (float) (width / 200)),
                    dip2px(mActivity, (float) (height / 200)));
            resizeBmp = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
                    matrix, true);

        }
        return resizeBmp;


    }

    /**
     * dip转化px
     */
    public static int dip2px(Context context, float dip) {
        // The density is the display scale factor from the given context's resources, for example
        // 2.0 on a 320 dpi screen.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds halves up for positive input: 3 dp at density 2.75
        // is 8.25 and gives 8, and 1 dp at 1.5 gives 2. Negative results truncate toward zero.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 根据分钟计算时针的偏移角度
     */
    public float scale(int mMinute) {
        // Returns half a degree per minute, minute / 2: 45 gives 22.5 and 59 gives 29.5, while 0
        // or anything outside 1 to 59 gives 0.
        float scale = 0;
        switch (mMinute) {
            case 1:
                scale = (float) 0.5;
                break;
            case 2:
                scale = (float) 1.0;
                break;
            case 3:
                scale = (float) 1.5;
                break;
            case 4:
                scale = (float) 2.0;
                break;
            case 5:
                scale = (float) 2.5;
                break;
            case 6:
                scale = (float) 3.0;
                break;
            case 7:
                scale = (float) 3.5;
                break;
            case 8:
                scale = (float) 4.0;
                break;
            case 9:
                scale = (float) 4.5;
                break;
            case 10:
                scale = (float) 5.0;
                break;

            case 11:
                scale = (float) 5.5;
                break;
            case 12:
                scale = (float) 6.0;
                break;
            case 13:
                scale = (float) 6.5;
                break;
            case 14:
                scale = (float) 7.0;
                break;
            case 15:
                scale = (float) 7.5;
                break;
            case 16:
                scale = (float) 8.0;
                break;
            case 17:
                scale = (float) 8.5;
                break;
            case 18:
                scale = (float) 9.0;
                break;
            case 19:
                scale = (float) 9.5;
                break;
            case 20:
                scale = (float) 10.0;
                break;

            case 21:
                scale = (float) 10.5;
                break;
            case 22:
                scale = (float) 11.0;
                break;
            case 23:
                scale = (float) 11.5;
                break;
            case 24:
                scale = (float) 12.0;
                break;
            case 25:
                scale = (float) 12.5;
                break;
            case 26:
                scale = (float) 13.0;
                break;
            case 27:
                scale = (float) 13.5;
                break;
            case 28:
                scale = (float) 14.0;
                break;
            case 29:
                scale = (float) 14.5;
                break;
            case 30:
                scale = (float) 15.0;
                break;

            case 31:
                scale = (float) 15.5;
                break;
            case 32:
                scale = (float) 16.0;
                break;
            case 33:
                scale = (float) 16.5;
                break;
            case 34:
                scale = (float) 17.0;
                break;
            case 35:
                scale = (float) 17.5;
                break;
            case 36:
                scale = (float) 18.0;
                break;
            case 37:
                scale = (float) 18.5;
                break;
            case 38:
                scale = (float) 19;
                break;
            case 39:
                scale = (float) 19.5;
                break;
            case 40:
                scale = (float) 20;
                break;

            case 41:
                scale = (float) 20.5;
                break;
            case 42:
                scale = (float) 21;
                break;
            case 43:
                scale = (float) 21.5;
                break;
            case 44:
                scale = (float) 22;
                break;
            case 45:
                scale = (float) 22.5;
                break;
            case 46:
                scale = (float) 23.0;
                break;
            case 47:
                scale = (float) 23.5;
                break;
            case 48:
                scale = (float) 24.0;
                break;
            case 49:
                scale = (float) 24.5;
                break;
            case 50:
                scale = (float) 25.0;
                break;

            case 51:
                scale = (float) 25.5;
                break;
            case 52:
                scale = (float) 26;
                break;
            case 53:
                scale = (float) 26.5;
                break;
            case 54:
                scale = (float) 27;
                break;
            case 55:
                scale = (float) 27.5;
                break;
            case 56:
                scale = (float) 28;
                break;
            case 57:
                scale = (float) 28.5;
                break;
            case 58:
                scale = (float) 29;
                break;
            case 59:
                scale = (float) 29.5;
                break;
            default:
                break;
        }
        return scale;
    }

}
