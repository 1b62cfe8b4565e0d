/*
 * Settings panel for the text item shown on an LED panel preview: font, colour, size, entry
 * effect, speed, pause time, spacing, background, border, bold and rotation. Each control writes
 * its value into the current item held by the LedProject singleton, then asks MainActivity to
 * redraw or calls reatchFragment on the activity. Other code pushes stored values back into the
 * controls through the public setters and setFontSize. Background changes refresh a preview bitmap
 * on a background AsyncTask; upImageCount and upImageTask are shared between the UI thread and
 * that task.
 */
package com.example.zh_android.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.shere.ShereDefine;
import com.dalraro.control.LedProject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Before onCreateView runs, setImageView, setLayoutImage, setScreenHeight and setMainActivity must
 * be called: the preview task and the spinner touch listeners use those fields without null
 * checks.
 */
public class FragmentSet extends Fragment{

	private NewSpinner newSpinnerFont;
	private NewSpinner newSpinnerColor;
	private NewSpinner newSpinnerSpeed;
	private NewSpinner newSpinnerStopTime;
	private NewSpinner newSpinnerBackground;
	private NewSpinner newSpinnerBorder;
	private NewSpinner newSpinnerInType;
	private NewSpinner newSpinnerCharacterSpace;
	private NewSpinner newSpinnerRowSpace;
	
	/**
	 * Drawable ids for the font colour spinner; position i maps to the colour set in the colour
	 * listener's case i, so the order must match that switch.
	 */
	public int[] colorImageId;
	/**
	 * Entry 0 holds 0 rather than a drawable id, so background entries are offset by one from
	 * colorImageId.
	 */
	public int[] backgroundImageId;
	/**
	 * Size picker built in onCreateView from items; picking an entry writes the size to the item,
	 * label and seek bar, then redraws.
	 */
	AlertDialog alert;
	private BanSeekBar seekBar;
	public TextView txtFontSize;
	private ImageButton imbtnBoard;
	private ImageButton imbtnFontB;
	private ImageButton imbtnFontT;
	/**
	 * Set in onCreateView, so getInstance returns null until a view has been created and then the
	 * latest instance.
	 */
	private static FragmentSet thisInstance;
	/**
	 * Border mode last passed to setBorderState; the border button cycles from this value, not
	 * from the model.
	 */
	private int nowEdgeModel;
	private Context mContext;
	private ArrayList<String> strFontList;
	private ImageView imageView;
	private String[] strSpeed;
	private String[] strStopTime;
	private String[] strInType;
	private String[] strSpace;
	/**
	 * Filled in onCreateView with "8" to "200", so a size s sits at index s - 8; for example index
	 * 4 holds "12".
	 */
	private String[] items = new String[193];
	private MainActivity mainActivity;
	private int screenWidth;
	private int screenHeight;
	private LinearLayout.LayoutParams layoutImage;
	
	private LinearLayout linearFontColor;
	private View viewFontColor;
	
	//修改预览图
	private int upImageCount = 0;
	/**
	 * Non-null while a preview task runs. Together with upImageCount it makes upDateImageView
	 * start a task only when none is running; a running task picks up new requests through its
	 * loop.
	 */
	private AsyncTask upImageTask = null;
	
	/**
	 * Returns the static instance that onCreateView set; callers get null before the first view is
	 * created.
	 */
	public static FragmentSet getInstance(){
		return thisInstance;
	}
	
	public void setImageView(ImageView imageView){
		this.imageView = imageView;
	}

	/**
	 * Required before any spinner is touched, because every touch listener calls reatchFragment on
	 * this reference.
	 */
	public void setMainActivity(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	public void setScreenWidth(int screenWidth){
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight){
		this.screenHeight = screenHeight;
	}
	
	public void disalert(){
		return;
	}
	
	/**
	 * The preview's layout params; onPostExecute rewrites their height from screenHeight, so
	 * setScreenHeight must also have been called.
	 */
	public void setLayoutImage(LinearLayout.LayoutParams layoutImage) {
		this.layoutImage = layoutImage;
	}
	
	public void setNewSpinnerFont(int i){
		newSpinnerFont.getSpinner().setSelection(i);
	}
	
	public void setNewSpinnerColor(int i){
		newSpinnerColor.getSpinner().setSelection(i);
	}
	
	public void setNewSpinnerRowSpace(int i){
		newSpinnerRowSpace.getSpinner().setSelection(i);
	}
	
	public void setNewSpinnerCharacterSpace(int i){
		newSpinnerCharacterSpace.getSpinner().setSelection(i);
	}
	
	/**
	 * Entry types 3 to 6 disable the stop time spinner and grey its background. This keeps the
	 * same rule as the in-type listener, but uses the white5 and white3 colours.
	 */
	public void setNewSpinnerInType(int i){
		newSpinnerInType.getSpinner().setSelection(i);
		if(i==3 || i==4 || i==5 || i==6){
			newSpinnerStopTime.getSpinner().setEnabled(false);
			newSpinnerStopTime.setBackgroundResource(R.color.white5);
		}else{
			newSpinnerStopTime.getSpinner().setEnabled(true);
			newSpinnerStopTime.setBackgroundResource(R.color.white3);
		}
	}
	
	/**
	 * Indexes above 31 are capped at 31 before selection. Any exception from the selection is
	 * caught and dropped, which leaves the spinner as it was.
	 */
	public void setNewSpinnerSpeed(int i){
		try {
			if (i > 31) {
				i = 31;
			}
			newSpinnerSpeed.getSpinner().setSelection(i);
		} catch (Exception e) {
		}
	}
	
	public void setNewSpinnerStopTime(int i){
		newSpinnerStopTime.getSpinner().setSelection(i);
	}
	
	public void setNewSpinnerBackground(int i){
		newSpinnerBackground.getSpinner().setSelection(i);
	}
	
	public void setNewSpinnerBorder(int i){
		newSpinnerBorder.getSpinner().setSelection(i);
	}
	
	/**
	 * Moves the seek bar to the stored font size. The size is cast to int and turned into text,
	 * then looked up in items.
	 */
	public void setFontSize(){
		String fontSize="";
		fontSize = ""+(int) LedProject.getInstance().getPanel().getItem().getContentSetting().getFontSize();
		
		int j = 0;

		// Items are unique, so at most one index matches. If the size is outside 8 to 200, j stays
		// 0 and the bar shows size 8.
		for(int i=0; i< items.length; i++) {
    		if(fontSize.equals(items[i])) {
    			j = i;
    			
    		}

		}
		// Calling setProgress can fire onProgressChanged, which writes the matching size back to
		// the item and the label.
		seekBar.setProgress(j);
	}
	
	/**
	 * false shows the b1 icon and true shows b2; only the icon changes, not the model.
	 */
	public void setFontBState(boolean b){
		if(!b){
			imbtnFontB.setImageDrawable(getResources().getDrawable(R.drawable.button_font_b1));
		}else{
			imbtnFontB.setImageDrawable(getResources().getDrawable(R.drawable.button_font_b2));
		}
	}
	
	public void setFontTState(boolean b){
		if(!b){
			imbtnFontT.setImageDrawable(getResources().getDrawable(R.drawable.button_font_t1));
		}else{
			imbtnFontT.setImageDrawable(getResources().getDrawable(R.drawable.button_font_t2));
		}
	}
	
	/**
	 * Records the mode for the border button and picks its icon. Modes 0 to 3 each have an icon,
	 * and any other value shows the mode-0 icon.
	 */
	public void setBorderState(int edgeModel){
		nowEdgeModel = edgeModel;
		switch(edgeModel){
		case 0:
			imbtnBoard.setImageDrawable(getResources().getDrawable(R.drawable.button_border_o));
			break;
		case 1:
			imbtnBoard.setImageDrawable(getResources().getDrawable(R.drawable.button_border_r));
			break;
		case 2:
			imbtnBoard.setImageDrawable(getResources().getDrawable(R.drawable.button_border_l));
			break;
		case 3:
			imbtnBoard.setImageDrawable(getResources().getDrawable(R.drawable.button_border_s));
			break;
		default:
			imbtnBoard.setImageDrawable(getResources().getDrawable(R.drawable.button_border_o));
		}
	}

	/**
	 * Rebuilds the colour list from the panel's colour count, then selects the stored colour. A
	 * count of 1 gives red only, 2 gives red, yellow and green, and 3 gives all seven; any other
	 * count keeps the previous array.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(LedProject.getInstance().getPanel().getColorList().size()==1){
			colorImageId = new int[] { 
					R.drawable.color_red, };
		}else if(LedProject.getInstance().getPanel().getColorList().size()==2){
			colorImageId = new int[] { 
					R.drawable.color_red,
					R.drawable.color_yellow,
					R.drawable.color_green, };
		}else if(LedProject.getInstance().getPanel().getColorList().size()==3){
			colorImageId = new int[] { 
					R.drawable.color_red,
					R.drawable.color_yellow,
					R.drawable.color_green,
					R.drawable.color_blue,
					R.drawable.color_purple,
					R.drawable.color_cyan,
					R.drawable.color_white, };
		}
		// The spinner gets the new list before any selection is made, so the index chosen below
		// refers to this list.
		newSpinnerColor.setSpinnerImageList(colorImageId);

		
		// Exact matches only. Magenta is written as Color.rgb(255, 0, 255) so it matches what the
		// colour listener stores. A colour that is not one of the seven leaves the current
		// selection in place.
		if(LedProject.getInstance().getPanel().getItem().getContentSetting().getColor() == Color.RED){
			setNewSpinnerColor(0);
		}else if(LedProject.getInstance().getPanel().getItem().getContentSetting().getColor() == Color.YELLOW){
			setNewSpinnerColor(1);
		}else if(LedProject.getInstance().getPanel().getItem().getContentSetting().getColor() == Color.GREEN){
			setNewSpinnerColor(2);
		}else if(LedProject.getInstance().getPanel().getItem().getContentSetting().getColor() == Color.BLUE){
			setNewSpinnerColor(3);
		}else if(LedProject.getInstance().getPanel().getItem().getContentSetting().getColor() == Color.rgb(255, 0, 255)){
			setNewSpinnerColor(4);
		}else if(LedProject.getInstance().getPanel().getItem().getContentSetting().getColor() == Color.CYAN){
			setNewSpinnerColor(5);
		}else if(LedProject.getInstance().getPanel().getItem().getContentSetting().getColor() == Color.WHITE){
			setNewSpinnerColor(6);
		}
	}

	/**
	 * Builds the view, fills every spinner and then attaches the listeners. Each listener reads
	 * and writes the LedProject item directly, so the model stays the only store of settings.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
        // Published first, so other code reaching getInstance during the rest of setup already
        // sees this fragment.
        thisInstance = this;
        mContext = inflater.getContext();
        
		colorImageId = new int[] { 
				R.drawable.color_red,
				R.drawable.color_yellow,
				R.drawable.color_green,
				R.drawable.color_blue,
				R.drawable.color_purple,
				R.drawable.color_cyan,
				R.drawable.color_white, };
		
		// The leading 0 entry stands for the first background choice and shifts every colour up
		// one position.
		backgroundImageId = new int[] { 
				0,
				R.drawable.color_red,
				R.drawable.color_yellow,
				R.drawable.color_green,
				R.drawable.color_blue,
				R.drawable.color_purple,
				R.drawable.color_cyan,
				R.drawable.color_white, };
		
		strFontList = new ArrayList<String>();

		// Index i - 8 receives the text of i: i = 8 fills items[0] = "8" and i = 200 fills
		// items[192] = "200", filling all 193 slots.
		for(int i=8;i<=200;i++) {
			items[i-8] = "" + i;
		}

    	// The dialog is built once here and kept in alert; its click handler parses the chosen
    	// text back to an int for setSize.
    	AlertDialog.Builder builder =  new AlertDialog.Builder(mContext);
		builder.setTitle("");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
				int sizef = Integer.valueOf(items[item]);
				LedProject.getInstance().getPanel().getItem().setSize(sizef);
				txtFontSize.setText(items[item]);
				seekBar.setProgress(item);
				MainActivity.getInstance().drawDisplay();
			}
		});
		alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		View view = inflater.inflate(R.layout.fragment_set, container, false);
		newSpinnerFont = (NewSpinner) view.findViewById(R.id.spinner_font);
		newSpinnerColor = (NewSpinner) view.findViewById(R.id.spinner_color);
		newSpinnerInType = (NewSpinner) view.findViewById(R.id.spinner_in_type);
		newSpinnerCharacterSpace = (NewSpinner) view.findViewById(R.id.spinner_character_space);
		newSpinnerRowSpace = (NewSpinner) view.findViewById(R.id.spinner_row_space);
		newSpinnerSpeed = (NewSpinner) view.findViewById(R.id.spinner_speed);
		newSpinnerStopTime = (NewSpinner) view.findViewById(R.id.spinner_stop_time);
		newSpinnerBackground = (NewSpinner) view.findViewById(R.id.spinner_background);
		newSpinnerBorder = (NewSpinner) view.findViewById(R.id.spinner_Border);
		seekBar = (BanSeekBar) view.findViewById(R.id.seekBar1);
		txtFontSize = (TextView) view.findViewById(R.id.txt_font_size);
		imbtnBoard = (ImageButton) view.findViewById(R.id.imbtn_border);
		imbtnFontB = (ImageButton) view.findViewById(R.id.imbtn_font_b);
		imbtnFontT = (ImageButton) view.findViewById(R.id.imbtn_font_t);
		linearFontColor = (LinearLayout)view.findViewById(R.id.linear_layout_fontcolor);
		viewFontColor = view.findViewById(R.id.view_fontcolor);
		
		strSpeed = getResources().getStringArray(R.array.speed_list);
		strStopTime = getResources().getStringArray(R.array.stop_time_list);
		strInType = getResources().getStringArray(R.array.in_type_list);
		strSpace = getResources().getStringArray(R.array.space_list);
				
		// The max is 193, one step past the last index 192; the seek bar listeners map progress
		// 193 to items[192].
		seekBar.setMax(items.length);
		
		LedProject.getInstance().getPanel().getItem().getEdgeModel();
		
		newSpinnerSpeed.setSpinnerstrList(strSpeed);
		newSpinnerStopTime.setSpinnerstrList(strStopTime);
		newSpinnerSpeed.noButton();
		newSpinnerStopTime.noButton();
		newSpinnerInType.setSpinnerstrList(strInType);
		newSpinnerCharacterSpace.setSpinnerstrList(strSpace);
		newSpinnerRowSpace.setSpinnerstrList(strSpace);

		
		upDateFontSpinner();
		newSpinnerColor.setSpinnerImageList(colorImageId);
		newSpinnerBackground.setSpinnerImageList(backgroundImageId);
		newSpinnerBackground.noButton();
		
		newSpinnerBorder.noButton();
		newSpinnerBorder.setSpinnerImageList(MainActivity.bprderImageId, true);
		
		// Every spinner starts at position zero before any selection listener is attached below.
		newSpinnerFont.getSpinner().setSelection(0, false);
		newSpinnerColor.getSpinner().setSelection(0, false);
		newSpinnerSpeed.getSpinner().setSelection(0, false);
		newSpinnerStopTime.getSpinner().setSelection(0, false);
		newSpinnerBackground.getSpinner().setSelection(0, false);
		newSpinnerBorder.getSpinner().setSelection(0, false);
		newSpinnerInType.getSpinner().setSelection(0, false);
		
		
		// Converts the chosen font entry to a Typeface and stores it with its name and position,
		// then redraws.
		newSpinnerFont.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				Typeface typeOff = Typeface.DEFAULT;
				String fontName = parent.getSelectedItem().toString();
				// Positions below six are read as the leading entries that upDateFontSpinner takes
				// from the typeface resource array, and position 5 loads a bundled asset. Later
				// positions are loaded font names whose file path comes from ShereDefine.
				if(position < 6){
					switch (position) {
					case 0:
						typeOff = Typeface.DEFAULT;
						break;
					case 1:
						typeOff = Typeface.DEFAULT_BOLD;
						break;
					case 2:
						typeOff = Typeface.MONOSPACE;
						break;
					case 3:
						typeOff = Typeface.SANS_SERIF;
						break;
					case 4:
						typeOff = Typeface.SERIF;
						break;
					case 5:
						typeOff = Typeface.createFromAsset(FragmentSet.this.getActivity().getAssets(), "fonts/fzxbs.TTF");
						break;
					default:
						break;
					}
				}else{
					// The path is looked up by display name, so the spinner text must equal the
					// name ShereDefine holds.
					String fontPath = ShereDefine.getFontPath(fontName);
					typeOff = Typeface.createFromFile(new File(fontPath));
				}
				
				LedProject.getInstance().getPanel().getItem().setContentFont(typeOff, fontName, position);
				MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// Returning false leaves the touch to the spinner so its dropdown still opens; only
		// ACTION_UP triggers reatchFragment. The same pattern repeats for the other spinners
		// below.
		newSpinnerFont.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mainActivity.reatchFragment();
				}
				return false;
			}
		});
		
		// The spinner position is stored as the character spacing itself, so list order is the
		// spacing value. Row spacing below uses the same space_list.
		newSpinnerCharacterSpace.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				LedProject.getInstance().getPanel().getItem().getContentSetting().setCharacterspace(position);
				MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		newSpinnerCharacterSpace.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mainActivity.reatchFragment();
				}
				return false;
			}
		});
		
		newSpinnerRowSpace.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				LedProject.getInstance().getPanel().getItem().getContentSetting().setRowspace(position);
				MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		newSpinnerRowSpace.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mainActivity.reatchFragment();
				}
				return false;
			}
		});
		
		// Position i maps to colour i in colorImageId order. Positions beyond 6 change nothing,
		// but the display is still redrawn.
		newSpinnerColor.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				switch (position) {
				case 0:
					LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.RED);
					break;
				case 1:
					LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.YELLOW);
					break;
				case 2:
					LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.GREEN);
					break;
				case 3:
					LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.BLUE);
					break;
				case 4:
					LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.rgb(255, 0, 255));
					break;
				case 5:
					LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.CYAN);
					break;
				case 6:
					LedProject.getInstance().getPanel().getItem().getContentSetting().setColor(Color.WHITE);
					break;
				default:
					break;
				}
				MainActivity.getInstance().drawDisplay();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// The inner check repeats the outer one, so reatchFragment runs once per ACTION_UP, as in
		// the other spinners.
		newSpinnerColor.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mainActivity.reatchFragment();
					}
				}
				return false;
			}
		});
		
		// Stores the entry type as its spinner position, then applies the stop-time rule shared
		// with setNewSpinnerInType.
		newSpinnerInType.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				LedProject.getInstance().getPanel().getItem().setEntryModel(position);
				// Types 3 to 6 make the pause setting inapplicable, so the stop time spinner is
				// disabled and shaded with white2; other types enable it with white1.
				if(position==3 || position==4 || position==5 || position==6){
					newSpinnerStopTime.getSpinner().setEnabled(false);
					newSpinnerStopTime.setBackgroundResource(R.color.white2);
				}else{
					newSpinnerStopTime.getSpinner().setEnabled(true);
					newSpinnerStopTime.setBackgroundResource(R.color.white1);
				}
				MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		newSpinnerInType.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mainActivity.reatchFragment();
				}
				return false;
			}
		});
		
		// Unlike most listeners this one calls reatchFragment instead of drawDisplay, as does the
		// stop time listener.
		newSpinnerSpeed.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				LedProject.getInstance().getPanel().getItem().getContentSetting().setEntrySpeed(position);
				mainActivity.reatchFragment();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		newSpinnerSpeed.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mainActivity.reatchFragment();
				}
				return false;
			}
		});
		// Stores both the pause value and its list index. The index lets the selection be restored
		// later, while the value is what the item uses.
		newSpinnerStopTime.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				int stay;
				// Maps the position through stop_time_int_list, which must be at least as long as
				// stop_time_list or this index throws.
				stay = getResources().getIntArray(R.array.stop_time_int_list)[position];
				
				LedProject.getInstance().getPanel().getItem().getContentSetting().setStay(stay);
				LedProject.getInstance().getPanel().getItem().getContentSetting().setStayIndex(position);
				mainActivity.reatchFragment();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// While the entry type is 3 to 6 the spinner is disabled, so reatchFragment is skipped for
		// those types.
		newSpinnerStopTime.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				boolean b = true;
				int num = newSpinnerInType.getSpinner().getSelectedItemPosition();
				if(num==3 || num==4 || num==5 || num==6){
					b =  false;
				}
				if(event.getAction() == MotionEvent.ACTION_UP && b){
					mainActivity.reatchFragment();
				}
				return false;
			}
		});
		// Only refreshes the preview; nothing about the chosen background is written to the item
		// here.
		newSpinnerBackground.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				upDateImageView();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		newSpinnerBackground.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mainActivity.reatchFragment();
				}
				return false;
			}
		});
		
		// Position 0 turns the border off. Higher positions turn it on and hand the item the
		// drawable's bitmap with its position.
		newSpinnerBorder.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(position>=1){
					// The cast requires every bprderImageId entry from index 1 on to be a bitmap
					// drawable.
					Bitmap bit = ((BitmapDrawable)getResources().getDrawable(MainActivity.bprderImageId[position])).getBitmap();
					LedProject.getInstance().getPanel().getItem().setEdge(true);
					LedProject.getInstance().getPanel().getItem().setEdgeData(bit,position);
					MainActivity.getInstance().drawDisplay();
				}else{
					LedProject.getInstance().getPanel().getItem().setEdge(false);
					MainActivity.getInstance().drawDisplay();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		newSpinnerBorder.getSpinner().setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mainActivity.reatchFragment();
					MainActivity.getInstance().drawDisplay();
				}
				return false;
			}
		});
		
		// Maps progress p to items[p], and the extra top step (p = max = 193) to items[192] =
		// "200". For example p = 4 sets size 12.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int size = 0;
				// Compares against this fragment's seek bar max, which is items.length.
				if(seekBar.getProgress() == FragmentSet.this.seekBar.getMax()){
					size = Integer.parseInt(items[seekBar.getProgress()-1]);
				}else{
					size = Integer.parseInt(items[seekBar.getProgress()]);
				}
				
				LedProject.getInstance().getPanel().getItem().setSize(size);
				txtFontSize.setText(String.valueOf(size));
				// Sets three pending preview refreshes without starting a task. A running task, or
				// the next upDateImageView call, picks them up, capped at three.
				upImageCount = 3;
				MainActivity.getInstance().drawDisplay();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			// Fires for drag steps and for setProgress calls that change the value; it updates
			// size and label, while redrawing waits for onStopTrackingTouch.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int size = 0;
				if(seekBar.getProgress() == FragmentSet.this.seekBar.getMax()){
					size = Integer.parseInt(items[seekBar.getProgress()-1]);
				}else{
					size = Integer.parseInt(items[seekBar.getProgress()]);
				}
				
				LedProject.getInstance().getPanel().getItem().setSize(size);
				txtFontSize.setText(String.valueOf(size));
			}
		});
		
		// Opens a fresh single-choice list preset to the current size. This dialog is separate
		// from alert built earlier.
		txtFontSize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				int j=0;
				String fontSize = "";
				fontSize = ""+(int) LedProject.getInstance().getPanel().getItem().getContentSetting().getFontSize();
				
				// Same lookup as setFontSize: no match leaves j at 0, so the list preselects "8".
				for(int i=0; i< items.length; i++) {
		    		if(fontSize.equals(items[i])) {
		    			j = i;
		    			
		    		}
		
				}
				// A choice moves the seek bar, label and model together and queues three preview
				// refreshes before redrawing and closing.
				builder.setSingleChoiceItems(
					items, j,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								seekBar.setProgress(which);
								txtFontSize.setText(items[which]);
								LedProject.getInstance().getPanel().getItem().setSize(Integer.parseInt(items[which]));
								upImageCount = 3;
								MainActivity.getInstance().drawDisplay();
								dialog.dismiss();
							}
						}
				).show();
			}
		});
		
		// Cycles the border mode 0, 1, 2, 3 and back to 0; an unknown mode restarts at 0.
		imbtnBoard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				switch(nowEdgeModel){
				case 0:
					LedProject.getInstance().getPanel().getItem().setEdgeModel(1);
					break;
				case 1:
					LedProject.getInstance().getPanel().getItem().setEdgeModel(2);
					break;
				case 2:
					LedProject.getInstance().getPanel().getItem().setEdgeModel(3);
					break;
				case 3:
					LedProject.getInstance().getPanel().getItem().setEdgeModel(0);
					break;
				default:
					LedProject.getInstance().getPanel().getItem().setEdgeModel(0);
				}
				// Reads the mode back from the model so nowEdgeModel and the icon follow what the
				// item actually holds.
				setBorderState(LedProject.getInstance().getPanel().getItem().getEdgeModel());
			}
		});
		
		// Toggles from the model's bold flag rather than the icon, so the two stay in step even
		// after setFontBState.
		imbtnFontB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(LedProject.getInstance().getPanel().getItem().getContentSetting().isBold()){
					LedProject.getInstance().getPanel().getItem().getContentSetting().setBold(false);
					imbtnFontB.setImageDrawable(getResources().getDrawable(R.drawable.button_font_b1));
				}else{
					LedProject.getInstance().getPanel().getItem().getContentSetting().setBold(true);
					imbtnFontB.setImageDrawable(getResources().getDrawable(R.drawable.button_font_b2));
				}
				MainActivity.getInstance().drawDisplay();
			}
		});
		
		// Same toggle pattern for 90-degree rotation: the icon shows t2 while the item is turned.
		imbtnFontT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(LedProject.getInstance().getPanel().getItem().getIsTurn90()){
					imbtnFontT.setImageDrawable(getResources().getDrawable(R.drawable.button_font_t1));
					LedProject.getInstance().getPanel().getItem().setTurn90(false);
				}else{
					imbtnFontT.setImageDrawable(getResources().getDrawable(R.drawable.button_font_t2));
					LedProject.getInstance().getPanel().getItem().setTurn90(true);
				}
				MainActivity.getInstance().drawDisplay();
			}
		});
		
		return view;
	}

	/**
	 * Rebuilds the font list as the typeface resource names followed by ShereDefine's loaded
	 * fonts, after asking ShereDefine to refresh them.
	 */
	public void upDateFontSpinner(){
		ArrayList<String> strListSys;
		ArrayList<String> strListLoad;
		strListSys = new ArrayList<String>();
		strListSys.addAll(Arrays.asList(getResources().getStringArray(R.array.typeface)));
		
		ShereDefine.UpDateFontList();
		strListLoad = ShereDefine.getFontNameList();
		
		// When ShereDefine returns null the spinner is left untouched, including on the first call
		// from onCreateView.
		if(strListLoad != null){
			strListSys.addAll(strListLoad);
			// The list is replaced only when the total count changed, so a swap of names with an
			// equal count is not picked up.
			if(strListSys.size() != newSpinnerFont.getSpinnerSize()){
				newSpinnerFont.setSpinnerstrList(strListSys.toArray(new String[strListSys.size()]));
			}
		}
	}
	
	/**
	 * Queues one refresh. A task is started only when none runs; otherwise the running task's loop
	 * consumes the raised count.
	 */
	public void upDateImageView(){
		upImageCount++;
		if(upImageTask == null){
			startUpTask();
		}
	}
	
	/**
	 * Sets the given bitmap at once, without scaling or resizing the layout.
	 */
	public void upDateImageView(Bitmap bit){
		imageView.setImageBitmap(bit);
	}
	
	/**
	 * true makes the font colour row and its companion view visible, and false removes both from
	 * layout with GONE.
	 */
	public void setFontColorSpinnerHide(boolean b){
		if(b){
			linearFontColor.setVisibility(View.VISIBLE);
			viewFontColor.setVisibility(View.VISIBLE);
		}else{
			linearFontColor.setVisibility(View.GONE);
			viewFontColor.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Scales uniformly so the height becomes at least i, keeping the aspect ratio. For example a
	 * 40x16 bitmap with i = 32 gets f = 2 and becomes 80x32. At or above i, f stays 1 and the
	 * result keeps the original size.
	 */
	private static Bitmap big(Bitmap bitmap,int i) { 
        Matrix matrix = new Matrix(); 
        float f = 1.0f;
		// The cast to float avoids integer division: 32 / 24 would give 1 in int math, but here
		// gives about 1.33.
		if(bitmap.getHeight()<i){
			f = ((float)i)/bitmap.getHeight();
		}
        matrix.postScale(f, f); 

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); 
    }
	
	/**
	 * Renders the preview off the UI thread from the item's last drawing, then shows it and sizes
	 * the preview. Each run handles all refreshes queued while it runs, and a request arriving
	 * after its loop ends starts a new task.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "deprecation" })
	private void startUpTask(){
		// Only logs available memory in megabytes, for example 536870912 bytes logs 512MB; the
		// value does not affect the task.
		ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(
				Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(minfo);
		Log.i("tag", String.valueOf(minfo.availMem / (1024 * 1024)) + "MB");
		upImageTask = new AsyncTask(){
			// Kept across loop passes, so only the result of the final pass reaches onPostExecute.
			Bitmap bitmap = null;
			@Override
			protected Object doInBackground(Object... arg0) {
				// Pending refresh requests are coalesced into at most three redraws
				while(upImageCount>0){
					if(upImageCount>3){
						upImageCount = 3;
					}
					upImageCount--;
					// Any failure, such as a null drawing, sets bitmap to null, which
					// onPostExecute reports with a toast.
					try {
						bitmap =LedProject.getInstance().getPanel().getItem().getLastDrawing();
						// Small drawings are enlarged for visibility: heights under 32 go to 32,
						// from 32 to 63 go to 64, and 64 or more are left as is.
						if(bitmap.getHeight()<32){
							bitmap = big(bitmap, 32);
						}else if(bitmap.getHeight()<64){
							bitmap = big(bitmap, 64);
						}
					} catch (Exception e) {
						bitmap = null;
					}
				}
				return null;
			}
			
			// Runs on the UI thread; it shows the bitmap and picks a preview height from the
			// bitmap height plus a 50 pixel margin.
			@SuppressLint("ShowToast") @Override
			protected void onPostExecute(Object result) { 
				if(bitmap != null){
	    			 imageView.setImageBitmap(bitmap);
	    			 // With screenHeight 1920 (so /8 = 240, /6 = 320, /5 = 384): a 64 px bitmap
	    			 // needs 114 and gets 1920/7 = 274; a 200 px one needs 250 and gets 320; a 300
	    			 // px one needs 350 and gets 384. Anything taller also gets /5.
	    			 if(screenHeight/8>bitmap.getHeight()+50){
	    				 layoutImage.height = screenHeight / 7;
	    			 }else if(screenHeight/6>bitmap.getHeight()+50){
	    				 layoutImage.height = screenHeight / 6;
	    			 }else if(screenHeight/5>bitmap.getHeight()+50){
	    				 layoutImage.height = screenHeight / 5;
	    			 }else{
	    				 layoutImage.height = screenHeight / 5;
	    			 }
				}else{
					// The message comes from R.string.draw_abnormal and appears when the last pass
					// produced no bitmap.
					Toast.makeText(getActivity(), getActivity().getString(R.string.draw_abnormal), Toast.LENGTH_SHORT).show();
				}
				// Cleared last, so the next upDateImageView call starts a fresh task. A request
				// that came after the loop ended starts one now.
				upImageTask = null;
				if(upImageCount>0){
					startUpTask();
				}
    		}
		}.execute();
	}
}
