/*
 * Application subclass that exposes app-wide device and app information, including the version
 * name and code, a device ID built from phone identifiers, network state and display metrics, plus
 * a shared thread pool. onCreate reads the package version into fields, and the version getters
 * rerun that read while a field still holds its default. onCreate also stores the running instance
 * in a static field. getInstance and getDisplayMetrics depend on that field, so they only work
 * after onCreate has run.
 */
package com.ixnelio.framework;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ixnelio.framework.kit.StringKit;
import com.ixnelio.framework.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LibApplication extends Application {


	/**
	 * Taken from the runtime class, so a subclass logs under its own simple name.
	 */
	private final String TAG = getClass().getSimpleName();

	private String udid = null;

	private String appVersion = null;
	private int appVersionCode = 0;

	/**
	 * One pool of five threads, created when the class loads and shared by every caller of
	 * getThreadPool.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
	private static LibApplication instance;


	@Override
	public void onCreate() {

		super.onCreate();
		initialize();
		// Set after initialize, so getInstance returns null until onCreate has run.
		instance = this;
	}


	public int getAppVersionCode() {

		// A stored code of 0 counts as not yet read, so an app whose version code really is 0
		// queries the package manager again on every call.
		if (appVersionCode == 0)
			initialize();
		return appVersionCode;
	}


	public String getAppVersion() {

		if (appVersion == null)
			initialize();
		return appVersion;
	}


	private void initialize() {

		try {
			PackageManager pm = getPackageManager();
			// A failed lookup is only logged, and the fields keep their defaults of null and 0.
			PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			if (info != null) {
				appVersion = info.versionName;
				appVersionCode = info.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, e.getMessage(), e);
		}
	}


	/**
	 * 获得设备的唯一标识
	 *
	 * @return
	 */
	public String getUDID() {

		// The ID is built once and cached in udid, and it is rebuilt only while that field is
		// still empty.
		if (StringKit.isEmpty(udid)) {
			String IMEI = getIMEI();
			String IMSI = getIMSI();
			// A missing identifier is replaced by a fixed fifteen-character filler string so the
			// ID always has the same shape.
			IMEI = IMEI == null ? "NNNNNNNNNNNNNNN" : IMEI;
			IMSI = IMSI == null ? "460NNNNNNNNNNNN" : IMSI;
			// Short values are padded with N up to 15 characters; for example an 8-character IMSI
			// gets 7 N characters added.
			if (IMSI.length() < 15) {
				for (int i = IMSI.length(); i < 15; i++) {
					IMSI += "N";
				}
			}
			IMEI = "IMEI" + IMEI;
			IMSI = "IMSI" + IMSI;
			// The result has the form "IMEI<imei>-IMSI<imsi>".
			udid = IMEI + "-" + IMSI;
		}
		return udid;
	}


	/**
	 * 获得IMEI
	 *
	 * @return
	 */
	protected final String getIMEI() {

		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}


	/**
	 * 获得IMSI
	 *
	 * @return
	 */
	protected final String getIMSI() {

		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}


	/**
	 * 获得线程池
	 *
	 * @return
	 */
	public static ExecutorService getThreadPool() {

		// A cached pool is created only if the field is ever null; otherwise the fixed pool from
		// class load is returned.
		if (threadPool == null)
			threadPool = Executors.newCachedThreadPool();
		return threadPool;
	}


	public static LibApplication getInstance() {

		return instance;
	}


	/**
	 * 检测网络是否连接
	 *
	 * @return
	 */
	public boolean isNetworkAvailable() {

		boolean state = false;
		ConnectivityManager conManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) // 注意，这个判断一定要的哦，要不然会出错
		{
			// Connected means both available and connected; with no active network the method
			// returns false.
			state = networkInfo.isAvailable() && networkInfo.isConnected();
		}
		return state;
	}


	/**
	 * 获取当前网络的类型
	 *
	 * @return int
	 */
	public int getNetworkType() {

		// -1 means there is no active network; any other value is a ConnectivityManager type
		// constant.
		int type = -1;
		ConnectivityManager conManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			type = networkInfo.getType();
			Logger.d(TAG, "NetType = " + type);
		}
		return type;
	}


	public static DisplayMetrics getDisplayMetrics() {

		// Throws a NullPointerException if called before onCreate has set the instance.
		return getInstance().getResources().getDisplayMetrics();
	}
}
