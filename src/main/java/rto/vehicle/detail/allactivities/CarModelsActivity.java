/*
 * Lists the car models of one brand, passed in the intent as "BRAND", and opens
 * CarModelDetailsActivity for the tapped model. onCreate sets up the toolbar, an optional banner,
 * the error views and a RecyclerView, then calls loadModels. loadModels serves a cached response
 * stored per brand id or fetches through TaskHandler and caches the result, and every path ends in
 * updateUI or showOrHideElements. A tap reaches onItemSelected, which records selectedIndex. When
 * ads are active, a saved countdown decides whether a progress HUD and interstitial come first,
 * and the ad callbacks later read models and selectedIndex to start the details screen.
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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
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
import rto.vehicle.detail.allresponse.CarModelsResponse;

import unnamed.AdRequestFactory;
import unnamed.ProgressHudHelper;

public class CarModelsActivity extends BaseActivity implements IRecyclerViewClickListener {
    public static final int DEFAULT_POSITION = 0;
    public CarBrand brand;
    public CarsRecyclerViewAdapter adapter;
    /**
     * Raw list filled only by updateUI. onItemSelected and the ad callbacks read it by index, and
     * each element is cast to Serializable when put in an intent.
     */
    public ArrayList models = new ArrayList<>();
    public View errorContainer;
    public ImageView errorImageView;
    public TextView titleTextView, subtitleTextView;
    public Button actionButton, negativeActionButton;
    public RecyclerView recyclerView;
    public KProgressHUD progressHud;
    public InterstitialAd interstitialAd;
    /**
     * Set on every tap, before the bounds check. The interstitial callbacks read it after the ad
     * closes or fails, so it must still point at the tapped row by then.
     */
    public int selectedIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_models);
        // May be null when the extra is absent. The title then falls back to the screen name, and
        // loadModels uses brand id "0".
        brand = (CarBrand) getIntent().getSerializableExtra("BRAND");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The banner is added only while the ad flag is on. Otherwise the container is left as it
        // is.
        if(RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(this, adContainerView);
        }

        if (brand != null) ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(brand.getBrandName());
        else ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(getString(R.string.activity_car_models));
        this.errorContainer = findViewById(R.id.errorContainer);
        this.errorImageView = findViewById(R.id.errorImageView);
        this.titleTextView = findViewById(R.id.titleTextView);
        this.subtitleTextView = findViewById(R.id.subtitleTextView);
        this.actionButton = findViewById(R.id.actionButton);
        this.negativeActionButton = findViewById(R.id.negativeActionButton);
        recyclerView = findViewById(R.id.recyclerViewList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Passing this as the click listener is what routes row taps to onItemSelected.
        adapter = new CarsRecyclerViewAdapter(this, "CAR_MODELS", this);
        recyclerView.setAdapter(adapter);
        loadModels();
    }

    public final void loadModels(){
        // Connectivity is checked before the cache, so a cached list is not shown while offline.
        // The first flag false selects the connection-error state, and the message argument is
        // ignored there.
        if (!Utils.isNetworkConnected(this)) {
            showOrHideElements(false,false,getString(R.string.no_network_message));
            return;
        }
        // The brand id keys both preference entries. For example, id 12 uses
        // "CAR_MODEL_FETCH_TIME_TO_SERVER_12" and "CAR_MODEL_RESPONSE_12", so each brand has its
        // own cache.
        String brandId = brand != null ? String.valueOf(brand.getId()) : "0";
        // Use the cached response while it is under 96 hours old
        long fetchTime = PreferencesHelper.getLastFetchTime("CAR_MODEL_FETCH_TIME_TO_SERVER_" +brandId);
        // A non-positive time means no fetch has been recorded. A cached response that is null,
        // not 200, or without data falls through to a network fetch instead of an error.
        if(fetchTime > 0 && !Utils.isHoursDiff(fetchTime,96)){
            CarModelsResponse carModelsResponse = (CarModelsResponse) PreferencesHelper.getResponse("CAR_MODEL_RESPONSE_"+ brandId);
            if(carModelsResponse != null && carModelsResponse.getStatusCode() == 200 && carModelsResponse.getData() != null){
                updateUI(carModelsResponse);
                return;
            }
        }
        TaskHandler.getInstance().fetchCarModels(this, brandId, true, new TaskHandler.ResponseHandler() {
            public final void onResponse(Object o) {
                CarModelsResponse carModelsResponse = (CarModelsResponse) o;
                // Time and response are stored before updateUI and whatever the status code. A
                // cached non-200 response is rejected by the check above on the next load, so it
                // triggers a refetch.
                PreferencesHelper.setLastFetchTime("CAR_MODEL_FETCH_TIME_TO_SERVER_" +brandId, System.currentTimeMillis());
                PreferencesHelper.setResponse("CAR_MODEL_RESPONSE_"+ brandId, carModelsResponse);
                updateUI(carModelsResponse);

            }
            // The error text is ignored. The generic error state is shown with a retry button that
            // runs loadModels again.
            public final void  onError(String str){showOrHideElements(true,false,getString(R.string.error_message));}
        });
    }

    public void updateUI(CarModelsResponse carModelsResponse) {
        // An empty list is treated like a failed response, so the error state with retry is shown
        // instead of an empty list.
        if (carModelsResponse == null || carModelsResponse.getStatusCode() != 200 || carModelsResponse.getData() == null || carModelsResponse.getData().size() <= 0) {
            showOrHideElements(true, false, getString(R.string.error_message));
            return;
        }
        // Appends to the existing list rather than replacing it. The adapter receives that same
        // list object.
        this.models.addAll(carModelsResponse.getData());
        adapter.updateModelList(this.models);
        showOrHideElements(true, true, "");
    }

    public void ad_dial() {
        // The HUD reference is kept in a field so that both interstitial load callbacks can
        // dismiss it and clear it before navigating.
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE,
                "Please Wait...", false, 2).setDimAmount(0.5f).show();
    }

    public void loadGoogleInterstitialAd(){
        String adUnitID = RTOVehicleDetails_ConstPref.LoadInterstitialString(CarModelsActivity.this);
        // The ad unit id comes from RTOVehicleDetails_ConstPref. The result arrives asynchronously
        // in one of the two callbacks below.
        InterstitialAd.load(this, adUnitID, AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                if (interstitialAd != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    interstitialAd.show(CarModelsActivity.this);
                }
                // Dismissal and show failure both lead to the same navigation. The failure handler
                // delegates to the dismissal handler, so the details screen opens once either way.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        Intent intent = new Intent(CarModelsActivity.this, CarModelDetailsActivity.class);
                        intent.putExtra("CAR_MODEL", (Serializable) models.get(selectedIndex));
                        intent.putExtra("CAR_BRAND", brand);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                interstitialAd = null;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                Intent intent = new Intent(CarModelsActivity.this, CarModelDetailsActivity.class);
                intent.putExtra("CAR_MODEL", (Serializable) models.get(selectedIndex));
                intent.putExtra("CAR_BRAND", brand);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, so the activity is closed even if super
        // does not finish it.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Items other than home are passed to super, but true is returned anyway, so every item is
        // reported as handled.
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Three outcomes. With isNetworkAvailable false, the screen shows the connection error and
     * ignores message. With isNetworkAvailable true and isDataAvailable false, it shows the generic
     * error, using message as subtitle when non-empty. With both true, it shows the list.
     */
    public void showOrHideElements(boolean isNetworkAvailable, boolean isDataAvailable, String message) {
        // The error container and the list are mutually exclusive. The list shows only when both
        // flags are true.
        this.errorContainer.setVisibility(isNetworkAvailable && isDataAvailable ? View.GONE : View.VISIBLE);
        this.recyclerView.setVisibility(isNetworkAvailable && isDataAvailable ? View.VISIBLE : View.GONE);
        // The negative button is hidden in every state. Only actionButton is ever offered.
        this.negativeActionButton.setVisibility(View.GONE);
        if (!isNetworkAvailable) {
            this.errorImageView.setImageResource(R.drawable.wifi);
            this.titleTextView.setText(getString(R.string.txt_connection_error_title));
            this.subtitleTextView.setText(getString(R.string.txt_connection_error_subtitle));
            this.actionButton.setText(getString(R.string.btn_retry));
            this.actionButton.setVisibility(View.VISIBLE);
            // Retry runs loadModels again, which rechecks the connection and the cache before
            // fetching.
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    loadModels();
                }
            });
        } else if (!isDataAvailable) {
            if(Utils.isNullOrEmpty(message)){
                this.titleTextView.setText(getString(R.string.txt_error_title));
                this.subtitleTextView.setText(getString(R.string.error_message));
            } else {
                this.titleTextView.setText(getString(R.string.txt_error_title));
                this.subtitleTextView.setText(message);
            }
            this.errorImageView.setImageResource(R.drawable.bug);
            this.actionButton.setText(getString(R.string.btn_try_again));
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    loadModels();
                }
            });
        }
    }

    @Override
    public void onItemSelected(int position) {
        this.selectedIndex = position;

        // Only a valid, non-null row leads anywhere. A position past the end or a null model
        // ignores the tap, although selectedIndex has already changed.
        if(models != null && models.size() > 0 && position < models.size() &&  models.get(position) != null){
            if(RTOVehicleDetails_ConstPref.isActive_Flag){
                try {
                    // Selection counter: an interstitial is shown when it is a multiple of the frequency
                    int saveCount	=	RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                    int interFreq	= RTOVehicleDetails_ConstPref.LoadInterFreq(this);

                    // The counter counts down. With interFreq 3, the saved counts go 3 (ad, save
                    // 2), 2 (save 1), 1 (reaches 0, reset to 3), 3 (ad). So an ad comes every
                    // third tap. interFreq is read as at least 1, so % cannot throw here.
                    if (saveCount % interFreq == 0) {
                        // The decremented count is saved before the ad starts loading. Navigation
                        // for this tap happens later in the interstitial callbacks, not here.
                        saveCount		=	saveCount-1;
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(saveCount, this);
                        ad_dial();
                        loadGoogleInterstitialAd();

                    } else {
                        saveCount    =  saveCount-1;
                        if(saveCount==0) {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, this);
                        } else {
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(saveCount, this);
                        }
                        // No ad is due on this tap, so the details screen opens immediately with
                        // the model and brand.
                        Intent intent = new Intent(this, CarModelDetailsActivity.class);
                        intent.putExtra("CAR_MODEL", (Serializable) models.get(position));
                        intent.putExtra("CAR_BRAND", brand);
                        startActivity(intent);
                    }

                } catch (Exception e) {

                }
            } else {
                // With ads inactive, no counter is touched and no interstitial is loaded. The
                // selection goes to CarModelsAdCallback's onAdDismissedFullScreenContent, with
                // this activity wrapped in an ActivityRef.
                new CarModelsAdCallback(new ActivityRef(CarModelsActivity.this)).onAdDismissedFullScreenContent();
            }
        }

    }

    /**
     * Holds a final reference to a CarModelsActivity so it can be passed to CarModelsAdCallback.
     * It adds no behaviour of its own.
     */
    public static final class ActivityRef {
        public final CarModelsActivity activity;

        public ActivityRef(CarModelsActivity activity) {
            this.activity = activity;
        }
    }
}
