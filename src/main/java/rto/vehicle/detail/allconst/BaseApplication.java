/*
 * Starts the app's shared services once per process, in a fixed order. GlobalContext comes first,
 * then the image loader, the shipped settings, the ads SDK and the app-open ads. If the raw
 * settings file can't be read or parsed, the failure is swallowed: appConfigNotifier keeps no
 * config and start-up goes on.
 */
package rto.vehicle.detail.allconst;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AppOpenManager;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before anything that calls GlobalContext.getContext(), which returns null
        // until this runs.
        GlobalContext.getInstance().init(this);
        // picasso's AAR manifest declares PicassoProvider, which gives Picasso.get() its context;
        // there is no manifest merger here, so it is started here
        new PicassoProvider().attachInfo(this, null);
        // the login and third-party settings that ship with the app
        try {
            // readJsonFileFromRaw returns null on a read failure, so the JSONObject constructor
            // fails inside this try as well.
            GlobalReferenceEngine.appConfigNotifier.setJson(new JSONObject(Utils.readJsonFileFromRaw(this, R.raw.meta_app_config)));
        } catch (Exception ignored) {
        }
        // The listener is empty, so nothing here waits for the ads SDK to finish starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The instance is not stored here.
        new AppOpenManager(this, this);
    }
}
