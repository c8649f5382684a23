/*
 * Shows the exam language menu and, after a tap, opens ExamOption_Activity with a "lang" extra for
 * the chosen language. Each of the four listeners records its language in selectedLanguage, then
 * either opens the next screen at once or, on every interFreq-th tap, shows a spinner and loads a
 * full-screen ad first. The ad work runs through progressHud and interstitialAd, which the click
 * handlers set up and the asynchronous load callbacks clear. If the ad fails to load, the failure
 * callback opens the next screen itself, using selectedLanguage. When ads are inactive, the
 * listeners skip the counter and call the ad dismissal handler directly.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;

import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

public class ExamRTO_Activity extends AppCompatActivity {

    /**
     * Set by ad_dial and dismissed then nulled by either load callback. A null value means no
     * spinner is up, and the null checks keep a second dismiss from running.
     */
    public KProgressHUD progressHud;

    /**
     * Holds the loaded ad in onAdLoaded and is set to null in onAdFailedToLoad.
     */
    public InterstitialAd interstitialAd;

    /**
     * Which option was tapped: 1 english, 2 hindi, 3 marathi, 4 gujarati. It is kept in a field
     * because the ad callbacks run later and need it to pick the "lang" extra. Every tap sets it
     * before an ad can load.
     */
    public int selectedLanguage;

    /**
     * Builds a spinning HUD through the helper, dims the screen behind it by half and shows it.
     * Each ad path calls this just before loadGoogleInterstitialAd, so the spinner is up while the
     * load runs and the callbacks can dismiss it.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(ExamRTO_Activity.this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
        .setDimAmount(0.5f).show();
    }


    /**
     * Starts an asynchronous load with the ad unit string read from preferences and returns at
     * once. The result arrives later in exactly one of the two callbacks below, so the click
     * handler never waits for it.
     */
    public void loadGoogleInterstitialAd(){

        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(ExamRTO_Activity.this), AdRequestFactory.create(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        if (interstitialAd != null) {
                            // The spinner is dismissed before the ad shows so it is not left over
                            // the screen. Nulling it makes later null checks skip a second
                            // dismiss.
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }

                            interstitialAd.show(ExamRTO_Activity.this);
                        }

                        // After the ad closes, the work goes through the same ExamRtoAdCallback
                        // handler that the listeners call directly when ads are inactive. It
                        // receives the activity wrapped in an ActivityRef.
                        interstitialAd.setFullScreenContentCallback(new ExamRtoAdCallback(new ActivityRef(ExamRTO_Activity.this)));

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // On failure the user still has to reach the next screen, so this callback
                        // clears the ad and spinner and opens ExamOption_Activity itself.
                        interstitialAd = null;
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        // Maps the stored choice to the extra: 1 english, 2 hindi, 3 marathi, 4
                        // gujarati. Any other value, such as the default 0, starts nothing.
                        // CLEAR_TOP means that if ExamOption_Activity is already in the task, the
                        // activities above it are removed.
                        if (selectedLanguage == 1){
                            Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                            intent.putExtra("lang", "english");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (selectedLanguage == 2) {
                            Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                            intent.putExtra("lang", "hindi");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (selectedLanguage == 3) {
                            Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                            intent.putExtra("lang", "marathi");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (selectedLanguage == 4) {
                            Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                            intent.putExtra("lang", "gujarati");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_rto);

        // Removes the window's background drawable, so the window paints nothing behind the
        // layout.
        getWindow().setBackgroundDrawable(null);


        // The native ad is requested only when the ad flag is on. Any exception from it is
        // swallowed, so the rest of onCreate still wires up the buttons.
        if (RTOVehicleDetails_ConstPref.isActive_Flag){
            try {
                AdmobAds.NativeTemplateAds(this,"LARGE");
            } catch (Exception ignored){

            }
        }



        // The back button goes through onBackPressed, so it does the same as the system back key.
        findViewById(R.id.back_all).setOnClickListener(v -> {
            onBackPressed();
        });

        // Each of the four language listeners follows the same steps and differs only in its
        // number and its "lang" string.
        findViewById(R.id.ll_Lang_english).setOnClickListener(v -> {

            selectedLanguage = 1;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {

                try {

                    // The stored counter counts down toward the next ad, and interFreq is the ad
                    // interval. Example with interFreq 3 and a counter of 3: the 1st tap gives 3 % 3
                    // == 0, so an ad is shown and 2 is saved. The 2nd tap saves 1 and opens the
                    // screen. The 3rd tap reaches 0, so it saves 3 and opens the screen. The 4th
                    // tap shows an ad again.
                    int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(ExamRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(ExamRTO_Activity.this);
                    // If interFreq is 0, the modulo throws ArithmeticException. The catch below
                    // swallows it, so the tap saves nothing and opens nothing.
                    if (interFreqPlus % interFreq == 0) {
                        // The counter is saved before the ad load starts, so a slow or failed load
                        // still counts as the ad slot.
                        int nextInterFreqPlus = interFreqPlus - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);

                        // The spinner must exist before the load starts, because the callbacks
                        // look for it in progressHud.
                        ad_dial();

                        loadGoogleInterstitialAd();


                    } else {

                        int nextInterFreqPlus = interFreqPlus - 1;
                        // Reaching 0 restarts the cycle at interFreq instead of going negative.
                        if (nextInterFreqPlus == 0){
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, ExamRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);
                        }

                        Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                        intent.putExtra("lang", "english");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);


                    }
                } catch (Exception e) {

                    // The message is read and dropped, so any failure in this block leaves the
                    // user on this screen with no visible response.
                    e.getMessage();
                }

            } else {
                // With ads inactive, there is no counter or load. The dismissal handler runs on a
                // fresh callback object as if an ad had just closed.
                new ExamRtoAdCallback(new ActivityRef(ExamRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        // Same as the english listener, with 2 and "hindi".
        findViewById(R.id.ll_Lang_hindi).setOnClickListener(v -> {

            selectedLanguage = 2;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {

                try {

                    int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(ExamRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(ExamRTO_Activity.this);
                    if (interFreqPlus % interFreq == 0) {
                        int nextInterFreqPlus = interFreqPlus - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);

                        ad_dial();

                        loadGoogleInterstitialAd();

                    } else {

                        int nextInterFreqPlus = interFreqPlus - 1;
                        if (nextInterFreqPlus == 0){
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, ExamRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);
                        }

                        Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                        intent.putExtra("lang", "hindi");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);


                    }
                } catch (Exception e) {

                    e.getMessage();
                }

            } else {
                new ExamRtoAdCallback(new ActivityRef(ExamRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        // Same as the english listener, with 3 and "marathi".
        findViewById(R.id.ll_Lang_marathi).setOnClickListener(v -> {

            selectedLanguage = 3;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {


                try {

                    int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(ExamRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(ExamRTO_Activity.this);
                    if (interFreqPlus % interFreq == 0) {
                        int nextInterFreqPlus = interFreqPlus - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);

                        ad_dial();

                        loadGoogleInterstitialAd();
                    } else {
                        int nextInterFreqPlus = interFreqPlus - 1;
                        if (nextInterFreqPlus == 0){
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, ExamRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);
                        }

                        Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                        intent.putExtra("lang", "marathi");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                } catch (Exception e) {

                    e.getMessage();
                }

            } else {
                new ExamRtoAdCallback(new ActivityRef(ExamRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        // Same as the english listener, with 4 and "gujarati".
        findViewById(R.id.ll_Lang_gujarati).setOnClickListener(v -> {

            selectedLanguage = 4;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {


                try {

                    int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(ExamRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(ExamRTO_Activity.this);
                    if (interFreqPlus % interFreq == 0) {
                        int nextInterFreqPlus = interFreqPlus - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);

                        ad_dial();

                        loadGoogleInterstitialAd();
                    } else {
                        int nextInterFreqPlus = interFreqPlus - 1;
                        if (nextInterFreqPlus == 0){
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, ExamRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(nextInterFreqPlus, ExamRTO_Activity.this);
                        }

                        Intent intent = new Intent(ExamRTO_Activity.this, ExamOption_Activity.class);
                        intent.putExtra("lang", "gujarati");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                } catch (Exception e) {

                    e.getMessage();
                }

            } else {
                new ExamRtoAdCallback(new ActivityRef(ExamRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

    }

    /**
     * Overrides the default back handling and just finishes this activity, returning to whatever
     * is below it in the task.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Holds a final, strong reference to the activity. ExamRtoAdCallback receives one of these
     * wherever it is created in this class.
     */
    public static final class ActivityRef {
        public final ExamRTO_Activity activity;

        public ActivityRef(ExamRTO_Activity activity) {
            this.activity = activity;
        }
    }
}
