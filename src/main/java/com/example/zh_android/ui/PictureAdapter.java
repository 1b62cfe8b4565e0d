package com.example.zh_android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A spinner adapter with one row per drawable id, in the given order, so a position maps straight
 * back to the caller's array. An id of 0 is the "none" row and shows noText instead of an image.
 * Rows are built in code and their views kept in a ViewHolder.
 */
class PictureAdapter extends BaseAdapter {

	private String noText;
	private int[] ids;
	private Context context;
	private boolean isBoard = false;
	public PictureAdapter(String noText, int[] ids, Context context){
		this.noText = noText;
		this.ids = ids;
		this.context = context;
	}
	/**
	 * Border images are 32x1 strips, so with isBoard true they are stretched across the row and
	 * drawn a few pixels tall instead of at their own size.
	 */
	public void setBoard(boolean isBoard){
		this.isBoard = isBoard;
	}
	@Override
	public int getCount() {
		
		return ids != null ? ids.length : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			float density = context.getResources().getDisplayMetrics().density;
			int padding = (int)(8 * density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setPadding(padding, padding, padding, padding);
			viewHolder = new ViewHolder();
			viewHolder.image = new ImageView(context);
			if(isBoard){
				viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
				layout.addView(viewHolder.image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(6 * density)));
			}else{
				layout.addView(viewHolder.image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			viewHolder.title = new TextView(context);
			layout.addView(viewHolder.title);
			convertView = layout;
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// 0为"无"，只显示文字
		if(ids[position] == 0){
			viewHolder.image.setVisibility(View.GONE);
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.title.setText(noText);
		}else{
			viewHolder.title.setVisibility(View.GONE);
			viewHolder.image.setVisibility(View.VISIBLE);
			viewHolder.image.setImageResource(ids[position]);
		}
		return convertView;
	}

}
