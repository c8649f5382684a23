/*
 * Shows an app-open ad whenever the app process comes to the foreground, and keeps one loaded ad
 * ready for next time. The constructor registers for activity callbacks, which track the activity
 * to show over, and for process lifecycle events, whose ON_START calls showAdIfAvailable. An ad
 * counts as usable only if it loaded less than four hours ago. When no usable ad exists, a fetch
 * starts instead of a show, and dismissing an ad triggers the next fetch.
 */
package rto.vehicle.detail.allads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import rto.vehicle.detail.allconst.BaseApplication;

import unnamed.AdRequestFactory;

public class AppOpenManager implements LifecycleObserver , Application.ActivityLifecycleCallbacks {

    public Activity currentActivity;
    /**
     * Static, so every instance shares it. It is true from onAdShowedFullScreenContent until
     * dismissal and keeps a second ad from being shown over the first.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Milliseconds since the epoch at the last successful load. It is 0 before any load, but then
     * appOpenAd is null, so isAdAvailable is false anyway.
     */
    public long loadTime = 0;
    public final BaseApplication application;
    public Context context;

    public AppOpenManager(BaseApplication application, Context context) {
        this.application = application;
        this.context = context;
        this.application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the app as a whole enters the foreground, not
        // on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                // Records when the ad arrived; this is the timestamp the four-hour freshness test
                // measures from.
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }

        };
        AdRequest request = AdRequestFactory.create();
        AppOpenAd.load(
                this.application, RTOVehicleDetails_ConstPref.LoadAppOpenString(context), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    public boolean isAdAvailable() {
        // Four hours is 4 × 3600000 = 14400000 ms. An ad loaded 14399999 ms ago still counts; one
        // loaded exactly 14400000 ms ago does not.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void showAdIfAvailable() {
        // While an ad is on screen the else branch runs, but fetchAd then returns at once because
        // appOpenAd is still set and fresh.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad has to be cleared before fetchAd. Otherwise isAdAvailable
                            // would still be true and no new ad would be loaded.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown over the activity most recently started or resumed, as tracked by the
            // callbacks below.
            appOpenAd.show(currentActivity);

        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed both update the reference, so it follows whichever activity came to
        // the front last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, not only the one currently stored.
        currentActivity = null;
    }

}
