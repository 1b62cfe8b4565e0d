/*
 * Adapter that wraps each title string in a PictureType and shows it in a spinner_item row. It
 * caches the row's TextView in a holder stored in the view tag. The first eight positions get the
 * "before" background color, and all later ones get the "after" color.
 */
package com.example.zh_android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zh_android.R;

import java.util.ArrayList;
import java.util.List;

class LineTypeAdapter extends BaseAdapter {

	private List<PictureType> pictures = new ArrayList<PictureType>();
	private LayoutInflater inflater;
	public LineTypeAdapter(String []titles, Context context){
		inflater = LayoutInflater.from(context);
		for(int i = 0; i < titles.length; i++){
			PictureType picture = new PictureType(titles[i]);
			pictures.add(picture);
		}
	}
	@Override
	public int getCount() {
		
		return pictures != null ? pictures.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every row reports id 0, so row ids cannot tell rows apart.
		return 0;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderType viewHolder;
		// A fresh row is inflated and its holder is attached as a tag. A recycled row reuses the
		// tagged holder, so findViewById runs only once per row view.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.spinner_item, null);
			viewHolder = new ViewHolderType();
			viewHolder.title = (TextView)convertView.findViewById(R.id.txt_spinner_item);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolderType)convertView.getTag();
		}
		viewHolder.title.setText(pictures.get(position).getTitle());
		// The split point is fixed at 8. Position 7 gets screenspinnerbefor, and position 8 and
		// beyond get screenspinnerafter.
		if(position<8)
		{
			viewHolder.title.setBackgroundColor(convertView.getResources().getColor(R.color.screenspinnerbefor));	
		}
		else
		{
			viewHolder.title.setBackgroundColor(convertView.getResources().getColor(R.color.screenspinnerafter));	
		}
		return convertView;
	}

}
