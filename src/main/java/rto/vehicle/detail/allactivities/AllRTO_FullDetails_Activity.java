/*
 * Shows one RTO office from intent extras and may show an interstitial on leaving. onCreate fills
 * the views and attaches dial and browser intents only when the phone or link is non-empty.
 * onBackPressed runs a persisted countdown (LoadInterFreqPlus and SaveInterFreqPlusPref) that
 * InsuranceDetailsActivity also reads and writes. When the countdown hits a multiple of the
 * frequency, ad_dial shows a spinner and loadGoogleInterstitialAd loads the ad; the screen closes
 * once the ad flow ends.
 */
package rto.vehicle.detail.allactivities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Utils;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

/**
 * One RTO office: state, district, code, address, phone (tap dials) and website (tap opens it).
 * All values come as extras from AllRTODetails_Adapter. Leaving the screen may first show an
 * interstitial.
 */
public class AllRTO_FullDetails_Activity extends AppCompatActivity {

    /**
     * Set only once a load succeeds, and cleared on load failure.
     */
    public InterstitialAd interstitialAd;
    public KProgressHUD progressHud;
    /**
     * Read from the extras in onCreate and used by the click listeners; either may be null.
     */
    public String rtoPhone, rtoLink;

    /**
     * Blocking spinner shown while the interstitial loads. Both load callbacks dismiss it and null
     * the field, so it is never dismissed twice.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rto_full_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(R.string.activity_all_rto_full_details);

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            AdmobAds.showGoogleBannerAd(this, (FrameLayout) findViewById(R.id.ad_view_container));
        }

        // A missing extra yields null, in which case the text view shows nothing and no listener
        // is attached below.
        rtoPhone = getIntent().getStringExtra("tv_phone");
        rtoLink = getIntent().getStringExtra("tv_link");

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("tv_title"));
        ((TextView) findViewById(R.id.tv_district)).setText(getIntent().getStringExtra("tv_district"));
        ((TextView) findViewById(R.id.tv_code)).setText(getIntent().getStringExtra("tv_code"));
        ((TextView) findViewById(R.id.tv_address)).setText(getIntent().getStringExtra("tv_address"));
        TextView phoneText = findViewById(R.id.tv_phone);
        phoneText.setText(rtoPhone);
        TextView linkText = findViewById(R.id.tv_link);
        linkText.setText(rtoLink);

        // If no dialer or browser is installed, the ActivityNotFoundException is caught and the
        // tap does nothing.
        if (!Utils.isNullOrEmpty(rtoPhone)) {
            phoneText.setOnClickListener(v -> {
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rtoPhone)));
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            });
        }
        if (!Utils.isNullOrEmpty(rtoLink)) {
            linkText.setOnClickListener(v -> {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rtoLink)));
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            });
        }
    }

    /**
     * Every outcome ends in finish(): load failure here, dismissal or show failure in
     * AllRtoFullDetailsAdCallback.
     */
    public void loadGoogleInterstitialAd() {
        // The ad unit id is read from RTOVehicleDetails_ConstPref.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                // The spinner is dismissed before show() so it does not sit over the ad. The
                // content callback that later ends the screen is attached right after.
                interstitialAd.show(AllRTO_FullDetails_Activity.this);
                interstitialAd.setFullScreenContentCallback(new AllRtoFullDetailsAdCallback(new AllRTO_FullDetails_Activity.ActivityRef(AllRTO_FullDetails_Activity.this)));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                interstitialAd = null;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                // Without an ad, the screen still closes.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The counter is read and updated only while ads are active.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                // Every InterFreq-th back press shows an interstitial; the counter wraps to the
                // frequency instead of 0.
                int plusCount = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                int freqCount = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                // Example with frequency 3 and a stored counter of 3: 3 % 3 == 0, so 2 is saved
                // and the ad path runs. On the next exit 2 becomes 1 and the screen closes. On the
                // one after, 1 becomes 0 and wraps back to 3. So one exit in three shows an ad.
                if (plusCount % freqCount == 0) {
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount - 1, this);
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {
                    plusCount = plusCount - 1;
                    if (plusCount == 0) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freqCount, this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(plusCount, this);
                    }
                    finish();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            finish();
        }
    }

    /**
     * Up goes through onBackPressed, so it follows the same ad countdown as the Back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other items go to the superclass, but true is returned regardless.
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Handle of this screen for AllRtoFullDetailsAdCallback.
     */
    public static final class ActivityRef {
        public final AllRTO_FullDetails_Activity activity;

        public ActivityRef(AllRTO_FullDetails_Activity activity) {
            this.activity = activity;
        }
    }
}
