/*
 * Shows the item-edit screen as a TabActivity whose content comes entirely from the
 * activity_item_edit_main layout.
 */
package com.example.zh_android.ui;

import android.app.TabActivity;
import android.os.Bundle;

import com.example.zh_android.R;

public class ItemEditMainActivity extends TabActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_edit_main);
		getResources();
		getTabHost();
	}

}
