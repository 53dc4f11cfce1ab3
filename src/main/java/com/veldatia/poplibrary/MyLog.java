package com.veldatia.poplibrary;

import android.util.Log;

public class MyLog {

	public static void d(String msg){
		Log.d(Config.logTag, msg);
	}
}
