/*
 * Shows car brands in a three-column grid. A cached brands response from preferences is used when
 * it has status 200 and data; TaskHandler is asked for a fresh list when the cache is missing or
 * unusable, or when Utils.isHoursDiff reports the fetch time is past 96 hours. A shimmer
 * placeholder stands in while loading or retrying, and hideLoading and showOrHideUIElements swap
 * it for the grid or an error panel. Tapping a brand steps a saved interstitial counter: some taps
 * show a progress HUD and load an interstitial, others open CarModelsActivity with the brand. The
 * selectedIndex field carries the tapped position to the ad-failure path, which opens the brand.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.Serializable;
import java.util.ArrayList;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.CarsRecyclerViewAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allresponse.CarBrandsResponse;

import unnamed.FetchBrandsCallback;
import unnamed.AdRequestFactory;

/**
 * Registers itself as the adapter's click listener in onCreate, so grid taps arrive in
 * onItemSelected as positions.
 */
public class CarBrandsActivity extends BaseActivity implements IRecyclerViewClickListener {

    /**
     * Receives brands only through updateBrandList in updateUI.
     */
    public CarsRecyclerViewAdapter brandsAdapter;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;

    public View errorContainer;
    public NestedScrollView contentContainer;

    public ImageView errorImageView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public Button actionButton;
    public Button negativeActionButton;

    /**
     * Holds the brands now shown. The same list object is handed to the adapter, so adapter
     * positions index straight into it in onItemSelected and in the ad-failure callback.
     */
    public ArrayList brands = new ArrayList<>();
    public int selectedIndex;
    /**
     * Progress dialog created by ad_dial while an interstitial loads. Each load callback dismisses
     * it and sets it to null, so a later callback does not dismiss it twice.
     */
    public KProgressHUD hud;
    public InterstitialAd mInterstitialAd;//Google Interstitial ad

    /**
     * Also reached from the toolbar home button through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brands);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up-button setup is guarded. The built-in
        // title is hidden because the action_bar_title view inside the toolbar shows the screen
        // name instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The banner is added only while the ad flag is on. The same flag decides in
        // onItemSelected whether taps go through the interstitial counter.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            // Load Google Banner Ad
            AdmobAds.showGoogleLargeBannerAd(CarBrandsActivity.this, (FrameLayout) findViewById(R.id.ad_view_container));
        }

        TextView actionBartitle = toolbar.findViewById(R.id.action_bar_title);
        actionBartitle.setText(getString(R.string.activity_car_brands));

        shimmerLayout = findViewById(R.id.shimmerLayout);
        recyclerView = findViewById(R.id.widgetsRecyclerView);
        errorContainer = findViewById(R.id.errorContainer);
        contentContainer = findViewById(R.id.contentContainer);

        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);
        negativeActionButton = findViewById(R.id.negativeActionButton);

        // Three brand tiles per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(CarBrandsActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        brandsAdapter = new CarsRecyclerViewAdapter(CarBrandsActivity.this, "CAR_BRANDS", this);
        recyclerView.setAdapter(brandsAdapter);

        fetchBrands();
    }

    /**
     * The offline branch toasts, drops the shimmer and shows the connection panel by passing
     * isConnected false. The error string is not used on that path.
     */
    public final void fetchBrands() {
        if (!Utils.isNetworkConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.no_network_message), false);
            hideLoading();
            showOrHideUIElements(false, false, "");
            return;
        }

        // The fetch time and the response are read under separate keys. With a fetch time of 0 or
        // less, the refresh check below is skipped and only the cache is shown.
        long lastFetchTime = PreferencesHelper.getLastFetchTime("CAR_BRAND_FETCH_TIME_TO_SERVER");
        CarBrandsResponse savedResponse = (CarBrandsResponse) PreferencesHelper.getResponse("CAR_BRAND_RESPONSE");

        if (savedResponse == null || savedResponse.getStatusCode() != 200 || savedResponse.getData() == null) {
            // Returns before hideLoading, so the loading state is left to FetchBrandsCallback.
            TaskHandler.getInstance().fetchCarBrands(CarBrandsActivity.this, false, new FetchBrandsCallback(this, true));
            return;
        }

        if (lastFetchTime > 0) {
            if (Utils.isHoursDiff(lastFetchTime, 24 * 4)) {
                // fetch from server
                // and show saved response till server response arrives
                TaskHandler.getInstance().fetchCarBrands(CarBrandsActivity.this, false, new FetchBrandsCallback(this, false));
            }
        }

        // The cached list renders at once, even when a background refresh was just started above.
        hideLoading();
        updateUI(savedResponse);
    }

    /**
     * Static, so it takes the activity as an argument. Both retry buttons call it before
     * fetchBrands: it hides the grid and the error panel and shows the running shimmer inside the
     * visible content container.
     */
    public static void showShimmerState(CarBrandsActivity activity) {
        activity.shimmerLayout.startShimmer();
        activity.shimmerLayout.setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
        activity.errorContainer.setVisibility(View.GONE);
        activity.contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Paired with onPause so the shimmer animates only while the activity is resumed. hideLoading
     * also stops it once data shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
    }

    /**
     * Always returns true, so every item counts as handled, even after delegating to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Clears brands before adding, so a refresh replaces the old entries rather than appending to
     * them. A null or empty data list shows the data-error panel with the generic message.
     */
    public void updateUI(CarBrandsResponse response) {

        if (response.getData() != null && response.getData().size() > 0) {
            brands.clear();
            brands.addAll(response.getData());
            brandsAdapter.updateBrandList(brands);
        } else {
            showOrHideUIElements(true, true, getString(R.string.error_message));
        }
    }

    /**
     * isConnected false wins: the wifi panel shows whatever isDataError and error hold. With
     * (true, false) neither branch runs and only the containers flip to content. For example,
     * (false, false, "") from fetchBrands gives the retry button, and (true, true, msg) from
     * updateUI gives the bug image with msg as the subtitle.
     */
    public void showOrHideUIElements(boolean isConnected, boolean isDataError, String error) {
        errorContainer.setVisibility(!isConnected || isDataError ? View.VISIBLE : View.GONE);
        contentContainer.setVisibility(!isConnected || isDataError ? View.GONE : View.VISIBLE);
        negativeActionButton.setVisibility(View.GONE);
        if (!isConnected) {
            errorImageView.setImageResource(R.drawable.wifi);
            titleTextView.setText(getString(R.string.txt_connection_error_title));
            subtitleTextView.setText(getString(R.string.txt_connection_error_subtitle));
            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);

            // Retry first restores the shimmer, then refetches. setOnClickListener replaces any
            // listener set by an earlier call on the same button.
            actionButton.setOnClickListener(v -> {
                showShimmerState(CarBrandsActivity.this);
                fetchBrands();

            });
        } else if (isDataError) {
            // A null or empty error falls back to the generic error_message.
            if (Utils.isNullOrEmpty(error)) {
                titleTextView.setText(getString(R.string.txt_error_title));
                subtitleTextView.setText(getString(R.string.error_message));
            } else {
                titleTextView.setText(getString(R.string.txt_error_title));
                subtitleTextView.setText(error);
            }
            errorImageView.setImageResource(R.drawable.bug);
            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> {
                showShimmerState(CarBrandsActivity.this);
                fetchBrands();

            });
        }
    }

    /**
     * Swaps only the shimmer for the grid; errorContainer and contentContainer are left as they
     * are.
     */
    public void hideLoading() {
        shimmerLayout.stopShimmer();
        recyclerView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(int position) {

        // Stored before any ad request, since the ad-failure callback reads selectedIndex
        // instead of a parameter.
        selectedIndex = position;

        // Requires a non-empty list, an in-range position and a non-null entry before any counter
        // or ad work.
        if (brands != null && brands.size() > 0) {

            if (position < brands.size() && brands.get(position) != null) {

                if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                    //Google Interstitial Ad show on Position click Situation
                    try {
                        int InterstitialPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                        int interstitialInterval = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                        // Example with an interval of 3 and a stored counter of 3. Tap 1: 3 % 3 ==
                        // 0, so the ad path runs and 2 is saved. Tap 2 saves 1 and opens the
                        // brand. Tap 3 reaches 0, resets to 3 and opens. Tap 4 takes the ad path
                        // again. The interval is read as at least 1, so % cannot throw.
                        if (InterstitialPlus % interstitialInterval == 0) {
                            InterstitialPlus = InterstitialPlus - 1;
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterstitialPlus, this);
                            // The HUD goes up before the load starts, so it covers the wait until
                            // a load callback dismisses it.
                            ad_dial();
                            loadGoogleInterstitialAd();
                        } else {
                            InterstitialPlus = InterstitialPlus - 1;
                            // Reaching zero resets the counter to the interval instead of saving
                            // 0.
                            if (InterstitialPlus == 0) {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interstitialInterval, this);
                            } else {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterstitialPlus, this);
                            }
                            Intent modelList = new Intent(CarBrandsActivity.this, CarModelsActivity.class);
                            // Only the tapped brand is passed, as a Serializable extra under
                            // BRAND.
                            modelList.putExtra("BRAND", (Serializable) brands.get(position));
                            startActivity(modelList);
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    // With ads off the counter is untouched, and CarBrandsAdCallback's
                    // onAdDismissedFullScreenContent is invoked directly with this activity.
                    new CarBrandsAdCallback(new ActivityRef(CarBrandsActivity.this)).onAdDismissedFullScreenContent();
                }

            }
        }
    }

    /**
     * Non-cancellable spinner over a half-dimmed background. It is stored in hud so that the load
     * callbacks can dismiss it.
     */
    public void ad_dial() {
        hud = KProgressHUD.create(CarBrandsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please Wait...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    //----------- QQQQQQQQ----------Google Interstitial Ad Implementation----------QQQQQQQQ------------

    //Interstitial Load Function of Google
    public void loadGoogleInterstitialAd() {

        // Request built by AdRequestFactory; the ad unit id comes from LoadInterstitialString.
        AdRequest adRequest = AdRequestFactory.create();

        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.

                        if (mInterstitialAd != null) {
                            if (hud != null) {
                                hud.dismiss();
                                hud = null;
                            }
                            mInterstitialAd.show(CarBrandsActivity.this);
                        }

                        // The same callback class is used directly in onItemSelected when ads are
                        // off; here it gets this activity through an ActivityRef.
                        interstitialAd.setFullScreenContentCallback(new CarBrandsAdCallback(new ActivityRef(CarBrandsActivity.this)));

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The reference and the HUD are cleared before navigating, so no stale ad
                        // or spinner remains.
                        mInterstitialAd = null;
                        if (hud != null) {
                            hud.dismiss();
                            hud = null;
                        }
                        // On load failure the tapped brand opens directly, picked by the
                        // selectedIndex saved in onItemSelected.
                        Intent modelList = new Intent(CarBrandsActivity.this, CarModelsActivity.class);
                        modelList.putExtra("BRAND", (Serializable) brands.get(selectedIndex));
                        startActivity(modelList);
                    }

                });

    }

    /**
     * Plain holder that passes this activity to CarBrandsAdCallback. Its final field is set once
     * per holder.
     */
    public static final class ActivityRef {
        public final CarBrandsActivity activity;

        public ActivityRef(CarBrandsActivity activity) {
            this.activity = activity;
        }
    }
}
