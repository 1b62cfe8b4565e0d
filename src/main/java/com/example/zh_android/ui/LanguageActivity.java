/*
 * Shows the language names from a string-array resource as a list. Tapping one stores its position
 * as the project's language, saves the project, starts the app's launch activity with
 * FLAG_ACTIVITY_CLEAR_TOP, and finishes this screen; the return button only finishes.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.zh_android.R;
import com.dalraro.control.LedProject;

public class LanguageActivity extends Activity {
	private Context mContext;
	private ImageButton imbtnReturn;
	private ListView languageList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_language);
				
		imbtnReturn=(ImageButton)findViewById(R.id.imbtn_return);	
		languageList=(ListView)findViewById(R.id.list_language);
		
		strLanguageList = getResources().getStringArray(R.array.language_list);
		ArrayAdapter<String> strAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,strLanguageList);
		strAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageList.setAdapter(strAdapter);
		
				
		imbtnReturn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				LanguageActivity.this.finish();
			}
		});
		
		languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is the index into the language_list array, so the order of that
				// array defines the stored language values.
				LedProject.getInstance().setLanguage(position);
				restartApplication();
				LanguageActivity.this.finish();		
			}
		});
		
	}
	
	/**
	 * Saves the project before starting the launch activity, so the new language value is already
	 * written when the app starts again.
	 */
	private void restartApplication() {
	    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());   
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    LedProject.getInstance().saveProject();
	    startActivity(intent);
	}
	
	private String[] strLanguageList;
	
}
