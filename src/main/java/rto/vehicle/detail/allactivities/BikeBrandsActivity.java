/*
 * Shows a three-column grid of bike brands and opens the models screen for a tapped brand,
 * sometimes after an interstitial ad. onCreate binds the views and calls loadBrands. loadBrands
 * either renders a cached response at once through hideLoading and updateUI, or hands a network
 * fetch to TaskHandler with a BikeBrandsFetchHandler. The offline case and empty data go to
 * showOrHideUIElements, whose retry buttons call showLoadingState and then loadBrands again. With
 * ads active, each tap passes through a stored counter that picks between opening the brand
 * directly and loading an interstitial first. The tapped index is kept in selectedPosition so the
 * ad-failure callback can still open that brand.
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.Serializable;
import java.util.ArrayList;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.BikesRecyclerViewAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allresponse.BikeBrandsResponse;

import unnamed.BikeBrandsFetchHandler;
import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

public class BikeBrandsActivity extends BaseActivity implements IRecyclerViewClickListener {

    public RecyclerView widgetsRecyclerView;
    public View errorContainer;
    public NestedScrollView contentContainer;
    public ImageView errorImageView;
    public TextView titleTextView, subtitleTextView;
    public Button actionButton, negativeActionButton;
    public ShimmerFrameLayout shimmerLayout;
    public BikesRecyclerViewAdapter brandsAdapter;
    /**
     * Raw list shared with brandsAdapter through updateBrandList. updateUI replaces its contents
     * and onItemSelected reads the tapped brand from it by index.
     */
    public ArrayList brands = new ArrayList();
    /**
     * Set by ad_dial. The interstitial load callbacks dismiss it and set it back to null, so it is
     * non-null only while an ad load is pending.
     */
    public KProgressHUD progressHud;
    public InterstitialAd mInterstitialAd;
    /**
     * Index of the last tapped brand. onAdFailedToLoad reads it after the asynchronous ad load
     * ends.
     */
    public int selectedPosition;

    public final void loadBrands() {
        // Offline, the shimmer is stopped and replaced by the connection error panel with its
        // retry button; no cache is consulted.
        if (!Utils.isNetworkConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.no_network_message), false);
            hideLoading();
            showOrHideUIElements(false, false, "");
        } else {
            long lastFetchTimeInMillis = PreferencesHelper.getLastFetchTime("BIKE_BRAND_FETCH_TIME_TO_SERVER");
            BikeBrandsResponse response = (BikeBrandsResponse) PreferencesHelper.getResponse("BIKE_BRAND_RESPONSE");
            // A cached response counts as usable only when it is non-null, has status 200 and has
            // non-null data. Otherwise nothing is rendered from the cache.
            if (response != null && response.getStatusCode() == 200 && response.getData() != null) {
                // Cached data is shown right away; a silent refresh runs once it is older than 96 hours
                if (lastFetchTimeInMillis > 0L && Utils.isHoursDiff(lastFetchTimeInMillis, 96)) {
                    // A stored fetch time of 0 means none was saved, so no background refresh runs
                    // in that case even when cached data exists.
                    TaskHandler.getInstance().fetchBikeBrands(this, false, new BikeBrandsFetchHandler(this, false));
                }
                // hideLoading runs before updateUI so the grid is visible when filled. If the
                // cached list is empty, updateUI then switches to the error panel instead.
                hideLoading();
                updateUI(response);
            } else {
                // No usable cache, so the shimmer stays up until the handler reacts. Its boolean
                // argument is true here and false for the background refresh above.
                TaskHandler.getInstance().fetchBikeBrands(this, false, new BikeBrandsFetchHandler(this, true));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bike_brands);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        TextView actionBarTitle = toolbar.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.activity_bike_brands));

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleLargeBannerAd(this, adContainerView);
        }

        shimmerLayout = findViewById(R.id.shimmerLayout);
        widgetsRecyclerView = findViewById(R.id.widgetsRecyclerView);
        errorContainer = findViewById(R.id.errorContainer);
        contentContainer = findViewById(R.id.contentContainer);
        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);
        negativeActionButton = findViewById(R.id.negativeActionButton);

        final int SPAN_COUNT = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        widgetsRecyclerView.setLayoutManager(gridLayoutManager);
        widgetsRecyclerView.setNestedScrollingEnabled(false);
        // Passing this as the click listener routes grid taps to onItemSelected.
        brandsAdapter = new BikesRecyclerViewAdapter(this, "BIKE_BRANDS", this);
        widgetsRecyclerView.setAdapter(brandsAdapter);
        // Called last because its offline and cached paths touch the views bound above.
        loadBrands();
    }

    public void updateUI(BikeBrandsResponse response) {
        // Null or empty data shows the generic error panel. Otherwise the list is cleared before
        // refilling, so earlier brands are replaced rather than appended.
        if (response.getData() != null && response.getData().size() > 0) {
            this.brands.clear();
            this.brands.addAll(response.getData());
            brandsAdapter.updateBrandList(brands);
        } else {
            this.showOrHideUIElements(true, true, this.getString(R.string.error_message));
        }

    }

    public void onResume() {
        super.onResume();
        // The shimmer animates only while the screen is in the foreground; onPause stops it again.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }
    }

    public void onPause() {
        super.onPause();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back. Any other item is passed to super, but true is returned
        // whatever super reports.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            super.onOptionsItemSelected(item);
            return true;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Ends the loading state: the reverse of showLoadingState for the shimmer and the grid.
     */
    public void hideLoading() {
        shimmerLayout.stopShimmer();
        widgetsRecyclerView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
    }


    /**
     * Flag meanings: isConnected false shows the connection error with a retry button. isConnected
     * and isDataError both true show the error panel with message, or the generic error text when
     * message is null or empty. isConnected true with isDataError false only shows the content and
     * hides the error panel. Both retry buttons show the loading state and call loadBrands again.
     */
    public void showOrHideUIElements(boolean isConnected, boolean isDataError, String message) {
        // Example: (true, false) hides the error panel and shows content, while (false, false) and
        // (true, true) show the error panel and hide content. The negative button is hidden in
        // every case.
        errorContainer.setVisibility(isConnected && !isDataError ? View.GONE : View.VISIBLE);
        contentContainer.setVisibility(isConnected && !isDataError ? View.VISIBLE : View.GONE);
        negativeActionButton.setVisibility(View.GONE);
        // With isConnected true and isDataError false nothing below runs, so texts and the action
        // button keep their earlier values.
        if (isConnected) {
            if (isDataError) {
                if (Utils.isNullOrEmpty(message)) {
                    titleTextView.setText(getString(R.string.txt_error_title));
                    subtitleTextView.setText(getString(R.string.error_message));
                } else {
                    titleTextView.setText(getString(R.string.txt_error_title));
                    subtitleTextView.setText(message);
                }

                errorImageView.setImageResource(R.drawable.bug);
                actionButton.setText(this.getString(R.string.btn_try_again));
                actionButton.setVisibility(View.VISIBLE);
                // setOnClickListener replaces the previous listener, so only the retry action from
                // the latest call runs.
                actionButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        showLoadingState(BikeBrandsActivity.this);
                        BikeBrandsActivity.this.loadBrands();
                    }
                });
            }
        } else {
            errorImageView.setImageResource(R.drawable.wifi);
            titleTextView.setText(getString(R.string.txt_connection_error_title));
            subtitleTextView.setText(getString(R.string.txt_connection_error_subtitle));
            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    showLoadingState(BikeBrandsActivity.this);
                    BikeBrandsActivity.this.loadBrands();
                }
            });
        }

    }

    /**
     * Static helper used by both retry buttons. It starts the shimmer, hides the grid and the
     * error panel, and keeps the content container shown. The next loadBrands outcome then
     * replaces this state through hideLoading or the error panel.
     */
    public static void showLoadingState(BikeBrandsActivity activity) {
        activity.shimmerLayout.startShimmer();
        activity.shimmerLayout.setVisibility(View.VISIBLE);
        activity.widgetsRecyclerView.setVisibility(View.GONE);
        activity.errorContainer.setVisibility(View.GONE);
        activity.contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(int position) {
        // Stored before any ad work because onAdFailedToLoad reads it later.
        selectedPosition = position;
        // Taps outside the current list or on a null entry do nothing.
        if (brands!= null && brands.size() > 0 && position < brands.size() && brands.get(position) != null) {
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    // Example with frequency 3 and counter 3. First tap: 3 % 3 is 0, so 2 is saved
                    // and an ad is loaded. Next tap: 2 becomes 1, is saved, and the brand opens
                    // directly. Next tap: 1 becomes 0, so 3 is saved again and the brand opens,
                    // making every third tap load an ad.
                    int count = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(BikeBrandsActivity.this);
                    int frequency = RTOVehicleDetails_ConstPref.LoadInterFreq(BikeBrandsActivity.this);
                    // The stored frequency is read as at least 1, so the remainder cannot throw.
                    if (count % frequency == 0) {
                        count--;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(count, BikeBrandsActivity.this);
                        // The HUD goes up first to cover the wait until a load callback dismisses
                        // it. On this branch, navigation is left to those callbacks.
                        ad_dial();
                        loadGoogleInterstitialAd();
                    } else {
                        count--;
                        if (count == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(frequency, BikeBrandsActivity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(count, BikeBrandsActivity.this);
                        }
                        Intent intent = new Intent(this, BikeModelsActivity.class);
                        // BikeModelsActivity receives the brand object itself as a Serializable
                        // extra under BRAND.
                        intent.putExtra("BRAND", (Serializable) brands.get(position));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                // With ads inactive, the dismissal handler of the callback class attached to
                // loaded interstitials is called straight away, so both paths share one
                // continuation.
                new BikeBrandsAdCallback(new ActivityRef(BikeBrandsActivity.this)).onAdDismissedFullScreenContent();
            }
        }
    }

    public void ad_dial() {
        // A spinning, dimmed HUD is kept in progressHud so either load callback can dismiss it.
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2).setDimAmount(0.5f).show();
    }

    public void loadGoogleInterstitialAd() {
        // The ad unit id is read from preferences on each load, and AdRequestFactory builds a new
        // request each time.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(BikeBrandsActivity.this), AdRequestFactory.create(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        if (interstitialAd != null) {
                            // The HUD is dismissed before show so it does not remain on screen
                            // over the ad.
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            mInterstitialAd.show(BikeBrandsActivity.this);
                        }
                        // Full-screen events of this ad go to a BikeBrandsAdCallback holding an
                        // ActivityRef to this activity.
                        interstitialAd.setFullScreenContentCallback(new BikeBrandsAdCallback(new BikeBrandsActivity.ActivityRef(BikeBrandsActivity.this)));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        // A failed load still opens the models screen for the brand at
                        // selectedPosition, so the tap still leads to navigation.
                        Intent intent = new Intent(BikeBrandsActivity.this, BikeModelsActivity.class);
                        intent.putExtra("BRAND", (Serializable) brands.get(selectedPosition));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Holds a final reference to the activity, handed to BikeBrandsAdCallback instances.
     */
    public static final class ActivityRef {
        public final BikeBrandsActivity activity;

        public ActivityRef(BikeBrandsActivity activity) {
            this.activity = activity;
        }
    }
}
