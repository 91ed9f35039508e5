/*
 * Holds recharge-type constants and a static helper that puts a smart banner ad at the top of an
 * activity's layout_ads container. The banner is as wide as the screen and loads an ad request.
 * Each step has its own try block, so a failure is logged and the later steps still run.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class SaveData {

	public static final int rtypeBill=1;
	public static final int rtypeInso=4;
	public static final int rtypeUtil=5;


	public static void showads(Activity activity)
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		display.getMetrics(mDisplayMetrics);
		// The default display's width in pixels becomes the banner's layout width.
		float w=mDisplayMetrics.widthPixels;
		Log.i("", "widthhhh=="+w);
		AdView adView=null;
		LinearLayout	 layout =null;
		try{
		adView = new AdView(activity, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		}catch(Exception e)
		{
			Log.i("", "err ads check....1"+e);
		e.printStackTrace();
		}
		try{
			layout = (LinearLayout)activity.findViewById(R.id.layout_ads);
		}catch(Exception e)
		{
			Log.i("", "err ads check....2"+e);
			e.fillInStackTrace();
		}
		Log.i("", "ads check....2");
		LinearLayout.LayoutParams l=null;
		try{
		l=new LinearLayout.LayoutParams((int)w, LinearLayout.LayoutParams.WRAP_CONTENT);
		}catch(Exception e)
		{
			Log.i("", "err ads check....3"+e);
		e.printStackTrace();
		}
		try{
			Log.i("", "ads check....4");
		// Index 0 puts the banner first; if layout_ads is absent, findViewById returns null, this
		// throws and is logged, and loadAd is still attempted.
		layout.addView(adView,0,l);
		Log.i("", "ads check....5");
		}catch(Exception e)
		{
			Log.i("", "err ads check....4"+e);
			e.fillInStackTrace();
		}
		try{
		AdRequest ar=	 new AdRequest();
		Log.i("", "ads check....6");
		ar.setGender(AdRequest.Gender.FEMALE);
		Log.i("", "ads check....7");
		adView.loadAd(ar);
		Log.i("", "ads check....8");
		}catch(Exception e)
		{
			Log.i("", "err ads check....4"+e);
			e.fillInStackTrace();
		}
	}
}
