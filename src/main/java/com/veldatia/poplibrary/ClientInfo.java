package com.veldatia.poplibrary;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

public class ClientInfo {

	private Context myContext;

	public static String locale = "";
	public static String lang = "";
	public static String adId = "";
	public static String packageName = "";
	public static boolean optOutEnabled = false;

	public ClientInfo(Context context){
		myContext = context;
		setInfo();
	}
	
	public void setInfo(){
		packageName = myContext.getPackageName();
		
		
		locale = Locale.getDefault().getLanguage();
		lang = Locale.getDefault().getISO3Language();
		new Thread(new Runnable() {
	          public void run() {
	      		try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(myContext);
					adId = adInfo.getId();
					optOutEnabled = adInfo.isLimitAdTrackingEnabled();
				} catch (Exception e) {
					adId = "0f414063-1ff7-4c12-8993-b384dc5ab3ca";
					e.printStackTrace();
				} 
	          }
	        }).start();

	}

}
