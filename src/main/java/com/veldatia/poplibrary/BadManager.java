package com.veldatia.poplibrary;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class BadManager {

	private volatile Ad ad;
	private volatile boolean requesting = false;

	public BadManager(Context context){
		new ClientInfo(context);
	}

	public Ad getAd(){
		if(ad == null && !requesting){
			requesting = true;
			requestAd();
		}
		return ad;
	}

	public void removeAd(){
		ad = null;
	}

	private void requestAd(){
		new Thread(new Runnable() {
			public void run() {
				try {
					String url = Uri.parse(Config.URL_AD).buildUpon()
							.appendQueryParameter("packageName", ClientInfo.packageName)
							.appendQueryParameter("locale", ClientInfo.locale)
							.appendQueryParameter("lang", ClientInfo.lang)
							.appendQueryParameter("adId", ClientInfo.adId)
							.appendQueryParameter("optOutEnabled", String.valueOf(ClientInfo.optOutEnabled))
							.appendQueryParameter("sdkVersion", String.valueOf(Config.SDK_VERSION))
							.build().toString();
					InputStream in = new URL(url).openStream();
					Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
					String html = scanner.hasNext() ? scanner.next() : "";
					in.close();
					if(html.equals("")){
						MyLog.d("getAd no ad");
					}else{
						ad = new Ad(html);
					}
				} catch (Exception e) {
					MyLog.d("getAd err " + e.toString());
				} finally {
					requesting = false;
				}
			}
		}).start();
	}
}
