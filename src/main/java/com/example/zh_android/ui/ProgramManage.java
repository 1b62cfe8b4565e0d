/*
 * Compound view that inflates the program_manage layout with three buttons and a slide layout. The
 * first two buttons mark themselves selected and switch slideLayout to screen 0 or 1. The third
 * slides MainActivity's layout to screen 0 and redraws it. The buttons and slideLayout are static,
 * so they point at the last instance built, and an instance must exist before setCurrectSelect is
 * called.
 */
package com.example.zh_android.ui;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.zh_android.R;

public class ProgramManage extends LinearLayout
{
	/**
	 * Static, so other classes can reach the slide layout of the most recently built instance.
	 */
	public static SlideLayoutProgame slideLayout;
	private static Button btnProgram,btnTime,btnreturn;
	private FragmentManager fm;
	private FragmentTransaction ft;
	public ProgramManage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// With attachToRoot true, inflate returns this layout itself, so view is this.
		View view = LayoutInflater.from(context).inflate(R.layout.program_manage, this,
				true);
		btnProgram = (Button) view.findViewById(R.id.btn_program);
		btnTime = (Button) view.findViewById(R.id.btn_time);
		btnreturn = (Button) view.findViewById(R.id.btn_return);
		slideLayout = (SlideLayoutProgame) view
				.findViewById(R.id.slidelayer_progame);
		btnProgram.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				btnProgram.setSelected(true);
				btnTime.setSelected(false);
				btnreturn.setSelected(false);
				slideLayout.setcurrectScreen(0);
			}
		});
		btnTime.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				btnProgram.setSelected(false);
				btnTime.setSelected(true);
				btnreturn.setSelected(false);
				slideLayout.setcurrectScreen(1);
			}
		});
		btnreturn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				MainActivity.slideLayout.snapToScreen(0, 1);
				MainActivity.getInstance().drawDisplay();
			}
		});
	}

	/**
	 * Any value other than 0 selects the time button, so 2 behaves like 1.
	 */
	public static void setCurrectSelect(int slectNum){
		if(slectNum == 0){
			btnProgram.setSelected(true);
			btnTime.setSelected(false);
			btnreturn.setSelected(false);
		}else{
			btnProgram.setSelected(false);
			btnTime.setSelected(true);
			btnreturn.setSelected(false);
		}
	}
	
}
