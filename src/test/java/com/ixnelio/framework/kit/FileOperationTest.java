/*
 * Tests FileOperation on Robolectric's external storage: text is stored Base64-encoded and read
 * back decoded, bytes and PNG bitmaps are saved, bare names land in the cache root folder, folder
 * sizes include subfolders, files and folders are deleted, and bad input, unmounted storage or an
 * unlistable folder fail quietly.
 */
package com.ixnelio.framework.kit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileOperationTest {

	private String root;


	@Before
	public void mountStorage() {

		// Storage is mounted before each test because FileOperation refuses to read or write when
		// it is not, as the last tests show.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory() + "/files/";
	}


	@Test
	public void savesTextAsBase64AndReadsItBack() {

		assertTrue(FileOperation.save("note 1", root + "note.txt"));
		// On disk the file holds the Base64 text with Base64.DEFAULT line breaks, not the plain
		// text.
		assertEquals(Base64.encodeToString("note 1".getBytes(), Base64.DEFAULT),
				new String(FileOperation.getByteArray(root, "note.txt")));
		assertEquals("note 1", FileOperation.getString(root, "note.txt"));
	}


	@Test
	public void savesBytesAndReadsThemBack() {

		assertTrue(FileOperation.save(new byte[] {1, 2, 3}, root + "data.bin"));
		assertArrayEquals(new byte[] {1, 2, 3}, FileOperation.getByteArray(new File(root + "data.bin")));
	}


	@Test
	public void savesABitmapAsPng() {

		assertTrue(FileOperation.save(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), root + "image.png"));
		byte[] png = FileOperation.read(new File(root + "image.png"), true);
		// Every PNG file starts with the byte 0x89 followed by "PNG".
		assertArrayEquals(new byte[] {(byte)0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
	}


	@Test
	public void savesABareNameInTheCacheRootFolder() {

		// This is the cache root folder plus a slash; a bare name and a name with a leading slash
		// both resolve inside it.
		String cache = Environment.getExternalStorageDirectory() + "/" + RuntimeEnvironment.getApplication().getPackageName() + "/";
		assertTrue(FileOperation.save("bare", "note.txt"));
		assertTrue(FileOperation.save("slash", "/note2.txt"));
		assertEquals("bare", FileOperation.getString(cache, "note.txt"));
		assertEquals("slash", FileOperation.getString(cache, "note2.txt"));
	}


	@Test
	public void sumsAFolderWithItsSubfolders() {

		FileOperation.save(new byte[1024], root + "a.bin");
		FileOperation.save(new byte[512], root + "sub/b.bin");
		long size = FileOperation.getDirSize(root);
		// 1024 bytes at the top plus 512 in "sub" gives 1536, and 1536 / 1024 formats as "1.5KB".
		assertEquals(1536, size);
		assertEquals("1.5KB", FileOperation.formatSize(size));
	}


	@Test
	public void deletesFilesAndFolders() {

		FileOperation.save(new byte[] {1}, root + "a.bin");
		FileOperation.save(new byte[] {2}, root + "sub/b.bin");
		assertTrue(FileOperation.deleteFile(root + "a.bin"));
		assertFalse(new File(root + "a.bin").exists());
		// The folder still holds "sub/b.bin", so deleteDirectory must remove the contents before
		// the folder itself.
		assertTrue(FileOperation.deleteDirectory(root));
		assertFalse(new File(root).exists());
	}


	@Test
	public void failsQuietlyOnBadInputOrUnmountedStorage() {

		// Empty text and an empty path are both refused without writing anything.
		assertFalse(FileOperation.save("", root + "empty.txt"));
		assertFalse(FileOperation.save("text", ""));
		FileOperation.save("text", root + "text.txt");

		// "text.txt" was written while mounted, yet after unmounting it reads as null and the
		// folder counts as empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(FileOperation.save("text", root + "other.txt"));
		assertNull(FileOperation.getString(root, "text.txt"));
		assertEquals(0, FileOperation.getDirSize(root));
	}


	@Test
	public void countsAFolderThatCannotBeListedAsEmpty() {

		FileOperation.save(new byte[1], root + "a.bin");
		// listFiles gives null for a folder that the user may not read.
		File unreadable = new File(root) {
			@Override
			public File[] listFiles() {

				return null;
			}
		};
		// getDirSize must treat the null listing as an empty folder rather than throwing.
		assertEquals(0, FileOperation.getDirSize(unreadable));
	}
}
