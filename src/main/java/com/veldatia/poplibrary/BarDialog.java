package com.veldatia.poplibrary;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BarDialog extends Dialog {

	private WebView webView;
	private BadManager myBadManager;
	private ConfigManager mConfigManager;
	private RelativeLayout mainLayout;
	private int badOuterWidth = 320;
	private boolean isDisplay = false;
	private String preAdHtml = "";
	private Context myContext;
	private Handler displayDelayHandler = new Handler(); 
	public final static int TYPE_COOLTIME_NONE = 0;
	public final static int TYPE_COOLTIME_CLICK = 1;
	public final static int TYPE_COOLTIME_CLOSE = 2;
	public final static int TYPE_COOLTIME_TOUCH = 3;
	private int linkCount = 0;
	
    public BarDialog(Context context, BadManager badManager) {
        super(context);
        myContext = context;
        myBadManager = badManager;
        mConfigManager = new ConfigManager(context);
        createWindow();
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
	            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL 
	            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
	    getWindow().setFlags(flags, flags);
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    getWindow().setType(Common.usableWindowType());
	    getWindow().setGravity(Gravity.BOTTOM);
	    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
    
    private boolean isCooltime(){
        boolean result = false;
        if(!Config.BAD_COOL_TIME.equals("")){
        	
            Calendar now = Calendar.getInstance();
            Calendar coolTime = Calendar.getInstance();
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
            	coolTime.setTime(s.parse(Config.BAD_COOL_TIME));
            } catch (Exception e1) {
            	MyLog.d("BAD_COOL_TIME err " + e1.toString());
            	Config.BAD_COOL_TIME = "";
            	return false;
            }
            if(now.before(coolTime)){
                result = true;
            }
        }
        return result;
    }
    
    private void setCooltime(int mills){
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MILLISECOND, mills);
        Calendar coolTime = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
        	coolTime.setTime(s.parse(Config.BAD_COOL_TIME));
        } catch (Exception e1) {
        	MyLog.d("BAD_COOL_TIME err " + e1.toString());
        	Config.BAD_COOL_TIME = s.format(now.getTime());
        	mConfigManager.saveConfigLocal();
        }
        // only extend the cool time, never shorten it
        if(now.after(coolTime)){
        	Config.BAD_COOL_TIME = s.format(now.getTime());
        	mConfigManager.saveConfigLocal();
        }
    }
    
   
    public void hideWindow(int typeCooltime){
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    	displayDelayHandler.removeCallbacksAndMessages(null);
    	if(isDisplay){

    		mainLayout.setVisibility(View.INVISIBLE);
    		getWindow().setLayout(convertPxToDp(badOuterWidth), 1);
    	}
    	
    	isDisplay = false;
    	MyLog.d("isDisplay false : " + typeCooltime);
    	switch(typeCooltime){
    		case TYPE_COOLTIME_CLICK:
    			preAdHtml = "";
    			setCooltime(Config.BAD_COOLTIME_CLICK);
    			myBadManager.removeAd();
    			break;
    		case TYPE_COOLTIME_CLOSE:
    			setCooltime(Config.BAD_COOLTIME_CLOSE);
    			break;
    		case TYPE_COOLTIME_TOUCH:
    			setCooltime(Config.BAD_COOLTIME_TOUCH);
    			break;
    	}
    }
    
    public boolean showWindow(){
    	boolean result = false;
    	if(isCooltime() == true || isDisplay == true){
    		return result;
    	}

    	WebSettings settings = webView.getSettings();
    	settings.setUseWideViewPort(true);
    	settings.setJavaScriptEnabled(true);
    	settings.setLoadWithOverviewMode(true);  

    	webView.setWebViewClient(new WebViewClient(){
    		@Override
    		public void onPageFinished(WebView view, String url) {
    			super.onPageFinished(view, url);
    			if(isDisplay){
	    			view.setLayoutParams(new RelativeLayout.LayoutParams(convertPxToDp(320), convertPxToDp(50)));
	    			getWindow().setLayout(convertPxToDp(badOuterWidth), convertPxToDp(50));
	    			displayDelayHandler.postDelayed(new Runnable() {
						public void run(){
	    					if(isDisplay)
	    						mainLayout.setVisibility(View.VISIBLE);
	    			}
	    			}, Config.BAD_DISPLAY_DELAY);
    			}
    		}
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		MyLog.d("shouldOverrideUrlLoading "+url);
	    		// prefer Chrome, fall back to any browser
	    		try {
  				  	myIntent.setPackage("com.android.chrome");
        			view.getContext().startActivity(myIntent); 
        		} catch (ActivityNotFoundException anfe) {
        			myIntent.setPackage(null);
        			view.getContext().startActivity(myIntent);
        		} catch (Exception e) {
        			MyLog.d(e.toString());
        		}
        		
	    		hideWindow(TYPE_COOLTIME_CLICK);
    			return true;
    		}
    	});
    	
    	
    	Ad ad = myBadManager.getAd();
    	
    	if(ad != null){
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    		String html = ad.getHtml();
    		
        	if(html.equals(preAdHtml)){
        		webView.setLayoutParams(new RelativeLayout.LayoutParams(convertPxToDp(320), convertPxToDp(50)));
				getWindow().setLayout(convertPxToDp(badOuterWidth), convertPxToDp(50));
				displayDelayHandler.postDelayed(new Runnable() {
					public void run(){
						if(isDisplay)
							mainLayout.setVisibility(View.VISIBLE);
				}
				}, Config.BAD_DISPLAY_DELAY);
				result = true;
				isDisplay = true;
				MyLog.d("isDisplay true");
        	}else{
        		preAdHtml = html;
        		try {
					html = Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT);
				} catch (Exception e) {
				}
        		webView.loadData(html, "text/html; charset=utf-8", "base64");
        		result = true;
        	}
    	}

        return result;
    }
    
    public void createWindow() {
    	

    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	mainLayout = new RelativeLayout(myContext);
    	RelativeLayout.LayoutParams lpMain = new RelativeLayout.LayoutParams( convertPxToDp(badOuterWidth), convertPxToDp(50));
    	
    	mainLayout.setLayoutParams(lpMain);
    	mainLayout.setGravity(Gravity.CENTER);
    	mainLayout.setBackgroundColor(Color.TRANSPARENT);
    	
    	RelativeLayout first = new RelativeLayout(myContext);
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(convertPxToDp(badOuterWidth), convertPxToDp(50));
    	first.setLayoutParams(lp);
    	first.setGravity(Gravity.CENTER);
    	first.setBackgroundColor(Color.TRANSPARENT);
    	mainLayout.addView(first);

    	webView = new WebView(myContext);
    	webView.setInitialScale(1);
    	webView.setBackgroundColor(Color.TRANSPARENT);
    	WebSettings settings = webView.getSettings();
    	settings.setUseWideViewPort(true);
    	settings.setJavaScriptEnabled(true);
    	settings.setLoadWithOverviewMode(true);  


    	webView.setLayoutParams(new RelativeLayout.LayoutParams(convertPxToDp(320), convertPxToDp(50)));
    	first.addView(webView);
    	
    	final float scale = myContext.getResources().getDisplayMetrics().density;
    	int margin = (int) (4 * scale + 0.1f);
    	int boxSize = convertPxToDp(16);
    	int margin2 = margin / 4;
    	TextView closeButton = new TextView(myContext);
		closeButton.setId(1001);
		closeButton.setText("\uff38");
		closeButton.setPadding(margin/2, margin2, 0, 0);
		closeButton.setHeight(boxSize);
		closeButton.setWidth(boxSize);
		closeButton.setIncludeFontPadding(false);
		closeButton.setTypeface(null, Typeface.BOLD); 
		closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		closeButton.setTextColor(Color.parseColor("#00adcc"));
		closeButton.setBackgroundColor(Color.parseColor("#cccccc"));
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideWindow(TYPE_COOLTIME_CLOSE);
		    }
		});
	
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(closeButtonParams);
		first.addView(closeButton);
		
		final TextView infoButton = new TextView(myContext);
		infoButton.setText("ⓘ");
		infoButton.setPadding(margin2, 0, 0, 0);
		infoButton.setIncludeFontPadding(false);
		infoButton.setHeight(boxSize);
		infoButton.setWidth(boxSize);
		infoButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		infoButton.setTypeface(null, Typeface.BOLD); 
		infoButton.setTextColor(Color.parseColor("#00adcc"));
		infoButton.setBackgroundColor(Color.parseColor("#cccccc"));
		
		
		infoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(myContext, Common.getInfoText(), Toast.LENGTH_SHORT).show();
		    }
		});
	
	
		RelativeLayout.LayoutParams infoButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		infoButtonParams.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
		infoButtonParams.setMargins(0, 0, margin2, 0);
		infoButton.setLayoutParams(infoButtonParams);	
		first.addView(infoButton);
    	show();
        setContentView(mainLayout);
        getWindow().setLayout(convertPxToDp(badOuterWidth), 0);
        mainLayout.setVisibility(View.INVISIBLE); 
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    
    public int convertPxToDp(int dp){

      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, myContext.getResources().getDisplayMetrics()); 
       }
    
       public boolean onTouchEvent(MotionEvent event) {
    	   MyLog.d("onTouchEvent : "+event.getAction());
    	   switch(event.getAction() & MotionEvent.ACTION_MASK){
    	   	case MotionEvent.ACTION_OUTSIDE: 
    			hideWindow(TYPE_COOLTIME_TOUCH);
    			break;
    	   }
           return false;

       }
}
