/*
 * Caches the image and title views of one list row.
 */
package com.example.zh_android.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView image;
	public TextView title;
}
