// Stand-in for Google Mobile Ads' banner size.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions, unlike the library's 320 by 100 large banner.
     */
    public static final AdSize LARGE_BANNER = new AdSize();
}
