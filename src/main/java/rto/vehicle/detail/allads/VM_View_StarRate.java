/*
 * Shows a two-button rating dialog. "NO" just dismisses it, while the positive button sends the
 * user to this app's store page. The link is built from the running package name, so it always
 * points at the app itself.
 */
package rto.vehicle.detail.allads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import rto.vehicle.detail.allactivities.DismissOnClickListener;

/**
 * The "rate us" prompt shown with the exit dialog.
 */
public class VM_View_StarRate {

    public static void rateNow(final Activity activity) {
        // A finishing activity gets no dialog, since its window may already be going away.
        if (activity.isFinishing())
            return;
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Loving our App?");
        alertDialog.setMessage("Rate us 5 stars on the Play Store.");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DismissOnClickListener());
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE US 5 STAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    // Tries the store app's market: link first. If no activity handles it, the
                    // https store page is opened instead. If nothing can open that either, the tap
                    // does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    if (rateIntent.resolveActivity(activity.getPackageManager()) != null)
                        activity.startActivity(rateIntent);
                }
            }
        });
        alertDialog.show();
    }
}
