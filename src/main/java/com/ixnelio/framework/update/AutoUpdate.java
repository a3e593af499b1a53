/*
 * Checks a remote endpoint for a newer build of the installed app and, when one exists, offers a
 * dialog that opens the returned link. The constructor reads the local versionCode through the
 * package manager, and check() starts a background task only when a network is connected. The task
 * fetches a JSON document into a VersionBean. Its result callback then compares the remote
 * versioncode with the local one, either showing the dialog or optionally showing a toast that the
 * app is up to date.
 */
package com.ixnelio.framework.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.ixnelio.framework.kit.StringKit;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.net.HttpKit;
import com.ixnelio.framework.widget.LibToast;

import java.io.Serializable;

import org.json.JSONObject;

public class AutoUpdate {
	private final String TAG = getClass().getSimpleName();
	public Context context = null;
	public int versionCode = 0;
	public String versionName = "";
	/**
	 * When true, a toast is also shown when the remote version is not newer; it is set from the
	 * constructor's showToast.
	 */
	private boolean NEWEST_TOAST = false;
	
	/**
	 * context is assigned first because initCurrentVersion reads the package manager through it.
	 */
	public AutoUpdate(Context activity, boolean showToast) {
		this.context = activity;
		initCurrentVersion();
		this.NEWEST_TOAST = showToast;
	}

	public void check(String url){
		if(AutoUpdate.isNetworkAvailable(context)){
			new VersionCheck(url).execute();
		}
	}
	
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		// Any failure here, such as a missing connectivity service, yields false instead of
		// throwing.
		try{
			ConnectivityManager connectivity_manager =
	                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);		
			NetworkInfo info = connectivity_manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				result = true;
			}
        } catch(Exception ex){
        }	
		return result;
	}

	public void showUpdateDialog(final VersionBean bean){
		new AlertDialog.Builder(context)
        .setTitle("版本更新")
        .setMessage("发现新版本，是否现在更新?")
        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
				try {					
					String url = bean.url;
					// With an empty url the button only closes the dialog.
					if (StringKit.isNotEmpty(url)) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						context.startActivity(intent);
					}
				} catch (Exception ex) {
					Logger.e(TAG, ex.getMessage(), ex);
					LibToast.show(context, "无法打开更新链接");
				}
            }
        })
        .setNegativeButton("取消", null)
        .show();
	}
	
	public void initCurrentVersion() {
		try {
			PackageInfo pack = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
			this.versionCode = pack.versionCode;
			this.versionName = pack.versionName;
			Logger.d(TAG, "versionCode : " + this.versionCode);
			Logger.d(TAG, "versionName : " + this.versionName);
		} catch (PackageManager.NameNotFoundException nnfe) {
			Logger.e(TAG, nnfe.getMessage(), nnfe);
		}		
	}
	
	static class VersionBean implements Serializable{
		private static final long serialVersionUID = 1L;
		public String versioncode;
		public String desc;
		public String url;
	}
	
	class VersionCheck extends AsyncTask<String, String, VersionBean> {
		private String url = null;
	
		public VersionCheck(String url){
			this.url = url;
		}
		
		@Override
		protected VersionBean doInBackground(String... params) {
			VersionBean bean = null;
			String newest_version = null;
			try {
				newest_version = HttpKit.getStringResponse(this.url);
				// A null response leaves bean null, which onPostExecute reports as a network
				// error. If parsing fails after the bean is created, a bean with null fields is
				// returned and nothing is shown.
				if(newest_version != null) {
					newest_version = newest_version.trim();
					bean = new VersionBean();
					JSONObject json = new JSONObject(newest_version);	
					// optString gives an empty string for a missing key, and Float.valueOf then
					// throws in onPostExecute, which is only logged.
					bean.versioncode = json.optString("versioncode");					
					bean.desc = json.optString("desc");
					bean.url = json.optString("url");
				}
			} catch (Exception ex) {
				Logger.e(TAG, "", ex);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(final VersionBean bean) {
			super.onPostExecute(bean);
			try {
				if (bean != null) {
					String new_version = bean.versioncode;
					if(new_version != null) {
						// The values are compared as floats. For example, remote "12" against
						// local 11 gives 12.0 > 11.0, so the dialog appears.
						if (Float.valueOf(new_version) > Float.valueOf(versionCode)){ //有新版本
							Logger.i(TAG, "Newest Version: " + bean + ", Local Version: " + versionName);
							showUpdateDialog(bean);
						} else {
							if (NEWEST_TOAST) {
								LibToast.show(context, "当前已是最新版本");
							}
						}
					}
				} else {
					LibToast.show(context, "网络错误！");
				}
			} catch(Exception ex) {
              Logger.e(TAG, ex.getMessage(), ex);
			}
		}
	}
}
