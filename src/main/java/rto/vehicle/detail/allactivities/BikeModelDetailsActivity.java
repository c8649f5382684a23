/*
 * Shows one bike model's details: an image carousel, BS6 and discontinued labels, the brand name,
 * the ex-showroom price, a horizontal color list and a tappable variant list. The model from the
 * launching intent supplies the toolbar title and the id for loadDetails. loadDetails either
 * reuses a fresh per-model cache or fetches through TaskHandler, storing the result before
 * updateUI renders it. All success and error states are applied through showOrHideElements.
 * Variant taps use the same stored ad counter as the brand screen and open
 * BikeVariantDetailsActivity with the variant and the current model, directly or after an
 * interstitial attempt.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import rto.vehicle.detail.allresponse.BikeModelDetailsResponse;
import rto.vehicle.detail.allwidgets.CarouselView;

import unnamed.BikeImageListener;
import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

public class BikeModelDetailsActivity extends BaseActivity implements IRecyclerViewClickListener {

    public static final int DEFAULT_INDEX = 0;
    public View errorContainer;
    public LinearLayout contentLayout;
    public ImageView errorImageView;
    public TextView titleTextView, subtitleTextView;
    public Button actionButton, negativeActionButton;
    /**
     * Starts as the intent extra and is replaced by the fetched details in updateUI. Its id keys
     * both cache entries.
     */
    public BikeModel model;
    public CarouselView imageCarousel;
    public TextView bs6Label, discontinuedLabel, brandNameView, priceView;
    public CardView colorsCard, variantsCard;
    public RecyclerView colorsRecyclerView, variantsRecyclerView;
    public BikesRecyclerViewAdapter colorsAdapter, variantsAdapter;
    /**
     * Filled from the model's variants in updateUI. Taps and the ad-failure callback read it by
     * index.
     */
    public ArrayList variants = new ArrayList();
    /**
     * Non-null only while ad_dial's HUD is up. The load callbacks dismiss it and reset it to null.
     */
    public KProgressHUD progressHud;
    public InterstitialAd mInterstitialAd;
    /**
     * Index of the last tapped variant, read by onAdFailedToLoad after the asynchronous ad load.
     */
    public int selectedVariantIndex;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bike_model_details);
        // getSerializableExtra returns null when the extra is missing. A null model gets the
        // default title below and the id "0" in loadDetails.
        model = (BikeModel) this.getIntent().getSerializableExtra("BIKE_MODEL");
        BikeBrand brand = (BikeBrand) this.getIntent().getSerializableExtra("BIKE_BRAND");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(this, adContainerView);
        }
        if (model != null) {
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(this.model.getBikeModelName());
        } else {
            ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(R.string.activity_bike_model_details);
        }
        errorContainer = findViewById(R.id.errorContainer);
        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);
        negativeActionButton = findViewById(R.id.negativeActionButton);
        contentLayout = findViewById(R.id.contentLayout);
        imageCarousel = findViewById(R.id.bikeImagesCarousel);
        bs6Label = findViewById(R.id.txvBS6);
        discontinuedLabel = findViewById(R.id.txvDiscontinued);
        brandNameView = findViewById(R.id.txvBrandName);
        priceView = findViewById(R.id.txvModelPrice);
        colorsCard = findViewById(R.id.cvColors);
        variantsCard = findViewById(R.id.cvVariants);
        colorsRecyclerView = findViewById(R.id.recyclerViewColorList);
        // Colors scroll horizontally and get no click listener, so only the variant list reacts to
        // taps.
        colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorsAdapter = new BikesRecyclerViewAdapter(this, "BIKE_COLORS", null);
        colorsRecyclerView.setAdapter(colorsAdapter);
        variantsRecyclerView = findViewById(R.id.recyclerViewVariantList);
        variantsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        variantsRecyclerView.setNestedScrollingEnabled(false);
        // Passing this as the listener routes variant taps to onItemSelected.
        variantsAdapter = new BikesRecyclerViewAdapter(this, "BIKE_VARIANTS", this);
        variantsRecyclerView.setAdapter(variantsAdapter);
        // Runs after every view is bound because each of its outcomes updates them.
        loadDetails();
    }

    public void updateUI(BikeModelDetailsResponse response) {
        // Same validity test as the cache check in loadDetails. A null, non-200 or detail-less
        // response shows the error panel instead.
        if (response != null && response.getStatusCode() == 200 && response.getDetails() != null) {
            // The fetched details replace the intent's model, so later navigation passes this
            // fuller object.
            this.model = response.getDetails();
            imageCarousel.setImageListener(new BikeImageListener(this));
            // One carousel page per image; for example, an array of four images gives four pages.
            imageCarousel.setPageCount(this.model.getImages().length);
            imageCarousel.setIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            if (this.model.isBS6Compliant()) {
                bs6Label.setVisibility(View.VISIBLE);
            } else {
                bs6Label.setVisibility(View.GONE);
            }
            if (this.model.isDiscontinued()) {
                discontinuedLabel.setVisibility(View.VISIBLE);
            } else {
                discontinuedLabel.setVisibility(View.GONE);
            }
            brandNameView.setText(this.model.getBrandName());
            // The price goes through the format_price string resource rather than being shown raw.
            priceView.setText(getString(R.string.format_price, this.model.getExShowroomPrice()));
            // The colors and variants sections each show their card and list only when the list is
            // non-null and non-empty.
            if (this.model.getColors() != null && this.model.getColors().size() > 0) {
                colorsCard.setVisibility(View.VISIBLE);
                colorsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                colorsCard.setVisibility(View.GONE);
                colorsRecyclerView.setVisibility(View.GONE);
            }

            if (this.model.getVariants() != null && this.model.getVariants().size() > 0) {
                variantsCard.setVisibility(View.VISIBLE);
                variantsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                variantsCard.setVisibility(View.GONE);
                variantsRecyclerView.setVisibility(View.GONE);
            }
            if (this.model.getVariants() != null) {
                // Variants are appended to the list shared with variantsAdapter, while colors are
                // handed over straight from the model.
                this.variants.addAll(this.model.getVariants());
            }
            variantsAdapter.updateVariants(variants);
            colorsAdapter.updateColors(this.model.getColors());
            // (true, true) hides the error panel and shows the content.
            this.showOrHideElements(true, true, "");
        } else {
            this.showOrHideElements(true, false, this.getString(R.string.error_message));
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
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
     * No network shows the connection error. A cached response is reused only when a fetch time is
     * stored, Utils.isHoursDiff(..., 96) is false, and the response passes the same checks as
     * updateUI. Every other case fetches.
     */
    public final void loadDetails() {
        if (!Utils.isNetworkConnected(this)) {
            this.showOrHideElements(false, false, this.getString(R.string.no_network_message));
        } else {
            // A null model keys the cache with "0". For example, id 42 uses
            // BIKE_MODEL_DETAILS_FETCH_TIME_TO_SERVER_42 and BIKE_MODEL_DETAILS_RESPONSE_42, so
            // each model caches separately.
            String modelId = this.model != null ? String.valueOf(this.model.getId()) : "0";
            long lastFetchTimeInMillis = PreferencesHelper.getLastFetchTime("BIKE_MODEL_DETAILS_FETCH_TIME_TO_SERVER_" + modelId);
            // Unlike the brand screen, which renders old cache and refreshes in the background,
            // this screen shows cached details only when they pass the age test. Otherwise it
            // waits for a fetch.
            if (lastFetchTimeInMillis > 0L && !Utils.isHoursDiff(lastFetchTimeInMillis, 96)) {
                BikeModelDetailsResponse response = (BikeModelDetailsResponse) PreferencesHelper.getResponse("BIKE_MODEL_DETAILS_RESPONSE_" + modelId);
                if (response != null && response.getStatusCode() == 200 && response.getDetails() != null) {
                    this.updateUI(response);
                    return;
                }
            }
            TaskHandler.getInstance().fetchBikeModelDetails(this, modelId, true, new TaskHandler.ResponseHandler() {
                public void onResponse(Object result) {
                    BikeModelDetailsResponse detailsResponse = (BikeModelDetailsResponse) result;
                    // The fetch time and response are stored before updateUI, even when updateUI
                    // will reject the response. The checks above then skip such a stored response
                    // on the next visit.
                    PreferencesHelper.setLastFetchTime("BIKE_MODEL_DETAILS_FETCH_TIME_TO_SERVER_" + modelId, java.lang.System.currentTimeMillis());
                    PreferencesHelper.setResponse("BIKE_MODEL_DETAILS_RESPONSE_" + modelId, detailsResponse);
                    BikeModelDetailsActivity.this.updateUI(detailsResponse);
                }

                public void onError(String error) {
                    // Fetch errors show the generic error panel, not the connection panel.
                    BikeModelDetailsActivity.this.showOrHideElements(true, false, BikeModelDetailsActivity.this.getString(R.string.error_message));
                }
            });
        }
    }

    /**
     * Flag meanings differ from BikeBrandsActivity.showOrHideUIElements. Here isConnected and
     * isLoaded both true show the content. isConnected false shows the connection error and does
     * not display message. isConnected true with isLoaded false shows the error panel with message,
     * or the generic text when message is null or empty. Retry calls loadDetails without a loading
     * state.
     */
    public void showOrHideElements(boolean isConnected, boolean isLoaded, String message) {
        // Example: (true, true) shows only the content. Any other pair shows the error panel and
        // hides the content.
        errorContainer.setVisibility(isConnected && isLoaded ? View.GONE : View.VISIBLE);
        contentLayout.setVisibility(isConnected && isLoaded ? View.VISIBLE : View.GONE);
        negativeActionButton.setVisibility(View.GONE);
        // message is not used on this branch.
        if (!isConnected) {
            errorImageView.setImageResource(R.drawable.wifi);
            titleTextView.setText(this.getString(R.string.txt_connection_error_title));
            subtitleTextView.setText(this.getString(R.string.txt_connection_error_subtitle));
            actionButton.setText(this.getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    BikeModelDetailsActivity.this.loadDetails();
                }
            });
        } else if (!isLoaded) {
            // A null or empty message falls back to the generic error text under the same title.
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
            actionButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    BikeModelDetailsActivity.this.loadDetails();
                }
            });
        }

    }

    @Override
    public void onItemSelected(int position) {
        // Stored before any ad work so onAdFailedToLoad opens the variant that was tapped.
        selectedVariantIndex = position;
        // Same counter scheme as the brand grid. With frequency 3 and counter 3 the first tap
        // loads an interstitial, the next two navigate directly, and the counter then resets to 3.
        // The frequency is read as at least 1, so the remainder cannot throw.
        if (variants != null && variants.size() > 0 && variants.get(position) != null) {
            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                try {
                    int count = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(BikeModelDetailsActivity.this);
                    int frequency = RTOVehicleDetails_ConstPref.LoadInterFreq(BikeModelDetailsActivity.this);
                    // A zero remainder means this tap loads an ad; the counter is then decremented
                    // and saved.
                    if (count % frequency == 0) {
                        count--;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(count, BikeModelDetailsActivity.this);
                        // Once a load starts, navigation is left to the load and dismissal
                        // callbacks.
                        ad_dial();
                        loadGoogleInterstitialAd();
                    } else {
                        count--;
                        // When the counter reaches 0 it is reset to the frequency, starting the
                        // next cycle.
                        if (count == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(frequency, BikeModelDetailsActivity.this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(count, BikeModelDetailsActivity.this);
                        }
                        Intent intent = new Intent(this, BikeVariantDetailsActivity.class);
                        // BikeVariantDetailsActivity receives both the tapped variant and the
                        // current model.
                        intent.putExtra("BIKE_VARIANT", (Serializable) variants.get(position));
                        intent.putExtra("BIKE_MODEL", model);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            } else {
                // With ads inactive, the dismissal handler is called directly, so the next screen
                // opens through the same continuation used after an ad.
                new BikeModelDetailsAdCallback(new ActivityRef(BikeModelDetailsActivity.this)).onAdDismissedFullScreenContent();
            }
        }
    }

    public void ad_dial() {
        // Spinning, dimmed HUD kept in progressHud until a load callback dismisses it.
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2).setDimAmount(0.5f).show();
    }

    public void loadGoogleInterstitialAd() {
        // The ad unit id comes from preferences and AdRequestFactory builds a new request on each
        // load.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(BikeModelDetailsActivity.this), AdRequestFactory.create(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        if (interstitialAd != null) {
                            // The HUD is dismissed before show so it does not stay over the ad.
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            mInterstitialAd.show(BikeModelDetailsActivity.this);
                        }
                        // Full-screen events of this ad go to a BikeModelDetailsAdCallback holding
                        // an ActivityRef to this activity.
                        interstitialAd.setFullScreenContentCallback(new BikeModelDetailsAdCallback(new BikeModelDetailsActivity.ActivityRef(BikeModelDetailsActivity.this)));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        // A failed load still opens the variant at selectedVariantIndex together
                        // with the current model, so the tap still leads to navigation.
                        Intent intent = new Intent(BikeModelDetailsActivity.this, BikeVariantDetailsActivity.class);
                        intent.putExtra("BIKE_VARIANT", (Serializable) variants.get(selectedVariantIndex));
                        intent.putExtra("BIKE_MODEL", model);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Holds a final reference to the activity, handed to BikeModelDetailsAdCallback instances.
     */
    public static final class ActivityRef {
        public final BikeModelDetailsActivity activity;

        public ActivityRef(BikeModelDetailsActivity activity) {
            this.activity = activity;
        }
    }
}
