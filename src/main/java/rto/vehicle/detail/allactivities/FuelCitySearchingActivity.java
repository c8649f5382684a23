/*
 * Lists fuel state cities with a keyword filter, drawing them from a FuelCityResponse cached in
 * PreferencesHelper when it holds an HTTP 200 result and fetching through TaskHandler otherwise.
 * loadFuelCities picks between an offline screen, a fresh fetch, or the cached list with a refresh
 * started once the cache is over 96 hours old. updateUI turns the list into either the list state
 * or a no-result screen through showOrHideElements. The list field goes to the adapter at creation
 * and again in updateUI, and the text watcher filters the adapter as the keyword changes.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.FuelStateCityListAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.FuelStateCities;
import rto.vehicle.detail.allresponse.FuelCityResponse;

import unnamed.FuelCityFetchCallback;

public class FuelCitySearchingActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public EditText etSearchKeyword;
    public ImageView errorImageView;
    public RecyclerView recyclerView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public Button actionButton;
    /**
     * Filtered by the search box and refreshed by updateUI.
     */
    public FuelStateCityListAdapter adapter;

    /**
     * Current city list; null or empty leads to the no-result screen.
     */
    public List<FuelStateCities> fuelStateCitiesList;


    /**
     * Entry point for both the first load and every retry button.
     */
    public final void loadFuelCities() {
        if (!Utils.isNetworkConnected(FuelCitySearchingActivity.this)) {
            // Offline: dataFetchCompleted false selects the connection-error screen with a retry
            // button.
            showOrHideElements(false, false, false, "");
        } else {
            final long lastFetch = PreferencesHelper.getFuelCitySearchingLastFetchTime();
            final FuelCityResponse fuelCityResponse = PreferencesHelper.getFuelCityResponse();
            // The cache is used only when it exists with status 200. Any other case starts a fetch
            // with true for the callback and leaves the list as it is here.
            if (fuelCityResponse == null || fuelCityResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
                //first time or error last time, make a new call.
                TaskHandler.getInstance().fetchFuelCities(this, true, new FuelCityFetchCallback(FuelCitySearchingActivity.this,true));
            } else {
                //cached data is available
                if (lastFetch > 0) {
                    //check if need to update
                    boolean update = Utils.isHoursDiff(lastFetch, 24 * 4);
                    // A refresh starts when Utils.isHoursDiff reports 24 * 4 = 96 hours since the
                    // last fetch; its callback gets false, and the cached list is still shown
                    // right after.
                    if (update) {
                        TaskHandler.getInstance().fetchFuelCities(this, true, new FuelCityFetchCallback(FuelCitySearchingActivity.this,false));
                    }
                }

                // The cached list is shown at once, even while a refresh runs.
                fuelStateCitiesList = fuelCityResponse.getData();
                updateUI();
            }

        }
    }


    @Override
    public void onBackPressed() {
        // super is called before finish.
        super.onBackPressed();
        finish();
    }

    /**
     * Views, the empty list and the adapter are set up before loadFuelCities, so updateUI and the
     * filter always find an adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_city_searching);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            FrameLayout adLayout = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(FuelCitySearchingActivity.this, adLayout);
        }
        TextView tvActionbarTitle = toolbar.findViewById(R.id.action_bar_title);

        //set action bar title
        tvActionbarTitle.setText(R.string.activity_search_fuel_city);

        //initialize views
        etSearchKeyword = findViewById(R.id.etSearchKeyword);
        errorImageView = findViewById(R.id.errorImageView);
        recyclerView = findViewById(R.id.recyclerViewList);
        titleTextView = findViewById(R.id.titleTextView);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        actionButton = findViewById(R.id.actionButton);


        //initialize values
        fuelStateCitiesList = new ArrayList<>();

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // specify an adapter
        adapter = new FuelStateCityListAdapter(this, fuelStateCitiesList);
        // The adapter starts with the empty list created above.
        recyclerView.setAdapter(adapter);


        // add listener on keyword
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            // Filters with the full current text after every edit; the null check covers a cache
            // whose data was null.
            public void afterTextChanged(Editable s) {
                String keyword =  etSearchKeyword.getText().toString();

                if (fuelStateCitiesList != null) {
                    adapter.filter(keyword);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });

        //on click listener
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Initial retry action, which showOrHideElements replaces for each error state.
                loadFuelCities();
            }
        });

        //load values
        loadFuelCities();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * The search box and list are visible only for (true, false, false), which updateUI passes for
     * a non-empty list. isDataError == true selects the error screen, not the list. The
     * list state hides the error texts and the button, and none of the branches below runs for it.
     */
    @SuppressLint("WrongConstant")
    public void showOrHideElements(boolean dataFetchCompleted, boolean isDataError, boolean isNoResult, String errorMessage) {

        //show or hide edit text parameter
        etSearchKeyword.setVisibility((dataFetchCompleted && !isDataError && !isNoResult) ? View.VISIBLE : View.GONE);

        //show or hide error view
        errorImageView.setVisibility((dataFetchCompleted && !isDataError && !isNoResult) ? View.GONE : View.VISIBLE);
        //show or hide content view
        recyclerView.setVisibility((dataFetchCompleted && !isDataError && !isNoResult) ? View.VISIBLE : View.GONE);
        // Title, subtitle and button copy the image's visibility, so they show exactly when the
        // error image does.
        titleTextView.setVisibility(errorImageView.getVisibility());
        subtitleTextView.setVisibility(errorImageView.getVisibility());
        actionButton.setVisibility(errorImageView.getVisibility());

        //load exact error image and text
        if (!dataFetchCompleted) { //no internet access
            // Checked first, so being offline wins over the other two flags.
            errorImageView.setImageResource(R.drawable.wifi);
            titleTextView.setText(getString(R.string.txt_connection_error_title));
            subtitleTextView.setText(getString(R.string.txt_connection_error_subtitle));
            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFuelCities();
                }
            });
        } else if (isNoResult) {
            //no result found
            errorImageView.setImageResource(R.drawable.empty_folder);
            titleTextView.setText(getString(R.string.oops));
            subtitleTextView.setText(getString(R.string.no_result_found));
            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button goes back to the previous screen even though it is labelled try
                    // again.
                    onBackPressed();
                }
            });
        } else if (isDataError) {
            //opps some error occured
            //show error message
            if (Utils.isNullOrEmpty(errorMessage)) {
                // The server message is shown when present; otherwise the stock error message is.
                titleTextView.setText(getString(R.string.txt_error_title));
                subtitleTextView.setText(getString(R.string.error_message));
            } else {
                titleTextView.setText(getString(R.string.txt_error_title));
                subtitleTextView.setText(errorMessage);
            }
            errorImageView.setImageResource(R.drawable.bug);
            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFuelCities();
                }
            });
        }
    }


    /**
     * A null list or a size of zero or less gives (true, false, true), the no-result screen.
     * Otherwise the list state shows and the adapter gets the new list.
     */
    public void updateUI() {
        if (fuelStateCitiesList == null || fuelStateCitiesList.size() <= 0) {
            //no result found
            showOrHideElements(true, false, true, "");
        } else {
            //we have some result to load
            showOrHideElements(true, false, false, "");

            //set the adapter data
            if (adapter != null) {
                // setData then notifyDataSetChanged redraws the whole list.
                adapter.setData(fuelStateCitiesList);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
