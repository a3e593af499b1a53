/*
 * Builds a "tel:" URI from the given number and starts a phone intent from the caller's context.
 * dial only opens the dialer with the number filled in, while call places the call directly.
 */
package com.ixnelio.framework.kit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentKit {

	public final static String TAG = IntentKit.class.getSimpleName();


	/**
	 * 进入拨号界面
	 *
	 * @param context
	 * @param tel
	 */
	public static void dial(Context context, String tel) {
		Uri uri = Uri.parse("tel:" + tel);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(intent);
	}


	/**
	 * 发起Call(需要许可)
	 *
	 * @param context
	 * @param tel
	 */
	public static void call(Context context, String tel) {
		Uri uri = Uri.parse("tel:" + tel);
		// ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws a
		// SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		context.startActivity(intent);
	}


}
