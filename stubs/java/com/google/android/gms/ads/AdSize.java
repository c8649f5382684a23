/*
 * Stand-in for Google Mobile Ads (not served by any registry here): banner sizes are accepted and
 * ignored, since AdView shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }

    /**
     * Context and width are ignored; the library derives the banner height from them.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
