/*
 * Click handler that first tries the store app's market URI for this package. Only if no activity
 * handles it does it build the web store intent as a fallback.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import rto.vehicle.detail.allactivities.LicenseDetailsActivity;

/**
 * "Rate us" row of the licence result screen: opens this app's page in the store app, or the
 * store web page when no store app is installed and something can open it.
 */
public final class RateUsClickListener implements View.OnClickListener {

    public final LicenseDetailsActivity activity;

    public RateUsClickListener(LicenseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            // Checking resolveActivity first avoids a second exception on a device that cannot
            // open the web page. The click then simply does nothing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
