// Stand-in for the AdMob banner sizes, not rebuilt.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
