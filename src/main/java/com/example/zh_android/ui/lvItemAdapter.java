/*
 * Adapter for a list of downloadable fonts, where each row shows a name, a progress bar, a percent
 * label and a download button. Each position's row view is built once and kept in viewList, and
 * its holder stores the DownloadManager task id for that row. The button label acts as the row's
 * state: a click either enqueues a download through DownLoadFont or removes the task. A Handler
 * started in the constructor calls queryDownloadStatus every TIME ms to update progress.
 * queryDownloadStatus(long) handles one task's outcome, writing a finished font to the XML index
 * or resetting a failed row. setDownloadManager must be called before any download is started or
 * polled.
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

/**
 * 字库列表的适配器
 */
public class lvItemAdapter extends BaseAdapter {
	/**
	 * Poll interval in milliseconds.
	 */
	private int TIME = 1000;//服务运行间隔时间
	
	// 字库列表，该写入到xml的数据
	 private String strFontIndex = ShereDefine.strFontIndexName;
	// 字库列表数据
	private ArrayList<HashMap<String, Object>> mFontList;
	//引用主程序上下文对象
	private Context mContext;
	//查看器
	private LayoutInflater mInflater;

	private String[] keyString;
	/**
	 * View ids in fixed order: index 0 name, 1 progress bar, 2 percent text, 3 button.
	 */
	private int[] valueViewID;
	/**
	 * Holds one row per list position, with list index equal to position; the other methods find a
	 * row's holder through this list.
	 */
	public ArrayList<View> viewList;
	/**
	 * downId 0 means the row has no task; a positive value is a live DownloadManager id.
	 */
	public class buttonViewHolder {
		public TextView fontName;
		public long downId = 0;//downloadmanager 中当前下载任务的id
		int currectState = 0;
		public Button btnDown;
		public String font;
		public String fontPath;
		public int index;
		public ProgressBar proBar;
		public TextView proValue;
		
		public long getDownId() {
			return downId;
		}
		public void setDownId(long downId) {
			this.downId = downId;
		}		
	}
	/**
	 * 
	 * @param context
	 *            ，实例化参数
	 * @param data
	 *            ，填充数据
	 * @param resource
	 *            ，list_item资源ID
	 * @param from
	 *            ，key字符串数组
	 * @param to
	 *            ，对应布局文件中的ID
	 */

	public lvItemAdapter(Context context,
			ArrayList<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		// The data list is kept by reference, so changes the caller makes to it show here.
		mFontList = data;
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		keyString = new String[from.length];
		valueViewID = new int[to.length];
		// The caller's arrays are copied, so later edits to them do not change this adapter.
		System.arraycopy(from, 0, keyString, 0, from.length);

		System.arraycopy(to, 0, valueViewID, 0, to.length);

		viewList = new ArrayList<View>();
		
		//启动Handler服务，查询当前的下载的进度	
		handler=new Handler();
		// Polling starts as soon as the adapter exists and keeps running on this handler's thread.
		// It reschedules itself every TIME ms (1000) from inside runnable until its screen is
		// destroyed.
		handler.postDelayed(runnable,TIME);	
	}

	/**
	 * 设置downloadManager
	 * @param pDownloadManager
	 */
	private DownloadManager downloadManager;
	/**
	 * Needed by DownLoadFont, the cancel methods and both status queries.
	 */
	public void setDownloadManager(DownloadManager pDownloadManager) {
		 downloadManager = pDownloadManager;
	 }

	/**
	 * getCount:得到列表的长度 无论如何，所有在ListView中的位
	 * 置都被映射到了mFontList上面
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return mFontList.size();
	}

	/**
	 * 根据编号得到对应Item
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return mFontList.get(position);
	}

	/**
	 * 得到ID
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// A row's id is simply its position.
		return position;
	}

	/**
	 * 加载Item布局
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View tempView;
		buttonViewHolder currentHolder;

		// Row views are cached by position in viewList, and convertView is never used. A cached
		// view is reused only when viewList already has an entry at this position. Otherwise the
		// rows before it are made first and a new one is inflated and appended. The download
		// listener and DownLoadFont look rows up by this same list index.
		if (viewList.size() > position) {
			tempView = viewList.get(position);
			// A reused row keeps its holder, so its downId survives rebinding.
			currentHolder = (buttonViewHolder) tempView
					.getTag();
		} else {
			for (int i = viewList.size(); i < position; i++)
				getView(i, null, parent);
			// Inflated without a parent; the holder is filled from valueViewID in its fixed order.
			tempView = mInflater.inflate(R.layout.add_font_item, null);
			currentHolder = new buttonViewHolder();
			currentHolder.fontName = (TextView) tempView
					.findViewById(valueViewID[0]);
			currentHolder.proBar=(ProgressBar) tempView
					.findViewById(valueViewID[1]);			
			currentHolder.proValue=(TextView) tempView
					.findViewById(valueViewID[2]);
			currentHolder.btnDown = (Button) tempView
					.findViewById(valueViewID[3]);			
			tempView.setTag(currentHolder);
			currentHolder.index = position;
			viewList.add(tempView);
		}
		// 提取HashMap中数据数组
		HashMap<String, Object> appInfo = mFontList
				.get(position);
		// Row data keys: ItemWinName is the font name, ItemButton a drawable id for the button,
		// ItemUrl2 the download URL.
		if (appInfo != null) {
			String aname = (String) appInfo.get("ItemWinName");
			int bid = (Integer) appInfo.get("ItemButton");
			String fontUrl = (String) appInfo.get("ItemUrl2");
			// 设置字库的名字
			currentHolder.fontName.setText(aname);
			currentHolder.font = aname;
			// 设置下载按钮状态			
			currentHolder.btnDown.setBackgroundDrawable(currentHolder.btnDown
					.getResources().getDrawable(bid));	
			// 设置按钮的点击事件
			DownLoadOnClickListener downListener = new DownLoadOnClickListener(
					aname, fontUrl, position);
			// A fresh listener replaces the old one on every bind, capturing this row's name, URL
			// and position.
			currentHolder.btnDown.setOnClickListener(downListener);

			// 如果该字库已经下载到了本地，则按钮显示为完成状态
			if (ShereDefine.fontInfoList != null) {
				//如果该字库存在，就让其变灰
				int index = ShereDefine.getCurrectFont(aname, fontUrl);
				// A non-negative index means the font is already stored locally; the button then
				// reads complete, and onClick ignores that label.
				if (index >= 0) {
					currentHolder.btnDown.setText(mContext.getResources().getString(R.string.complete));
					currentHolder.btnDown
							.setBackgroundColor(currentHolder.btnDown
									.getResources().getColor(R.color.btndownover));
				}
			}
		}
		return tempView;
	}

	/**
	 * 返回当前下载的任务
	 * 
	 * @return
	 */
	public int getCurrectDownCount() {
		// The != 0 test followed by > 0 counts only rows with a positive task id.
		int count = 0;
		for (View view : viewList) {
			if (((buttonViewHolder) view
					.getTag()).downId != 0) {
				if (((buttonViewHolder) view
						.getTag()).downId > 0) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 取消所有当前下载任务
	 */
	public void CancelAllDownLoad() {
		for (View view : viewList) {
			if (((buttonViewHolder) view
					.getTag()).downId != 0) {
				if (((buttonViewHolder) view
						.getTag()).downId > 0) {
					// Each live task is removed and its row reset to 0; button labels are left as
					// they were.
					downloadManager.remove(((buttonViewHolder) view
							.getTag()).downId);
					((buttonViewHolder) view
							.getTag()).downId = 0;
				}
			}
		}
	}

	/**
	 * 取消单个下载任务
	 * 
	 * @param downId
	 */
	private void CancelDownLoad(long downId) {
		// Only positive ids reach remove; 0 and negative ids are ignored.
		if (downId != 0) {
			if (downId > 0) {
				downloadManager.remove(downId);
			}
		}
	}

	/**
	 * 下载对应的字库文件，并把下载任务的id记录到对应的条目中
	 * 
	 * @param name
	 * @param url
	 * @param index
	 */
	private void DownLoadFont(String name, String url, int index) {
		// The local path is built by string joining, so strFontPath must end with a separator.
		String dirName = ShereDefine.strFontPath;
		File f = new File(dirName);
		// 如果文件夹不存在，就先创建
		if (!f.exists())
			f.mkdirs();
		// The file name is the text after the last '/', e.g. ".../fonts/abc.ttf" gives "abc.ttf".
		String newFilename = url.substring(url
				.lastIndexOf("/") + 1); // 文件名称
		String newFilen = dirName + newFilename; // 文件的路径
		File file = new File(newFilen);
		// Any file of that name under strFontPath is deleted before the download is enqueued.
		if (file.exists()) {
			file.delete();
		}
		Uri resource = Uri.parse(url);
		// 用于设置请求的属性，包括指定下载路径，网络类型
		DownloadManager.Request request = new DownloadManager.Request(
				resource);

		// 设置允许使用的网络类型，这里移动网络和WIFI
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		// 设置漫游状态下是否可以下载
		request.setAllowedOverRoaming(false);
		// 获得文件类型
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type is guessed from the URL's extension and can be null when the extension is
		// unknown.
		String mimeString = mimeTypeMap
				.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		// 显示通知的标题
		request.setShowRunningNotification(true);
		// 通知栏可见
		request.setVisibleInDownloadsUi(true);

		// 路径
		request.setDestinationInExternalPublicDir(ShereDefine.strFontDownLoadPath, newFilename);
		request.setTitle(name);

		// 把任务添加到队列中
		long id = downloadManager.enqueue(request);

		// 记录下载任务id和文件名
		buttonViewHolder holder = ((buttonViewHolder) viewList
				.get(index).getTag());
		// The row at index exists, because the listener that calls this was made in getView for
		// that position; only the file name is stored in fontPath.
		holder.downId = id;
		holder.fontPath = newFilename;
	}

	/**
	 * 服务，处理任务，显示进度下载进度信息
	 */
	Runnable runnable=new Runnable(){	    
	        @Override
	        public void run() {	        	
	          try 
	          {	         
	        	  // Exceptions are caught so that one failed query does not stop the polling.
	        	  queryDownloadStatus();
	              System.out.println("do...");
	          } 
	          catch (Exception e)
	          {
	              e.printStackTrace();//打印错误堆栈信息
	              System.out.println("exception...");
	          }
	          // The next poll is posted after every query, failed or not, while the screen lives.
	          if (!((Activity) mContext).isDestroyed())
	        	  handler.postDelayed(this, TIME);
	      }
	};
	/**
	 * Field initializers run before the constructor body, so this null is replaced by the Handler
	 * the constructor creates.
	 */
	private Handler handler = null;
	
	/**
	 * 查询下载进度并显示
	 */
	public void queryDownloadStatus() {
		// One Query is reused, with its id filter reset for each row.
		DownloadManager.Query query = new DownloadManager.Query();
		for (View view : viewList) {
			buttonViewHolder holder = ((buttonViewHolder) view
					.getTag());
			// Rows with no task hide their progress views.
			if(holder.downId>0){
				query.setFilterById(holder.downId);
				Cursor c = downloadManager.query(query);
				// A missing or empty cursor, such as after the task was removed, also hides
				// progress.
				if(c!=null&&c.moveToFirst()){
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
	       	        int fileSizeIdx =c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
	                int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
	                long fileSize=c.getLong(fileSizeIdx);
	                long bytesDL=c.getLong(bytesDLIdx);
                	// 计算完成了多少. A size not yet known (-1 or 0) gives 0.
                	int provalue= fileSize > 0 ? (int) (bytesDL * 100 / fileSize) : 0;
                	// For example, 512 of 2048 bytes gives 25, shown as "25%".
                	holder.proBar.setProgress(provalue);	                		                
                	// 显示已完成的百分
                	holder.proValue.setText(String.valueOf(provalue)+"%");											
					holder.proBar.setVisibility(View.VISIBLE);
					holder.proValue.setVisibility(View.VISIBLE);
				}else{
					holder.proBar.setVisibility(View.INVISIBLE);
					holder.proValue.setVisibility(View.INVISIBLE);
				}
				if (c != null) {
					c.close();
				}
			}else{
				holder.proBar.setVisibility(View.INVISIBLE);
				holder.proValue.setVisibility(View.INVISIBLE);
			}			
     	}           
     }
	
	/**
	 * 查询某一个下载任务的状态
	 * 
	 * @param downId
	 */
	public void queryDownloadStatus(long downId) {
		String name = "";
		String path = "";
		buttonViewHolder currholder = null;
		// Finds the row that owns this task; if none matches, name and path stay "" and currholder
		// stays null.
		for (View view : viewList) {
			buttonViewHolder holder = ((buttonViewHolder) view
					.getTag());
			if (holder.downId == downId) {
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
			// PAUSED and PENDING fall through to the RUNNING log; none of the three changes any
			// state.
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				Log.v("down", "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				//若为第一次下载成功
				if (!name.equals("")||!path.equals("")) {
					// 注册记录下载信息
					currholder.btnDown.setText(mContext.getResources().getString(R.string.complete));
					currholder.btnDown
							.setBackgroundColor(mContext.getResources().getColor(R.color.btndownover));

					// 保存在字库信息类表中
					FontXmlFileReadOrWite.writeToXml(strFontIndex,
							name, path);
					// Resetting the id stops polling for this row and keeps a later query for the
					// same id from recording it again.
					currholder.downId = 0;		
					
				}
				Log.v("down", "down over");
				break;
			case DownloadManager.STATUS_FAILED:
				Log.v("down", "STATUS_FAILED");
				// The failed task is dropped from DownloadManager, and the row offers the download
				// again.
				downloadManager.remove(downId);
				if (currholder != null) {
					currholder.downId = 0;
					currholder.btnDown.setText(mContext.getResources().getString(R.string.download));
				}
				break;
			}
		}
		// The cursor is closed on every path after the switch.
		c.close();
	}

	/**
	 * 下载按钮点击事件
	 */
	class DownLoadOnClickListener implements View.OnClickListener {
		private String url;
		private String name;
		private int index;		

		public DownLoadOnClickListener(String aname, String url1, int pindex) {
			name = aname;
			url = url1;
			index = pindex;						
		}
		@Override
		public void onClick(View v) {			
			// The button's label decides the action: "download" switches to "cancel" and enqueues
			// the task, "cancel" switches back and removes it, and any other label does nothing.
			if (((Button) v).getText().toString()
					.equals(v.getResources().getString(R.string.download))) {
				((Button) v).setText(v.getResources().getString(R.string.cancel));
				// 下载字库
				DownLoadFont(name, url, index);
			} else if (((Button) v).getText().toString().equals(v.getResources().getString(R.string.cancel))) {
				((Button) v).setText(v.getResources().getString(R.string.download));
				// 取消对应的下载任务				
				buttonViewHolder holder = ((buttonViewHolder) viewList.get(index).getTag());
				// The holder is looked up by the captured index in viewList, and its id is cleared
				// after the remove.
				CancelDownLoad(holder.getDownId());
				holder.setDownId(0);
			}
		}
	}	

}
