/*
 * Checks that IntentKit.dial starts ACTION_DIAL and call starts ACTION_CALL, each with a "tel:"
 * URI of the number; Robolectric records started activities in order, and getNextStartedActivity
 * returns them one by one.
 */
package com.ixnelio.framework.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentKitTest {

	@Test
	public void dialsAndCalls() {

		// The intents are started from a real, set-up activity, so a fully created one is built
		// first.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IntentKit.dial(activity, "10086");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		IntentKit.call(activity, "10086");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
	}
}
