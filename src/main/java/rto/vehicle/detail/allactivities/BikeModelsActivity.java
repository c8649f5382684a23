/*
 * Shows the bike models of the brand passed in the intent under "BRAND" and lets the user open
 * one. loadBikeModels takes the models from a per-brand response cached in preferences or from the
 * server through TaskHandler, and updateUI hands them to the adapter. showOrHideElements switches
 * between the list and an error panel, whose button calls loadBikeModels again. A tapped row opens
 * BikeModelDetailsActivity, sometimes after an interstitial ad. A countdown kept in
 * RTOVehicleDetails_ConstPref decides when the ad comes, and selectedPosition carries the tapped
 * row into the ad callbacks.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allmodels.BikeBrand;
import rto.vehicle.detail.allmodels.BikeModel;
import rto.vehicle.detail.allresponse.BikeModelsResponse;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

public class BikeModelsActivity extends BaseActivity implements IRecyclerViewClickListener {
    public static final int DEFAULT_INDEX = 0;

    // Toolbar
    public BikeBrand bikeBrand;

    // Error Views
    public Button actionButton, negativeActionButton;
    public TextView titleTextView, subtitleTextView;
    public View errorContainer;
    public ImageView errorImageView;

    // List
    public RecyclerView recyclerView;
    public BikesRecyclerViewAdapter bikesAdapter;
    /**
     * updateUI appends to this list with addAll and nothing here clears it, so each successful
     * load adds its models after any already present.
     */
    public ArrayList<BikeModel> models = new ArrayList<>();

    // Ad
    public InterstitialAd interstitialAd;
    public KProgressHUD progressHud;
    /**
     * Set on every tap before any checks; onAdFailedToLoad reads it to know which model to open,
     * because the tap's position is not passed into the ad callback.
     */
    public int selectedPosition;

    /**
     * Shows a non-cancellable spinner and keeps it in progressHud, so both ad load callbacks can
     * dismiss it and set it back to null.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this),
                        KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_models);

        Intent intent = getIntent();
        // May be null when the extra is absent; the title then falls back to the generic activity
        // name and loadBikeModels uses brand id "0".
        bikeBrand = (BikeBrand) intent.getSerializableExtra("BRAND");

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        // The banner is requested only while the shared ad flag is on; otherwise the container is
        // left as it is.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            AdmobAds.showGoogleBannerAd(this, frameLayout);
        }

        // Toolbar Title
        if (bikeBrand != null) {
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(bikeBrand.getBrandName());
        } else {
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(getString(R.string.activity_bike_models));
        }

        // Error Views
        errorContainer = findViewById(R.id.errorContainer);
        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);
        negativeActionButton = findViewById(R.id.negativeActionButton);

        // RecyclerView
        recyclerView = findViewById(R.id.recyclerViewList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // This activity is passed as the click listener, so row taps arrive in onItemSelected.
        bikesAdapter = new BikesRecyclerViewAdapter(this, "BIKE_MODELS", this);
        recyclerView.setAdapter(bikesAdapter);

        // Load Bike Models
        loadBikeModels();
    }

    /**
     * The cache is consulted only when the network is up; offline, the no-network screen shows
     * even if a cached response exists. Keys carry the brand id, so each brand has its own entry,
     * e.g. brand id 7 gives "BIKE_MODEL_FETCH_TIME_TO_SERVER_7" and "BIKE_MODEL_RESPONSE_7".
     */
    public final void loadBikeModels() {
        if (Utils.isNetworkConnected(this)) {

            String brandId = bikeBrand != null ? String.valueOf(bikeBrand.getId()) : "0";

            String cachedFetchTimeKey = "BIKE_MODEL_FETCH_TIME_TO_SERVER_".concat(brandId);
            String cachedResponseKey = "BIKE_MODEL_RESPONSE_".concat(brandId);

            long lastSyncTime = PreferencesHelper.getLastFetchTime(cachedFetchTimeKey);

            // Reuse the cached response while it is within the 96 hour window
            if (lastSyncTime > 0 && !Utils.isHoursDiff(lastSyncTime, 96)) {
                BikeModelsResponse cachedResponse = (BikeModelsResponse) PreferencesHelper.getResponse(cachedResponseKey);
                if (cachedResponse != null && cachedResponse.getStatusCode() == 200
                        && cachedResponse.getData() != null) {
                    updateUI(cachedResponse);
                    return;
                }
            }

            TaskHandler.getInstance().fetchBikeModels(this, brandId, true, new TaskHandler.ResponseHandler() {
                @Override
                public void onResponse(Object result) {
                    BikeModelsResponse response = (BikeModelsResponse) result;
                    // The time and response are stored whatever the status code; a stored non-200
                    // response fails the status check on the next load, which then fetches again.
                    PreferencesHelper.setLastFetchTime(cachedFetchTimeKey, System.currentTimeMillis());
                    PreferencesHelper.setResponse(cachedResponseKey, response);
                    updateUI(response);
                }

                @Override
                public void onError(String errorMessage) {
                    // Reported as network available with no data, so the server-error screen is
                    // shown rather than the connection screen.
                    showOrHideElements(true, false, getString(R.string.error_message));
                }
            });

        } else {
            showOrHideElements(false, false, getString(R.string.no_network_message));
        }
    }

    /**
     * Success needs status 200 and a non-null, non-empty data list; an empty list gets the same
     * server-error screen as a failed request.
     */
    public void updateUI(BikeModelsResponse response) {
        if (response != null && response.getStatusCode() == 200
                && response.getData() != null && response.getData().size() > 0) {
            models.addAll(response.getData());
            bikesAdapter.updateModelList(models);
            showOrHideElements(true, true, "");
        } else {
            showOrHideElements(true, false, getString(R.string.error_message));
        }
    }

    /**
     * The list shows only when both flags are true, and then the error texts and button are left
     * untouched. (false, any) gives the connection screen and (true, false) the server-error
     * screen; both wire the button back to loadBikeModels. The negative button is hidden in every
     * case.
     */
    public void showOrHideElements(boolean isNetworkAvailable, boolean isDataAvailable, String errorMessage) {
        errorContainer.setVisibility(isNetworkAvailable && isDataAvailable ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(isNetworkAvailable && isDataAvailable ? View.VISIBLE : View.GONE);
        negativeActionButton.setVisibility(View.GONE);
        if (!isNetworkAvailable) {
            // Network Error Screen
            errorImageView.setImageResource(R.drawable.wifi);
            titleTextView.setText(getString(R.string.txt_connection_error_title));
            subtitleTextView.setText(getString(R.string.txt_connection_error_subtitle));
            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadBikeModels();
                }
            });
        } else if (!isDataAvailable) {
            // Server Error Screen
            if (Utils.isNullOrEmpty(errorMessage)) {
                titleTextView.setText(getString(R.string.txt_error_title));
                subtitleTextView.setText(getString(R.string.error_message));
            } else {
                titleTextView.setText(getString(R.string.txt_error_title));
                subtitleTextView.setText(errorMessage);
            }
            errorImageView.setImageResource(R.drawable.bug);
            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadBikeModels();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Any other item is passed to the superclass, but true is returned whatever it reports.
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onItemSelected(int position) {
        selectedPosition = position;
        // Only taps inside the current list are handled; a tap past the end or on a null entry
        // does nothing.
        if (models != null && models.size() > 0 && position < models.size() && models.get(position) != null) {

            // With ads off, the details screen opens at once and the frequency counter is not
            // touched.
            if (!RTOVehicleDetails_ConstPref.isActive_Flag) {
                Intent intent = new Intent(this, BikeModelDetailsActivity.class);
                intent.putExtra("BIKE_MODEL", (Serializable) models.get(position));
                intent.putExtra("BIKE_BRAND", bikeBrand);
                startActivity(intent);
                return;
            }
            try {
                int FreqPlusAdTH = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(BikeModelsActivity.this);
                int FreqAdTH = RTOVehicleDetails_ConstPref.LoadInterFreq(BikeModelsActivity.this);

                // The counter counts down from the saved frequency and an ad is due when it is a
                // multiple of it. With frequency 3 and counter 3: 3 % 3 == 0, so 2 is saved and an
                // ad loads. The next tap saves 1 and opens details. The next tap reaches 0, resets
                // to 3 and opens details. So every third tap brings an ad. A frequency of 0 throws
                // ArithmeticException, which the empty catch swallows, so the tap opens nothing.
                if (FreqPlusAdTH % FreqAdTH == 0) {
                    FreqPlusAdTH--;
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(FreqPlusAdTH, BikeModelsActivity.this);
                    // The spinner is shown before the request so it covers the wait until one of
                    // the load callbacks dismisses it.
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {
                    FreqPlusAdTH--;

                    if (FreqPlusAdTH == 0) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(FreqAdTH, BikeModelsActivity.this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(FreqPlusAdTH, BikeModelsActivity.this);
                    }

                    Intent intent = new Intent(this, BikeModelDetailsActivity.class);
                    intent.putExtra("BIKE_MODEL", (Serializable) models.get(position));
                    intent.putExtra("BIKE_BRAND", bikeBrand);
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A loaded ad dismisses the spinner and is shown at once. A failed load dismisses the spinner
     * and opens the details of the model at selectedPosition, so the tap still leads somewhere.
     */
    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(this),
                AdRequestFactory.create(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        BikeModelsActivity.this.interstitialAd = interstitialAd;

                        if (BikeModelsActivity.this.interstitialAd != null) {
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            BikeModelsActivity.this.interstitialAd.show(BikeModelsActivity.this);
                        }

                        // The full-screen callback gets the activity wrapped in ActivityRef; it is
                        // attached after show() has been called.
                        interstitialAd.setFullScreenContentCallback(new BikeModelsAdCallback(new BikeModelsActivity.ActivityRef(BikeModelsActivity.this)));

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // No parameter is named interstitialAd here, so this clears the activity's
                        // field.
                        interstitialAd = null;

                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }

                        Intent intent = new Intent(BikeModelsActivity.this, BikeModelDetailsActivity.class);
                        intent.putExtra("BIKE_MODEL", (Serializable) models.get(selectedPosition));
                        intent.putExtra("BIKE_BRAND", bikeBrand);
                        startActivity(intent);
                    }
                });

    }

    /**
     * Holds a final reference to the activity for BikeModelsAdCallback.
     */
    public static final class ActivityRef {
        public final BikeModelsActivity activity;

        public ActivityRef(BikeModelsActivity activity) {
            this.activity = activity;
        }
    }
}
