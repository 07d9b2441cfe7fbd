/*
 * Requests one full-screen interstitial ad and shows it as soon as the load reports success.
 */
package com.torveNix;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdmob {
    public static void LoadInt(Activity act) {
        // A new ad object is built on every call, so every call makes a fresh request and display.
        final InterstitialAd interstitial = new InterstitialAd(act);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // The listener keeps the final local reference, because no field holds the ad.
                interstitial.show();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
