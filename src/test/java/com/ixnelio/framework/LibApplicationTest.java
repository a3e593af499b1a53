/*
 * Robolectric tests of LibApplication: version name and code read from the test manifest, a device
 * id built from the IMEI and IMSI, network state taken from a shadowed ConnectivityManager, and
 * the shared thread pool, instance and display metrics.
 */
package com.ixnelio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ixnelio.framework.update.AutoUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibApplicationTest {

	/**
	 * The cast requires the test manifest to declare LibApplication as the application class;
	 * otherwise every test fails with a ClassCastException.
	 */
	private final LibApplication app = (LibApplication)RuntimeEnvironment.getApplication();


	@Test
	public void reportsTheManifestsVersion() {

		assertEquals("1.0", app.getAppVersion());
		assertEquals(1, app.getAppVersionCode());
	}


	@Test
	public void udidPadsAShortImsiTo15() {

		TelephonyManager tm = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("46001123");
		// The IMEI already has 15 digits and stays as it is; the 8-digit IMSI is padded with 7 'N'
		// characters to reach 15.
		assertEquals("IMEI860000000000001-IMSI46001123NNNNNNN", app.getUDID());
	}


	@Test
	public void udidUsesPlaceholdersForMissingIds() {

		// With no ids set on the shadow, the expected IMEI part is 15 'N' characters, and the IMSI
		// part is "460" followed by 'N' characters up to 15.
		assertEquals("IMEINNNNNNNNNNNNNNN-IMSI460NNNNNNNNNNNN", app.getUDID());
	}


	@Test
	public void reportsTheNetworkState() {

		ConnectivityManager cm = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(app.isNetworkAvailable());
		assertEquals(ConnectivityManager.TYPE_WIFI, app.getNetworkType());

		// A null active network means no connection, so both checks report it and the type falls
		// back to -1.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(app.isNetworkAvailable());
		assertEquals(-1, app.getNetworkType());
		assertFalse(AutoUpdate.isNetworkAvailable(app));
	}


	@Test
	public void sharesThreadPoolInstanceAndScreen() throws Exception {

		assertEquals(Integer.valueOf(42), LibApplication.getThreadPool().submit(() -> 42).get());
		assertSame(app, LibApplication.getInstance());
		// 320 pixels is the width of Robolectric's default screen.
		assertEquals(320, LibApplication.getDisplayMetrics().widthPixels);
	}
}
