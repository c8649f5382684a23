/*
 * Static helpers that load Google Mobile Ads content into an activity: a native ad drawn into the
 * layout's template view, an anchored adaptive banner sized to its container, and a fixed large
 * banner. Each call initializes the SDK and reads its ad unit id from RTOVehicleDetails_ConstPref.
 * The two banner helpers share the static adView field, so each call replaces the reference left
 * by the previous one. A container is made visible, and the banner added to it, only after an ad
 * has loaded.
 */
package rto.vehicle.detail.allads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import rto.vehicle.detail.R;

public class AdmobAds {
    public static NativeAd nativeAdex;
    public static AdView adView;
    public static AdSize adSize;
    /**
     * The activity's layout must hold a TemplateView with id my_template; it is looked up only
     * when an ad arrives, not when this method is called. templateType is passed unchanged to
     * TemplateView.setNativeAd.
     */
    public static void NativeTemplateAds(final Activity activity, final String templateType){
        // The loader below starts at once; it does not wait for initialization to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        AdLoader adLoader = new AdLoader.Builder(activity, RTOVehicleDetails_ConstPref.LoadNativeString(activity))
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                        // A transparent main background lets the screen behind the template show
                        // through.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.TRANSPARENT)).build();
                        TemplateView template = activity.findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd, templateType);
                        // The template is made visible only here. If no ad loads, it keeps
                        // whatever visibility the layout gave it.
                        template.setVisibility(View.VISIBLE);

                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void showGoogleBannerAd(final Activity activity, final FrameLayout container){
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = new AdView(activity);

        // On API 30 and later the window size comes from WindowMetrics; older releases use the
        // Display metrics path in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float widthPixels = container.getWidth();
            // A container that has not been laid out yet reports width 0, so the full window width
            // is used instead.
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
            float density =  activity.getResources().getDisplayMetrics().density;
            // Converts pixels to dp for the adaptive size. For example, 1080 px at density 2.75
            // gives 392.7, which is truncated to 392 dp.
            int adWidth = (int) (widthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            float widthPixels = container.getWidth();
            if (widthPixels == 0) {
                widthPixels = outMetrics.widthPixels;
            }
            int adWidth = (int) (widthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }

        adView.setAdSize(adSize);
        adView.setAdUnitId(RTOVehicleDetails_ConstPref.LoadBannerString(activity));
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns before loading finishes, so the listener set just after it is in place
        // when the result is delivered.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container changes only on a successful load, so a failed request leaves it
                // hidden and empty.
                container.setVisibility(View.VISIBLE);
                container.addView(adView);
            }
        });
    }

    public static void showGoogleLargeBannerAd(final Activity activity, final FrameLayout container)
    {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = new AdView(activity);
        // A fixed LARGE_BANNER size (320x100 dp) is used here in place of the adaptive width
        // calculation.
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(RTOVehicleDetails_ConstPref.LoadBannerString(activity));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
                container.addView(adView);
            }
        });

    }

}
