/*
 * Shows an about screen with the app version, a link text and an image sized from the screen
 * width. The link text comes from the system property led.about.url, with a built-in fallback.
 * Tapping the link opens AboutWebActivity with that text as the "url" extra. The copy button puts
 * a resource prefix plus the link on the clipboard and shows a toast. The return button closes the
 * screen.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.shere.ShereDefine;

public class AboutActivity extends Activity {

	private ImageView imageView;
	private TextView txtUrl;
	private TextView txtVesion;
	private Button btnCopy;
	private ImageButton imbtnReturn; 
	private Context mcontext;
	String urlDownload = "http://www.ledvendor.example/ZH_WIFI_Config.xml", apkDownPath = "";
	/**
	 * Read once, when the activity instance is created.
	 */
	String url = System.getProperty("led.about.url", "http://www.ledvendor.example/downloadWIFI.asp");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android refuses window features once content has been
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
		imageView = (ImageView)findViewById(R.id.imageView1);
		imbtnReturn = (ImageButton)findViewById(R.id.imbtn_return);
		btnCopy = (Button)findViewById(R.id.btn_copy);
		txtUrl = (TextView)findViewById(R.id.txt_url);
		txtVesion = (TextView)findViewById(R.id.txt_vesion);
		
		
		txtUrl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// Kept so the copy listener can pass this activity as the Context.
		mcontext = this;	
		txtUrl.setText(url);
		txtVesion.setText(ShereDefine.strVesion);
	
		WindowManager wm = getWindowManager(); 
		int width = wm.getDefaultDisplay().getWidth(); 
		// The cast requires the image's parent to be a LinearLayout, otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
	    // The height is half the display width; for example, a width of 1080 gives a height of
	    // 540.
	    layoutParams.height = width / 2;//设置高度
	    imageView.setLayoutParams(layoutParams);

	    imbtnReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});	
	    
	    btnCopy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The text copied is the wifi_ad_string resource immediately followed by the
					// link.
					copy(getResources().getString(R.string.wifi_ad_string) + url, mcontext);
					Toast.makeText(AboutActivity.this, getResources().getString(R.string.has_been_copied), Toast.LENGTH_SHORT).show();
					
				}
			});		
	    
	    
	    txtUrl.setOnClickListener(new View.OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(AboutActivity.this,AboutWebActivity.class);
				// AboutWebActivity reads the address back under the key "url".
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
	
	}

	//拷贝功能
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context)
	{
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace of the whole text is trimmed before it is stored.
		cmb.setText(content.trim());
	}
	
	
}
