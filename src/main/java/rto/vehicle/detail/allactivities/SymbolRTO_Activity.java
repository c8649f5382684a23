/*
 * Shows a menu of six road-sign categories and opens SymbolsRTO_info_Activity with the tapped
 * category's name in the "symbols" extra. When RTOVehicleDetails_ConstPref.isActive_Flag is set,
 * each tap first goes through a countdown stored in RTOVehicleDetails_ConstPref, so the count
 * carries over between taps and between screens. On a due tap a progress dialog appears and an
 * interstitial is loaded, and the category opens only after that ad is dismissed or fails to show.
 * The field sel carries the tapped category from the click handler to that later callback. When
 * ads are off, or the ad fails to load, the tap is passed to SymbolRtoAdCallback through an
 * ActivityRef wrapper instead.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

/**
 * Each click handler follows one pattern: set sel, then either open the category now or defer it
 * until the interstitial ad is finished.
 */
public class SymbolRTO_Activity extends AppCompatActivity {

    /**
     * Tapped category, 1 to 6, in the order of the click handlers below. It is written before any
     * ad loads and read later by the dismissal callback's switch. Any other value leaves the
     * intent without a "symbols" extra.
     */
    public int sel;
    /**
     * Created in ad_dial and dismissed and nulled by whichever load callback runs first, so it is
     * non-null only while an ad is loading.
     */
    public KProgressHUD progressHud; // Progress Dialog
    /**
     * Holds the last loaded interstitial. It is set to null when loading fails.
     */
    public InterstitialAd interstitialAd;

    /**
     * Finishes the activity after the default back handling. The back button in the layout also
     * routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_symbolrto);
        // Clears the window's background drawable, so the inflated layout paints the whole screen.
        getWindow().setBackgroundDrawable(null);

        // The native ad template is only requested when the ad flag is on. Any exception it throws
        // is swallowed, so the menu still works without the ad.
        if(RTOVehicleDetails_ConstPref.isActive_Flag){
            try {
                AdmobAds.NativeTemplateAds(SymbolRTO_Activity.this,"LARGE");
            }catch (Exception e){}
        }

        findViewById(R.id.back_all).setOnClickListener(view -> onBackPressed());

        // The six category handlers differ only in the sel value and the extra string. The string
        // must match the one in the dismissal switch for the same sel, or the two paths open
        // different content.
        findViewById(R.id.relativeMandatory).setOnClickListener(view -> {
            // Set first so it is already in place when an asynchronous ad callback reads it.
            sel = 1;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int interPlusFreq = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(SymbolRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(SymbolRTO_Activity.this);

                    // The stored counter counts down once per tap, and an ad is due whenever it is
                    // a multiple of the frequency. With a frequency of 3 and a counter of 3, the
                    // taps go ad, open, open, ad, so every third tap shows an ad. The frequency
                    // read is at least 1, so the % never divides by 0.
                    if (interPlusFreq % interFreq == 0) {
                        // The decremented count is saved before the ad loads, so the next tap
                        // takes the else branch whether or not the ad ever shows.
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlusFreq - 1, SymbolRTO_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    } else {
                        // A tap that is not due moves the stored countdown one step closer to the
                        // next due value.
                        int plusfreq = interPlusFreq - 1;

                        // Without this reset the count would reach 0 and keep going negative. For
                        // example, with a frequency of 3 and a stored count of 1, plusfreq becomes
                        // 0, so 3 is saved and the next tap shows an ad again because 3 % 3 == 0.
                        if (plusfreq == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, SymbolRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusfreq, SymbolRTO_Activity.this);
                        }
                        Intent intent = new Intent(SymbolRTO_Activity.this, SymbolsRTO_info_Activity.class);
                        intent.putExtra("symbols", "Mandatory");
                        // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an info screen already in
                        // the task and drop any activities above it, instead of stacking another
                        // copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }

            } else {
                // With ads off the tap skips the countdown and goes straight to the same
                // SymbolRtoAdCallback entry point used when an ad fails to load.
                new SymbolRtoAdCallback(new ActivityRef(SymbolRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });
        // Same flow as the Mandatory handler, with sel 2 and "Cautionary".
        findViewById(R.id.relativeCautionary).setOnClickListener(view -> {
            sel = 2;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int interPlusFreq = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(SymbolRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(SymbolRTO_Activity.this);

                    if(interPlusFreq%interFreq == 0){
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlusFreq - 1, SymbolRTO_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    }else{
                        int plusfreq = interPlusFreq - 1;

                        if (plusfreq == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, SymbolRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusfreq, SymbolRTO_Activity.this);
                        }
                        Intent intent = new Intent(SymbolRTO_Activity.this, SymbolsRTO_info_Activity.class);
                        intent.putExtra("symbols", "Cautionary");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.getMessage();
                }
            } else {
                new SymbolRtoAdCallback(new ActivityRef(SymbolRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        // Same flow as the Mandatory handler, with sel 3 and "Informatory".
        findViewById(R.id.relativeInformatory).setOnClickListener(view -> {
            sel = 3;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int interPlusFreq = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(SymbolRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(SymbolRTO_Activity.this);

                    if(interPlusFreq%interFreq == 0){
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlusFreq - 1, SymbolRTO_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    }else{
                        int plusfreq = interPlusFreq - 1;

                        if (plusfreq == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, SymbolRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusfreq, SymbolRTO_Activity.this);
                        }
                        Intent intent = new Intent(SymbolRTO_Activity.this, SymbolsRTO_info_Activity.class);
                        intent.putExtra("symbols", "Informatory");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.getMessage();
                }
            } else {
                new SymbolRtoAdCallback(new ActivityRef(SymbolRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        // Same flow as the Mandatory handler, with sel 4.
        findViewById(R.id.relativRoadSignals).setOnClickListener(view -> {
            sel = 4;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int interPlusFreq = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(SymbolRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(SymbolRTO_Activity.this);

                    if(interPlusFreq%interFreq == 0){
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlusFreq - 1, SymbolRTO_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    }else{
                        int plusfreq = interPlusFreq - 1;

                        if (plusfreq == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, SymbolRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusfreq, SymbolRTO_Activity.this);
                        }

                        Intent intent = new Intent(SymbolRTO_Activity.this, SymbolsRTO_info_Activity.class);
                        // This string is repeated exactly in case 4 of the dismissal switch, so
                        // both paths send the same extra.
                        intent.putExtra("symbols", "Road AND Signals");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.getMessage();
                }
            } else {
                new SymbolRtoAdCallback(new ActivityRef(SymbolRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        // Same flow as the Mandatory handler, with sel 5 and "Driving Rules".
        findViewById(R.id.relativeDrivingRules).setOnClickListener(view -> {
            sel = 5;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int interPlusFreq = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(SymbolRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(SymbolRTO_Activity.this);

                    if(interPlusFreq%interFreq == 0){
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlusFreq - 1, SymbolRTO_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    }else{
                        int plusfreq = interPlusFreq - 1;

                        if (plusfreq == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, SymbolRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusfreq, SymbolRTO_Activity.this);
                        }
                        Intent intent = new Intent(SymbolRTO_Activity.this, SymbolsRTO_info_Activity.class);
                        intent.putExtra("symbols", "Driving Rules");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.getMessage();
                }
            } else {
                new SymbolRtoAdCallback(new ActivityRef(SymbolRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        // Same flow as the Mandatory handler, with sel 6 and "Traffic Police Signals".
        findViewById(R.id.relativeTrafficPoliceSignals).setOnClickListener(view -> {
            sel = 6;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int interPlusFreq = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(SymbolRTO_Activity.this);
                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(SymbolRTO_Activity.this);

                    if(interPlusFreq%interFreq == 0){
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlusFreq - 1, SymbolRTO_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    }else{
                        int plusfreq = interPlusFreq - 1;

                        if (plusfreq == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, SymbolRTO_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusfreq, SymbolRTO_Activity.this);
                        }
                        Intent intent = new Intent(SymbolRTO_Activity.this, SymbolsRTO_info_Activity.class);
                        intent.putExtra("symbols", "Traffic Police Signals");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.getMessage();
                }

            } else {
                new SymbolRtoAdCallback(new ActivityRef(SymbolRTO_Activity.this)).onAdDismissedFullScreenContent();
            }
        });
    }

    /**
     * Shows a dimmed spinner labelled "Please Wait..." while the interstitial loads.
     * ProgressHudHelper is given the style, the label and two further settings before the HUD is
     * shown, and the reference is kept so the load callbacks can dismiss it.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(SymbolRTO_Activity.this),
                        KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }


    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requests one interstitial using the ad unit string read from preferences. Exactly one of the
     * two load callbacks then dismisses the progress dialog and leads to the category screen.
     */
    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(SymbolRTO_Activity.this),
                AdRequestFactory.createRequest(),new InterstitialAdLoadCallback() {
                    // On a load failure the field is cleared and the spinner is removed before
                    // handing off, so the dialog is never left on screen.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;

                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        // No ad: the chosen category opens as it would after the ad.
                        new SymbolRtoAdCallback(new ActivityRef(SymbolRTO_Activity.this)).onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The loaded ad is kept in the field so the full-screen callback below can
                        // be attached to it.
                        interstitialAd = ad;
                        if (interstitialAd != null) {
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }

                            // The spinner is dismissed before show, so it does not sit over or
                            // behind the ad.
                            interstitialAd.show(SymbolRTO_Activity.this);
                        }

                        // The dismissal callback opens the category screen, so navigation for a
                        // due tap happens only here, after the user closes the ad.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // The target intent is rebuilt from sel, because the click handler
                                // that started the load has already returned.
                                Intent intent = new Intent(SymbolRTO_Activity.this, SymbolsRTO_info_Activity.class);
                                switch (sel) {
                                    case 1:
                                        intent.putExtra("symbols", "Mandatory");
                                        break;
                                    case 2:
                                        intent.putExtra("symbols", "Cautionary");
                                        break;
                                    case 3:
                                        intent.putExtra("symbols", "Informatory");
                                        break;
                                    case 4:
                                        intent.putExtra("symbols", "Road AND Signals");
                                        break;
                                    case 5:
                                        intent.putExtra("symbols", "Driving Rules");
                                        break;
                                    case 6:
                                        intent.putExtra("symbols", "Traffic Police Signals");
                                        break;
                                }
                                 // The same CLEAR_TOP flag as the direct path, so both routes
                                 // leave the back stack in the same state.
                                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            // If the ad cannot be shown, this runs the dismissal logic directly,
                            // so the chosen category still opens.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                onAdDismissedFullScreenContent();
                            }
                        });
                    }
                });

    }

    /**
     * Wraps the activity in a single final reference, which is passed to the SymbolRtoAdCallback
     * constructor.
     */
    public static final class ActivityRef {
        /**
         * Set once in the constructor and never reassigned.
         */
        public final SymbolRTO_Activity activity;

        public ActivityRef(SymbolRTO_Activity activity) {
            this.activity = activity;
        }
    }
}
