/*
 * Renders the text of a StringToBmpSetting into pages sized to an LED screen of the setting's
 * width and height. Pages are either returned as bitmaps or appended as raw pixel data to a file
 * built from StoragePath, the item ID and ExtetionName. The render methods share mImgPaint, which
 * each reconfigures from the setting, and the static AllWidth and tempAllWidth totals, from which
 * several derive their page counts. File writers delete the item's file first and then append page
 * after page through WriteImage, which rotates each bitmap 90 degrees and stores its ARGB_8888
 * pixels, four bytes each, with no header; ReadImage reverses that to fetch one page by index. The
 * variants differ in layout: word-wrapped horizontal pages, one column per character for
 * scrolling, continuous vertical strips, and text turned by 90 or 270 degrees.
 */
package com.dalraro.control.define;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RtfToBmpTool {
    private Bitmap mImage = null; // 临时产生的图像
    private Paint mPaint = new Paint(); // 输出的文字
    /**
     * Shared drawing paint for the render methods. Each method resets size, colour, typeface,
     * underline and fake bold from the setting before using it. drawText leaves its alignment at
     * CENTER, so any method that draws with it directly must set the alignment itself first.
     */
    private Paint mImgPaint;
    private Paint mTimePaint;
    private Paint mCleanPaint;
    private int mTolerance;

    /**
     * Static, so every instance shares it and the last call wins. It holds the total extent of the
     * last file render: summed column width in getLedScreenBmpList_WidthSpace56,
     * getLedScreenBmpListTurn90_56 and ToBmps, and stacked pixel height in
     * getLedScreenBmpList_WidthSpace78. Their returned page counts are computed from it.
     */
    public static int AllWidth;
    /**
     * Width of the bitmap most recently built by getTextImage or getTextImage2. ToBmps reads it
     * right after each getTextImage2 call, so that call must stay directly before the read.
     */
    public static int tempAllWidth;
    /**
     * Joined directly to the item ID with no separator added, so when it names a directory it must
     * end with a path separator.
     */
    public static String StoragePath = "";
    /**
     * Suffix of every page file. ReadImage also uses it to tell a full path from a bare item ID.
     */
    public static String ExtetionName = ".zhd";
    public static String[] fullChar = {"！", "@", "#", "￥", "%", "……", "&", "*",
            "（", "）", "——", "+", ""};
    public static String[] harfChar = {",", ".", "/", ";", "'", "!", "#", "$",
            "%", "^", "&", "*", "1"};

    /**
     * Only configures the paints; no bitmap or file work happens until a render method is called.
     */
    public RtfToBmpTool() {
        mPaint.setColor(Color.GREEN); // 设置文字颜色
        mPaint.setTextSize(10); // 设置文字大小
        mPaint.setAntiAlias(true); // 抗锯齿
        // 产生背景、透明背景
        mImgPaint = new Paint();
        mTimePaint = new Paint();
        mCleanPaint = new Paint();
        // With the CLEAR transfer mode, any drawing done with this paint writes fully transparent
        // pixels, so it erases instead of painting.
        mCleanPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mTolerance = 0;
    }

    /**
     * 说明：获取文字位图
     *
     * @param pSetting
     *            文字设置
     * @return 位图
     */

    public Bitmap getTextImage(StringToBmpSetting pSetting) {// 传送要显示的文字
        // Null or empty content becomes a single space, so a bitmap is still produced for blank
        // input.
        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        Bitmap bitmap;
        if (mText.length() > 0) {
            // These are ink bounds, not the advance width, so surrounding blank space is not
            // counted. Text with no ink, such as a lone space, measures 0 wide and falls back to
            // the screen width below.
            mImgPaint.getTextBounds(mText, 0, mText.length(), rect);
            int ledScreenW = pSetting.getWidth();
            int ledScreenH = pSetting.getHeight();

            Rect singleWord = new Rect();
            mImgPaint.getTextBounds("国", 0, 1, singleWord);
            int w = rect.width();

            if (w == 0)
                w = ledScreenW;
            tempAllWidth = w; // 使当需要拆分的时候知道总宽度
            // 需要分割的 位图数
            int splitCount = w / ledScreenW;
            // 需要分割的 剩余象素
            int restPixels = w % ledScreenW;

            // The bitmap is exactly as wide as the text and as tall as the screen, so text wider
            // than the screen comes back as one long strip.
            bitmap = Bitmap.createBitmap(w, ledScreenH, Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            int strH = rect.height();
            // Approximate vertical centring from the ink height. On a 32 pixel screen with 20
            // pixel ink: (32 + 20) / 2 = 26, minus 20 * 0.2 = 4, gives a baseline of 22. The
            // setting's offset is then added, moving the text down for positive values.
            int originalY = (bitmap.getHeight() + strH) / 2
                    - (int) ((float) strH * 0.2f) + pSetting.getOffset();
            Paint.Align align = Paint.Align.LEFT;
            mImgPaint.setTextAlign(align);
            if (align == Paint.Align.LEFT) {
                // Drawn at x = 0 with LEFT alignment, so the text starts at the bitmap's left
                // edge.
                canvas.drawText(mText, 0, originalY, mImgPaint);
            } else if (align == Paint.Align.CENTER) {
                canvas.drawText(mText, bitmap.getWidth() / 2, originalY,
                        mImgPaint);
            } else if (align == Paint.Align.RIGHT) {
                canvas.drawText(mText, bitmap.getWidth(), originalY, mImgPaint);
            }
        } else {
            bitmap = getImage();
        }
        return bitmap;
    }

    /**
     * Advance width of the whole string, spaces included, truncated toward zero. It uses a fresh
     * Paint with only size, typeface and antialiasing set, so it is independent of mImgPaint.
     */
    public int getCharWidth(int fontSize, String ch, Typeface tf) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize); // 设置文字大小
        paint.setColor(Color.RED); // 设置颜色
        paint.setTypeface(tf);
        paint.setAntiAlias(true);
        int width = (int) paint.measureText(ch, 0, ch.length());
        return width;
    }

    public int getFontHeight(int fontSize, Typeface tf) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize); // 设置文字大小
        paint.setColor(Color.RED); // 设置颜色
        paint.setTypeface(tf);
        paint.setAntiAlias(true);
        FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height. For ascent -18.5 and
        // descent 4.2 the result is ceil(22.7) = 23.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Same output shape as getTextImage, but measured differently. The width is the advance width
     * from getCharWidth and the height is the font line height from getFontHeight, both computed
     * with the font size cast to int. As a result, spaces add width, and the vertical placement
     * does not depend on which glyphs the text contains.
     */
    public Bitmap getTextImage2(StringToBmpSetting pSetting) {// 传送要显示的文字
        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        int ledScreenW = pSetting.getWidth();
        int ledScreenH = pSetting.getHeight();

        Rect singleWord = new Rect();
        mImgPaint.getTextBounds("国", 0, 1, singleWord);
        int w = getCharWidth((int) pSetting.getFontSize(), mText,
                pSetting.getTypec());

        // The fallback keeps the bitmap width above zero, since createBitmap rejects a zero width.
        if (w == 0)
            w = ledScreenW;
        tempAllWidth = w; // 使当需要拆分的时候知道总宽度

        Bitmap bmp = Bitmap.createBitmap(w, ledScreenH, Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        int strH = getFontHeight((int) pSetting.getFontSize(),
                pSetting.getTypec());
        // Same centring formula as getTextImage, driven by the line height. For a 16 pixel screen
        // and a 12 pixel line: 28 / 2 = 14, minus 12 * 0.2 truncated to 2, gives 12 before the
        // offset.
        int originalY = (bmp.getHeight() + strH) / 2 - (int) ((float) strH * 0.2f)
                + pSetting.getOffset();
        mImgPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mText, 0, originalY, mImgPaint);
        return bmp;
    }

    /**
     * 获取文字位图
     *
     * @return 位图
     */
    public Bitmap getImage() {
        return mImage;
    }

    /**
     * Word-wraps the text into screen-wide lines, packs as many lines per page as fit, and appends
     * each page to the item's file. It returns the number of pages written. The first pass fills
     * parallel lists with one entry per line: the line's text, its per-character widths and its
     * per-character offsets. The widths stay index-aligned with the line's characters so the
     * drawing pass can walk both together.
     */
    public int getLedScreenBmpList_WidthSpace(StringToBmpSetting pSetting) {
        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + pSetting.getItemID() + ExtetionName;

        // WriteImage only appends, so any earlier file must go first; otherwise old pages would
        // stay ahead of the new ones.
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }
        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        List<String> perpairDraw = new ArrayList<String>(); // 用于分行存放文字
        List<List<Integer>> perpairDrawSize = new ArrayList<List<Integer>>(); // 用于分行存放每个文字的宽度
        List<List<Integer>> perpairDrawSize_offsetList = new ArrayList<List<Integer>>(); // 用于分行存放每个文字的误差
        List<Integer> perpairDrawSize_offset = new ArrayList<Integer>(); // 用于分行存放每个文字的误差
        int[] widthList = new int[mText.length()];
        List<Integer> tempSizeList = new ArrayList<Integer>(); // 临时产生
        Rect singleWord = new Rect();
        mImgPaint.getTextBounds("国", 0, 1, singleWord);

        // Line height is the reference glyph's ink height plus 18 percent, truncated. For example,
        // 20 becomes 20 + 3 = 23.
        int singleH = singleWord.height(); // 单一字符高度
        singleH = singleH + (int) ((float) singleH * 0.18);
        int singleW = singleWord.height(); // 单一字符宽度,为方便计算，默认全角宽为高
        singleW = singleW + (int) ((float) singleW * 0.45);

        int tempTotalWidth = 0;
        int stringCount = 0; // 字符计数
        int tempStringCount = 0;// 分行时，对分行字符计数
        for (int charIndex = 0; charIndex < mText.length(); charIndex++) {
            String thisStr = mText.substring(charIndex, charIndex + 1);
            mImgPaint.getTextBounds(thisStr, 0, 1, rect);
            int thisWidth = (int) mImgPaint.measureText(thisStr, 0, 1);
            int offset = 0;
            // A character with zero advance gets half the reference glyph's width, so it still
            // occupies space and its cell bitmap below has a non-zero width.
            if (thisWidth == 0)
                thisWidth = singleWord.width() / 2;
            // A newline closes the current line. With nothing pending, it records a blank line
            // drawn as one space in a 10 pixel cell. Otherwise the pending characters become the
            // line. In both cases stringCount also steps over the newline itself, so substring
            // positions stay aligned with charIndex.
            if (thisStr.equals("\n")) {

                if (tempStringCount == 0) {
                    tempSizeList.add(10);// 空行
                    perpairDrawSize_offset.add(0);
                    perpairDraw.add(" ");
                    perpairDrawSize.add(tempSizeList);
                    perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                    stringCount++;
                } else {
                    perpairDraw.add(mText.substring(stringCount, stringCount
                            + tempStringCount));
                    perpairDrawSize.add(tempSizeList);
                    perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                    stringCount += tempStringCount + 1;
                }
                tempStringCount = 0;
                tempSizeList = new ArrayList<Integer>();
                perpairDrawSize_offset = new ArrayList<Integer>();
                tempTotalWidth = 0;
            } else {

                widthList[charIndex] = thisWidth;
                tempStringCount++;
                tempTotalWidth += thisWidth;
                // A line fits while its widths plus one spacing between each pair of characters
                // stay within the screen width. Example: width 64, 16 pixel characters, spacing 2.
                // Three characters need 48 + 4 = 52, but the fourth makes 64 + 6 = 70, so the
                // fourth starts the next line.
                if (tempTotalWidth + (tempStringCount - 1)
                        * pSetting.getCharacterspace() > pSetting.getWidth()) {
                    // A single character wider than the screen becomes a line of its own, so the
                    // wrap always advances through the text.
                    if (tempStringCount <= 1) {
                        tempSizeList.add(thisWidth);
                        perpairDrawSize_offset.add(offset);
                        perpairDraw.add(mText.substring(stringCount,
                                stringCount + tempStringCount));
                        perpairDrawSize.add(tempSizeList);
                        perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                        stringCount += tempStringCount;

                        tempStringCount = 0;
                        tempSizeList = new ArrayList<Integer>();
                        perpairDrawSize_offset = new ArrayList<Integer>();
                        tempTotalWidth = 0;
                    } else {
                        // The overflowing character is taken back off the finished line and
                        // becomes the first character of the new one. That is why the counters
                        // restart at 1 and at its width.
                        tempStringCount--;
                        perpairDraw.add(mText.substring(stringCount,
                                stringCount + tempStringCount));
                        perpairDrawSize.add(tempSizeList);
                        perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                        stringCount += tempStringCount;

                        tempStringCount = 1;
                        tempSizeList = new ArrayList<Integer>();
                        perpairDrawSize_offset = new ArrayList<Integer>();
                        tempSizeList.add(thisWidth);
                        perpairDrawSize_offset.add(offset);
                        tempTotalWidth = thisWidth;
                    }
                } else {
                    tempSizeList.add(thisWidth);
                    perpairDrawSize_offset.add(offset);
                }

                if (charIndex == mText.length() - 1) { // 到了字符串末尾时，保存最后一行
                    perpairDraw.add(mText.substring(stringCount, stringCount
                            + tempStringCount));
                    perpairDrawSize.add(tempSizeList);
                    perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                }
            }
        }

        // 计算每一页的最大行数
        int row = 0;// 最小一行
        // Counts up to the first row count that no longer fits, then steps back one. With line
        // height 18, row spacing 2 and height 64, rows 1 to 3 need 18, 38 and 58, and row 4 needs
        // 78, so row ends at 3. At least one row is kept even when a single line is taller than
        // the screen.
        do {
            row += 1;
        } while (singleH * row + (row - 1) * pSetting.getRowspace() <= pSetting
                .getHeight());
        row -= 1;

        if (row == 0)
            row = 1;

        int drawedStringCount = 0;// 已画字符串计数
        int totalPage = 0;// 记录页码
        while (drawedStringCount < perpairDraw.size()) {
            int thisTimeRow;
            if (perpairDraw.size() - drawedStringCount < row)
                thisTimeRow = perpairDraw.size() - drawedStringCount;
            else
                thisTimeRow = row;

            totalPage += 1;
            Bitmap tempBit = Bitmap.createBitmap(pSetting.getWidth(),
                    pSetting.getHeight(), Config.ARGB_8888);
            // Centres the block of lines vertically. With height 64, three 18 pixel lines and
            // spacing 2: (64 - 54 - 6) / 2 = 2, then the setting's offset is added.
            int tempY = (pSetting.getHeight() - thisTimeRow * singleH - pSetting
                    .getRowspace()
                    * thisTimeRow) / 2;
            tempY += pSetting.getOffset();
            for (int i = 0; i < thisTimeRow; i++) {
                Canvas canvas = new Canvas(tempBit);
                // Line width comes from starting at minus one spacing, adding each width plus one
                // spacing, then subtracting one spacing. For widths 16, 16, 16 with spacing 2: -2
                // + 54 = 52, then 50. Centring on a 64 pixel screen then starts the line at (64 -
                // 50) / 2 = 7.
                float tempX = -pSetting.getCharacterspace();
                String thisStr = perpairDraw.get(drawedStringCount);// 取出本行文字
                List<Integer> tempSL = perpairDrawSize.get(drawedStringCount);
                List<Integer> tempSize = perpairDrawSize_offsetList
                        .get(drawedStringCount);
                drawedStringCount += 1;

                for (int j = 0; j < tempSL.size(); j++) {
                    tempX += tempSL.get(j) + pSetting.getCharacterspace();
                }
                tempX -= pSetting.getCharacterspace();

                // 考虑一个字符排列
                if (thisStr.length() == 1)
                    tempX = 0;
                tempX = (pSetting.getWidth() - tempX) / 2.0f;

                for (int j = 0; j < thisStr.length(); j++) {
                    // Each character is drawn centred in its own cell, as wide as its measured
                    // width and one line tall, and then copied onto the page. Horizontal spacing
                    // therefore comes only from the measured widths and the character spacing.
                    Bitmap singleBit = Bitmap.createBitmap(tempSL.get(j),
                            singleH, Config.ARGB_8888);
                    Canvas can = new Canvas(singleBit);
                    drawText(can, tempSL.get(j), singleH,
                            thisStr.substring(j, j + 1), 0, 0, mImgPaint);
                    // 针对一个字符的左右居中
                    if (thisStr.length() == 1) {
                        tempX = pSetting.getWidth() / 2 - pSetting.getFontSize()
                                / 2.0f;
                    }

                    canvas.drawBitmap(singleBit, tempX, tempY, null);
                    // The cell can be released at once because drawBitmap has already copied its
                    // pixels onto the page.
                    singleBit.recycle();
                    tempX += tempSL.get(j) + pSetting.getCharacterspace();
                }
                // 下一行的纵坐标
                tempY += pSetting.getRowspace() + singleH;
            }
            // Pages are appended in order, so the file ends up holding totalPage pages of the
            // screen's width and height.
            WriteImage(savePathTemp, tempBit, 0);
            tempBit.recycle();
        }
        return totalPage;
    }

    /**
     * Newlines become spaces. Each character is then rendered into its own column bitmap, as wide
     * as its advance plus the character spacing and as tall as the screen. The columns are
     * appended in order, so the file holds one continuous strip that a reader can scroll
     * horizontally.
     */
    public int getLedScreenBmpList_WidthSpace56(StringToBmpSetting pSetting) {

        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        mText = mText.replace("\n", " ");

        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + pSetting.getItemID() + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }
        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        List<String> perpairDraw = new ArrayList<String>(); // 用于分行存放文字
        List<List<Integer>> perpairDrawSize = new ArrayList<List<Integer>>(); // 用于分行存放每个文字的宽度
        int[] widthList = new int[mText.length()];
        List<Integer> tempSizeList = new ArrayList<Integer>(); // 临时产生
        Rect singleWord = new Rect();
        mImgPaint.getTextBounds("国", 0, 1, singleWord);
        int singleH = singleWord.height(); // 单一字符高度
        singleH = singleH + (int) ((float) singleH * 0.18);
        int singleW = singleWord.height(); // 单一字符宽度,为方便计算，默认全角宽为高
        singleW = singleW + (int) ((float) singleW * 0.45);
        int totalWidth = 0;
        for (int charIndex = 0; charIndex < mText.length(); charIndex++) {
            String thisStr = mText.substring(charIndex, charIndex + 1);
            int thisWidth = (int) mImgPaint.measureText(thisStr, 0, 1);
            if (thisWidth == 0) {
                thisWidth = singleWord.width() / 2;
            }
            Bitmap b = Bitmap.createBitmap(pSetting.getCharacterspace()
                    + thisWidth, pSetting.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            // The setting's offset is passed as the vertical shift. The glyph is centred
            // horizontally in its column, so the character spacing splits evenly on both sides of
            // it.
            drawText(canvas, b.getWidth(), b.getHeight(), thisStr,
                    0 + pSetting.getOffset(), 0, mImgPaint);
            totalWidth += b.getWidth();
            WriteImage(savePathTemp, b, 0);
            b.recycle();
        }
        AllWidth = totalWidth;
        // Ceiling division gives the number of screen widths the strip covers. A 150 pixel strip
        // on a 64 pixel screen gives (64 + 149) / 64 = 3.
        return (pSetting.getWidth() + totalWidth - 1) / pSetting.getWidth();
    }

    /**
     * Wraps lines exactly like getLedScreenBmpList_WidthSpace, but renders each line as a strip as
     * wide as the screen and one line height plus the row spacing tall. The strips are stacked top
     * to bottom into screen-sized pages with no gaps, so consecutive pages form one continuous
     * vertical scroll. AllWidth ends as the total stacked height, and the page count follows from
     * it.
     */
    public int getLedScreenBmpList_WidthSpace78(StringToBmpSetting pSetting) {
        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + pSetting.getItemID() + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        int ledScreenW = pSetting.getWidth();
        int ledScreenH = pSetting.getHeight();
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }
        Bitmap totalBitmap = Bitmap.createBitmap(pSetting.getWidth(),
                pSetting.getHeight(), Config.ARGB_8888);
        Canvas totalCanvas = new Canvas(totalBitmap);
        int totalHeight = 0;
        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        List<String> perpairDraw = new ArrayList<String>(); // 用于分行存放文字
        List<List<Integer>> perpairDrawSize = new ArrayList<List<Integer>>(); // 用于分行存放每个文字的宽度
        List<List<Integer>> perpairDrawSize_offsetList = new ArrayList<List<Integer>>(); // 用于分行存放每个文字的误差
        List<Integer> perpairDrawSize_offset = new ArrayList<Integer>(); // 用于分行存放每个文字的误差
        int[] widthList = new int[mText.length()];
        List<Integer> tempSizeList = new ArrayList<Integer>(); // 临时产生
        Rect singleWord = new Rect();
        mImgPaint.getTextBounds("国", 0, 1, singleWord);

        int singleH = singleWord.height(); // 单一字符高度

        singleH = singleH + (int) ((float) singleH * 0.18);
        int singleW = singleWord.height(); // 单一字符宽度,为方便计算，默认全角宽为高
        singleW = singleW + (int) ((float) singleW * 0.45);

        int tempTotalWidth = 0;
        int stringCount = 0; // 字符计数
        int tempStringCount = 0;// 分行时，对分行字符计数
        // Reset here because the stacking below adds to it one page at a time.
        AllWidth = 0;
        for (int charIndex = 0; charIndex < mText.length(); charIndex++) {
            String thisStr = mText.substring(charIndex, charIndex + 1);
            mImgPaint.getTextBounds(thisStr, 0, 1, rect);
            int thisWidth = (int) mImgPaint.measureText(thisStr, 0, 1);
            int offset = 0;
            if (thisWidth == 0)
                thisWidth = singleWord.width() / 2;
            if (thisStr.equals("\n")) {

                if (tempStringCount == 0) {
                    tempSizeList.add(10);// 空行
                    perpairDrawSize_offset.add(0);
                    perpairDraw.add(" ");
                    perpairDrawSize.add(tempSizeList);
                    perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                    stringCount++;
                } else {
                    perpairDraw.add(mText.substring(stringCount, stringCount
                            + tempStringCount));
                    perpairDrawSize.add(tempSizeList);
                    perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                    stringCount += tempStringCount + 1;
                }
                tempStringCount = 0;
                tempSizeList = new ArrayList<Integer>();
                perpairDrawSize_offset = new ArrayList<Integer>();
                tempTotalWidth = 0;
            } else {

                widthList[charIndex] = thisWidth;
                tempStringCount++;
                tempTotalWidth += thisWidth;
                if (tempTotalWidth + (tempStringCount - 1)
                        * pSetting.getCharacterspace() > pSetting.getWidth()) {
                    if (tempStringCount <= 1) {
                        tempSizeList.add(thisWidth);
                        perpairDrawSize_offset.add(offset);
                        perpairDraw.add(mText.substring(stringCount,
                                stringCount + tempStringCount));
                        perpairDrawSize.add(tempSizeList);
                        perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                        stringCount += tempStringCount;

                        tempStringCount = 0;
                        tempSizeList = new ArrayList<Integer>();
                        perpairDrawSize_offset = new ArrayList<Integer>();
                        tempTotalWidth = 0;
                    } else {
                        tempStringCount--;
                        perpairDraw.add(mText.substring(stringCount,
                                stringCount + tempStringCount));
                        perpairDrawSize.add(tempSizeList);
                        perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                        stringCount += tempStringCount;

                        tempStringCount = 1;
                        tempSizeList = new ArrayList<Integer>();
                        perpairDrawSize_offset = new ArrayList<Integer>();
                        tempSizeList.add(thisWidth);
                        perpairDrawSize_offset.add(offset);
                        tempTotalWidth = thisWidth;
                    }
                } else {
                    tempSizeList.add(thisWidth);
                    perpairDrawSize_offset.add(offset);
                }

                if (charIndex == mText.length() - 1) { // 到了字符串末尾时，保存最后一行
                    perpairDraw.add(mText.substring(stringCount, stringCount
                            + tempStringCount));
                    perpairDrawSize.add(tempSizeList);
                    perpairDrawSize_offsetList.add(perpairDrawSize_offset);
                }
            }
        }

        // 计算每一页的最大行数
        int row = 0;// 最小一行
        do {
            row += 1;
        } while (singleH * row + (row - 1) * pSetting.getRowspace() <= pSetting
                .getHeight());
        row -= 1;

        if (row == 0)
            row = 1;

        int drawedStringCount = 0;// 已画字符串计数
        int totalPage = 0;// 记录页码
        List<Bitmap> tempList = new ArrayList<Bitmap>();
        while (drawedStringCount < perpairDraw.size()) {
            int thisTimeRow;
            if (perpairDraw.size() - drawedStringCount < row)
                thisTimeRow = perpairDraw.size() - drawedStringCount;
            else
                thisTimeRow = row;

            totalPage += 1;

            int tempY = (pSetting.getHeight() - thisTimeRow * singleH - pSetting
                    .getRowspace()
                    * thisTimeRow) / 2;
            for (int i = 0; i < thisTimeRow; i++) {
                // The strip height includes the row spacing, so strips are already spaced apart
                // once they are stacked edge to edge.
                Bitmap tempBit = Bitmap.createBitmap(pSetting.getWidth(),
                        singleH + pSetting.getRowspace(), Config.ARGB_8888);
                Canvas canvas = new Canvas(tempBit);
                int tempX = -pSetting.getCharacterspace();
                String thisStr = perpairDraw.get(drawedStringCount);// 取出本行文字
                List<Integer> tempSL = perpairDrawSize.get(drawedStringCount);
                List<Integer> tempSize = perpairDrawSize_offsetList
                        .get(drawedStringCount);
                drawedStringCount += 1;

                for (int j = 0; j < tempSL.size(); j++) {
                    tempX += tempSL.get(j) + pSetting.getCharacterspace();
                }
                tempX -= pSetting.getCharacterspace();

                tempX = (pSetting.getWidth() - tempX) / 2;

                for (int j = 0; j < thisStr.length(); j++) {
                    Bitmap singleBit = Bitmap.createBitmap(tempSL.get(j),
                            singleH + pSetting.getRowspace(),
                            Config.ARGB_8888);
                    Canvas can = new Canvas(singleBit);
                    // Characters are centred within the line height only, so the extra row-spacing
                    // rows stay transparent at the bottom of the strip.
                    drawText(can, tempSL.get(j), singleH,
                            thisStr.substring(j, j + 1), 0, 0, mImgPaint);

                    canvas.drawBitmap(singleBit, tempX, 0, null);
                    singleBit.recycle();
                    tempX += tempSL.get(j) + pSetting.getCharacterspace();
                }
                tempY += pSetting.getRowspace() + singleH;

                // Handles a page filled exactly by the previous strip: it is flushed and a fresh
                // page begun before drawing, so the next strip does not start below the bottom
                // edge.
                if (totalHeight >= pSetting.getHeight()) {
                    WriteImage(savePath, totalBitmap, 0);
                    totalBitmap = Bitmap.createBitmap(pSetting.getWidth(),
                            pSetting.getHeight(), Config.ARGB_8888);
                    totalCanvas = new Canvas(totalBitmap);
                    totalHeight = 0;
                    AllWidth += pSetting.getHeight();
                }
                // Drawing at totalHeight can run past the page bottom. The part that falls outside
                // is clipped here and redrawn at the top of the next page just below.
                totalCanvas.drawBitmap(tempBit, 0, totalHeight, null);
                totalHeight += tempBit.getHeight();

                if (totalHeight > pSetting.getHeight()) {
                    WriteImage(savePath, totalBitmap, 0);
                    totalBitmap = Bitmap.createBitmap(pSetting.getWidth(),
                            pSetting.getHeight(), Config.ARGB_8888);
                    totalCanvas = new Canvas(totalBitmap);
                    if (totalHeight > pSetting.getHeight()) {
                        // Copies only the clipped bottom rows of the strip to the top of the new
                        // page. Trace with a 32 pixel page and 20 pixel strips: the second strip
                        // starts at 20 and totalHeight becomes 40. The page is written, the
                        // strip's last 8 rows go to the new page, and stacking continues at 8.
                        int restheight = totalHeight - pSetting.getHeight();
                        totalCanvas.drawBitmap(
                                tempBit,
                                new Rect(0, tempBit.getHeight() - restheight,
                                        pSetting.getWidth(), tempBit
                                        .getHeight()), new Rect(0, 0,
                                pSetting.getWidth(), restheight), null);
                        totalHeight = restheight;
                        AllWidth += pSetting.getHeight();
                    } else {
                        totalHeight = 0;
                    }
                }
                tempBit.recycle();
            }
        }
        // The last, partly filled page is written too, and its filled height is added to the full
        // pages already counted. For 32 + 28 = 60 pixels the result is (60 + 31) / 32 = 2 pages.
        WriteImage(savePath, totalBitmap, 0);
        AllWidth += totalHeight;
        return (AllWidth + pSetting.getHeight() - 1) / pSetting.getHeight();
    }

    /**
     * 说明：将要显示的文字分行排列并旋转后写入文件，返回页数
     */
    public int getLedScreenBmpListTurn90(StringToBmpSetting pSetting) {
        // Lays the text out as columns of characters stacked along the canvas's long side, on a
        // canvas whose width and height are swapped, and rotates each page afterwards. When two
        // column widths exceed the screen height, each column gets its own page. Otherwise as many
        // columns as fit share a page.
        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + pSetting.getItemID() + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }
        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        List<String> perpairDraw = new ArrayList<String>(); // 用于分行存放文字

        Rect singleWord = new Rect();
        mImgPaint.getTextBounds("国", 0, 1, singleWord);
        int singleH = singleWord.height(); // 单一字符高度

        singleH = singleH + (int) ((float) singleH * 0.18);
        int singleW = singleWord.height(); // 单一字符宽度,为方便计算，默认全角宽为高
        singleW = singleW + (int) ((float) singleW * 0.45);
        // 计算每一页的最大字符个数
        int oneSingleWords = 0;
        // Characters per column: the largest n whose n line heights plus n - 1 spacings fit within
        // the screen width, because the column runs along that axis before rotation. With line
        // height 23, spacing 2 and width 64: one character needs 23, two need 48, three need 73,
        // so the result is 2.
        do {
            oneSingleWords += 1;
        } while (oneSingleWords * singleH + (oneSingleWords - 1)
                * pSetting.getCharacterspace() <= pSetting.getWidth());
        oneSingleWords -= 1;

        if (oneSingleWords == 0)
            oneSingleWords = 1;

        int rest = 0;
        int tempWordCount = 0;
        int lengthcount = 0;

        // Takes at most oneSingleWords characters and cuts at the first newline inside that
        // window. A newline at position 0 gives a blank column, and one further in ends the column
        // just before it; either way the newline itself is consumed. Without a newline the whole
        // window is taken, and the index may step past the end, which ends the loop.
        while (lengthcount < mText.length()) {
            rest = mText.length() - lengthcount;
            if (rest < oneSingleWords)
                tempWordCount = rest;
            else
                tempWordCount = oneSingleWords;
            int NPosition = mText.substring(lengthcount,
                    lengthcount + tempWordCount).indexOf("\n");
            if (NPosition == -1) {
                perpairDraw.add(mText.substring(lengthcount, lengthcount
                        + tempWordCount));
                lengthcount += oneSingleWords;
                continue;
            } else if (NPosition == 0) {
                perpairDraw.add(" ");
                lengthcount += 1;

                continue;
            } else {
                perpairDraw.add(mText.substring(lengthcount, lengthcount
                        + NPosition));
                lengthcount += NPosition + 1;
            }

        }

        int totalPage = 0;

        // singleW, the ink height plus 45 percent, is the room one column takes across the screen
        // height. When two columns do not fit in that height, each column becomes a page of its
        // own.
        if (singleW * 2 > pSetting.getHeight()) {
            for (int i = 0; i < perpairDraw.size(); i++) {
                Bitmap tempBit = Bitmap.createBitmap(pSetting.getHeight(),
                        pSetting.getWidth(), Config.ARGB_8888);
                Canvas canvas = new Canvas(tempBit);
                String thisStr = perpairDraw.get(i);// 取出本行文字
                // Start shift that centres n characters around drawText's own centring. For 3
                // characters with line height 20 and spacing 2 the shifts are -22, 0 and 22.
                float tempY = -((thisStr.length() - 1) * singleH / 2 + (thisStr
                        .length() - 1) * pSetting.getCharacterspace() / 2);

                for (int j = 0; j < thisStr.length(); j++) {
                    // The offset is negated and applied along the canvas axis that is the screen
                    // height long, the axis the rotation below turns into the screen's vertical.
                    drawText(canvas, pSetting.getHeight(),
                            pSetting.getWidth(), thisStr.substring(j, j + 1),
                            (int) tempY, 0 - pSetting.getOffset(), mImgPaint);

                    tempY += pSetting.getCharacterspace() + singleH;
                }
                // Roate270 recycles the unrotated bitmap and returns a page the screen's width
                // wide and height tall. WriteImage then rotates it 90 degrees for storage.
                tempBit = Roate270(tempBit);
                WriteImage(savePathTemp, tempBit, 0);
                tempBit.recycle();
            }
            totalPage = perpairDraw.size();
        } else {
            // 计算每一页的最大行数
            int row = 0;// 最小一行
            // Same fitting rule across the height. With singleW 29, row spacing 2 and height 64:
            // one column needs 29, two need 60, three need 91, so 2 columns fit per page.
            do {
                row += 1;
            } while (row * singleW + (row - 1) * pSetting.getRowspace() <= pSetting
                    .getHeight());
            row -= 1;

            if (row == 0)
                row = 1;
            float f = (pSetting.getHeight() - row * singleW) / row + 1;

            int drawedStringCount = 0;// 已画字符串计数
            totalPage = 0;// 记录页码
            while (drawedStringCount < perpairDraw.size()) {
                int thisTimeRow;
                if (perpairDraw.size() - drawedStringCount < row)
                    thisTimeRow = perpairDraw.size() - drawedStringCount;
                else
                    thisTimeRow = row;

                totalPage += 1;
                Bitmap tempBit = Bitmap.createBitmap(pSetting.getHeight(),
                        pSetting.getWidth(), Config.ARGB_8888);

                // Centres the group of columns across the canvas. For 2 columns of 29 with spacing
                // 2 the first sits at +15 and the next at -16, since each step moves left by
                // singleW plus the row spacing.
                float tempX = ((thisTimeRow - 1) * singleW + (thisTimeRow - 1)
                        * pSetting.getRowspace()) / 2;
                for (int i = 0; i < thisTimeRow; i++) {
                    Canvas canvas = new Canvas(tempBit);
                    String thisStr = perpairDraw.get(drawedStringCount);// 取出本行文字
                    drawedStringCount += 1;

                    float tempY = -((thisStr.length() - 1) * singleH / 2 + (thisStr
                            .length() - 1) * pSetting.getCharacterspace() / 2);
                    for (int j = 0; j < thisStr.length(); j++) {

                        drawText(canvas, pSetting.getHeight(),
                                pSetting.getWidth(), thisStr.substring(j, j + 1),
                                (int) tempY, (int) tempX - pSetting.getOffset(),
                                mImgPaint);
                        tempY += pSetting.getCharacterspace() + singleH;

                    }
                    tempX -= (pSetting.getRowspace() + singleW);
                }
                tempBit = Roate270(tempBit);
                WriteImage(savePathTemp, tempBit, 0);
                tempBit.recycle();
            }
        }
        return totalPage;
    }


    /**
     * Vertical-scroll variant. The text is cut into fixed columns of oneSingleWords characters,
     * with newlines kept as ordinary characters. Each column is drawn on a singleW by screen-width
     * bitmap, then rotated 90 degrees into a strip as wide as the screen and singleW tall, and
     * appended. The strips stack into one continuous scroll, and the page count is their total
     * height over the screen height, rounded up.
     */
    public int getLedScreenBmpListTurn90_78(StringToBmpSetting pSetting) {
        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + pSetting.getItemID() + ExtetionName;

        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }
        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        List<String> perpairDraw = new ArrayList<String>(); // 用于分行存放文字

        Rect singleWord = new Rect();
        mImgPaint.getTextBounds("国", 0, 1, singleWord);
        int singleH = singleWord.height(); // 单一字符高度

        singleH = singleH + (int) ((float) singleH * 0.18);
        int singleW = singleWord.height(); // 单一字符宽度,为方便计算，默认全角宽为高
        singleW = singleW + (int) ((float) singleW * 0.45);
        // 计算每一页的最大字符个数
        int oneSingleWords = 0;
        do {
            oneSingleWords += 1;
        } while (oneSingleWords * singleH + (oneSingleWords - 1)
                * pSetting.getCharacterspace() <= pSetting.getWidth());
        oneSingleWords -= 1;

        if (oneSingleWords == 0)
            oneSingleWords = 1;

        int rest = 0;
        int lengthcount = 0;

        while (lengthcount < mText.length()) {
            rest = mText.length() - lengthcount;
            if (rest < oneSingleWords)
                perpairDraw.add(mText.substring(lengthcount, lengthcount + rest));
            else
                perpairDraw.add(mText.substring(lengthcount, lengthcount
                        + oneSingleWords));
            lengthcount += oneSingleWords;
        }

        // 计算每一页的最大行数
        int row = pSetting.getHeight() / singleW;
        if (row == 0)
            row = 1;
        float f = (pSetting.getHeight() - row * singleW) / row + 1;
        int drawedStringCount = 0;// 已画字符串计数
        // Every strip is singleW tall, so 5 columns of 29 give 145 pixels, and (64 + 144) / 64 = 3
        // pages on a 64 pixel screen.
        int totalHeight = perpairDraw.size() * singleW;
        for (int i = 0; i < perpairDraw.size(); i++) {
            Bitmap tempBit = Bitmap.createBitmap(singleW, pSetting.getWidth(),
                    Config.ARGB_8888);
            Canvas canvas = new Canvas(tempBit);

            String thisStr = perpairDraw.get(drawedStringCount);// 取出本行文字
            drawedStringCount += 1;

            float tempY = -((thisStr.length() - 1) * singleH / 2 + (thisStr
                    .length() - 1) * pSetting.getCharacterspace() / 2);
            for (int j = 0; j < thisStr.length(); j++) {

                drawText(canvas, singleW, pSetting.getWidth(), thisStr.substring(j, j + 1),
                        (int) tempY, 0, mImgPaint);
                tempY += pSetting.getCharacterspace() + singleH;

            }
            tempBit = Roate90(tempBit);
            WriteImage(savePathTemp, tempBit, 0);
            tempBit.recycle();
        }
        return (pSetting.getHeight() + totalHeight - 1) / pSetting.getHeight();
    }

    /**
     * Horizontal-scroll counterpart of getLedScreenBmpListTurn90. Newlines become spaces. Each
     * character is drawn centred in a bitmap the screen height wide and one line height plus the
     * character spacing tall. It is rotated 270 degrees into a column of that width and the screen
     * height, then appended, and AllWidth sums the column widths.
     */
    public int getLedScreenBmpListTurn90_56(StringToBmpSetting pSetting) {

        String mText = pSetting.getContent();
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        mText = mText.replace("\n", " ");

        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + pSetting.getItemID() + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }

        AllWidth = 0;

        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        List<String> perpairDraw = new ArrayList<String>(); // 用于分行存放文字

        Rect singleWord = new Rect();
        mImgPaint.getTextBounds("国", 0, 1, singleWord);
        int singleH = singleWord.height(); // 单一字符高度
        singleH = singleH + (int) ((float) singleH * 0.18);
        // Groups of 20 only batch the loop. Each character is still drawn and written on its own,
        // so the group size does not change the file.
        int oneSingleWords = 20;
        int rest = 0;
        int lengthcount = 0;

        while (lengthcount < mText.length()) {
            rest = mText.length() - lengthcount;
            if (rest < oneSingleWords)
                perpairDraw.add(mText.substring(lengthcount, lengthcount + rest));
            else
                perpairDraw.add(mText.substring(lengthcount, lengthcount
                        + oneSingleWords));
            lengthcount += oneSingleWords;
        }
        for (int i = 0; i < perpairDraw.size(); i++) {
            String thisStr = perpairDraw.get(i);// 取出本组文字
            for (int j = 0; j < thisStr.length(); j++) {
                Bitmap tempBit = Bitmap
                        .createBitmap(pSetting.getHeight(), singleH
                                + pSetting.getCharacterspace(),
                                Config.ARGB_8888);
                Canvas canvas = new Canvas(tempBit);
                drawText(canvas, pSetting.getHeight(), singleH
                                + pSetting.getCharacterspace(), thisStr.substring(j, j + 1),
                        0, 0 - pSetting.getOffset(), mImgPaint);
                tempBit = Roate270(tempBit);
                WriteImage(savePathTemp, tempBit, 0);
                AllWidth += tempBit.getWidth();
                tempBit.recycle();
            }
        }
        // Ceiling of the total column width over the screen width. Ten 25 pixel columns on a 64
        // pixel screen give (250 + 63) / 64 = 4.
        return (AllWidth + pSetting.getWidth() - 1) / pSetting.getWidth();
    }

    /**
     * 说明：在bitmap中画文字
     *
     * @param canvas
     * @param pWidth
     * @param pHeight
     * @param pText
     * @param pY
     * @param pX
     * @param paint
     */
    public void drawText(Canvas canvas, int pWidth, int pHeight, String pText,
                         int pY, int pX, Paint paint) {
        Rect targetRect = new Rect(0, 0, pWidth, pHeight);
        FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the font's full box vertically. top is negative, so with a 32 pixel rect, top
        // -30 and bottom 8 the baseline is (32 - 8 - 30) / 2 + 30 = 27, placing the box from -3 to
        // 35, evenly around the rect. pY shifts the centred text down and pX shifts it right.
        int baseline = targetRect.top
                + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top)
                / 2 - fontMetrics.top;

        // The alignment is set on the caller's paint and stays CENTER after the call, so the x
        // passed to drawText is the centre of the text, not its left edge.
        paint.setTextAlign(Align.CENTER);
        canvas.drawText(pText, targetRect.centerX() + pX, baseline + pY, paint);
    }

    /**
     * 说明：在bitmap中画文字
     *
     * @param canvas
     * @param pWidth
     * @param pHeight
     *
     */
    public void drawText(Canvas canvas, int pWidth, int pHeight) {
        // Draws a fixed pattern that takes nothing from any setting: a cyan filled rectangle over
        // the whole area, then red sample text at size 80. The text is centred horizontally, with
        // its baseline 50 pixels below the vertically centred position.
        Rect targetRect = new Rect(0, 0, pWidth, pHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3f);
        paint.setTextSize(80);

        String testString = "A:1234";
        paint.setColor(Color.CYAN);
        canvas.drawRect(targetRect, paint);
        paint.setColor(Color.RED);

        FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int baseline = targetRect.top
                + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top)
                / 2 - fontMetrics.top;

        paint.setTextAlign(Align.CENTER);
        canvas.drawText(testString, targetRect.centerX(), baseline + 50, paint);
    }

    /**
     * 说明：将要显示的文字按屏幕宽度分成多组位图
     */
    public List<Bitmap> getLedScreenBmpList(StringToBmpSetting pSetting) {

        // Returns the pages as bitmaps instead of writing them; the only file work is deleting the
        // item's two files. Text whose ink width is below the screen width comes back as the
        // single bitmap from getTextImage, which is as wide as the text rather than the screen.
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + "temp" + pSetting.getItemID()
                + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }
        List<Bitmap> list = new ArrayList<Bitmap>();
        String mText = pSetting.getContent();
        Rect rect = new Rect();
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        if (mText.length() > 0) {
            mImgPaint.getTextBounds(mText, 0, mText.length(), rect);
            int ledScreenW = pSetting.getWidth();
            int ledScreenH = pSetting.getHeight();

            int w = rect.width();
            mImgPaint.getTextBounds(mText, 0, mText.length(), rect);
            if (w >= ledScreenW) {
                // Number of screens the text spans, rounded up. 200 pixels on a 64 pixel screen
                // gives 3 with a remainder of 8, so count is 4.
                int count = w / ledScreenW;
                int additional = w % ledScreenW;
                if (additional != 0) {
                    count++;
                }
                int start = 0;
                int strLen = mText.length();
                boolean isContinue = true;
                while (isContinue) {
                    // 首先字数平均分成count次
                    int charNum = strLen / count;
                    int end = start + charNum;
                    if (end > strLen) {
                        end = strLen;
                    }
                    String subStr = mText.substring(start, end);
                    mImgPaint.getTextBounds(subStr, 0, subStr.length(), rect);
                    if (end != strLen) {
                        // 然后从本次起始处，进行每字依次判断
                        w = rect.width();
                        // Adds characters until the width reaches the screen width. An exact fit
                        // is kept, any overshoot drops the last character again, and running out
                        // of text takes the rest.
                        if (w < ledScreenW) {
                            // 逐字增加，直到达到屏幕宽度
                            while (w < ledScreenW) {
                                charNum++;
                                end = start + charNum;
                                if (end > strLen) {
                                    // 到最后了
                                    end = strLen;
                                    subStr = mText.substring(start, end);
                                    start = end;
                                    break;
                                }
                                String temp = mText.substring(start, end);
                                mImgPaint.getTextBounds(temp, 0,
                                        temp.length(), rect);
                                w = rect.width();
                                if (w > ledScreenW) {
                                    // 如果加了超标，就要减回去
                                    charNum--;
                                    subStr = mText.substring(start, start + charNum);
                                    start += charNum;
                                    break;
                                }
                                if (w == ledScreenW) {
                                    subStr = mText.substring(start, end);
                                    start += charNum;
                                    break;
                                }
                                subStr = temp;
                            }
                        } else if (w > ledScreenW) {
                            // 平均分配的字数已超出屏幕宽度，需要逐字退回
                            String temp = subStr;
                            // Removes one character at a time until the ink width is no more than
                            // the screen width. The piece then ends there and the next piece
                            // starts after it.
                            while (w > ledScreenW) {
                                charNum--;
                                end = start + charNum;
                                if (end > strLen)
                                    end = strLen;
                                temp = mText.substring(start, end);
                                mImgPaint.getTextBounds(temp, 0,
                                        temp.length(), rect);
                                w = rect.width();
                            }
                            start += charNum;
                            subStr = temp;
                        } else {
                            start += charNum;
                        }
                    } else {
                        // The piece that reaches the end of the text is the last one; it is still
                        // drawn below before the loop exits.
                        isContinue = false;
                    }
                    Bitmap bmp = Bitmap.createBitmap(ledScreenW, ledScreenH,
                            Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    // rect still holds the bounds of the last measured substring, so the vertical
                    // placement follows that measurement's ink height.
                    int strH = rect.height();
                    int originalY = (bmp.getHeight() + strH) / 2
                            - (int) ((float) strH * 0.2f) + pSetting.getOffset();
                    mImgPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(subStr, bmp.getWidth() / 2, originalY,
                            mImgPaint);
                    list.add(bmp);
                }
            } else {
                list.add(getTextImage(pSetting));
            }
        } else {
            list.add(getTextImage(pSetting));
        }
        return list;
    }


    /**
     * Splits the text greedily into screen-wide pieces, the same way getLedScreenBmpList2 does.
     * When the screen is at least two font heights tall, each piece is written as a strip one font
     * height tall to the file whose name has the temp prefix.
     */
    public int getLedScreenBmpList56(StringToBmpSetting pSetting)
            throws IOException {

        // Clamps the offset to half the screen height, keeping its sign: height 32 and offset -20
        // give sign -1 and an offset of -16. The clamped value is written back into pSetting, so
        // the caller sees it afterwards.
        if (Math.abs(pSetting.getOffset()) > (pSetting.getHeight() / 2)) {
            int sign = pSetting.getOffset() / Math.abs(pSetting.getOffset());
            pSetting.setOffset(sign * (pSetting.getHeight() / 2));
        }
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + "temp" + pSetting.getItemID()
                + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }

        int pageCountIndex = 0;
        int pageTempCount = 0;
        // The appended space works as an end marker, as explained in getLedScreenBmpList2: the
        // final piece stops just before it.
        String mText = pSetting.getContent() + " ";
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        if (mText.length() > 0) {
            int ledScreenW = pSetting.getWidth();
            int ledScreenH = pSetting.getHeight();

            // 计算总宽度
            int w = (int) mImgPaint.measureText(mText, 0, mText.length());
            FontMetrics fm = mImgPaint.getFontMetrics();
            int h = (int) Math.ceil(fm.descent - fm.ascent);

            if (w >= ledScreenW) {
                int count = w / ledScreenW;
                int additional = w % ledScreenW;
                if (additional != 0) {
                    count++;

                }
                int end = 0;
                int strLen = mText.length();
                Bitmap bmp = null;
                Canvas canvas = null;
                int nowStrCount = 0;
                int nowStrIndex = 0;
                String subStr = "";
                boolean isContinue = true;
                int charNum = 0;
                int subWidth = 0;
                while (isContinue) {
                    charNum = 1;
                    end = nowStrCount;

                    // Grows the piece from nowStrIndex one character at a time. An exact fit that
                    // ends just before the marker space is the last piece.
                    while (true) {
                        if (nowStrIndex + charNum == strLen) {
                            isContinue = false;
                            break;
                        } else {
                            subStr = mText.substring(nowStrIndex, nowStrIndex
                                    + charNum);
                            subWidth = (int) mImgPaint.measureText(subStr, 0,
                                    subStr.length());
                            if (subWidth < ledScreenW) {
                                if (nowStrIndex + charNum == strLen) {
                                    isContinue = false;
                                    break;
                                }
                                charNum++;
                                continue;

                            } else if (subWidth > ledScreenW) {
                                if (charNum >= 2) {
                                    charNum--;
                                    subStr = mText.substring(nowStrIndex,
                                            nowStrIndex + charNum);
                                }
                                nowStrCount += charNum;
                                nowStrIndex += charNum;

                                if (nowStrCount == strLen)
                                    isContinue = false;
                                break;
                            } else {
                                nowStrCount += charNum;
                                nowStrIndex += charNum;

                                if (nowStrCount == strLen - 1)
                                    isContinue = false;
                                break;
                            }
                        }
                    }
                    // Pieces are drawn and written only when two font heights fit on the screen;
                    // on shorter screens the loop writes nothing.
                    if (ledScreenH >= h * 2) {
                        bmp = Bitmap.createBitmap(ledScreenW, h,
                                Config.ARGB_8888);
                        canvas = new Canvas(bmp);
                        mImgPaint.setTextAlign(Paint.Align.CENTER);
                        FontMetrics fm1 = mImgPaint.getFontMetrics();
                        // Baseline at h + top - ascent. top is at or above ascent, so the baseline
                        // lands at or above the strip's bottom; for example, h 23, top -21 and
                        // ascent -19 give 21.
                        canvas.drawText(subStr, bmp.getWidth() / 2, h + fm1.top
                                - fm1.ascent, mImgPaint);
                        pageTempCount++;

                        WriteImage(savePathTemp, bmp, pageCountIndex);
                        pageCountIndex++;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Writes screen pages for the text to the item's file and returns how many were written. Text
     * that fits goes on one centred page. Longer text is split greedily into screen-wide pieces,
     * which are either written one per page or, on screens at least two font heights tall,
     * gathered and stacked several to a page.
     */
    public int getLedScreenBmpList2(StringToBmpSetting pSetting)
            throws IOException {
        if (Math.abs(pSetting.getOffset()) > (pSetting.getHeight() / 2)) {
            int sign = pSetting.getOffset() / Math.abs(pSetting.getOffset());
            pSetting.setOffset(sign * (pSetting.getHeight() / 2));
        }
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + "temp" + pSetting.getItemID()
                + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }
        int pageCountIndex = 0;
        int pageCount = 0;
        // The appended space acts as an end marker. The splitting loop stops as soon as a piece
        // would reach the last index, so the final piece ends just before this space and every
        // real character is still covered.
        String mText = pSetting.getContent() + " ";
        if (mText == null) {
            mText = " ";
        } else if (mText.equals("")) {
            mText = " ";
        } else if (mText.length() == 0) {
            mText = " ";
        }
        mImgPaint.setTextSize(pSetting.getFontSize());
        mImgPaint.setColor(pSetting.getColor());
        mImgPaint.setTypeface(pSetting.getTypec());
        mImgPaint.setUnderlineText(false);
        mImgPaint.setFakeBoldText(pSetting.isBold());

        List<String> perparToDraw = new ArrayList<String>();
        boolean needCombine = false;
        int singleHeight = 0;
        if (mText.length() > 0) {
            int ledScreenW = pSetting.getWidth();
            int ledScreenH = pSetting.getHeight();

            // 计算总宽度
            int w = (int) mImgPaint.measureText(mText, 0, mText.length());
            FontMetrics fm = mImgPaint.getFontMetrics();
            int h = (int) Math.ceil(fm.descent - fm.ascent);
            singleHeight = h;
            // Text narrower than the screen, the appended space included, is drawn once, centred,
            // and the method returns 1 straight away.
            if (w < ledScreenW) {
                // 一屏可以放下，直接居中画出
                Bitmap bmp = Bitmap.createBitmap(ledScreenW, ledScreenH,
                        Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                int strH = h;
                // Same centring as getTextImage, but from the font's line height. On a 32 pixel
                // screen with height 23: 55 / 2 = 27, minus 4, gives 23 before the offset.
                int originalY = (bmp.getHeight() + strH) / 2
                        - (int) ((float) strH * 0.2f) + pSetting.getOffset();
                mImgPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mText, bmp.getWidth() / 2, originalY,
                        mImgPaint);
                WriteImage(savePath, bmp, pageCountIndex);
                return 1;
            }
            int count = w / ledScreenW;
            int additional = w % ledScreenW;
            if (additional != 0) {
                count++;
            }

            int strLen = mText.length();
            boolean isContinue = true;
            int nowStrCount = 0;    //已经累计用了的字符串文本的长度
            int nowStrIndex = 0;    //当前截取开始的索引地址
            String subStr = "";
            while (isContinue) {
                int charNum = 1;
                int end = nowStrCount;

                // Greedy split: charNum grows until the measured width reaches the screen width.
                // An exact fit keeps all charNum characters and ends the split when only the appended
                // space is left, so the piece is not taken twice. A wider piece drops the last one,
                // except that a single character wider than the screen is kept alone so the index
                // still advances.
                while (true) {
                    if (nowStrIndex + charNum == strLen) {
                        isContinue = false;
                        break;
                    } else {
                        subStr = mText.substring(nowStrIndex, nowStrIndex
                                + charNum);
                        int subWidth = (int) mImgPaint.measureText(subStr, 0,
                                subStr.length());
                        if (subWidth < ledScreenW) {
                            if (nowStrIndex + charNum == strLen) {
                                isContinue = false;
                                break;
                            }
                            charNum++;
                        } else if (subWidth > ledScreenW) {
                            if (charNum >= 2) {
                                charNum--;
                                subStr = mText.substring(nowStrIndex,
                                        nowStrIndex + charNum);
                            }
                            nowStrCount += charNum;
                            nowStrIndex += charNum;

                            if (nowStrCount == strLen)
                                isContinue = false;
                            break;
                        } else {
                            nowStrCount += charNum;
                            nowStrIndex += charNum;

                            if (nowStrCount == strLen - 1)
                                isContinue = false;
                            break;
                        }
                    }
                }
                if (ledScreenH >= h * 2) { // 字体高度不超过屏幕高度的一半时，多行合并到一页
                    needCombine = true;
                    perparToDraw.add(subStr);
                } else {
                    Bitmap bmp = Bitmap.createBitmap(ledScreenW, ledScreenH,
                            Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    int strH = h;
                    int originalY = (bmp.getHeight() + strH) / 2
                            - (int) ((float) strH * 0.2f) + pSetting.getOffset();
                    mImgPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(subStr, bmp.getWidth() / 2, originalY,
                            mImgPaint);
                    pageCount++;
                    WriteImage(savePath, bmp, pageCountIndex);
                    pageCountIndex++;
                }
            }
        } else {
            Bitmap bmp = Bitmap.createBitmap(pSetting.getWidth(),
                    pSetting.getHeight(), Config.ARGB_8888);
            pageCount++;
            WriteImage(savePath, bmp, pageCountIndex);
            pageCountIndex++;
        }

        if (needCombine) {
            // Pieces per combined page is the whole number of font heights in the screen height;
            // 64 / 23 = 2.
            int rowCount = pSetting.getHeight() / singleHeight;
            int totalPage = 0;
            float f = (pSetting.getHeight() - rowCount * singleHeight) / rowCount + 1;
            int drawedStringCount = 0;// 已画字符串计数
            while (drawedStringCount < perparToDraw.size()) {
                int thisTimeRow;
                if (perparToDraw.size() - drawedStringCount < rowCount)
                    thisTimeRow = perparToDraw.size() - drawedStringCount;
                else
                    thisTimeRow = rowCount;

                totalPage += 1;
                Bitmap tempBit = Bitmap.createBitmap(pSetting.getWidth(),
                        pSetting.getHeight(), Config.ARGB_8888);
                Canvas canvas = new Canvas(tempBit);

                // Centres the stack around drawText's own centring. For 2 rows of 23 the integer
                // expression gives -11, so the rows sit at -11 and +12.
                float tempY = -singleHeight * (thisTimeRow - 1) / 2;
                for (int i = 0; i < thisTimeRow; i++) {
                    String thisStr = perparToDraw.get(drawedStringCount);// 取出本行文字
                    drawedStringCount += 1;
                    drawText(canvas, pSetting.getWidth(), pSetting.getHeight(),
                            thisStr, (int) tempY, 0, mImgPaint);
                    tempY += singleHeight;
                }
                // pageCount counts each combined page as it is appended, so the returned total
                // matches the pages in the file.
                pageCount++;
                WriteImage(savePath, tempBit, 0);
                tempBit.recycle();
            }

        }
        return pageCount;
    }

    public int getLedScreenBmpListTrans(StringToBmpSetting pSetting)
            throws IOException {
        return 0;

    }

    /**
     * Renders the text in about ten consecutive pieces of equal character count. Each piece goes
     * through getTextImage2 as a bitmap of its own advance width and the screen height, and is
     * appended to the item's file. The method returns how many screen widths the pieces span when
     * joined end to end.
     */
    public int ToBmps(StringToBmpSetting pSetting) {
        String total = pSetting.getContent();
        if (total == null) {
            total = " ";
        } else if (total.equals("")) {
            total = " ";
        } else if (total.length() == 0) {
            total = " ";
        }
        String savePath = StoragePath + pSetting.getItemID() + ExtetionName;
        String savePathTemp = StoragePath + "temp" + pSetting.getItemID()
                + ExtetionName;
        File F1 = new File(savePath);
        if (F1.exists()) {
            F1.delete();
        }
        File F2 = new File(savePathTemp);
        if (F2.exists()) {
            F2.delete();
        }

        // Piece length is a tenth of the character count, but at least 1. For example, 25
        // characters give 2 per piece and 13 pieces, the last holding one character; fewer than 10
        // characters give one character per piece.
        int onceLength = total.length() / 10;
        if (onceLength < 1)
            onceLength = 1;
        AllWidth = 0;
        int nowStringCount = 0;
        // The content is changed on the object returned by Clone rather than on pSetting, and
        // width and height are set on it explicitly.
        StringToBmpSetting tempSetting = pSetting.Clone();
        tempSetting.setWidth(pSetting.getWidth());
        tempSetting.setHeight(pSetting.getHeight());
        int bmpCount = 0;

        while (nowStringCount < total.length()) {
            int endPosition = nowStringCount + onceLength;
            if (endPosition >= total.length())
                endPosition = total.length();
            String tempStr = total.substring(nowStringCount, endPosition);

            tempSetting.setContent(tempStr);
            Bitmap bmp = getTextImage2(tempSetting);
            bmpCount++;

            WriteImage(savePath, bmp, 0);

            bmp.recycle();
            nowStringCount += onceLength;
            // tempAllWidth was set by the getTextImage2 call for this piece, so this adds that
            // piece's width.
            AllWidth += tempAllWidth;
        }

        return (AllWidth + pSetting.getWidth() - 1) / pSetting.getWidth();
    }

    /**
     * 说明：将位图旋转90度后转成像素字节，追加写入文件
     */
    public static void WriteImage(String pFilename, Bitmap pBit, int startIndex) {
        // The bitmap is rotated 90 degrees and turned into raw pixel bytes, four per pixel. Both
        // the bitmap passed in and its rotated copy are recycled, so the caller's bitmap cannot be
        // drawn on or written again after this call.
        byte[] tempArr = getBytesFromBitmap(pBit);
        try {
            // The file is opened in append mode, so each call adds one page at the end whatever
            // startIndex holds. Call order is therefore page order, and a render must delete the
            // old file first. Failures are only printed, so a caller cannot tell that a page was
            // not written.
            FileOutputStream fos = new FileOutputStream(new File(pFilename),
                    true);
            fos.write(tempArr);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends the same way as WriteImage, but stores the pixels in the bitmap's own orientation
     * and recycles the bitmap. ReadImage_no reads this layout.
     */
    public static void WriteImage_noroate(String pFilename, Bitmap pBit, int startIndex) {
        byte[] tempArr = getBytesFromBitmap_no(pBit);
        try {
            FileOutputStream fos = new FileOutputStream(new File(pFilename),
                    true);
            fos.write(tempArr);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Goes through getBytesFromBitmap, so the page is stored rotated exactly as WriteImage stores
     * it.
     */
    public static void WriteImage_no(String pFilename, Bitmap pBit, int startIndex) {
        byte[] tempArr = getBytesFromBitmap(pBit);
        try {
            FileOutputStream fos = new FileOutputStream(new File(pFilename),
                    true);
            fos.write(tempArr);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 说明：从存储的文件中读取指定页的位图
     *
     * @throws IOException
     */
    public static Bitmap ReadImage(String pFilename, int pPage, int Width, int Height)
            throws IOException {
        // Pages are stored rotated, so the bytes are loaded into a bitmap Height wide and Width
        // tall. Turning it by 270 degrees at the end gives back Width by Height.
        Bitmap tempBit = Bitmap.createBitmap(Height, Width, Config.ARGB_8888);
        String s = pFilename;
        // A name without the ExtetionName suffix is taken as an item ID and completed the way the
        // writers build their paths.
        if (!s.endsWith(ExtetionName)) {
            s = RtfToBmpTool.StoragePath + s + RtfToBmpTool.ExtetionName;
        }

        int bytes = Width * Height * 4;
        ByteBuffer bb = ByteBuffer.allocate(bytes);
        byte[] buff;
        FileInputStream inputT = new FileInputStream(s);
        if (pPage > 0) {
            // Page pPage begins pPage whole pages into the file. For a 64 by 32 screen each page
            // is 64 * 32 * 4 = 8192 bytes, so page 2 starts at byte 16384.
            long skipbyteCount = pPage * Width * Height * 4;
            inputT.skip(skipbyteCount);
        }

        buff = new byte[bytes];
        inputT.read(buff);
        inputT.close();
        ByteBuffer buffer1 = ByteBuffer.wrap(buff);
        buffer1.rewind();
        // copyPixelsFromBuffer needs at least width * height * 4 bytes from the buffer, which is
        // exactly the size allocated above.
        tempBit.copyPixelsFromBuffer(buffer1);
        return Roate270(tempBit);
    }

    /**
     * Counterpart of WriteImage_noroate. It uses the same page offsets, but the pixels are used as
     * stored, giving a Width by Height bitmap with no rotation.
     */
    public static Bitmap ReadImage_no(String pFilename, int pPage, int Width, int Height)
            throws IOException {
        Bitmap tempBit = Bitmap.createBitmap(Width, Height, Config.ARGB_8888);
        String s = pFilename;
        if (!s.endsWith(ExtetionName)) {
            s = RtfToBmpTool.StoragePath + s + RtfToBmpTool.ExtetionName;
        }
        int bytes = Width * Height * 4;
        ByteBuffer bb = ByteBuffer.allocate(bytes);
        byte[] buff;
        FileInputStream inputT = new FileInputStream(s);
        if (pPage > 0) {
            long skipbyteCount = pPage * Width * Height * 4;
            inputT.skip(skipbyteCount);
        }

        buff = new byte[bytes];
        inputT.read(buff);

        inputT.close();
        ByteBuffer buffer1 = ByteBuffer.wrap(buff);

        buffer1.rewind();
        tempBit.copyPixelsFromBuffer(buffer1);
        return tempBit;
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the result.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public Bitmap Bytes2Bimap(byte[] b) {
        // An empty array returns null without decoding; decodeByteArray also returns null for
        // bytes it cannot decode.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * 说明：bitmap图旋转90度
     *
     * @param pBit
     *            bitmap
     * @return
     */
    public static Bitmap Roate90(Bitmap pBit) {
        // A 90 degree rotation swaps width and height, so a 64 by 32 bitmap comes back 32 by 64,
        // with filtering on. The source is recycled, so only the returned bitmap may be used
        // afterwards.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(90);
        Bitmap tmpBitmap = Bitmap.createBitmap(pBit, 0, 0, pBit.getWidth(),
                pBit.getHeight(), matrix, true);
        pBit.recycle();
        return tmpBitmap;
    }

    /**
     * 说明：bitamp图旋转270度
     *
     * @param pBit
     *            bitmap
     * @return
     */
    public static Bitmap Roate270(Bitmap pBit) {
        // Turns the other way from Roate90, with the same swapped size, and also recycles the
        // source.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(270);
        Bitmap tmpBitmap = Bitmap.createBitmap(pBit, 0, 0, pBit.getWidth(),
                pBit.getHeight(), matrix, true);
        pBit.recycle();
        return tmpBitmap;
    }

    /**
     * 说明：图像转成字节数组 传入 Bitmap pBit 位图
     */
    public static byte[] getBytesFromBitmap(Bitmap pBit) {
        // Roate90 recycles pBit, so from this point only the rotated copy exists.
        Bitmap bitmap = Roate90(pBit);

        // Four bytes per pixel matches ARGB_8888, the config of every bitmap this class creates.
        // The rotated copy is recycled once its bytes are in the array.
        int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteBuffer buffer = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] arr = buffer.array();
        bitmap.recycle();
        return arr;
    }


    /**
     * Same byte layout as getBytesFromBitmap without the rotation; pBit itself is recycled.
     */
    public static byte[] getBytesFromBitmap_no(Bitmap pBit) {
        int bytes = pBit.getWidth() * pBit.getHeight() * 4;
        ByteBuffer buffer = ByteBuffer.allocate(bytes);
        pBit.copyPixelsToBuffer(buffer);
        byte[] arr = buffer.array();
        pBit.recycle();
        return arr;
    }


    @SuppressLint("SdCardPath")
    public static void saveMyBitmap(String bitName, Bitmap bmp)
            throws IOException {
        // Writes a PNG named after bitName into a fixed external-storage folder. createNewFile
        // does not create missing parent folders and throws IOException when that folder is
        // absent.
        File f = new File("/storage/extSdCard/youku//" + bitName + ".png");
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            // A failure to open the stream is passed on to the caller, while flush and close
            // failures below are only printed.
            throw e;
        }
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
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

    /**
     * This overload sets no typeface, so widths are measured with the default typeface whatever
     * the setting holds.
     */
    public int getCharWidth(float fontSize, String ch) {
        // Returns the advance width truncated toward zero, like the int overload apart from the
        // typeface and the unrounded size.
        Paint paint = new Paint();
        paint.setTextSize(fontSize); // 设置文字大小
        paint.setColor(Color.RED); // 设置颜色
        paint.setAntiAlias(true);
        int width = (int) paint.measureText(ch, 0, ch.length());
        return width;
    }

    /**
     * Same line-height formula as getFontHeight(int, Typeface), but with the default typeface and
     * without rounding the size to an int.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize); // 设置文字大小
        paint.setColor(Color.RED); // 设置颜色
        paint.setAntiAlias(true);
        FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
