/*
 * Stand-in for Google Mobile Ads (not served by any registry here): callbacks of a shown
 * full-screen ad. No ad is ever shown here, so none of them is called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public FullScreenContentCallback() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
