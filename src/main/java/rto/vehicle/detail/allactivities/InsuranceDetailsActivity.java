/*
 * Result screen for an insurance search. onCreate reads the registration, action, type, fetch
 * status and a serialized VehicleDetailsResponse from the intent, then picks one of five states:
 * start a fetch, offline panel, no data, error, or the insurance card. Retry, try again and "View
 * complete RC" all go through proceedToLoader. That method advances the shared interstitial
 * countdown and either shows an ad first or calls openLoader directly, and openLoader replaces
 * this screen with SearchVehicleDetailsLoaderActivity. Each successful view also counts toward a
 * rating prompt whose count is kept in PreferencesHelper.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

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
import unnamed.ProgressHudHelper;

/**
 * Shows the insurance details (insurer and insurance validity) handed over in the intent, or an
 * error screen chosen by the fetch status. When no status was passed, it sends the user on to the
 * loader screen, sometimes showing an interstitial ad first.
 */
public class InsuranceDetailsActivity extends BaseActivity {
    /**
     * The remainder and counter value that trigger both the ad path and the counter wrap in
     * proceedToLoader.
     */
    public static final int INITIAL_COUNT = 0;
    public InterstitialAd interstitialAd;
    /**
     * type is the value received in the intent and is reused by the retry buttons. pendingType is
     * the value chosen for the next loader launch and may differ from type, as with "RC".
     */
    public String registrationNo, action, pendingType, type;
    /**
     * fetchStatus is compared against no_internet, no_data_available and error; any other
     * non-empty value falls through to the details check, and an empty value means nothing was
     * fetched yet.
     */
    public String fetchStatus, fetchStatusMessage;
    public KProgressHUD progressHud;
    public VehicleDetailsResponse vehicleDetailsResponse;
    public View errorContainer;
    /**
     * Created while the activity is built on the main thread, so the delayed rating prompt also
     * runs on the UI thread.
     */
    public Handler handler = new Handler();
    public ImageView errorImageView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public Button actionButton;
    public LinearLayout contentLayout;
    public TextView registrationNoValue;
    public TextView ownerNameValue;
    public TextView makerModelValue;
    public TextView insurerValue;
    public TextView insuranceUptoValue;

    /**
     * Spinner shown while the interstitial loads. Both load callbacks dismiss it and set it to
     * null.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Clears fetchStatus and, when online, opens the loader screen for vehicleType ("RC" from the
     * "View complete RC" button). Offline, it only shows the connection error.
     */
    public final void proceedToLoader(String vehicleType) {
        fetchStatus = "";

        // When offline, pendingType is left unchanged and the ad counter is not touched.
        if (!Utils.isNetworkConnected(this)) {
            showNoInternetPanel();
            return;
        }
        // Kept in a field because InsuranceDetailsAdCallback reads it later.
        pendingType = vehicleType;
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                int InterCounterPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                int InterFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                // One call in InterFreq shows the ad; the counter wraps to InterFreq instead of 0.
                if (InterCounterPlus % InterFreq == INITIAL_COUNT) {
                    // The counter is decremented here too, so the next call does not take the ad
                    // branch again.
                    int counter_final = InterCounterPlus - 1;
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(counter_final, this);
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {
                    InterCounterPlus--;
                    if (InterCounterPlus == INITIAL_COUNT) {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterFreq, this);
                    } else {
                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(InterCounterPlus, this);
                    }
                    openLoader();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Opens the loader with this screen's extras and finishes, so Back from the loader does not
     * return here.
     */
    public void openLoader() {
        // pendingType, not the incoming type, decides what the loader fetches; for example, the RC
        // button sends "RC".
        Intent i = new Intent(InsuranceDetailsActivity.this, SearchVehicleDetailsLoaderActivity.class);
        i.putExtra("REGISTRATION_NO", registrationNo);
        i.putExtra("ACTION", action);
        i.putExtra("TYPE", pendingType);
        startActivity(i);
        finish();
    }

    /**
     * Every outcome (ad dismissed, ad failed to show, ad failed to load) opens the loader.
     */
    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(InsuranceDetailsActivity.this), AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Stored in the activity field. The parameter shadows that field, so the plain
                // name below refers to the loaded ad.
                InsuranceDetailsActivity.this.interstitialAd = interstitialAd;
                if (interstitialAd != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    // The spinner goes before show() so it does not cover the ad. The content
                    // callback attached next handles the rest of the ad flow.
                    interstitialAd.show(InsuranceDetailsActivity.this);
                }
                interstitialAd.setFullScreenContentCallback(new InsuranceDetailsAdCallback(new InsuranceDetailsActivity.ActivityRef(InsuranceDetailsActivity.this)));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // This is the activity field: a failed load leaves no ad to show.
                interstitialAd = null;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                openLoader();
            }
        });
    }

    /**
     * Reads the intent extras. A null or empty data_fetch_status means nothing has been fetched
     * yet and the loader is started. Otherwise the status picks the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_details);

        // The banner loads only while the shared ads flag is on.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adLayout = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(this, adLayout);
        }
        // Every extra may be missing. registrationNo gets an empty-title fallback; the others stay
        // null.
        registrationNo = getIntent().getStringExtra("REGISTRATION_NO");
        action = getIntent().getStringExtra("ACTION");
        type = getIntent().getStringExtra("TYPE");
        fetchStatus = getIntent().getStringExtra("data_fetch_status");
        fetchStatusMessage = getIntent().getStringExtra("data_fetch_status_message");
        // Cast from whatever was stored under this key. A missing extra gives null, which the
        // result branch below checks for.
        vehicleDetailsResponse = (VehicleDetailsResponse) getIntent().getSerializableExtra("VEHICLE_DETAILS_DATA");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        TextView tvActionbarTitle = toolbar.findViewById(R.id.action_bar_title);
        // The title falls back to an empty string instead of null when no registration number was
        // passed.
        tvActionbarTitle.setText(!Utils.isNullOrEmpty(registrationNo) ? registrationNo : "");

        errorContainer = findViewById(R.id.errorContainer);
        contentLayout = findViewById(R.id.contentLayout);
        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);
        registrationNoValue = findViewById(R.id.registrationNoValue);
        ownerNameValue = findViewById(R.id.ownerNameValue);
        makerModelValue = findViewById(R.id.makerModelValue);
        insurerValue = findViewById(R.id.insurerValue);
        insuranceUptoValue = findViewById(R.id.insuranceUptoValue);

        // Status checks are case-insensitive. Any status other than the three named ones falls
        // through to the details check. For example, "data_available" with an insurer shows the
        // card, and without one it shows the no-result panel.
        if (Utils.isNullOrEmpty(fetchStatus)) { //if null or empty then start fetching the data
            proceedToLoader(type);
        } else if (fetchStatus.equalsIgnoreCase("no_internet")) {
            showNoInternetPanel();
        } else if (fetchStatus.equalsIgnoreCase("no_data_available")) {
            // Only the error container is shown; the panel's image, text and button are then set
            // for this status.
            showOrHideElements(true, false, fetchStatusMessage);
            errorImageView.setImageResource(R.drawable.empty_folder);
            titleTextView.setText(getString(R.string.oops));
            subtitleTextView.setText(getString(R.string.no_result_found_insurance_info));
            actionButton.setText(getString(R.string.btn_go_back_search_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> onBackPressed());
        } else if (fetchStatus.equalsIgnoreCase("error")) {
            // The subtitle prefers the loader's message and falls back to the generic no-insurance
            // text when that message is empty.
            showOrHideElements(true, false, fetchStatusMessage);
            titleTextView.setText(getString(R.string.oops));
            subtitleTextView.setText(Utils.isNullOrEmpty(fetchStatusMessage) ? getString(R.string.no_insurance_info) : fetchStatusMessage);
            errorImageView.setImageResource(R.drawable.bug);
            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);
            // Try again restarts the fetch with the incoming type and goes through the ad
            // countdown again.
            actionButton.setOnClickListener(v -> proceedToLoader(type));
        } else if (vehicleDetailsResponse != null && vehicleDetailsResponse.getDetails() != null
                && !Utils.isNullOrEmptyOrNA(vehicleDetailsResponse.getDetails().getInsurerName())) {
            showInsuranceDetails(vehicleDetailsResponse.getDetails());
        } else {
            // No insurer in the result: nothing to show on this screen.
            showOrHideElements(true, false, fetchStatusMessage);
            errorImageView.setImageResource(R.drawable.surprised);
            titleTextView.setText(getString(R.string.oops));
            subtitleTextView.setText(getString(R.string.no_result_found_insurance_info));
            actionButton.setText(getString(R.string.btn_go_back_search_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * The first flag is false, so the error container shows. The button retries through
     * proceedToLoader, which shows this panel again if the device is still offline.
     */
    public void showNoInternetPanel() {
        showOrHideElements(false, false, getString(R.string.app_internet_msg));
        errorImageView.setImageResource(R.drawable.wifi);
        titleTextView.setText(getString(R.string.txt_connection_error_title));
        subtitleTextView.setText(getString(R.string.no_network_message));
        actionButton.setText(getString(R.string.btn_retry));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> proceedToLoader(type));
    }

    public void showInsuranceDetails(VehicleDetails vehicleDetails) {
        registrationNoValue.setText(vehicleDetails.getRegistrationNo());
        ownerNameValue.setText(vehicleDetails.getOwnerName());
        makerModelValue.setText(vehicleDetails.getMakerModel());
        insurerValue.setText(vehicleDetails.getInsurerName());
        insuranceUptoValue.setText(vehicleDetails.getInsuranceUpto());

        // The full RC goes through the loader again, with TYPE "RC".
        findViewById(R.id.btnViewCompleteRC).setOnClickListener(v -> proceedToLoader("RC"));
        showOrHideElements(true, true, "");

        // The prompt is shown on every third successful view, starting with the first.
        int counter = PreferencesHelper.getVehicleInsuranceRatingCount();
        // Example: stored counts 0, 3 and 6 show the prompt, while 1, 2, 4 and 5 do not. The count
        // is increased even when showRatingDialog is off or the prompt is skipped.
        if (GlobalReferenceEngine.showRatingDialog && (counter % 3) == 0) {
            // Posted 3500 ms later on handler. The runnable is not removed when the screen closes,
            // which is why rateUsDialog checks isFinishing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rateUsDialog();
                }
            }, 3500);
        }
        PreferencesHelper.setVehicleInsuranceRatingCount(counter + 1);
    }

    /**
     * Up calls onBackPressed, which here only finishes. Every other item is passed on, yet
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * The content is shown and the error container hidden only when both flags are true.
     */
    @SuppressLint("WrongConstant")
    public final void showOrHideElements(boolean mDataFetchCompleted, boolean mIsDataFetchedSuccess, String errorMessage) {
        // Example: (true, false) shows the error container and hides the content; (false, false)
        // from the offline panel gives the same result.
        errorContainer.setVisibility((mDataFetchCompleted && mIsDataFetchedSuccess) ? View.GONE : View.VISIBLE);
        contentLayout.setVisibility((mDataFetchCompleted && mIsDataFetchedSuccess) ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs from a delayed post, so it is skipped if the activity is already finishing.
     */
    public void rateUsDialog() {
        if (isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Loving our App?");
        dialog.setMessage("Hope we helped you out with getting accurate insurance details, provided great look and feel of the app?");
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DismissOnClickListener());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE US 5 STAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                try {
                    // The market: scheme targets the store app. If no app handles it,
                    // ActivityNotFoundException falls back to the Google Play web page, which is
                    // started only if some activity can resolve it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * Closes only this activity.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish() alone ends the activity, and the Go back
        // buttons rely on this.
        finish();
    }

    /**
     * Handle of this screen for InsuranceDetailsAdCallback.
     */
    public static final class ActivityRef {
        public final InsuranceDetailsActivity activity;

        public ActivityRef(InsuranceDetailsActivity activity) {
            this.activity = activity;
        }
    }
}
