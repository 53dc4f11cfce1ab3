package com.veldatia.poplibrary;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoConfigTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		AdvertisingIdClient.available = true;
		Config.setAactiveTimer();
	}

	/** Makes a ClientInfo and waits for its thread to fill adId. */
	private void newClientInfo() throws InterruptedException {
		ClientInfo.adId = "";
		new ClientInfo(context);
		for(int i = 0; i < 50 && ClientInfo.adId.equals(""); i++){
			Thread.sleep(50);
		}
	}

	@Test
	public void clientInfoFillsFieldsAndAdId() throws Exception {
		newClientInfo();
		assertEquals(context.getPackageName(), ClientInfo.packageName);
		assertEquals(Locale.getDefault().getLanguage(), ClientInfo.locale);
		assertEquals(Locale.getDefault().getISO3Language(), ClientInfo.lang);
		assertTrue(ClientInfo.adId, ClientInfo.adId.matches("[0-9a-f-]{36}"));
		assertNotEquals("0f414063-1ff7-4c12-8993-b384dc5ab3ca", ClientInfo.adId);
		assertFalse(ClientInfo.optOutEnabled);
	}

	@Test
	public void clientInfoFallsBackToFixedIdWhenServiceFails() throws Exception {
		AdvertisingIdClient.available = false;
		newClientInfo();
		assertEquals("0f414063-1ff7-4c12-8993-b384dc5ab3ca", ClientInfo.adId);
	}

	@Test
	public void windowTypeBelowSdk26IsSystemAlertOrToast() {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		try {
			assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, Common.usableWindowType());
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
			assertEquals(WindowManager.LayoutParams.TYPE_TOAST, Common.usableWindowType());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void bmTypeBitsAndTimers() {
		Config.BM_TYPE = 1;
		assertTrue(Config.BmTypeFull());
		assertFalse(Config.BmTypeBar());
		Config.BM_TYPE = 2;
		assertFalse(Config.BmTypeFull());
		assertTrue(Config.BmTypeBar());

		Config.setInactiveTimer();
		assertEquals(3600000, Config.BAD_CHECK_TIME);
		assertEquals(3600000, Config.FAD_SESSION_TIME);
		Config.setAactiveTimer();
		assertEquals(5000, Config.BAD_CHECK_TIME);
		assertEquals(60000, Config.FAD_SESSION_TIME);
	}

	@Test
	public void viewAndSessionTimesExpireAndGarbledOnesAreCleared() {
		Config.setFullViewTime();
		assertTrue(Config.isFullViewCoolTime());
		Config.FULL_VIEW_TIME = "20000101000000";
		assertFalse(Config.isFullViewCoolTime());
		Config.FULL_VIEW_TIME = "garbled";
		assertFalse(Config.isFullViewCoolTime());
		assertEquals("", Config.FULL_VIEW_TIME);

		Config.setFadSessionExpireTime();
		assertTrue(Config.isFadSession());
		Config.FAD_SESSION_EXPIRE_TIME = "20000101000000";
		assertFalse(Config.isFadSession());
		Config.FAD_SESSION_EXPIRE_TIME = "garbled";
		assertFalse(Config.isFadSession());
		assertEquals("", Config.FAD_SESSION_EXPIRE_TIME);
		assertFalse(ShadowLog.getLogsForTag(Config.logTag).isEmpty());
	}
}
