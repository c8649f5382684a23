/*
 * Builds the home screen as a vertical stack of sections, with viewTypes giving one integer per
 * position: 1 is a four-column category grid, 2 and 4 an ad container, 3 a fuel price card, and 5
 * a horizontal trending list. loadFuelPrices picks the city, then reuses the stored response or
 * calls fetchFuelPricesForCity. updateUI and showOrHideFuelPricesUiElements switch the card
 * between loading, error, no-internet and price states. Change city may first show an
 * interstitial, then opens FuelCitySearchingActivity with request code 121. The host activity must
 * pass its result to onActivityResult, which saves the city and reloads fuelPriceHolder.
 */
package rto.vehicle.detail.alladapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Collections;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.FuelCitySearchingActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.FuelCity;
import rto.vehicle.detail.allmodels.FuelStateCities;
import rto.vehicle.detail.allresponse.FuelCityResponse;
import rto.vehicle.detail.allresponse.FuelPricesResponse;
import rto.vehicle.detail.allresponse.InitDataResponse;

import unnamed.ProgressHudHelper;
import unnamed.AdRequestFactory;

public class HomeScreenRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AppCompatActivity activity;
    public List<Integer> viewTypes;
    /**
     * Category and trending lists are read from initData.getData() on each bind, so that data must
     * be present before those sections are bound.
     */
    public InitDataResponse initData;
    /**
     * The last bound fuel card. onActivityResult reloads this holder, and shows an error toast
     * instead while it is still null.
     */
    public FuelPriceHolder fuelPriceHolder;
    /**
     * Set by ad_dial and cleared by whichever ad-load callback dismisses it.
     */
    public KProgressHUD progressHud;
    public InterstitialAd interstitialAd;

    public static final class CategoriesHolder extends RecyclerView.ViewHolder {
        public RecyclerView categoryList;

        public CategoriesHolder(View view) {
            super(view);
            categoryList = view.findViewById(R.id.recyclerView);
        }
    }

    /**
     * onBindViewHolder has no branch for this holder, so the adapter only inflates the layout and
     * leaves the container as it is.
     */
    public static final class AdHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.ad_view_container);
        }
    }

    public static final class FuelPriceHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LinearLayout fuelPriceContainer;
        public LinearLayout noInternetLayout;
        public TextView errorText;
        public TextView petrolPriceText;
        public TextView dieselPriceText;
        public TextView petrolDiffText;
        public TextView dieselDiffText;
        public TextView cityNameText;
        public TextView changeCityText;
        public AppCompatButton retryButton;

        public FuelPriceHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb_loader);
            fuelPriceContainer = view.findViewById(R.id.ll_fuel_price_container);
            noInternetLayout = view.findViewById(R.id.ll_no_internet);
            errorText = view.findViewById(R.id.txvErrorMessage);
            petrolPriceText = view.findViewById(R.id.tv_petrol_price);
            dieselPriceText = view.findViewById(R.id.tv_diesel_price);
            petrolDiffText = view.findViewById(R.id.tv_petrol_price_diff);
            dieselDiffText = view.findViewById(R.id.tv_diesel_price_diff);
            cityNameText = view.findViewById(R.id.tv_city_name);
            changeCityText = view.findViewById(R.id.txvChangeCity);
            retryButton = view.findViewById(R.id.btn_retry);
        }
    }

    public static final class TrendingHolder extends RecyclerView.ViewHolder {
        public RecyclerView celebrityList;

        public TrendingHolder(View view) {
            super(view);
            celebrityList = view.findViewById(R.id.recyclerView);
        }
    }

    public HomeScreenRecyclerViewAdapter(AppCompatActivity activity, List<Integer> viewTypes, InitDataResponse initData) {
        this.activity = activity;
        this.viewTypes = viewTypes;
        this.initData = initData;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map one to one onto viewTypes, so getItemCount is its size and a position past
        // its end throws.
        return viewTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new CategoriesHolder(LayoutInflater.from(activity).inflate(R.layout.template_top_bottom_categories, viewGroup, false));
        }
        if (viewType == 2 || viewType == 4) {
            return new AdHolder(LayoutInflater.from(activity).inflate(R.layout.template_advertisement, viewGroup, false));
        }
        if (viewType == 3) {
            return new FuelPriceHolder(LayoutInflater.from(activity).inflate(R.layout.template_fuel_price, viewGroup, false));
        }
        if (viewType == 5) {
            return new TrendingHolder(LayoutInflater.from(activity).inflate(R.layout.template_trending_celebrities, viewGroup, false));
        }
        // Any view type other than 1 to 5 gets the category layout.
        return new CategoriesHolder(LayoutInflater.from(activity).inflate(R.layout.template_top_bottom_categories, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CategoriesHolder) {
            CategoriesHolder holder = (CategoriesHolder) viewHolder;
            // A new grid layout manager and adapter are made on every bind, so a rebound row
            // starts from fresh category data.
            holder.categoryList.setLayoutManager(new GridLayoutManager(activity, 4));
            CommonWidgetRecyclerViewAdapter adapter = new CommonWidgetRecyclerViewAdapter(activity, "TOP_CATEGORY");
            holder.categoryList.setAdapter(adapter);
            adapter.updateTopCategories(initData.getData().getTopCategories());
        } else if (viewHolder instanceof FuelPriceHolder) {
            FuelPriceHolder holder = (FuelPriceHolder) viewHolder;
            fuelPriceHolder = holder;
            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows only the spinner (changeCity true, no error, progress on) before
                    // reloading.
                    showOrHideFuelPricesUiElements(holder, true, false, true, "");
                    loadFuelPrices(holder);
                }
            });
            holder.changeCityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from reading the counters or starting the activity is caught,
                    // so the tap then just does nothing more.
                    try {
                        // When the flag is off, the city search opens at once.
                        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
                            int interPlus = RTOVehicleDetails_ConstPref.LoadInterFreqPlus(activity);
                            int actualFrequencyValue = RTOVehicleDetails_ConstPref.LoadInterFreq(activity);
                            // interPlus counts down once per click, and an ad is shown whenever it
                            // is a multiple of the saved frequency. With a frequency of 3 and a
                            // counter of 3, click one shows the ad and saves 2, click two saves 1,
                            // click three wraps back to 3, and click four shows the ad again. The
                            // frequency read is at least 1, so the % below never divides by 0.
                            if (interPlus % actualFrequencyValue == 0) {
                                // The saved counter drops on the ad path as well. The city search
                                // then opens from the ad callbacks instead of from this click
                                // handler.
                                interPlus--;
                                RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlus, activity);
                                ad_dial();
                                loadGoogleInterstitialAd();
                            } else {
                                interPlus--;
                                // Reaching 0 here saves the full frequency again instead of 0,
                                // which starts the next cycle.
                                if (interPlus == 0) {
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(actualFrequencyValue, activity);
                                } else {
                                    RTOVehicleDetails_ConstPref.SaveInterFreqPlusPref(interPlus, activity);
                                }
                                // Request code 121 is the value onActivityResult checks for when
                                // it picks up the chosen city.
                                activity.startActivityForResult(new Intent(activity, FuelCitySearchingActivity.class), 121);
                            }
                        } else {
                            activity.startActivityForResult(new Intent(activity, FuelCitySearchingActivity.class), 121);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Prices load on each bind, so scrolling the card back into view can trigger another
            // cache check or fetch.
            loadFuelPrices(holder);
        } else if (viewHolder instanceof TrendingHolder) {
            TrendingHolder holder = (TrendingHolder) viewHolder;
            holder.celebrityList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            CommonWidgetRecyclerViewAdapter adapter = new CommonWidgetRecyclerViewAdapter(activity, "TRENDING_CELEBRITY");
            holder.celebrityList.setAdapter(adapter);
            adapter.updateCelebrityTypeList(initData.getData().getTrendingPersons());
        }
    }

    public final void loadFuelPrices(FuelPriceHolder holder) {
        // Without a connection the card shows the no-internet layout with app_internet_msg and
        // hides the prices, even if a stored response exists.
        if (!Utils.isNetworkConnected(activity)) {
            showOrHideFuelPricesUiElements(holder, false, false, false, activity.getString(R.string.app_internet_msg));
            return;
        }
        FuelCity selectedCity = PreferencesHelper.getSelectedFuelCity();
        if (selectedCity == null) {
            // No city chosen yet: pick a random one from the bundled popular cities
            Gson gson = new Gson();
            String jsonString = Utils.readJsonFileFromRaw(activity, R.raw.popularfuelcities);
            FuelCityResponse popularFuelCities = gson.fromJson(jsonString, FuelCityResponse.class);
            List<FuelStateCities> cities = popularFuelCities.getData();
            if (cities != null && cities.size() > 0) {
                // Shuffling puts a random state group first. Its first city is taken and saved, so
                // later loads keep using it rather than picking again.
                Collections.shuffle(cities);
                FuelStateCities stateCities = cities.get(0);
                if (stateCities != null && stateCities.getCityList() != null && stateCities.getCityList().size() > 0) {
                    selectedCity = stateCities.getCityList().get(0);
                    PreferencesHelper.setSelectedFuelCity(selectedCity);
                }
            }

        }
        if (selectedCity == null) {
            //show error screen
            showOrHideFuelPricesUiElements(holder, true, true, false, activity.getString(R.string.error_message));
            return;
        }
        long lastData = PreferencesHelper.getLastConnectionTimeToServer();
        // A server fetch happens when no fetch time is stored or when Utils.isHoursDiff(lastData,
        // 12) is true. Otherwise the stored response is tried first.
        if (lastData <= 0 || Utils.isHoursDiff(lastData, 12)) {
            fetchFuelPricesForCity(holder, selectedCity);
        } else {
            FuelPricesResponse fuelPricesResponse = PreferencesHelper.getFuelPricesResponse();
            // A stored response counts only if it has status 200 and data. Anything else,
            // including a stored response from an earlier failed call, leads to a new fetch.
            if (fuelPricesResponse == null || fuelPricesResponse.getStatusCode() != 200 || fuelPricesResponse.getData() == null) {
                //Fetch data from the server
                fetchFuelPricesForCity(holder, selectedCity);
            } else {
                // The stored data must be for the selected city, compared ignoring case. Stored
                // "Pune" with selected "pune" reuses it, while a newly chosen city goes to the
                // server.
                if (fuelPricesResponse.getData().getCity().equalsIgnoreCase(selectedCity.getCityName())) {
                    //Update UI
                    updateUI(holder, fuelPricesResponse);
                } else {
                    //Fetch data from the server
                    fetchFuelPricesForCity(holder, selectedCity);
                }
            }
        }
    }

    /**
     * Shows a dimmed spinner HUD while the interstitial loads. The HUD is kept in progressHud so
     * the load callbacks can dismiss it.
     */
    public void ad_dial() {
        progressHud = ProgressHudHelper.setup(
                                          KProgressHUD.create(activity),
                                          KProgressHUD.Style.SPIN_INDETERMINATE,
                                          "Please Wait...",
                                          false, 2)
                                      .setDimAmount(0.5f)
                                      .show();

    }

    /*Google Interstitial Ad*/
    public void loadGoogleInterstitialAd() {
        // The ad unit id comes from saved preferences rather than a constant.
        String adUnitId = RTOVehicleDetails_ConstPref.LoadInterstitialString(activity);
        InterstitialAd.load(activity, adUnitId, AdRequestFactory.create(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                // Once the ad loads, the HUD is dismissed and the ad is shown at once.
                interstitialAd = loadedAd;
                if (loadedAd != null) {
                    if (progressHud != null) {
                        progressHud.dismiss();
                        progressHud = null;
                    }
                    interstitialAd.show(activity);
                }

                // Dismissal and show failure both clear interstitialAd and open the city search
                // with request code 121, as the no-ad path does.
                loadedAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                activity.startActivityForResult(new Intent(activity, FuelCitySearchingActivity.class), 121);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                activity.startActivityForResult(new Intent(activity, FuelCitySearchingActivity.class), 121);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // When loading fails, the HUD is cleared and the city search opens straight away,
                // so the tap still reaches its screen.
                super.onAdFailedToLoad(loadAdError);
                interstitialAd = null;
                if (progressHud != null) {
                    progressHud.dismiss();
                    progressHud = null;
                }
                activity.startActivityForResult(new Intent(activity, FuelCitySearchingActivity.class), 121);
            }
        });
    }

    /**
     * This is not a framework override, so the hosting activity has to call it from its own
     * onActivityResult. Only result code 100 with request code 121 is handled, and data must then
     * be non-null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100 && requestCode == 121) {
            if (data.hasExtra("FUEL_CITY")) {
                FuelCity selectedCity = (FuelCity) data.getSerializableExtra("FUEL_CITY");
                if (fuelPriceHolder == null) {
                    ToastHelper.showToast(activity, activity.getString(R.string.error_message), false);
                    return;
                }
                //Save data in the preference and fetch data from the server.
                PreferencesHelper.setSelectedFuelCity(selectedCity);
                //Fetch data from the server
                showOrHideFuelPricesUiElements(fuelPriceHolder, true, false, true, "");
                // The saved city has changed, so loadFuelPrices finds that the stored response's
                // city no longer matches and fetches again, unless both names are equal ignoring
                // case.
                loadFuelPrices(fuelPriceHolder);
            }
        }
    }

    /**
     * Requests prices using the city's id as a string. The fetch time and response are stored
     * before the card updates, so a later load within the freshness window can reuse them without
     * a request.
     */
    public final void fetchFuelPricesForCity(FuelPriceHolder holder, FuelCity city) {
        TaskHandler.getInstance().fetchFuelPrices(activity, String.valueOf(city.getId()), false, new TaskHandler.ResponseHandler() {
            @Override
            public void onResponse(Object response) {
                FuelPricesResponse data = (FuelPricesResponse) response;
                PreferencesHelper.setLastConnectionTimeToServer(System.currentTimeMillis());
                PreferencesHelper.setFuelPricesResponse(data);
                updateUI(holder, data);
            }

            @Override
            public void onError(String error) {
                // Any error shows the error layout with the generic message and hides the price
                // container.
                showOrHideFuelPricesUiElements(holder, true, true, false, activity.getString(R.string.error_message));
            }
        });
    }

    public void updateUI(FuelPriceHolder holder, FuelPricesResponse response) {
        // Prices are shown only for a 200 response with data. Otherwise the card falls back to the
        // generic error.
        if (response != null && response.getStatusCode() == 200 && response.getData() != null) {
            holder.petrolPriceText.setText(activity.getString(R.string.format_price, response.getData().getPetrol()));
            holder.dieselPriceText.setText(activity.getString(R.string.format_price, response.getData().getDiesel()));
            // A null or empty diff hides its label rather than showing it blank. The diesel diff
            // below follows the same colour rule as petrol.
            if (Utils.isNullOrEmpty(response.getData().getPetrolPriceDiff())) {
                holder.petrolDiffText.setVisibility(View.GONE);
            } else {
                holder.petrolDiffText.setText(response.getData().getPetrolPriceDiff());
                // A rise, such as "+0.25" or "+1.10", gets google_login_color. A drop or no
                // change, such as "-0.20" or "0.00", gets colorTextGreen.
                if (response.getData().getPetrolPriceDiff().contains("+")) {
                    holder.petrolDiffText.setTextColor(ContextCompat.getColor(activity, R.color.google_login_color));
                } else {
                    holder.petrolDiffText.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGreen));
                }
                holder.petrolDiffText.setVisibility(View.VISIBLE);
            }
            if (Utils.isNullOrEmpty(response.getData().getDieselPriceDiff())) {
                holder.dieselDiffText.setVisibility(View.GONE);
            } else {
                holder.dieselDiffText.setText(response.getData().getDieselPriceDiff());
                if (response.getData().getDieselPriceDiff().contains("+")) {
                    holder.dieselDiffText.setTextColor(ContextCompat.getColor(activity, R.color.google_login_color));
                } else {
                    holder.dieselDiffText.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGreen));
                }
                holder.dieselDiffText.setVisibility(View.VISIBLE);
            }
            // City and state are filled into the format_fuel_city_name string.
            holder.cityNameText.setText(activity.getString(R.string.format_fuel_city_name, response.getData().getCity(), response.getData().getState()));
            // Final state: the no-internet layout and spinner are hidden and the prices container
            // is shown.
            showOrHideFuelPricesUiElements(holder, true, false, false, "");

        } else {
            showOrHideFuelPricesUiElements(holder, true, true, false, activity.getString(R.string.error_message));
        }
    }

    /**
     * changeCity true with showError false hides the no-internet layout, and showProgress alone
     * drives the spinner. Prices show only when changeCity is true and neither showError nor
     * showProgress is. So (true,false,false) shows prices, (true,true,false) the error layout,
     * (true,false,true) only the spinner, and (false,false,false) the no-internet layout.
     */
    @SuppressLint("WrongConstant")
    public void showOrHideFuelPricesUiElements(FuelPriceHolder holder, boolean changeCity, boolean showError, boolean showProgress, String errorMessage) {
        holder.noInternetLayout.setVisibility((changeCity && !showError) ? View.GONE : View.VISIBLE);
        holder.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        holder.fuelPriceContainer.setVisibility(!changeCity || showError || showProgress ? View.GONE : View.VISIBLE);
        //Set message
        if (Utils.isNullOrEmpty(errorMessage)) {
            holder.errorText.setText(activity.getString(R.string.error_message));
        } else {
            holder.errorText.setText(errorMessage);
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    /**
     * Holds a final reference to the adapter passed in and defines no methods of its own.
     */
    public static final class HomeAdCloseListener {
        public final HomeScreenRecyclerViewAdapter adapter;

        public HomeAdCloseListener(HomeScreenRecyclerViewAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
