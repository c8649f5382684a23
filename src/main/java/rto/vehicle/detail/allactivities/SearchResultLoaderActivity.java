/*
 * Runs one challan fetch behind CustomLoaderScreen and forwards the outcome. onCreate stores the
 * extras and installs a loader callback, and the loader's start() triggers loadChallanDetails.
 * TaskHandler's response or error then reaches showOrHideElements, either directly or through
 * manipulateResponse. showOrHideElements stops the loader if it is running, starts
 * ChallanDetailsActivity with a data_fetch_status, and finishes this screen.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.ChallanDetailsResponse;
import rto.vehicle.detail.allwidgets.CustomLoaderScreen;

/**
 * Loader screen of the challan search. It fetches the challans of registrationNo from the web
 * server, hands the result to ChallanDetailsActivity and finishes itself.
 */
public class SearchResultLoaderActivity extends BaseActivity {

    public CustomLoaderScreen loaderScreen;
    public String registrationNo;
    public String searchType;
    public String action;

    /**
     * The last fetched result. It stays null on the offline path and is forwarded to the result
     * screen in every case.
     */
    public ChallanDetailsResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_loader);

        // Passed through unchanged to the result screen. Any of them may be null.
        registrationNo = getIntent().getStringExtra("REGISTRATION_NO");
        searchType = getIntent().getStringExtra("SEARCH_TYPE");
        action = getIntent().getStringExtra("ACTION");

        loaderScreen = findViewById(R.id.customLoader);
        setupLoaderCallback();
    }

    /**
     * Only installs the callback; the fetch runs when the loader screen calls start().
     */
    public final void setupLoaderCallback() {
        loaderScreen.setVisibility(View.VISIBLE);
        loaderScreen.setCallback(new CustomLoaderScreen.Callback() {
            @Override
            public void start() {
                loadChallanDetails();
            }
        });
    }

    public void loadChallanDetails() {
        // When offline, the request is skipped; the first flag being false makes the result screen
        // show no_internet.
        if (!Utils.isNetworkConnected(SearchResultLoaderActivity.this)) {
            showOrHideElements(false, false, false, "");
            return;
        }
        TaskHandler.getInstance().fetchChallanDetails(SearchResultLoaderActivity.this,
                registrationNo,
                false,
                false,
                new TaskHandler.ResponseHandler<ChallanDetailsResponse>() {
                    @Override
                    public void onResponse(ChallanDetailsResponse challanDetailsResponse) {
                        // Stored before manipulateResponse runs, because that method reads this
                        // field rather than taking a parameter.
                        response = challanDetailsResponse;
                        manipulateResponse();
                    }

                    @Override
                    public void onError(String error) {
                        // A TaskHandler error leaves response unchanged and is reported as status
                        // error with its text.
                        showOrHideElements(true, true, false, error);
                    }
                });
    }

    /**
     * 200 with challans reports "data_available", 200 without challans and 404 report
     * "no_data_available", 201 to 499 report an error with the server message, and anything else
     * a generic error.
     */
    public void manipulateResponse() {
        // Codes below 200 and from 500 up, like a null response, fall through to the generic error
        // message.
        if ((response != null) && (response.getStatusCode() == 200)) {
            if (response.getDetails() == null || response.getDetails().isEmpty()) {
                showOrHideElements(true, false, true, "");
            } else {
                showOrHideElements(true, false, false, "");
            }
        } else if ((response != null) && (response.getStatusCode() > 200)
                && (response.getStatusCode() < 500)
                && (response.getStatusCode() != 404)) {
            showOrHideElements(true, true, false, response.getStatusMessage());
        } else if ((response != null) && (response.getStatusCode() == 404)) {
            showOrHideElements(true, false, true, "");
        } else {
            showOrHideElements(true, true, false, getString(R.string.error_message));
        }
    }

    /**
     * Up is routed through onBackPressed; other items still return true.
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
     * Back closes the loader, and the onDestroy that follows stops the loader screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulled after stopping, so a late network callback skips the loader in
        // showOrHideElements.
        if (loaderScreen != null) {
            loaderScreen.finishLoading();
        }
        loaderScreen = null;
    }

    /**
     * Flag precedence: !isDataAvailable, then isNoDataAvailable, then isDataError. The response
     * may be null and is forwarded as is.
     */
    public void showOrHideElements(boolean isDataAvailable,
                                   boolean isDataError,
                                   boolean isNoDataAvailable,
                                   String message) {
        // Stops the loader only if it is still running and has not already been torn down in
        // onDestroy.
        if ((loaderScreen != null) && loaderScreen.isLoadingStarted()) {
            loaderScreen.finishLoading();
        }

        Intent intent = new Intent(SearchResultLoaderActivity.this, ChallanDetailsActivity.class);
        intent.putExtra("REGISTRATION_NO", registrationNo);
        intent.putExtra("SEARCH_TYPE", searchType);
        intent.putExtra("ACTION", action);
        intent.putExtra("CHALLAN_DETAILS_DATA", response);
        // Example: (true, true, false, msg) gives error with msg; (true, false, true, "") gives
        // no_data_available with an empty message; (true, false, false, "") gives data_available
        // with no message extra.
        if (!isDataAvailable) {
            intent.putExtra("data_fetch_status", "no_internet");
        } else if (isNoDataAvailable) {
            intent.putExtra("data_fetch_status", "no_data_available");
            intent.putExtra("data_fetch_status_message", message);
        } else if (isDataError) {
            intent.putExtra("data_fetch_status", "error");
            intent.putExtra("data_fetch_status_message", message);
        } else {
            intent.putExtra("data_fetch_status", "data_available");
        }
        // Finishing right after starting the result screen keeps Back from returning to this
        // loader.
        startActivity(intent);
        this.finish();
    }
}
