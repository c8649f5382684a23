/*
 * Opens the search-result loader for a challan search once the interstitial ad is dismissed or
 * fails to show. Both callbacks reach SearchChallanActivity through its ActivityRef and clear its
 * ad and progress dialog. They then pass the current registration number and the search type of
 * its current history entry, and the search screen stays open.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SearchChallanAdCallback extends FullScreenContentCallback {

    public final SearchChallanActivity.ActivityRef owner;

    public SearchChallanAdCallback(SearchChallanActivity.ActivityRef owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SearchChallanActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchResultLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.currentRegistrationNo);
        // currentHistory must be non-null by the time the ad ends, because getSearchType is called
        // on it without a check.
        intent.putExtra("SEARCH_TYPE", a.currentHistory.getSearchType());
        a.startActivity(intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SearchChallanActivity a = owner.activity;
        a.interstitialAd = null;

        if (a.progressHud != null) {
            a.progressHud.dismiss();
            a.progressHud = null;
        }

        Intent intent = new Intent(a, SearchResultLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", a.currentRegistrationNo);
        intent.putExtra("SEARCH_TYPE", a.currentHistory.getSearchType());
        a.startActivity(intent);

    }
}
