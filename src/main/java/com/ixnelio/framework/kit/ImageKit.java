/*
 * Encodes a Bitmap as PNG into an in-memory byte array; PNG is lossless, so the quality argument
 * of 100 has no effect.
 */
package com.ixnelio.framework.kit;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageKit {

	/**
	 * Bitmap压缩为PNG,返回byte[]
	 *
	 * @param bitmap
	 * @return
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
