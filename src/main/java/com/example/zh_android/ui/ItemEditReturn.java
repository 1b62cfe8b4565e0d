/*
 * Plain activity that shows the activity_item_edit_return layout and adds no behaviour of its own.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.os.Bundle;

import com.example.zh_android.R;

public class ItemEditReturn extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_edit_return);
	}

}
