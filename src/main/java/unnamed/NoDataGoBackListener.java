/*
 * Click handler that calls the activity's onBackPressed, so leaving this screen follows the same
 * path as the system back key, including any back handling the activity overrides.
 */
package unnamed;

import android.view.View;

import rto.vehicle.detail.allactivities.FinanceDetailsActivity;

/**
 * "Go back and search again" button of the finance result screen when no finance details were
 * found: returns to the search screen.
 */
public final class NoDataGoBackListener implements View.OnClickListener {

    public final FinanceDetailsActivity activity;

    public NoDataGoBackListener(FinanceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
