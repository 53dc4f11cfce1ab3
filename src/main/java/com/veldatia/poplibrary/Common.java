package com.veldatia.poplibrary;

import android.os.Build;
import android.view.WindowManager;

public class Common {

	public static int usableWindowType(){
		if(Build.VERSION.SDK_INT < 19){
			return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}else if(Build.VERSION.SDK_INT >= 26){
			return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else{
			return WindowManager.LayoutParams.TYPE_TOAST;
		}
	}
	public static String getInfoText(){
		return Config.INFO_TEXT.replace("{N}", "\n").replace("{APP_NAME}", Config.PKG_NAME).replace("{APP_NAME2}", Config.APP_NAME);
	}
}
