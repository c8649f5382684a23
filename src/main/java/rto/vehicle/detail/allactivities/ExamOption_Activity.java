/*
 * Offers three option views that open QuestionRTOBank_Activity, PrepareExam_RTO_Activity or
 * ExamStart_Activity, forwarding the "lang" extra, which also picks the header text. Each tap
 * records its target in examChoice and then steps the stored ad counter; on a non-ad turn the
 * target starts right away. On an ad turn a progress HUD is shown and an interstitial loaded, and
 * whichever callback ends the ad flow reads examChoice to start the target. With the ad flag off,
 * navigation is handed to ExamOptionAdCallback. This screen is never finished here, so it stays
 * below the started target.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;

import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

public class ExamOption_Activity extends AppCompatActivity {

    public TextView id_header;
    public String[] strLangArr;
    /**
     * Set by ad_dial and set back to null after dismissal in the load callbacks.
     */
    public KProgressHUD progressHud;
    /**
     * 0 until the first tap, then 1, 2 or 3 for the three targets; the ad callbacks read it when
     * they run, after the asynchronous load, and a value outside 1 to 3 starts nothing.
     */
    public int examChoice;

    public void ad_dial() {
        // Shows a spinning "Please Wait..." overlay dimmed to 0.5 for the time the interstitial
        // takes to load.
        progressHud = ProgressHudHelper.setup(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }

    public InterstitialAd interstitialAd;

    public void loadGoogleInterstitialAd() {

        AdRequest adRequest = AdRequestFactory.build();
        // Loading is asynchronous: the tap handler returns, and navigation happens in one of the
        // three ending callbacks below, each repeating the same examChoice switch.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        if (interstitialAd != null) {
                            // The HUD is dismissed before the ad opens so it does not stay on
                            // screen.
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            interstitialAd.show(ExamOption_Activity.this);
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;
                                // After the ad closes, the same target starts as on a non-ad turn:
                                // 1 opens QuestionRTOBank_Activity with menu 0, 2 opens
                                // PrepareExam_RTO_Activity with header "0", and 3 opens
                                // ExamStart_Activity with header "0" and menu 2; each passes the
                                // "lang" extra on.
                                if (examChoice == 1) {
                                    Intent intent = new Intent(ExamOption_Activity.this, QuestionRTOBank_Activity.class);
                                    intent.putExtra("lang", getIntent().getStringExtra("lang"));
                                    intent.putExtra("menu", 0);
                                    // With CLEAR_TOP, if an instance of the target is already in
                                    // the task, every activity above it is closed.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (examChoice == 2) {
                                    Intent intent = new Intent(ExamOption_Activity.this, PrepareExam_RTO_Activity.class);
                                    intent.putExtra("lang", getIntent().getStringExtra("lang"));
                                    intent.putExtra("header", "0");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (examChoice == 3) {
                                    Intent intent = new Intent(ExamOption_Activity.this, ExamStart_Activity.class);
                                    intent.putExtra("lang", getIntent().getStringExtra("lang"));
                                    intent.putExtra("header", "0");
                                    intent.putExtra("menu", 2);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                // A failed show still navigates, so the tap is not lost when the
                                // ad cannot open.
                                if (examChoice == 1) {
                                    Intent intent = new Intent(ExamOption_Activity.this, QuestionRTOBank_Activity.class);
                                    intent.putExtra("lang", getIntent().getStringExtra("lang"));
                                    intent.putExtra("menu", 0);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (examChoice == 2) {
                                    Intent intent = new Intent(ExamOption_Activity.this, PrepareExam_RTO_Activity.class);
                                    intent.putExtra("lang", getIntent().getStringExtra("lang"));
                                    intent.putExtra("header", "0");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (examChoice == 3) {
                                    Intent intent = new Intent(ExamOption_Activity.this, ExamStart_Activity.class);
                                    intent.putExtra("lang", getIntent().getStringExtra("lang"));
                                    intent.putExtra("header", "0");
                                    intent.putExtra("menu", 2);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load hides the HUD and goes straight to the chosen target.
                        interstitialAd = null;
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        if (examChoice == 1) {
                            Intent intent = new Intent(ExamOption_Activity.this, QuestionRTOBank_Activity.class);
                            intent.putExtra("lang", getIntent().getStringExtra("lang"));
                            intent.putExtra("menu", 0);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (examChoice == 2) {
                            Intent intent = new Intent(ExamOption_Activity.this, PrepareExam_RTO_Activity.class);
                            intent.putExtra("lang", getIntent().getStringExtra("lang"));
                            intent.putExtra("header", "0");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (examChoice == 3) {
                            Intent intent = new Intent(ExamOption_Activity.this, ExamStart_Activity.class);
                            intent.putExtra("lang", getIntent().getStringExtra("lang"));
                            intent.putExtra("header", "0");
                            intent.putExtra("menu", 2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_option);

        getWindow().setBackgroundDrawable(null);

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                AdmobAds.NativeTemplateAds(this, "LARGE");
            } catch (Exception e) {
            }
        }

        id_header = findViewById(R.id.id_header);
        strLangArr = getResources().getStringArray(R.array.Lang);

        // The "lang" extra is compared without regard to case, so "Hindi" selects index 2 of the
        // Lang array; any value other than english, gujarati or hindi falls through to index 3.
        if (getIntent().getStringExtra("lang").equalsIgnoreCase("english")) {
            id_header.setText(strLangArr[0]);
            getResources().getStringArray(R.array.qustion_page_english);
        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("gujarati")) {
            id_header.setText(strLangArr[1]);
            getResources().getStringArray(R.array.qustion_page_gujarati);
        } else if (getIntent().getStringExtra("lang").equalsIgnoreCase("hindi")) {
            id_header.setText(strLangArr[2]);
            getResources().getStringArray(R.array.qustion_page_hindi);
        } else {
            id_header.setText(strLangArr[3]);
            getResources().getStringArray(R.array.qustion_page_marathi);
        }

        // This class does not override onBackPressed, so back uses the default handling with no ad
        // counter.
        findViewById(R.id.back_all).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.ll_queastionbank).setOnClickListener(v -> {

            // examChoice is set first because the ad callbacks read it later to know which screen
            // to open.
            examChoice = 1;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int plusCount = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(ExamOption_Activity.this);
                    int freqCount = RTOVehicleDetails_ConstPref.LoadInterFreq(ExamOption_Activity.this);
                    // With frequency 4 and stored 4, 4 % 4 == 0 shows an ad and stores 3; on the
                    // next tap 3 % 4 == 3, so it stores 2 and opens the target directly.
                    if (plusCount % freqCount == 0) {
                        plusCount = plusCount - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, ExamOption_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    } else {

                        plusCount = plusCount - 1;
                        // When the decrement reaches 0 the frequency is stored instead; with
                        // frequency 4 and stored 1 this stores 4, so the following tap is an ad
                        // turn.
                        if (plusCount == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freqCount, ExamOption_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, ExamOption_Activity.this);
                        }
                        Intent intent = new Intent(ExamOption_Activity.this, QuestionRTOBank_Activity.class);
                        intent.putExtra("lang", getIntent().getStringExtra("lang"));
                        intent.putExtra("menu", 0);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // The frequency read is at least 1, so the modulo never divides by 0.
                    e.getMessage();
                }
            } else {
                // With ads off, ExamOptionAdCallback is built around this activity and its
                // dismissal handler is called directly, with no ad shown.
                new ExamOptionAdCallback(new ActivityRef(ExamOption_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        findViewById(R.id.ll_prepare_exam).setOnClickListener(v -> {
            // Same flow as the first option, with choice 2 leading to PrepareExam_RTO_Activity and
            // header "0".
            examChoice = 2;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int plusCount = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(ExamOption_Activity.this);
                    int freqCount = RTOVehicleDetails_ConstPref.LoadInterFreq(ExamOption_Activity.this);
                    if (plusCount % freqCount == 0) {
                        plusCount = plusCount - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, ExamOption_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    } else {

                        plusCount = plusCount - 1;
                        if (plusCount == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freqCount, ExamOption_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, ExamOption_Activity.this);
                        }
                        Intent intent = new Intent(ExamOption_Activity.this, PrepareExam_RTO_Activity.class);
                        intent.putExtra("lang", getIntent().getStringExtra("lang"));
                        intent.putExtra("header", "0");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // The exception is swallowed; the tap then opens no screen.
                    e.getMessage();
                }
            } else {
                new ExamOptionAdCallback(new ActivityRef(ExamOption_Activity.this)).onAdDismissedFullScreenContent();
            }
        });

        findViewById(R.id.ll_start_exam).setOnClickListener(v -> {
            // Choice 3 sends both header "0" and menu 2 to ExamStart_Activity.
            examChoice = 3;
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int plusCount = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(ExamOption_Activity.this);
                    int freqCount = RTOVehicleDetails_ConstPref.LoadInterFreq(ExamOption_Activity.this);
                    if (plusCount % freqCount == 0) {
                        plusCount = plusCount - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, ExamOption_Activity.this);
                        ad_dial();
                        loadGoogleInterstitialAd();
                    } else {

                        plusCount = plusCount - 1;
                        if (plusCount == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freqCount, ExamOption_Activity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, ExamOption_Activity.this);
                        }
                        Intent intent = new Intent(ExamOption_Activity.this, ExamStart_Activity.class);
                        intent.putExtra("lang", getIntent().getStringExtra("lang"));
                        intent.putExtra("header", "0");
                        intent.putExtra("menu", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // The exception is swallowed; the tap then opens no screen.
                    e.getMessage();
                }
            } else {
                new ExamOptionAdCallback(new ActivityRef(ExamOption_Activity.this)).onAdDismissedFullScreenContent();
            }
        });
    }

    /**
     * Wraps a final reference to this activity so it can be handed to ExamOptionAdCallback.
     */
    public static final class ActivityRef {
        public final ExamOption_Activity activity;

        public ActivityRef(ExamOption_Activity activity) {
            this.activity = activity;
        }
    }
}
