/*
 * Stand-in for Google Mobile Ads (not served by any registry here): load callback of an
 * interstitial; here it only ever hears onAdFailedToLoad (no fill).
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {

    public InterstitialAdLoadCallback() {
    }
}
