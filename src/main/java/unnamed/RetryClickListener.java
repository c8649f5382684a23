/*
 * Click handler that only calls retrySearch on the licence details activity. What the retry
 * resends is decided there, so this class needs no state beyond the activity.
 */
package unnamed;

import android.view.View;

import rto.vehicle.detail.allactivities.LicenseDetailsActivity;

/**
 * Retry button of the licence result screen, on both the connection error and the lookup error:
 * runs the same licence search again.
 */
public final class RetryClickListener implements View.OnClickListener {

    public final LicenseDetailsActivity activity;

    public RetryClickListener(LicenseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retrySearch();
    }
}
