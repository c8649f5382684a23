/*
 * Shows the result of a driving licence lookup that an earlier screen ran and passed in through
 * the launching Intent. onCreate reads the licence number, date of birth, action, a fetch status,
 * a status message and a serialized LicenseDetailsResponse, binds the views, then branches on the
 * status. An empty status restarts the search. Three known statuses show the shared error panel,
 * each with its own image, text and button. Any other status fills the detail rows.
 * showOrHideElements switches between the error panel and the content layout, and a delayed rating
 * prompt is posted on the handler and cleared in onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.LicenseDetails;
import rto.vehicle.detail.allresponse.LicenseDetailsResponse;

import unnamed.RetryClickListener;
import unnamed.SearchAgainClickListener;
import unnamed.ChallanClickListener;
import unnamed.RateUsClickListener;
import unnamed.ShareClickListener;
import unnamed.RatingDialogRunnable;

public class LicenseDetailsActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public Button actionButton;
    /**
     * Lookup inputs from the Intent; retrySearch hands these three back unchanged to
     * SearchLicenseDetailsLoaderActivity under the same extra keys.
     */
    public String licenseNo,
            dateOfBirth,
            actionType;
    /**
     * Rows for optional fields; each is set to GONE when its value is null or empty, so the card
     * shows only the fields the response filled.
     */
    public LinearLayout validFromLayout,
            validToLayout,
            vehicleClassLayout,
            challanLayout,
            genderLayout,
            rtoCodeLayout,
            contentLayout;
    public CardView challanButtonCard;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, here the main thread; it carries the delayed rating prompt.
     */
    public Handler handler = new Handler();
    /**
     * Outcome of the lookup from the data_fetch_status extra; null or empty means no result was
     * delivered, and onCreate then starts the search again.
     */
    public String fetchStatus;
    public String fetchStatusMessage;
    public LicenseDetailsResponse licenseDetailsResponse;
    public TextView licenseNoText,
            dobText,
            holderNameText,
            dateOfIssueText,
            currentStatusText,
            lastTransactionText,
            validFromText,
            validToText,
            vehicleClassText,
            genderText,
            rtoCodeText,
            titleText,
            subtitleText;

    public View errorContainer;
    public ImageView errorImageView;

    /**
     * Restarts the lookup with the same licence number, date of birth and action. This activity
     * then finishes, so Back does not return to the stale result. When offline it stays open on
     * the connection error panel and no search is started.
     */
    public final void retrySearch() {
        // The old outcome is dropped first, whether or not the device turns out to be online.
        fetchStatus = "";
        if (!Utils.isNetworkConnected(LicenseDetailsActivity.this)) {
            showConnectionError();
            return;
        }
        Intent intent = new Intent(LicenseDetailsActivity.this, SearchLicenseDetailsLoaderActivity.class);
        intent.putExtra("DL_NO", licenseNo);
        intent.putExtra("DOB", dateOfBirth);
        intent.putExtra("ACTION", actionType);
        startActivity(intent);
        finish();
    }

    /** The connection error panel, with Retry. */
    public final void showConnectionError() {
        // The arguments true,false select the error panel over the content.
        showOrHideElements(true, false, getString(R.string.app_internet_msg));
        errorImageView.setImageResource(R.drawable.wifi);
        titleText.setText(getString(R.string.txt_connection_error_title));
        subtitleText.setText(getString(R.string.no_network_message));
        actionButton.setText(getString(R.string.btn_retry));
        actionButton.setVisibility(View.VISIBLE);
        // The one action button is shared by every error state, so each branch sets its own
        // listener, replacing whatever was attached before.
        actionButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending rating prompt, so it never runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_details);
        // The banner goes into ad_view_container only while the shared isActive_Flag is set;
        // otherwise the container is left as inflated.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            // Show banner ad
            AdmobAds.showGoogleBannerAd(this, findViewById(R.id.ad_view_container));
        }

        licenseNo = getIntent().getStringExtra("DL_NO");
        dateOfBirth = getIntent().getStringExtra("DOB");
        actionType = getIntent().getStringExtra("ACTION");
        fetchStatus = getIntent().getStringExtra("data_fetch_status");
        fetchStatusMessage = getIntent().getStringExtra("data_fetch_status_message");
        // Cast from the serialized extra; it is null when the extra is absent, and the default
        // branch below then treats it as no data.
        licenseDetailsResponse = (LicenseDetailsResponse) getIntent().getSerializableExtra("LICENSE_DETAILS_DATA");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        TextView actionBarTitle = toolbar.findViewById(R.id.action_bar_title);
        // The title falls back to an empty string when the licence number extra is missing or
        // empty.
        actionBarTitle.setText(!Utils.isNullOrEmpty(licenseNo) ? licenseNo : "");

        // Every view must be bound before the status branch below, because retrySearch and
        // showConnectionError, both reachable from it, write to these views.
        errorContainer = findViewById(R.id.errorContainer);
        contentLayout = findViewById(R.id.contentLayout);
        errorImageView = findViewById(R.id.errorImageView);
        titleText = findViewById(R.id.titleTextView);
        subtitleText = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);
        validFromLayout = findViewById(R.id.cvValidFrom);
        validToLayout = findViewById(R.id.cvValidTo);
        vehicleClassLayout = findViewById(R.id.cvVehicleClass);
        challanLayout = findViewById(R.id.cvChallan);
        challanButtonCard = findViewById(R.id.btnCheckChallan);
        genderLayout = findViewById(R.id.cvGender);
        rtoCodeLayout = findViewById(R.id.cvRtoCode);
        licenseNoText = findViewById(R.id.licenseNoValue);
        dobText = findViewById(R.id.dobValue);
        holderNameText = findViewById(R.id.holderNameValue);
        dateOfIssueText = findViewById(R.id.dateOfIssueValue);
        currentStatusText = findViewById(R.id.currentStatusValue);
        lastTransactionText = findViewById(R.id.lastTransactionAtValue);
        validFromText = findViewById(R.id.validFromValue);
        validToText = findViewById(R.id.validToValue);
        vehicleClassText = findViewById(R.id.vehicleClassValue);
        genderText = findViewById(R.id.genderValue);
        rtoCodeText = findViewById(R.id.rtoCodeValue);

        // Status matching is case-insensitive, so "NO_INTERNET" and "no_internet" both reach the
        // connection panel; an unlisted status such as "success" falls through to the detail view.
        if (Utils.isNullOrEmpty(fetchStatus)) {
            retrySearch();
        } else {
            if (fetchStatus.equalsIgnoreCase("no_internet")) {
                showConnectionError();
            } else if (fetchStatus.equalsIgnoreCase("no_data_available")) {
                // Empty-result panel; its button sends the user back to search again instead of
                // repeating the same query.
                showOrHideElements(true, false, fetchStatusMessage);
                errorImageView.setImageResource(R.drawable.empty_folder);
                titleText.setText(getString(R.string.oops));
                subtitleText.setText(getString(R.string.no_result_found_license_info));
                actionButton.setText(getString(R.string.btn_go_back_search_again));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new SearchAgainClickListener(this));
            } else if (fetchStatus.equalsIgnoreCase("error")) {
                showOrHideElements(true, false, fetchStatusMessage);
                // The server message replaces the default subtitle only when present; for example,
                // a null message shows no_license_info instead.
                if (Utils.isNullOrEmpty(fetchStatusMessage)) {
                    titleText.setText(getString(R.string.oops));
                    subtitleText.setText(getString(R.string.no_license_info));
                } else {
                    titleText.setText(getString(R.string.oops));
                    subtitleText.setText(fetchStatusMessage);
                }
                errorImageView.setImageResource(R.drawable.bug);
                actionButton.setText(getString(R.string.btn_try_again));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new RetryClickListener(this));
            } else {
                // Any status not handled above counts as success, yet a missing response or
                // missing details still yields the bare error panel, with its image and texts left
                // as laid out.
                if (licenseDetailsResponse == null || licenseDetailsResponse.getDetails() == null) {
                    showOrHideElements(true, false, fetchStatusMessage);
                } else {
                    LicenseDetails details = licenseDetailsResponse.getDetails();
                    if (details == null) {
                        showOrHideElements(true, false, getString(R.string.error_message));
                    } else {
                        // The six core fields are set unconditionally, unlike the optional rows
                        // that follow.
                        licenseNoText.setText(details.getLicenseNo());
                        dobText.setText(details.getDob());
                        holderNameText.setText(details.getHolderName());
                        dateOfIssueText.setText(details.getDateOfIssue());
                        currentStatusText.setText(details.getCurrentStatus());
                        lastTransactionText.setText(details.getLastTransactionAt());
                        // Each optional row follows one rule: null or empty hides the whole row,
                        // otherwise the row is shown and its text set. For example, an empty
                        // validTo hides cvValidTo while validFrom can still show.
                        if (Utils.isNullOrEmpty(details.getValidFrom())) {
                            validFromLayout.setVisibility(View.GONE);
                        } else {
                            validFromLayout.setVisibility(View.VISIBLE);
                            validFromText.setText(details.getValidFrom());
                        }
                        if (Utils.isNullOrEmpty(details.getValidTo())) {
                            validToLayout.setVisibility(View.GONE);
                        } else {
                            validToLayout.setVisibility(View.VISIBLE);
                            validToText.setText(details.getValidTo());
                        }
                        if (Utils.isNullOrEmpty(details.getVehicleClass())) {
                            vehicleClassLayout.setVisibility(View.GONE);
                        } else {
                            vehicleClassLayout.setVisibility(View.VISIBLE);
                            vehicleClassText.setText(details.getVehicleClass());
                        }
                        if (Utils.isNullOrEmpty(details.getRtoCode())) {
                            rtoCodeLayout.setVisibility(View.GONE);
                        } else {
                            rtoCodeLayout.setVisibility(View.VISIBLE);
                            rtoCodeText.setText(details.getRtoCode());
                        }
                        if (Utils.isNullOrEmpty(details.getGender())) {
                            genderLayout.setVisibility(View.GONE);
                        } else {
                            genderLayout.setVisibility(View.VISIBLE);
                            genderText.setText(details.getGender());
                        }
                        // The challan row depends on the shared showSearchChallanButton flag; its
                        // card click goes to a ChallanClickListener bound to this activity.
                        if (GlobalReferenceEngine.showSearchChallanButton) {
                            // Challan button visibility
                            challanLayout.setVisibility(View.VISIBLE);
                            challanButtonCard.setOnClickListener(new ChallanClickListener(this));
                        } else {
                            challanLayout.setVisibility(View.GONE);
                        }

                        // The rate-us and share listeners are attached only on this path, where
                        // details were found.
                        findViewById(R.id.ll_rate_us).setOnClickListener(new RateUsClickListener(this));

                        findViewById(R.id.ll_share).setOnClickListener(new ShareClickListener(this));

                        // The arguments true,true hide the error panel and show the content.
                        showOrHideElements(true, true, "");

                        // 3500L is in milliseconds, so the prompt appears 3.5 seconds after the
                        // details.
                        if (GlobalReferenceEngine.showRatingDialog) {
                            // Show Rating dialog
                            handler.postDelayed(new RatingDialogRunnable(this), 3500L);
                        }
                    }
                    showOrHideElements(true, true, "");
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void showOrHideElements(boolean isFetched, boolean hasData, String message) {
        // The error panel shows only for fetched-without-data. (true,false) gives error VISIBLE
        // and content GONE, (true,true) gives error GONE and content VISIBLE, and a false
        // isFetched hides both.
        errorContainer.setVisibility(isFetched && !hasData ? View.VISIBLE : View.GONE);
        if (isFetched && hasData) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up (android.R.id.home) behaves like Back; every other item still reaches the superclass,
        // and true is returned in both cases.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            super.onOptionsItemSelected(item);
            return true;
        }
    }

    public void rateUsDialog() {
        // This runs from the delayed post, which may fire while the activity is already finishing;
        // no dialog is built then.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setTitle("Loving our App?");
        dialog.setMessage("Hope we helped you out with getting accurate driving license information, provided great look and feel of the app?");
        // If false, user cannot dismiss the dialog by tapping outside of dialog area.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DismissOnClickListener());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE US 5 STAR",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int flags) {
                        // Dismiss the Dialog
                        dialog.dismiss();
                        try {
                            // The store app is tried first through the market scheme; if no
                            // activity handles it, the ActivityNotFoundException leads to the web
                            // URL for the same package.
                            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            // The web fallback starts only when some activity resolves it, so with
                            // neither a store nor a browser the click just closes the dialog.
                            if (intent.resolveActivity(getPackageManager())!=null)
                                startActivity(intent);
                        }
                    }
                });
        dialog.show();   // finally, show dialog.
    }
}
