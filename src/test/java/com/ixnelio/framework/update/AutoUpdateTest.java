/*
 * Runs AutoUpdate.check against a local HTTP server whose status and body each test sets,
 * expecting an update dialog for a higher version, a toast when already up to date, an error toast
 * for a server fault or an unreachable server, and no output at all without a network.
 */
package com.ixnelio.framework.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {

	private Activity activity;
	private HttpServer server;
	private String url;
	/**
	 * The server's handler thread reads status and answer at request time, so check sets them
	 * before starting the request.
	 */
	private int status;
	private String answer;


	@Before
	public void startServer() throws Exception {

		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// doInBackground runs inside execute(); idling the main looper then delivers onPostExecute
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version", exchange -> {
			byte[] body = answer.getBytes("UTF-8");
			// Sends the exact body length so the client reads the whole answer and then sees the
			// end of the stream.
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
	}


	@After
	public void stopServer() {

		server.stop(0);
	}


	private void check(int status, String answer) {

		this.status = status;
		this.answer = answer;
		new AutoUpdate(activity, true).check(url);
		// Idling the main looper delivers the task's result, so the toast or dialog exists once
		// this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}


	@Test
	public void offersAHigherVersion() {

		// Version code 2 is above the manifest's code of 1, so an update is offered.
		check(200, "{\"versioncode\": \"2\", \"desc\": \"new\", \"url\": \"http://example.com/app.apk\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		// The positive button is expected to open the download url with ACTION_VIEW.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/app.apk", intent.getDataString());
	}


	@Test
	public void saysWhenUpToDate() {

		// An equal version code gives the "up to date" toast and no dialog.
		check(200, "{\"versioncode\": \"1\", \"desc\": \"\", \"url\": \"\"}");
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}


	@Test
	public void reportsAServerFault() {

		// A 500 status makes HttpURLConnection.getInputStream throw, which surfaces as the network
		// error toast.
		check(500, "fault");
		assertEquals("网络错误！", ShadowToast.getTextOfLatestToast());

		// Clearing the toasts ensures the second assertion sees a new toast rather than the first
		// one.
		ShadowToast.reset();
		// With the server stopped the connection itself fails, which is expected to give the same
		// error.
		server.stop(0);
		check(200, "{}");
		assertEquals("网络错误！", ShadowToast.getTextOfLatestToast());
	}


	@Test
	public void checksNothingWithoutANetwork() {

		// With no active network AutoUpdate skips the check, so neither a toast nor a dialog
		// appears.
		shadowOf((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		check(200, "{\"versioncode\": \"2\"}");
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
