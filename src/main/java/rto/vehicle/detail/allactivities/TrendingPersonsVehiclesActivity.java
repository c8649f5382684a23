/*
 * Lists the vehicles of one trending person, passed in as a serialized TrendingPersonList under
 * the "DATA" extra, and opens the vehicle-details loader for a chosen registration number.
 * onCreate sets the toolbar title from the list's description, fills the adapter, and shows either
 * the list card or an empty layout. btnSearchVehicleDetailsClickListener validates and formats the
 * number, then, when ads are active, uses a stored countdown to decide whether an interstitial
 * loads first. registrationNo and progressHud are shared with the asynchronous ad-load callbacks,
 * which close the progress dialog and, on failure, open the details screen.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.TrendingPersonsVehicleListAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.TrendingPersonList;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

public class TrendingPersonsVehiclesActivity extends BaseActivity {

    public KProgressHUD progressHud;
    /**
     * A raw list filled from the passed list's data. It stays empty when no "DATA" extra arrives.
     */
    public ArrayList dataList;
    public TrendingPersonsVehicleListAdapter adapter;

    public CardView cardView;
    public View emptyLayout;
    public TrendingPersonList trendingPersonList;

    /**
     * Set before an ad is requested, so the failure callback, which runs later, still knows which
     * number to open.
     */
    public String registrationNo;
    /**
     * Holds the most recently loaded interstitial, or null after a failed load.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_persons_vehicles);

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adLayout = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(TrendingPersonsVehiclesActivity.this, adLayout);
        }
        Intent intent = getIntent();
        // Null when the extra is missing; the title and the data steps below both check for that.
        trendingPersonList = (TrendingPersonList) intent.getSerializableExtra("DATA");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        TextView mTitle = toolbar.findViewById(R.id.action_bar_title);

        if (trendingPersonList == null) {
            mTitle.setText(R.string.app_name);
        } else {
            mTitle.setText(trendingPersonList.getDescription());
        }

        emptyLayout = findViewById(R.id.emptyLayout);
        RecyclerView list = findViewById(R.id.recyclerViewList);
        cardView = findViewById(R.id.cardView);

        dataList = new ArrayList<>();
        adapter = new TrendingPersonsVehicleListAdapter(TrendingPersonsVehiclesActivity.this);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLayoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(adapter);
        // With nested scrolling off, an enclosing scroll container moves the list as a whole.
        list.setNestedScrollingEnabled(false);

        if (trendingPersonList != null) {
            dataList.addAll(trendingPersonList.getData());
        }

        // An empty list, whether the extra was missing or its data was empty, hides the card and
        // shows the empty layout.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            adapter.updateListData(dataList);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a modal spinner while the interstitial loads. The HUD is kept in progressHud so either
     * load callback can dismiss it and clear the field.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.setup(
                KProgressHUD.create(TrendingPersonsVehiclesActivity.this),
                KProgressHUD.Style.SPIN_INDETERMINATE,
                "Please Wait...",
                false,
                2
        )
                .setDimAmount(0.5f)
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar home arrow is handled, and it goes through onBackPressed. Returning
        // true marks every item as consumed, whatever super returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void btnSearchVehicleDetailsClickListener(String vehicleNo) {

        if (Utils.isNullOrEmpty(vehicleNo)) {
            ToastHelper.showToast(TrendingPersonsVehiclesActivity.this,
                    getString(R.string.no_info), true);
            return;
        }
        if (!Utils.isNetworkConnected(TrendingPersonsVehiclesActivity.this)) {
            Toast.makeText(TrendingPersonsVehiclesActivity.this,
                    getString(R.string.app_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            // Formatting can shorten the input, so the result is checked again. Anything under
            // five characters is rejected; for example, a formatted length of 4 shows the toast
            // and opens nothing.
            vehicleNo = Utils.formatString(vehicleNo);
            if (Utils.isNullOrEmpty(vehicleNo) || vehicleNo.length() < 5) {
                ToastHelper.showToast(TrendingPersonsVehiclesActivity.this,
                        "Please enter the correct vehicle no!", true);
            } else {
                // Kept on the activity because the ad path opens the details screen later from a
                // callback, not from this method.
                registrationNo = vehicleNo;
                if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                    try {
                        // A stored countdown decides whether an interstitial is shown before opening the details
                        int freqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(TrendingPersonsVehiclesActivity.this);
                        int freq = RTOVehicleDetails_ConstPref.LoadInterFreq(TrendingPersonsVehiclesActivity.this);
                        // freqPlus counts down, and an ad is shown each time it is a multiple of
                        // freq. With freq 3 and freqPlus 3: 3 shows an ad and saves 2; 2 saves 1
                        // and opens details; 1 becomes 0, is reset to 3 and opens details. So one
                        // search in three shows an ad. LoadInterFreq never returns 0.
                        if (freqPlus % freq == 0) {
                            // The decremented count is saved before the ad loads, so the next
                            // search sees the countdown already moved on even if this load fails.
                            freqPlus -= 1;
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freqPlus, TrendingPersonsVehiclesActivity.this);
                            // ad_dial runs before the load so that progressHud exists when a
                            // callback comes to dismiss it.
                            ad_dial();
                            loadGoogleInterstitialAd();
                        } else {
                            freqPlus -= 1;
                            if (freqPlus == 0) {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freq, TrendingPersonsVehiclesActivity.this);
                            } else {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(freqPlus, TrendingPersonsVehiclesActivity.this);
                            }
                            Intent intent = new Intent(TrendingPersonsVehiclesActivity.this, SearchVehicleDetailsLoaderActivity.class);
                            // The loader receives the formatted number, not the raw input.
                            intent.putExtra("REGISTRATION_NO", vehicleNo);
                            intent.putExtra("ACTION", "SAVE");
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    // With ads off, no countdown is read or saved, and every valid search opens
                    // the loader at once.
                    Intent intent = new Intent(TrendingPersonsVehiclesActivity.this, SearchVehicleDetailsLoaderActivity.class);
                    intent.putExtra("REGISTRATION_NO", vehicleNo);
                    intent.putExtra("ACTION", "SAVE");
                    startActivity(intent);
                }
            }
        }
    }

    public void loadGoogleInterstitialAd() {
        // The ad unit id is read from stored preferences.
        String adUnitId = RTOVehicleDetails_ConstPref.LoadInterstitialString(TrendingPersonsVehiclesActivity.this);
        AdRequest adRequest = AdRequestFactory.create();

        // Loading is asynchronous: this method returns at once, and one of the two callbacks below
        // runs later.
        InterstitialAd.load(TrendingPersonsVehiclesActivity.this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;

                // The HUD is dismissed before show() so the spinner does not stay over the ad.
                // This path opens no details screen itself; the full-screen callback set below
                // receives the ad's later events.
                if (interstitialAd != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }

                    interstitialAd.show(TrendingPersonsVehiclesActivity.this);
                }
                // Set after show().
                ad.setFullScreenContentCallback(new TrendingVehiclesAdCallback(new TrendingPersonsVehiclesActivity.ActivityRef(TrendingPersonsVehiclesActivity.this)));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure the search still completes: the HUD is closed and the loader opens
                // with the number saved in registrationNo.
                interstitialAd = null;

                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                Intent intent = new Intent(TrendingPersonsVehiclesActivity.this,
                        SearchVehicleDetailsLoaderActivity.class);
                intent.putExtra("REGISTRATION_NO", registrationNo);
                intent.putExtra("ACTION", "SAVE");
                startActivity(intent);
            }


        });
    }

    /**
     * Wraps a final reference to the activity so it can be passed to the full-screen ad callback.
     */
    public static final class ActivityRef {
        public final TrendingPersonsVehiclesActivity activity;

        public ActivityRef(TrendingPersonsVehiclesActivity activity) {
            this.activity = activity;
        }
    }
}
