package unnamed;

import android.content.Intent;
import android.view.View;

import rto.vehicle.detail.allactivities.LicenseDetailsActivity;
import rto.vehicle.detail.allactivities.SearchChallanActivity;

/**
 * "Check challan" card of the licence result screen: opens the challan search.
 */
public final class ChallanClickListener implements View.OnClickListener {

    public final LicenseDetailsActivity activity;

    public ChallanClickListener(LicenseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchChallanActivity.class));
    }
}
