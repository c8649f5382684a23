/*
 * After an interstitial ad closes or fails to show, clears the adapter's ad and progress-dialog
 * state and then opens the screen the user had tapped. The screen is chosen by the integer code
 * the adapter left in pendingAdAction. Both outcomes run the same steps, so navigation happens
 * whether or not the ad was seen. All shared state (the activity, the ad, the dialog and the
 * selected person) is reached through the wrapped listener's adapter field. The adapter has to set
 * pendingAdAction, and selectedPerson for code 1, before the ad ends, because they are read only
 * inside these callbacks.
 */
package rto.vehicle.detail.alladapter;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import rto.vehicle.detail.allactivities.AllRTODetails_Activity;
import rto.vehicle.detail.allactivities.BikeBrandsActivity;
import rto.vehicle.detail.allactivities.CarBrandsActivity;
import rto.vehicle.detail.allactivities.DL_Info_Activity;
import rto.vehicle.detail.allactivities.ExamRTO_Activity;
import rto.vehicle.detail.allactivities.RC_Info_Activity;
import rto.vehicle.detail.allactivities.ResaleValueCalculatorActivity;
import rto.vehicle.detail.allactivities.SearchChallanActivity;
import rto.vehicle.detail.allactivities.SearchLicenseActivity;
import rto.vehicle.detail.allactivities.SearchLicenseNewActivity;
import rto.vehicle.detail.allactivities.SearchVehicleActivity;
import rto.vehicle.detail.allactivities.SymbolRTO_Activity;
import rto.vehicle.detail.allactivities.TrendingPersonsVehiclesActivity;

/**
 * Holds no state of its own beyond the wrapped listener; every read and every write goes through
 * outer.adapter.
 */
public final class CommonWidgetAdCallback extends FullScreenContentCallback {
    /**
     * The listener whose adapter owns the interstitial, the progress dialog, the pending action
     * code and the activity used to start screens.
     */
    public final CommonWidgetRecyclerViewAdapter.AdCloseListener outer;
    public CommonWidgetAdCallback(CommonWidgetRecyclerViewAdapter.AdCloseListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Clearing the reference tells the adapter that this ad is used up, since an interstitial
        // object is shown only once.
        this.outer.adapter.interstitialAd = null;
        // The null check covers a dialog that was never created or was already closed. Setting it
        // to null afterwards means a later callback will not dismiss it a second time.
        if (this.outer.adapter.progressHud != null) {
            this.outer.adapter.progressHud.dismiss();
            this.outer.adapter.progressHud = null;
        }
        // Codes map one to one onto screens: 1 passes the selected person as "DATA", while 2, 6
        // and 7 open the same search screen and differ only in the TYPE extra. Any other value,
        // such as 0 or 16, starts nothing and leaves the user on the current screen.
        if (this.outer.adapter.pendingAdAction == 1) {
            Intent intent = new Intent(this.outer.adapter.activity, TrendingPersonsVehiclesActivity.class);
            // selectedPerson is read now, when the ad ends, not when the item was tapped, so it
            // has to keep the tapped value while the ad is on screen.
            intent.putExtra("DATA", this.outer.adapter.selectedPerson);
            this.outer.adapter.activity.startActivity(intent);
        } else if (this.outer.adapter.pendingAdAction == 2) {
            // Example: a pending code of 2 starts SearchVehicleActivity with TYPE "RC"; code 6
            // starts the same class with "INSURANCE" and code 7 with "FINANCE".
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchVehicleActivity.class).putExtra("TYPE", "RC"));
        } else if (this.outer.adapter.pendingAdAction == 3) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchChallanActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 4) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchLicenseActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 5) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchLicenseNewActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 6) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchVehicleActivity.class).putExtra("TYPE", "INSURANCE"));
        } else if (this.outer.adapter.pendingAdAction == 7) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchVehicleActivity.class).putExtra("TYPE", "FINANCE"));
        } else if (this.outer.adapter.pendingAdAction == 8) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, ResaleValueCalculatorActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 9) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, CarBrandsActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 10) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, BikeBrandsActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 11) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SymbolRTO_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 12) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, ExamRTO_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 13) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, AllRTODetails_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 14) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, DL_Info_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 15) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, RC_Info_Activity.class));
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failure path repeats the dismissal steps exactly, so the user still reaches the
        // screen when no ad appears. Any change to the code table has to be made in both methods
        // to keep them in step.
        this.outer.adapter.interstitialAd = null;
        if (this.outer.adapter.progressHud != null) {
            this.outer.adapter.progressHud.dismiss();
            this.outer.adapter.progressHud = null;
        }
        if (this.outer.adapter.pendingAdAction == 1) {
            Intent intent = new Intent(this.outer.adapter.activity, TrendingPersonsVehiclesActivity.class);
            intent.putExtra("DATA", this.outer.adapter.selectedPerson);
            this.outer.adapter.activity.startActivity(intent);
        } else if (this.outer.adapter.pendingAdAction == 2) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchVehicleActivity.class).putExtra("TYPE", "RC"));
        } else if (this.outer.adapter.pendingAdAction == 3) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchChallanActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 4) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchLicenseActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 5) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchLicenseNewActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 6) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchVehicleActivity.class).putExtra("TYPE", "INSURANCE"));
        } else if (this.outer.adapter.pendingAdAction == 7) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SearchVehicleActivity.class).putExtra("TYPE", "FINANCE"));
        } else if (this.outer.adapter.pendingAdAction == 8) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, ResaleValueCalculatorActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 9) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, CarBrandsActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 10) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, BikeBrandsActivity.class));
        } else if (this.outer.adapter.pendingAdAction == 11) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, SymbolRTO_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 12) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, ExamRTO_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 13) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, AllRTODetails_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 14) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, DL_Info_Activity.class));
        } else if (this.outer.adapter.pendingAdAction == 15) {
            this.outer.adapter.activity.startActivity(new Intent(this.outer.adapter.activity, RC_Info_Activity.class));
        }
    }

    /**
     * Nothing is done on show; cleanup and navigation wait until the ad is dismissed or fails.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
