package com.example.zh_android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zh_android.R;

/**
 * One shared loading dialog that cannot be cancelled.
 */
public class Loading
{
	public ProgressBar progressBar;
	public static Dialog dialog;
	public TextView tv;
	static Loading instance;
	private Loading()
	{

	}

	/**
	 * The context is used only when creating the dialog. Later calls reuse the first dialog until
	 * hideLoading clears the instance.
	 */
	public static Loading getLoading(Context c)
	{
		if(instance==null)
		{
			instance=new Loading();

			dialog=new Dialog(c,R.style.dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);

		}



		return instance;
	}
	public void showLoading()
	{
		dialog.setContentView(R.layout.load);
        tv=(TextView)dialog.findViewById(R.id.textView10);
		if(!dialog.isShowing()&&dialog!=null)
			dialog.show();
	}
	public void hideLoading()
	{
		if(dialog.isShowing()&&dialog!=null)
		{
			dialog.dismiss();
		}
		// Cleared whether or not the dialog was showing, so the next getLoading builds a new
		// dialog on its caller's context.
		instance=null;

	}

}
