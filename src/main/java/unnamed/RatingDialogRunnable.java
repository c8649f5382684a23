/*
 * Runnable that calls rateUsDialog on the licence details activity it holds, whenever the handler
 * it was posted to runs it.
 */
package unnamed;

import rto.vehicle.detail.allactivities.LicenseDetailsActivity;

/**
 * Posted with a delay after licence details are shown: offers the rating dialog.
 */
public final class RatingDialogRunnable implements Runnable {

    public final LicenseDetailsActivity activity;

    public RatingDialogRunnable(LicenseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rateUsDialog();
    }
}
