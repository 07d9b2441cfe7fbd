// Stand-in for Google Mobile Ads' ad listener (not served here; ads are not rebuilt).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
