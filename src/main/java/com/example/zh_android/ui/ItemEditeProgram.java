/*
 * A compound view that lists the programs (items) of the shared LedProject panel and lets the user
 * pick, add, delete or reorder them. The static isDeleteModel holds the mode, and the click
 * handlers branch on it: 0 picks an item and switches screens, 1 asks before removing it, and 2
 * lets rows be dragged. Each show method sets the mode, swaps the move and edit button bars, sets
 * the drag state of the list, rebuilds a Thing list from itemList and hands it to the one
 * MyAdapter. Item names are renumbered 1..n after an add, a delete and a confirmed move.
 */
package com.example.zh_android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.shere.FontDownUrl;
import com.dalraro.control.LedItem;
import com.dalraro.control.LedProject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemEditeProgram extends LinearLayout {
	private Button addItem;
	private Button removeItem;
	private Button moveOk;
	private ListView listItem;
	private LinearLayout linerMove;
	private LinearLayout linerEdit;
	private lvItemAdapter listItemAdapter;
    private List<FontDownUrl> fontUrlList;
	private Context mContext;
	/**
	 * Set in the constructor, so it points at the most recently built instance.
	 */
	static public ItemEditeProgram program;
	String urlDownload = "http://www.ledvendor.example/WIFI_Config.xml";
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private ImageButton imbtnReturn;
	private MyAdapter myAdapter;
	private List<Thing> lists;
	/**
	 * Row index to highlight in the normal list; -1 highlights none. It is set by a tap in normal
	 * mode and by adding an item.
	 */
	private int currentItemIndex=-1;
	/**
	 * Kept in a field because the dialog's Yes callback runs later, after onItemClick has
	 * returned, and must still know which row was tapped.
	 */
	private int nowdeleteItemPosition=0;
	public ItemEditeProgram(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = LayoutInflater.from(context).inflate(R.layout.activity_item_edite_item, this, true);
		program=this;
		mContext=view.getContext();
		removeItem = (Button) view.findViewById(R.id.btn_edit_delete_all_item);
		addItem = (Button) view.findViewById(R.id.btn_edit_add_new_item);
		moveOk = (Button) view.findViewById(R.id.btn_move_ok);
		listItem = (ListView) view.findViewById(R.id.item_list);
		linerMove=(LinearLayout)view.findViewById(R.id.liner_move);
		linerEdit=(LinearLayout)view.findViewById(R.id.liner_edit);
		listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(isDeleteModel==1)//删除
				{
					nowdeleteItemPosition=position;
				    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				    builder.setMessage(getResources().getString(R.string.are_you_sure_you_want_to_delte_item)+LedProject.getInstance().getPanel().itemList.get(position).getItemName())
				           .setCancelable(false)
				           .setPositiveButton(getResources().getString(R.string._yes), new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				            	   // A delete is refused while fewer than two items exist, so the
				            	   // panel always keeps at least one program.
				            	   if(LedProject.getInstance().getPanel().itemList.size()<2)
				            	   {
				            		   Toast.makeText(MainActivity.getInstance(), "至少保留一个节目！", Toast.LENGTH_SHORT).show();
				            	   }
				            	   else
				            	   {
				            		   MainActivity.slideLayout.setmFirstLayout(false);
				            		   LedProject.getInstance().getPanel().itemList.remove(nowdeleteItemPosition);
				            		   // After the removal the last remaining item becomes the
				            		   // panel's current item. Example: with [A,B,C], deleting
				            		   // index 0 leaves [B,C] and C becomes current.
				            		   LedProject.getInstance().getPanel().setItem(LedProject.getInstance().getPanel().itemList.get((LedProject.getInstance().getPanel().itemList.size())-1));
				            		   // Renumbers the names so they stay 1..n. Example: names 2,3
				            		   // left after deleting item 1 become 1,2.
				            		   for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
				            		   {
				            			   LedProject.getInstance().getPanel().itemList.get(i).setItemName(i+1);
				            		   }
				            		   // Rebuilds the delete list, so the view stays in delete
				            		   // mode for further deletions.
				            		   showDeleteItem();
				            	   }
				               }
				           })
				           .setNegativeButton(getResources().getString(R.string._no), new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				                    dialog.cancel();
				               }
				           });
				    AlertDialog alert = builder.create();

				    alert.show();
				}
				else if(isDeleteModel==0)
				{
					// In normal mode a tap makes the item current and records its index for the
					// highlight before the screen is switched.
					LedProject.getInstance().getPanel().setItem(LedProject.getInstance().getPanel().itemList.get(position));

					currentItemIndex=position;
					/*自动进入编辑节目界面*/
					MainActivity.slideLayout.snapToScreen(0, 1);
				}
			}
		});
		listItem.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
				// A long press enters move mode only from normal mode. Returning false leaves the
				// long press unconsumed.
				if(isDeleteModel==0)
					showMoveItem();
				return false;
			}
		});

		// Toggles between normal and delete mode. Move mode (2) matches neither branch, so this
		// button changes no mode there, and the display is redrawn either way.
		removeItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.slideLayout.setmFirstLayout(false);
				if(isDeleteModel==1)
				{
					showItem();
				}
				else if(isDeleteModel==0)
				{
					showDeleteItem();
				}
				MainActivity.getInstance().drawDisplay();
			}
		});

        addItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            	// A new item is appended and numbered size+1, everything is renumbered, and it
            	// becomes current. Example: with 3 items the new one is named 4, sits at index 3
            	// and is opened for editing.
            	LedItem item = new LedItem();
    			item.setItemName(LedProject.getInstance().getPanel().itemList.size()+1);
    			LedProject.getInstance().getPanel().AddItem(item);
    			for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
    			{
    				LedProject.getInstance().getPanel().itemList.get(i).setItemName(i+1);
    			}
    			currentItemIndex=LedProject.getInstance().getPanel().itemList.size()-1;
    			LedProject.getInstance().getPanel().setItem(LedProject.getInstance().getPanel().itemList.get(currentItemIndex));
    			MainActivity.slideLayout.snapToScreen(0, 1);
            }
        });
        
        moveOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Drags only reorder itemList, so the names are renumbered here before returning
            	// to normal mode.
            	for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
    			{
    				LedProject.getInstance().getPanel().itemList.get(i).setItemName(i+1);
    			}
            	showItem();
            	
            }
        });
        // The adapter must be set before showItem, because showItem reads it back from the list
        // and casts it to MyAdapter.
        linerMove.setVisibility(View.GONE);
        lists = getLists();
        listItem.setAdapter(new MyAdapter(mContext, lists));
		showItem();
	}


    /**
     * Being static, the mode is shared by every instance and can be read without a reference to
     * the view.
     */
    static public int isDeleteModel=0;//判断是否是删除模式  1是  0是否  2是移动

	/**
	 * Enters normal mode. It turns off dragging and shows rows with no icon, highlighted by
	 * currentItemIndex.
	 */
	public void showItem()
	{

		isDeleteModel=0;
		linerMove.setVisibility(View.GONE);
		linerEdit.setVisibility(View.VISIBLE);
		((DragListView) listItem).setMoveState(0);
		lists = getLists();
		MyAdapter ma = (MyAdapter) listItem.getAdapter();
		ma.setList(lists);
		ma.notifyDataSetChanged();
	}
	/**
	 * Enters delete mode, showing each row with the delete icon. It is called again after each
	 * deletion to refresh the list.
	 */
	private void showDeleteItem()
	{
		linerMove.setVisibility(View.GONE);
		linerEdit.setVisibility(View.VISIBLE);
		isDeleteModel=1;
	    ((DragListView) listItem).setMoveState(0);
		lists = StartDeleteItem();
		MyAdapter ma = (MyAdapter) listItem.getAdapter();
		ma.setList(lists);
		ma.notifyDataSetChanged();

	}
	/**
	 * Enters move mode. It shows the confirm bar in place of the edit bar and turns on dragging.
	 */
	private void showMoveItem()
	{
		linerMove.setVisibility(View.VISIBLE);
		linerEdit.setVisibility(View.GONE);
		((DragListView) listItem).setMoveState(1);
		isDeleteModel=2;

		lists = StartMoveItem();
		MyAdapter ma = (MyAdapter) listItem.getAdapter();
		ma.setList(lists);
		ma.notifyDataSetChanged();
	}
	/**
	 * Builds one Thing per item in panel order. Each title is the item-name string followed by the
	 * item's number, and the introduction is at most the first 6 characters of its text (for
	 * example, "HelloWorld" becomes "HelloW").
	 */
	private List<Thing> getLists() {
		List<Thing> lists=new ArrayList<Thing>();

		for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
		{
			Thing thing=new Thing();
			LedItem item=LedProject.getInstance().getPanel().itemList.get(i);

			thing.setPicture(R.drawable.ic_pro);
			// -1 overrides the icon set above, and getView treats -1 as "hide the icon".
			thing.setPicture(-1);//不显示图标
			thing.setTitle(getResources().getString(R.string.led_name_item)+String.valueOf(item.getItemName()));
			String tempStr=item.getText();
			if(tempStr.length()>6)
				tempStr=tempStr.substring(0, 6);
			/*显示节目文字*/
			thing.setIntroduce(tempStr);
			if(currentItemIndex==i)
			{
				thing.setIsCurrent(true);
			}
			else
			{
				thing.setIsCurrent(false);
			}
			lists.add(thing);
		}


		return lists;
	}
	/**
	 * Builds the same rows as getLists but with the delete icon. The current row is found by
	 * comparing ids with the panel's current item, not by currentItemIndex.
	 */
	private List<Thing> StartDeleteItem() {
		List<Thing> lists=new ArrayList<Thing>();
		for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
		{
			Thing thing=new Thing();
			LedItem item=LedProject.getInstance().getPanel().itemList.get(i);
			thing.setPicture(R.drawable.pro_delete);
			thing.setTitle(getResources().getString(R.string.led_name_item)+String.valueOf(item.getItemName()));
			String tempStr=item.getText();
			if(tempStr.length()>6)
				tempStr=tempStr.substring(0, 6);
			/*显示节目文字*/
			thing.setIntroduce(tempStr);
			if(item.getId() == LedProject.getInstance().getPanel().getItem().getId())
			{
				thing.setIsCurrent(true);
			}
			else
			{
				thing.setIsCurrent(false);
			}
			lists.add(thing);
		}

		return lists;
	}
	/**
	 * Builds the same rows as StartDeleteItem but with the move icon.
	 */
	private List<Thing> StartMoveItem() {
		List<Thing> lists=new ArrayList<Thing>();
		for(int i=0;i<LedProject.getInstance().getPanel().itemList.size();i++)
		{
			Thing thing=new Thing();
			LedItem item=LedProject.getInstance().getPanel().itemList.get(i);
			thing.setPicture(R.drawable.button_move);
			thing.setTitle(getResources().getString(R.string.led_name_item)+String.valueOf(item.getItemName()));
			String tempStr=item.getText();
			if(tempStr.length()>6)
				tempStr=tempStr.substring(0, 6);
			/*显示节目文字*/
			thing.setIntroduce(tempStr);
			if(item.getId() == LedProject.getInstance().getPanel().getItem().getId())
			{
				thing.setIsCurrent(true);
			}
			else
			{
				thing.setIsCurrent(false);
			}
			lists.add(thing);
		}

		return lists;
	}
	/**
	 * Binds a list of Thing rows to the add_item layout. setList only swaps the reference, so
	 * callers follow it with notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;

		private List<Thing> lists = null;

		private LayoutInflater layoutInflater;

		MyAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(this.context);
		}

		MyAdapter(Context context, List<Thing> lists) {
			this.context = context;
			this.lists = lists;

			layoutInflater = LayoutInflater.from(this.context);
		}

		public void setList(List<Thing> lists) {
			this.lists = lists;
		}

		/**
		 * These hold the views of whichever row was bound last, and they are overwritten on every
		 * getView call.
		 */
		LinearLayout ll1;
		ImageView img;
		TextView tv1;
		TextView tv2;
		public int getCount() {
			return lists.size();
		}

		public Object getItem(int position) {
			return lists.get(position);
		}

		/**
		 * The row id is just the position, so ids change when rows move.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given. A picture of -1 hides the icon, and any other
		 * value is decoded as a drawable resource into a bitmap.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View view  = null;
			if(lists != null){
					if(convertView == null){  
						convertView = layoutInflater.inflate(R.layout.add_item, null);  
					}
				
					ll1 = (LinearLayout) convertView.findViewById(R.id.item_line_layout);
					img = (ImageView) convertView.findViewById(R.id.img_drag_delete_icon);
					tv1 = (TextView) convertView.findViewById(R.id.txt_item_name);
					tv2 = (TextView) convertView.findViewById(R.id.txt_item_description);
					if(lists.get(position).getPicture()==-1)
					{
						img.setVisibility(View.GONE);
					}
					else
					{
						img.setVisibility(View.VISIBLE);
						img.setImageBitmap(BitmapFactory.decodeResource(getResources(), lists.get(position).getPicture()));
					}
					
					tv1.setText(lists.get(position).getTitle());
					tv2.setText(lists.get(position).getIntroduce());
					if(lists.get(position).getIsCurrent())
					{
					}
					view = convertView;					
				}
			return view;
			

		}
		/**
		 * Moves the item at start to index down by removing it and then inserting it, then redraws
		 * the move list. Example: with [A,B,C], update(0,2) removes A to give [B,C] and then
		 * inserts it to give [B,C,A]. Names are not renumbered until the confirm button is
		 * pressed.
		 */
		public void update(int start, int down) {

			LedItem item=LedProject.getInstance().getPanel().itemList.get(start);
			LedProject.getInstance().getPanel().itemList.remove(start);
			LedProject.getInstance().getPanel().itemList.add(down,item);

			showMoveItem();
		}
	}
	/**
	 * One list row: a title, a short introduction text, a drawable resource id or -1 for no icon,
	 * and a flag for the current item.
	 */
	public class Thing {
		private boolean isCurrent=false;
		/**
		 * @return the isCurrent
		 */
		public boolean getIsCurrent() {
			return isCurrent;
		}

		/**
		 * @param pValue the isCurrent to set
		 */
		public void setIsCurrent(boolean pValue) {
			this.isCurrent = pValue;
		}

		private String title;

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @param title the title to set
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @return the Introduce
		 */
		public String getIntroduce() {
			return Introduce;
		}

		/**
		 * @param introduce the Introduce to set
		 */
		public void setIntroduce(String introduce) {
			this.Introduce = introduce;
		}

		/**
		 * @return the picture
		 */
		public int getPicture() {
			return picture;
		}

		/**
		 * @param picture the picture to set
		 */
		public void setPicture(int picture) {
			this.picture = picture;
		}

		private String Introduce;

		private int picture;

		public Thing() {
			super();
		}

		public Thing(String title, String Introduce, int picture) {
			super();
			this.title = title;
			this.Introduce = Introduce;
			this.picture = picture;
		}

	}
}
