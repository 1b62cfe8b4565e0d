package com.example.zh_android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages side by side, each the full size of this view. Page 0 is the program list and page 1 the
 * timer settings; setcurrectScreen scrolls straight to a page. There is no swipe, so the page only
 * changes through setcurrectScreen and the ProgramManage buttons stay in step on their own.
 */
public class SlideLayoutProgame extends ViewGroup {
	private int mCurrentScreen = 0;

	public SlideLayoutProgame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setcurrectScreen(int currectScreen) {
		mCurrentScreen = currectScreen;
		scrollTo(mCurrentScreen * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 每一页都占满整个控件
		int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthSpec, heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		// A page chosen before the first layout, or a new width, is applied here.
		scrollTo(mCurrentScreen * (right - left), 0);
	}
}
