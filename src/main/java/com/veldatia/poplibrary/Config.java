package com.veldatia.poplibrary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Config {

	public static final int AD_PROC_TYPE_BASIC = 1;
	public static final int AD_PROC_TYPE_HOMEKEY = 2;
	public static final int SDK_VERSION = 8;

	public static final int TYPE_SCREEN_STATE_SLEEP = 0;
	public static final int TYPE_SCREEN_STATE_LOCK = 1;
	public static final int TYPE_SCREEN_STATE_ACTIVE = 2;
	
	public static String logTag = "poplib";
	public static String URL_CONFIG = "http://ad.popnet.example:8081/req_config";
	public static String URL_AD = "http://ad.popnet.example:8080/req_ads";
	public static String BM_KEY = "";
	public static int APP_STATUS = 0;
	public static int BM_TYPE = 0;
	public static String ACTIVE_DATE = "now";
	public static String APP_NAME = "";
	public static String PKG_NAME = "";
	public static String INFO_TEXT = "There are lots of apps which are integrated with Popnet. These integrated apps provide various kinds of ads such as pop-up banner when the other apps are closed.";
	public static int LANDING_TYPE = 1;
	public static int SCREEN_STATE = Config.TYPE_SCREEN_STATE_SLEEP;
	
	public static boolean DEBUG_MODE = false;
	public static int WAIT_TIME_CLOSE_BTN = 1000;
	public static int WAIT_TIME_CANCEL_BTN = 2000;
	public static int LIMIT_WAIT_SUB = 6;
	public static int delayTime = 5000;
	public static int delayTimeDownloadAppList = 3600000;
	public static int delayTimeOtherAppChecker = 60000;
	public static int delayTimeClientInfo = 3600000;
	public static int delayTimeConfigManager = 3600000;
	public static int FAD_SESSION_TIME = 60000;
	public static String FAD_SESSION_EXPIRE_TIME = "";
	public static int READY_SCREEN_TIME = 60000;
	public static int delayTimeAdManagerNoAd = 5000;
	public static int CHECK_TIME_BASIC = 5000;
	public static int CHECK_TIME_EVENT = 900000;
	public static String FULL_VIEW_TIME = "";
	public static int CHECK_TIME_EXIT = 1000;
	
	public static List<String> downloadAppList = new ArrayList<String>();
	public static List<String> includeAppList = new ArrayList<String>();
	public static List<String> excludeAppList = new ArrayList<String>();
	public static List<String> homeAppList = new ArrayList<String>();
	public static List<String> excludeHomeAppList = new ArrayList<String>();
	public static List<String> skipProcList = new ArrayList<String>();
	
	public static String DIC_LOCALE = "frad";
	public static String DIC_APP_ID = "com.veldatia";
	
	public static int AD_PROC_TYPE = AD_PROC_TYPE_BASIC;
	
	//bad
	public static int BAD_CHECK_TIME = 5000;
	public static int BAD_CHECK_TIME_BASIC = 5000;
	public static int BAD_CHECK_TIME_EVENT = 1000;
	public static int BAD_CHECK_TIME_SLEEP = 10000;
	public static int BAD_COOLTIME_CLICK = 10000;
	public static int BAD_COOLTIME_CLOSE = 20000;
	public static String BAD_COOL_TIME = "";
	public static int BAD_COOLTIME_TOUCH = 3000;
	public static List<String> BAD_APP_LIST = new ArrayList<String>();
	public static int BAD_NO_AD_WAITING = 60000;
	public static int BAD_AD_EXPIRE = 600000;
	public static int BAD_DISPLAY_DELAY = 100;
	
	public static String PREFS_NAME = "APP_CONFIG";
	
	public static boolean BmTypeFull(){
		if(((BM_TYPE & 1) > 0)){
			return true;
		}
		return false;
	}
	
	public static boolean BmTypeBar(){
		if(((BM_TYPE & 2) > 0)){
			return true;
		}
		return false;
	}
	
	public static void setInactiveTimer() {
		Config.BAD_CHECK_TIME = 3600000;
		Config.delayTime = 3600000;
		Config.delayTimeDownloadAppList = 3600000;
		Config.delayTimeOtherAppChecker = 3600000;
		Config.delayTimeClientInfo = 3600000;
		Config.FAD_SESSION_TIME = 3600000;
		Config.delayTimeAdManagerNoAd = 3600000;
	}
	
	public static void setAactiveTimer() {
		Config.BAD_CHECK_TIME = 5000;
		Config.delayTime = 5000;
		Config.delayTimeDownloadAppList = 3600000;
		Config.delayTimeOtherAppChecker = 60000;
		Config.delayTimeClientInfo = 3600000;
		Config.FAD_SESSION_TIME = 60000;
		Config.delayTimeAdManagerNoAd = 5000;
	}
	
	public static void setFullViewTime(){
        Calendar now = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
    	FULL_VIEW_TIME = s.format(now.getTime());
	}
	public static boolean isFullViewCoolTime(){
        boolean result = false;
        if(!FULL_VIEW_TIME.equals("")){
            Calendar now = Calendar.getInstance();
            Calendar viewTime = Calendar.getInstance();
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
            	viewTime.setTime(s.parse(FULL_VIEW_TIME));
            } catch (Exception e1) {
            	MyLog.d("isViewCoolTime err " + e1.toString());
            	FULL_VIEW_TIME = "";
            	return false;
            }
            viewTime.add(Calendar.MILLISECOND, CHECK_TIME_EVENT);
            MyLog.d("isViewCoolTime now : " + s.format(now.getTime()) + " / " + s.format(viewTime.getTime()));
            if(now.after(viewTime)){
                result = false;
            }else{
                result = true;
            }
        }
        return result;
	}
	
	public static void setFadSessionExpireTime(){
        Calendar now = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
    	FAD_SESSION_EXPIRE_TIME = s.format(now.getTime());
	}
	public static boolean isFadSession(){
        boolean result = false;
        if(!FAD_SESSION_EXPIRE_TIME.equals("")){
            Calendar now = Calendar.getInstance();
            Calendar viewTime = Calendar.getInstance();
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
            	viewTime.setTime(s.parse(FAD_SESSION_EXPIRE_TIME));
            } catch (Exception e1) {
            	MyLog.d("isFadSession err " + e1.toString());
            	FAD_SESSION_EXPIRE_TIME = "";
            	return false;
            }
            viewTime.add(Calendar.MILLISECOND, FAD_SESSION_TIME);
            MyLog.d("isFadSession now : " + s.format(now.getTime()) + " / " + s.format(viewTime.getTime()));
            if(now.after(viewTime)){
                result = false;
            }else{
                result = true;
            }
        }
        return result;
	}

	
}
