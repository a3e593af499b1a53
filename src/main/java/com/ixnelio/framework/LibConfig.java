/*
 * Builds the cache root path from the external storage directory and the running application's
 * package name.
 */
package com.ixnelio.framework;

import android.os.Environment;

public class LibConfig {

	/**
	 * 缓存根目录: 外部存储下以应用包名命名的文件夹(存储未挂载时也给出路径)
	 *
	 * @return
	 */
	public static String getCacheRootFolder() {

		return Environment.getExternalStorageDirectory() + "/" + LibApplication.getInstance().getPackageName();
	}
}
