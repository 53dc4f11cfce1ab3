package com.veldatia.poplibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {

	private SharedPreferences prefs;

	public ConfigManager(Context context){
		prefs = context.getSharedPreferences(Config.PREFS_NAME, Context.MODE_PRIVATE);
		Config.BAD_COOL_TIME = prefs.getString("BAD_COOL_TIME", "");
	}

	public void saveConfigLocal(){
		prefs.edit().putString("BAD_COOL_TIME", Config.BAD_COOL_TIME).commit();
	}
}
