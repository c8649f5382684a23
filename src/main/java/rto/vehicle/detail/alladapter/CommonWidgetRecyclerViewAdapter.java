/*
 * Feeds a RecyclerView with one of two row kinds, chosen once by the listType string: feature
 * tiles (TopBottomCategory) or trending-person groups (TrendingPersonList). Binding sets each
 * row's icon and text, and installs a click listener that opens a screen, a web page, a share
 * sheet or a store page. Most screen-opening clicks go through a shared, persisted click counter
 * that decides whether a full-screen interstitial ad comes first. In that case the click records
 * its target in pendingAdAction (and selectedPerson), shows a wait HUD and starts the ad load, and
 * the ad callbacks open the recorded screen once the ad closes, fails to show or fails to load.
 * The lists are supplied later through the two update methods.
 */
package rto.vehicle.detail.alladapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.AllRTODetails_Activity;
import rto.vehicle.detail.allactivities.BikeBrandsActivity;
import rto.vehicle.detail.allactivities.CarBrandsActivity;
import rto.vehicle.detail.allactivities.DL_Info_Activity;
import rto.vehicle.detail.allactivities.ExamRTO_Activity;
import rto.vehicle.detail.allactivities.RC_Info_Activity;
import rto.vehicle.detail.allactivities.ResaleValueCalculatorActivity;
import rto.vehicle.detail.allactivities.SearchChallanActivity;
import rto.vehicle.detail.allactivities.SearchLicenseActivity;
import rto.vehicle.detail.allactivities.SearchLicenseNewActivity;
import rto.vehicle.detail.allactivities.SearchVehicleActivity;
import rto.vehicle.detail.allactivities.SymbolRTO_Activity;
import rto.vehicle.detail.allactivities.TrendingPersonsVehiclesActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Common_Utils;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.TopBottomCategory;
import rto.vehicle.detail.allmodels.TrendingPersonList;

import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

/**
 * The hosting Activity is used for every Intent, layout inflation, preference read and ad load, so
 * the adapter must not outlive it. The row kind is fixed for the adapter's whole life, because
 * listType is final and every branching method tests it.
 */
public class CommonWidgetRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the accepted listType values. All checks use equalsIgnoreCase, so "top_category"
     * selects the same mode as TOP_CATEGORY. Any other string gives an adapter with no list and
     * zero rows.
     */
    final static String TOP_CATEGORY = "TOP_CATEGORY";
    final static String TRENDING_CELEBRITY = "TRENDING_CELEBRITY";
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. An unknown
     * listType gets 0, which onCreateViewHolder treats like the category layout.
     */
    private static final int CATEGORY_TYPE = 1;
    private static final int CELEBRITY_TYPE = 2;
    /**
     * This is the context for intents, inflation and preference access, and also the activity the
     * interstitial is shown on.
     */
    public final Activity activity;
    public final String listType;
    /**
     * Non-null only while the wait HUD from ad_dial is on screen. Both ad-load callbacks dismiss
     * it and set it back to null, so a later callback does not dismiss it a second time.
     */
    public KProgressHUD progressHud;

    /**
     * The constructor creates only the list that matches listType, and the other stays null. The
     * null list is never read, because getItemCount and the view type (and so the holder class
     * used in onBindViewHolder) come from the same listType test.
     */
    public List<TopBottomCategory> topCategories;
    public List<TrendingPersonList> celebrityTypes;
    /**
     * Holds the interstitial handed over by onAdLoaded. It is set back to null when the ad shows,
     * is dismissed or fails to load, so the same ad object is not shown twice.
     */
    public InterstitialAd interstitialAd;
    // Which screen to open once the interstitial flow has finished
    public int pendingAdAction;
    /**
     * Person passed as the DATA extra when pendingAdAction is 1. The celebrity click handler
     * writes it before the ad load starts, and the ad callbacks read it later.
     */
    public TrendingPersonList selectedPerson;
    
    /**
     * listType must not be null, since equalsIgnoreCase is called on it. The chosen list starts
     * empty, so the adapter shows nothing until updateTopCategories or updateCelebrityTypeList
     * supplies data.
     */
    public CommonWidgetRecyclerViewAdapter(final Activity activity, final String listType) {
        this.activity = activity;
        this.listType = listType;
        if (listType.equalsIgnoreCase(TOP_CATEGORY)) {
            topCategories = new ArrayList<>();
        } else if (listType.equalsIgnoreCase(TRENDING_CELEBRITY)) {
            celebrityTypes = new ArrayList<>();
        }
    }

    /**
     * Shows a spinning wait HUD over a half-dimmed background and keeps it in progressHud. Every
     * caller invokes it just before loadGoogleInterstitialAd, whose callbacks take the HUD down
     * whether the ad loads or not. Calling it without a following load would leave the HUD up,
     * because nothing else here dismisses it.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.configure(KProgressHUD.create(activity), KProgressHUD.Style.SPIN_INDETERMINATE, "Please Wait...", false, 2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Counts the list chosen by listType. For an unknown listType both lists are null, so
     * returning 0 keeps RecyclerView from ever asking for a row or a view type.
     */
    @Override
    public int getItemCount() {
        if (listType.equalsIgnoreCase(TOP_CATEGORY)) return topCategories.size();
        if (listType.equalsIgnoreCase(TRENDING_CELEBRITY)) return celebrityTypes.size();
        return 0;
    }

    /**
     * Every row in one adapter has the same type, because the result depends only on listType and
     * never on position.
     */
    @Override
    public int getItemViewType(final int position) {
        if (listType.equalsIgnoreCase(TOP_CATEGORY)) return CATEGORY_TYPE;
        if (listType.equalsIgnoreCase(TRENDING_CELEBRITY)) return CELEBRITY_TYPE;
        return 0;
    }

    /**
     * Returns true when the system reports an active network that is connected or still
     * connecting, and false when there is no active network at all. Only the custom-tab launches
     * check it; the plain view-intent fallback does not.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Starts an asynchronous interstitial load with the ad unit string from
     * RTOVehicleDetails_ConstPref and a request from AdRequestFactory. No screen is opened here.
     * The callbacks read pendingAdAction and selectedPerson when they run, so callers must set
     * both first. Every outcome ends at the same screen: after a load, the ad is shown and the
     * screen opens once it closes or fails to show; after a load failure, the screen opens at
     * once.
     */
    public void loadGoogleInterstitialAd() {
        InterstitialAd.load(activity, RTOVehicleDetails_ConstPref.LoadInterstitialString(activity), AdRequestFactory.create(),
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Keeps the loaded ad in the field, then removes the wait HUD so it does
                        // not stay over or behind the ad.
                        CommonWidgetRecyclerViewAdapter.this.interstitialAd = interstitialAd;
                        if (interstitialAd != null) {
                            if (progressHud != null) {
                                progressHud.dismiss();
                                progressHud = null;
                            }
                            // The ad is shown on the adapter's activity right away, since the user
                            // is already waiting for the screen they tapped.
                            CommonWidgetRecyclerViewAdapter.this.interstitialAd.show(CommonWidgetRecyclerViewAdapter.this.activity);
                        }
                        // This content callback ties the ad's end to navigation. Without it,
                        // closing the ad would leave the user on the current screen, and the
                        // tapped target would never open.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                CommonWidgetRecyclerViewAdapter.this.interstitialAd = null;
                                // Maps the recorded action to its screen. 1 is the trending
                                // person's vehicles with selectedPerson as DATA, 2 is RC search, 3
                                // challan search, 4 and 5 the two license searches, 6 insurance
                                // search, 7 finance search, 8 resale calculator, 9 car brands, 10
                                // bike brands, 11 traffic symbols, 12 exam, 13 RTO details, 14 DL
                                // info and 15 RC info. Any other value, including the initial 0,
                                // opens nothing.
                                if (pendingAdAction == 1) {
                                    Intent intent = new Intent(activity, TrendingPersonsVehiclesActivity.class);
                                    intent.putExtra("DATA", selectedPerson);
                                    activity.startActivity(intent);
                                } else if (pendingAdAction == 2) {
                                    // SearchVehicleActivity serves actions 2, 6 and 7. Only the
                                    // TYPE extra (RC, INSURANCE or FINANCE) tells them apart, so
                                    // the extra must match the one the direct-open path in the
                                    // click handler sends.
                                    activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "RC"));
                                } else if (pendingAdAction == 3) {
                                    activity.startActivity(new Intent(activity, SearchChallanActivity.class));
                                } else if (pendingAdAction == 4) {
                                    // Actions 4 and 5 both come from the DRIVING_LICENSE tile.
                                    // Which one was recorded depends on
                                    // GlobalReferenceEngine.licenseScreen at click time.
                                    activity.startActivity(new Intent(activity, SearchLicenseActivity.class));
                                } else if (pendingAdAction == 5) {
                                    activity.startActivity(new Intent(activity, SearchLicenseNewActivity.class));
                                } else if (pendingAdAction == 6) {
                                    activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "INSURANCE"));
                                } else if (pendingAdAction == 7) {
                                    activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "FINANCE"));
                                } else if (pendingAdAction == 8) {
                                    activity.startActivity(new Intent(activity, ResaleValueCalculatorActivity.class));
                                } else if (pendingAdAction == 9) {
                                    activity.startActivity(new Intent(activity, CarBrandsActivity.class));
                                } else if (pendingAdAction == 10) {
                                    activity.startActivity(new Intent(activity, BikeBrandsActivity.class));
                                } else if (pendingAdAction == 11) {
                                    activity.startActivity(new Intent(activity, SymbolRTO_Activity.class));
                                } else if (pendingAdAction == 12) {
                                    activity.startActivity(new Intent(activity, ExamRTO_Activity.class));
                                } else if (pendingAdAction == 13) {
                                    activity.startActivity(new Intent(activity, AllRTODetails_Activity.class));
                                } else if (pendingAdAction == 14) {
                                    activity.startActivity(new Intent(activity, DL_Info_Activity.class));
                                } else if (pendingAdAction == 15) {
                                    activity.startActivity(new Intent(activity, RC_Info_Activity.class));
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show: the pending
                                // screen opens as if the ad had been closed.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                CommonWidgetRecyclerViewAdapter.this.interstitialAd = null;
                            }
                        });
                    }

                    // Load failure clears the stored ad, removes the HUD and opens the recorded
                    // screen straight away, so a failed ad never swallows the user's click.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        CommonWidgetRecyclerViewAdapter.this.interstitialAd = null;
                        if (progressHud != null) {
                            progressHud.dismiss();
                            progressHud = null;
                        }
                        // This chain must stay in step with the one in
                        // onAdDismissedFullScreenContent. Both map the same pendingAdAction
                        // numbers to the same screens and extras, so a new action needs a branch
                        // in each one and a matching assignment in the click handler.
                        if (pendingAdAction == 1) {
                            Intent intent = new Intent(activity, TrendingPersonsVehiclesActivity.class);
                            intent.putExtra("DATA", selectedPerson);
                            activity.startActivity(intent);
                        } else if (pendingAdAction == 2) {
                            activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "RC"));
                        } else if (pendingAdAction == 3) {
                            activity.startActivity(new Intent(activity, SearchChallanActivity.class));
                        } else if (pendingAdAction == 4) {
                            activity.startActivity(new Intent(activity, SearchLicenseActivity.class));
                        } else if (pendingAdAction == 5) {
                            activity.startActivity(new Intent(activity, SearchLicenseNewActivity.class));
                        } else if (pendingAdAction == 6) {
                            activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "INSURANCE"));
                        } else if (pendingAdAction == 7) {
                            activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "FINANCE"));
                        } else if (pendingAdAction == 8) {
                            activity.startActivity(new Intent(activity, ResaleValueCalculatorActivity.class));
                        } else if (pendingAdAction == 9) {
                            activity.startActivity(new Intent(activity, CarBrandsActivity.class));
                        } else if (pendingAdAction == 10) {
                            activity.startActivity(new Intent(activity, BikeBrandsActivity.class));
                        } else if (pendingAdAction == 11) {
                            activity.startActivity(new Intent(activity, SymbolRTO_Activity.class));
                        } else if (pendingAdAction == 12) {
                            activity.startActivity(new Intent(activity, ExamRTO_Activity.class));
                        } else if (pendingAdAction == 13) {
                            activity.startActivity(new Intent(activity, AllRTODetails_Activity.class));
                        } else if (pendingAdAction == 14) {
                            activity.startActivity(new Intent(activity, DL_Info_Activity.class));
                        } else if (pendingAdAction == 15) {
                            activity.startActivity(new Intent(activity, RC_Info_Activity.class));
                        }
                    }
                });
    }

    /**
     * Branches on the holder's class, which onCreateViewHolder picked from the view type. So a
     * category holder always indexes topCategories and a celebrity holder always indexes
     * celebrityTypes. Each bind installs a fresh click listener, replacing the one left from the
     * row this recycled holder showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // The item is looked up by getAdapterPosition at bind time. The click listener below
            // captures that item as a final local, so a click acts on the row exactly as it was
            // bound.
            final TopBottomCategory category = topCategories.get(holder.getAdapterPosition());
            categoryViewHolder.categoryNameView.setText(category.getCategoryName());
            // A non-empty icon URL wins over the tag. Picasso loads the URL and shows the default
            // car drawable both while loading and if the load fails. Only rows without a URL fall
            // through to the tag table, and those rows need a non-null tag, or the
            // equalsIgnoreCase calls throw.
            if (!Utils.isNullOrEmpty(category.getIcon())) {
                Picasso.get().load(category.getIcon())
                        .placeholder(R.drawable.ic_default_car)
                        .error(R.drawable.ic_default_car)
                        .into(categoryViewHolder.iconView);
            } else if (category.getCategoryTag().equalsIgnoreCase("VEHICLE_DETAILS")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_search_vehicle);
            } else if (category.getCategoryTag().equalsIgnoreCase("SEARCH_CHALLAN")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_challan_search);
            } else if (category.getCategoryTag().equalsIgnoreCase("BIKE_INSURANCE")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_bikeacko);
            } else if (category.getCategoryTag().equalsIgnoreCase("CAR_INSURANCE")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_caracko);
            } else if (category.getCategoryTag().equalsIgnoreCase("CHECK_INSURANCE")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_insurance);
            } else if (category.getCategoryTag().equalsIgnoreCase("CHECK_FINANCE")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_finance);
            } else if (category.getCategoryTag().equalsIgnoreCase("DRIVING_LICENSE")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_license);
            } else if (category.getCategoryTag().equalsIgnoreCase("RESALE_VALUE_CALCULATOR")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_menu_resale_value_calculator);
            } else if (category.getCategoryTag().equalsIgnoreCase("CAR_INFO")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_car);
            } else if (category.getCategoryTag().equalsIgnoreCase("BIKE_INFO")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_bike);
            } else if (category.getCategoryTag().equalsIgnoreCase("TRAFFIC_SIGN")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_traffic_signal);
            } else if (category.getCategoryTag().equalsIgnoreCase("RTO_EXAM")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.rto_exam_rto_new);
            } else if (category.getCategoryTag().equalsIgnoreCase("RTO_INFO")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.rto_info_rto_new);
            } else if (category.getCategoryTag().equalsIgnoreCase("DL_INFO")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.dl_info_rto_new);
            } else if (category.getCategoryTag().equalsIgnoreCase("RC_INFO")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.rc_info_rto_new);
            } else if (category.getCategoryTag().equalsIgnoreCase("SHARE_APP")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.share);
            } else if (category.getCategoryTag().equalsIgnoreCase("RATE_US")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.rate_us);
            } else if (category.getCategoryTag().equalsIgnoreCase("MORE_APPS")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.more);
            } else if (category.getCategoryTag().equalsIgnoreCase("PRIVACY")) {
                categoryViewHolder.iconView.setImageResource(R.drawable.privacy);
            } else {
                categoryViewHolder.iconView.setImageResource(R.drawable.ic_default_car);
            }
            holder.itemView.setTag(category.getCategoryTag());
            // The link test comes first, so a category with both a link and a known tag always
            // opens the link and never the screen for its tag. A tag that matches none of the
            // branches below makes the click do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!Utils.isNullOrEmpty(category.getLink())) {
                        Utils.openBrowserTabWithCustomFallback(activity,category.getLink(), true);
                    } else if (category.getCategoryTag().equalsIgnoreCase("VEHICLE_DETAILS")) {
                        // The action number is recorded before the pacing check, because on the ad
                        // path navigation is left to the ad callbacks, which read this field
                        // later.
                        pendingAdAction = 2;
                        // Ad pacing sits inside this check. With isActive_Flag false, the
                        // screen opens at once.
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                // Pacing walk-through with interFreq 3. A stored count of 3 gives
                                // 3 % 3 == 0, so 2 is saved and an ad is loaded. The next click
                                // sees 2, saves 1 and opens the screen. The next sees 1, drops to
                                // 0, resets to 3 and opens the screen. The next sees 3 and loads
                                // an ad again. So about one paced click in every interFreq loads
                                // an ad, and every paced tile and celebrity row moves this one
                                // shared count.
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                // The decremented count is saved before the ad load starts, so a
                                // failed or slow load still moves the cycle forward and the next
                                // click goes straight to its screen.
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    // A count of zero is never saved. Reaching it resets the count
                                    // to interFreq, which divides evenly by interFreq, so the next
                                    // paced click takes the ad branch.
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    // No ad on this click, so the screen opens directly with the
                                    // same TYPE extra the ad callbacks use for action 2.
                                    activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "RC"));
                                }
                            } catch (Exception e) {
                                // Any exception from reading or saving the counter is swallowed
                                // here and the click then does nothing. interFreq is at least 1,
                                // so the % above never divides by 0.
                                e.getMessage();
                            }
                        } else {
                            // With pacing off, no counter is read or written, and no HUD or ad
                            // load happens.
                            activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "RC"));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("SEARCH_CHALLAN")) {
                        // Same pacing as VEHICLE_DETAILS. Action 3 tells the ad callbacks to open
                        // the challan search after the ad.
                        pendingAdAction = 3;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                // This counter test is copied into every paced tile and into the
                                // celebrity click below. A change to the pacing rule has to be
                                // made in every copy, or the tiles will move the shared count
                                // differently.
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();
                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, SearchChallanActivity.class));
                                }
                            } catch (Exception e) {
                                // startActivity sits inside the try, so an exception while
                                // starting the screen is caught here as well, and the click ends
                                // with no screen opened.
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, SearchChallanActivity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("BIKE_INSURANCE")) {
                        // The insurance tiles are not paced and record no pendingAdAction. Their
                        // URL is read from RTOVehicleDetails_ConstPref each time the tile is
                        // clicked.
                        try {
                            final String url = RTOVehicleDetails_ConstPref.LoadBikeInsuranceString(activity);
                            ApplicationInfo applicationInfo;
                            boolean chromeExists = false;
                            // The browser counts as present only when both lookups of its package
                            // succeed and its ApplicationInfo reports it enabled. If
                            // getApplicationInfo throws, the inner lookup is skipped and the flag
                            // stays false, so a missing or disabled install takes the plain
                            // view-intent path.
                            try {
                                applicationInfo = activity.getPackageManager().getApplicationInfo("com.android.chrome", 0);

                                PackageManager packageManager = activity.getPackageManager();
                                try {
                                    packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                                    chromeExists = true;
                                } catch (PackageManager.NameNotFoundException ignored) {
                                }
                                chromeExists = chromeExists && applicationInfo.enabled;
                            } catch (PackageManager.NameNotFoundException ignored) {
                                chromeExists = false;
                            }
                            if (chromeExists) {
                                // When the browser is present but isOnline is false, nothing opens
                                // and no message is shown. The fallback below runs only when the
                                // browser is absent.
                                if (isOnline()) {
                                    // Use a CustomTabsIntent.Builder to configure CustomTabsIntent.
                                    // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
                                    // and launch the desired Url with CustomTabsIntent.launchUrl()
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    // The toolbar takes the app's colorPrimary. Setting the
                                    // package pins the tab to the browser that was just checked,
                                    // rather than to any app that can provide custom tabs.
                                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(activity, Uri.parse(url));
                                }
                            } else {
                                // The fallback hands the URL to whichever app handles ACTION_VIEW.
                                // If none does, the ActivityNotFoundException is caught below and
                                // the click ends silently.
                                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                activity.startActivity(launchIntent);
                            }
                        } catch (ActivityNotFoundException e) {
                            // ignored
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("CAR_INSURANCE")) {
                        // Same flow as BIKE_INSURANCE, except the URL comes from
                        // LoadCarInsuranceString.
                        try {
                            final String url = RTOVehicleDetails_ConstPref.LoadCarInsuranceString(activity);
                            ApplicationInfo applicationInfo;
                            boolean chromeExists = false;
                            try {
                                applicationInfo = activity.getPackageManager().getApplicationInfo("com.android.chrome", 0);

                                PackageManager packageManager = activity.getPackageManager();
                                try {
                                    packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                                    chromeExists = true;
                                } catch (PackageManager.NameNotFoundException ignored) {
                                }
                                chromeExists = chromeExists && applicationInfo.enabled;
                            } catch (PackageManager.NameNotFoundException ignored) {
                                chromeExists = false;
                            }
                            if (chromeExists) {
                                if (isOnline()) {
                                    // Use a CustomTabsIntent.Builder to configure CustomTabsIntent.
                                    // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
                                    // and launch the desired Url with CustomTabsIntent.launchUrl()
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(activity, Uri.parse(url));
                                }
                            } else {
                                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                activity.startActivity(launchIntent);
                            }
                        } catch (ActivityNotFoundException e) {
                            // ignored
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("CHECK_INSURANCE")) {
                        // Action 6 opens SearchVehicleActivity in INSURANCE mode, after an ad when
                        // the counter calls for one.
                        pendingAdAction = 6;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "INSURANCE"));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "INSURANCE"));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("CHECK_FINANCE")) {
                        // Action 7 uses the same screen as action 6, with TYPE set to FINANCE.
                        pendingAdAction = 7;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "FINANCE"));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, SearchVehicleActivity.class).putExtra("TYPE", "FINANCE"));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("DRIVING_LICENSE")) {
                        // licenseScreen picks between the two license screens. A non-empty value
                        // equal to NEW in any letter case records action 5 and opens
                        // SearchLicenseNewActivity; null, empty or any other value records action
                        // 4 and opens SearchLicenseActivity. The value is read on each click, so a
                        // change takes effect on the next tap.
                        if (!Utils.isNullOrEmpty(GlobalReferenceEngine.licenseScreen) && GlobalReferenceEngine.licenseScreen.equalsIgnoreCase("NEW")) {
                            pendingAdAction = 5;
                            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                                try {
                                    int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                    if (interval % interFreq == 0) {

                                        interval = interval - 1;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                        //ad load code
                                        ad_dial();
                                        loadGoogleInterstitialAd();

                                    } else {

                                        interval = interval - 1;
                                        if (interval == 0) {
                                            interval = interFreq;
                                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                        } else {
                                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                        }
                                        activity.startActivity(new Intent(activity, SearchLicenseNewActivity.class));
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } else {
                                activity.startActivity(new Intent(activity, SearchLicenseNewActivity.class));
                            }
                        } else {
                            // The older license screen is paced the same way as the NEW branch and
                            // moves the same shared count.
                            pendingAdAction = 4;
                            if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                                try {
                                    int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                    int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                    if (interval % interFreq == 0) {

                                        interval = interval - 1;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                        //ad load code
                                        ad_dial();
                                        loadGoogleInterstitialAd();

                                    } else {

                                        interval = interval - 1;
                                        if (interval == 0) {
                                            interval = interFreq;
                                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                        } else {
                                            RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                        }
                                        activity.startActivity(new Intent(activity, SearchLicenseActivity.class));
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            } else {
                                activity.startActivity(new Intent(activity, SearchLicenseActivity.class));
                            }
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("RESALE_VALUE_CALCULATOR")) {
                        // Action 8 must stay paired with ResaleValueCalculatorActivity in both ad
                        // callback chains, or the screen opened after an ad would differ from the
                        // one opened directly.
                        pendingAdAction = 8;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, ResaleValueCalculatorActivity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, ResaleValueCalculatorActivity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("CAR_INFO")) {
                        // Car brands is action 9, and bike brands below is action 10. They are
                        // paced the same way and share the counter with every other paced tile.
                        pendingAdAction = 9;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, CarBrandsActivity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, CarBrandsActivity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("BIKE_INFO")) {
                        // Action 10 pairs with BikeBrandsActivity in the callback chains.
                        pendingAdAction = 10;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, BikeBrandsActivity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, BikeBrandsActivity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("TRAFFIC_SIGN")) {
                        // Action 11 opens the traffic symbol screen, after an ad when the shared
                        // count is a multiple of interFreq.
                        pendingAdAction = 11;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, SymbolRTO_Activity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, SymbolRTO_Activity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("RTO_EXAM")) {
                        // Action 12 opens the exam screen; its pacing is identical to the other
                        // paced tiles.
                        pendingAdAction = 12;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, ExamRTO_Activity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, ExamRTO_Activity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("RTO_INFO")) {
                        // Action 13 opens the RTO details list; its number must match the branch
                        // for AllRTODetails_Activity in both callbacks.
                        pendingAdAction = 13;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, AllRTODetails_Activity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, AllRTODetails_Activity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("DL_INFO")) {
                        // Action 14 opens the DL info screen through the same pacing.
                        pendingAdAction = 14;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, DL_Info_Activity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, DL_Info_Activity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("RC_INFO")) {
                        // Action 15, the RC info screen, is the highest action number either
                        // callback chain handles.
                        pendingAdAction = 15;
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            try {
                                int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                                int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                                if (interval % interFreq == 0) {

                                    interval = interval - 1;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    //ad load code
                                    ad_dial();
                                    loadGoogleInterstitialAd();

                                } else {

                                    interval = interval - 1;
                                    if (interval == 0) {
                                        interval = interFreq;
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    } else {
                                        RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                    }
                                    activity.startActivity(new Intent(activity, RC_Info_Activity.class));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, RC_Info_Activity.class));
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("SHARE_APP")) {
                        // The share text carries a store listing link built from this app's own
                        // package name, so it always points at the package that is running. The
                        // chooser lets the user pick the receiving app. Any exception is dropped,
                        // and the click then does nothing.
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareBody = "";
                            String shareSub = "";
                            shareSub = "RTO Vehicle Information";
                            shareBody = "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                        } catch (Exception e) {

                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("RATE_US")) {
                        // Tries the market: scheme first so that a store app can open the listing.
                        // Any exception falls back to the https listing, which opens only when
                        // resolveActivity finds an app for it.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (Exception e) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(viewIntent);
                            }
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("MORE_APPS")) {
                        // Same two-step pattern with the Common_Utils store links. Here only
                        // ActivityNotFoundException triggers the fallback; any other exception
                        // propagates out of onClick.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Common_Utils.APP_STORE_LINK)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Common_Utils.APP_STORE_LINK_2));
                            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(viewIntent);
                            }
                        }
                    } else if (category.getCategoryTag().equalsIgnoreCase("PRIVACY")) {
                        // The privacy policy uses the same browser check and pinned custom-tab
                        // launch as the insurance tiles, with its URL taken from Common_Utils
                        // instead of preferences.
                        try {
                            final String url = Common_Utils.PRIVACY_POLICY;
                            ApplicationInfo applicationInfo;
                            boolean chromeExists = false;
                            try {
                                applicationInfo = activity.getPackageManager().getApplicationInfo("com.android.chrome", 0);

                                PackageManager packageManager = activity.getPackageManager();
                                try {
                                    packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES);
                                    chromeExists = true;
                                } catch (PackageManager.NameNotFoundException ignored) {
                                }
                                chromeExists = chromeExists && applicationInfo.enabled;
                            } catch (PackageManager.NameNotFoundException ignored) {
                                chromeExists = false;
                            }
                            if (chromeExists) {
                                if (isOnline()) {
                                    // Use a CustomTabsIntent.Builder to configure CustomTabsIntent.
                                    // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
                                    // and launch the desired Url with CustomTabsIntent.launchUrl()
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                    CustomTabsIntent customTabsIntent = builder.build();
                                    customTabsIntent.intent.setPackage("com.android.chrome");
                                    customTabsIntent.launchUrl(activity, Uri.parse(url));
                                }
                            } else {
                                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                activity.startActivity(launchIntent);
                            }
                        } catch (ActivityNotFoundException e) {
                            // ignored
                        }
                    }
                }
            });
        } else if (holder instanceof CelebrityViewHolder) {
            // Celebrity rows show a fixed drawable per tag, matched without regard to letter case.
            // A null tag would throw at the first equalsIgnoreCase.
            CelebrityViewHolder celebrityViewHolder = (CelebrityViewHolder) holder;
            final TrendingPersonList person = celebrityTypes.get(holder.getAdapterPosition());
            if (person.getTag().equalsIgnoreCase("DANCERS")) {
                celebrityViewHolder.iconView.setImageResource(R.drawable.ic_dancer);
            } else if (person.getTag().equalsIgnoreCase("SINGERS")) {
                celebrityViewHolder.iconView.setImageResource(R.drawable.ic_singer);
            } else if (person.getTag().equalsIgnoreCase("ACTORS")) {
                celebrityViewHolder.iconView.setImageResource(R.drawable.ic_actor);
            } else if (person.getTag().equalsIgnoreCase("ACTRESSES")) {
                celebrityViewHolder.iconView.setImageResource(R.drawable.ic_actress);
            } else if (person.getTag().equalsIgnoreCase("POLITICIANS")) {
                celebrityViewHolder.iconView.setImageResource(R.drawable.ic_politician);
            } else if (person.getTag().equalsIgnoreCase("TYCOONS")) {
                celebrityViewHolder.iconView.setImageResource(R.drawable.ic_tycoon);
            } else if (person.getTag().equalsIgnoreCase("SPORTS_PERSONS")) {
                celebrityViewHolder.iconView.setImageResource(R.drawable.ic_sportsman);
            } else {
                // An unknown tag shows no icon, not the one of the row this holder showed before.
                celebrityViewHolder.iconView.setImageDrawable(null);
            }
            // The name text is set on every bind, so a recycled holder does not keep the earlier
            // row's description.
            celebrityViewHolder.nameView.setText(person.getDescription());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Both fields are set before the pacing check so that the ad callbacks can
                    // open this person's screen later. A later click overwrites them, and the
                    // callbacks use whatever values are current when they run.
                    pendingAdAction = 1;
                    selectedPerson = person;
                    if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                        try {
                            // This row uses the same counter and reset rule as the category tiles,
                            // so a click here also moves the cycle that governs those tiles.
                            int interval = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                            int interFreq = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                            if (interval % interFreq == 0) {

                                interval = interval - 1;
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                //ad load code
                                ad_dial();
                                loadGoogleInterstitialAd();

                            } else {

                                interval = interval - 1;
                                if (interval == 0) {
                                    interval = interFreq;
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                } else {
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interval, activity);
                                }

                                // The person goes as the DATA extra, the same key the ad callbacks
                                // use for action 1, so the target screen gets the same input on
                                // either path.
                                Intent intent = new Intent(activity, TrendingPersonsVehiclesActivity.class);
                                intent.putExtra("DATA", person);
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    } else {
                        activity.startActivity(new Intent(activity, TrendingPersonsVehiclesActivity.class).putExtra("DATA", person));
                    }

                }
            });


        }

    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself. The parent is
     * still passed so the row's layout params are built for it. Any view type other than
     * CELEBRITY_TYPE gets the category row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == CATEGORY_TYPE) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.row_top_bottom_category_item, parent, false);
            return new CategoryViewHolder(view);
        } else if (viewType == CELEBRITY_TYPE) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.row_celebrity_type_item, parent, false);
            return new CelebrityViewHolder(view);
        }
        final View view = LayoutInflater.from(activity).inflate(R.layout.row_top_bottom_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * The field ends up referring to the caller's own list object. If the caller changes that list
     * afterward, it needs another update call or a notify before the rows match.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void updateCelebrityTypeList(List<TrendingPersonList> personList) {
        if (celebrityTypes == null) celebrityTypes = new ArrayList<>();
        this.celebrityTypes = personList;
        notifyDataSetChanged();
    }

    /**
     * Works like updateCelebrityTypeList for the category list. It only has a visible effect on a
     * TOP_CATEGORY adapter, since any other listType never reads topCategories.
     */
    public void updateTopCategories(List<TopBottomCategory> categories) {
        if (topCategories == null) topCategories = new ArrayList<>();
        this.topCategories = categories;
        notifyDataSetChanged();
    }

    /**
     * Holds the icon and name views of one celebrity row. They are looked up once per holder, so
     * binds avoid repeated findViewById calls.
     */
    public static final class CelebrityViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public CelebrityViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.txvName);
        }
    }

    /**
     * Holds the icon and title views of one category row, found by their ids once when the holder
     * is created.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView categoryNameView;

        public CategoryViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.categoryImg);
            categoryNameView = itemView.findViewById(R.id.categoryName);
        }
    }

    /**
     * Keeps a final reference to one adapter; no other members are declared in this class.
     */
    public static final class AdCloseListener {
        public final CommonWidgetRecyclerViewAdapter adapter;

        public AdCloseListener(CommonWidgetRecyclerViewAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
