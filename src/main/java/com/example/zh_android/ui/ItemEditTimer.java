/*
 * A compound view that edits the date and time display settings of the panel held by the
 * LedProject singleton. It inflates its layout into itself and sets three dial-style buttons and
 * four spinners from the panel's current fields. Each change writes the matching panel field and
 * then calls MainActivity.getInstance().drawDisplay() to redraw. The spinner labels are built from
 * the clock once, during construction, so the samples show the date and time of that moment.
 * Spinner positions are stored directly as style numbers, so the order of each label list defines
 * the codes.
 */
package com.example.zh_android.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.example.zh_android.R;
import com.dalraro.control.LedProject;

import java.util.Calendar;

public class ItemEditTimer extends LinearLayout {

	private Spinner spinnerLineModel;
	private Spinner spinnerDateModel;
	private Spinner spinnerWeekModel;
	private Spinner spinnerTimeModel;
	private ArrayAdapter<String> adapterLineModel;
	private ArrayAdapter<String> adapterDateModel;
	private ArrayAdapter<String> adapterWeekModel;
	private ArrayAdapter<String> adapterTimeModel;
	private Button btn_dial_style1;
	private Button btn_dial_style2;
	private Button btn_dial_style3;
	/**
	 * Preview image that shows the picture of the dial style currently selected.
	 */
	private ImageView img_dial_style;

	/**
	 * Only the XML-inflation constructor exists. Inflating with attachToRoot true places the
	 * layout's children inside this LinearLayout, so the lookups below find them through view.
	 */
	@SuppressWarnings("deprecation")
	public ItemEditTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.activity_item_edit_time, this, true);
		spinnerLineModel = (Spinner)view.findViewById(R.id.spinner_line_model);
		spinnerDateModel = (Spinner)view.findViewById(R.id.spinner_date_model);
		spinnerWeekModel = (Spinner)view.findViewById(R.id.spinner_week_model);
		spinnerTimeModel = (Spinner)view.findViewById(R.id.spinner_time_model);
		btn_dial_style1 = (Button)view.findViewById(R.id.btn_dial_style1);
		btn_dial_style2 = (Button)view.findViewById(R.id.btn_dial_style2);
		btn_dial_style3 = (Button)view.findViewById(R.id.btn_dial_style3);
		img_dial_style = (ImageView)view.findViewById(R.id.img_dial_style);
		// Dial style 0 selects the first button and 1 the second. Any other value falls back to
		// the third button and its picture.
		if(LedProject.getInstance().getPanel().dateDialStyle==0){
			btn_dial_style1.setSelected(true);
			img_dial_style.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.dial_style_01));
		}else if(LedProject.getInstance().getPanel().dateDialStyle==1){
			btn_dial_style2.setSelected(true);
			img_dial_style.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.dial_style_02));
		}else{
			btn_dial_style3.setSelected(true);
			img_dial_style.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.dial_style_03));
		}
		// Each dial button stores its style number and deselects the other two, so exactly one
		// stays selected. It then swaps the preview picture and asks MainActivity to redraw the
		// display.
		btn_dial_style1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LedProject.getInstance().getPanel().dateDialStyle = 0;
				btn_dial_style1.setSelected(true);
				btn_dial_style2.setSelected(false);
				btn_dial_style3.setSelected(false);
				img_dial_style.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.dial_style_01));
				MainActivity.getInstance().drawDisplay();
			}
		});
		btn_dial_style2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LedProject.getInstance().getPanel().dateDialStyle = 1;
				btn_dial_style1.setSelected(false);
				btn_dial_style2.setSelected(true);
				btn_dial_style3.setSelected(false);
				img_dial_style.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.dial_style_02));
				MainActivity.getInstance().drawDisplay();
			}
		});
		btn_dial_style3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LedProject.getInstance().getPanel().dateDialStyle = 2;
				btn_dial_style1.setSelected(false);
				btn_dial_style2.setSelected(false);
				btn_dial_style3.setSelected(true);
				img_dial_style.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.dial_style_03));
				MainActivity.getInstance().drawDisplay();
			}
		});
		// All four spinners share the spinner_item2 row layout, and its txt_spinner_item text view
		// shows each label.
		adapterLineModel = new ArrayAdapter<String>(context, R.layout.spinner_item2,R.id.txt_spinner_item,getLineStyleString());
		spinnerLineModel.setAdapter(adapterLineModel);
		adapterDateModel = new ArrayAdapter<String>(context, R.layout.spinner_item2,R.id.txt_spinner_item,getDateStyleString());
		spinnerDateModel.setAdapter(adapterDateModel);
		adapterWeekModel = new ArrayAdapter<String>(context, R.layout.spinner_item2,R.id.txt_spinner_item,getWeekStyleString());
		spinnerWeekModel.setAdapter(adapterWeekModel);
		adapterTimeModel = new ArrayAdapter<String>(context, R.layout.spinner_item2,R.id.txt_spinner_item,getTimeStyleString());
		spinnerTimeModel.setAdapter(adapterTimeModel);
		
		// The stored panel indices pick the first entries shown, so they must lie within each
		// list: 0–1 for lines, 0–13 for dates, 0–5 for weekdays and 0–4 for times.
		spinnerLineModel.setSelection(LedProject.getInstance().getPanel().dateLineStyle);
		spinnerDateModel.setSelection(LedProject.getInstance().getPanel().dateDateStyle);
		spinnerWeekModel.setSelection(LedProject.getInstance().getPanel().dateWeekStyle);
		spinnerTimeModel.setSelection(LedProject.getInstance().getPanel().dateTimeStyle);

		// The chosen position is stored unchanged as the style code before the redraw, so
		// dateLineStyle 0 means single line and 1 multi line.
		spinnerLineModel.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				LedProject.getInstance().getPanel().dateLineStyle = position;
		    	MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spinnerDateModel.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				LedProject.getInstance().getPanel().dateDateStyle = position;
		    	MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spinnerWeekModel.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				LedProject.getInstance().getPanel().dateWeekStyle = position;
		    	MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spinnerTimeModel.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				LedProject.getInstance().getPanel().dateTimeStyle = position;
		    	MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}

	/**
	 * Builds the 14 date-format choices from the clock at call time, so the labels show the
	 * current date. Index 0 is the localized "none" entry. The other entries differ in field
	 * order, separators and year width.
	 */
	public String[] getDateStyleString() {
		String[] list = new String[14];
		// Index 0 is blank so the 1-based month number indexes its abbreviation directly, e.g.
		// month 1 gives "Jan".
		String[] montharr = {"","Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar months run from 0, so one is added to get 1–12.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		list[0] = getResources().getString(R.string.none);//无
		list[1] = String.format("%04d", year) + "年" + String.format("%02d", month) + "月"+String.format("%02d", day) + "日";//年月日
		list[2] = String.format("%04d", year) + "/"	+ String.format("%02d", month) + "/"+String.format("%02d", day);//年/月/日
		// Taking substring(2) of the four-digit padded year keeps only its last two digits.
		list[3] = String.format("%04d", year).substring(2) + "/"	+ String.format("%02d", month) + "/"+String.format("%02d", day);//yy/月/日
		list[4] = String.format("%02d", month) + "/"	+ String.format("%02d", day) + "/"+String.format("%04d", year);//月/日/年
		list[5] = String.format("%04d", year) + "-"	+ String.format("%02d", month) + "-"+String.format("%02d", day);//年-月-日
		list[6] = String.format("%02d", month) + "-"	+ String.format("%02d", day) + "-"+String.format("%04d", year);//月-日-年
		list[7] = String.format("%04d", year).substring(2) + "-"	+ String.format("%02d", month) + "-"+String.format("%02d", day);//yy-月-日
		list[8] = String.format("%04d", year)+ String.format("%02d", month) + String.format("%02d", day);//年月日
		list[9] = String.format("%04d", year).substring(2) + String.format("%02d", month) + String.format("%02d", day);//yy月日
		list[10] = String.format("%02d", month) + String.format("%02d", day) + String.format("%04d", year);//月日年
		list[11] = montharr[month]+ " " + String.format("%02d", day)+ " "+ String.format("%04d", year);//月 日 年
		list[12] = montharr[month]+ " " + String.format("%02d", day)+ " "+ String.format("%04d", year).substring(2);//月 日 yy
		list[13] = String.format("%02d", day)+ " " +montharr[month]+ " "+ String.format("%04d", year);//日 月 年
		return list;
	}
	
	/**
	 * Six weekday choices: "none" followed by Monday written in five styles. Unlike the date and
	 * time lists, these are fixed sample labels that do not depend on the clock.
	 */
	public String[] getWeekStyleString() {
		String[] list = {
				getResources().getString(R.string.none),
				"星期一",
				"周一",
				"週一",
				"Monday",
				"Mon"
		};
		return list;
	}
	
	/**
	 * Two layout choices whose positions become dateLineStyle: 0 for single line and 1 for multi
	 * line.
	 */
	public String[] getLineStyleString() {
		String[] list = {
				getResources().getString(R.string.single_line_display),
				getResources().getString(R.string.multi_line_display)
		};
		return list;
	}
	
	/**
	 * Builds five time-format choices from the clock at call time. HOUR_OF_DAY is the 24-hour
	 * field, so an afternoon hour shows as 13 or later.
	 */
	public String[] getTimeStyleString() {
		String[] list = new String[5];
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		list[0] = getResources().getString(R.string.none);
		list[1] = String.format("%02d", hour) + ":" + String.format("%02d", minute);
		list[2] = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
		// Entries 3 and 4 differ only in the hour character, simplified form versus traditional
		// form.
		list[3] = String.format("%02d", hour) + "时"+String.format("%02d", minute) + "分"+String.format("%02d", second) + "秒";
		list[4] = String.format("%02d", hour) + "時"+String.format("%02d", minute) + "分"+String.format("%02d", second) + "秒";
		return list;
	}

}
