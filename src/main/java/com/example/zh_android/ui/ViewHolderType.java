/*
 * Caches the title view of one list row.
 */
package com.example.zh_android.ui;

import android.widget.TextView;

class ViewHolderType {
	public TextView title;
}
