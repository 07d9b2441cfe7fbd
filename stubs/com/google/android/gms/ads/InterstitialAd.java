// Stand-in for Google Mobile Ads' interstitial: shows nothing; every load reports loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    /**
     * Shows nothing, unlike the library, which displays the full-screen ad.
     */
    public void show() {
    }
}
