package com.example.zh_android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The program list. With move state 1 a row is dragged by pressing it and lifting the finger over
 * another row, which moves the item there through ItemEditeProgram.MyAdapter.update. With move
 * state 0 it is a plain ListView.
 */
public class DragListView extends ListView {
	private int moveState = 0;
	/**
	 * The row pressed in move state, or INVALID_POSITION when no drag is running.
	 */
	private int startPosition = INVALID_POSITION;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMoveState(int moveState) {
		this.moveState = moveState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(moveState == 1){
			int position = pointToPosition((int)ev.getX(), (int)ev.getY());
			switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				startPosition = position;
				break;
			case MotionEvent.ACTION_UP:
				if(startPosition != INVALID_POSITION){
					int start = startPosition;
					startPosition = INVALID_POSITION;
					// update removes the item first, so the row under the finger is the index it
					// ends up at in either direction.
					if(position != INVALID_POSITION && position != start){
						((ItemEditeProgram.MyAdapter) getAdapter()).update(start, position);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if(startPosition != INVALID_POSITION){
					startPosition = INVALID_POSITION;
					return true;
				}
				break;
			}
			// A drag keeps the whole gesture. Gestures that start off the rows, or began before
			// move state was set (the long press that turns it on), go to the ListView.
			if(startPosition != INVALID_POSITION){
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
