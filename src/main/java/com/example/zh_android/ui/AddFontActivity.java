/*
 * Lists downloadable fonts read from a locally cached config XML and hands the downloads to
 * lvButtonAdapter backed by the system DownloadManager. onCreate makes sure the config directory
 * exists and parses the file named after the last path segment of urlDownload. It then turns each
 * entry into a row map and gives the adapter the DownloadManager. A download-complete receiver
 * registered there forwards each download ID to the adapter. The return button and the back key
 * both go through ExitAddFontActivity, which asks for confirmation while downloads are running. If
 * the user confirms, it cancels them all.
 */
package com.example.zh_android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.zh_android.R;
import com.example.zh_android.shere.FontDownUrl;
import com.example.zh_android.shere.FontXmlFileReadOrWite;
import com.example.zh_android.shere.ShereDefine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams") 
public class AddFontActivity extends Activity
{
	
	private ImageButton imbtnReturn; 
	private ListView listFont;
	private lvButtonAdapter listItemAdapter;  
	private List<FontDownUrl> fontUrlList ;
	/**
	 * Only the file-name part is used here, to find the local copy.
	 */
	String urlDownload = "http://www.ledvendor.example/ZH_WIFI_Config.xml";
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_font);
		mContext = this;
		imbtnReturn	= (ImageButton)findViewById(R.id.imbtn_return);
		listFont = (ListView)findViewById(R.id.list_font);
		
		String dirName = ShereDefine.strConfigPath;
		File f = new File(dirName);
	
		// Creates the directory and any missing parents on first run.
		if (!f.exists()) {
            f.mkdirs();
        } 
		
		// The text after the last slash is appended straight to dirName, so strConfigPath must end
		// with a path separator for the file to land inside it.
		String newFilename = urlDownload.substring(urlDownload.lastIndexOf("/") + 1);
		fontUrlList = FontXmlFileReadOrWite.getFontUrlsFromXml(dirName + newFilename);
		
		imbtnReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ExitAddFontActivity();
			}
		});
		
		ArrayList<HashMap<String, Object>> fontItems = new ArrayList<HashMap<String, Object>>();  
		for(FontDownUrl fontUrl : fontUrlList)
		{
			// The two URLs ride along in each row map without a matching entry in the key array
			// below.
			HashMap<String, Object> map = new HashMap<String, Object>();  
	        map.put("ItemWinName", fontUrl.getName()); 
	        map.put("ItemButton", R.drawable.selector_btn1); 	        	
	        map.put("ItemUrl1", fontUrl.getUrl1()); 
	        map.put("ItemUrl2", fontUrl.getUrl2()); 
	        fontItems.add(map);  
		}	
		
	    // Keys and view IDs pair by position: ItemWinName to txt_font, ItemProgress to
	    // progressBar, ItemProValue to txt_progress, ItemButton to btn_down.
	    listItemAdapter =  new lvButtonAdapter(this,fontItems,//数据源   
	            R.layout.add_font_item,//ListItem的XML实现  
	            //动态数组中对应的键          
	            new String[] {"ItemWinName", "ItemProgress", "ItemProValue", "ItemButton"},   
	            //ListItem中对应的控件ID
	            new int[] {R.id.txt_font, R.id.progressBar, R.id.txt_progress, R.id.btn_down}
	        );  
	    listItemAdapter.setDownloadManager((DownloadManager) getSystemService(DOWNLOAD_SERVICE));
	    listFont.setAdapter(listItemAdapter);
	    // Completion broadcasts arrive for any download on the device, so the adapter is left to
	    // match the ID against its own requests.
	    registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	protected void onDestroy()
	{
		// Pairs the registration in onCreate; without it the receiver would outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Falls back to 0 when the broadcast carries no ID.
			long intentId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			Log.v("intent", intentId+"");
			listItemAdapter.queryDownloadStatus(intentId);
		}
    };
		
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			ExitAddFontActivity();
			// Consuming the back key stops the default finish, so the confirmation dialog can be
			// shown first.
			ret = true;
		}
		else
			ret = super.onKeyDown(keyCode, event);
		
		return ret;
	}
	
	private void ExitAddFontActivity()
	{
		// With no adapter nothing happens and the screen stays open.
		if(listItemAdapter != null)
		{
			int currectCount = listItemAdapter.getCurrectDownCount();
			if(currectCount > 0)
			{
				// The message joins you_have, the count and font_is_downing; for example, 2
				// running downloads put "2" between the two strings.
				new AlertDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string._return))
				.setMessage(mContext.getString(R.string.you_have)+String.valueOf(currectCount)+mContext.getString(R.string.font_is_downing))
				.setPositiveButton(mContext.getString(R.string._yes), 
						new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{				
								// Downloads are cancelled before the activity finishes; choosing
								// no only dismisses the dialog and leaves everything running.
								if(listItemAdapter != null)
								listItemAdapter.CancelAllDownLoad();
								finish();
							}
						})
				.setNegativeButton(mContext.getString(R.string._no), null)
				.show();	
			}
			else
				finish();
		}
	}
		
	

}
