/*
 * Runs the launch screen. When online, it loads ad settings in the background and, six seconds
 * later, shows a loaded app-open ad or moves straight on; when offline, it retries the whole flow
 * every two seconds. The ad settings reply stores ad unit ids and a frequency in preferences, sets
 * two global URLs, then starts the app-open ad load that fills appOpenAd. After the ad ends, or
 * when there is none, gotoHome takes init data from preferences, then from the bundled raw file,
 * then from the network. startMainActivity passes that data to MainActivity and finishes this
 * screen.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allresponse.InitDataResponse;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {
    /**
     * Static, so it outlives this activity. It is set when the ad appears and cleared on
     * dismissal, which blocks a second show while one is on screen.
     */
    public static boolean isShowingAd = false;

    public InitDataResponse initData;
    /**
     * Both fields hold this same instance after onCreate; the anonymous callbacks use them in
     * place of SplashActivity.this.
     */
    public SplashActivity activity;
    public SplashActivity context;

    /**
     * Holds the success field of the ad settings reply; only the value 1 causes the data entries
     * to be saved.
     */
    public int apiSuccess = 0;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback adLoadCallback;
    /**
     * Created with the activity, so its posted runnables run on the main thread alongside the UI.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        activity = this;
        context = this;

        startSplashFlow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash the user has left neither retries nor opens the home screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The six-second delay is a fixed wait that does not depend on the ad load. An ad not loaded
     * by then is skipped and the user goes straight home. When offline, isOnline shows a toast and
     * the check repeats every two seconds.
     */
    public final void startSplashFlow() {
        if (isOnline()) {
            new BackgroundLoadTask().execute();
            handler.postDelayed(new Runnable() {
                public void run() {
                    showAdIfAvailable();
                }
            }, 6000);
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    startSplashFlow();
                }
            }, 2000);
        }
    }

    /**
     * With showMessage true, this fetch is the only source of init data, so it opens MainActivity
     * on success and shows a toast on failure. With false, it runs after MainActivity has already
     * been started from saved or bundled data, and nothing in this class uses its result.
     */
    public final void loadInitData(boolean showMessage) {
        if (Utils.isNetworkConnected(context)) {
            TaskHandler.getInstance()
                    .fetchInitData(
                            context,
                            false,
                            new TaskHandler.ResponseHandler() {
                                @Override
                                public void onError(String message) {
                                    if (showMessage) {
                                        ToastHelper.showToast(
                                                context,
                                                context.getString(R.string.error_message),
                                                false);
                                    }
                                }

                                @Override
                                public void onResponse(Object object) {
                                    InitDataResponse response = (InitDataResponse) object;
                                    // Success here needs only status 200 and non-null data; unlike
                                    // in gotoHome, top categories are not required.
                                    if ((response != null) && (response.getStatusCode() == 200)
                                            && (response.getData() != null)) {
                                        if ((response.getData().getTopCategories() != null)
                                                && (!response.getData().getTopCategories().isEmpty())) {
                                            // Do Nothing
                                        }
                                        if (showMessage) {
                                            startMainActivity(response);
                                        }
                                    } else {
                                        if (showMessage) {
                                            ToastHelper.showToast(
                                                    context,
                                                    context.getString(R.string.error_message),
                                                    false);
                                        }
                                    }
                                }
                            });
        } else {
            if (showMessage) {
                ToastHelper.showToast(
                        context,
                        context.getString(R.string.no_network_message),
                        false);
            }
        }
    }

    /**
     * Runs loadAdConfig off the UI thread. The Volley queue still delivers the reply on the main
     * thread, so the preference writes and the ad load happen there.
     */
    public final class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadAdConfig(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts the package name. On a reply whose success is 1, it saves each entry's ad values and
     * frequency through RTOVehicleDetails_ConstPref and sets the global site and API base URLs;
     * with several entries, the last one wins. Any parsable reply then starts the ad load. An
     * unparsable reply or a network error stops here, so no ad loads and showAdIfAvailable goes
     * straight home.
     */
    public void loadAdConfig(Context context) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        String URLLoad = "https://ads-config.example/android_data/getadcode.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLLoad,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String banner = "";
                            String inter = "";
                            String nativeAd = "";
                            String appOpen = "";
                            String appOpenHome = "";
                            int interFreq = 0;
                            String url = "";
                            String siteUrl = "";
                            String bikeInsurance = "";
                            String carInsurance = "";

                            JSONObject json = new JSONObject(response);
                            // getInt throws when success is missing, which skips fetchAd through
                            // the JSONException handler.
                            apiSuccess = json.getInt("success");
                            if (apiSuccess == 1) {
                                try {
                                    JSONArray dataArray = json.getJSONArray("data");

                                    for (int i = 0; i < dataArray.length(); i++) {
                                        // A non-object entry leaves obj null. The resulting
                                        // exception ends the loop in the catch below, and entries
                                        // already saved are kept.
                                        JSONObject obj = dataArray.optJSONObject(i);
                                        banner = obj.optString("banner");
                                        inter = obj.optString("inter");
                                        nativeAd = obj.optString("native");
                                        appOpen = obj.optString("appopen");
                                        appOpenHome = obj.optString("appopen_home");
                                        interFreq = obj.optInt("interfreq");
                                        url = obj.optString("qureka_url");
                                        siteUrl = obj.optString("pred_url");
                                        bikeInsurance = obj.optString("qureka_active");
                                        carInsurance = obj.optString("mgl_url");
                                        GlobalReferenceEngine.SITE_URL = siteUrl;
                                        GlobalReferenceEngine.API_BASE_URL = url;
                                        RTOVehicleDetails_ConstPref.SaveBannerPref(banner, SplashActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveInterstitialPref(inter, SplashActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveNativePref(nativeAd, SplashActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveAppOpenPref(appOpen, SplashActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveAppOpenHomePref(appOpenHome, SplashActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPref(interFreq, SplashActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveBikeInsurancePref(bikeInsurance, SplashActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveCarInsurancePref(carInsurance, SplashActivity.this);
                                    }
                                } catch (Exception e) {
                                    // a malformed ad config list still lets the ad load below
                                }
                            }

                            fetchAd();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new SilentErrorListener()) {
            @Override
            public Map<String, String> getParams() {
                // Supplies the POST form body; Volley calls this when it sends the request.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("package_name", activity.getPackageName());
                return parameters;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Loads only when no ad is held. A failed load leaves appOpenAd null, so showAdIfAvailable
     * goes straight home.
     */
    public void fetchAd() {
        if (!isAdAvailable()) {
            adLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    // Only an ad loaded before the six-second check in startSplashFlow gets shown;
                    // one that arrives later is held but never shown by this screen.
                    appOpenAd = ad;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            };
            try {
                AppOpenAd.load(getApplicationContext(), RTOVehicleDetails_ConstPref.LoadAppOpenHomeString(activity), new AdRequest.Builder().build(),
                        adLoadCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the init data saved in preferences, then the copy bundled in res/raw. Each is
     * accepted only with status 200 and a non-empty top category list. Either source opens
     * MainActivity at once, followed by a silent network refresh. Only when both fail does the
     * screen wait on the network fetch with messages on.
     */
    public void gotoHome() {
        InitDataResponse response = PreferencesHelper.getInitDataResponse();

        if ((response != null)
                && (response.getStatusCode() == 200)
                && (response.getData() != null)
                && (response.getData().getTopCategories() != null)
                && (!response.getData().getTopCategories().isEmpty())) {
            startMainActivity(response);
            loadInitData(false);
        } else {
            response = new Gson()
                    .fromJson(
                            Utils.readJsonFileFromRaw(context, R.raw.init_data),
                            InitDataResponse.class);
            if ((response != null)
                    && (response.getStatusCode() == 200)
                    && (response.getData() != null)
                    && (response.getData().getTopCategories() != null)
                    && (!response.getData().getTopCategories().isEmpty())) {
                startMainActivity(response);
                loadInitData(false);
            } else {
                loadInitData(true);
            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treats the network as usable only when an active network exists and reports itself both
        // available and connected. Otherwise it shows a toast, so each two-second retry repeats
        // the message.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void showAdIfAvailable() {
        // Shows the held ad unless one is already on screen. Both dismissal and a failed show
        // clear appOpenAd and continue to gotoHome.
        if (!isShowingAd && isAdAvailable()) {
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            gotoHome();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            appOpenAd = null;
                            gotoHome();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    });
            appOpenAd.show(this);
        } else {
            gotoHome();
        }
    }

    /**
     * Sends the init data to MainActivity as the INIT_DATA_RESPONSE extra, then finishes this
     * splash so that back does not return to it.
     */
    public void startMainActivity(InitDataResponse response) {
        initData = response;
        context.startActivity(new Intent(context, MainActivity.class).putExtra("INIT_DATA_RESPONSE", initData));
        context.finish();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }
}
