/*
 * Click handler that opens SearchResultLoaderActivity for the licence number the activity holds,
 * passing it as the registration number extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import rto.vehicle.detail.allactivities.LicenseDetailsActivity;
import rto.vehicle.detail.allactivities.SearchResultLoaderActivity;
import rto.vehicle.detail.allconst.Utils;

/**
 * "Check challan" card of the licence result screen: searches the challans of the same licence
 * number, as the challan search screen does for a typed number.
 */
public final class ChallanClickListener implements View.OnClickListener {

    public final LicenseDetailsActivity activity;

    public ChallanClickListener(LicenseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SearchResultLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", activity.licenseNo);
        // The search type is derived from the number itself by Utils.getSearchTypeByNo rather than
        // fixed, so the type sent always matches the number sent.
        intent.putExtra("SEARCH_TYPE", Utils.getSearchTypeByNo(activity.licenseNo));
        activity.startActivity(intent);
    }
}
