/*
 * Stand-in for Google Mobile Ads (not served by any registry here): told by MobileAds.initialize
 * that initialization is complete.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
