/*
 * A modal dialog showing a title, an info line and a RoundProgressBar. runStart starts a Handler
 * loop that every 100 ms advances the bar by 3 and wraps past 100, and hide or dismiss clear the
 * flag that keeps it going. The views and the handler are created in onCreate, so the dialog must
 * be created before runStart or the setters are called. Touches are swallowed, and Back shows the
 * info text instead of closing.
 */
package com.example.zh_android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;

public class NewProgressBar extends Dialog {
	private TextView txtInfo;
	private TextView txtTite;
	private int runValue = 0; 
	private RoundProgressBar roundProgressBar;
	private Handler handler;
	private boolean runState = false; 
	private String info;
	
	public NewProgressBar(Context context, int theme) {
		super(context, theme);

	}
	Runnable runnable = new Runnable() {  
        
        @Override  
        public void run() {  
            if(runState){
            	// Reschedules first; after hide() or dismiss() clears runState, the tick already
            	// posted runs once more and then stops.
            	handler.postDelayed(runnable, 100); 
            }
              
            // The reset happens before drawing, so the bar shows 0,3,…,99 and then 0 again; 102 is
            // replaced by 0 before it is shown.
            if (runValue > 100) {  
                runValue = 0;  
            }  
            roundProgressBar.setProgress(runValue);  
            runValue += 3;  
          
        }  
    };  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_progress_bar);
		txtTite = (TextView)findViewById(R.id.txt_tite);
		txtInfo = (TextView)findViewById(R.id.txt_info); 
		roundProgressBar = (RoundProgressBar)findViewById(R.id.progressBar1);
		handler = new Handler();
	}
	public void runStart(){
		// Removing pending ticks first keeps a second runStart from starting two loops that both
		// advance runValue.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 100);
		runState = true;
		roundProgressBar.setTextIsDisplayable(false);
	}
	public void hide(){
		runState = false;
		super.hide();
	}
	public void dismiss(){
		runState = false;
		super.dismiss();
	}
	/**
	 * Returns true without calling super, so the dialog's own touch handling, such as cancelling
	 * on an outside touch, does not run.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	/**
	 * Sets the bar directly. A running loop will overwrite this value on its next tick.
	 */
	public void setProgressBarValue(int value){
		roundProgressBar.setProgress(value);  
	}
	public void setNewProgressBarInfo(String tite,String info){
		txtTite.setText(tite);
		txtInfo.setText(info);
		this.info = info;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue = false;
		// Back is consumed, so the dialog stays open and only shows the info text from
		// setNewProgressBarInfo as a toast.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
			isTrue = true;
		}else{
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}
}
