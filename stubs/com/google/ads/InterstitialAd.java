// Stand-in for the ad service's interstitial ad: ads are not rebuilt here, so no ad is ever ready.
package com.google.ads;

public class InterstitialAd {

	public boolean isReady() {
		// Always false here, unlike a real loaded ad.
		return false;
	}

	/** There is no ad to show. */
	public void show() {
	}
}
