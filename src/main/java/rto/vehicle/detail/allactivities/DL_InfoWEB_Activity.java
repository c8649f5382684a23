/*
 * Displays one of seven bundled HTML pages in a WebView, picked by the integer "number" extra,
 * under a title taken from the "name" extra. Leaving the screen, by the on-screen button or the
 * system back key, goes through onBackPressed, which steps a counter stored through
 * RTOVehicleDetails_ConstPref. On an ad turn it shows a progress HUD and starts loading an
 * interstitial, and the load and show callbacks, not onBackPressed, call finish once the ad is
 * dismissed or fails. The progressHud and interstitialAd fields are shared between ad_dial and
 * those asynchronous callbacks.
 */
package rto.vehicle.detail.allactivities;

import android.os.Bundle;
import android.webkit.WebView;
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

public class DL_InfoWEB_Activity extends AppCompatActivity {

    /**
     * Set by ad_dial and set back to null in the load callbacks after dismissal; the null checks
     * there keep a HUD from being dismissed twice.
     */
    public KProgressHUD progressHud;

    public void ad_dial() {
        // Shows a spinning "Please Wait..." overlay dimmed to 0.5 while the interstitial loads;
        // the other setup arguments are passed through ProgressHudHelper.setup as they are.
        progressHud = ProgressHudHelper.setup(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Holds the loaded ad until it is dismissed or fails to show, after which it is reset to null.
     */
    public InterstitialAd interstitialAd;

    public void loadGoogleInterstitialAd() {

        AdRequest adRequest = AdRequestFactory.build();
        // The ad unit id is read from RTOVehicleDetails_ConstPref; loading is asynchronous, so
        // this returns at once and the screen stays open until one of the callbacks below ends it.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        if (interstitialAd != null) {
                            if (progressHud != null) {
                                // The HUD is dismissed before the ad is shown so it does not
                                // remain once the ad opens.
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            interstitialAd.show(DL_InfoWEB_Activity.this);
                        }
                        // Dismissal and show failure both clear the ad and finish the activity, so
                        // the back press that started the ad takes effect only after the ad is
                        // gone.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;

                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;

                                finish();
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
                        // A failed load still closes the screen: the HUD is hidden and finish
                        // runs, so the back press is not lost.
                        interstitialAd = null;
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }

                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // With the static flag off, no counter is read or written and the screen closes at once.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                // Counts down the stored counter; an interstitial is shown when it is a multiple of the frequency
                int plusCount = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                int freqCount = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                // With a frequency of 3 and a stored 3, 3 % 3 == 0 shows an ad and stores 2. The
                // next two presses store 1, then wrap to 3, so every third press shows an ad.
                if (plusCount % freqCount == 0) {
                    // On an ad turn the activity is not finished here; finish comes later from the
                    // ad callbacks.
                    plusCount = plusCount - 1;
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, this);
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {

                    plusCount = plusCount - 1;
                    // Reaching 0 stores the frequency instead, restarting the cycle; with
                    // frequency 2 and stored 1, this press stores 2, and on the next press 2 % 2
                    // == 0 shows an ad.
                    if (plusCount == 0) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freqCount, this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, this);
                    }
                    finish();
                }
            } catch (Exception e) {
                // Any exception is swallowed. The screen then stays open.
                e.getMessage();
            }
        } else {
            finish();
        }
    }

    /**
     * Set from the "number" extra, 0 when absent; only 1 to 7 load a page, and any other value
     * leaves the WebView empty.
     */
    public int dlnumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dl_infoweb);

        // Removes the window background so it is not drawn underneath the layout.
        getWindow().setBackgroundDrawable(null);

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                // The small native template ad is shown only while the ad flag is on; any
                // exception it throws is ignored so the page still loads.
                AdmobAds.NativeTemplateAds(this, "SMALL");
            } catch (Exception e) {
            }
        }

        // The on-screen back button calls onBackPressed, so it goes through the same ad counter as
        // the system back key.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        dlnumber = getIntent().getIntExtra("number", 0);

        TextView texts = findViewById(R.id.texts);
        String name = getIntent().getStringExtra("name");
        texts.setText(name);

        WebView web = findViewById(R.id.web_view);
        // Each number maps to the matching file in the app's assets, e.g. 3 loads dl3.html.
        if (dlnumber == 1) {
            web.loadUrl("file:///android_asset/dl1.html");
        }

        if (dlnumber == 2) {
            web.loadUrl("file:///android_asset/dl2.html");
        }
        if (dlnumber == 3) {
            web.loadUrl("file:///android_asset/dl3.html");
        }
        if (dlnumber == 4) {
            web.loadUrl("file:///android_asset/dl4.html");
        }
        if (dlnumber == 5) {
            web.loadUrl("file:///android_asset/dl5.html");
        }

        if (dlnumber == 6) {
            web.loadUrl("file:///android_asset/dl6.html");
        }

        if (dlnumber == 7) {
            web.loadUrl("file:///android_asset/dl7.html");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps a final reference to one instance of this activity.
     */
    public static final class ActivityRef {
        public final DL_InfoWEB_Activity activity;

        public ActivityRef(DL_InfoWEB_Activity activity) {
            this.activity = activity;
        }
    }
}
