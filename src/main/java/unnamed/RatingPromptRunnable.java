/*
 * Builds and shows an AlertDialog on the finance details activity when run. The NO button uses
 * DismissOnClickListener. The positive button dismisses the dialog and opens this app's store
 * page, trying the market URI first and the web page second.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import rto.vehicle.detail.allactivities.DismissOnClickListener;
import rto.vehicle.detail.allactivities.FinanceDetailsActivity;
import rto.vehicle.detail.allmodels.VehicleDetails;

/**
 * Posted with a delay after finance details are shown. FinanceDetailsActivity has no rating dialog
 * of its own, so this builds the same one the licence and challan screens show. It runs late, so
 * it is skipped when the activity is already finishing.
 */
public final class RatingPromptRunnable implements Runnable {

    public final FinanceDetailsActivity activity;

    public final VehicleDetails vehicleDetails;

    public RatingPromptRunnable(FinanceDetailsActivity activity, VehicleDetails vehicleDetails) {
        this.activity = activity;
        this.vehicleDetails = vehicleDetails;
    }

    @Override
    public void run() {
        // A finishing activity is no place to attach a new window, so nothing is built for it and
        // the run ends here.
        if (activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("Loving our App?");
        // The message names the vehicle by the registration number of the details passed to the
        // constructor.
        dialog.setMessage("Hope we helped you out with getting accurate finance details of " + vehicleDetails.getRegistrationNo()
                + ", provided great look and feel of the app?");
        // The user must pick a button to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DismissOnClickListener());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE US 5 STAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The dialog is closed before leaving for the store, so it is no longer open when
                // the user returns.
                dialogInterface.dismiss();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            }
        });
        dialog.show();
    }
}
