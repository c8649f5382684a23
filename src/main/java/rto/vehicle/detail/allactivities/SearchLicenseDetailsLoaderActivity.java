/*
 * Looks up a driving licence by the number, optional date of birth and action taken from the
 * launching intent, then hands the outcome to LicenseDetailsActivity. onCreate first records a
 * history entry when the action is SAVE, then serves a cached JSON response if the local table has
 * one; otherwise it arms the loader screen, whose start callback begins either the web-server
 * request or the scraper task. The two fetch paths fall back to each other: web failures go to the
 * scraper only when a date of birth is present, and scraper errors go back to the web server while
 * the shared counter is at most 2. Every outcome ends in showOrHideElements, which packs the
 * response and a status string into an intent, starts the details screen and finishes this one.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.LicenseDetailsTableAdapter;
import rto.vehicle.detail.alladapter.SearchLicenseHistoryTableAdapter;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.LicenseScraperAsyncTask;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.LicenseDetails;
import rto.vehicle.detail.allmodels.LicenseDetailsDatabaseModel;
import rto.vehicle.detail.allmodels.LicenseDetailsLogger;
import rto.vehicle.detail.allmodels.SearchLicenseHistory;
import rto.vehicle.detail.allresponse.LicenseDetailsResponse;
import rto.vehicle.detail.allwidgets.CustomLoaderScreen;

/**
 * The lookup inputs and the latest parsed response live in fields so that the asynchronous
 * callbacks and showOrHideElements all read the same state.
 */
public class SearchLicenseDetailsLoaderActivity extends BaseActivity {

    /**
     * These start empty but onCreate overwrites them with intent extras, which are null when the
     * extra is absent, so dob and action are always checked with Utils.isNullOrEmpty before use.
     */
    public String dlNumber = "";
    public String dob = "";
    public String action = "";

    /**
     * Set from the cache, from a parsed web reply or by wrapping a scraper result, and forwarded
     * as LICENSE_DETAILS_DATA whatever its state, including null.
     */
    public LicenseDetailsResponse licenseDetailsResponse;

    public CustomLoaderScreen loaderScreen;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_loader);

        Intent mIntent = getIntent();
        dlNumber = mIntent.getStringExtra("DL_NO");
        dob = mIntent.getStringExtra("DOB");
        action = mIntent.getStringExtra("ACTION");

        // The history entry is written before any lookup, so it exists even when the fetch later
        // fails.
        if (!Utils.isNullOrEmpty(action) && action.equalsIgnoreCase("SAVE")) {
            try {
                SearchLicenseHistory history = new SearchLicenseHistory();
                history.setDlNo(dlNumber);
                if (!Utils.isNullOrEmpty(dob)) {
                    history.setDob(dob);
                }
                SearchLicenseHistoryTableAdapter historyTableAdapter = new SearchLicenseHistoryTableAdapter(SearchLicenseDetailsLoaderActivity.this);
                historyTableAdapter.insertSearchLicenseHistory(history, true);
            } catch (Exception e) {
            }
        }


        loaderScreen = findViewById(R.id.customLoader);

        String responseString = "";

        // A cached row with non-null data is parsed and forwarded as data_available with no
        // network call.
        try {
            LicenseDetailsTableAdapter adapter = new LicenseDetailsTableAdapter(SearchLicenseDetailsLoaderActivity.this);
            LicenseDetailsDatabaseModel model = adapter.readLicenseDetails(dlNumber);
            if ((model != null) && (model.getData() != null)) {
                responseString = model.getData();
                licenseDetailsResponse = new Gson().fromJson(responseString, LicenseDetailsResponse.class);
                showOrHideElements(true, false, false, "");
            } else {
                setupLoaderCallback();
            }
        } catch (Exception e) {
            // An exception before the field is assigned (reading the table or parsing) falls back
            // to a fresh fetch; if the field is already set, the cached result is forwarded again.
            if (licenseDetailsResponse == null) {
                setupLoaderCallback();
            } else {
                showOrHideElements(true, false, false, "");
            }
        }

    }

    /**
     * Only shows the loader and registers its callback; no fetch begins until the loader calls
     * start(). A licenseScreen value of NEW, in any case, selects the web server; every other
     * setting registers the scraper.
     */
    public final void setupLoaderCallback() {
        loaderScreen.setVisibility(View.VISIBLE);

        if (!Utils.isNullOrEmpty(GlobalReferenceEngine.licenseScreen) && GlobalReferenceEngine.licenseScreen.equalsIgnoreCase("NEW")) {
            loaderScreen.setCallback(new CustomLoaderScreen.Callback() {
                @Override
                public void start() {
                    loadWebServerData();
                }
            });
        } else if (!Utils.isNullOrEmpty(GlobalReferenceEngine.licenseLocalSourceInitUrl)
            && !Utils.isNullOrEmpty(GlobalReferenceEngine.licenseLocalSourceFinalUrl)
            && !Utils.isNullOrEmpty(GlobalReferenceEngine.localSourceHostUrl)
            && !Utils.isNullOrEmpty(GlobalReferenceEngine.licenseLocalSourceField1)
            && !Utils.isNullOrEmpty(GlobalReferenceEngine.licenseLocalSourceField2)) {
            loaderScreen.setCallback(new CustomLoaderScreen.Callback() {
                @Override
                public void start() {
                    loadLocalSourceData();
                }
            });
        } else {
            loaderScreen.setCallback(new CustomLoaderScreen.Callback() {
                @Override
                public void start() {
                    loadLocalSourceData();
                }
            });
        }
    }

    // Number of local source attempts; limits fallbacks to the web server
    public int counter = 0;

    /**
     * The counter rises before the task starts, so the first scraper run sees 1. In a chain of
     * scraper errors with a date of birth and failing web requests: run 1 errors, web fails, run 2
     * errors, web fails, run 3 errors and, since 3 > 2, the error status is shown.
     */
    public void loadLocalSourceData() {
        counter = counter + 1;

        // Each callback reposts to the UI thread before touching views or starting an activity.
        LicenseScraperAsyncTask licenseScraperAsyncTask = new LicenseScraperAsyncTask(this, "",
                new LicenseScraperAsyncTask.IResponseCallback() {

                    @Override
                    public void onResponse(LicenseDetails response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                manipulateResponse(response);
                            }
                        });
                    }

                    @Override
                    public void onNotFound() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A lookup that found no record maps to no_data_available with an
                                // empty message.
                                showOrHideElements(true, false, true, "");
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (counter <= 2) {
                                    loadWebServerData();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showOrHideElements(true, true, false, getString(R.string.no_license_info));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
        // The licence number and date of birth are the task's execute parameters, in that order.
        licenseScraperAsyncTask.execute(dlNumber, dob);
    }

    public void loadWebServerData() {

        // Without a connection the no_internet status is forwarded at once; neither the counter
        // nor the scraper is touched.
        if (!Utils.isNetworkConnected(this)) {
            showOrHideElements(false, false, false, "");
            return;
        }

        TaskHandler.getInstance().fetchLicenseDetails(
                this, dlNumber, dob, false,
                false, new TaskHandler.ResponseHandler() {

                    @Override
                    public void onResponse(Object response) {
                        // If Gson cannot parse the reply, the field keeps whatever value it
                        // already held, possibly null, and the status checks below work on that.
                        JSONObject result = (JSONObject) response;
                        try {
                            licenseDetailsResponse = new Gson().fromJson(result.toString(), LicenseDetailsResponse.class);
                        } catch (Exception e) {
                        }

                        String responseCrashlytics = "";
                        if (!Utils.isNullOrEmpty(dob)) {
                            responseCrashlytics = dlNumber + " " + dob + " INTERNAL_SERVER ";
                        } else {
                            responseCrashlytics = dlNumber + " INTERNAL_SERVER ";
                        }
                        if (licenseDetailsResponse == null) {
                            responseCrashlytics.concat("500 ").concat("Null Response");
                        } else {
                            responseCrashlytics.concat(String.valueOf(licenseDetailsResponse.getStatusCode())).concat(" ").concat(licenseDetailsResponse.getStatusMessage());
                        }
                        // A 200 reply without details means the licence was not found; with
                        // details, the raw JSON is cached so onCreate can parse it straight back
                        // into the same response class next time.
                        if ((licenseDetailsResponse != null) && (licenseDetailsResponse.getStatusCode() == 200)) {
                            if (licenseDetailsResponse.getDetails() == null) {
                                showOrHideElements(true, false, true, "");
                            } else {
                                try {
                                    LicenseDetailsTableAdapter adapter = new LicenseDetailsTableAdapter(SearchLicenseDetailsLoaderActivity.this);
                                    adapter.saveLicenseDetails(dlNumber, dob, result.toString());
                                    SearchLicenseHistoryTableAdapter historyTableAdapter = new SearchLicenseHistoryTableAdapter(SearchLicenseDetailsLoaderActivity.this);
                                    // An existing history entry for the number is reused; a new
                                    // one takes the caller's date of birth, or the one in the
                                    // reply when none was given. The holder name is refreshed in
                                    // both cases before the entry is written.
                                    SearchLicenseHistory history = historyTableAdapter.getSearchLicenseHistoryByDetails(dlNumber, true);
                                    if (history == null) {
                                        history = new SearchLicenseHistory();
                                        history.setDlNo(dlNumber);
                                        if (!Utils.isNullOrEmpty(dob)) {
                                            history.setDob(dob);
                                        } else {
                                            history.setDob(licenseDetailsResponse.getDetails().getDob());
                                        }
                                    }
                                    history.setName(licenseDetailsResponse.getDetails().getHolderName());
                                    historyTableAdapter.insertSearchLicenseHistory(history, true);
                                    showOrHideElements(true, false, false, "");
                                } catch (Exception e) {
                                    // If caching or history fails, a date of birth allows a
                                    // scraper attempt; without one the generic error message is
                                    // shown.
                                    if (!Utils.isNullOrEmpty(dob)) {
                                        loadLocalSourceData();
                                    } else {
                                        showOrHideElements(true, true, false, getString(R.string.no_license_info));
                                    }
                                }
                            }
                        } else {
                            // Statuses from 201 to 499 other than 404, such as 403, try the
                            // scraper when a date of birth exists and otherwise show the error.
                            // 404 maps to no data.
                            if ((licenseDetailsResponse != null) && (licenseDetailsResponse.getStatusCode() > 200) &&
                                    (licenseDetailsResponse.getStatusCode() < 500) && (licenseDetailsResponse.getStatusCode() != 404)) {
                                if (!Utils.isNullOrEmpty(dob)) {
                                    loadLocalSourceData();
                                } else {
                                    showOrHideElements(true, true, false, getString(R.string.no_license_info));
                                }
                            } else {
                                if ((licenseDetailsResponse != null) && (licenseDetailsResponse.getStatusCode() == 404)) {
                                    showOrHideElements(true, false, true, "");
                                } else {
                                    // Reached for a null response or statuses below 200 or from
                                    // 500 up, such as 503, and handled like the client-error
                                    // branch.
                                    if (!Utils.isNullOrEmpty(dob)) {
                                        loadLocalSourceData();
                                    } else {
                                        showOrHideElements(true, true, false, getString(R.string.no_license_info));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Without a date of birth the scraper cannot run, so the request's own
                        // error message is forwarded as the status message.
                        if (!Utils.isNullOrEmpty(dob)) {
                            loadLocalSourceData();
                        } else {
                            showOrHideElements(true, true, false, errorMessage);
                        }
                    }
                });
    }

    /**
     * A null or empty scraper result maps to no_data_available. A usable one is logged, wrapped as
     * a 200 Success response and cached as JSON of the response class, so cached scraper results
     * and cached web results are read back the same way.
     */
    public void manipulateResponse(LicenseDetails response) {

        String responseCrashlytics = "";
        if (Utils.isNullOrEmpty(dob)) {
            responseCrashlytics = dlNumber;
        } else {
            responseCrashlytics = dlNumber + " " + dob + " LOCAL_SOURCE ";
        }
        if (response == null) {
            responseCrashlytics.concat("500 ").concat("Null Response");
        } else if (response.isEmptyResponse()) {
            responseCrashlytics.concat("404 ").concat("Info Not Found");
        } else {
            responseCrashlytics.concat("200 ").concat("Success");
        }

        if (response != null && !response.isEmptyResponse()) {
            try {
                // A logging failure is caught on its own so it cannot stop caching and display.
                LicenseDetailsLogger.logLicenseDetails(SearchLicenseDetailsLoaderActivity.this, response);
            } catch (Exception e) {
            }
            try {
                licenseDetailsResponse = new LicenseDetailsResponse(200, "Success", response);
                LicenseDetailsTableAdapter adapter = new LicenseDetailsTableAdapter(SearchLicenseDetailsLoaderActivity.this);
                adapter.saveLicenseDetails(dlNumber, dob, new Gson().toJson(licenseDetailsResponse, LicenseDetailsResponse.class));
                SearchLicenseHistoryTableAdapter historyTableAdapter = new SearchLicenseHistoryTableAdapter(SearchLicenseDetailsLoaderActivity.this);
                SearchLicenseHistory history = historyTableAdapter.getSearchLicenseHistoryByDetails(dlNumber, true);
                if (history == null) {
                    history = new SearchLicenseHistory();
                    history.setDlNo(dlNumber);
                    if (!Utils.isNullOrEmpty(dob)) {
                        history.setDob(dob);
                    } else {
                        // The result's own date of birth fills the entry when the caller supplied
                        // none.
                        history.setDob(response.getDob());
                    }
                }
                history.setName(response.getHolderName());
                historyTableAdapter.insertSearchLicenseHistory(history, true);
                showOrHideElements(true, false, false, "");
            } catch (Exception e) {
                // If storing the local result fails, the web server is tried next, within the
                // same attempt limit as a local source error.
                if (counter <= 2) {
                    loadWebServerData();
                } else {
                    showOrHideElements(true, true, false, getString(R.string.no_license_info));
                }
            }
        } else {
            showOrHideElements(true, false, true, "");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button behaves like back; other items are passed to the superclass, but
        // true is returned either way.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish here makes isFinishing true, so a fetch that completes later is dropped
        // by the guard in showOrHideElements.
        finish();
    }

    /**
     * Flags are checked in a fixed priority: no internet first, then no data, then error, else
     * data_available. For example (true, true, false, msg) gives error with msg. The message is
     * attached only for the no-data and error statuses.
     */
    public void showOrHideElements(boolean isInternetEnabled, boolean internetError,
                                   boolean noData, String fetchExcuse) {

        // The loader is stopped before navigating so no animation keeps running while the activity
        // closes.
        if (loaderScreen != null && loaderScreen.isLoadingStarted())
            loaderScreen.finishLoading();
        // The user left (back) or a result was already forwarded: open nothing.
        if (isFinishing())
            return;

        Intent i = new Intent(this, LicenseDetailsActivity.class);
        i.putExtra("DL_NO", dlNumber);
        i.putExtra("DOB", dob);
        i.putExtra("ACTION", action);
        // The extras repeat the inputs so the details screen has the number, date of birth and
        // action along with the result.
        i.putExtra("LICENSE_DETAILS_DATA", licenseDetailsResponse);
        if (!isInternetEnabled) {
            i.putExtra("data_fetch_status", "no_internet");
        } else if (noData) {
            i.putExtra("data_fetch_status", "no_data_available");
            i.putExtra("data_fetch_status_message", fetchExcuse);
        } else if (internetError) {
            i.putExtra("data_fetch_status", "error");
            i.putExtra("data_fetch_status_message", fetchExcuse);
        } else {
            i.putExtra("data_fetch_status", "data_available");
        }
        startActivity(i);
        // Finishing right after the details screen starts takes this screen off the back stack,
        // and makes any later callback stop at the isFinishing check.
        finish();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loader and clears the field; showOrHideElements checks for null before
        // touching it, so a late callback does not use a destroyed view.
        if (loaderScreen != null)
            loaderScreen.finishLoading();
        loaderScreen = null;
    }


}
