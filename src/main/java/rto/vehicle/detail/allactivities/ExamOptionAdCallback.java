/*
 * Routes ExamOption_Activity to one of three exam screens once its interstitial ad is dismissed or
 * fails to show. Both outcomes first drop the spent ad and dismiss and clear the progress HUD if
 * present. They then branch on examChoice: 1 opens the question bank, 2 opens exam preparation,
 * and 3 opens the exam itself. Any other examChoice value starts nothing, so the user stays on
 * this screen. The "lang" extra is passed through from the intent that launched this activity; if
 * that intent carried none, null is forwarded.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class ExamOptionAdCallback extends FullScreenContentCallback {

    public final ExamOption_Activity.ActivityRef activityRef;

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
        // examChoice is read when the callback fires. For example, a value of 2 set by the
        // activity before the ad ran leads to PrepareExam_RTO_Activity.
        if (activityRef.activity.examChoice == 1) {
            Intent intent = new Intent(activityRef.activity, QuestionRTOBank_Activity.class);
            intent.putExtra("lang", activityRef.activity.getIntent().getStringExtra("lang"));
            // "menu" is an int extra here (0), while "header" in the other branches is the String
            // "0". The receiving screens must read them with the matching types.
            intent.putExtra("menu", 0);
            // CLEAR_TOP: if the target is already on the stack,
            // the activities above it are removed rather than a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.examChoice == 2) {
            // Preparation takes "lang" and "header" but no "menu" extra.
            Intent intent = new Intent(activityRef.activity, PrepareExam_RTO_Activity.class);
            intent.putExtra("lang", activityRef.activity.getIntent().getStringExtra("lang"));
            intent.putExtra("header", "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.examChoice == 3) {
            // The exam start screen is the only target given both "header" ("0") and "menu" (2).
            Intent intent = new Intent(activityRef.activity, ExamStart_Activity.class);
            intent.putExtra("lang", activityRef.activity.getIntent().getStringExtra("lang"));
            intent.putExtra("header", "0");
            intent.putExtra("menu", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // None of these branches finishes ExamOption_Activity, so it remains on the stack
            // under the launched screen unless CLEAR_TOP removes it.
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
        if (activityRef.activity.examChoice == 1) {
            Intent intent = new Intent(activityRef.activity, QuestionRTOBank_Activity.class);
            intent.putExtra("lang", activityRef.activity.getIntent().getStringExtra("lang"));
            intent.putExtra("menu", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.examChoice == 2) {
            Intent intent = new Intent(activityRef.activity, PrepareExam_RTO_Activity.class);
            intent.putExtra("lang", activityRef.activity.getIntent().getStringExtra("lang"));
            intent.putExtra("header", "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        } else if (activityRef.activity.examChoice == 3) {
            Intent intent = new Intent(activityRef.activity, ExamStart_Activity.class);
            intent.putExtra("lang", activityRef.activity.getIntent().getStringExtra("lang"));
            intent.putExtra("header", "0");
            intent.putExtra("menu", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityRef.activity.startActivity(intent);
        }
    }

    public ExamOptionAdCallback(ExamOption_Activity.ActivityRef activityRef) {
        this.activityRef = activityRef;
    }
}
