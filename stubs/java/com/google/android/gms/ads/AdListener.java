/*
 * Stand-in for Google Mobile Ads (not served by any registry here): banner listener. The app only
 * overrides onAdLoaded, which is never called because no banner ever loads.
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the library's AdListener also has onAdFailedToLoad, onAdOpened,
 * onAdClosed, onAdClicked and onAdImpression.
 */
public abstract class AdListener {

    public AdListener() {
    }

    public void onAdLoaded() {
    }
}
