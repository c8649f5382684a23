/*
 * Shows challan results for one registration number, using data and a fetch status handed over in
 * the intent by an earlier search. With no status, it either shows the offline message or restarts
 * the search in SearchResultLoaderActivity and closes itself. The statuses "no_internet",
 * "no_data_available" and "error" each select an empty-state variant. Any other status shows the
 * list from mResponse, optionally with a vehicle-details card for RC searches. After a successful
 * list, a stored counter decides whether a delayed ShowRatingDialogRunnable is posted.
 * rateUsDialog offers a Play Store rating, trying the store app first and then the web page.
 */
package rto.vehicle.detail.allactivities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.ChallanDetailsRecyclerViewAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.ChallanDetails;
import rto.vehicle.detail.allresponse.ChallanDetailsResponse;

import unnamed.CheckVehicleDetailsClickListener;
import unnamed.ShowRatingDialogRunnable;
import unnamed.TextBuilderHelper;

public class ChallanDetailsActivity extends BaseActivity {
    public String registrationNo, action, fetchStatus, fetchStatusMessage, searchType;
    public TextView disclaimerTextView, noResultTextView, oopsTextView;
    public LinearLayout contentLayout;
    public View emptyLayout;
    public CardView checkDetailsCard, vehicleDetailsCard;
    public RecyclerView recyclerView;
    /**
     * Created on the thread running onCreate, so delayed runnables posted to it run on that
     * thread.
     */
    public Handler handler = new Handler();
    public ChallanDetailsResponse mResponse;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challan_details);
        if(RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(this, adContainerView);
        }
        registrationNo = getIntent().getStringExtra("REGISTRATION_NO");
        searchType = getIntent().getStringExtra("SEARCH_TYPE");
        action = getIntent().getStringExtra("ACTION");
        fetchStatus = getIntent().getStringExtra("data_fetch_status");
        fetchStatusMessage = getIntent().getStringExtra("data_fetch_status_message");
        mResponse = (ChallanDetailsResponse) getIntent().getSerializableExtra("CHALLAN_DETAILS_DATA");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Without a registration number the toolbar title is left blank rather than showing a
        // placeholder.
        String titleText = !Utils.isNullOrEmpty(registrationNo)? registrationNo : "";
        ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(titleText);
        this.emptyLayout = findViewById(R.id.emptyLayout);
        this.contentLayout = findViewById(R.id.contentLayout);
        this.disclaimerTextView = findViewById(R.id.txvChallanDisclaimer);
        this.oopsTextView = findViewById(R.id.oopsTv);
        this.noResultTextView = findViewById(R.id.noResultTv);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.vehicleDetailsCard = findViewById(R.id.cvVehicleDetails);
        this.checkDetailsCard = findViewById(R.id.btnCheckVehicleDetails);

        // An empty status means no search result was handed over. It is normalised from null to
        // "".
        if(Utils.isNullOrEmpty(fetchStatus)){
            fetchStatus = "";
            if (!Utils.isNetworkConnected(this))
                showOrHideElements(false, false, getString(R.string.app_internet_msg));
            else {
                Intent intent = new Intent(this, SearchResultLoaderActivity.class);
                intent.putExtra("REGISTRATION_NO", registrationNo);
                intent.putExtra("SEARCH_TYPE", searchType);
                intent.putExtra("ACTION", action);
                startActivity(intent);
                // finish removes this empty screen so that back from the loader does not return to
                // it.
                finish();
            }
        } else {
            if(fetchStatus.equalsIgnoreCase("no_internet")){
                showOrHideElements(false, false, getString(R.string.app_internet_msg));
            } else if (fetchStatus.equalsIgnoreCase("no_data_available")) {
                showOrHideElements(true, false, fetchStatusMessage);
                // The order matters. showOrHideElements forces the oops text visible and hides the
                // disclaimer, so both are changed only after that call.
                oopsTextView.setVisibility(View.GONE);
                this.disclaimerTextView.setVisibility(View.VISIBLE);
            } else if (fetchStatus.equalsIgnoreCase("error")) {
                showOrHideElements(true, false, fetchStatusMessage);
            } else {
                // A missing or empty list uses the handed-over message. If that message is null or
                // empty, the no-result text keeps whatever it already showed.
                if (mResponse == null || mResponse.getDetails() == null || mResponse.getDetails().isEmpty()){
                    showOrHideElements(true, false, fetchStatusMessage);
                } else {
                    List<ChallanDetails> challanDetailsList = mResponse.getDetails();
                    if (challanDetailsList == null) {
                        showOrHideElements(true, false, getString(R.string.error_message));
                    } else {
                        // Only RC searches show the vehicle-details card and its click handler.
                        // Every other search type, including null, hides it.
                        if (!Utils.isNullOrEmpty(searchType) && searchType.equalsIgnoreCase("RC")) {
                            this.vehicleDetailsCard.setVisibility(View.VISIBLE);
                            this.checkDetailsCard.setOnClickListener(new CheckVehicleDetailsClickListener(this));
                        } else this.vehicleDetailsCard.setVisibility(View.GONE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        this.recyclerView.setLayoutManager(layoutManager);
                        this.recyclerView.setNestedScrollingEnabled(false);
                        this.recyclerView.setHasFixedSize(true);
                        ChallanDetailsRecyclerViewAdapter adapter = new ChallanDetailsRecyclerViewAdapter(this, challanDetailsList);
                        this.recyclerView.setAdapter(adapter);
                        showOrHideElements(true, true, "");

                        // Offer the rating dialog on every third successful result
                        int ratingCount = PreferencesHelper.getChallanRatingCount();
                        // The counter starts the dialog only on multiples of 3. For example,
                        // counts 0, 3 and 6 post it, while 1, 2, 4 and 5 do not. The counter is
                        // incremented whether or not the flag is on.
                        if (GlobalReferenceEngine.showRatingDialog && ratingCount%3 == 0) {
                            // Waits 3.5 seconds, so the dialog appears after the list has been
                            // shown.
                            handler.postDelayed(new ShowRatingDialogRunnable(this), 3500L);
                        }
                        PreferencesHelper.setChallanRatingCount(++ratingCount);
                    }
                    showOrHideElements(true, true, "");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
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
     * Each call makes the oops text visible again. Callers that want it hidden must hide it
     * afterwards.
     */
    public final void showOrHideElements(boolean isNetworkAvailable, boolean isDataAvailable, String message) {
        if(oopsTextView.getVisibility() == View.GONE)
            oopsTextView.setVisibility(View.VISIBLE);
        // A null or empty message leaves the current no-result text in place instead of blanking
        // it.
        if(message != null && message.isEmpty() == false)
            noResultTextView.setText(message);
        emptyLayout.setVisibility(isNetworkAvailable && isDataAvailable ? View.GONE : View.VISIBLE);
        contentLayout.setVisibility(isNetworkAvailable && isDataAvailable ? View.VISIBLE : View.GONE);
        // The disclaimer is shown only in the success state. Callers that want it in an error
        // state must show it again after this call.
        if(isNetworkAvailable && isDataAvailable)
            disclaimerTextView.setVisibility(View.VISIBLE);
        else
            disclaimerTextView.setVisibility(View.GONE);
    }

    public void rateUsDialog(){
        // A dialog shown on a finishing activity can throw a window error, so nothing is shown in
        // that case.
        if (!this.isFinishing()) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Loving our App?");
            alertDialog.setMessage("Hope we helped you out with getting accurate " +
                    "challan status details, provided great look and feel of the app?");
            // Outside taps do not close the dialog, so the user has to choose one of the two
            // buttons.
            alertDialog.setCanceledOnTouchOutside(false);
            DialogInterface.OnClickListener onNOClick = new DismissOnClickListener();
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", onNOClick);
            DialogInterface.OnClickListener onRateClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null)
                        dialog.dismiss();
                    try {
                        // The toast is shown before either launch attempt, even if neither ends up
                        // opening anything.
                        ToastHelper.showToast(ChallanDetailsActivity.this, getString(R.string.rating_redirect_toast_message), true);
                        // The market scheme opens the store app. ActivityNotFoundException means
                        // no app handles it, which triggers the web fallback below.
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException anf) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TextBuilderHelper.newBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString()));
                        // The web page is opened only if some app can resolve the intent.
                        // Otherwise the click does nothing further.
                        if (rateIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(rateIntent);
                        }
                    }
                }
            };
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "RATE US 5 STAR", onRateClick);
            alertDialog.show();
        }
    }
}
