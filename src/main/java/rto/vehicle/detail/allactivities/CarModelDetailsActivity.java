/*
 * Shows one car model's details: an image carousel, BS6 and discontinued badges, brand, price, a
 * horizontal colour list and a vertical variant list. The data comes from a response cached in
 * preferences under keys built from the model id, or else is fetched through TaskHandler.
 * fetchDetails picks the source, updateUI fills the views and the variants list, and
 * showOrHideElements switches between the content and an error panel with a retry button. Tapping
 * a variant runs the same interstitial counter as the brand grid, then opens
 * CarVariantDetailsActivity with the variant and carModel. The saved selectedIndex lets the
 * ad-failure path pick that variant.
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
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allmodels.CarBrand;
import rto.vehicle.detail.allmodels.CarModel;
import rto.vehicle.detail.allresponse.CarModelDetailsResponse;
import rto.vehicle.detail.allwidgets.CarouselView;

import unnamed.CarouselImageListener;
import unnamed.AdRequestFactory;

/**
 * Registered only on the variants adapter; the colours adapter gets null, so onItemSelected
 * positions refer to variants.
 */
public class CarModelDetailsActivity extends BaseActivity implements IRecyclerViewClickListener {

    public View errorContainer;
    public ImageView errorImageView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public Button actionButton;
    public Button negativeActionButton;

    /**
     * Starts as the CAR_MODEL extra, which may be null, and is replaced by the fetched details in
     * updateUI. Its id keys the cache, and it is forwarded to the variant screen.
     */
    public CarModel carModel;

    public LinearLayout contentLayout;
    public CarouselView imagesCarousel;

    public TextView bs6Label;
    public TextView discontinuedLabel;
    public TextView brandNameLabel;

    public TextView priceLabel;

    public CardView colorsCard;
    public RecyclerView colorsRecyclerView;
    public CarsRecyclerViewAdapter colorsAdapter;

    public CardView variantsCard;
    public RecyclerView variantsRecyclerView;
    public CarsRecyclerViewAdapter variantsAdapter;

    /**
     * Variants of the shown model, filled in updateUI and handed to variantsAdapter.
     * onItemSelected and the ad-failure callback index into it by position.
     */
    public ArrayList variants = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;
    public int selectedIndex;
    /**
     * Spinner from ad_dial. Each load callback dismisses it and sets it to null.
     */
    public KProgressHUD hud;

    public InterstitialAd mInterstitialAd;//Google Interstitial ad

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model_details);

        // When the extra is missing, carModel stays null: the title falls back to the screen name
        // and fetchDetails uses model id 0.
        carModel = (CarModel) getIntent().getSerializableExtra("CAR_MODEL");
        CarBrand carBrand = (CarBrand) getIntent().getSerializableExtra("CAR_BRAND");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Banner only while the ad flag is on; the same flag gates the interstitial counter in
        // onItemSelected.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            // banner ad
            AdmobAds.showGoogleBannerAd(CarModelDetailsActivity.this, (FrameLayout) findViewById(R.id.ad_view_container));
        }

        TextView actionBartitle = toolbar.findViewById(R.id.action_bar_title);
        if (carModel != null) {
            actionBartitle.setText(carModel.getCarModelName());
        } else {
            actionBartitle.setText(R.string.activity_car_model_details);
        }

        errorContainer = findViewById(R.id.errorContainer);

        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);
        negativeActionButton = findViewById(R.id.negativeActionButton);

        contentLayout = findViewById(R.id.contentLayout);
        imagesCarousel = findViewById(R.id.carImagesCarousel);

        bs6Label = findViewById(R.id.txvBS6);
        discontinuedLabel = findViewById(R.id.txvDiscontinued);
        brandNameLabel = findViewById(R.id.txvBrandName);
        priceLabel = findViewById(R.id.txvModelPrice);

        colorsCard = findViewById(R.id.cvColors);
        variantsCard = findViewById(R.id.cvVariants);

        colorsRecyclerView = findViewById(R.id.recyclerViewColorList);
        // Colours scroll sideways in one row; the variants list below uses the default vertical
        // orientation.
        final LinearLayoutManager colorListLayoutManager = new LinearLayoutManager(CarModelDetailsActivity.this, RecyclerView.HORIZONTAL, false);
        colorsRecyclerView.setLayoutManager(colorListLayoutManager);

        // null listener, so colour items are not reported to this activity.
        colorsAdapter = new CarsRecyclerViewAdapter(CarModelDetailsActivity.this, "CAR_COLORS", null);
        colorsRecyclerView.setAdapter(colorsAdapter);

        variantsRecyclerView = findViewById(R.id.recyclerViewVariantList);
        final LinearLayoutManager variantListLayoutManager = new LinearLayoutManager(CarModelDetailsActivity.this);
        variantsRecyclerView.setLayoutManager(variantListLayoutManager);
        variantsRecyclerView.setNestedScrollingEnabled(false);

        // This activity is the listener, so variant taps arrive in onItemSelected.
        variantsAdapter = new CarsRecyclerViewAdapter(CarModelDetailsActivity.this, "CAR_VARIANTS", this);
        variantsRecyclerView.setAdapter(variantsAdapter);

        fetchDetails();
    }

    public final void fetchDetails() {

        // showOrHideElements ignores the error text on the offline branch, so the message passed
        // here is not displayed.
        if (!Utils.isNetworkConnected(this)) {
            showOrHideElements(false, false, getString(R.string.no_network_message));
            return;
        }

        // Builds per-model keys. For example, id 42 gives
        // "CAR_MODEL_DETAILS_FETCH_TIME_TO_SERVER_42" and "CAR_MODEL_DETAILS_RESPONSE_42". A null
        // carModel makes every such call share the id-0 entries.
        String modelId = carModel != null ? String.valueOf(carModel.getId()) : "0";
        long lastFetchTime = PreferencesHelper.getLastFetchTime("CAR_MODEL_DETAILS_FETCH_TIME_TO_SERVER_" + modelId);
        // Stays true unless a fresh, valid cached response has just been rendered.
        boolean canFetchFromServer = true;

        // The cache is read only when a fetch time exists and is under 96 hours (24 * 4) old. A
        // usable cached response then skips the server call entirely.
        if (lastFetchTime > 0 && !Utils.isHoursDiff(lastFetchTime, 24 * 4)) {

            CarModelDetailsResponse savedResponse = (CarModelDetailsResponse) PreferencesHelper.getResponse("CAR_MODEL_DETAILS_RESPONSE_" + modelId);

            // Same validity rule as updateUI: status 200 and non-null details. An entry failing it
            // falls through to the server call.
            if (savedResponse != null && savedResponse.getStatusCode() == 200 && savedResponse.getDetails() != null) {
                canFetchFromServer = false;

                updateUI(savedResponse);
            }
        }

        if (canFetchFromServer) {

            // Runs when there is no fetch time, the cache is older than 96 hours, or the cached
            // entry is unusable.
            TaskHandler.getInstance().fetchCarModelDetails(CarModelDetailsActivity.this, modelId, true, new TaskHandler.ResponseHandler() {

                @Override
                public void onResponse(Object response) {
                    CarModelDetailsResponse carModelDetailsResponse = (CarModelDetailsResponse) response;
                    // Time and response are saved before rendering, so a revisit within 96 hours
                    // reads from the cache. The response is stored without a status check; the
                    // read side above rejects a non-200 or detail-less entry.
                    PreferencesHelper.setLastFetchTime("CAR_MODEL_DETAILS_FETCH_TIME_TO_SERVER_" + modelId, System.currentTimeMillis());
                    PreferencesHelper.setResponse("CAR_MODEL_DETAILS_RESPONSE_" + modelId, carModelDetailsResponse);

                    updateUI(carModelDetailsResponse);
                }

                @Override
                public void onError(String error) {
                    // Shows the data-error panel with the generic message; the error string from
                    // TaskHandler is not displayed.
                    showOrHideElements(true, false, getString(R.string.error_message));
                }
            });
        }

    }

    /**
     * Always returns true; the home button runs onBackPressed, which finishes the activity.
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
     * Unlike the brand screen, the second flag means success. (true, true) shows the content,
     * (true, false, msg) shows the bug panel with msg, and any call with isConnected false shows
     * the wifi panel. Retry calls fetchDetails with no loading state, so the error panel stays
     * until the next result calls this again.
     */
    public void showOrHideElements(boolean isConnected, boolean isDataFetched, String error) {

        errorContainer.setVisibility(!isConnected || !isDataFetched ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(!isConnected || !isDataFetched ? View.GONE : View.VISIBLE);
        negativeActionButton.setVisibility(View.GONE);

        if (!isConnected) {
            errorImageView.setImageResource(R.drawable.wifi);
            titleTextView.setText(getString(R.string.txt_connection_error_title));
            subtitleTextView.setText(getString(R.string.txt_connection_error_subtitle));
            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);

            actionButton.setOnClickListener(v -> {
                fetchDetails();
            });
        } else if (!isDataFetched) {
            // A null or empty error falls back to error_message.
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
                fetchDetails();
            });
        }
    }

    @Override
    public void onItemSelected(int position) {

        // Set before any ad request, because the load-failure callback opens
        // variants.get(selectedIndex) instead of receiving the position.
        selectedIndex = position;

        // Requires a non-empty list and a non-null entry at the position before any counter or ad
        // work.
        if (variants != null && variants.size() > 0 && variants.get(position) != null) {


            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                //Google Interstitial Ad show on Position click Situation
                try {
                    int InterstitialPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                    int interstitialInterval = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                    // Same counter cycle as the brand list. With interval 3 and counter 3, taps go
                    // ad, open, open (the counter saves 2, then 1, then resets to 3), then ad
                    // again. The interval is read as at least 1, so % cannot throw.
                    if (InterstitialPlus % interstitialInterval == 0) {
                        InterstitialPlus = InterstitialPlus - 1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterstitialPlus, this);
                        // The HUD is shown before the load begins and is removed by whichever load
                        // callback fires.
                        ad_dial();
                        loadGoogleInterstitialAd();
                    } else {
                        InterstitialPlus = InterstitialPlus - 1;
                        // A counter that reaches zero is reset to the interval rather than stored
                        // as 0.
                        if (InterstitialPlus == 0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interstitialInterval, this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterstitialPlus, this);
                        }

                        // Sends the tapped variant plus the current carModel, which after updateUI
                        // holds the fetched details rather than the original extra.
                        Intent variantDetail = new Intent(CarModelDetailsActivity.this, CarVariantDetailsActivity.class);
                        variantDetail.putExtra("CAR_VARIANT", (Serializable) variants.get(position));
                        variantDetail.putExtra("CAR_MODEL", carModel);
                        startActivity(variantDetail);
                    }
                } catch (Exception ex) {
                }
            } else {
                // With ads off the counter is untouched, and CarModelDetailsAdCallback's
                // onAdDismissedFullScreenContent is called directly with this activity.
                new CarModelDetailsAdCallback(new ActivityRef(CarModelDetailsActivity.this)).onAdDismissedFullScreenContent();
            }
        }
    }


    /**
     * Non-cancellable, dimmed spinner kept in hud for the load callbacks to dismiss.
     */
    public void ad_dial() {
        hud = KProgressHUD.create(CarModelDetailsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please Wait...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Rechecks status 200 and non-null details, so it accepts both cached and server responses. A
     * failing response shows the error panel with the generic message.
     */
    public void updateUI(CarModelDetailsResponse carModelDetailsResponse) {
        if (carModelDetailsResponse != null && carModelDetailsResponse.getStatusCode() == 200 && carModelDetailsResponse.getDetails() != null) {

            // Replacing carModel means later variant taps forward the fetched model.
            carModel = carModelDetailsResponse.getDetails();

            imagesCarousel.setImageListener(new CarouselImageListener(CarModelDetailsActivity.this));
            // One carousel page for each entry of the images array; CarouselImageListener is set
            // for the pages first.
            imagesCarousel.setPageCount(carModel.getImages().length);
            imagesCarousel.setIndicatorGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            if (carModel.isBS6Compliant()) {
                bs6Label.setVisibility(View.VISIBLE);
            } else {
                bs6Label.setVisibility(View.GONE);
            }

            if (carModel.isDiscontinued()) {
                discontinuedLabel.setVisibility(View.VISIBLE);
            } else {
                discontinuedLabel.setVisibility(View.GONE);
            }

            brandNameLabel.setText(carModel.getBrandName());
            // The ex-showroom price is formatted by the format_price string resource.
            priceLabel.setText(getString(R.string.format_price, carModel.getExShowroomPrice()));

            // Card and list are shown or hidden together, here for colours (null or empty hides
            // both) and below for variants.
            if (carModel.getColors() != null && carModel.getColors().size() > 0) {
                colorsCard.setVisibility(View.VISIBLE);
                colorsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                colorsCard.setVisibility(View.GONE);
                colorsRecyclerView.setVisibility(View.GONE);
            }

            if (carModel.getVariants() != null && carModel.getVariants().size() > 0) {
                variantsCard.setVisibility(View.VISIBLE);
                variantsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                variantsCard.setVisibility(View.GONE);
                variantsRecyclerView.setVisibility(View.GONE);
            }

            // A null variants list leaves the field as it is; the adapter still receives it below.
            if (carModel.getVariants() != null) {
                variants.addAll(carModel.getVariants());
            }

            // Both adapters are updated even when their cards are hidden; colours may be passed as
            // null.
            variantsAdapter.updateVariants(variants);
            colorsAdapter.updateColors(carModel.getColors());

            // Success ends by hiding the error panel and showing the content.
            showOrHideElements(true, true, "");
        } else {
            showOrHideElements(true, false, getString(R.string.error_message));
        }
    }

    //----------- QQQQQQQQ----------Google Interstitial Ad Implementation----------QQQQQQQQ------------

    //Interstitial Load Function of Google
    public void loadGoogleInterstitialAd() {

        // Request from AdRequestFactory; the unit id comes from LoadInterstitialString.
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
                            mInterstitialAd.show(CarModelDetailsActivity.this);
                        }

                        // The ActivityRef gives the callback this activity.
                        interstitialAd.setFullScreenContentCallback(new CarModelDetailsAdCallback(new ActivityRef(CarModelDetailsActivity.this)));

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The ad reference and the HUD are cleared before navigating straight to
                        // the saved variant.
                        mInterstitialAd = null;
                        if (hud != null) {
                            hud.dismiss();
                            hud = null;
                        }

                        // On load failure the variant opens directly, picked by the saved
                        // selectedIndex, with the current carModel attached.
                        Intent variantDetail = new Intent(CarModelDetailsActivity.this, CarVariantDetailsActivity.class);
                        variantDetail.putExtra("CAR_VARIANT", (Serializable) variants.get(selectedIndex));
                        variantDetail.putExtra("CAR_MODEL", carModel);
                        startActivity(variantDetail);
                    }

                });

    }

    /**
     * Plain holder passing this activity to CarModelDetailsAdCallback; its final field is set
     * once.
     */
    public static final class ActivityRef {
        public final CarModelDetailsActivity activity;

        public ActivityRef(CarModelDetailsActivity activity) {
            this.activity = activity;
        }
    }
}
