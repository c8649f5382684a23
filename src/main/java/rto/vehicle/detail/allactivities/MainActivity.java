/*
 * Main screen with a toolbar, a bottom navigation bar and a three-page ViewPager whose first page
 * is the home fragment. onCreate loads the init data from the launching intent or else from stored
 * preferences. On the first run it queues an init request, and while no interstitial id is stored
 * it fetches the ad configuration. It then wires navigation and registers a close receiver. Bike
 * and car taps share one persisted countdown, and every interFreq-th tap shows a progress HUD and
 * loads an interstitial instead of opening the brand list directly. Back returns to home first,
 * then asks to exit; confirming broadcasts ACTION_CLOSE, which CloseActionReceiver answers by
 * finishing.
 */
package rto.vehicle.detail.allactivities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.ViewPagerAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allads.VM_View_StarRate;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allfragments.EmptyFragment;
import rto.vehicle.detail.allfragments.HomeScreenFragment;
import rto.vehicle.detail.allresponse.InitDataResponse;

import unnamed.AdRequestFactory;
import unnamed.InitDataRequest;
import unnamed.ProgressHudHelper;
import unnamed.VolleyResponseListener;

public class MainActivity extends BaseActivity implements NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Last loaded interstitial; set back to null when a load fails.
     */
    public InterstitialAd interstitialAd;
    /**
     * Which brand screen the pending tap belongs to: 1 bike, 2 car, 0 before any such tap. It is
     * set before the ad load so that onAdFailedToLoad can still open the right activity.
     */
    public int brandType;
    /**
     * Spinner shown by ad_dial while an interstitial loads; both load callbacks dismiss it and
     * reset it to null, so a non-null value means it is still on screen.
     */
    public KProgressHUD progressHud;
    public HomeScreenFragment homeFragment;
    /**
     * Action that the exit dialog broadcasts and that CloseActionReceiver is registered for.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    /**
     * Data handed to the home fragment, taken from the launching intent or, failing that, from
     * PreferencesHelper.
     */
    public InitDataResponse initDataResponse;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public BottomNavigationView navView;
    /**
     * Bottom bar item checked by the last page change; null until onPageSelected first runs.
     */
    public MenuItem prevMenuItem;
    /**
     * Self reference assigned in onCreate; the getParams of loadAdConfig and the interstitial load
     * both read it, so neither may run before onCreate sets it.
     */
    public MainActivity mainActivity;
    public CloseActionReceiver closeReceiver;
    /**
     * Cleared in onResume; nothing in this class sets it to true.
     */
    public boolean mCustomTabsOpened = false;
    /**
     * Last "success" value from the ad-config response; only the value 1 causes the response data
     * to be stored.
     */
    public int adConfigSuccess = 0;

    /**
     * Shows a modal spinner with a half-dimmed background just before loadGoogleInterstitialAd,
     * replacing any earlier reference held in progressHud.
     */
    public void ad_dial() {
        progressHud = KProgressHUD.create(this);
        progressHud = ProgressHudHelper.configure(
                progressHud,
                KProgressHUD.Style.SPIN_INDETERMINATE,
                "Please Wait...",
                false,
                2
        );
        progressHud.setDimAmount(0.5f);
        progressHud.show();
    }

    /**
     * POSTs the package name through a fresh Volley queue and returns at once. Parsing runs later,
     * when the response arrives, and network errors are dropped by VolleyErrorIgnoringListener.
     */
    public void loadAdConfig(final Context applicationContext) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://ads-config.example/android_data/getadcode.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A body that is not JSON, or that lacks "success", throws
                            // JSONException into the outer catch, so nothing is stored and no
                            // banner is shown.
                            adConfigSuccess = json.getInt("success");

                            if (adConfigSuccess == 1) {
                                try {
                                    // Take the upper object of data list.
                                    JSONArray dataArray = json.getJSONArray("data");
                                    // Every entry writes the same globals and preferences, so with
                                    // several entries the static URL fields keep the last entry's
                                    // values; missing keys yield empty strings or 0.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject obj = dataArray.optJSONObject(i);
                                        String bannerString = obj.optString("banner");
                                        String interstitialString = obj.optString("inter");
                                        String nativeString = obj.optString("native");
                                        String appopenString = obj.optString("appopen");
                                        String appopenhomeString = obj.optString("appopen_home");
                                        int interFreq = obj.optInt("interfreq");
                                        String qurekaString = obj.optString("qureka_url");
                                        String siteUrlString = obj.optString("pred_url");
                                        String siteFlagString = obj.optString("qureka_active");
                                        String siteBannerImgString = obj.optString("mgl_url");

                                        GlobalReferenceEngine.SITE_URL = siteUrlString;
                                        GlobalReferenceEngine.API_BASE_URL = qurekaString;

                                        // onCreate only starts this request while
                                        // LoadInterstitialString returns an empty string.
                                        RTOVehicleDetails_ConstPref.SaveBannerPref(bannerString, MainActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveInterstitialPref(interstitialString, MainActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveNativePref(nativeString, MainActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveAppOpenPref(appopenString, MainActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveAppOpenHomePref(appopenhomeString, MainActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPref(interFreq, MainActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveBikeInsurancePref(siteFlagString, MainActivity.this);
                                        RTOVehicleDetails_ConstPref.SaveCarInsurancePref(siteBannerImgString, MainActivity.this);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            // Runs whether or not success was 1, so the banner depends only on
                            // isActive_Flag and not on this response.
                            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                                final FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                                AdmobAds.showGoogleBannerAd(MainActivity.this, adContainerView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new VolleyErrorIgnoringListener()) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Reads the mainActivity field, which onCreate assigns before it starts the task
                // that queues this request.
                params.put("package_name", mainActivity.getPackageName());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(applicationContext);
        requestQueue.add(stringRequest);
    }


    /**
     * On success it dismisses the HUD, shows the ad and passes the activity to
     * MainActivityAdCallback through ActivityRef; this method opens no brand screen on that path.
     * On failure it dismisses the HUD and opens the brand screen chosen by brandType, so the tap
     * still leads somewhere.
     */
    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(
                mainActivity, RTOVehicleDetails_ConstPref.LoadInterstitialString(mainActivity), AdRequestFactory.create(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        MainActivity.this.interstitialAd = ad;
                        if (interstitialAd != null) {
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            interstitialAd.show(MainActivity.this);
                        }
                        interstitialAd.setFullScreenContentCallback(new MainActivityAdCallback(new MainActivity.ActivityRef(MainActivity.this)));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // Handle the error
                        interstitialAd = null;
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        // With brandType 0, because no bike or car tap has happened yet, a failed
                        // load opens nothing.
                        if (brandType == 1) {
                            startActivity(new Intent(MainActivity.this, BikeBrandsActivity.class));
                        } else if (brandType == 2) {
                            startActivity(new Intent(MainActivity.this, CarBrandsActivity.class));
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the home fragment only while the first bottom item is checked; otherwise
        // they stop here.
        if (homeFragment != null && navView.getMenu().getItem(0).isChecked()) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initDataResponse = (InitDataResponse) getIntent().getSerializableExtra("INIT_DATA_RESPONSE");
        if (initDataResponse == null) {
            initDataResponse = PreferencesHelper.getInitDataResponse();
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainActivity = this;
        //deep link support
        if (GlobalReferenceEngine.catchExternalSiteLink) {
            try {
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    String url = uri.toString();
                    if (url.length() > 0) {
                        if (url.startsWith("http")) {
                            url = Utils.formatUrl(url);
                            Utils.openBrowserTabWithCustomFallback(MainActivity.this, url, false);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // A one-time flag in the package-named private preferences file; commit writes it
        // synchronously before the init request is queued.
        SharedPreferences pref = mainActivity.getSharedPreferences(mainActivity.getPackageName(), MODE_PRIVATE);
        boolean installPref = pref.getBoolean("install_pref_rtovehicledetails", false);
        if (!installPref) {
            //Save the install preference for once
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("install_pref_rtovehicledetails", true);
            editor.commit();
        }
        // installPref still holds the value read before the write, so this branch runs on that
        // same first launch.
        if (!installPref) {
            //call api for initial data on the first run.
            InitDataLoadTask dataLoadTask = new InitDataLoadTask();
            dataLoadTask.execute();
        }
        // An empty stored interstitial id starts the ad-config fetch, whose response handler shows
        // the banner; otherwise the banner is shown at once when ads are active.
        String interstitialId = RTOVehicleDetails_ConstPref.LoadInterstitialString(mainActivity);
        if (interstitialId.equalsIgnoreCase("")) {
            AdConfigLoadTask adConfigLoadTask = new AdConfigLoadTask();
            adConfigLoadTask.execute();
        } else if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            final FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(MainActivity.this, adContainerView);
        }

        navView = findViewById(R.id.bottomNavigationView);
        navView.setOnItemSelectedListener(this);
        navView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        Utils.apply(this, navView, "regular");
        viewPager = findViewById(R.id.viewpager);
        // Keeps the bottom bar's checked item in step with the visible page.
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
        // setting viewpager
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // adding fragments
        homeFragment = HomeScreenFragment.newInstance(initDataResponse);
        // Page order is 0 home, then 1 and 2 empty; TabPageChangeListener relies on page index
        // matching menu item index.
        adapter.addFragment(homeFragment);
        adapter.addFragment(new EmptyFragment());
        adapter.addFragment(new EmptyFragment());
        // limit number of pages preloaded
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        // Registered here and unregistered in onDestroy; confirming exit in the dialog finishes
        // this activity through it.
        IntentFilter intentFilter = new IntentFilter(ACTION_CLOSE);
        closeReceiver = new CloseActionReceiver();
        registerReceiver(closeReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back first simulates a tap on the home item. Bike and car taps leave their own item
        // selected because onNavigationItemSelected returns true, so the next back press reaches
        // the exit dialog.
        if (navView.getSelectedItemId() != R.id.navigation_home) {
            navView.findViewById(R.id.navigation_home).performClick();
        } else {
            LayoutInflater factory = LayoutInflater.from(this);
            View dialogViewRoot = factory.inflate(R.layout.dialog_vm_appexit, null);
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
            alertbuilder.setView(dialogViewRoot);
            // Not cancelable, so back and outside touches leave it open; only the two buttons
            // close it.
            alertbuilder.setCancelable(false);
            AlertDialog dialog = alertbuilder.create();
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RelativeLayout yesButton = dialogViewRoot.findViewById(R.id.dial_yes);
            RelativeLayout noButton = dialogViewRoot.findViewById(R.id.dial_no);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Broadcasting first lets every registered ACTION_CLOSE receiver, this
                    // activity's own included, finish; finish is then also called directly.
                    Intent i = new Intent(ACTION_CLOSE);
                    sendBroadcast(i);
                    finish();
                }
            });
            noButton.setOnClickListener(new DismissDialogClickListener(dialog));
            dialog.show();
            // rateNow is called every time the exit dialog opens, alongside it.
            VM_View_StarRate.rateNow(this);
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true for every item marks the tapped item as selected. The pager only moves
        // for home, because bike and car open separate activities.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                String title = getString(R.string.app_name);
                ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(title);
                viewPager.setCurrentItem(0);
                break;
            case R.id.navigation_bike_info:
                // Recorded before the ad path so that a failed interstitial load still opens the
                // bike list.
                brandType = 1;
                // With ads inactive the counter is neither read nor changed, and the list opens
                // directly.
                if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                    try {
                        int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(mainActivity);
                        int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(mainActivity);
                        // The stored counter counts down from interFreq; a multiple of interFreq
                        // triggers an ad. With interFreq 3 and counter 3, the taps go: 3 (ad, save
                        // 2), then 2 (save 1, open), then 1 (reaches 0, reset to 3, open), then 3
                        // (ad). LoadInterFreq never returns 0.
                        if (interFreqPlus % interFreq == 0) {
                            // The decrement is saved before the ad loads, so the next tap is not a
                            // multiple and opens the list directly.
                            interFreqPlus = interFreqPlus - 1;
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreqPlus, mainActivity);
                            // every interFreq-th tap loads an interstitial before moving on
                            ad_dial();
                            loadGoogleInterstitialAd();
                        } else {
                            interFreqPlus = interFreqPlus - 1;
                            // Saving interFreq instead of 0 keeps the stored count between 1 and
                            // interFreq.
                            if (interFreqPlus == 0) {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, mainActivity);
                            } else {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreqPlus, mainActivity);
                            }
                            startActivity(new Intent(this, BikeBrandsActivity.class));
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                } else {
                    startActivity(new Intent(this, BikeBrandsActivity.class));
                }
                break;
            case R.id.navigation_car_info:
                // Same countdown as the bike branch on the same stored counter, so bike and car
                // taps together decide when the next ad comes; a failed load here opens the car
                // list.
                brandType = 2;
                if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                    try {
                        int interFreqPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(mainActivity);
                        int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(mainActivity);
                        if (interFreqPlus % interFreq == 0) {
                            interFreqPlus = interFreqPlus - 1;
                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreqPlus, mainActivity);
                            // every interFreq-th tap loads an interstitial before moving on
                            ad_dial();
                            loadGoogleInterstitialAd();
                        } else {
                            interFreqPlus = interFreqPlus - 1;
                            if (interFreqPlus == 0) {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreq, mainActivity);
                            } else {
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interFreqPlus, mainActivity);
                            }
                            startActivity(new Intent(this, CarBrandsActivity.class));
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    startActivity(new Intent(this, CarBrandsActivity.class));
                }
                break;
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag whenever this screen comes back to the front.
        if (mCustomTabsOpened) {
            mCustomTabsOpened = false;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Mirrors page changes onto the bottom bar.
     */
    public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // On the first call no item has been recorded yet, so item 0, which the bar checks by
            // default, is unchecked instead.
            if (prevMenuItem != null) {
                prevMenuItem.setChecked(false);
            } else {
                navView.getMenu().getItem(0).setChecked(false);
            }
            // Uses the page position as the menu index, so page order and item order must match.
            navView.getMenu().getItem(position).setChecked(true);
            prevMenuItem = navView.getMenu().getItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Queues the first-run init request. doInBackground only adds it to a new Volley queue, which
     * runs the network call on its own threads; responses go to VolleyResponseListener and errors
     * to SilentErrorListener.
     */
    public final class InitDataLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... str) {
            MainActivity activity = MainActivity.this;
            RequestQueue requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
            requestQueue.add(new InitDataRequest(activity, new VolleyResponseListener(), new SilentErrorListener()));
            return null;
        }

        @Override
        protected void onPostExecute(Void dummyvalue) {
            super.onPostExecute(dummyvalue);
        }
    }

    /**
     * Runs loadAdConfig off the main thread; Volley delivers the response on the main thread,
     * which is where the handler touches the banner view.
     */
    public final class AdConfigLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... str) {
            // Only queues the POST. The response arrives later through the listener in
            // loadAdConfig.
            loadAdConfig(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Finishes this activity on ACTION_CLOSE; the action check repeats what the intent filter
     * already limits this registration to.
     */
    public final class CloseActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (act.equals(ACTION_CLOSE)) {
                finish();
            }
        }
    }

    /**
     * Holder that passes this activity to MainActivityAdCallback once an interstitial has loaded.
     */
    public static final class ActivityRef {
        public final MainActivity activity;

        public ActivityRef(MainActivity activity) {
            this.activity = activity;
        }
    }
}
