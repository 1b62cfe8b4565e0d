/*
 * A compound view that wraps a Spinner between left and right image buttons, which step the
 * selection by one and stop at either end. The items come from either a string array
 * (ArrayAdapter) or an image id array (PictureAdapter, given the "no" string). Each setter
 * replaces the spinner's adapter. noButton hides both arrows.
 */
package com.example.zh_android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.example.zh_android.R;

public class NewSpinner extends LinearLayout {
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private Spinner spinner;
	private ArrayAdapter<String> strAdapter;
	private PictureAdapter pictureAdapter;
	public Spinner getSpinner(){
		return spinner;
	}
	public NewSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View view = LayoutInflater.from(context).inflate(R.layout.news_pinner, this, true);
		btnLeft = (ImageButton)view.findViewById(R.id.btn_left);
		btnRight = (ImageButton)view.findViewById(R.id.btn_right);
		spinner = (Spinner)view.findViewById(R.id.spinner);
		
		btnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At position 0 the left button does nothing, so the selection never goes below
				// the first item.
				long index = spinner.getSelectedItemPosition();
				if(index!=0){
					spinner.setSelection((int)(index-1), true);
				}
			}
		});
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				long index = spinner.getSelectedItemPosition();
				int count = spinner.getCount();
				// With count 5, index 4 is the last item and the right button does nothing.
				// Otherwise the selection moves to the next index, and the true argument animates
				// the change.
				if(index!=count-1){
					spinner.setSelection((int)(index+1), true);
				}
			}
		});
	}
	/**
	 * Counts only the string adapter. It returns 0 until a string list is set, and it keeps that
	 * count even after an image list replaces the adapter.
	 */
	public int getSpinnerSize(){
		return strAdapter!=null?strAdapter.getCount():0;
	}
	public void setSpinnerstrList(String [] list){
		strAdapter = new ArrayAdapter<String>(getContext(),  R.layout.spinner_item, R.id.txt_spinner_item, list); 
        spinner.setAdapter(strAdapter); 
        strAdapter.notifyDataSetChanged();
	}
	public void setSpinnerImageList(int[] list){
		pictureAdapter = new PictureAdapter(getResources().getString(R.string.no),list,getContext()); 
        spinner.setAdapter(pictureAdapter); 
        pictureAdapter.notifyDataSetChanged();
	}
	/**
	 * Same as the one-argument version, but it also passes the isBoard flag to the PictureAdapter
	 * before the adapter is attached.
	 */
	public void setSpinnerImageList(int[] list,boolean isBoard){
		pictureAdapter = new PictureAdapter(getResources().getString(R.string.no),list,getContext()); 
		pictureAdapter.setBoard(isBoard);
        spinner.setAdapter(pictureAdapter); 
        pictureAdapter.notifyDataSetChanged();
	}
	public void noButton(){
		btnLeft.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
	}

}
