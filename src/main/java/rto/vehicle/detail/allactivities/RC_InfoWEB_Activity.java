/*
 * Shows one of fourteen bundled HTML pages in a WebView and puts the "name" extra in the header
 * text. The page, rc1.html to rc14.html, is chosen by the integer "number" extra. When ads are
 * active, onCreate also requests a small native template ad. onBackPressed uses a stored counter
 * to decide whether to finish straight away or to show an interstitial first. On the ad path
 * ad_dial puts up a spinner, and loadGoogleInterstitialAd dismisses it from either load callback:
 * a failed load finishes the activity, while a loaded ad is shown and given a full-screen callback
 * that receives this activity wrapped in ActivityRef.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

public class RC_InfoWEB_Activity extends AppCompatActivity {

    /**
     * Set once in onCreate from the "number" extra. It is 0 when the extra is missing, and any
     * value outside 1 to 14 leaves the WebView with nothing loaded.
     */
    public int pageNumber;
    public InterstitialAd interstitialAd;
    /**
     * Spinner shown while the interstitial loads. Both load callbacks dismiss it and set it to
     * null, and the null checks keep it from being dismissed twice.
     */
    public KProgressHUD progressHud;

    public void ad_dial() {
        // Dims the window behind the spinner to half strength while the ad request is pending.
        progressHud = ProgressHudHelper.applyStyle(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f);
        progressHud.show();
    }

    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(RC_InfoWEB_Activity.this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), AdRequestFactory.newAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                interstitialAd = null;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                // With no ad to show, the activity closes anyway so the back press still takes
                // effect.
                finish();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                if (ad != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    interstitialAd.show(RC_InfoWEB_Activity.this);
                }
                // The callback is attached after show() and gets the activity through an
                // ActivityRef rather than as a direct reference.
                ad.setFullScreenContentCallback(new RcInfoWebAdCallback(new RC_InfoWEB_Activity.ActivityRef(RC_InfoWEB_Activity.this)));

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            // Shows an interstitial once the stored back-press counter hits a multiple of the configured frequency
            try {
                int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                // Worked example with a frequency of 3 and a stored counter of 3: this press saves
                // 2 and shows an ad. The next press saves 1 and finishes, and the one after
                // reaches 0, resets the counter to 3 and finishes. The press after that shows an
                // ad again, so one press in three brings an ad.
                if (interFreqPlus % interFreq == 0) {
                    interFreqPlus--;
                    // The counter is saved before the ad loads, so a failed load still moves the
                    // cycle on.
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreqPlus, this);
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {
                    interFreqPlus--;
                    // Wrapping back to the frequency instead of saving 0 keeps the counter between
                    // 1 and the frequency, so it never goes negative.
                    if (interFreqPlus == 0) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreqPlus, this);
                    }
                    finish();
                }
            } catch (Exception e) {
                // Any exception here ends the method without reaching finish(); a frequency of 0,
                // for example, makes the modulo throw.
                e.getMessage();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rc_infoweb);
        getWindow().setBackgroundDrawable(null);

        WebView webView = findViewById(R.id.web_view);

        Intent intent = getIntent();
        pageNumber = intent.getIntExtra("number",0);

        if (RTOVehicleDetails_ConstPref.isActive_Flag){
            try {
                // Failures of the native ad call are swallowed so the page still loads.
                AdmobAds.NativeTemplateAds(this,"SMALL");
            }
            catch (Exception ne){

            }

        }

        // The on-screen back control goes through onBackPressed, so it follows the same
        // interstitial counter as the system back key.
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());

        TextView textView = findViewById(R.id.texts);
        textView.setText(getIntent().getStringExtra("name"));

        if (pageNumber==1){
            webView.loadUrl("file:///android_asset/rc1.html");
        }
        if (pageNumber==2){
            webView.loadUrl("file:///android_asset/rc2.html");
        }
        if (pageNumber==3){
            webView.loadUrl("file:///android_asset/rc3.html");
        }
        if (pageNumber==4){
            webView.loadUrl("file:///android_asset/rc4.html");
        }
        if (pageNumber==5){
            webView.loadUrl("file:///android_asset/rc5.html");
        }
        if (pageNumber==6){
            webView.loadUrl("file:///android_asset/rc6.html");
        }
        if (pageNumber==7){
            webView.loadUrl("file:///android_asset/rc7.html");
        }
        if (pageNumber==8){
            webView.loadUrl("file:///android_asset/rc8.html");
        }
        if (pageNumber==9){
            webView.loadUrl("file:///android_asset/rc9.html");
        }
        if (pageNumber==10){
            webView.loadUrl("file:///android_asset/rc10.html");
        }
        if (pageNumber==11){
            webView.loadUrl("file:///android_asset/rc11.html");
        }
        if (pageNumber==12){
            webView.loadUrl("file:///android_asset/rc12.html");
        }
        if (pageNumber==13){
            webView.loadUrl("file:///android_asset/rc13.html");
        }
        if (pageNumber==14){
            webView.loadUrl("file:///android_asset/rc14.html");
        }
    }

    /**
     * Holds a final reference to the activity so it can be handed to RcInfoWebAdCallback.
     */
    public static final class ActivityRef {
        public final RC_InfoWEB_Activity activity;

        public ActivityRef(RC_InfoWEB_Activity activity) {
            this.activity = activity;
        }
    }
}
