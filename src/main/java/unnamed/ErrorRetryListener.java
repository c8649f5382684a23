/*
 * Click handler that calls proceedToLoader again with the activity's current type field. The retry
 * therefore repeats the last chosen lookup kind without asking the user again.
 */
package unnamed;

import android.view.View;

import rto.vehicle.detail.allactivities.FinanceDetailsActivity;

/**
 * Retry button of the finance result screen, on both the connection error and the lookup error:
 * runs the same lookup again.
 */
public final class ErrorRetryListener implements View.OnClickListener {

    public final FinanceDetailsActivity activity;

    public ErrorRetryListener(FinanceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.proceedToLoader(activity.type);
    }
}
