// Stand-in for the AdMob banner, not rebuilt: shows nothing, keeps what the game hands it, and
// answers a request for an ad with onAdLoaded on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	public String adUnitId;
	public AdSize adSize;
	public AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public void setAdListener(AdListener adListener) { this.adListener = adListener; }

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
	}
}
