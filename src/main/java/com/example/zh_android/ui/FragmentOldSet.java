/*
 * Lists the send history held by the LedProject singleton, one row per entry with its content and
 * send date. A tap opens a dialog and a long press opens a context menu, and both let the user
 * edit or delete that entry. Both paths run the same actions. Edit loads the entry back into the
 * project through getContentFromHistory and then calls the listener's loadComplete(0, 0). Delete
 * removes the entry and rebuilds the whole list with reStartView. Row positions index the history
 * directly, which holds because the list is rebuilt from it in the same order after each delete.
 */
package com.example.zh_android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.zh_android.R;
import com.example.zh_android.thread.IsLoadDataListener;
import com.dalraro.control.LedProject;
import com.dalraro.control.define.StringToBmpSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentOldSet extends Fragment {

	private ListView list;
	private Context mContext;
	String[] oldInfoText;
	String[] oldInfoTime;
	/**
	 * Set through setIsloadDataListener, and called by every edit action, so it must be set before
	 * an entry is edited.
	 */
	private IsLoadDataListener isloadDataListener ;

	public void setIsloadDataListener(
			IsLoadDataListener isloadDataListener) {
		this.isloadDataListener = isloadDataListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_oldset, container, false);
		
		mContext = v.getContext();
		list = (ListView) v.findViewById(R.id.listView1);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// Each history entry is cast to StringToBmpSetting, and row i maps to history index i.
		for (int i = 0; i < LedProject.getInstance().getSendHistory().size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemInfo",
			 ((StringToBmpSetting) LedProject.getInstance().getSendHistory().get(i)).getContent());
			map.put("ItemTime",
					((StringToBmpSetting) LedProject.getInstance().getSendHistory().get(i)).getSendDate());
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(getActivity(),
				listItem,// 数据源 
				R.layout.list_oldset_view,// ListItem的XML实现
				new String[] {"ItemInfo", "ItemTime" },													  
				new int[] { R.id.txtInfo,R.id.txtTime }
		);
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int item,
					long arg3) {
				// item is final so the dialog callback can still use the tapped position after
				// onItemClick returns.
				new AlertDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string.operation))
				.setItems(new String[]{mContext.getString(R.string.editor),mContext.getString(R.string.delete)}, new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which)
						{
						case 0:
							LedProject.getInstance().getContentFromHistory(item);
							isloadDataListener.loadComplete(0, 0);
							break;
						case 1:
							LedProject.getInstance().removeHistory(item);
							reStartView();
							break;
							
						}
					}
				})
				.setNegativeButton(null, null).show();
			}
		});
		// Menu item ids 0 and 1 are the cases that onContextItemSelected switches on, for edit and
		// delete.
		list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderTitle(mContext.getString(R.string.operation));
				menu.add(0, 0, 0, mContext.getString(R.string.editor));
				menu.add(0, 1, 0, mContext.getString(R.string.delete));
			}
		});


		return v;
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The long-pressed row's position is used directly as the history index.
		int selectedPosition = menuInfo.position;
		switch (item.getItemId()) {
		case 0:
			LedProject.getInstance().getContentFromHistory(selectedPosition);
			isloadDataListener.loadComplete(0, 0);
			break;
		case 1:
			LedProject.getInstance().removeHistory(selectedPosition);
			reStartView();
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	public void reStartView() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < LedProject.getInstance().getSendHistory().size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemInfo",
			 ((StringToBmpSetting) LedProject.getInstance().getSendHistory().get(i)).getContent());
			map.put("ItemTime",
					((StringToBmpSetting) LedProject.getInstance().getSendHistory().get(i)).getSendDate());
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(getActivity(),
				listItem,// 数据源  
				R.layout.list_oldset_view,// ListItem的XML实现
				new String[] {"ItemTime", "ItemInfo" },													   
				new int[] { R.id.txtTime,R.id.txtInfo }
		);
		// A new adapter replaces the old one, since the row data is rebuilt from the history each
		// time.
		list.setAdapter(listItemAdapter);
	}

}
