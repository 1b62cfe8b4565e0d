package com.example.zh_android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that, from the moment it is touched, asks its parents not to intercept the gesture, so
 * a drag on it moves the thumb instead of the surrounding layout.
 */
public class BanSeekBar extends SeekBar {

	public BanSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ViewGroup clears the request on every new down, so it is made again on each down and move.
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
