/*
 * Stand-in for Google Mobile Ads (not served by any registry here): a native ad. None is ever
 * delivered (no fill), so no NativeAd is ever made.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
