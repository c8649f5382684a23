/*
 * Shows a vehicle's finance and ownership details when a fetch result arrives through the
 * launching intent, and otherwise hands off to SearchVehicleDetailsLoaderActivity to fetch it.
 * onCreate reads the registration number, action, type, status and serialized response from the
 * intent. An empty status goes to proceedToLoader, and any other status picks an error,
 * empty-result or content screen. proceedToLoader keeps a stored countdown so that only some
 * hand-offs show an interstitial first, with the ad_dial spinner up until the ad loads or fails.
 * Every ad outcome forwards the same extras to the loader and finishes this activity, and
 * pendingType carries the requested type from proceedToLoader into those later callbacks.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.VehicleDetails;
import rto.vehicle.detail.allresponse.VehicleDetailsResponse;

import unnamed.AdRequestFactory;
import unnamed.ErrorRetryListener;
import unnamed.NoDataGoBackListener;
import unnamed.ProgressHudHelper;
import unnamed.RatingPromptRunnable;
import unnamed.ViewCompleteRcListener;

public class FinanceDetailsActivity extends BaseActivity {
    /**
     * Value the interstitial countdown is compared against: a remainder of zero shows an ad, and a
     * countdown that falls to zero is refilled to the frequency.
     */
    public static final int INITIAL_COUNT = 0;
    /**
     * Holds the last loaded interstitial; the load-failure callback sets it back to null.
     */
    public InterstitialAd interstitialAd;
    /**
     * registrationNo, action and type come from the launching intent. pendingType is the type
     * passed to proceedToLoader, and the ad callbacks read it because they run after that method
     * has returned.
     */
    public String registrationNo, action, pendingType, type;
    /**
     * Fetch outcome from the intent: empty means nothing has been fetched yet, "no_internet",
     * "no_data_available" and "error" select error screens, and any other value means data is
     * present.
     */
    public String fetchStatus, fetchStatusMessage;
    /**
     * Spinner shown while an interstitial loads; set to null after dismissal so a later callback
     * does not dismiss it twice.
     */
    public KProgressHUD progressHud;
    public VehicleDetailsResponse vehicleDetailsResponse;
    public View errorContainer;
    /**
     * Posts the delayed rating prompt on the thread that created the activity.
     */
    public Handler handler = new Handler();
    public ImageView errorImageView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public Button actionButton;
    public LinearLayout ownershipLayout;
    public LinearLayout financierLayout;
    public TextView ownerNameValue;
    public TextView ownershipValue;
    public TextView registrationNoValue;
    public TextView financierValue;
    public LinearLayout contentLayout;
    public FrameLayout valuationContainer;

    /**
     * Shows a spinning, half-dimmed "Please Wait..." HUD and keeps it in progressHud so the ad
     * load callbacks can dismiss it.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }


    /**
     * Either opens the loader straight away or, on every InterFreq-th call, shows an interstitial
     * first. With InterFreq 3 and a stored count of 3: 3 % 3 == 0, so 2 is saved and an ad loads.
     * Next call: 2 % 3 != 0, 1 is saved and the loader opens. Next: 1 drops to 0, so 3 is saved
     * back, and the call after that shows an ad again.
     */
    public final void proceedToLoader(String vehicleType) {
        // flag for processing
        fetchStatus = "";

        // Offline: the error container shows instead of the loader, and pendingType keeps its old
        // value.
        if (!Utils.isNetworkConnected(this)) {
            showOrHideElements(false, false, getString(R.string.app_internet_msg));
            return;
        }
        // Saved before any ad work because the ad callbacks build the loader intent from this
        // field, not from the parameter.
        pendingType = vehicleType;
        // With ads turned off, the callback's dismissal handler is called directly, without any ad
        // being loaded or shown.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                int InterCounterPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                int InterFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                if (InterCounterPlus % InterFreq == INITIAL_COUNT) {
                    // Decrementing moves the count off a multiple of InterFreq, so the next call
                    // takes the plain path.
                    int counter_final = InterCounterPlus - 1;
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(counter_final, this);
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {
                    InterCounterPlus--;
                    // When the countdown runs out it is refilled to InterFreq, a multiple again,
                    // which makes the next call show an ad.
                    if (InterCounterPlus == INITIAL_COUNT) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterFreq, this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterCounterPlus, this);
                    }
                    Intent i = new Intent(FinanceDetailsActivity.this, SearchVehicleDetailsLoaderActivity.class);
                    i.putExtra("REGISTRATION_NO", registrationNo);
                    i.putExtra("ACTION", action);
                    i.putExtra("TYPE", vehicleType);
                    startActivity(i);
                    // Finishing removes this screen so it is not left beneath the loader.
                    finish();

                }
            } catch (Exception e) {
                // Any exception in the counter logic, including a zero InterFreq in the remainder,
                // ends here, and then neither an ad nor the loader starts.
                e.getMessage();
            }
        } else {
            // ActivityRef wraps this activity for the callback.
            new FinanceDetailsAdCallback(new ActivityRef(FinanceDetailsActivity.this)).onAdDismissedFullScreenContent();
        }
    }

    /**
     * Loads an interstitial with the stored unit id. The three outcomes (shown then dismissed,
     * failed to show, failed to load) each end by opening the loader with registrationNo, action
     * and pendingType and finishing this activity.
     */
    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(FinanceDetailsActivity.this), AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Keeps the loaded ad in the activity field.
                FinanceDetailsActivity.this.interstitialAd = interstitialAd;
                if (interstitialAd != null) {
                    // The spinner is dismissed before show() so it does not stay up over the ad.
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    interstitialAd.show(FinanceDetailsActivity.this);
                }
                // The content callback is attached after show() and handles the ad closing or
                // failing to display.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Hand-off after the user closes the ad.
                        Intent i = new Intent(FinanceDetailsActivity.this, SearchVehicleDetailsLoaderActivity.class);
                        i.putExtra("REGISTRATION_NO", registrationNo);
                        i.putExtra("ACTION", action);
                        i.putExtra("TYPE", pendingType);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Same hand-off as on dismissal, so a failed display still reaches the
                        // loader.
                        Intent i = new Intent(FinanceDetailsActivity.this, SearchVehicleDetailsLoaderActivity.class);
                        i.putExtra("REGISTRATION_NO", registrationNo);
                        i.putExtra("ACTION", action);
                        i.putExtra("TYPE", pendingType);
                        startActivity(i);
                        finish();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Clears the activity's interstitialAd field, since this method has no parameter
                // of that name.
                interstitialAd = null;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                // Without an ad, the loader opens at once with the same extras.
                Intent i = new Intent(FinanceDetailsActivity.this, SearchVehicleDetailsLoaderActivity.class);
                i.putExtra("REGISTRATION_NO", registrationNo);
                i.putExtra("ACTION", action);
                i.putExtra("TYPE", pendingType);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Reads the intent extras, sets up the banner, toolbar and views, and then branches on
     * fetchStatus. The views must be bound before that branch because each branch writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_details);

        // The banner is added only while ads are active.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adLayout = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(this, adLayout);
        }
        registrationNo = getIntent().getStringExtra("REGISTRATION_NO");
        action = getIntent().getStringExtra("ACTION");
        type = getIntent().getStringExtra("TYPE");
        fetchStatus = getIntent().getStringExtra("data_fetch_status");
        fetchStatusMessage = getIntent().getStringExtra("data_fetch_status_message");
        // The serialized response is null when the extra is absent, which leads to the
        // empty-result screen further down.
        vehicleDetailsResponse = (VehicleDetailsResponse) getIntent().getSerializableExtra("VEHICLE_DETAILS_DATA");


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        TextView tvActionbarTitle = toolbar.findViewById(R.id.action_bar_title);

        //set action bar title
        String strVehicleNo = !Utils.isNullOrEmpty(registrationNo) ? registrationNo : "";
        // The title falls back to an empty string when no registration number was passed.
        tvActionbarTitle.setText(strVehicleNo);

        errorContainer = findViewById(R.id.errorContainer);
        contentLayout = findViewById(R.id.contentLayout);
        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);

        ownershipLayout = findViewById(R.id.cvOwnership);
        financierLayout = findViewById(R.id.cvFinancier);
        ownerNameValue = findViewById(R.id.ownerNameValue);
        ownershipValue = findViewById(R.id.ownershipValue);
        registrationNoValue = findViewById(R.id.registrationNoValue);
        financierValue = findViewById(R.id.financierValue);
        valuationContainer = findViewById(R.id.tvValuateCon);

        if (Utils.isNullOrEmpty(fetchStatus)) { //if null or empty then start fetching the data
            proceedToLoader(type);
        } else { // if not null empty then handle data fetch error message
            // Status comparisons ignore case.
            if (fetchStatus.equalsIgnoreCase("no_internet")) {
                //show no internet warning
                showOrHideElements(false, false, getString(R.string.app_internet_msg));

                errorImageView.setImageResource(R.drawable.wifi);
                titleTextView.setText(getString(R.string.txt_connection_error_title));
                subtitleTextView.setText(getString(R.string.no_network_message));
                actionButton.setText(getString(R.string.btn_retry));
                actionButton.setVisibility(View.VISIBLE);
                // Retry is handled by ErrorRetryListener with this activity.
                actionButton.setOnClickListener(new ErrorRetryListener(FinanceDetailsActivity.this));
            } else if (fetchStatus.equalsIgnoreCase("no_data_available")) {
                //show no data available warning
                showOrHideElements(true, false, fetchStatusMessage);
                // No-data screen: empty-folder image, a finance-specific message and a button
                // leading back to search.
                errorImageView.setImageResource(R.drawable.empty_folder);
                titleTextView.setText(getString(R.string.oops));
                subtitleTextView.setText(getString(R.string.no_result_found_finance_info));
                actionButton.setText(getString(R.string.btn_go_back_search_again));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new NoDataGoBackListener(FinanceDetailsActivity.this));
            } else if (fetchStatus.equalsIgnoreCase("error")) {
                //show error warning
                showOrHideElements(true, false, fetchStatusMessage);
                // An empty server message falls back to the stock finance message; otherwise the
                // server text is shown as is.
                if (Utils.isNullOrEmpty(fetchStatusMessage)) {
                    titleTextView.setText(getString(R.string.oops));
                    subtitleTextView.setText(getString(R.string.no_finance_info));
                } else {
                    titleTextView.setText(getString(R.string.oops));
                    subtitleTextView.setText(fetchStatusMessage);
                }
                errorImageView.setImageResource(R.drawable.bug);
                actionButton.setText(getString(R.string.btn_try_again));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new ErrorRetryListener(FinanceDetailsActivity.this));
            } else {
                //okay fine process the data and show what ever data we have
                if (vehicleDetailsResponse != null && vehicleDetailsResponse.getDetails() != null && !Utils.isNullOrEmptyOrNA(vehicleDetailsResponse.getDetails().getFinancierName())) {
                    VehicleDetails vehicleDetails = vehicleDetailsResponse.getDetails();
                    if (vehicleDetails == null) {
                        //something went wrong show error message
                        showOrHideElements(true, false, getString(R.string.error_message));
                    } else {
                        //show finance info
                        //show ownership details
                        ownerNameValue.setText(vehicleDetails.getOwnerName());
                        registrationNoValue.setText(vehicleDetails.getRegistrationNo());
                        // The ownership card is hidden without an ownership code; when present,
                        // the long description wins over the short code.
                        if (Utils.isNullOrEmpty(vehicleDetails.getOwnership())) {
                            ownershipLayout.setVisibility(View.GONE);
                        } else {
                            ownershipLayout.setVisibility(View.VISIBLE);
                            if (Utils.isNullOrEmpty(vehicleDetails.getOwnershipDesc())) {
                                //set short code
                                ownershipValue.setText(vehicleDetails.getOwnership());
                            } else {
                                //set long text
                                ownershipValue.setText(vehicleDetails.getOwnershipDesc());
                            }
                        }

                        //show financier details
                        if (Utils.isNullOrEmpty(vehicleDetails.getFinancierName())) {
                            financierLayout.setVisibility(View.GONE);
                        } else {
                            financierLayout.setVisibility(View.VISIBLE);
                            financierValue.setText(vehicleDetails.getFinancierName());
                        }

                        //show complete rc details
                        valuationContainer.setVisibility(View.VISIBLE);
                        // The view-complete-RC button is handed to ViewCompleteRcListener with
                        // this activity.
                        findViewById(R.id.btnViewCompleteRC).setOnClickListener(new ViewCompleteRcListener(FinanceDetailsActivity.this));

                        //show finance info
                        showOrHideElements(true, true, "");
                        //check if app rating dialog will show or not
                        int counter = PreferencesHelper.getVehicleFinanceRatingCount();
                        // Rating prompt on every third successful view: counts 0, 3, 6 post it
                        // after 3500 ms when showRatingDialog is on. The stored count goes up by
                        // one each time either way.
                        if (GlobalReferenceEngine.showRatingDialog && (counter % 3) == 0) {
                            Runnable run = new RatingPromptRunnable(FinanceDetailsActivity.this,vehicleDetails);

                            handler.postDelayed(run, 3500);
                        }
                        PreferencesHelper.setVehicleFinanceRatingCount(counter + 1);
                    }
                    showOrHideElements(true, true, "");
                } else {
                    //something went wrong show error message
                    showOrHideElements(true, false, fetchStatusMessage);
                    // The fallback empty-result screen uses the surprised image and the same
                    // go-back action as "no_data_available".
                    errorImageView.setImageResource(R.drawable.surprised);
                    titleTextView.setText(getString(R.string.oops));
                    subtitleTextView.setText(getString(R.string.no_result_found_finance_info));
                    actionButton.setText(getString(R.string.btn_go_back_search_again));
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(new NoDataGoBackListener(FinanceDetailsActivity.this));
                }
            }
        }

    }

    /**
     * Home closes the screen through onBackPressed, and every item is reported as handled, even
     * after delegating to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * The error container and the content are exact opposites: content shows only when the fetch
     * both completed and succeeded, so (true, false) and (false, false) both show the error
     * container.
     */
    @SuppressLint("WrongConstant")
    public final void showOrHideElements(boolean mDataFetchCompleted, boolean mIsDataFetchedSuccess, String errorMessage) {
        //show or hide error view
        errorContainer.setVisibility((mDataFetchCompleted && mIsDataFetchedSuccess) ? View.GONE : View.VISIBLE);
        //show or hide content view
        contentLayout.setVisibility((mDataFetchCompleted && mIsDataFetchedSuccess) ? View.VISIBLE : View.GONE);
    }

    /**
     * Back only finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Final holder that carries this activity into FinanceDetailsAdCallback.
     */
    public static final class ActivityRef {
        public final FinanceDetailsActivity activity;

        public ActivityRef(FinanceDetailsActivity activity) {
            this.activity = activity;
        }
    }
}
