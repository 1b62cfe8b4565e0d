/*
 * Centres everything on the view and sizes it from the view's shorter side: a light grey full
 * ring, then a blue arc over it. Each setter stores its value and calls invalidate so onDraw
 * repaints. One Paint serves the ring, the arc and the text.
 */
package com.example.zh_android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top, progress/100 of a full turn, with the percentage in the
 * middle unless setTextIsDisplayable(false) hides it.
 */
public class RoundProgressBar extends View {
	private Paint paint;
	private RectF oval;
	private int progress = 0;
	private boolean textIsDisplayable = true;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		oval = new RectF();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setTextIsDisplayable(boolean textIsDisplayable) {
		this.textIsDisplayable = textIsDisplayable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float ringWidth = size / 10;
		// A stroke is centred on its path, so half the ring width comes off: a 200x100 view gives
		// size 100, ringWidth 10 and radius 45, putting the outer edge 50 from the centre.
		float radius = size / 2 - ringWidth / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// 底圈
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		// 进度，从12点方向顺时针
		paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The sweep is 3.6 degrees per unit of progress, so 25 gives a 90-degree quarter ring.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
		if(textIsDisplayable){
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setTextSize(size / 5);
			paint.setTextAlign(Paint.Align.CENTER);
			String text = progress + "%";
			// Centres the text vertically on the ring's middle.
			canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}
