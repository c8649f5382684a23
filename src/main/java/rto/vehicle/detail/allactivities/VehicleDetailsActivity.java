/*
 * Decides what to show from the data_fetch_status extra. With no status, it forwards the
 * registration number, ACTION and a type to SearchVehicleDetailsLoaderActivity and finishes. With
 * a status, it shows the no-internet, no-data or error panel, or builds detail rows from the
 * passed VehicleDetailsResponse. The retry buttons loop back into proceedToLoader, which uses the
 * same interstitial countdown in RTOVehicleDetails_ConstPref as SearchVehicleActivity. Every
 * outcome goes through showOrHideElements to choose between the error container and the content,
 * and successful views also advance a stored counter that schedules a delayed rating prompt.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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
import unnamed.ProgressHudHelper;

/**
 * Shows the full RC details handed over in the intent, or an error screen chosen by the fetch
 * status. When no status was passed, it sends the user on to the loader screen, sometimes showing
 * an interstitial ad first.
 */
public class VehicleDetailsActivity extends BaseActivity {
    /**
     * Remainder that marks an ad turn, and the value the countdown is never saved as.
     */
    public static final int INITIAL_COUNT = 0;
    public InterstitialAd interstitialAd;
    /**
     * registrationNo, action and type come from the intent; pendingType holds the type for the
     * pending loader start, so openLoader can read it after an ad.
     */
    public String registrationNo, action, pendingType, type;
    /**
     * fetchStatus picks the screen in onCreate; fetchStatusMessage supplies the subtitle of the
     * error panel.
     */
    public String fetchStatus, fetchStatusMessage;
    public KProgressHUD progressHud;
    public VehicleDetailsResponse vehicleDetailsResponse;
    public View errorContainer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the delayed rating dialog runs on the UI thread.
     */
    public Handler handler = new Handler();
    public ImageView errorImageView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public Button actionButton;
    public LinearLayout contentLayout;
    /**
     * Detail rows are appended here, while contentLayout is the view that showOrHideElements
     * toggles.
     */
    public LinearLayout detailsContainer;

    /**
     * Spinner shown while the interstitial loads. Both load callbacks dismiss it and set it to
     * null.
     */
    public void ad_dial() {
        // show() is chained, so progressHud already refers to a visible spinner when this returns.
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(this), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Clears fetchStatus and, when online, opens the loader screen for vehicleType. Offline, it
     * only shows the connection error.
     */
    public final void proceedToLoader(String vehicleType) {
        fetchStatus = "";

        // When offline, the countdown is untouched, and the panel's Retry button calls this method
        // again.
        if (!Utils.isNetworkConnected(this)) {
            showNoInternetPanel();
            return;
        }
        // Kept in a field because the ad callbacks run later.
        pendingType = vehicleType;
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                int InterCounterPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(this);
                // Worked example with InterFreq 2 and the countdown at 2: 2 % 2 is 0, so 1 is
                // saved and the ad loads. On the next call 1 − 1 is 0, so 2 is saved and the
                // loader opens directly. The call after that shows the ad again.
                int InterFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(this);
                // One call in InterFreq shows the ad; the counter wraps to InterFreq instead of 0.
                if (InterCounterPlus % InterFreq == INITIAL_COUNT) {
                    int counter_final = InterCounterPlus - 1;
                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(counter_final, this);
                    ad_dial();
                    loadGoogleInterstitialAd();
                } else {
                    InterCounterPlus--;
                    // Saving InterFreq instead of 0 keeps the stored countdown from ever being 0.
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
        Intent i = new Intent(VehicleDetailsActivity.this, SearchVehicleDetailsLoaderActivity.class);
        // ACTION is forwarded as this screen received it; TYPE is pendingType, set by
        // proceedToLoader.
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
        // The ad unit id is read from RTOVehicleDetails_ConstPref, and AdRequestFactory builds a
        // new request, on each call.
        InterstitialAd.load(this, RTOVehicleDetails_ConstPref.LoadInterstitialString(VehicleDetailsActivity.this), AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The parameter shadows the field, so the field is written through
                // VehicleDetailsActivity.this.
                VehicleDetailsActivity.this.interstitialAd = interstitialAd;
                if (interstitialAd != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    interstitialAd.show(VehicleDetailsActivity.this);
                }
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        openLoader();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        openLoader();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // No parameter shadows the field here, so this clears the activity's stored ad.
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
        setContentView(R.layout.activity_vehicle_details);

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adLayout = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(this, adLayout);
        }
        // Any of these extras may be missing; a missing status is the case that starts the loader.
        registrationNo = getIntent().getStringExtra("REGISTRATION_NO");
        action = getIntent().getStringExtra("ACTION");
        type = getIntent().getStringExtra("TYPE");
        fetchStatus = getIntent().getStringExtra("data_fetch_status");
        fetchStatusMessage = getIntent().getStringExtra("data_fetch_status_message");
        // A missing extra gives null, so a status other than the three named ones then reaches the
        // panel with R.drawable.surprised.
        vehicleDetailsResponse = (VehicleDetailsResponse) getIntent().getSerializableExtra("VEHICLE_DETAILS_DATA");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        TextView tvActionbarTitle = toolbar.findViewById(R.id.action_bar_title);
        // The title falls back to an empty string when no number was passed.
        tvActionbarTitle.setText(!Utils.isNullOrEmpty(registrationNo) ? registrationNo : "");

        errorContainer = findViewById(R.id.errorContainer);
        contentLayout = findViewById(R.id.contentLayout);
        detailsContainer = findViewById(R.id.detailsContainer);
        errorImageView = findViewById(R.id.errorImageView);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);

        // Branches are checked in order: empty status, no_internet, no_data_available, error, then
        // details. Any other non-empty status shows the rows when details exist and the
        // R.drawable.surprised panel when they don't.
        if (Utils.isNullOrEmpty(fetchStatus)) { //if null or empty then start fetching the data
            proceedToLoader(type);
        } else if (fetchStatus.equalsIgnoreCase("no_internet")) {
            showNoInternetPanel();
        } else if (fetchStatus.equalsIgnoreCase("no_data_available")) {
            // With no data, the action button only goes back, through onBackPressed.
            showOrHideElements(true, false, fetchStatusMessage);
            errorImageView.setImageResource(R.drawable.empty_folder);
            titleTextView.setText(getString(R.string.oops));
            subtitleTextView.setText(getString(R.string.no_result_found_info));
            actionButton.setText(getString(R.string.btn_go_back_search_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> onBackPressed());
        } else if (fetchStatus.equalsIgnoreCase("error")) {
            showOrHideElements(true, false, fetchStatusMessage);
            titleTextView.setText(getString(R.string.oops));
            // The passed message, when present, replaces the generic no-result text.
            subtitleTextView.setText(Utils.isNullOrEmpty(fetchStatusMessage) ? getString(R.string.no_result_found_info) : fetchStatusMessage);
            errorImageView.setImageResource(R.drawable.bug);
            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);
            // Try again goes through proceedToLoader with the original type, so it rechecks the
            // network and may show an ad before the loader.
            actionButton.setOnClickListener(v -> proceedToLoader(type));
        } else if (vehicleDetailsResponse != null && vehicleDetailsResponse.getDetails() != null) {
            // Any status other than the three handled ones is treated as success when details are
            // present.
            showVehicleDetails(vehicleDetailsResponse.getDetails());
        } else {
            showOrHideElements(true, false, fetchStatusMessage);
            errorImageView.setImageResource(R.drawable.surprised);
            titleTextView.setText(getString(R.string.oops));
            subtitleTextView.setText(getString(R.string.no_result_found_info));
            actionButton.setText(getString(R.string.btn_go_back_search_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> onBackPressed());
        }
    }

    public void showNoInternetPanel() {
        // Passing false, false keeps the error container visible and the content hidden.
        showOrHideElements(false, false, getString(R.string.app_internet_msg));
        errorImageView.setImageResource(R.drawable.wifi);
        titleTextView.setText(getString(R.string.txt_connection_error_title));
        subtitleTextView.setText(getString(R.string.no_network_message));
        actionButton.setText(getString(R.string.btn_retry));
        actionButton.setVisibility(View.VISIBLE);
        // Retry rechecks connectivity inside proceedToLoader and comes back to this panel if still
        // offline.
        actionButton.setOnClickListener(v -> proceedToLoader(type));
    }

    public void showVehicleDetails(VehicleDetails vehicleDetails) {
        // Rows appear in call order, and addDetailRow skips empty values, so only filled fields
        // show, always in this fixed order.
        addDetailRow(R.string.label_registration_no, vehicleDetails.getRegistrationNo());
        addDetailRow(R.string.label_owner_name, vehicleDetails.getOwnerName());
        // The description is preferred over the short ownership code.
        addDetailRow(R.string.label_ownership, Utils.isNullOrEmpty(vehicleDetails.getOwnershipDesc()) ? vehicleDetails.getOwnership() : vehicleDetails.getOwnershipDesc());
        addDetailRow(R.string.label_maker_model, vehicleDetails.getMakerModel());
        addDetailRow(R.string.label_vehicle_class, vehicleDetails.getVehicleClass());
        addDetailRow(R.string.label_fuel_type, vehicleDetails.getFuelType());
        addDetailRow(R.string.label_fuel_norms, vehicleDetails.getFuelNorms());
        addDetailRow(R.string.label_vehicle_color, vehicleDetails.getVehicleColor());
        addDetailRow(R.string.label_seat_capacity, vehicleDetails.getSeatCapacity());
        addDetailRow(R.string.label_registration_date, vehicleDetails.getRegistrationDate());
        addDetailRow(R.string.label_registered_at, vehicleDetails.getRegisteredAt());
        addDetailRow(R.string.label_chassis_no, vehicleDetails.getChassisNo());
        addDetailRow(R.string.label_engine_no, vehicleDetails.getEngineNo());
        addDetailRow(R.string.label_rc_status, vehicleDetails.getRcStatus());
        addDetailRow(R.string.label_fitness_upto, vehicleDetails.getFitnessUpto());
        addDetailRow(R.string.label_insurer_name, vehicleDetails.getInsurerName());
        addDetailRow(R.string.label_insurance_upto, vehicleDetails.getInsuranceUpto());
        // "NA" means the vehicle is not financed.
        if (!Utils.isNullOrEmptyOrNA(vehicleDetails.getFinancierName())) {
            addDetailRow(R.string.label_financier_name, vehicleDetails.getFinancierName());
        }
        // Runs after every row is added, switching from the error container to the content.
        showOrHideElements(true, true, "");

        // The prompt is shown on every third successful view, starting with the first.
        int counter = PreferencesHelper.getVehicleRatingCount();
        // Trace: counts 0, 3 and 6 prompt, while 1, 2, 4 and 5 do not;
        // GlobalReferenceEngine.showRatingDialog must also be set.
        if (GlobalReferenceEngine.showRatingDialog && (counter % 3) == 0) {
            // Posted with a 3500 ms delay on the main-thread handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rateUsDialog();
                }
            }, 3500);
        }
        // The count rises on every successful view, even when the prompt is switched off or not
        // due.
        PreferencesHelper.setVehicleRatingCount(counter + 1);
    }

    /**
     * Adds one label/value row; a missing value leaves the row out.
     */
    public void addDetailRow(int labelRes, String value) {
        if (Utils.isNullOrEmpty(value)) {
            return;
        }
        // Inflated with the container as parent but not attached, so the row gets the container's
        // layout params and addView attaches it exactly once.
        View row = LayoutInflater.from(this).inflate(R.layout.row_vehicle_detail_item, detailsContainer, false);
        ((TextView) row.findViewById(R.id.txvLabel)).setText(labelRes);
        ((TextView) row.findViewById(R.id.txvValue)).setText(value);
        detailsContainer.addView(row);
    }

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
        // The two views always have opposite visibility; any false flag shows the error container.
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
        // Built with create() so the title, message and buttons are set before show().
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Loving our App?");
        dialog.setMessage("Hope we helped you out with getting accurate vehicle details, provided great look and feel of the app?");
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DismissOnClickListener());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE US 5 STAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                try {
                    // Tries the store app first; ActivityNotFoundException means no app handles
                    // that scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    // The web link starts only when some app resolves it; otherwise the tap does
                    // nothing more.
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
        // Calls finish without super, so the go-back buttons on the error panels also just close
        // this screen.
        finish();
    }
}
