/*
 * Stand-in for Google Mobile Ads (not served by any registry here): base of the full-screen ad
 * load callbacks. Both methods are concrete, so overrides may call super.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
