/*
 * Shows a short toast with the given text in the given context.
 */
package com.ixnelio.framework.widget;

import android.content.Context;
import android.widget.Toast;

public class LibToast {

	public static void show(Context context, String text) {

		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
