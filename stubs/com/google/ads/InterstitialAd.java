// Stand-in for the ad service's interstitial ad: ads are not rebuilt here, so no ad is ever ready.
package com.google.ads;

public class InterstitialAd {

	/** Whether an ad is ready to show: never. */
	public boolean a() {
		return false;
	}

	/** Shows the ad: there is none. */
	public void b() {
	}
}
