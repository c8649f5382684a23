/*
 * Click listener that calls proceedToLoader with "RC" on the FinanceDetailsActivity it was built
 * with, whichever view was tapped, and keeps no other state.
 */
package unnamed;

import android.view.View;

import rto.vehicle.detail.allactivities.FinanceDetailsActivity;

/**
 * "View complete RC" button of the finance result screen: looks up the full RC details of the same
 * vehicle.
 */
public final class ViewCompleteRcListener implements View.OnClickListener {

    public final FinanceDetailsActivity activity;

    public ViewCompleteRcListener(FinanceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.proceedToLoader("RC");
    }
}
