// Stand-in for Audience Network's interstitial: a load never fills, so its listener never hears of an ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	public InterstitialAd(Context context, String placementId) {
	}

	public void loadAd() {
	}

	public void setAdListener(InterstitialAdListener listener) {
	}

	public boolean show() {
		return false;
	}

	public void destroy() {
	}
}
