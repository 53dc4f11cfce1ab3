// Stand-in for Google's advertising-ID service, which no registry here serves: a random id made once per run, no opt-out.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

	private static final String ID = UUID.randomUUID().toString();

	/** false acts as a device without the service: the call fails as the real one does. */
	public static boolean available = true;

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		if(!available){
			throw new IOException("advertising-ID service not available");
		}
		return new Info();
	}

	public static class Info {

		public String getId(){
			return ID;
		}

		public boolean isLimitAdTrackingEnabled(){
			return false;
		}
	}
}
