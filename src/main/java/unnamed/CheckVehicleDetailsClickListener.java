/*
 * Click handler that starts SearchVehicleDetailsLoaderActivity for the activity's registration
 * number, with the other extras fixed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import rto.vehicle.detail.allactivities.ChallanDetailsActivity;
import rto.vehicle.detail.allactivities.SearchVehicleDetailsLoaderActivity;

/**
 * "Check vehicle details" card of a challan result searched by registration number: looks up the
 * RC details of the same vehicle and keeps it in the search history.
 */
public final class CheckVehicleDetailsClickListener implements View.OnClickListener {

    public final ChallanDetailsActivity activity;

    public CheckVehicleDetailsClickListener(ChallanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", activity.registrationNo);
        // These two string extras are the same for every click, so this card always asks the
        // loader for a saved RC lookup. Only the registration number varies.
        intent.putExtra("ACTION", "SAVE");
        intent.putExtra("TYPE", "RC");
        activity.startActivity(intent);
    }
}
