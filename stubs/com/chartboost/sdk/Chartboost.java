// Stand-in for the Chartboost ad SDK, not rebuilt: shows no ads, keeps what the game hands it.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Chartboost {
	/**
	 * Each stub call appends one entry here in call order, and only the test clears it; the real
	 * SDK has no such public log.
	 */
	public static final List<String> calls = new ArrayList<>();
	public static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		calls.add("startWithAppId " + appId + " " + appSignature);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
		calls.add("setDelegate");
	}

	public static void onCreate(Activity activity) { calls.add("onCreate"); }
	public static void onStart(Activity activity) { calls.add("onStart"); }
	public static void onResume(Activity activity) { calls.add("onResume"); }
	public static void onPause(Activity activity) { calls.add("onPause"); }
	public static void onStop(Activity activity) { calls.add("onStop"); }
	public static void onDestroy(Activity activity) { calls.add("onDestroy"); }

	public static void showInterstitial(String location) { calls.add("showInterstitial " + location); }
	public static void cacheInterstitial(String location) { calls.add("cacheInterstitial " + location); }
	public static void showMoreApps(String location) { calls.add("showMoreApps " + location); }
	public static void cacheRewardedVideo(String location) { calls.add("cacheRewardedVideo " + location); }
}
