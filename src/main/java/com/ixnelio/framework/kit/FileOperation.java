/*
 * Static file helpers for external storage. They measure, format and delete files and directories,
 * and they save and read content. Strings and bitmaps are Base64-encoded by write before they are
 * stored, and getString decodes them again when reading. Byte arrays are stored and read back raw.
 * Full paths are split by getFilePath and getFileName, and a path with no usable directory part
 * falls back to the configured cache root. Most operations return 0, false or null when external
 * storage is not mounted.
 */
package com.ixnelio.framework.kit;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import com.ixnelio.framework.LibConfig;
import com.ixnelio.framework.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileOperation {

	private static final String TAG = "BaseFileOperation";


	/**
	 * 检查SD卡是否存在并可以访问
	 *
	 * @return
	 */
	public static final boolean isExternalStorageAvailable() {

		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}


	/**
	 * 取得目录大小(单位为B)
	 *
	 * @param dirPath
	 * @return
	 */
	public static final long getDirSize(String dirPath) {

		if (StringKit.isEmpty(dirPath))
			return 0;
		return getDirSize(new File(dirPath));
	}


	/**
	 * 获得指定目录占用大小(单位为B)
	 *
	 * @param file
	 * @return
	 */
	public static final long getDirSize(File file) {

		// The storage check runs again at every level of recursion.
		if (!isExternalStorageAvailable())
			return 0;
		if (file == null || !file.exists() || !file.isDirectory())
			return 0;

		long dirSize = 0;
		File[] fileList = file.listFiles();
		// listFiles returns null for an unreadable directory, which is counted as 0.
		if (fileList == null)
			return 0;
		for (File item : fileList) {
			if (item.isFile()) {
				dirSize += item.length();
			} else if (item.isDirectory()) {
				// Recursion adds the full size of every subdirectory's contents.
				dirSize += getDirSize(item);
			}
		}
		return dirSize;
	}


	/**
	 * 将字节长度转化为文件大小（B、K、M、G 单位换算）
	 *
	 * @param fileSize
	 * @return
	 */
	public static final String formatSize(long fileSize) {

		// The pattern "##.##" keeps at most two decimals and drops trailing zeros: 1536 gives
		// "1.5KB", 2048 gives "2KB" and 1048576 gives "1MB".
		DecimalFormat df = new DecimalFormat("##.##");
		String fileSizeString = "";
		if (fileSize < 1024) {
			fileSizeString = df.format((double)fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format((double)fileSize / 1024) + "KB";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format((double)fileSize / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double)fileSize / 1073741824) + "GB";
		}
		return fileSizeString;
	}


	/**
	 * 删除单个文件
	 *
	 * @param filename
	 */
	public static boolean deleteFile(String filename) {

		boolean status = false;
		if (!isExternalStorageAvailable())
			return status;
		if (StringKit.isEmpty(filename))
			return status;
		try {
			File file = new File(filename);
			// Only regular files are removed; a directory path returns false.
			if (file.exists() && file.isFile()) {
				status = file.delete();
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		}
		return status;
	}


	/**
	 * 删除指定目录
	 *
	 * @param filepath
	 * @return
	 */
	public static boolean deleteDirectory(String filepath) {

		boolean status = false;
		if (StringKit.isEmpty(filepath)) {
			return status;
		}
		File dirFile = new File(filepath);
		// 判断是目录还是文件，根据情况进行相应操作。
		if (dirFile.isDirectory()) {
			File[] listfile = dirFile.listFiles();
			try {
				for (File file : listfile) {
					// 先判断是文件，还是目录。
					if (file.isFile()) {
						file.delete();
					} else if (file.isDirectory()) {
						// Each subdirectory is emptied before its own delete.
						deleteDirectory(file.getAbsolutePath()); // 递归调用del方法并取得子目录路径
					}
				}
				// The result reflects only this directory's own delete, which succeeds only if
				// every child was removed first. Unlike the other operations, this method does not
				// check whether external storage is mounted.
				status = dirFile.delete();
			} catch (Exception e) {
				// A null file list, such as for an unreadable directory, throws inside the try and
				// leaves the status false.
				e.printStackTrace();
			}
		}
		return status;
	}


	/**
	 * 保存字符串到指定文件
	 *
	 * @param content
	 * @param fullpath
	 */
	public static boolean save(String content, String fullpath) {

		if (StringKit.isEmpty(fullpath))
			return false;
		// For "/sdcard/a/b.txt" this passes path "/sdcard/a" and name "b.txt"; write adds the
		// missing slash.
		return save(content, getFilePath(fullpath), getFileName(fullpath));
	}


	/**
	 * @Description: 保存String对象到指定文件中
	 * @param content
	 * @param path
	 * @param filename
	 */
	public static boolean save(String content, String path, String filename) {

		if (StringKit.isEmpty(content)) {
			return false;
		}
		// Passing true means the text is stored Base64-encoded, so read it back with getString.
		return write(content.getBytes(), path, filename, true);
	}


	/**
	 * 保存Bitmap对象到指定文件中
	 *
	 * @param fullpath
	 */
	public static boolean save(Bitmap bitmap, String fullpath) {

		if (StringKit.isEmpty(fullpath))
			return false;
		if (bitmap == null)
			return false;
		return save(bitmap, getFilePath(fullpath), getFileName(fullpath));
	}


	/**
	 * @Description: 保存Bitmap对象到指定文件中
	 * @param bitmap
	 * @param path
	 * @param filename
	 */
	public static boolean save(Bitmap bitmap, String path, String filename) {

		if (bitmap == null) {
			return false;
		}
		return write(ImageKit.bitmapToBytes(bitmap), path, filename, true);
	}


	/**
	 * 保存byte数据到指定文件中
	 *
	 * @param bytes
	 * @param fullpath
	 */
	public static boolean save(byte[] bytes, String fullpath) {

		if (StringKit.isEmpty(fullpath))
			return false;
		return save(bytes, getFilePath(fullpath), getFileName(fullpath));
	}


	/**
	 * 保存byte数据到指定文件夹
	 *
	 * @param bytes
	 * @param path
	 * @param filename
	 * @return
	 */
	public static boolean save(byte[] bytes, String path, String filename) {

		if (bytes == null || bytes.length == 0) {
			return false;
		}
		// Raw bytes are written without Base64 encoding, so read them back with getByteArray or
		// read(file, false).
		return write(bytes, path, filename, false);
	}


	/**
	 * 写入byte数据
	 *
	 * @param bytes
	 * @param path
	 * @param filename
	 * @param encrypt
	 */
	public static boolean write(byte[] bytes, String path, String filename, boolean encrypt) {

		boolean result = false;
		if (!isExternalStorageAvailable() || StringKit.isEmpty(path) || StringKit.isEmpty(filename)) {
			return result;
		}
		FileOutputStream out = null;
		try {
			if (!path.endsWith("/")) {
				path += "/";
			}
			File pathfile = new File(path);
			if (!pathfile.exists()) {
				// Missing parent directories are created; the FileOutputStream then replaces any
				// existing file with the same name.
				pathfile.mkdirs();
			}
			File file = new File(path + filename);
			out = new FileOutputStream(file);
			// 进行Base64编码
			if (encrypt) {
				// Base64.DEFAULT inserts line breaks into the output, and read decodes this same
				// flag.
				bytes = Base64.encode(bytes, Base64.DEFAULT);
			}
			out.write(bytes);
			out.flush();
			result = true;
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		} finally {
			try {
				if (out != null) {
					// Close runs in finally so the stream is released even after a failed write.
					out.close();
				}
			} catch (IOException e) {
			}
		}
		return result;
	}


	/**
	 * 取得文件内容,返回String 类型 使用Base64进行转码
	 *
	 * @param path
	 * @param filename
	 * @return
	 */
	public static String getString(String path, String filename) {

		// The path and name are joined with no separator, so the path must end with "/" itself.
		File file = new File(path + filename);
		return getString(file);
	}


	/**
	 * 取得文件内容,返回String 类型 使用Base64进行转码
	 *
	 * @param file
	 * @return
	 */
	public static String getString(File file) {

		byte[] bytes = read(file, true);
		return bytes != null ? new String(bytes) : null;
	}


	/**
	 * 读取文件,返回byte[]
	 *
	 * @param file
	 * @return
	 */
	public static byte[] getByteArray(File file) {

		return read(file, false);
	}


	/**
	 * 读取文件,返回byte[]
	 *
	 * @param path
	 * @param filename
	 * @return
	 */
	public static byte[] getByteArray(String path, String filename) {

		File file = new File(path + filename);
		return read(file, false);
	}


	/**
	 * 读取文件
	 *
	 * @param file
	 */
	public static byte[] read(File file, boolean encrypt) {

		byte[] bytes = null;
		if (!isExternalStorageAvailable() || file == null || !file.exists()) {
			return bytes;
		}
		try {
			if (file.isFile() && file.exists()) {
				InputStream in = new FileInputStream(file);
				bytes = StringKit.stream2Bytes(in);
				if (encrypt) {//使用Base64取出数据
					// If decoding throws, the catch logs it and the raw bytes already read are
					// returned.
					bytes = Base64.decode(bytes, Base64.DEFAULT);
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		}
		return bytes;
	}


	/**
	 * 取得路径
	 *
	 * @param fullPath
	 * @return
	 */
	protected static String getFilePath(String fullPath) {

		if (StringKit.isEmpty(fullPath)) {
			return null;
		}
		int index = fullPath.lastIndexOf("/");
		String path = LibConfig.getCacheRootFolder();
		// A path with no slash, or with a slash only at index 0 such as "/b.txt", uses the cache
		// root as its directory.
		if (index != -1 && index != 0) {
			path = fullPath.substring(0, index);
		}
		return path;
	}


	/**
	 * 取得文件名称
	 *
	 * @param fullPath
	 * @return
	 */
	protected static String getFileName(String fullPath) {

		if (StringKit.isEmpty(fullPath)) {
			return null;
		}
		int index = fullPath.lastIndexOf("/");
		String filename = fullPath;
		if (index != -1) {
			// A path ending in "/" gives an empty name, and write then rejects it.
			filename = fullPath.substring(index + 1);
		}
		return filename;
	}
}
