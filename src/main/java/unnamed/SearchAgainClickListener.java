/*
 * Click handler that calls the activity's onBackPressed, so this button leaves the screen the same
 * way the system back key does, including any back handling the activity overrides.
 */
package unnamed;

import android.view.View;

import rto.vehicle.detail.allactivities.LicenseDetailsActivity;

/**
 * "Go back and search again" button of the licence result screen when nothing was found: returns
 * to the search screen.
 */
public final class SearchAgainClickListener implements View.OnClickListener {

    public final LicenseDetailsActivity activity;

    public SearchAgainClickListener(LicenseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
