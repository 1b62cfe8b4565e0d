/*
 * Holds two child views side by side and switches between them by scrolling horizontally. On
 * screen 0 the first child shows; it takes three quarters of the width. On screen 1 the view is
 * scrolled by that child's width, so the full-width second child fills the view. Touches go
 * through dispatchTouchEvent and onInterceptTouchEvent into one GestureDetector, whose listener
 * drags from the edges and snaps on flings and taps. Animated snaps run on the Scroller and are
 * stepped by computeScroll. Reaching screen 1 calls mMainActivity.updateParam() and reaching
 * screen 0 calls ItemEditeProgram.program.showItem().
 */
package com.example.zh_android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SlideLayout extends ViewGroup{
	/**
	 * Runs the animated snaps; computeScroll reads its position back on each frame.
	 */
	private Scroller mScroller;
    private LayoutOvershootInterpolator mScrollInterpolator;
    private final static int TOUCH_STATE_REST = 0;
    private final static int TOUCH_STATE_SCROLLING = 1;
    
    private MainActivity mMainActivity;
    private int mTouchState = TOUCH_STATE_REST;
    /**
     * 0 shows the first child and 1 the second; each snap sets it at once, before any animation
     * ends.
     */
    private int mCurrentScreen;
    /**
     * While true, onMeasure moves the scroll to screen 1's offset whenever that screen is current.
     */
    private boolean mFirstLayout = true;
    private GestureDetector mGDetector = null;
    /**
     * 0 hands touches to the default ViewGroup handling; any other value routes them through the
     * gesture detector.
     */
    private int workState;
    private int screenWidth;
    
	public SlideLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHapticFeedbackEnabled(false);
		initWorkspace();
		// Starts on screen 1, so the first measure scrolls past the first child.
		mCurrentScreen = 1;
		workState = 1;
	}
	
	public void setmFirstLayout(boolean mFirstLayout) {
		this.mFirstLayout = mFirstLayout;
	}
	
	public int getmCurrentScreen() {
		return mCurrentScreen;
	}

	public void setWorkState(int workState) {
		this.workState = workState;
	}

	/**
	 * Must be set before any snap to screen 1, since those snaps call updateParam on it.
	 */
	public void setmMainActivity(MainActivity mMainActivity) {
		this.mMainActivity = mMainActivity;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initWorkspace();
    }
    
	private static class LayoutOvershootInterpolator implements Interpolator {  
        private static final float DEFAULT_TENSION = 1.3f;  
        private float mTension = DEFAULT_TENSION;  
          
        public LayoutOvershootInterpolator() {  
        }  
          
        /**
         * Spreads the tension over a distance: 2 gives 0.65, while zero or a negative value keeps
         * 1.3.
         */
        public void setDistance(int distance) {  
            mTension = distance > 0 ? DEFAULT_TENSION / distance : DEFAULT_TENSION;  
        }  
          
        public void disableSettle() {  
            mTension = 0.f;  
        }  
          
        @Override  
        public float getInterpolation(float t) {  
            // _o(t) = t * t * ((tension + 1) * t + tension)  
            // o(t) = _o(t - 1) + 1  
            t -= 1.0f;  
            // With tension 0, as disableSettle sets it, this reduces to (t-1)^3+1, a cubic
            // ease-out with no overshoot: t=0.5 gives -0.125+1 = 0.875.
            return t * t * ((mTension + 1) * t + mTension) + 1.0f;  
        }  
    }
	
	private void initWorkspace() {
		final Context ctx = getContext();
		mScrollInterpolator = new LayoutOvershootInterpolator();
		mScroller = new Scroller(getContext(), mScrollInterpolator);
		mGDetector = new GestureDetector(ctx, new WorkspaceOnGestureListener());
		// Tension 0 makes every snap stop exactly on its target instead of passing it.
		mScrollInterpolator.disableSettle();
    }

	/**
	 * Always returns true, so this view keeps getting the rest of any gesture whose down reaches
	 * it; the detector sees every event in either work state.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.e("onTouchEvent", "" + ev.getAction());
		if(workState == 0) // workState为0时按默认方式处理触摸事件
			super.onTouchEvent(ev);
		mGDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.e("onInterceptTouchEvent", "" + ev.getAction());
		if(workState == 0)
			return super.onInterceptTouchEvent(ev);
		else{
			
			boolean gestureHandled = mGDetector.onTouchEvent(ev);
			// On screen 0, a down more than 50 px right of the first child's right edge lands on
			// the visible strip of the second child. It starts a 300 ms slide to screen 1, and the
			// touch is intercepted so children don't receive it.
			if(mCurrentScreen == 0 && ev.getX() > getChildAt(0).getWidth() + 50 && ev.getAction() == MotionEvent.ACTION_DOWN){
				snapToScreen(0, 1);
				return true;
			}
			// An up that the detector consumed is kept from the children.
			if (gestureHandled && ev.getAction() == MotionEvent.ACTION_UP){
				return true;
			}
			else
				return super.onInterceptTouchEvent(ev);
		}
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.e("dispatchTouchEvent", "" + ev.getAction());
		if(workState == 0)
			return super.dispatchTouchEvent(ev);
		boolean result = true;
		// The detector sees each event before the children do, so drags and flings work even over
		// child views.
		boolean gestureHandled = mGDetector.onTouchEvent(ev);
		Log.e("mGDetector.onTouchEvent", "" + gestureHandled);
		if (ev.getAction() == MotionEvent.ACTION_UP) {  
			Log.e("getScrollX()", "" + getScrollX());
			// 停在两屏之间时抬起手指，吸附到较近的一屏
	        if (getScrollX() != 0 && getScrollX() != getChildAt(0).getWidth()) {
	        	// With a 360 px first child, a scroll of 200 is past 180, so the view jumps to
	        	// screen 1 without animation; returning here keeps the up from the children.
	        	if(getScrollX() > getChildAt(0).getWidth()/2){
	        		snapToScreen(1);
	        		return result;
	        	}
	        	else{
	        		snapToScreen(0);
	        		return result;
	        	}
	        }
		}
	    // A consumed up also stops here; every other event goes through normal dispatch.
	    if (gestureHandled && ev.getAction() == MotionEvent.ACTION_UP)
	        return result; 
	    else{
	    	result = super.dispatchTouchEvent(ev);
	    }
	    return result;
	}
	
	/**
	 * Called while drawing. While the Scroller runs, this moves to its current x and asks for
	 * another frame, so a slide advances one step per frame until the Scroller finishes.
	 */
	public void computeScroll() {  
        if (mScroller.computeScrollOffset()) {  
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();  
        } else if (mTouchState == TOUCH_STATE_SCROLLING) {  
            postInvalidate();  
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both sizes must be exact, because the children's widths come from this size; any other
        // mode throws.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                        "Workspace can only be used in EXACTLY mode.");
        }
        
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                        "Workspace can only be used in EXACTLY mode.");
        }
        // 第一个子控件占宽度的3/4，第二个子控件占满宽度
        int firstWidth = (width * 3/4);
        // With a width of 480, the first child gets exactly 360 and the second the full 480. Two
        // children must exist.
        int firstWidthSpec = MeasureSpec.makeMeasureSpec(firstWidth, MeasureSpec.EXACTLY);
        getChildAt(0).measure(firstWidthSpec, heightMeasureSpec);
        getChildAt(1).measure(widthMeasureSpec, heightMeasureSpec);
        if (mFirstLayout) {  
        	setHorizontalScrollBarEnabled(false);
        	if(mCurrentScreen == 1)
        		this.scrollTo(getChildAt(0).getMeasuredWidth() , 0);
            setHorizontalScrollBarEnabled(true);  
        }
        // The flag is set back to true after each pass, so every measure while on screen 1 puts
        // the scroll back at the first child's width.
        mFirstLayout = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Places visible children left to right at their measured widths, so widths of 360 and 480
		// put the second child at 360 to 840; a GONE child takes no space.
		int childLeft = 0;  
        final int count = getChildCount();  
        for (int i=0; i<count; i++) {  
            View child = getChildAt(i);  
            if (child.getVisibility() != View.GONE) {  
                final int childWidth = child.getMeasuredWidth();  
                child.layout(childLeft, 0, childLeft+childWidth, child.getMeasuredHeight());  
                childLeft += childWidth;  
            }  
        }
	}
	
	/**
	 * Returns 0 on screen 0, the first child's width on screen 1, and a value between during a
	 * drag or slide.
	 */
	public int getCurrectX() {
		return this.getScrollX();
	}
	
	private class WorkspaceOnGestureListener extends GestureDetector.SimpleOnGestureListener {  
		  
        @Override  
        public boolean onDown(MotionEvent e) {  
            return true;  
        }  
        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
        	Log.e("onSingleTapUp", "" + e.getAction());
        	// On screen 0, a tap on the visible part of the second child jumps to screen 1 without
        	// animation.
        	if(mCurrentScreen == 0 && e.getX() > getChildAt(0).getWidth()){
        		snapToScreen(1);
        		return true;
        	}
        	return false;
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        	Log.e("distanceX========", distanceX + "");
        	// Drags only when the gesture began within 150 px of the left edge on screen 1, or
        	// within 100 px either side of the first child's right edge on screen 0. The finger
        	// must also now be left of that edge.
        	if( (e1.getX() < 150 && mCurrentScreen == 1) || (e1.getX() > getChildAt(0).getWidth() - 100  && e1.getX() < getChildAt(0).getWidth() + 100 && mCurrentScreen == 0)){
        		if(e1.getX() < 150 && mCurrentScreen == 1 && e2.getX() < getChildAt(0).getWidth()){
        			// Keeps the first child's right edge under the finger: with a 360 px child and
        			// the finger at 100, the scroll becomes 260.
        			scrollTo(getChildAt(0).getWidth() - (int)e2.getX(), 0);
        			return true;
        		}
        		else if(e1.getX() > getChildAt(0).getWidth() - 100  && e1.getX() < getChildAt(0).getWidth() + 100 && mCurrentScreen == 0 && e2.getX() < getChildAt(0).getWidth()){
        			scrollTo(getChildAt(0).getWidth() - (int)e2.getX(), 0);
        			return true;
        		}
        	}
        	Log.e("mCurrentScreen",  "" + mCurrentScreen);
        	Log.e("e1x========", e1.getX() + "");
        	Log.e("e1y========", e1.getY() + "");
        	Log.e("e2x========", e2.getX() + "");
        	Log.e("e2y========", e2.getY() + "");
			// Other scrolls are left unhandled.
			return false;
        	
        }
          
        @Override  
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
                float velocityY) {  
            // A positive deltx means the finger moved left.
            final float delty = e1.getY() - e2.getY();  
            final float deltx = e1.getX() - e2.getX(); 
            Log.e("deltx========", deltx + "");
            Log.e("delty========", delty + "");
            Log.e("velocityX========", velocityX + "");
            if(deltx < -100 && Math.abs(delty) < 100 && mCurrentScreen == 1){
            	return false;
            }
            else if(deltx > 100 && Math.abs(delty) < 100 && mCurrentScreen == 0){
            	snapXToScreen(getCurrectX(), 1);  
            }
            else if(deltx > -150 && deltx < 0 && e1.getX() < 100){
            	snapXToScreen(getCurrectX(), 0);  
            }
            else if(deltx < 150 && deltx > 0 && e1.getX() > getChildAt(0).getWidth() - 100  && e1.getX() < getChildAt(0).getWidth() + 100){
            	snapXToScreen(getCurrectX(), 1);  
            }
            else {
	        	// Resting on either screen, nothing happens. Between screens, a fling ending right
	        	// of half the first child's width (180 of 360) slides to screen 0, and any other
	        	// slides to screen 1.
	        	if(getCurrectX() == 0 || getCurrectX() == getChildAt(0).getWidth())  
		        	return false;
		        else if(e2.getX() > getChildAt(0).getWidth()/2){
		            snapXToScreen(getCurrectX(), 0);  
		            return false;
		        }
		        else{
		            snapXToScreen(getCurrectX(), 1);  
		            return false;
		        }
            }  
            
            return false;
        }
    }
	
	/**
	 * Slides from currectX, taking (first child's width / 300, integer division) ms per px still
	 * to travel. A 540 px child going from 400 to 0 takes 1 × 400 = 400 ms; a child under 300 px
	 * gives 0 ms.
	 */
	public void snapXToScreen(int currectX, int whichScreen) {  
		View focusedChild = getFocusedChild();  
		if (focusedChild != null && focusedChild == getChildAt(1)) {  
            focusedChild.clearFocus();  
        }
		int time = 0;
		if(whichScreen == 0){
			 time = (getChildAt(0).getWidth() / 300) * (currectX);  
			mScroller.startScroll(currectX, 0, -currectX, 0, time);
			ItemEditeProgram.program.showItem();
			mCurrentScreen = 0;
		}
		else{
			time = (getChildAt(0).getWidth() / 300) * (getChildAt(0).getWidth() - currectX);  
			mScroller.startScroll(currectX, 0, getChildAt(0).getWidth() - currectX, 0, time);
			mMainActivity.updateParam();
			mCurrentScreen = 1;
		}
	    // The redraw runs computeScroll, which drives the slide.
	    invalidate();  
	}
	
	/**
	 * Slides over a fixed 300 ms from one end to the other, whatever the current scroll; pairs
	 * other than 0 to 1 and 1 to 0 only clear focus and redraw.
	 */
	public void snapToScreen(int whichScreen, int toScreen) {  
        View focusedChild = getFocusedChild();  
        if (focusedChild != null && focusedChild == getChildAt(1)) {  
            focusedChild.clearFocus();  
        }
        int time = 300;
	    if(whichScreen == 0 && toScreen == 1){
	    	mScroller.startScroll(0, 0, getChildAt(0).getWidth(), 0, time);
	    	mMainActivity.updateParam();
	    	mCurrentScreen = 1;
	    }
	    else if(whichScreen == 1 && toScreen == 0){
	    	mScroller.startScroll(getChildAt(0).getWidth(), 0, - getChildAt(0).getWidth(), 0, time);
	    	ItemEditeProgram.program.showItem();
	    	mCurrentScreen = 0;
	    }
        
	    invalidate();  
	}
	
	/**
	 * Jumps to the screen without animation, and values other than 0 and 1 do nothing. Screen 1
	 * refreshes the activity before scrolling; screen 0 shows the item after.
	 */
	public void snapToScreen(int whichScreen) {  
	    if(whichScreen == 1){
	    	mMainActivity.updateParam();
	    	mCurrentScreen = 1;
			this.scrollTo(getChildAt(0).getWidth() , 0);  
	    }
	    else if(whichScreen == 0){
	    	mCurrentScreen = 0;
			this.scrollTo(0 , 0);  
			ItemEditeProgram.program.showItem();
	    }
	}

}
