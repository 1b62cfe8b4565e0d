/*
 * Renders the parts of an analog clock onto Android canvases and bitmaps: a dial and hands drawn
 * as lines rotated to the current time. The dial comes from drawClockPandle, whose style comes
 * from LedProject's panel dateDialStyle: either solid square tick marks or drawable numeral
 * images. createScalePix supplies those red squares, and their sizes also feed the numeral
 * offsets. Each create*HanderPix method reads the system clock, makes a black bitmap and passes it
 * to the matching draw*Hander. That method rotates the canvas about its centre between save and
 * restore. saveMyBitmap writes any bitmap out as a PNG file.
 */
package com.dalraro.control;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Draw_clock {

    private boolean beginPix;
    // 时钟内时分秒布局大小
    private int clockWidth;
    private int clockHeight;
    // 时钟表针长度
    private int hourHandLength;
    private int minuteHandLength;
    private int secondHandLength;
    // 时钟表针宽度
    private int hourHandWidth;
    private int minuteHandWidth;
    private int secondHandWidth;

    private String basePath;

    private boolean hasCreated;
    private int pixId;

    /**
     * @return the clockWidth
     */
    public int getClockWidth() {
        return clockWidth;
    }

    /**
     * @param clockWidth the clockWidth to set
     */
    public void setClockWidth(int clockWidth) {
        this.clockWidth = clockWidth;
    }

    /**
     * @return the clockHeight
     */
    public int getClockHeight() {
        return clockHeight;
    }

    /**
     * @param clockHeight the clockHeight to set
     */
    public void setClockHeight(int clockHeight) {
        this.clockHeight = clockHeight;
    }

    /**
     * @param hasCreated the hasCreated to set
     */
    public void setHasCreated(boolean hasCreated) {
        this.hasCreated = hasCreated;
    }

    /**
     * @param beginPix the beginPix to set
     */
    public void setBeginPix(boolean beginPix) {
        this.beginPix = beginPix;
    }

    /**
     * @param pixId the pixId to set
     */
    public void setPixId(int pixId) {
        this.pixId = pixId;
    }

    /**
     * 时钟表盘
     *
     * @param canvas 画布
     * @param paint  画笔
     * @param w      时钟宽度，即表盘直径
     * @param h      时钟高度
     */
    void drawClockPandle(Canvas canvas, Paint paint, float w, float h) {
        paint.setStyle(Paint.Style.FILL);
        // Three square sizes come from the dial width by integer arithmetic; for w = 64 they are
        // 64/30 → 2, 64/16 → 4 and (64/30)/2 → 1 pixel.
        Bitmap scalePix = createScalePix((int) (w / 30));
        Bitmap scalePix2 = createScalePix((int) (w / 16));
        Bitmap scalePix3 = createScalePix((int) (w / 30) / 2);
        // This save is matched by the restore at the end of each of the three branches, so any new
        // branch must also call restore.
        canvas.save();

        // Style 0 draws only square marks; style 1 and every other value draw drawable images at
        // the twelve hour positions.
        if (LedProject.getInstance().getPanel().dateDialStyle == 0) {
            int mDegree = 0;
            // Sixty steps of 6 degrees cover the full circle, one step per minute position, with
            // mDegree running 0, 6, …, 354.
            for (int k = 0; k < 60; k++) {
                // 旋转
                canvas.rotate(-mDegree, w / 2, h / 2);
                // The quarter angles 0, 90, 180 and 270 get the larger scalePix2 square. The other
                // hour angles are skipped here because the explicit placements below draw them.
                // All remaining angles are minute marks.
                if (mDegree != 0 && mDegree != 90 && mDegree != 180 && mDegree != 270) {
                    if (mDegree != 30 && mDegree != 60 && mDegree != 120 && mDegree != 150 && mDegree != 210
                            && mDegree != 240 && mDegree != 300 && mDegree != 330) {
                        // Minute marks appear only when both sides are at least 64 pixels. They
                        // use scalePix2's half height as their inset, so they line up with the
                        // quarter marks.
                        if (w >= 64 && h >= 64)
                            canvas.drawBitmap(scalePix3, w / 2 - scalePix3.getWidth() / 2, scalePix2.getHeight() / 2, paint);
                    }

                } else {
                    canvas.drawBitmap(scalePix2, w / 2 - scalePix2.getWidth() / 2, scalePix2.getHeight() / 2, paint);
                }
                // 将刻度旋转回去
                canvas.rotate(mDegree, w / 2, h / 2);
                mDegree += 6;

            }
            // The eight non-quarter hour marks are placed with fixed formulas instead of rotation.
            // py1 is w/4 plus half the square height; for w = 64 and a 2-pixel square that is 17.
            float px1 = (float) (Math.cos(30) * w / 2);// 10点
            float py1 = w / 2 - w / 4 + scalePix.getHeight() / 2;
            canvas.drawBitmap(scalePix, px1 + (scalePix.getWidth() / 2), py1 - (scalePix.getHeight() / 2), paint);
            // Mirrors px1 across the dial width, giving the right-hand column used for the 2 and 4
            // o'clock marks.
            float px2 = w - px1;
            // 2点
            canvas.drawBitmap(scalePix, px2 - scalePix.getWidth(), py1 - (scalePix.getHeight() / 2), paint);

            // For w = 64 and a 2-pixel square, py4 = 32 + 17 + 1 = 50, and the mark is drawn at 50
            // − 4 = 46.
            float py4 = w / 2 + py1 + scalePix.getHeight() / 2;
            // 4点
            canvas.drawBitmap(scalePix, px2 - scalePix.getWidth(), py4 - scalePix.getHeight() * 2, paint);
            float px11 = w / 4 + scalePix.getWidth() / 2;
            // The vertical position of the 11 and 1 o'clock marks is derived from the horizontal
            // value px1.
            float py11 = px1 + scalePix.getHeight() / 2;
            // 11点
            canvas.drawBitmap(scalePix, px11, py11, paint);

            // Reflects py11 about the vertical centre (w/2), then lifts the result by half a
            // square, giving the lower row for 7 and 5 o'clock.
            float py7 = py11 + (w / 2 - py11) * 2 - scalePix.getHeight() / 2;
            // 7点
            canvas.drawBitmap(scalePix, px11, py7, paint);

            // Reflects px11 about the horizontal centre to get the right-hand column for 5 and 1
            // o'clock.
            float px5 = px11 + (w / 2 - px11) * 2;
            // 5点
            canvas.drawBitmap(scalePix, px5 - scalePix.getWidth() / 2, py7, paint);
            // 1点
            canvas.drawBitmap(scalePix, px5 - (scalePix.getWidth() / 2), py11, paint);

            // 8点
            canvas.drawBitmap(scalePix, px1, py4 - (scalePix.getHeight() * 2), paint);
            canvas.restore();

        } else if (LedProject.getInstance().getPanel().dateDialStyle == 1) {
            // The four cardinal images are positioned using scalePix2's size. The subtractions are
            // int arithmetic; with a 4-pixel square, (9 − 4)/2 gives 2.
            drawBitmap(canvas, scalePix2, -1, h / 2 - 2 - (9 - scalePix2.getHeight()) / 2, paint, R.drawable.bit_dial_arb08);
            drawBitmap(canvas, scalePix2, w / 2 - 1 - (14 - scalePix2.getWidth()) / 2, 1, paint, R.drawable.bit_dial_arb11);
            drawBitmap(canvas, scalePix2, w - 6, h / 2 - 2 - (9 - scalePix2.getHeight()) / 2, paint, R.drawable.bit_dial_arb02);
            drawBitmap(canvas, scalePix2, w / 2 - 1 - (7 - scalePix2.getWidth()) / 2, h - h / 16 - (9 - scalePix2.getHeight()), paint, R.drawable.bit_dial_arb05);

            // Base coordinates use the same formulas as style 0. Each image is then moved by
            // integer offsets computed from the scalePix size.
            float px1 = (float) (Math.cos(30) * w / 2);// 10点
            float py1 = w / 2 - w / 4 + scalePix.getHeight() / 2;
            float px2;
            float px3, py3;
            float py4;
            float px5, py5;
            float px6, py6;
            float px7;
            // px2 is copied before px1 is shifted below, so the 8 o'clock image starts from the
            // unshifted value and gets its own offset.
            px2 = px1;// 8点
            px3 = w - px1;// 2点
            py3 = py1;
            py4 = w / 2 + py3 + scalePix.getHeight() / 2;// 4点
            px5 = w / 4;// 11点
            py5 = scalePix.getHeight() / 2 + px1 + 1;
            px6 = w / 4;// 7点
            py6 = py5 + (w / 2 - py5) * 2 - scalePix.getHeight() / 2;
            px7 = px6 + (w / 2 - px6) * 2;// 5点

            // With a 2-pixel scalePix, (14 − 2)/2 = 6 and (9 − 2)/2 = 3 in integer division, so
            // the image moves 6 left and 3 up.
            px1 -= (14 - scalePix.getWidth()) / 2;
            py1 -= (9 - scalePix.getHeight()) / 2;
            // This decodes the resource inline rather than through the helper; it draws the same
            // way.
            Bitmap drawBm = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(),
                    R.drawable.bit_dial_arb09);
            canvas.drawBitmap(drawBm, px1, py1, paint);
            px3 -= (14 - scalePix.getWidth()) / 2;
            drawBitmap(canvas, scalePix, px3, py1, paint, R.drawable.bit_dial_arb01);

            drawBitmap(canvas, scalePix, px3, py4 - (9 - scalePix.getHeight()) / 2 - 4, paint, R.drawable.bit_dial_arb03);

            px5 -= (14 - scalePix.getWidth()) / 2;
            py5 -= (9 - scalePix.getHeight()) / 2;
            drawBitmap(canvas, scalePix, px5, py5, paint, R.drawable.bit_dial_arb10);

            px6 -= (7 - scalePix.getWidth()) / 2;
            py6 -= (9 - scalePix.getHeight()) / 2;
            drawBitmap(canvas, scalePix, px6, py6, paint, R.drawable.bit_dial_arb06);

            px7 -= (14 - scalePix.getWidth()) / 2;
            // The extra 2 pixels move the 5 and 1 o'clock images right after the shared offset is
            // applied.
            drawBitmap(canvas, scalePix, px7 + 2, py6, paint, R.drawable.bit_dial_arb04);

            // 1点
            drawBitmap(canvas, scalePix, px7 + 2, py5, paint, R.drawable.bit_dial_arb00);

            px2 -= (7 - scalePix.getWidth()) / 2;
            drawBitmap(canvas, scalePix, px2, py4 - (9 - scalePix.getHeight()) / 2 - 4, paint, R.drawable.bit_dial_arb07);

            canvas.restore();
        } else {

            // Same layout as style 1 but with the other drawable set; the only placement
            // difference is the right-hand cardinal image at w − 12 rather than w − 6.
            drawBitmap(canvas, scalePix2, -1, h / 2 - 2 - (9 - scalePix2.getHeight()) / 2, paint, R.drawable.bit_dial_rome08);
            drawBitmap(canvas, scalePix2, w / 2 - 1 - (14 - scalePix2.getWidth()) / 2, 1, paint, R.drawable.bit_dial_rome11);
            drawBitmap(canvas, scalePix2, w - 12, h / 2 - 2 - (9 - scalePix2.getHeight()) / 2, paint, R.drawable.bit_dial_rome02);
            drawBitmap(canvas, scalePix2, w / 2 - 1 - (7 - scalePix2.getWidth()) / 2, h - h / 16 - (9 - scalePix2.getHeight()), paint, R.drawable.bit_dial_rome05);

            float px1 = (float) (Math.cos(30) * w / 2);// 10点
            float py1 = w / 2 - w / 4 + scalePix.getHeight() / 2;
            float px2;
            float px3, py3;
            float py4;
            float px5, py5;
            float px6, py6;
            float px7;
            px2 = px1;// 8点
            px3 = w - px1;// 2点
            py3 = py1;
            py4 = w / 2 + py3 + scalePix.getHeight() / 2;// 4点
            px5 = w / 4;// 11点
            py5 = scalePix.getHeight() / 2 + px1 + 1;
            px6 = w / 4;// 7点
            py6 = py5 + (w / 2 - py5) * 2 - scalePix.getHeight() / 2;
            px7 = px6 + (w / 2 - px6) * 2;// 5点

            px1 -= (14 - scalePix.getWidth()) / 2;
            py1 -= (9 - scalePix.getHeight()) / 2;
            Bitmap drawBm = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(),
                    R.drawable.bit_dial_rome09);
            canvas.drawBitmap(drawBm, px1, py1, paint);
            px3 -= (14 - scalePix.getWidth()) / 2;
            drawBitmap(canvas, scalePix, px3, py1, paint, R.drawable.bit_dial_rome01);

            drawBitmap(canvas, scalePix, px3, py4 - (9 - scalePix.getHeight()) / 2 - 4, paint, R.drawable.bit_dial_rome03);

            px5 -= (14 - scalePix.getWidth()) / 2;
            py5 -= (9 - scalePix.getHeight()) / 2;
            drawBitmap(canvas, scalePix, px5, py5, paint, R.drawable.bit_dial_rome10);

            px6 -= (7 - scalePix.getWidth()) / 2;
            py6 -= (9 - scalePix.getHeight()) / 2;
            drawBitmap(canvas, scalePix, px6, py6, paint, R.drawable.bit_dial_rome06);

            px7 -= (14 - scalePix.getWidth()) / 2;
            drawBitmap(canvas, scalePix, px7 + 2, py6, paint, R.drawable.bit_dial_rome04);

            // 1点
            drawBitmap(canvas, scalePix, px7 + 2, py5, paint, R.drawable.bit_dial_rome00);

            px2 -= (7 - scalePix.getWidth()) / 2;
            drawBitmap(canvas, scalePix, px2, py4 - (9 - scalePix.getHeight()) / 2 - 4, paint, R.drawable.bit_dial_rome07);

            canvas.restore();
        }

    }

    /**
     * Decodes the resource again on every call and draws it with its top-left corner at left/top.
     * The bitmap argument is not drawn; callers only use its size when computing left and top.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float top,
                            Paint paint, int drawabaleID) {
        Bitmap drawBm = BitmapFactory.decodeResource(MainActivity.getInstance().getResources(),
                drawabaleID);
        canvas.drawBitmap(drawBm, left, top, paint);
    }

    /**
     * 创建全是一种颜色的位图,可用于放平数字等
     *
     * @param width 宽
     */
    Bitmap createScalePix(int width) {
        // Clamped to at least 1 because Bitmap.createBitmap rejects a zero size; for w = 20, w/30
        // gives 0 and becomes a 1×1 square.
        if (width < 1) {
            width = 1;
        }
        // 创建画布
        Bitmap bitmapBg = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvasBg = new Canvas(bitmapBg);
        // 背景
        canvasBg.drawColor(Color.BLACK);
        Paint p = new Paint();
        p.setAntiAlias(true);

        p.setColor(Color.RED);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(2);
        // The filled red rectangle covers the whole black background, so the result is a solid red
        // square.
        canvasBg.drawRect(0, 0, width, width, p);
        return bitmapBg;
    }

    /**
     * 时针
     *
     * @param canvas   画布
     * @param paint    画笔
     * @param mHour    小时
     * @param mMinutes 分钟
     * @param px       画布宽
     * @param py       画布高
     */
    void drawHourHander(Canvas canvas, Paint paint, int mHour, int mMinutes, int px,
                        int py) {
        // 角度转换
        float mDegree = ((float) mHour + (float) mMinutes / 60) / 12 * 360;
        // The passed paint's color, style and stroke width are overwritten here, so the caller's
        // settings do not survive. For 3:30 the angle is (3 + 30/60)/12 × 360 = 105 degrees.
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        // save/restore undoes the rotation, so later drawing on this canvas is unaffected.
        canvas.save();
        // 旋转
        canvas.rotate(mDegree, px / 2, py / 2);
        // The line is drawn straight up from just below the centre (5% of py past it) to a quarter
        // of the height; the rotation above turns it to the hand's angle.
        canvas.drawLine(px / 2, py / 2 + 0.05F * py, px / 2, py / 4, paint);
        // 将时针旋转回12点钟方向
        canvas.restore();
    }

    /**
     * 分针
     *
     * @param canvas   画布
     * @param paint    画笔
     * @param mMinutes 分针
     * @param px       画布宽
     * @param py       画布高
     */
    void drawMinuteHander(Canvas canvas, Paint paint, int mMinutes, int px, int py) {
        // 角度转换
        float mDegree = (float) mMinutes / 60 * 360;
        // For 15 minutes the angle is 15/60 × 360 = 90 degrees, pointing to 3 o'clock. This hand
        // reaches py/6, longer than the hour hand.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);
        canvas.save();
        canvas.rotate(mDegree, px / 2, py / 2);
        canvas.drawLine(px / 2, py / 2 + 0.05F * py, px / 2, py / 6, paint);
        canvas.restore();
    }

    /**
     * 秒针
     *
     * @param canvas   画布
     * @param paint    画笔
     * @param mSeconds 秒针
     * @param px       画布宽
     * @param py       画布高
     */
    void drawSecondHander(Canvas canvas, Paint paint, int mSeconds, int px, int py) {
        // 角度转换
        float mDegree = (float) mSeconds / 60 * 360;
        // For 45 seconds the angle is 270 degrees. This hand has a longer tail (10% of py below
        // the centre) and reaches py/12, the longest of the three, with a 1-pixel stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(1);
        canvas.save();
        canvas.rotate(mDegree, px / 2, py / 2);
        canvas.drawLine(px / 2, py / 2 + 0.1F * py, px / 2, py / 12, paint);
        canvas.restore();
    }

    Bitmap createHourHanderPix(int px, int py) {
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        // Calendar.HOUR is the 12-hour field (0–11), which matches the division by 12 in
        // drawHourHander.
        int mHour = mCalendar.get(Calendar.HOUR);
        int mMinutes = mCalendar.get(Calendar.MINUTE);
        // px and py must both be positive for createBitmap; the hand is drawn on an opaque black
        // background.
        Bitmap bitmapBg = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        Canvas canvasBg = new Canvas(bitmapBg);
        // 背景
        canvasBg.drawColor(Color.BLACK);
        Paint p = new Paint();
        p.setAntiAlias(true);

        // These paint settings are replaced inside drawHourHander; only anti-aliasing is kept.
        p.setColor(Color.RED);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        drawHourHander(canvasBg, p, mHour, mMinutes, px, py);
        return bitmapBg;
    }

    Bitmap createMinuteHanderPix(int px, int py) {
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        mCalendar.get(Calendar.HOUR);
        // Only the minute value is passed on, so the minute hand does not move between whole
        // minutes.
        int mMinutes = mCalendar.get(Calendar.MINUTE);
        Bitmap bitmapBg = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        Canvas canvasBg = new Canvas(bitmapBg);
        // 背景
        canvasBg.drawColor(Color.BLACK);
        Paint p = new Paint();
        p.setAntiAlias(true);

        p.setColor(Color.RED);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        drawMinuteHander(canvasBg, p, mMinutes, px, py);
        return bitmapBg;
    }

    Bitmap createSecondHanderPix(int px, int py) {
        long time = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        mCalendar.get(Calendar.HOUR);
        // The second is read from the same single clock sample, so the angle changes only in
        // whole-second, 6-degree steps.
        int mSeconds = mCalendar.get(Calendar.SECOND);
        Bitmap bitmapBg = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        Canvas canvasBg = new Canvas(bitmapBg);
        // 背景
        canvasBg.drawColor(Color.BLACK);
        Paint p = new Paint();
        p.setAntiAlias(true);

        p.setColor(Color.RED);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        drawSecondHander(canvasBg, p, mSeconds, px, py);
        return bitmapBg;
    }


    @SuppressLint("SdCardPath")
    public static void saveMyBitmap(String bitName, Bitmap pixmap)
            throws IOException {
        // The name is appended to a fixed directory with ".png" added. createNewFile throws an
        // IOException if that directory does not exist.
        File f = new File("/storage/extSdCard/youku/" + "/" + bitName
                + ".png");
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            // A failure to open the stream is rethrown to the caller unchanged.
            throw e;
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        pixmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            // Errors from flush and close are only printed, so the caller is not told if the final
            // write fails.
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setBasePath(String path) {
        basePath = path;
    }
}
