// Stand-in for the Chartboost SDK's delegate, not rebuilt: the callbacks the game overrides.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didDismissInterstitial(String location) {}
	public void didDismissMoreApps(String location) {}
	public void didDismissRewardedVideo(String location) {}
}
