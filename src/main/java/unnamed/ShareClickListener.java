/*
 * Click handler that sends a plain-text ACTION_SEND intent with a subject and a message ending in
 * this app's store URL, built from getPackageName and wrapped in a chooser.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import rto.vehicle.detail.allactivities.LicenseDetailsActivity;

/**
 * "Share" row of the licence result screen: shares a recommendation of the app with its store
 * link, the same text as the home screen's share tile.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final LicenseDetailsActivity activity;

    public ShareClickListener(LicenseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "RTO Vehicle Information");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser makes the system show the app picker on every share instead of reusing a
        // default target.
        activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
    }
}
