/*
 * Renders the current text settings into bitmaps for an LED panel and packs them into bytes for a
 * controller. drawFluctuateText breaks the text into row bitmaps of upright glyphs, and
 * drawTurnText does the same with glyphs rotated a quarter turn. createBitmap stacks those rows
 * into one preview the size of the display. The six page builders tile the rows into screen-sized
 * pages for scroll-left (in type 3 or 4), scroll-up (5 or 6) or static (any other) modes, and each
 * one sets page and, for the scrolling ones, efficientLengt. getToByteArray chooses a builder from
 * getTurn and getInType and packs the pages, while getborderParmeter and drawEdge produce the
 * border bytes. Every method reads the shared settings fields, so the setters must run before
 * anything is rendered.
 */
package com.dalraro.control;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.example.zh_android.R;
import com.example.zh_android.ui.MainActivity;
import com.dalraro.control.comm.LedControl;
import com.dalraro.control.define.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class DrawText {
	private static DrawText bpUtil=null;
	Bitmap[] bitmap;
	/**
	 * Total content length in pixels from the last page builder: summed row widths (plus character
	 * space) for scroll-left, summed row heights for scroll-up; each builder resets it to 0 first,
	 * so the static builders leave it at 0.
	 */
	public int efficientLengt;			//文本有效长度
	/**
	 * Display width in pixels; setWidth rounds and enforces a minimum of 8, so the initial 3 only
	 * lasts until setWidth is called.
	 */
	private float DEFAULT_WIDTH = 3;			// 默认的总宽
	/**
	 * Display height in pixels; until setHeight runs it is 0, which createBitmap raises to 2 so a
	 * bitmap can still be made.
	 */
	private float DEFAULT_HEIGHT = 0;			// 默认的总高
	/**
	 * Vertical pixel offset added to the y of every drawn row in all layouts; up() and down() move
	 * it by one pixel.
	 */
	private int basePoint = 0;					// 偏移量
	private int mCharacterSpace = 0;			// 字间距为？px
	private int mRowSpace = 1;					// 行间距为？px
	private Typeface mTypeface = Typeface.DEFAULT; // 字体为默认
	private boolean mbold = false;				// 字体加粗
	private int mColor = Color.RED;				// 字体颜色
	private int mSize = 15;						// 字体大小为15
	private int mSpeed = 5;						// 移动速度
	private int mStopTime = 2 * 1000;			// 停留时间
	private String mText ="";					// 显示的文字内容
	private boolean isMturn = false;			// 是否竖向显示
	/**
	 * 3 or 4 selects the scroll-left layouts, 5 or 6 the scroll-up layouts, and any other value
	 * the static page layout, both in createBitmap and in getToByteArray.
	 */
	private int mInType = 3;					// 进入模式
	/**
	 * Non-zero shrinks the drawing area by 2 pixels in each dimension in every builder and picks
	 * the border image in getEdgeDataByIndex (1 to 13).
	 */
	private int mEdgeStyle = 0;					// 边框样式,0代表无边框
	private boolean haveCharacterSpace = false; // 是否存在字间距
	/**
	 * Set only through setX and setY, which round and clamp at 0; no rendering method in this
	 * class reads them.
	 */
	private float X = 0, Y = 0;				    // 开机模式中X，Y的坐标
	/**
	 * Sent unchanged as the seventh byte of getborderParmeter.
	 */
	private int mEdgeMode = 1;
	/**
	 * Number of pages produced by the most recent page builder; getPage reports it.
	 */
	int page = 0;
	/**
	 * getMultiple turns a stored 0 into 1 before returning it.
	 */
	private float multiple = 1;
	private int mItem = 0;

	static MainActivity mActivity =new MainActivity();
	/**
	 * Seeds the text from a string resource so a new element shows placeholder text, and records a
	 * creation tag.
	 */
	public  DrawText(MainActivity activity) {
		mActivity = activity;
		mText = mActivity.getString(R.string.click_on_the_input);
		// The int cast keeps only the low 32 bits of the millisecond clock, so the tag can be
		// negative; getTag returns it unchanged.
		time=(int) System.currentTimeMillis();
    }

	public int getBasePoint() {
		return basePoint;
	}

	public void setBasePoint(int basePoint) {
		this.basePoint = basePoint;
	}

	public float getX() {
		return X;
	}

	/**
	 * Rounds to the nearest whole pixel and clamps negatives to 0, e.g. 2.6 becomes 3 and -0.4
	 * becomes 0.
	 */
	public void setX(float x) {
		float x2 = Math.round(x);
		X = x2 < 0 ? 0:x2;
	}

	public float getY() {
		return Y;
	}

	public void setY(float y) {
		float y2 = Math.round(y);
		Y = y2 < 0 ? 0:y2;
	}

	public int getmEdgeStyle() {
		return mEdgeStyle;
	}

	public void setmEdgeStyle(int mEdgeStyle) {
		this.mEdgeStyle = mEdgeStyle;
	}

	public int getmEdgeMode() {
		return mEdgeMode;
	}

	public void setmEdgeMode(int mEdgeMode) {
		this.mEdgeMode = mEdgeMode;
	}

	/** 开始制作Bitmap，方便后面使用controller 下发数据 */
	private Bitmap createBitmap() {



		// The preview canvas takes the display size, minus 2 pixels each way when a border style
		// is set, e.g. 64x32 with a border gives 62x30.
		int bmpwidth = (int) getWidth();
		int bmpheight = (int) getHeight();

		if(getmEdgeStyle()!=0){
			bmpwidth = bmpwidth - 2;
			bmpheight = bmpheight - 2;
		}

		// Bitmap.createBitmap rejects zero or negative sizes, so both sides are kept at 2 or more,
		// which covers a height that was never set.
		if (bmpwidth <= 2)
			bmpwidth = 2;
		if (bmpheight <= 2)
			bmpheight = 2;

		Bitmap bp = Bitmap.createBitmap(bmpwidth, bmpheight,
				Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		// The canvas is filled black first so that the pixels the row bitmaps leave uncovered read
		// as off.
		c.drawColor(Color.BLACK);

		Paint paint = new Paint();
		paint.setTextSize(getFontSize());
		paint.setTypeface(getTypeface());
		paint.setColor(getColor());
		paint.setFakeBoldText(getFakeBoldText()); // 加粗

		// 位置
		 float left = getFontSize();
		 float right =DEFAULT_WIDTH/2-getFontSize()/2;

		// 在创建好的位图上画图
		if (getTurn() == false) { // 不是竖屏
			// Horizontal text: the three layouts below place the same row bitmaps from
			// drawFluctuateText in different ways.
			switch (getInType()) {
			case 3: // 横向移动
			case 4:
				float topSpace = 0;
				List<Bitmap> bitmapList = drawFluctuateText();
				for (int i = 0; i < bitmapList.size(); i++) {
					// Scroll-left puts rows end to end on one line, each centred vertically and
					// raised 2 pixels; e.g. canvas height 16 and row height 17 give y = 8 - 8 +
					// basePoint - 2 = basePoint - 2.
					c.drawBitmap(bitmapList.get(i), topSpace, bmpheight/2 - bitmapList.get(i).getHeight()/2
							+ getBasePoint()-2, paint);
					topSpace= topSpace + bitmapList.get(i).getWidth();
				}
				break;
			case 5: // 纵向移动
			case 6:
				float topSpace1 = 0;
				List<Bitmap> bitmapListR = drawFluctuateText();
				for (int i = 0; i < bitmapListR.size(); i++) {
					// Scroll-up stacks the rows top-down from basePoint, each centred
					// horizontally, with the row space between them.
					c.drawBitmap(bitmapListR.get(i), c.getWidth()/2 - bitmapListR.get(i).getWidth()/2,
							getBasePoint() + topSpace1, paint);
					topSpace1 = topSpace1
							+ bitmapListR.get(i).getHeight() + getRowSpace();
				}
				break;
			default:
				List<Bitmap> bitmapArrayList = drawFluctuateText();
				int mark = 0;// 记录当前图片是第几张
				int allHeight = 0;// 记录所有图片的总高度
				// Counts how many rows fit, using row i's height times (i + 1) plus the gaps, and
				// always keeps at least one row; e.g. rows 15 tall, row space 1, height 32: 15,
				// then 31, then 47 > 32, so mark is 2.
				for (int i = 0; i < bitmapArrayList.size(); i++) {
					mark = i + 1;
					allHeight = bitmapArrayList.get(i).getHeight()
							* (i + 1) + getRowSpace() * i;
					// 当图片总高度大于控件高度时
					if (allHeight > bmpheight && i != 0) {
						mark = i;
						break;
					}
				}

				// 只有一张图片时，可以居中对齐
				if (bitmapArrayList.size() == 1) {

					Bitmap bm = bitmapArrayList.get(0);
					c.drawBitmap(bm, c.getWidth()/2 - bm.getWidth()/2,
							bmpheight/2 - bm.getHeight()/2 + getBasePoint() -2, paint);

				} else if(bitmapArrayList.size() >= 2){
					// Height of the block of mark rows and their gaps, centred and raised 2
					// pixels; e.g. 2*15 + 1 = 31 gives a top of 16 - 15 - 2 = -1. Rows past mark
					// are not drawn.
					int height = bitmapArrayList.get(0).getHeight() * mark
							+ getRowSpace() * (mark - 1);
					// 多于一张图片时，需考虑文字的行间距问题
					int topSpace2 = c.getHeight()/2 - height/2 - 2;
					for (int i = 0; i < mark; i++) {
						c.drawBitmap(bitmapArrayList.get(i), c.getWidth()/2 - bitmapArrayList.get(i).getWidth()/2,
								getBasePoint() +  topSpace2, paint);
						topSpace2 = topSpace2 + bitmapArrayList.get(i).getHeight()
								+ getRowSpace();
					}
				}
				break;
			}
		} else {// 竖向显示
			// Rotated text: the same three layouts, but with rows from drawTurnText and without
			// the 2-pixel lift in scroll-left and single-row centring.
			switch (getInType()) {
			case 3: // 横向移动
			case 4:
				float topSpace = 0;
				List<Bitmap> bitmapList = drawTurnText();
				for (int i = 0; i < bitmapList.size(); i++) {
					c.drawBitmap(bitmapList.get(i), topSpace, c.getHeight()/2 - bitmapList.get(i).getHeight()/2
							+ getBasePoint(), paint);
					topSpace= topSpace + bitmapList.get(i).getWidth();
				}
				break;
			case 5: // 纵向移动
			case 6:
				float topSpace1 = 0;
				List<Bitmap> bitmapListR = drawTurnText();
				for (int i = 0; i < bitmapListR.size(); i++) {
					c.drawBitmap(bitmapListR.get(i), c.getWidth()/2 - bitmapListR.get(i).getWidth()/2,
							getBasePoint() + topSpace1, paint);
					topSpace1 = topSpace1
							+ bitmapListR.get(i).getHeight() + getRowSpace();
				}
				break;
			default:
				List<Bitmap> bitmapArrayList = drawTurnText();
				int mark = 0;// 记录当前图片是第几张
				int allHeight = 0;// 记录所有图片的总高度
				for (int i = 0; i < bitmapArrayList.size(); i++) {
					mark = i + 1;
					allHeight = bitmapArrayList.get(i).getHeight()
							* (i + 1) + getRowSpace() * i;
					// 当图片总高度大于控件高度时
					if (allHeight > getHeight() && i != 0) {
						mark = i;
						break;
					}
				}

				// 只有一张图片时，可以居中对齐
				if (bitmapArrayList.size() == 1) {

					Bitmap bm = bitmapArrayList.get(0);
					c.drawBitmap(bm, c.getWidth()/2 - bm.getWidth()/2,
							c.getHeight()/2 - bm.getHeight()/2 + getBasePoint(), paint);

				} else if(bitmapArrayList.size() >= 2){
					// Each term is halved on its own with integer division; e.g. mark 2, rows 15,
					// space 1: 15*2/2 + 1*1/2 = 15 + 0 = 15, so the block starts at 16 - 15 = 1.
					int height = bitmapArrayList.get(0).getHeight() * mark/2
							+ getRowSpace() * (mark - 1)/2;
					// 多于一张图片时，需考虑文字的行间距问题
					int topSpace2 = c.getHeight()/2 - height;
					for (int i = 0; i < mark; i++) {
						c.drawBitmap(bitmapArrayList.get(i), c.getWidth()/2 - bitmapArrayList.get(i).getWidth()/2,
								getBasePoint() +  topSpace2, paint);
						topSpace2 = topSpace2 + bitmapArrayList.get(i).getHeight()
								+ getRowSpace();
					}
				}
				break;
			}
		}
		return bp;
	}

	/** 返回一个字符串在当前paint画笔下的真实宽度 */
	public static float getTextWidth(Paint paint, String str) {
		// Adds each character's advance rounded up with ceil, e.g. 7.2 and 6.5 give 8 + 7 = 15;
		// null or empty strings give 0. The rounding makes the result a whole-pixel upper bound
		// that is used directly as a bitmap width.
		float iRet = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j < len; j++) {
				iRet += (float) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	/** 将文本按行绘制成横向文字图片列表 */
	public List<Bitmap> drawFluctuateText() {

		// Returns one bitmap per display row. Text containing any character from the listed script
		// ranges is drawn as whole substrings; all other text is measured and drawn one character
		// at a time with fixed width estimates. haveCharacterSpace is set to false on both paths.
		List<Bitmap> bitmapList = new ArrayList<Bitmap>();

		String str = getText();
		char[] mbt = str.toCharArray();
		boolean havaSpace = true;
		if (mbt.length > 0) {
			// The scan stops at the first character found in a listed range; one such character
			// anywhere switches the whole text to substring drawing.
			for (int i = 0; i < mbt.length; i++) {
				// 判断是否是阿拉伯语
				if (mbt[i] > 0x0600 && mbt[i] < 0x06FF) {
					havaSpace = false;
					break;
				}else if((mbt[i] >= 0x0400 && mbt[i] <= 0x052F)//俄语
						||(mbt[i] >= 0x0F00 && mbt[i] <= 0x0FFF)//藏文
						||(mbt[i] >= 0x0590 && mbt[i] <= 0x05FF)//希伯来文和意第绪文
						||(mbt[i] >= 0x0600 && mbt[i] <= 0x06FF)//阿拉伯文
						||(mbt[i] >= 0x0E00 && mbt[i] <= 0x0E7F)//泰国
						||(mbt[i] >= 0x0E80 && mbt[i] <= 0x0EFF)//老挝
						||(mbt[i] >= 0x0980 && mbt[i] <= 0x09FF)//孟加拉文
						||(mbt[i] >= 0x0A80 && mbt[i] <= 0x0AFF)//古吉拉特文
						||(mbt[i] >= 0x0C80 && mbt[i] <= 0x0CFF)//卡纳达文
						||(mbt[i] >= 0x0C00 && mbt[i] <= 0x0C7F)//泰卢固文
						||(mbt[i] >= 0x0D00 && mbt[i] <= 0x0D7F)//马拉雅拉姆文
						||(mbt[i] >= 0x0900 && mbt[i] <= 0x097F)//天城体梵文
						||(mbt[i] >= 0x0A00 && mbt[i] <= 0x0A7F)//古尔穆基文
						) {
					havaSpace = false;
					break;
				}
			}

			if (havaSpace == false) { // 含有特殊语种文字
				haveCharacterSpace = false;

				// start and end bound the substring being grown; on each pass end moves up by one,
				// so at index h the substring runs from start to h inclusive, and when a row is
				// emitted start jumps to end.
				int start = 0;
				int end = 1;
				if (getInType() != 3 && getInType() != 4) { // 非横向移动模式
					// Outside scroll-left a row is closed at a newline, once its measured width
					// reaches getWidth() - fontSize, or at the last character; e.g. width 64 and
					// font 15 close a row at 49 pixels or more.
					for (int h = 0; h < mbt.length; h++) {
						String sbstr = str.substring(start, end);
						Paint paint = new Paint();
						paint.setTextSize(getFontSize());
						paint.setTypeface(getTypeface());
						paint.setColor(getColor());
						paint.setFakeBoldText(getFakeBoldText()); // 加粗

						int bitmapWidth = (int) getTextWidth(paint, sbstr);


						// 判断起始有空格时
						for (int i = 0; i < sbstr.length(); i++) {
							if(sbstr.charAt(i) == ' '){
								bitmapWidth = bitmapWidth + getFontSize()/3;
							}else{
								break;
							}
						}

						// A zero width (nothing measurable) is raised to 1 because a bitmap cannot
						// have zero width.
						if (bitmapWidth == 0) {
							bitmapWidth = bitmapWidth + 1;
						}

						// The newline is the last character of sbstr and is drawn along with the
						// row text.
						if(mbt[h] == '\n'){
							// Row bitmaps are measured width + fontSize/2 wide and fontSize + 2
							// tall, e.g. 40 and font 15 give 47x17; the black RGB_565 fill makes
							// the background opaque.
							Bitmap bm = Bitmap.createBitmap(bitmapWidth
									+ getFontSize()/2, getFontSize() + 2,
									Config.RGB_565);
							Canvas c = new Canvas(bm);
							c.drawColor(Color.BLACK); // 背景
							// The test uses the first character of the whole text, not of this
							// row; in that range text is drawn at x 0 with the baseline 2 pixels
							// lower, otherwise at x 2. The baseline fontSize - fontSize/10 is 14
							// for font 15.
							if(mbt[0] > 0x0e80 && mbt[0] < 0x0eff){
								 // 老挝文字特殊处理
								 c.drawText(sbstr, 0,
										 getFontSize() - getFontSize()/10 + 2, paint);
							 }else{
								 c.drawText(sbstr, 2,
											getFontSize() - getFontSize()/10, paint);
							 }

							bitmapList.add(bm);

							start = end;
							end = end + 1;
						 }else {

							 // Rows that have not yet reached the limit only lengthen the
							 // substring; the last index always flushes what is left, so no
							 // characters are dropped.
							 if (bitmapWidth >= getWidth() - getFontSize() || h == mbt.length-1) { // 判断最大长度
								 
								 Bitmap bm = Bitmap.createBitmap(bitmapWidth
										 + getFontSize()/2, getFontSize() + 2,
										 Config.RGB_565);
								 Canvas c = new Canvas(bm);
								 c.drawColor(Color.BLACK); // 背景
								 if(mbt[0] > 0x0e80 && mbt[0] < 0x0eff){
									 // 老挝文字特殊处理
									 c.drawText(sbstr, 0,
											 getFontSize() - getFontSize()/10 + 2, paint);
								 }else{
									 c.drawText(sbstr, 2,
												getFontSize() - getFontSize()/10, paint);
								 }

								 bitmapList.add(bm);

								 start = end;
								 end = end + 1;
								 
							 }else{
								 end = end + 1;
							 }
							 		 
						 }						
	
					}
					return bitmapList;
				} else { // 横向移动模式
					Paint paint = new Paint();
					paint.setTextSize(getFontSize());
					paint.setTypeface(getTypeface());
					paint.setColor(getColor());
					paint.setFakeBoldText(getFakeBoldText()); // 加粗

					int bitmapWidth = (int) getTextWidth(paint, str);

					// 判断起始有空格时
					for (int i = 0; i < str.length(); i++) {
						if(str.charAt(i) == ' '){
							bitmapWidth = bitmapWidth + getFontSize()/3;
						}else{
							break;
						}
					}

					if (bitmapWidth == 0) {
						bitmapWidth = bitmapWidth + 1;
					}

					Bitmap bm = Bitmap.createBitmap(bitmapWidth
							+ getFontSize()/2, getFontSize() + 2,
							Config.RGB_565);
					Canvas c = new Canvas(bm);
					c.drawColor(Color.BLACK); // 背景
					if(mbt[0] > 0x0e80 && mbt[0] < 0x0eff){
						 // 老挝文字特殊处理
						 c.drawText(str, 0,
								 getFontSize() - getFontSize()/10 + 2, paint);
					 }else{
						 // Unlike the wrapped rows above, both branches here start at x 0.
						 c.drawText(str,0,
									getFontSize() - getFontSize()/10, paint);
					 }


					bitmapList.add(bm);
					return bitmapList;
				}
			} else { // 不含特殊语种文字
				haveCharacterSpace = false;
				int length = 0;
				boolean notDraw = false;
				// rowFirst holds the index of the character that ends each row (a newline or the
				// character that filled it), and singleRowLength holds that row's estimated width;
				// the two lists are always added to together.
				List<Integer> rowFirst = new ArrayList<Integer>();
				List<Integer> singleRowLength = new ArrayList<Integer>();
				Paint paint = new Paint();
				paint.setTextSize(getFontSize());
				paint.setTypeface(getTypeface());
				paint.setColor(getColor());
				paint.setFakeBoldText(getFakeBoldText()); // 加粗
				// Estimated advances: g q y p and unlisted letters fontSize/1.5, W M w m a full
				// fontSize, r t i f l j half, digits their measured width, '.' half, space and
				// every other character a full fontSize. E.g. at font 13, 'A' then 'g' gives
				// (int)8.67 = 8, then (int)16.67 = 16, since each step truncates.
				for (int i = 0; i < mbt.length; i++) {

					// 如果是数字或者英文根据不同的字符有不同的宽度

					if (MyTextView.isNumOrLetters(String.valueOf(mbt[i]))) {
						if (String.valueOf(mbt[i]).equals("g") || String.valueOf(mbt[i]).equals("q")||
								String.valueOf(mbt[i]).equals("y") || String.valueOf(mbt[i]).equals("p")) {
							length = (int) (length + getFontSize()/1.5);
						}else if (String.valueOf(mbt[i]).equals("W")||String.valueOf(mbt[i]).equals("M")) {
							length = length + getFontSize();
						}else if (String.valueOf(mbt[i]).equals("w")||String.valueOf(mbt[i]).equals("m")) {
							length = length + getFontSize();
						}else if (String.valueOf(mbt[i]).equals("r") || String.valueOf(mbt[i]).equals("t")||
								String.valueOf(mbt[i]).equals("i") || String.valueOf(mbt[i]).equals("f")
								|| String.valueOf(mbt[i]).equals("l")||String.valueOf(mbt[i]).equals("j")) {
							length = length + getFontSize()/2;
						}else {
							if("0123456789".contains(String.valueOf(mbt[i]))){
								length = (int) (length + getTextWidth(paint, mbt[i]+""));
							}else{
								length = (int) (length + getFontSize()/1.5);
							}
						}
					} else if (mbt[i] == '.') {

						 length = length + getFontSize()/2;


					} else if (mbt[i] == ' ') {
						length = length + getFontSize();
					} else if(mbt[i] == '\n'){
						// 换行刚因超宽而分行时，跳过此回车
						if(notDraw){
							if(notDraw == false){
								notDraw = true;
							}else{
								notDraw = false;
							}
							continue;
						}
						rowFirst.add(i);
						singleRowLength.add(length);
						length = 0;
					 } else {
						length = length + getFontSize();
					}

					// 如果有字间距，宽度增加字间距的宽度
					if (mbt.length != 1 && mbt.length != 0
							&& i != mbt.length-1 && mbt[i] != '\n') {
						length = length + getCharacterSpace();
					}

					// 如果计算的长度加上当前要计算的字符大于集合区域的宽度则换行
					// 下一个字符是回车时标记跳过
					if (getFontSize() + length + getCharacterSpace() >= getWidth()) {
						rowFirst.add(i);
						singleRowLength.add(length);
						length = 0;
						if(i!=mbt.length-1 && mbt[i+1] == '\n'){
							notDraw = true;
						}
					}
				}

				// With no break recorded the whole text is one row; at font sizes 8, 10 and 13 its
				// width gets an extra 2, 5 and 5 pixels.
				if (rowFirst.size() == 0) {
					rowFirst.add(mbt.length);
					if (getFontSize() == 8) {
						singleRowLength.add(length + 2);
					} else if (getFontSize() == 10 || getFontSize() == 13) {
						singleRowLength.add(length + 5);
					} else {
						singleRowLength.add(length);
					}
				} else if (rowFirst.get(rowFirst.size() - 1) + 1 < mbt.length) {
					rowFirst.add(mbt.length);
					singleRowLength.add(length);
				}

				// mark is the index of the first character of the row being drawn.
				int mark = 0;
				// 在画布上写字
				for (int i = 0; i < rowFirst.size(); i++) {

					int width = singleRowLength.get(i);
					if (width <= 0) {
						width = 1;
					}
					// Row bitmaps are exactly fontSize tall, with a baseline of fontSize -
					// fontSize/10, i.e. 14 for font 15.
					Bitmap bm = Bitmap.createBitmap(width, getFontSize(),
							Config.RGB_565);
					Canvas c = new Canvas(bm);
					c.drawColor(Color.BLACK);
					float leftSpace = 0;
					float topSpace = getFontSize() - getFontSize()/10;

					// The loop runs from the row start to the end of the text rather than the row
					// end; glyphs past the row's width land outside the bitmap and are clipped by
					// the canvas.
					for (int j = mark; j < mbt.length; j++) {
						if (MyTextView.isNumOrLetters(String.valueOf(mbt[j]))) {
							 if (String.valueOf(mbt[j]).equals("g")|| String.valueOf(mbt[j]).equals("q")
									 ||String.valueOf(mbt[j]).equals("y") || String.valueOf(mbt[j]).equals("p")) {
								// Descender letters are drawn fontSize/8 higher (15/8 = 1 pixel)
								// and the baseline is then restored for the glyphs that follow.
								topSpace= topSpace - getFontSize()/8;

								c.drawText(mbt[j] + "", leftSpace,
										topSpace, paint);

								topSpace= topSpace + getFontSize()/8;

								leftSpace = (float) (leftSpace + getFontSize()/1.5
										+ getCharacterSpace());
							 }else if(String.valueOf(mbt[j]).equals("j")) {
								// 'j' is raised fontSize/5 (3 pixels at font 15) and shifted 1
								// pixel right, and advances half a fontSize as in the first pass.
								topSpace= topSpace - getFontSize()/5;

								c.drawText(mbt[j] + "", leftSpace + 1,
										topSpace, paint);

								topSpace= topSpace + getFontSize()/5;
								leftSpace = leftSpace + getFontSize()/2
										+ getCharacterSpace();
							} else if (String.valueOf(mbt[j]).equals("W")||String.valueOf(mbt[j]).equals("M")) {
								c.drawText(mbt[j] + "", leftSpace, topSpace,
										paint);
								leftSpace = leftSpace + getFontSize()
										+ getCharacterSpace();
							} else if (String.valueOf(mbt[j]).equals("w")||String.valueOf(mbt[j]).equals("m")) {

								// At font 13 'm' is drawn 1 pixel left; 'w' and all other sizes
								// are drawn 1 pixel right.
								if (String.valueOf(mbt[j]).equals("m") && getFontSize() == 13) {
									c.drawText(mbt[j] + "", leftSpace - 1,
											topSpace, paint);
								} else {
									c.drawText(mbt[j] + "", leftSpace + 1,
											topSpace, paint);
								}
								leftSpace = leftSpace + getFontSize()
										+ getCharacterSpace();
							} else if (String.valueOf(mbt[j]).equals("r") || String.valueOf(mbt[j]).equals("t")) {

									if (getFontSize() == 13) {
										c.drawText(mbt[j] + "", leftSpace,
												topSpace, paint);
									} else {
										c.drawText(mbt[j] + "", leftSpace,
												topSpace, paint);
									}

								leftSpace = leftSpace + getFontSize()/2
										+ getCharacterSpace();
							} else if (String.valueOf(mbt[j]).equals("l")|| String.valueOf(mbt[j]).equals("i")) {
								   // Up to font 10 'l' and 'i' are drawn unshifted; up to 13 'l'
								   // moves 1 pixel left; otherwise both move 1.5 pixels right.
								   if(getFontSize()<=10) {
									   c.drawText(mbt[j] + "", leftSpace, topSpace,
											   paint);
								   }
								   else if((getFontSize()<=13 && String.valueOf(mbt[j]).equals("l"))){
									   c.drawText(mbt[j] + "", leftSpace - 1, topSpace,
											   paint);
								   }else{
									   c.drawText(mbt[j] + "", leftSpace + 1.5f, topSpace,
											   paint);
								   }
								leftSpace = leftSpace + getFontSize()/2
										+ getCharacterSpace();
							}
							else if (String.valueOf(mbt[j]).equals("d")||String.valueOf(mbt[j]).equals("g")) {
								if(getFontSize()==13 && String.valueOf(mbt[j]).equals("g")){
									c.drawText(mbt[j] + "",
											leftSpace - 2, topSpace, paint);
								}else if(getFontSize()==13 && String.valueOf(mbt[j]).equals("d")){
									c.drawText(mbt[j] + "",
											leftSpace, topSpace, paint);
								}
								else{
									c.drawText(mbt[j] + "",
											leftSpace, topSpace, paint);
								}
								leftSpace = leftSpace + getFontSize()/1.5f
										+ getCharacterSpace();
							}else if (String.valueOf(mbt[j]).equals("z")){
								if (getFontSize() == 13) {
									c.drawText(mbt[j] + "", leftSpace - 1,
											topSpace, paint);
								} else {
									c.drawText(mbt[j] + "", leftSpace ,
											topSpace, paint);
								}
								leftSpace = leftSpace + getFontSize()/1.5f
										+ getCharacterSpace();
							}else if (String.valueOf(mbt[j]).equals("f")){
								if (getFontSize() == 13) {
									c.drawText(mbt[j] + "", leftSpace + 1.5f,
											topSpace, paint);
								} else {
									c.drawText(mbt[j] + "", leftSpace,
											topSpace, paint);
								}
								leftSpace = leftSpace + getFontSize()/2
										+ getCharacterSpace();
							}else {
								// Digits advance by their measured width, the same amount the
								// first pass added, so the row width and the drawn text line up.
								if("0123456789".contains(String.valueOf(mbt[j]))){
									c.drawText(mbt[j] + "",
											leftSpace, topSpace, paint);
									leftSpace = leftSpace
											+ getTextWidth(paint, mbt[j] + "")
											+ getCharacterSpace();
								}else{
									c.drawText(mbt[j] + "",
											leftSpace, topSpace, paint);
									leftSpace = (float) (leftSpace + getFontSize()/1.5
											+ getCharacterSpace());
								}
							}
						} else if (mbt[j] == '.') {

							// '.' is drawn fontSize/4 pixels to the right within its half-width
							// cell.
							c.drawText(mbt[j] + "", leftSpace + getFontSize()/4, topSpace,
									 paint);


							leftSpace = leftSpace + getFontSize()/2
									+ getCharacterSpace();

						}else if(mbt[j] == '\n'){
							//不做操作
						} else {
							c.drawText(mbt[j] + "", leftSpace, topSpace, paint);
							leftSpace = leftSpace + getFontSize()
									+ getCharacterSpace();
						}
					}

					// The next row begins just after this row's break index, which also skips the
					// newline that ended it.
					mark = rowFirst.get(i) + 1;
					bitmapList.add(bm);
				}
			}
		}
		return bitmapList;
	}

	/** 画竖向文字 */
	private List<Bitmap> drawTurnText() {

		// Lays the text out one glyph slot per character, each slot fontSize plus character space,
		// and wraps at newlines or when fontSize + length + space is greater than the width
		// (strictly, unlike drawFluctuateText).
		String str = getText();
		char[] mbt = str.toCharArray();
		int length = 0;
		List<Integer> rowFirst = new ArrayList<Integer>();
		List<Integer> singleRowLength = new ArrayList<Integer>();
		for (int i = 0; i < mbt.length; i++) {
			if(mbt[i] == '\n'){
				rowFirst.add(i);
				singleRowLength.add(length);
				length = 0;
			}else{
				length = length + getFontSize();
				// 如果有字间距，宽度增加字间距的宽度
				if (mbt.length != 1 && mbt.length != 0&& mbt[i] != '\n') {
					length = length + getCharacterSpace();
				}

				// 如果计算的长度加上当前要计算的字符大于集合区域的宽度
				if (getFontSize() + length + getCharacterSpace() > getWidth()) {
					rowFirst.add(i);
					singleRowLength.add(length);
					length = 0;
				}
			}			
		}

		// When no break was recorded the single row ends at mbt.length; the check below then finds
		// mbt.length + 1 < mbt.length false and adds no duplicate row.
		if (rowFirst.size() == 0) {
			rowFirst.add(mbt.length);
			singleRowLength.add(length);
		}

		if (rowFirst.get(rowFirst.size() - 1) + 1 < mbt.length) {
			rowFirst.add(mbt.length);
			singleRowLength.add(length);
		}

		int mark = 0;
		// 在画布上写字
		List<Bitmap> bitmapList = new ArrayList<Bitmap>();
		for (int i = 0; i < rowFirst.size(); i++) {

			int width = singleRowLength.get(i);
			if (width <= 0) {
				width = 1;
			}

			// Width is the row length plus fontSize/10 as a float, truncated, e.g. 60 + 1.5 gives
			// 61; the height is fontSize. ARGB_8888 without a fill leaves the background
			// transparent.
			Bitmap bm = Bitmap.createBitmap((int)(width + (float)getFontSize() / 10), getFontSize(),
					Config.ARGB_8888);
			Canvas c = new Canvas(bm);

			Paint paint = new Paint();
			paint.setTextSize(getFontSize());
			paint.setTypeface(getTypeface());
			paint.setColor(getColor());
			paint.setFakeBoldText(getFakeBoldText());
			// After rotate(-90) a point (x, y) lands at device (y, -x), so the negative leftTurn
			// places the baseline start fontSize-tall-height/2 + fontSize/2 pixels down and text
			// runs upward, while topTurn steps each glyph to the right along the device x axis.
			c.rotate(-90, 0, 0);
			// For font 15 the glyph starts at device y 7 + 7 = 14; letters other than w, m, W and
			// M use fontSize/4 and start at 7 + 3 = 10.
			float leftTurn = -(c.getHeight()/2 + getFontSize()/2);
			float topTurn = getFontSize();

			for (int j = mark; j < mbt.length; j++) {
				if(MyTextView.isNumOrLetters(String.valueOf(mbt[j]))){
					if(String.valueOf(mbt[j]).equals("w")||String.valueOf(mbt[j]).equals("m") ||
							String.valueOf(mbt[j]).equals("W")||String.valueOf(mbt[j]).equals("M")){
						leftTurn = -(c.getHeight()/2 + getFontSize()/2);
					}else{
						leftTurn = -(c.getHeight()/2 + getFontSize()/4);
					}
				}
				c.drawText(mbt[j] + "", leftTurn, topTurn, paint);
				topTurn = (float) (topTurn + getFontSize() + getCharacterSpace());
				leftTurn = -(c.getHeight()/2 + getFontSize()/2);
			}

			topTurn = getFontSize();

			// As in drawFluctuateText, the inner loop draws from mark to the end of the text and
			// the bitmap bounds clip anything beyond this row.
			mark = rowFirst.get(i) + 1;
			bitmapList.add(bm);
		}
		return bitmapList;
	}

	public int getPage() {
		return page;
	}

	/** 横向移动模式,将文字图片按屏幕宽度拼接分屏 */
	public List<Bitmap> getLeftTextBitmapArray() {
		// Builds the scroll-left pages: the row strip is measured, split into screen-width
		// windows, and every page redraws the whole strip shifted left by one more screen.
		efficientLengt = 0;
		List<Bitmap> textBitmap = new ArrayList<Bitmap>();
		List<Bitmap> bitmapList = drawFluctuateText();
		float w = 0, h = 0;
		if (getmEdgeStyle() == 0) {
			w = (int) getWidth();
			h = (int) getHeight();
		}

		if (getmEdgeStyle() != 0) {
			w = (int) getWidth() - 2;
			h = (int) getHeight() - 2;
		}

			// 计算出有效长度
			for (int i = 0; i < bitmapList.size(); i++) {
				// Each row adds its width plus the character space.
				efficientLengt = efficientLengt
						+ bitmapList.get(i).getWidth() + getCharacterSpace();
			}

			// Rounds the page count up: e.g. 150 pixels on a 64-wide screen gives 2.34 against 2,
			// so 3 pages.
			float screens = efficientLengt / w;
			int screenCount = efficientLengt / (int) w;
			if (screens > screenCount) { // 余上一个空屏幕
				screenCount = screenCount + 1;
			}

			// Page i starts the strip at x = -i * w, so consecutive pages show consecutive windows
			// of it.
			int leftSpace = 0;
			int baseLeft = 0;
			boolean havaSpace = true;
			for (int i = 0; i < screenCount; i++) {

				Bitmap bm = Bitmap.createBitmap((int) w, (int) h,
						Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();


				// The script scan is repeated on each page with the same result. Its ranges differ
				// from drawFluctuateText's: there is no 0x0400 to 0x052F or 0x0900 to 0x097F
				// range, so such text still gets character spacing here.
				char[] mbt = getText().toCharArray();
				for (int h1 = 0; h1 < mbt.length; h1++) {
					// 判断是否含有特殊语种文字
					if ((mbt[h1] > 0x0f00 && mbt[h1] < 0x0fff)||(mbt[h1] > 0x0590 && mbt[h1] < 0x05FF)
							|| (mbt[h1] > 0x0600 && mbt[h1] < 0x06FF)
							|| (mbt[h1] > 0x0e00 && mbt[h1] < 0x0E7F)
							|| (mbt[h1] > 0x0e80 && mbt[h1] < 0x0EFF)
							|| (mbt[h1] >= 0x0980 && mbt[h1] <= 0x09FF)//孟加拉文
							|| (mbt[h1] >= 0x0A80 && mbt[h1] <= 0x0AFF)//古吉拉特文
							|| (mbt[h1] >= 0x0C80 && mbt[h1] <= 0x0CFF)//卡纳达文
							|| (mbt[h1] >= 0x0C00 && mbt[h1] <= 0x0C7F)//泰卢固文
							|| (mbt[h1] >= 0x0D00 && mbt[h1] <= 0x0D7F)//马拉雅拉姆文
							|| (mbt[h1] >= 0x0A00 && mbt[h1] <= 0x0A7F)
							) {
						havaSpace = false;
						break;
					}
				}

				for (int j = 0; j < bitmapList.size(); j++) {

						// The y centring and 2-pixel lift match createBitmap's scroll-left layout.
						c.drawBitmap(bitmapList.get(j), leftSpace,h / 2 - bitmapList.get(j).getHeight() / 2+ getBasePoint()-2, paint);
					if(havaSpace==false){
						leftSpace = leftSpace+bitmapList.get(j).getWidth();
					}else{
						leftSpace = leftSpace
								+ bitmapList.get(j).getWidth()
								+ getCharacterSpace();
					}
				}

				baseLeft = (int) (baseLeft - w);
				leftSpace = baseLeft;

				textBitmap.add(bm);
			}

		page = textBitmap.size();

		return textBitmap;
	}

	/** 纵向移动模式,将文字图片按屏幕高度拼接分屏 */
	public List<Bitmap> getTopTextBitmapArray() {
		// Builds the scroll-up pages: the stacked rows are measured, cut into screen-height
		// windows, and every page redraws the whole stack raised by one more screen.
		efficientLengt = 0;
		List<Bitmap> textBmp = drawFluctuateText();
		float w = 0, h = 0;
		if (getmEdgeStyle() == 0) {
			w = (int) getWidth();
			h = (int) getHeight();
		}
		if (getmEdgeStyle() != 0) {
			w = (int) getWidth() - 2;
			h = (int) getHeight() - 2;
		}
		for (int i = 0; i < textBmp.size(); i++) {
			efficientLengt = efficientLengt
					+ textBmp.get(i).getHeight();
			// The row space is added per row only when there is more than one row; e.g. three
			// 15-pixel rows with space 1 give 48, which on a 32-pixel screen is 1.5, so 2 pages.
			if (textBmp.size() > 1) {
				efficientLengt = efficientLengt + getRowSpace();
			}
		}

			List<Bitmap> textBitmap = new ArrayList<Bitmap>();

			float screens = (float) efficientLengt / (float) h; // 当前的竖屏
			int screenCount = efficientLengt / (int) h; // 显示的竖屏数
			 if (screens > screenCount) { // 余上一个空屏幕
				 screenCount = screenCount + 1;
			 }
			 int top = 0;
			 int baseTop = 0;
			for (int i = 0; i < screenCount; i++) {

				Bitmap bm = Bitmap.createBitmap((int) w, (int) h,
						Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();

					for (int j = 0; j < textBmp.size(); j++) {
						c.drawBitmap(textBmp.get(j), w / 2
								- textBmp.get(j).getWidth() / 2, getBasePoint()
								+ top, paint);
						// Every step uses row 0's height, so rows are spaced as if they were all
						// as tall as the first.
						top = top + textBmp.get(0).getHeight()
								+ getRowSpace();
					}

				baseTop = (int) (baseTop - h);
				top = baseTop;

				textBitmap.add(bm);
			}
			page = textBitmap.size();
			return textBitmap;
	}

	/** 停留模式,将文字图片按屏幕分页 */
	public List<Bitmap> getStaticBitmapArray() {
		// Builds the static pages, grouping as many rows per page as fit and centring each group.
		efficientLengt = 0;
		List<Bitmap> textStatic = new ArrayList<Bitmap>();
		List<Bitmap> bitmapList = drawFluctuateText();

		int w = 0, h = 0;
		if (getmEdgeStyle() == 0) {
			w = (int) getWidth();
			h = (int) getHeight();
		} else if (getmEdgeStyle() != 0) {
			w = (int) getWidth() - 2;
			h = (int) getHeight() - 2;
		}
		// Rows at least as tall as the screen get a page each, centred, with any overflow clipped.
		if (bitmapList.get(0).getHeight() >= h) { // 文字图片的高度不小于显示区域的高度

			for (int i = 0; i < bitmapList.size(); i++) {
				Bitmap bm = Bitmap.createBitmap(w, h,
						Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();

				c.drawBitmap(bitmapList.get(i), bm.getWidth()/2 - bitmapList.get(i).getWidth()/2,
						bm.getHeight()/2 - bitmapList.get(i).getHeight()/2
						+ getBasePoint(), paint);

				textStatic.add(bm);
			}

		} else if (bitmapList.get(0).getHeight() < h) { // 文字图片的高度小于显示区域的高度

			Bitmap text = bitmapList.get(0);
			if (bitmapList.size() != 1) {
				int mark = 0;
				int allHeight = 0;
				int iMark = 0;
				// Finds the rows per page, iMark: e.g. h 32, rows 15, space 1: 15 (then 31 fits,
				// add gap) and 31 (then 47 > 32, stop), so iMark is 2 and allHeight 31. If every
				// row fits, the loop ends with a trailing gap counted and iMark equal to the row
				// count.
				for (int i = 0; i < bitmapList.size(); i++) {

					allHeight = allHeight + bitmapList.get(i).getHeight();
					iMark = iMark + 1;
					if ((allHeight + getRowSpace() + bitmapList.get(i)
							.getHeight()) > h) { // 特殊情况，下一行显示一行就超屏。

						break;
					}
					allHeight = allHeight + getRowSpace();
				}

				// i moves inside the inner loop: a page is saved after iMark rows or when the rows
				// run out, so a short last page is not dropped.
				for (int i = 0; i < bitmapList.size();) { // i:当前的集合位置

					int bitY = 0;
					
					Bitmap bm = Bitmap.createBitmap(w, h,
							Config.ARGB_8888);
					Canvas c = new Canvas(bm);
					c.drawColor(Color.BLACK); // 背景

					Paint paint = new Paint();

					for (int j = 0; j < iMark; j++) { // 一页内的行数
						c.drawBitmap(bitmapList.get(i), bm.getWidth()/2 - bitmapList.get(i).getWidth()/2,
								(bm.getHeight()/2 - allHeight/2)
								+ bitY + getBasePoint(), paint);
						bitY = bitY + bitmapList.get(i).getHeight()
								+ getRowSpace();
						if (j == iMark - 1) { // 本页最后一行
							textStatic.add(bm);
							i++;
							break;
						}
						i++;
						if (i > bitmapList.size() - 1) { // 最后一页，行数不满

							textStatic.add(bm);
							break;
						}
					}
				}
			} else {
				Bitmap bm = Bitmap.createBitmap(w, h,
						Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();

				c.drawBitmap(text, bm.getWidth()/2 - text.getWidth()/2,
						bm.getHeight()/2 - text.getHeight()/2 + getBasePoint() -2, paint);
				textStatic.add(bm);
			}
		}
		page = textStatic.size();
		return textStatic;
	}

	/** 竖向文字的横向移动模式,将竖向文字图片按屏幕宽度拼接分屏 */
	public List<Bitmap> getLeftTrunTextBitmapArray() {
		// Same as getLeftTextBitmapArray but with rotated rows, no character space between rows
		// and no 2-pixel lift.
		efficientLengt = 0;
		List<Bitmap> textBitmap = new ArrayList<Bitmap>();

		List<Bitmap> bitmapList = drawTurnText();


		float w = 0, h = 0;
		if (getmEdgeStyle() == 0) {
			w = (int) getWidth();
			h = (int) getHeight();
		}

		if (getmEdgeStyle() != 0) {
			w = (int) getWidth()- 2;
			h = (int) getHeight() - 2;
		}
			// 计算出有效长度
			for (int i = 0; i < bitmapList.size(); i++) {
				efficientLengt = efficientLengt
						+ bitmapList.get(i).getWidth();
			}

			float screens = efficientLengt / w;
			int screenCount = efficientLengt / (int) w;
			if (screens > screenCount) { // 余上一个空屏幕
				screenCount = screenCount + 1;
			}

			int leftSpace = 0;
			int baseLeft = 0;
			for (int i = 0; i < screenCount; i++) {

				Bitmap bm = Bitmap.createBitmap((int) w, (int) h,
						Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();

				for (int j = 0; j < bitmapList.size(); j++) {

					c.drawBitmap(bitmapList.get(j), leftSpace,h / 2 - bitmapList.get(j).getHeight() / 2+ getBasePoint(), paint);

					leftSpace = leftSpace + bitmapList.get(j).getWidth();
				}

				baseLeft = (int) (baseLeft - w);
				leftSpace = baseLeft;

				textBitmap.add(bm);
			}
			page = textBitmap.size();
		return textBitmap;
	}

	/** 竖向文字的纵向移动模式,将竖向文字图片按屏幕高度拼接分屏 */
	public List<Bitmap> getTopTrunTextBitmapArray() {
		efficientLengt = 0;
		List<Bitmap> textTurnBmp = drawTurnText();

		float w = 0, h = 0;
		if (getmEdgeStyle() == 0) {
			w = (int) getWidth();
			h = (int) getHeight();
		}

		if (getmEdgeStyle() != 0) {
			w = (int) getWidth() - 2;
			h = (int) getHeight() - 2;
		}
		// Each rotated row is fontSize tall and no row space is counted, e.g. 4 rows at font 15
		// give 60, which is 2 pages on a 32-pixel screen.
		for (int i = 0; i < textTurnBmp.size(); i++) {
			efficientLengt = efficientLengt
					+ textTurnBmp.get(i).getHeight();
		}

		List<Bitmap> textBitmap = new ArrayList<Bitmap>();

			float screens = efficientLengt / h; // 当前的竖屏
			int screenCount = efficientLengt / (int) h; // 显示的竖屏数
			if (screens > screenCount) { // 余上一个空屏幕
				screenCount = screenCount + 1;
			}
			int top = 0;
			int baseTop = 0;

			for (int i = 0; i < screenCount; i++) {

				Bitmap bm = Bitmap.createBitmap((int) w, (int) h,Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();

				for (int j = 0; j < textTurnBmp.size(); j++) { // 多张图片的集合
					c.drawBitmap(textTurnBmp.get(j), w / 2 - textTurnBmp.get(j).getWidth() / 2,getBasePoint() + top, paint);
					// Rows are stepped by row 0's height with no gap, matching the length counted
					// above.
					top = top + textTurnBmp.get(0).getHeight();
				}

				baseTop = (int) (baseTop - h);
				top = baseTop;

				textBitmap.add(bm);
			}
			page = textBitmap.size();

		return textBitmap;
	}

	/** 竖向文字的停留模式,将竖向文字图片按屏幕分页 */
	public List<Bitmap> getStaticTrunTextBitmapArray() {
		// Static pages for rotated rows, with rows per page fixed by a division rather than by
		// trial as in getStaticBitmapArray.
		efficientLengt = 0;
		List<Bitmap> textStatic = new ArrayList<Bitmap>();
		List<Bitmap> bitmapList = drawTurnText();
		int w = 0, h = 0;
		if (getmEdgeStyle() == 0) {
			w = (int) getWidth();
			h = (int) getHeight();
		} else if (getmEdgeStyle() != 0) {
			w = (int) getWidth() - 2;
			h = (int) getHeight() - 2;
		}

		// Rows at least as tall as the screen get one centred page each.
		if (bitmapList.get(0).getHeight() >= h) {

			for (int i = 0; i < bitmapList.size(); i++) {
				Bitmap bm = Bitmap.createBitmap(w, h,
						Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();

				c.drawBitmap(bitmapList.get(i), c.getWidth()/2 - bitmapList.get(i).getWidth()/2,
						c.getHeight()/2 - bitmapList.get(i).getHeight()/2
								+ getBasePoint(), paint);
				textStatic.add(bm);
			}
		} else if (bitmapList.get(0).getHeight() < h) {

			Bitmap text = bitmapList.get(0);
			if (bitmapList.size() != 1) {
				// Integer division already floors, e.g. 32 / (15 + 1) = 2 rows per page.
				int iMark = (int) Math.floor(h
						/ (text.getHeight() + getRowSpace()));
				// 一页至少显示一行
				if (iMark < 1) {
					iMark = 1;
				}

				int i = 0; // i:当前的位置
				int mark = 0;
				// Each pass draws rows i to i + iMark - 1; mark counts rows on the page and is
				// reset at a full page. A short final page ends by j reaching the end, and i +
				// iMark then stops the loop.
				do { // 当前图片的集合长度

					Bitmap bm = Bitmap.createBitmap(w, h, Config.ARGB_8888);
					Canvas c = new Canvas(bm);
					c.drawColor(Color.BLACK); // 背景

					Paint paint = new Paint();
					int bitY;
					// The block of rows and gaps is centred: iMark rows while more remain after this
					// page, else the rows left; e.g. 16 - (30 + 1) / 2 = 1.
					if (iMark+i <= bitmapList.size() - 1) {

						 bitY = h/2 - (bitmapList.get(i).getHeight() * iMark + getRowSpace()
									* (iMark - 1))/ 2 ;
					}else{
						 bitY = h/2 - (bitmapList.get(i).getHeight() * (bitmapList.size() - i) + getRowSpace()
									* (bitmapList.size() - i - 1))/ 2 ;
					}

					for (int j = i; j < bitmapList.size(); j++) { // 集合框的总长度

						c.drawBitmap(bitmapList.get(j), c.getWidth()/2 - bitmapList.get(j).getWidth()/2,
								getBasePoint() + bitY, paint);

						bitY = bitY + bitmapList.get(j).getHeight() + getRowSpace();

						mark = mark + 1;

						if (mark == iMark) {
							mark = 0;
							break;
						}
					}
					textStatic.add(bm);

					i = i + iMark;

				} while (i < bitmapList.size());
			} else {
				Bitmap bm = Bitmap.createBitmap(w, h,
						Config.ARGB_8888);
				Canvas c = new Canvas(bm);
				c.drawColor(Color.BLACK); // 背景

				Paint paint = new Paint();

				// A single row is centred without the 2-pixel lift used for horizontal text.
				c.drawBitmap(text, c.getWidth()/2 - text.getWidth()/2,
						c.getHeight()/2 - text.getHeight()/2 + getBasePoint(), paint);
				textStatic.add(bm);
			}

		}
		page = textStatic.size();
		return textStatic;
	}

	/**
	 * 在调屏过程中把对应的文字内容转化成对应的发给controller的Byte
	 * */
	public List<Byte> getToByteArray() {

		// Chooses the page builder from the rotation flag and entry type, then packs the pages;
		// page is updated as a side effect of the builder call.
		Bitmap[] bit;
		List<Bitmap> textArray = null;
		if (getTurn() == true) { // 竖屏模式
			switch (getInType()) {
			case 3:
			case 4:
				textArray = getLeftTrunTextBitmapArray(); // 左移模式
				break;
			case 5:
			case 6:
				textArray = getTopTrunTextBitmapArray(); // 上移模式
				break;
			default:
				textArray = getStaticTrunTextBitmapArray(); // 停留模式
				break;
			}
		} else if (getTurn() == false) { // 横屏模式
			switch (getInType()) {
			case 3:
			case 4:
				textArray = getLeftTextBitmapArray(); // 左移模式
				break;
			case 5:
			case 6:
				textArray = getTopTextBitmapArray(); // 上移模式
				break;
			default:
				textArray = getStaticBitmapArray(); // 停留模式
				break;
			}
		}

		bit = new Bitmap[textArray.size()];
		for (int i = 0; i < textArray.size(); i++) {
			bit[i] = textArray.get(i);
		}
		List<Byte> elementByte;
		// Scroll-left pages are packed by getBitmapByte in this class; every other mode is handed
		// to LedControl's packer.
		if (getInType() == 3 || getInType() == 4) {
			elementByte = getBitmapByte(bit);
		} else {
			elementByte = LedControl.getInstance().getBitmapByte(bit);
		}
		return elementByte;
	}

	/**
	 * 添加左移显示模式将图片信息转化为字节存储
	 * **/
	public List<Byte> getBitmapByte(Bitmap[] bitmaps) {
		// Packs each page column by column, left to right and top to bottom, turning each colour
		// channel into one bit (128 or more is 1). Per page the output is all red bytes, then
		// green, then blue, according to how many colours the LedProject panel's colour list
		// holds; with any count other than 1, 2 or 3 nothing is added.
		List<Byte> dataByte = new ArrayList<Byte>();
		String[] rbait = new String[8];
		String[] gbait = new String[8];
		String[] bbait = new String[8];
		List<Byte> red = new ArrayList<Byte>();
		List<Byte> green = new ArrayList<Byte>();
		List<Byte> blue = new ArrayList<Byte>();
		for (int i = 0; i < bitmaps.length; i++) {
			int rposition = 0;
			int gposition = 0;
			int bposition = 0;
			// The channel lists are cleared per page while the bit buffers are reused, because
			// every byte is flushed before a new page starts.
			red.clear();
			green.clear();
			blue.clear();
			for (int j = 0; j < bitmaps[i].getWidth(); j++) {
				for (int k = 0; k < bitmaps[i].getHeight(); k++) {
					int color = bitmaps[i].getPixel(j, k);
					// The switch is evaluated for every pixel; 1 packs red only, 2 red and green,
					// 3 all three.
					switch (LedProject.getInstance().getPanel().colorList
							.size()) {
					case 1:
						if (Color.red(color) >= 128) {
							rbait[rposition] = "1";
							rposition++;
						}
						if (Color.red(color) < 128) {
							rbait[rposition] = "0";
							rposition++;
						}
						// At the bottom of a column the bits are padded with zeros to 8 and
						// flushed, so each column takes ceil(height/8) bytes per channel, e.g. 17
						// rows give 3 bytes, the last holding one bit.
						if (k == bitmaps[i].getHeight() - 1) {
							for (int l = rposition; l < 8; l++) {
								rbait[rposition] = "0";
								rposition++;
							}
							String rbai = "";
							for (int l = 0; l < 8; l++) {
								// Prepending makes the topmost pixel of each group the least
								// significant bit: a lit top pixel then seven dark ones gives
								// "00000001" = 1. Values from 128 to 255 become negative bytes,
								// e.g. 255 becomes -1.
								rbai = rbait[l] + rbai;
							}
							red.add((byte) (Integer.parseInt(rbai, 2)));
							rposition = 0;
						}
						// A full group of 8 is flushed mid-column; when the height is a multiple
						// of 8 the column-end flush has already reset the position, so no empty
						// byte is added.
						if (rposition == 8) {
							String rbai = "";
							for (int l = 0; l < 8; l++) {
								rbai = rbait[l] + rbai;
							}
							red.add((byte) (Integer.parseInt(rbai, 2)));
							rposition = 0;
						}
						break;
					case 2:
						if (Color.red(color) >= 128) {
							rbait[rposition] = "1";
							rposition++;
						}
						if (Color.red(color) < 128) {
							rbait[rposition] = "0";
							rposition++;
						}
						if (Color.green(color) >= 128) {
							gbait[gposition] = "1";
							gposition++;
						}
						if (Color.green(color) < 128) {
							gbait[gposition] = "0";
							gposition++;
						}
						if (k == bitmaps[i].getHeight() - 1) {
							for (int l = rposition; l < 8; l++) {
								rbait[rposition] = "0";
								gbait[gposition] = "0";
								rposition++;
								gposition++;
							}
							String rbai = "";
							String gbai = "";
							for (int l = 0; l < 8; l++) {
								rbai = rbait[l] + rbai;
								gbai = gbait[l] + gbai;
							}
							red.add((byte) (Integer.parseInt(rbai, 2)));
							green.add((byte) (Integer.parseInt(gbai, 2)));
							rposition = 0;
							gposition = 0;
						}
						// The green (and below, blue) position moves in step with red, so testing
						// only the red position is enough.
						if (rposition == 8) {
							String rbai = "";
							String gbai = "";
							for (int l = 0; l < 8; l++) {
								rbai = rbait[l] + rbai;
								gbai = gbait[l] + gbai;
							}
							red.add((byte) (Integer.parseInt(rbai, 2)));
							green.add((byte) (Integer.parseInt(gbai, 2)));
							rposition = 0;
							gposition = 0;
						}
						break;
					case 3:
						if (Color.red(color) >= 128) {
							rbait[rposition] = "1";
							rposition++;
						}
						if (Color.red(color) < 128) {
							rbait[rposition] = "0";
							rposition++;
						}
						if (Color.green(color) >= 128) {
							gbait[gposition] = "1";
							gposition++;
						}
						if (Color.green(color) < 128) {
							gbait[gposition] = "0";
							gposition++;
						}
						if (Color.blue(color) >= 128) {
							bbait[bposition] = "1";
							bposition++;
						}
						if (Color.blue(color) < 128) {
							bbait[bposition] = "0";
							bposition++;
						}
						if (k == bitmaps[i].getHeight() - 1) {
							for (int l = rposition; l < 8; l++) {
								rbait[rposition] = "0";
								gbait[gposition] = "0";
								bbait[bposition] = "0";
								rposition++;
								gposition++;
								bposition++;
							}
							String rbai = "";
							String gbai = "";
							String bbai = "";
							for (int l = 0; l < 8; l++) {
								rbai = rbait[l] + rbai;
								gbai = gbait[l] + gbai;
								bbai = bbait[l] + bbai;
							}
							red.add((byte) (Integer.parseInt(rbai, 2)));
							green.add((byte) (Integer.parseInt(gbai, 2)));
							blue.add((byte) (Integer.parseInt(bbai, 2)));
							rposition = 0;
							gposition = 0;
							bposition = 0;
						}
						if (rposition == 8) {
							String rbai = "";
							String gbai = "";
							String bbai = "";
							for (int l = 0; l < 8; l++) {
								rbai = rbait[l] + rbai;
								gbai = gbait[l] + gbai;
								bbai = bbait[l] + bbai;
							}
							red.add((byte) (Integer.parseInt(rbai, 2)));
							green.add((byte) (Integer.parseInt(gbai, 2)));
							blue.add((byte) (Integer.parseInt(bbai, 2)));
							rposition = 0;
							gposition = 0;
							bposition = 0;
						}
						break;
					}
				}
			}
			switch (LedProject.getInstance().getPanel().colorList.size()) {
			case 1:
				for (int e = 0; e < red.size(); e++) {
					dataByte.add(red.get(e));
				}
				break;
			case 2:
				for (int e = 0; e < red.size(); e++) {
					dataByte.add(red.get(e));
				}
				for (int e = 0; e < green.size(); e++) {
					dataByte.add(green.get(e));
				}
				break;
			case 3:
				for (int e = 0; e < red.size(); e++) {
					dataByte.add(red.get(e));
				}
				for (int e = 0; e < green.size(); e++) {
					dataByte.add(green.get(e));
				}
				for (int e = 0; e < blue.size(); e++) {
					dataByte.add(blue.get(e));
				}
				break;
			default:
				break;
			}
		}

		return dataByte;
	}

	/** 设置显示宽度 */
	public void setWidth(float Width) {
		// Rounds and enforces a minimum of 8, e.g. 63.6 becomes 64 and 7.4 becomes 8.
		float width = Math.round(Width);
		DEFAULT_WIDTH = width > 8 ? width:8;
	}

	/** 获取显示宽度 */
	public float getWidth() {
		return DEFAULT_WIDTH;
	}

	/** 设置显示高度 */
	public void setHeight(float Height) {
		float height = Math.round(Height);
		DEFAULT_HEIGHT = height > 8 ? height:8;
	}

	/** 获取显示高度 */
	public float getHeight() {
		return DEFAULT_HEIGHT;
	}

	/** 设置进入模式 */
	public void setInType(int inType) {
		mInType = inType;
	}

	/** 获取进入模式 */
	public int getInType() {
		return mInType;
	}

	/** 设置是否是旋转模式 */
	public void setTurn(boolean isTurn) {
		isMturn = isTurn;
	}

	/** 是否是旋转模式 */
	public boolean getTurn() {
		return isMturn;
	}

	/** 设置字体显示的向上偏移量一个像素 */
	public void up() {
		// A smaller basePoint draws every row one pixel higher in each layout.
		basePoint = basePoint - 1;
	}

	/** 设置字体显示的向下偏移量一个像素 */
	public void down() {
		basePoint = basePoint + 1;
	}

	private int time;
	public int getTag() {
		return time;
	}
	public String classMode() {
			return "text";
	}

	/** 获取Bitmap */
	public Bitmap getBitmap() {
		return createBitmap();
	}

	/** 获取放大倍数 */
	public float getMultiple() {
		// A stored 0 is replaced by 1 and kept, so later reads return 1 as well.
		if(multiple==0){
			multiple=1;
		}
		return multiple;
	}

	/** 设置放大倍数 */
	public void setMultiple(float multiple) {
		this.multiple = multiple;
	}

	/** 返回放大位移后的图片 */
	public Bitmap finalBitmap() {

		// A 1,1 scale gives output the same size as createBitmap's.
		Matrix matrix1 = new Matrix();
		matrix1.setScale(1, 1);

		// 开始制作Bitmap
		Bitmap sourceBitmap = createBitmap();

		return Bitmap.createBitmap(sourceBitmap, 0, 0,
				sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix1, true);
	}

	/** 设置字体 */
	public void setTypeface(Typeface typeface) {
		mTypeface = typeface;
	}

	/** 获取字体 */
	public Typeface getTypeface() {
		return mTypeface;
	}

	/** 设置字体Item */
	public void setTypefaceItem(int item) {
		mItem = item;
	}

	/** 获取字体Item */
	public int getTypefaceItem() {
		return mItem;
	}

	/** 设置是否加粗 */
	public void setFakeBoldText(boolean bold) {
		mbold = bold;
	}

	/** 获取是否加粗 */
	public boolean getFakeBoldText() {
		return mbold;
	}

	/** 设置字体颜色 */
	public void setColor(int color) {
		mColor = color;
	}

	/** 获取字体颜色 */
	public int getColor() {
		return mColor;
	}

	/** 设置显示字体大小 */
	public void setFontSize(int size) {
		mSize = size;
	}

	/** 获取显示字体大小 */
	public int getFontSize() {
		return mSize;
	}

	/** 设置字间距 */
	public void setCharacterSpace(int characterSpace) {
		mCharacterSpace = characterSpace;
	}

	/** 获取字间距 */
	public int getCharacterSpace() {
		return mCharacterSpace;
	}

	/** 设置行间距 */
	public void setRowSpace(int rowSpace) {
		mRowSpace = rowSpace;
	}

	/** 获取行间距 */
	public int getRowSpace() {
		return mRowSpace;
	}

	/** 设置移动速度 */
	public void setSpeed(int speed) {
		mSpeed = speed;
	}

	/** 获取移动速度 */
	public int getSpeed() {
		return mSpeed;
	}

	/** 设置停留时间 */
	public void setStopTime(int stopTime) {
		mStopTime = stopTime;
	}

	/** 获取停留时间 */
	public int getStopTime() {
		return mStopTime;
	}

	/** 设置显示的文字内容 */
	public void setText(String text) {
		mText = text;
	}

	/** 获取显示的文字内容,空内容时返回一个空格 */
	public String getText() {
		// Empty text is swapped for one space so the renderers always have a character; only the
		// stored field keeps the empty string.
		return "".equals(mText) ? " " : mText;
	}

	/**
	 * 边框设置参数
	 */
	public List<Byte> getborderParmeter() {
		// Produces 12 bytes in a fixed order; only the seventh, the edge mode, depends on this
		// object's state.
		List<Byte> borderParmeter = new ArrayList<Byte>();
		borderParmeter.add((byte) 0x0c); // 命令0Ch
		borderParmeter.add((byte) 0x01); // 进入模式
		borderParmeter.add((byte) 0x01); // 停留模式
		borderParmeter.add((byte) 0x20); // 速度
		borderParmeter.add((byte) 0x00); // 停留时间
		borderParmeter.add((byte) 0x01); // 边框0Ch模式命令：0X01
		borderParmeter.add((byte) getmEdgeMode()); // 边框模式
		borderParmeter.add((byte) 0x05); // 边框颜色模式
		borderParmeter.add((byte) 0x00); // 自定义颜色
		borderParmeter.add((byte) 0x00); // 自定义颜色
		borderParmeter.add((byte) 0x00); // 自定义颜色
		borderParmeter.add((byte) 0x00); // 自定义颜色
		return borderParmeter;
	}

	/**
	 * 边框实体数据,返回对应的字节数组
	 */
	public List<Byte> drawEdge() {
		// Reads the first 32 pixels of the border image's top row, so the image must be at least
		// 32 pixels wide, or getPixel throws.
		List<Byte> edgeByte = new ArrayList<Byte>();

		Bitmap edge = getEdgeDataByIndex(getmEdgeStyle());

		String[] redBit = new String[32];
		String[] greenBit = new String[32];
		String[] blueBit = new String[32];
		String[] red = new String[4];
		String[] green = new String[4];
		String[] blue = new String[4];

		for (int i = 0; i < 32; i++) {

			int color = edge.getPixel(i, 0);

			// Each channel is thresholded at 128, the same cut as getBitmapByte.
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

			// Every 8 pixels form one byte per channel; appending makes the leftmost pixel the
			// most significant bit, the reverse of getBitmapByte, e.g. lit, six dark, lit gives
			// "10000001" = 129, stored as byte -127.
			if (i == 7 || i == 15 || i == 23 || i == 31) {

				if (i == 7) {
					String rbai = "";
					String gbai = "";
					String bbai = "";
					for (int l = 0; l < 8; l++) {
						rbai = rbai + redBit[l];
						gbai = gbai + greenBit[l];
						bbai = bbai + blueBit[l];
					}
					red[0] = rbai;
					green[0] = gbai;
					blue[0] = bbai;
				} else if (i == 15) {
					String rbai = "";
					String gbai = "";
					String bbai = "";
					for (int l = 8; l < 16; l++) {
						rbai = rbai + redBit[l];
						gbai = gbai + greenBit[l];
						bbai = bbai + blueBit[l];
					}
					red[1] = rbai;
					green[1] = gbai;
					blue[1] = bbai;
				} else if (i == 23) {
					String rbai = "";
					String gbai = "";
					String bbai = "";
					for (int l = 16; l < 24; l++) {
						rbai = rbai + redBit[l];
						gbai = gbai + greenBit[l];
						bbai = bbai + blueBit[l];
					}
					red[2] = rbai;
					green[2] = gbai;
					blue[2] = bbai;
				} else {
					String rbai = "";
					String gbai = "";
					String bbai = "";
					for (int l = 24; l < 32; l++) {
						rbai = rbai + redBit[l];
						gbai = gbai + greenBit[l];
						bbai = bbai + blueBit[l];
					}
					red[3] = rbai;
					green[3] = gbai;
					blue[3] = bbai;
				}

			}
		}

		// Output is 12 bytes: the four red bytes, then four green, then four blue.
		for (int i = 0; i < 4; i++) {
			edgeByte.add((byte) (Integer.parseInt(red[i], 2)));
		}
		for (int i = 0; i < 4; i++) {
			edgeByte.add((byte) (Integer.parseInt(green[i], 2)));
		}
		for (int i = 0; i < 4; i++) {
			edgeByte.add((byte) (Integer.parseInt(blue[i], 2)));
		}

		return edgeByte;
	}

	/** 根据当前边框样式返回边框数据 */
	public Bitmap getEdgeDataByIndex(int pEdgeIndex) {
		// Styles 1 to 13 load runborder0 to runborder12 (style minus one); any other style,
		// including 0, returns null.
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

}
