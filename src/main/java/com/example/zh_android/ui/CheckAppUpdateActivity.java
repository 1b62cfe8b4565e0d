/*
 * Shows an available app update read from a locally stored XML config, downloads the APK through
 * the system DownloadManager, and installs it once its signatures match the running app. The label
 * of btnOk doubles as the screen's state. It reads download at first, downing after enqueue, and
 * then installate on success or download again on failure. DownLoadID links the click handlers,
 * the once-a-second runnable that updates the progress bar, and the completion receiver that reads
 * the final status. The receiver and the timer are set up only when the stored version differs
 * from ShereDefine.strVesion, and onDestroy releases them.
 */
package com.example.zh_android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.shere.AppDownUrl;
import com.example.zh_android.shere.FontXmlFileReadOrWite;
import com.example.zh_android.shere.ShereDefine;

import java.io.File;
import java.util.Arrays;

public class CheckAppUpdateActivity extends Activity {

	private TextView txtVesion;// 显示版本号
	private TextView txtTime;// 显示时间
	private TextView txtLog;// 显示升级日志
	private ProgressBar progressBar;// 显示下载进度
	private TextView txtProValue;// 显示下载进度的值
	private Button btnOk;
	private Button btnCancel;
	/**
	 * Delay in milliseconds between runs of runnable.
	 */
	private int TIME = 1000;// 1s
	private AppDownUrl appDownUrl;
	private Context mContext;
	/**
	 * Only the text after the last slash is used, as the name of the config file read from
	 * ShereDefine.strConfigPath.
	 */
	String urlDownload = "http://www.ledmaker.example/ZH_WIFI_Config.xml";
	/**
	 * Set by DownLoadApk to the local APK path, and checked for existence by the install click.
	 */
	String apkDownPath = "";
	private DownloadManager downloadManager;
	/**
	 * 0 means nothing is enqueued: none yet, or the last one failed. After enqueue it holds the
	 * DownloadManager id, which cancel, progress polling and status queries all use.
	 */
	private long DownLoadID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 创建一个没有标题的activity
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		// 读取更新版本号路径
		String dirName = ShereDefine.strConfigPath;
		// 判断文件夹是否存
		File f = new File(dirName);
		if (!f.exists()) {
			f.mkdirs();
		}
		// For example, a URL ending in /ZH_WIFI_Config.xml yields the local name
		// ZH_WIFI_Config.xml.
		String newFilename = urlDownload.substring(urlDownload
				.lastIndexOf("/") + 1);
		appDownUrl = FontXmlFileReadOrWite.getAppUrlFromXml(dirName
				+ newFilename);
		// A matching stored version closes the screen with a toast. A missing config (null) still
		// shows the layout, but its texts stay empty and the download click does nothing.
		if (appDownUrl!=null&&appDownUrl.getVesion().equals(ShereDefine.strVesion)) {
			finish();
			Toast.makeText(this,
					getResources().getString(R.string.your_version_is_the_latest),
					Toast.LENGTH_SHORT).show();
		} else {
			setContentView(R.layout.activity_check_app_update);
			txtVesion = (TextView) findViewById(R.id.txt_vesion);
			txtTime = (TextView) findViewById(R.id.txt_time);
			txtLog = (TextView) findViewById(R.id.txt_log);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			txtProValue = (TextView) findViewById(R.id.txt_progress);
			btnOk = (Button) findViewById(R.id.btn_ok);
			btnCancel = (Button) findViewById(R.id.btn_cancel);
			if (appDownUrl != null) {
				txtVesion.setText(appDownUrl.getVesion());
				txtTime.setText(appDownUrl.getTime());
				txtLog.setText(appDownUrl.getLog());
			}
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			// 设置下载按钮的点击事件
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The action is picked by comparing the label with string resources, so these
					// labels must stay distinct and match what DownLoadApk and queryDownloadStatus
					// set.
					if (btnOk.getText().toString()
							.equals(getResources().getString(R.string.download))) {
						if (appDownUrl != null) {
							DownLoadApk(appDownUrl.getUrl());
							// The label turns to installate only later, when queryDownloadStatus
							// sees a successful status.
							btnOk.setText(getResources().getString(R.string.downing));
						}
					} else if (btnOk.getText().toString()
							.equals(getResources().getString(R.string.downing))) {
						Toast.makeText(CheckAppUpdateActivity.this,
								getResources().getString(R.string.is_downloading),
								Toast.LENGTH_SHORT).show();
					} else if (btnOk.getText().toString()
							.equals(getResources().getString(R.string.installate))) {
						// apkDownPath is empty until a download starts, and the file may also be
						// gone if a failed signature check deleted it.
						File file = new File(apkDownPath);
						if (file.exists()) {
							installApk(file);
						} else {
							Toast.makeText(CheckAppUpdateActivity.this,
									getResources().getString(R.string.file_does_not_exist),
									Toast.LENGTH_SHORT).show();
						}

					}
				}
			});
			// 取消按钮
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DownLoadID == 0) {
						finish();
					} else {
						// With a download enqueued the user must confirm, and yes removes it from
						// DownloadManager before closing.
						new AlertDialog.Builder(mContext)
								.setTitle(mContext.getString(R.string._return))
								.setMessage(mContext.getString(R.string.app_is_downing))
								.setPositiveButton(
										mContext.getString(R.string._yes),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												//取消下载
												CancelDownLoad();
												finish();
											}
										})
								.setNegativeButton(
										mContext.getString(R.string._no), null)
								.show();
					}
				}
			});
			// The receiver and the polling timer exist only on the update path, until onDestroy.
			registerReceiver(receiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			// 开启定时器
			handler = new Handler();
			handler.postDelayed(runnable, TIME);
		}

	}

	@Override
	protected void onDestroy() {
		// handler is set only on the update path, with the receiver.
		if (handler != null) {
			unregisterReceiver(receiver);
			handler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}

	private void CancelDownLoad() {
		// The guard keeps remove from being called with the unset id 0.
		if(DownLoadID>0)
		{
			downloadManager.remove(DownLoadID);
		}
	}

	private Handler handler = null;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Rescheduling before the query keeps the timer running even when the query
				// throws, until onDestroy removes it.
				handler.postDelayed(this, TIME);
				queryDownloadStatusTime();
				System.out.println("do...");

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}

		}
	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's id is only logged, and the status query uses the stored DownLoadID.
			long downId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			Log.v("intent", "" + downId);
			queryDownloadStatus();
		}

	};
	protected void installApk(File file) {
		// An archive that can't be read, or whose signatures differ from this app's, is deleted.
		// The user then sees the file-missing message instead of the installer.
		if (!hasSameSignature(file)) {
			file.delete();
			Toast.makeText(this,
					getResources().getString(R.string.file_does_not_exist),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("application/vnd.android.package-archive");
		intent.setData(Uri.fromFile(file));
		// setType and setData each clear the other, so only this call leaves both the file URI and
		// the package-archive type on the intent.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	private boolean hasSameSignature(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same signatures in the same order, and an app with no
			// signature info never matches.
			return own.signatures != null
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void DownLoadApk(String url) {
		// Only one download runs at a time. With an id already stored, the call just reports that
		// download's status.
		if (DownLoadID == 0) {
			// 读取下载路径

			String dirName = ShereDefine.strAppPath;

			// 判断文件夹是否存在
			File f = new File(dirName);
			if (!f.exists()) {
				f.mkdirs();
			}
			// 设置下载文件的路径
			String newFilename = url.substring(url
					.lastIndexOf("/") + 1);
			// Keeps the name up to and including its last dot so apk can be appended. For example,
			// update.bin becomes update. and then update.apk. A name without a dot becomes just
			// apk, because lastIndexOf gives -1 and substring(0, 0) is empty.
			newFilename = newFilename.substring(0, newFilename.lastIndexOf(".")+1);
			newFilename +="apk";
			String newFilen = dirName + newFilename;
			File file = new File(newFilen);
			if (file.exists()) {
				// A leftover file from an earlier download is removed first, since DownloadManager
				// is given this exact destination.
				file.delete();
			}
			apkDownPath = newFilen;

			Uri resource = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(
					resource);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);

			// 设置文件类型

			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The MIME type comes from the URL's extension, not from the apk name, and is null
			// when that extension is unknown.
			String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
					.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			// 在通知栏中显示
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);
			// 保存到外部存储的 /ZHLED/Apk/ 目录
			request.setDestinationUri(Uri.fromFile(file));
			// 向系统 DownloadManager 注册下载请求任务
			request.setTitle(getResources().getString(R.string.app_name));
			// 保存id
			DownLoadID = downloadManager.enqueue(request);

		} else {
			queryDownloadStatus();
		}

	}

	/**
	 * 通过query查询下载进度，包括已下载数据大小，总大小
	 */
	public void queryDownloadStatusTime() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(DownLoadID);
		Cursor c = downloadManager.query(query);

		// If the cursor has no row, the progress display is left as it is.
		if (c.moveToFirst()) {
			int fileSizeIdx = c
					.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			int bytesDLIdx = c
					.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			long fileSize = c.getLong(fileSizeIdx);
			long bytesDL = c.getLong(bytesDLIdx);
			// Multiplying before dividing keeps the integer result from truncating to 0. For
			// example, 512 of 2048 bytes gives 25. A size not yet known (-1 or 0) gives 0.
			int provalue = fileSize > 0 ? (int) ((bytesDL * 100) / fileSize) : 0;
			progressBar.setProgress(provalue);
			txtProValue.setText(String.valueOf(provalue) + "%");
			// The bar and percentage show only while the label reads downing, so they hide once
			// the download succeeds or fails.
			if (btnOk.getText().toString()
					.equals(getResources().getString(R.string.downing))) {
				progressBar.setVisibility(View.VISIBLE);
				txtProValue.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
				txtProValue.setVisibility(View.GONE);
			}

		}
		c.close();
	}

	public void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(DownLoadID);
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// Paused and pending have no break, so they fall through. Each logs its own tag and
			// then the later tags, and all three end in the still-downloading toast.
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:

				// 正在下载
				Toast.makeText(CheckAppUpdateActivity.this,
						getResources().getString(R.string.is_downloading), Toast.LENGTH_SHORT)
						.show();
				Log.v("down", "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
				btnOk.setText(getResources().getString(R.string.installate));
				Toast.makeText(this,
						getResources().getString(R.string.is_downloading), Toast.LENGTH_SHORT).show();
				break;
			case DownloadManager.STATUS_FAILED:
				Log.v("down", "STATUS_FAILED");
				// A failed download is removed from DownloadManager, and the screen offers the
				// download again.
				downloadManager.remove(DownLoadID);
				DownLoadID = 0;
				btnOk.setText(getResources().getString(R.string.download));
				break;
			}
		}
		c.close();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While downloading, touches that no view consumes are swallowed here. Otherwise they are
		// left unhandled.
		if (btnOk.getText().toString()
				.equals(getResources().getString(R.string.downing))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is blocked with a toast while the label reads downing. The cancel button's dialog
		// is then the only way out.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& btnOk.getText().toString()
						.equals(getResources().getString(R.string.downing))) {
			Toast.makeText(this,
					getResources().getString(R.string.is_downloading), Toast.LENGTH_SHORT).show();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}
}
