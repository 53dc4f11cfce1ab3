package com.veldatia.poplibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BarDialogTest {

	private static HttpServer server;
	private static String adUrl;
	private Application context;
	private BarDialog dialog;

	@BeforeClass
	public static void startAdServer() throws Exception {
		server = AdServer.start(0);
		adUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/req_ads";
	}

	@AfterClass
	public static void stopAdServer() {
		server.stop(0);
	}

	@Before
	public void setUp() {
		Config.URL_AD = adUrl;
		Config.BAD_COOLTIME_CLOSE = 20000;
		context = RuntimeEnvironment.getApplication();
		dialog = new BarDialog(context, new BadManager(context));
	}

	/** Calls showWindow() as the host's checks do until the ad has come and is loaded into the WebView. */
	private void loadAd() throws Exception {
		for(int i = 0; i < 50 && !dialog.showWindow(); i++){
			Thread.sleep(100);
		}
	}

	/** Shows the loaded ad as the next check does, once the display delay has passed. */
	private void showAd() throws Exception {
		loadAd();
		assertTrue("second showWindow() shows the loaded ad", dialog.showWindow());
		assertEquals("shown only after BAD_DISPLAY_DELAY", View.INVISIBLE, mainLayout().getVisibility());
		ShadowLooper.idleMainLooper(Config.BAD_DISPLAY_DELAY, TimeUnit.MILLISECONDS);
	}

	private View mainLayout() {
		return (View) dialog.findViewById(1001).getParent().getParent();
	}

	/** Milliseconds from now to the saved cool time, which is kept to the second. */
	private long coolMillis() throws Exception {
		return new SimpleDateFormat("yyyyMMddHHmmss").parse(Config.BAD_COOL_TIME).getTime() - System.currentTimeMillis();
	}

	private WebView webView() {
		return (WebView) ((ViewGroup) dialog.findViewById(1001).getParent()).getChildAt(0);
	}

	@Test
	public void opensHiddenOverlayWindow() {
		WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
		assertTrue(dialog.isShowing());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, attrs.type);
		int dp320 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, context.getResources().getDisplayMetrics());
		assertEquals(dp320, attrs.width);
		assertEquals(View.INVISIBLE, mainLayout().getVisibility());
	}

	@Test
	public void loadsAdFromServerThenShowsIt() throws Exception {
		showAd();
		String html = new String(Base64.decode(shadowOf(webView()).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
		assertTrue(html, html.contains("Ad for " + context.getPackageName()));
		assertEquals(View.VISIBLE, mainLayout().getVisibility());
	}

	@Test
	public void noAdWhenServerIsDownOrAnswersEmpty() throws Exception {
		Config.URL_AD = "http://127.0.0.1:1/req_ads";
		assertFalse(dialog.showWindow());
		Thread.sleep(500);
		assertFalse(dialog.showWindow());
		Config.URL_AD = adUrl;
		ClientInfo.packageName = "";
		assertFalse(dialog.showWindow());
		Thread.sleep(500);
		assertFalse(dialog.showWindow());
		assertEquals(View.INVISIBLE, mainLayout().getVisibility());
	}

	@Test
	public void closeButtonKeepsCoolTimeAcrossRestart() throws Exception {
		Config.BAD_COOLTIME_CLOSE = 1000;
		showAd();
		dialog.findViewById(1001).performClick();
		assertEquals(View.INVISIBLE, mainLayout().getVisibility());
		assertEquals(Config.BAD_COOLTIME_CLOSE, coolMillis(), 1100);
		assertFalse(dialog.showWindow());

		String saved = Config.BAD_COOL_TIME;
		Config.BAD_COOL_TIME = "";
		dialog = new BarDialog(context, new BadManager(context));
		assertEquals(saved, Config.BAD_COOL_TIME);
		assertFalse(dialog.showWindow());
		Thread.sleep(1100);
		showAd();
	}

	@Test
	public void garbledSavedCoolTimeIsDropped() throws Exception {
		context.getSharedPreferences(Config.PREFS_NAME, 0).edit().putString("BAD_COOL_TIME", "garbled").commit();
		dialog = new BarDialog(context, new BadManager(context));
		showAd();
		assertEquals("", Config.BAD_COOL_TIME);
	}

	@Test
	public void adClickOpensChromeAndAsksForNewAd() throws Exception {
		showAd();
		shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), "https://ads.localhost/click");
		Intent intent = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("com.android.chrome", intent.getPackage());
		assertEquals(Config.BAD_COOLTIME_CLICK, coolMillis(), 1100);
		assertEquals(View.INVISIBLE, mainLayout().getVisibility());
		Config.BAD_COOL_TIME = "";
		assertFalse("the clicked ad is gone", dialog.showWindow());
		showAd();
	}

	@Test
	public void adClickFallsBackToAnyBrowserWithoutChrome() throws Exception {
		Uri uri = Uri.parse("https://ads.localhost/click");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), browser);
		shadowOf(context).checkActivities(true);
		showAd();
		shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), uri.toString());
		Intent intent = shadowOf(context).getNextStartedActivity();
		assertEquals(uri, intent.getData());
		assertNull(intent.getPackage());
	}

	@Test
	public void infoButtonShowsInfoText() {
		((ViewGroup) dialog.findViewById(1001).getParent()).getChildAt(2).performClick();
		assertEquals(Common.getInfoText(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void outsideTouchHidesWithTouchCoolTime() throws Exception {
		showAd();
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertEquals(View.INVISIBLE, mainLayout().getVisibility());
		assertEquals(Config.BAD_COOLTIME_TOUCH, coolMillis(), 1100);
		assertFalse(dialog.showWindow());
	}
}
