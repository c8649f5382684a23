/*
 * Resolves a vehicle registration number into a details response, hands the result to a display
 * screen and then closes itself. onCreate reads the registration, action and type extras and may
 * record a bare history row. For RC lookups, or when no type is given, it first tries the locally
 * saved response. Otherwise setupLoaderCallback picks one of three fetch paths to run when the
 * loader screen starts: the logged-in direct server call, the third-party request, or the web
 * server call. Each path ends in manipulateJsonResponse or an error handler, and from there in
 * showOrHideElements. That method either opens the login screen or forwards the registration,
 * type, parsed response and a data_fetch_status flag to the insurance, finance or vehicle details
 * screen.
 */
package rto.vehicle.detail.allactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.example.api.models.MetaAppConfig;
import rto.example.api.utils.ApiParams;
import rto.thirdparty.api.ApiRequest;
import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.SearchVehicleHistoryTableAdapter;
import rto.vehicle.detail.alladapter.VehicleDetailsTableAdapter;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.SearchVehicleHistory;
import rto.vehicle.detail.allmodels.VehicleDetailsDatabaseModel;
import rto.vehicle.detail.allresponse.VehicleDetailsResponse;
import rto.vehicle.detail.allwidgets.CustomLoaderScreen;

/**
 * Implements ApiRequest.ApiRequestCallback so that the third-party request reports back through
 * onSuccess and onError below.
 */
public class SearchVehicleDetailsLoaderActivity extends BaseActivity
        implements ApiRequest.ApiRequestCallback {

    /**
     * Read once in the constructor from GlobalReferenceEngine and may be null, so each branch that
     * reads it checks for null first.
     */
    public final MetaAppConfig appConfig;

    public CustomLoaderScreen loaderScreen;
    /**
     * These three are copied from the REGISTRATION_NO, ACTION and TYPE extras in onCreate and
     * passed back out unchanged with the result intent.
     */
    public String registrationNo;
    public String action;
    public String type;

    /**
     * Parsed details, filled either from the saved copy in onCreate or from a fetch. It stays null
     * when neither worked, and it is forwarded as VEHICLE_DETAILS_DATA in every case.
     */
    public VehicleDetailsResponse response;

    public SearchVehicleDetailsLoaderActivity() {
        super();

        appConfig = GlobalReferenceEngine.getMetaAppConfig();
    }

    /**
     * Shows the loader and registers the fetch to run from its start callback. The first matching
     * branch wins: with login enabled, a logged-in user with a stored mobile number and token
     * takes the direct path even when a third-party config is also present.
     */
    public final void setupLoaderCallback() {
        loaderScreen.setVisibility(View.VISIBLE);

        if (appConfig != null
                && appConfig.isLoginEnable()
                && PreferencesHelper.isUserLoggedIn()
                && !Utils.isNullOrEmpty(PreferencesHelper.getMobileNumber())
                && !Utils.isNullOrEmpty(PreferencesHelper.getUserToken())) {
            loaderScreen.setCallback(new CustomLoaderScreen.Callback() {
                @Override
                public void start() {
                    loadDirectServerData();
                }
            });
        } else if ((appConfig != null)
                && appConfig.isThirdPartyEnabled()
                && (!Utils.isNullOrEmpty(appConfig.getConfig()))) {
            loaderScreen.setCallback(new CustomLoaderScreen.Callback() {
                @Override
                public void start() {
                    // Results come back through this activity's onSuccess and onError. The
                    // config's fallback setting is passed through as the last argument.
                    ApiRequest.loadExternalServerData(SearchVehicleDetailsLoaderActivity.this,
                            registrationNo,
                            appConfig.getConfig(),
                            SearchVehicleDetailsLoaderActivity.this,
                            appConfig.isFallbackEnabled());
                }
            });
        } else {
            // Used when appConfig is null, or when neither the login setup nor the third-party
            // setup applies.
            loaderScreen.setCallback(new CustomLoaderScreen.Callback() {
                @Override
                public void start() {
                    loadWebServerData();
                }
            });
        }
    }

    public void loadDirectServerData() {
        // Without a network the result screen opens at once with isDataAvailable false, which
        // becomes data_fetch_status no_internet.
        if (!Utils.isNetworkConnected(SearchVehicleDetailsLoaderActivity.this)) {
            showOrHideElements(false, false, false, "");
        } else {
            TaskHandler.getInstance()
                    .fetchVehicleDetails(
                            SearchVehicleDetailsLoaderActivity.this,
                            ApiParams.getFetchVehicleDetailsParams(registrationNo,
                                    PreferencesHelper.getMobileNumber(),
                                    PreferencesHelper.getUserToken()), false,
                            new TaskHandler.ResponseHandler() {
                                @Override
                                public void onError(String message) {
                                    // A session-timeout or daily-limit message clears the stored
                                    // login and sends the user to LoginActivity instead of the
                                    // result screen.
                                    if (logoutUser(message)) {
                                        showOrHideElements(true,
                                                true,
                                                false,
                                                "show_login_window");
                                    } else {
                                        showOrHideElements(true,
                                                true,
                                                false,
                                                message);
                                    }
                                }

                                @Override
                                public void onResponse(Object responseObject) {
                                    JSONObject jsonResponse = (JSONObject) responseObject;
                                    manipulateJsonResponse(jsonResponse);
                                }
                            });
        }
    }

    public void loadWebServerData() {
        // Same offline handling as the direct path: the result screen opens with no_internet.
        if (!Utils.isNetworkConnected(SearchVehicleDetailsLoaderActivity.this)) {
            showOrHideElements(false, false, false, "");
        } else {
            TaskHandler.getInstance()
                    .fetchVehicleDetails(
                            SearchVehicleDetailsLoaderActivity.this,
                            registrationNo,
                            false,
                            true,
                            false,
                            new TaskHandler.ResponseHandler() {
                                @Override
                                public void onError(String message) {
                                    // Because && binds tighter than ||, login is required either
                                    // when login is enabled and the user is logged out, or when
                                    // the message triggers logoutUser. When the first part is
                                    // already true, logoutUser is not called and the stored login
                                    // is kept.
                                    if ((appConfig != null)
                                            && appConfig.isLoginEnable()
                                            && !PreferencesHelper.isUserLoggedIn()
                                            || logoutUser(message)) {
                                        showOrHideElements(true, true, false,
                                                "show_login_window");
                                    } else {
                                        showOrHideElements(true, true, false,
                                                message);
                                    }
                                }

                                @Override
                                public void onResponse(Object jsonResponse) {
                                    JSONObject jsonObject = (JSONObject) jsonResponse;

                                    manipulateJsonResponse(jsonObject);
                                }
                            });
        }
    }

    /**
     * Returns true only for messages containing one of the two fixed phrases, and in that case
     * clears the logged-in flag, mobile number and token. For example, "Error: Session Timeout
     * Please Login." returns true, while a null or empty message returns false with nothing
     * cleared.
     */
    public boolean logoutUser(String statusMessage) {
        boolean status = false;

        if (!Utils.isNullOrEmpty(statusMessage) && (statusMessage.contains("Session Timeout Please Login.")
                || statusMessage.contains("The maximum daily limit for vehicle searches has completed."))) {
            PreferencesHelper.setUserLoggedIn(false);
            PreferencesHelper.setMobileNumber("");
            PreferencesHelper.setUserToken("");

            status = true;
        }

        return status;
    }

    /**
     * Maps the server status code onto the result screen state. A 200 with details saves the
     * response and forwards data_available, and a 200 without details forwards no_data_available.
     * A 404 gives no_data_available unless its message forces login. Other codes from 201 to 499
     * forward the server message as an error. Anything else (null, unparsable, under 200, or 500
     * and up) shows the no-result string.
     */
    public void manipulateJsonResponse(JSONObject jsonResponse) {
        try {
            // A parse failure is swallowed and leaves response unchanged; with no earlier value,
            // the last else branch then reports no result.
            response = new Gson()
                    .fromJson(jsonResponse.toString(), VehicleDetailsResponse.class);
        } catch (Exception ex) {
            // ignore
        }

        StringBuilder responseCrashlytics = new StringBuilder();
        responseCrashlytics.append(registrationNo);
        responseCrashlytics.append(" ");
        responseCrashlytics.append("INTERNAL_SERVER").append(" ");
        if (response == null) {
            responseCrashlytics.append("500").append(" ");
            responseCrashlytics.append("Null Response");
        } else {
            responseCrashlytics.append(response.getStatusCode()).append(" ");
            responseCrashlytics.append(response.getStatusMessage());
        }

        if ((response != null) && (response.getStatusCode() == 200)) {
            if (response.getDetails() == null) {
                showOrHideElements(true, false, true, "");
            } else {
                try {
                    VehicleDetailsTableAdapter vehicleDetailsTableAdapter =
                            new VehicleDetailsTableAdapter(SearchVehicleDetailsLoaderActivity.this);
                    // The raw JSON text, not the parsed object, is stored under the registration
                    // number. onCreate reads it back and parses it again for later RC lookups,
                    // which skips the network.
                    vehicleDetailsTableAdapter.saveVehicleDetails(registrationNo, jsonResponse.toString());

                    SearchVehicleHistoryTableAdapter searchVehicleHistoryTableAdapter =
                            new SearchVehicleHistoryTableAdapter(SearchVehicleDetailsLoaderActivity.this);
                    // If a history entry already exists for this registration, the owner name is
                    // set on it; a new entry is built only when none is found.
                    SearchVehicleHistory history =
                            searchVehicleHistoryTableAdapter.getSearchVehicleHistoryByDetails(registrationNo,
                                    true);
                    if (history == null) {
                        history = new SearchVehicleHistory();
                        history.setRegistrationNo(registrationNo);
                    }
                    history.setName(response.getDetails().getOwnerName());
                    searchVehicleHistoryTableAdapter.insertSearchVehicleHistory(history,
                            true);

                    showOrHideElements(true, false, false, "");
                } catch (Exception ex) {
                    showOrHideElements(true, true, false,
                            getString(R.string.no_result_found_info));
                }
            }
        } else if ((response != null) && (response.getStatusCode() > 200)
                && (response.getStatusCode() < 500)
                && (response.getStatusCode() != 404)) {
            if (logoutUser(response.getStatusMessage())) {
                showOrHideElements(true, true, false,
                        "show_login_window");
            } else {
                showOrHideElements(true, true, false,
                        response.getStatusMessage());
            }
        } else if ((response != null) && (response.getStatusCode() == 404)) {
            if (logoutUser(response.getStatusMessage())) {
                showOrHideElements(true, true, false,
                        "show_login_window");
            } else {
                showOrHideElements(true, false, true, "");
            }
        } else {
            showOrHideElements(true, true, false,
                    getString(R.string.no_result_found_info));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves as back. Other items go to the superclass, and the
        // method returns true for them as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_loader);

        registrationNo = getIntent().getStringExtra("REGISTRATION_NO");
        action = getIntent().getStringExtra("ACTION");
        type = getIntent().getStringExtra("TYPE");

        // The SAVE action records a history entry that holds only the registration number before
        // any lookup. Failures there are ignored so that the lookup still runs.
        if ((!Utils.isNullOrEmpty(action)) && action.equalsIgnoreCase("SAVE")) {
            try {
                SearchVehicleHistory history = new SearchVehicleHistory();
                history.setRegistrationNo(registrationNo);
                new SearchVehicleHistoryTableAdapter(SearchVehicleDetailsLoaderActivity.this).insertSearchVehicleHistory(history
                        , true);
            } catch (Exception ex) {
                // ignore
            }
        }

        // Has to be bound before setupLoaderCallback runs, because that method uses it without a
        // null check.
        loaderScreen = findViewById(R.id.customLoader);

        // Only RC lookups (type null or RC) read the saved response. INSURANCE, FINANCE and any
        // other type always fetch fresh data.
        if ((type == null) || type.equalsIgnoreCase("RC")) {
            try {
                VehicleDetailsTableAdapter vehicleDetailsTableAdapter =
                        new VehicleDetailsTableAdapter(SearchVehicleDetailsLoaderActivity.this);

                VehicleDetailsDatabaseModel model =
                        vehicleDetailsTableAdapter.readVehicleDetails(registrationNo);

                // A saved entry skips the network entirely and forwards data_available.
                if ((model != null) && (model.getData() != null)) {
                    response = new Gson().fromJson(model.getData(),
                            VehicleDetailsResponse.class);
                    showOrHideElements(true, false,
                            false, "");
                } else {
                    setupLoaderCallback();
                }
            } catch (Exception ex) {
                // If reading or parsing the saved copy fails, a response already parsed before the
                // exception is still forwarded; otherwise the normal fetch runs.
                if (response == null) {
                    setupLoaderCallback();
                } else {
                    showOrHideElements(true, false,
                            false, "");
                }
            }
        } else {
            setupLoaderCallback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the loader if the activity is destroyed mid-fetch. Setting the field to null makes
        // later callbacks skip finishLoading in showOrHideElements.
        if (loaderScreen != null) {
            loaderScreen.finishLoading();
        }
        loaderScreen = null;
    }

    /**
     * A third-party success goes through the same status-code mapping as the in-app server paths.
     */
    @Override
    public void onSuccess(JSONObject jsonResponse) {
        manipulateJsonResponse(jsonResponse);
    }

    /**
     * A third-party failure first checks the logout phrases. A message containing the no_info
     * string then retries through loadWebServerData instead of showing an error. An empty or null
     * message reports an error with no text.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!Utils.isNullOrEmpty(errorMessage)) {
            if (logoutUser(errorMessage)) {
                showOrHideElements(true, true, false,
                        "show_login_window");
            } else if (errorMessage.contains(getString(R.string.no_info))) {
                loadWebServerData();
            } else {
                showOrHideElements(true, true, false,
                        errorMessage);
            }
        } else {
            showOrHideElements(true, true, false, "");
        }
    }

    /**
     * Every path ends here. It stops the loader if it is running, opens either LoginActivity or
     * the type-specific details screen, and finishes this activity. The flags take precedence in
     * order: !isDataAvailable, then isNoDataAvailable, then isDataError. For example, (true,
     * false, true, "") gives no_data_available with an empty message.
     */
    public void showOrHideElements(boolean isDataAvailable,
                                   boolean isDataError,
                                   boolean isNoDataAvailable,
                                   String message) {
        if ((loaderScreen != null) && loaderScreen.isLoadingStarted()) {
            loaderScreen.finishLoading();
        }

        // The show_login_window marker counts only when isDataError is true, and every call site
        // that sends it passes true.
        if (isDataError && (!Utils.isNullOrEmpty(message)) && message.equalsIgnoreCase("show_login_window")) {
            startActivity(new Intent(SearchVehicleDetailsLoaderActivity.this, LoginActivity.class));
            this.finish();
            return;
        }

        Intent intent;

        // Type is matched case-insensitively; null, RC and any unknown type go to
        // VehicleDetailsActivity.
        if (!Utils.isNullOrEmpty(type) && type.equalsIgnoreCase("INSURANCE")) {
            intent = new Intent(SearchVehicleDetailsLoaderActivity.this,
                    InsuranceDetailsActivity.class);
        } else if (!Utils.isNullOrEmpty(type) && type.equalsIgnoreCase("FINANCE")) {
            intent = new Intent(SearchVehicleDetailsLoaderActivity.this,
                    FinanceDetailsActivity.class);
        } else {
            intent = new Intent(SearchVehicleDetailsLoaderActivity.this,
                    VehicleDetailsActivity.class);
        }
        intent.putExtra("REGISTRATION_NO", registrationNo);
        intent.putExtra("ACTION", action);
        intent.putExtra("TYPE", type);
        intent.putExtra("VEHICLE_DETAILS_DATA", response);
        // A message is attached only for the no-data and error states. The no_internet and
        // data_available states carry the status alone.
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
        startActivity(intent);
        this.finish();
    }
}
