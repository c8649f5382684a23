/*
 * Runnable that calls rateUsDialog on the challan details activity it holds, whenever the handler
 * it was posted to runs it.
 */
package unnamed;

import rto.vehicle.detail.allactivities.ChallanDetailsActivity;

/**
 * Posted with a delay after challans are shown: offers the rating dialog.
 */
public final class ShowRatingDialogRunnable implements Runnable {

    public final ChallanDetailsActivity activity;

    public ShowRatingDialogRunnable(ChallanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rateUsDialog();
    }
}
