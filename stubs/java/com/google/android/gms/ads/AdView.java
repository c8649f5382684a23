/*
 * Stand-in for Google Mobile Ads (not served by any registry here): a banner view that shows
 * nothing. A load never fills, and the app's AdListener only hears of a loaded banner, so it is
 * never called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View, whereas the library's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // No fill: nothing to show and nothing to report.
    }

    public void setAdListener(AdListener adListener) {
    }
}
