/*
 * Builds one font row per list position, each with a name, a download button, a progress bar and a
 * percent label. Every row is kept in viewList instead of being recycled. The button's text acts
 * as its state: clicking download enqueues a DownloadManager request and stores its id in the
 * row's holder, and clicking cancel removes that request. A Handler started in the constructor
 * polls every second to update each downloading row's progress, while queryDownloadStatus(long)
 * finishes or resets the row owning one id. The context must be an Activity, and
 * setDownloadManager must be called before any download starts.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zh_android.R;
import com.example.zh_android.shere.FontXmlFileReadOrWite;
import com.example.zh_android.shere.ShereDefine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class lvButtonAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> mFontList;
	private LayoutInflater mInflater;
	private String[] keyString;
	private int[] valueViewID;
	/**
	 * One row per position, with the index equal to the position; every download lookup walks this
	 * list.
	 */
	public ArrayList<View> viewList;
	private DownloadManager downloadManager;
	private int TIME = 1000;
	private String strFontIndex = ShereDefine.strFontIndexName;
	private Handler handler = null;
	private Context mContext;
	

	/**
	 * to needs at least four view ids, in this order: name, progress bar, percent label and
	 * button.
	 */
	public lvButtonAdapter(Context c, ArrayList<HashMap<String, Object>> fontList,
			int resource, String[] from, int[] to) {
		super();
		mFontList = fontList;
		mContext = c;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		keyString = new String[from.length];
		valueViewID = new int[to.length];
		System.arraycopy(from, 0, keyString, 0, from.length);
		System.arraycopy(to, 0, valueViewID, 0, to.length);
		viewList = new ArrayList<View>();

		handler = new Handler();
		handler.postDelayed(runnable, TIME);
	}
	
	int mPosition = 0;
	String mName = "";
	String mUrl = "";
	
	public void setDownloadManager(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	public int getCount() {
		return mFontList.size();
	}

	public Object getItem(int position) {
		return mFontList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A downId of 0 means the row has no download. fontPath holds only the file name, set when a
	 * download is enqueued.
	 */
	public class buttonViewHolder {
		public TextView fontName;
		public Button btnDown;
		public long downId;
		int currectState;
		public ProgressBar proBar;
		public TextView proValue;
		public int index;
		public String font;
		public String fontPath;
		public buttonViewHolder(){
			downId = 0;
			currectState = 0;
		}
		public long getDownId() {
			return downId;
		}
		public void setDownId(long downId) {
			this.downId = downId;
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		buttonViewHolder holder;
		// Rows are looked up by position in viewList. A position past its end first makes the
		// rows before it, so each row stays at its position's index.
		if(viewList.size() > position){
			convertView = viewList.get(position);
			holder = (buttonViewHolder) convertView.getTag();
		}
		else{
			for(int i = viewList.size(); i < position; i++)
				getView(i, null, parent);
			convertView = mInflater.inflate(
					R.layout.add_font_item, null);
			holder = new buttonViewHolder();
			holder.fontName = (TextView) convertView.findViewById(valueViewID[0]);
			holder.proBar = (ProgressBar) convertView.findViewById(valueViewID[1]);
			holder.proValue = (TextView) convertView.findViewById(valueViewID[2]);
			holder.btnDown = (Button) convertView.findViewById(valueViewID[3]);
			convertView.setTag(holder);
			holder.index = position;
			viewList.add(convertView);
		}
		
		// Each row map needs ItemWinName, an ItemButton drawable id and ItemUrl2.
		HashMap<String, Object> appInfo = mFontList.get(position);
		
		if (appInfo != null) {
			String aname = (String) appInfo.get("ItemWinName");
			int bid = (Integer) appInfo.get("ItemButton");
			String fontUrl = (String) appInfo.get("ItemUrl2");
			
			holder.fontName.setText(aname);
			holder.font = aname;
			
			holder.btnDown.setBackgroundDrawable(holder.btnDown.getResources().getDrawable(bid));
			// A new listener bound to this position is set on every call.
			DownLoadOnClickListener downListener = new DownLoadOnClickListener(aname, fontUrl, position);
			holder.btnDown.setOnClickListener(downListener);
			if(ShereDefine.fontInfoList != null){
				// As a regex, "./" matches any character followed by a slash, so the last piece is
				// the file name: a URL ending in /fonts/a.ttf gives a.ttf. An existing file marks
				// the row complete, and that text matches neither branch of the click listener.
				String[] filename = fontUrl.split("./");
				File file = new File(ShereDefine.strFontPath + filename[filename.length - 1]);
				if(file.exists()){
					holder.btnDown.setText(mContext.getResources().getString(R.string.complete));
					holder.btnDown.setBackgroundResource(R.color.btndownover);
				}
			}
			
		}
		return convertView;
	}

	/**
	 * 通过downId查询正在下载的字库文件的信息
	 */
	public void queryDownloadStatus(long downId) {
		String name = "";
		String path = "";
		// Stays null if no row holds this id.
		buttonViewHolder currholder = null;
		for(View view : viewList){
			buttonViewHolder holder = (buttonViewHolder)view.getTag();
			if(holder.downId == downId){
				name = holder.font;
				path = holder.fontPath;
				currholder = holder;
				break;
			}
		}
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downId);
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			// The paused and pending cases fall through to the running case, so each one only
			// logs.
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				// 正在下载，不做任何事情
				Log.v("down", "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// Runs when the row was found with a name or path. The index file gets the font
				// name and file name, the row's id is cleared, and ShereDefine.UpDateFontList is
				// called.
				if(!name.equals("") || !path.equals("")){
					currholder.btnDown.setText(mContext.getResources().getString(R.string.complete));
					currholder.btnDown.setBackgroundColor(mContext.getResources().getColor(R.color.btndownover));
					FontXmlFileReadOrWite.writeToXml(strFontIndex, name, path);
					currholder.downId = 0;
					ShereDefine.UpDateFontList();
				}
					// 完成
					Log.v("down", "down over");
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容
				Log.v("down", "STATUS_FAILED");
				downloadManager.remove(downId);
				// The row offers the download again.
				if(currholder != null){
					currholder.downId = 0;
					currholder.btnDown.setText(mContext.getResources().getString(R.string.download));
				}
				break;
			}
		}
		c.close();
	}
	
	/**
	 * 获取当前正在下载的个数
	 */
	public int getCurrectDownCount(){
		int count = 0;
		for(View view : viewList){
			// Only positive ids count as active downloads.
			if(((buttonViewHolder)view.getTag()).downId != 0 && ((buttonViewHolder)view.getTag()).downId > 0){
				++count;
			}
		}
		return count;
	}
	
	/**
	 * 取消所有正在下载的字库
	 */
	public void CancelAllDownLoad(){
		for(View view : viewList){
			if(((buttonViewHolder)view.getTag()).downId != 0 && ((buttonViewHolder)view.getTag()).downId > 0){
				downloadManager.remove(((buttonViewHolder)view.getTag()).downId);
				((buttonViewHolder)view.getTag()).downId = 0;
			}
		}
	}
	
	/**
	 * 取消当前下载的字库
	 */
	private void CancelDownLoad(long downId){
		if(downId != 0 && downId > 0){
			downloadManager.remove(downId);
		}
	}
	
	/**
	 * 单击下载按钮后响应函数
	 * @param name 字库名称
	 * @param url 下载地址
	 * @param index 列表中的位置
	 */
	private void DownLoadFont(String name, String url, int index){
		String dirName = ShereDefine.strFontPath;
		File f = new File(dirName);
		if (!f.exists()) {
			f.mkdirs();
		}

		// The file name is everything after the last slash, so .../fonts/a.ttf saves to
		// strFontPath + a.ttf.
		String newFilename = url.substring(url
				.lastIndexOf("/") + 1);
		String newFilen = dirName + newFilename;

		File file = new File(newFilen);
		// Any old copy is removed, so the download starts with no file at its destination.
		if (file.exists()) {
			file.delete();
		}

		Uri resource = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		// Mobile data and Wi-Fi are allowed; roaming is not.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);

		request.setAllowedOverRoaming(false);

		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type comes from the URL's extension; an unknown extension gives null.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		// 在通知栏中显示
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);

		// 保存到外部存储的/ZHLED/Font/目录
		request.setDestinationUri(Uri.fromFile(file));
		request.setTitle(name);

		// The returned id is stored on the row at index, which ties later polls and status queries
		// back to this row.
		long id = downloadManager.enqueue(request);
		
		buttonViewHolder holder = (buttonViewHolder)viewList.get(index).getTag();
		holder.downId = id;
		holder.fontPath = newFilename;
		
	}
	
	/**
	 * 字库下载按钮点击响应
	 */
	class DownLoadOnClickListener implements View.OnClickListener{
		private String name;
		private String url;
		private int index;
		public DownLoadOnClickListener(String name, String url, int index) {
			super();
			this.name = name;
			this.url = url;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Text reading download starts a download, and text reading cancel removes it and
			// resets the row; any other text, such as complete, is ignored.
			if(((Button) v).getText().toString().equals(v.getResources().getString(R.string.download))){// 如果需要下载
				((Button) v).setText(v.getResources().getString(R.string.cancel));
				DownLoadFont(name, url, index);
			}
			else if(((Button) v).getText().toString().equals(v.getResources().getString(R.string.cancel))){// 如果正在下载
				((Button) v).setText(v.getResources().getString(R.string.download));
				// The holder is found by the index this listener was built with.
				buttonViewHolder holder = (buttonViewHolder)viewList.get(index).getTag();
				CancelDownLoad(holder.getDownId());
				holder.setDownId(0);
			}
			
		}
		
	}
	

	/**
	 * 通过Handler定时查询下载状态
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
			try {
				queryDownloadStatus();

				System.out.println("do...");
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
			// Reposted after every pass, failed or not, while the screen lives, so only the
			// screen's destroy ends the polling.
			if(!((Activity) mContext).isDestroyed())
				handler.postDelayed(this, TIME);
		}
	};
	
	/**
	 * 通过downloadManager查询下载状态，并更新各项的下载进度
	 */
	public void queryDownloadStatus() {
		// One Query is reused, with its filter reset to each row's id.
		DownloadManager.Query query = new DownloadManager.Query();
		for(View view : viewList){
			buttonViewHolder holder = (buttonViewHolder)view.getTag();
			if(holder.downId > 0){
				query.setFilterById(holder.downId);
				Cursor c = downloadManager.query(query);
				// A null cursor, or no result row for the id, hides the row's progress.
				if (c != null && c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
					int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
					long fileSize = c.getLong(fileSizeIdx);
					long bytesDL = c.getLong(bytesDLIdx);
					// 512 of 2048 bytes gives 25. A size not yet known (-1 or 0) gives 0.
					int provalue = fileSize > 0 ? (int) (bytesDL * 100 / fileSize) : 0;
					// 更新下载进度
					holder.proBar.setProgress(provalue);
			       	holder.proValue.setText(String.valueOf(provalue) + "%");
			       	holder.proBar.setVisibility(View.VISIBLE);
			       	holder.proValue.setVisibility(View.VISIBLE);
				}
				else{
					holder.proBar.setVisibility(View.INVISIBLE);
			       	holder.proValue.setVisibility(View.INVISIBLE);
				}
				c.close();
			}
			else{
				// Rows without a download keep their progress hidden.
				holder.proBar.setVisibility(View.INVISIBLE);
		       	holder.proValue.setVisibility(View.INVISIBLE);
			}
		}
	}
}
