/*
 * Lets the user browse external storage, starting at its root, and pick one file whose path and
 * name go back to the caller. onCreate reads the "fileId" extra to choose an extension filter and
 * an icon map. It then wires the back button and the list clicks. Both handlers change the shared
 * field path and call refreshFileList, which rebuilds list and a fresh adapter from that
 * directory. Tapping a regular file puts "path" and "name" into the launching intent and finishes
 * with result code 17.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.shere.OpenFileIndex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenFileActivity extends Activity
{

	/**
	 * Filter suffixes include the leading dot, because refreshFileList compares them against "."
	 * plus the lowercased extension.
	 */
	public final static String fileType = ".zhw";
	public final static String cloderType = ".zhcode";
	private Context mContext;
	private TextView txtViem;
	private ImageButton imbtnBreak;
	public static String tag = "OpenFileDialog";
	public static final String sRoot = Environment.getExternalStorageDirectory().toString();
	/**
	 * sFolder, sParent and sEmpty serve as imagemap keys; sEmpty is the fallback icon key in
	 * getImageId.
	 */
	public static final String sFolder = ".";
	public static final String sParent = "..";
	public static final String sEmpty = "";
	/**
	 * Rows for the adapter, each with "name", "path" and "img" keys; the same list object is
	 * cleared and refilled on every refresh.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * A null or empty suffix turns the filter off, so every file is listed.
	 */
	private String suffix = null;
	/**
	 * Current directory, shared by both click handlers and refreshFileList.
	 */
	private String path = sRoot;
	private Map<String, Integer> imagemap = null;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_file);
		listView = (ListView)findViewById(R.id.listView);
		txtViem = (TextView)findViewById(R.id.filedialogitem_path);
		imbtnBreak = (ImageButton)findViewById(R.id.imbtn_break);
		mContext = this;
		// Only the two known ids set suffix and imagemap; any other value leaves both null, so all
		// files show and getImageId returns 0.
		int fileId = this.getIntent().getExtras().getInt("fileId");

		if(fileId == OpenFileIndex.OPENPCSENDID)
		{
			suffix = fileType;

			imagemap = new HashMap<String, Integer>();
			imagemap.put(sRoot, R.drawable.filedialog_root);	// 根目录图标
			imagemap.put(sParent, R.drawable.filedialog_folder_up);	// 返回上一层的图标
			imagemap.put(sFolder, R.drawable.filedialog_folder);	// 文件夹图标
			imagemap.put("file", R.drawable.filedialog_file);
			// The sEmpty entry is the icon for any extension without its own key, such as "zhw" or
			// "txt".
			imagemap.put(sEmpty, R.drawable.filedialog_file);
		}

		else if(fileId == OpenFileIndex.OPENUPDATEID)
		{
			suffix = cloderType;

			imagemap = new HashMap<String, Integer>();
			imagemap.put(sRoot, R.drawable.filedialog_root);	// 根目录图标
			imagemap.put(sParent, R.drawable.filedialog_folder_up);	// 返回上一层的图标
			imagemap.put(sFolder, R.drawable.filedialog_folder);	// 文件夹图标
			imagemap.put("file", R.drawable.filedialog_file);
			imagemap.put(sEmpty, R.drawable.filedialog_file);
		}
		txtViem.setText(path);

		imbtnBreak.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Walks up one level per press, for example "/storage/emulated/0" to
				// "/storage/emulated"; at "/" getParent is null, so path resets to sRoot and the
				// activity finishes.
				File fl = new File(path);
				String ppt = fl.getParent();

				if(ppt != null)
				{
					path = ppt;
				}
				else
				{	
					
					path = sRoot;
					OpenFileActivity.this.finish();
				}
				txtViem.setText(path);
				refreshFileList();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// Positions match list indexes because the adapter wraps list directly.
				String pt = (String)list.get(position).get("path");

				String fn = (String)list.get(position).get("name");
				// Entries whose name equals the root path or ".." move to the parent of their own
				// path rather than into it.
				if (fn.equals(sRoot) || fn.equals(sParent))
				{
					File fl = new File(pt);
					String ppt = fl.getParent();
					
					if (ppt != null)
					{
						path = ppt;
					}
					else
					{
						path = sRoot;
					}
					txtViem.setText(path);
				}
				else
				{
					File fl = new File(pt);
					// A path that is neither file nor directory, for example one deleted since
					// listing, leaves path unchanged and only refreshes.
					if (fl.isFile())
					{
						// Reuses the launching intent; return skips the refresh because the
						// activity is closing.
						Intent intent = OpenFileActivity.this.getIntent();
						Bundle bundle = new Bundle();
						bundle.putString("path", pt);
						bundle.putString("name", fn);
						intent.putExtras(bundle);
						OpenFileActivity.this.setResult(17, intent);
						OpenFileActivity.this.finish();
						return;
					}
					else if (fl.isDirectory())
					{
						txtViem.setText(pt);
						path = pt;
					}
				}
				refreshFileList();
			}
		});
		refreshFileList();

	}

	// 刷新文件列表
	private int refreshFileList()
	{
		File[] files = null;
		try
		{
			// listFiles gives null for a non-directory or an I/O error; a thrown exception also
			// leaves files null.
			files = new File(path).listFiles();
		}
		catch (Exception e)
		{
		}
		;
		if (files == null)
		{
			Toast.makeText(this, this.getResources().getString(R.string.there_is_no_access_to), Toast.LENGTH_SHORT).show();
			return -1;
		}
		if (list != null)
		{
			list.clear();
		}
		else
		{
			list = new ArrayList<Map<String, Object>>(files.length);
		}
		// Folders and files are gathered apart so that all folders come before all files; order
		// inside each group follows listFiles.
		ArrayList<Map<String, Object>> lfolders = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, Object>> lfiles = new ArrayList<Map<String, Object>>();
		for (File file : files)
		{
			// Directories whose own listing is null, such as unreadable ones, are left out.
			if (file.isDirectory() && file.listFiles() != null)
			{
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", file.getName());
				map.put("path", file.getPath());
				map.put("img", getImageId(sFolder));
				lfolders.add(map);
			}
			else if (file.isFile())
			{
				String sf = getSuffix(file.getName()).toLowerCase();
				// Matching compares the whole extension and ignores case. With ".zhw", "a.ZHW"
				// matches, and "a.zh" does not. Files without an extension never match a non-empty
				// suffix.
				if (suffix == null || suffix.length() == 0 || sf.length() > 0 && suffix.equals("." + sf))
				{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", file.getName());
					map.put("path", file.getPath());
					// The icon key is the lowercased extension without its dot.
					map.put("img", getImageId(sf));
					lfiles.add(map);
				}
			}
		}
		list.addAll(lfolders);
		list.addAll(lfiles);
		// A new adapter is built on every refresh, binding "img" to the icon view and "name" to
		// the label.
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.filedialogitem, new String[]
		{ "img", "name" }, new int[]
		{ R.id.filedialogitem_img, R.id.filedialogitem_name });
		listView.setAdapter(adapter);
		return files.length;
	}

	// 获取扩展名
	private String getSuffix(String filename)
	{
		// Uses the last dot: "a.b.zhw" gives "zhw", "a." gives "", and "readme" gives "".
		int dix = filename.lastIndexOf('.');
		return (dix < 0) ? "" : filename.substring(dix + 1);
	}

	// 获取图标id
	private int getImageId(String s)
	{
		// Falls back first to the sEmpty icon, then to 0 when there is no map or no fallback
		// entry.
		if (imagemap == null)
		{
			return 0;
		}
		else if (imagemap.containsKey(s))
		{
			return imagemap.get(s);
		}
		else if (imagemap.containsKey(sEmpty))
		{
			return imagemap.get(sEmpty);
		}
		return 0;
	}
}
