/*
 * Opens ExamOption_Activity in the language chosen on ExamRTO_Activity once an interstitial ad is
 * dismissed or fails to show. Both outcomes drop the spent ad and dismiss and clear the progress
 * HUD if present. They then map selectedLanguage 1 to 4 onto a "lang" string of "english",
 * "hindi", "marathi" or "gujarati". The target screen is the same in every branch; only the "lang"
 * value differs. A selectedLanguage outside 1 to 4 starts nothing, leaving the user on the current
 * screen with the ad and HUD already cleared.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ExamRtoAdCallback extends FullScreenContentCallback {

    public final ExamRTO_Activity.ActivityRef activityRef;

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        // selectedLanguage is read when the callback fires, not when the ad was requested. For
        // example, a value of 3 sends "lang" as "marathi".
        if (activityRef.activity.selectedLanguage == 1) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            // The downstream exam screens receive this lowercase string unchanged through their
            // own "lang" extra, so the spelling must match what those screens expect.
            intent.putExtra("lang", "english");
            // CLEAR_TOP reuses an ExamOption_Activity already
            // on the stack and removes the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.selectedLanguage == 2) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            intent.putExtra("lang", "hindi");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.selectedLanguage == 3) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            intent.putExtra("lang", "marathi");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.selectedLanguage == 4) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            intent.putExtra("lang", "gujarati");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // ExamRTO_Activity is not finished here, so it stays beneath the options screen unless
            // CLEAR_TOP removes it.
            activityRef.activity.startActivity(intent);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        activityRef.activity.interstitialAd = null;
        if (activityRef.activity.progressHud != null) {
            activityRef.activity.progressHud.dismiss();
            activityRef.activity.progressHud = null;
        }
        if (activityRef.activity.selectedLanguage == 1) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            intent.putExtra("lang", "english");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.selectedLanguage == 2) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            intent.putExtra("lang", "hindi");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.selectedLanguage == 3) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            intent.putExtra("lang", "marathi");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.selectedLanguage == 4) {
            Intent intent = new Intent(activityRef.activity, ExamOption_Activity.class);
            intent.putExtra("lang", "gujarati");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        }
    }

    public ExamRtoAdCallback(ExamRTO_Activity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
