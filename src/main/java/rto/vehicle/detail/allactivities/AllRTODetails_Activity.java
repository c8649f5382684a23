/*
 * Lists RTO offices. onCreate wires the toolbar, an optional banner and a RecyclerView whose
 * adapter is built over allRtoList, then calls loadRtoOffices to fetch the list through Retrofit.
 * Results are copied into allRtoList and the adapter is notified; the list field itself is never
 * replaced. Every failure path goes through showError, which hides the progress bar and shows the
 * message both as a toast and in the error text.
 */
package rto.vehicle.detail.allactivities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.AllRTODetails_Adapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allinterface.Base_interface;
import rto.vehicle.detail.allmodels.Model_RtoALLOffice;

/**
 * RTO offices grouped by state, fetched from the rto-info2 service. Tapping an office opens
 * AllRTO_FullDetails_Activity (done by AllRTODetails_Adapter).
 */
public class AllRTODetails_Activity extends AppCompatActivity {

    public RecyclerView rtoRecyclerView;
    public ProgressBar progressBar;
    public TextView errorTextView;
    public AllRTODetails_Adapter rtoDetailsAdapter;
    /**
     * Handed to the adapter in onCreate. It is only ever refilled in place, on the UI thread,
     * after a successful fetch.
     */
    public final ArrayList<Model_RtoALLOffice.DATA_ALL> allRtoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_rto_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.action_bar_title)).setText(R.string.activity_all_rto_details);

        // The banner is loaded only while the shared ads flag is on.
        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            AdmobAds.showGoogleBannerAd(this, (FrameLayout) findViewById(R.id.ad_view_container));
        }

        rtoRecyclerView = findViewById(R.id.rtoRecyclerView);
        progressBar = findViewById(R.id.progressBar);
        errorTextView = findViewById(R.id.txvErrorMessage);

        rtoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rtoDetailsAdapter = new AllRTODetails_Adapter(this, allRtoList);
        rtoRecyclerView.setAdapter(rtoDetailsAdapter);

        // Called only after the adapter is set, because a successful response notifies
        // rtoDetailsAdapter.
        loadRtoOffices();
    }

    /**
     * Offline, or when the call fails, the message is shown as a toast and in the error text.
     */
    public void loadRtoOffices() {
        if (!Utils.isNetworkConnected(this)) {
            showError(getString(R.string.app_internet_msg));
            return;
        }
        // Shows the spinner and hides any earlier error before the request starts.
        progressBar.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.GONE);

        // A new Retrofit client is built on every call, and the request runs asynchronously
        // through enqueue.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GlobalReferenceEngine.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The key identifies the app to the service.
        retrofit.create(Base_interface.class).RTOALL(getPackageName()).enqueue(new Callback<Model_RtoALLOffice>() {
            @Override
            public void onResponse(@NonNull Call<Model_RtoALLOffice> call, @NonNull Response<Model_RtoALLOffice> response) {
                // Off the main thread on a plain JVM, so the views are touched on the UI thread.
                runOnUiThread(() -> {
                    Model_RtoALLOffice body = response.body();
                    // Success needs an HTTP 2xx, a parsed body, a true status flag and a non-null
                    // office list. When any check fails, a non-empty message from the body is
                    // shown in preference to the generic error text.
                    if (response.isSuccessful() && body != null && body.isStatus() && body.getRto_All() != null) {
                        progressBar.setVisibility(View.GONE);
                        // Cleared first so a repeated load replaces the rows instead of appending
                        // duplicates.
                        allRtoList.clear();
                        allRtoList.addAll(body.getRto_All());
                        rtoDetailsAdapter.notifyDataSetChanged();
                    } else if (body != null && !Utils.isNullOrEmpty(body.getMessage())) {
                        showError(body.getMessage());
                    } else {
                        showError(getString(R.string.error_message));
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<Model_RtoALLOffice> call, @NonNull Throwable t) {
                runOnUiThread(() -> showError(getString(R.string.error_message)));
            }
        });
    }

    /**
     * Used for offline, rejected and failed loads. It does not touch allRtoList, so rows from an
     * earlier load stay in the list.
     */
    public void showError(String message) {
        progressBar.setVisibility(View.GONE);
        ToastHelper.showToast(this, message, true);
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Toolbar Up acts as Back. Every other item is passed to the superclass but still reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        finish();
    }
}
