/*
 * Checks that YLBase64 writes standard Base64 with '/', '+' and '=' replaced by '_', '~' and '.',
 * that decoding reverses this, and that null or empty input encodes to "" while a null decodes to
 * null.
 */
package com.ixnelio.framework.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YLBase64Test {

	@Test
	public void replacesPlusSlashAndPaddingBothWays() {

		// plain Base64 of this text is "Pj8/Pj4+Pg=="
		String text = ">??>>>>";
		String encoded = YLBase64.encode(text);
		assertEquals("Pj8_Pj4~Pg..", encoded);
		assertEquals(text, new String(YLBase64.decode(encoded)));

		assertEquals("", YLBase64.encode(null));
		assertEquals("", YLBase64.encode(""));
		assertNull(YLBase64.decode(null));
	}
}
