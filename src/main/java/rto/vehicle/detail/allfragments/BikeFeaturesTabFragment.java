/*
 * Shows the attribute list for a bike variant's features tab, with an error panel taking its place
 * when the host reports no connection or no data. The host calls setAvailability, which only
 * stores two flags, and publishData, which caches the list and, once a view exists, passes it to
 * the adapter and redraws through updateState. onViewCreated replays the cached list and the
 * flags, so data published before the view was built is not lost.
 */
package rto.vehicle.detail.allfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.BikeVariantDetailsActivity;
import rto.vehicle.detail.alladapter.BikeVariantAttributesAdapter;
import rto.vehicle.detail.allmodels.BikeVariantAttributes;

public class BikeFeaturesTabFragment extends Fragment {

    /**
     * Both flags start true, so a list published without a setAvailability call is shown;
     * updateState lets a false isConnected override hasData.
     */
    public boolean hasData = true;
    public boolean isConnected = true;
    public BikeVariantAttributesAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public View noInternetView;
    public ImageView errorImageView;
    public TextView titleView, subtitleView;
    public Button actionButton;
    /**
     * Last list given to publishData, null until the first call; onViewCreated reads it when the
     * view is created or recreated.
     */
    public List<BikeVariantAttributes> attributes;

    /**
     * Touches no view; the new flags show only at the next publishData or view creation, so call
     * it before publishData.
     */
    public void setAvailability(boolean isConnected, boolean hasData) {
        this.isConnected = isConnected;
        this.hasData = hasData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used by the layout manager, the adapter and the button's instanceof check, all of which
        // run after onAttach.
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize the views and set up the RecyclerView with an empty adapter
        noInternetView = view.findViewById(R.id.noInternetConnection);
        errorImageView = view.findViewById(R.id.errorImageView);
        titleView = view.findViewById(R.id.titleTextView);
        subtitleView = view.findViewById(R.id.subtitleTextView);
        // The layout inflated in onCreateView must hold every id looked up here, since updateState
        // dereferences each view without a null check.
        actionButton = view.findViewById(R.id.actionButton);

        recyclerView = view.findViewById(R.id.recyclerViewList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BikeVariantAttributesAdapter(context);
        recyclerView.setAdapter(adapter);

        // Shows a list published before this view existed, or before it was recreated.
        adapter.updateList(attributes);
        // Applies any flags set through setAvailability before the view existed.
        updateState();
    }

    // Method to update data in the RecyclerView
    public void publishData(List<BikeVariantAttributes> attr) {

        // The adapter and the views exist only after onViewCreated. Earlier calls keep the list,
        // and onViewCreated shows it.
        attributes = attr;
        if (adapter != null) {
            adapter.updateList(attr); // Update the adapter with new data
            updateState();
        }
    }

    /**
     * Reads the view fields, so it only works after onViewCreated has run. The panel shows unless
     * both flags are true and the list does the opposite; for example isConnected true and hasData
     * false shows the panel with the bug image and try-again text and hides the list. With both
     * flags true the panel keeps whatever content it last had, hidden.
     */
    public final void updateState() {

        if (isConnected && hasData) {
            noInternetView.setVisibility(View.GONE);
        } else {
            noInternetView.setVisibility(View.VISIBLE);
        }
        if (isConnected && hasData) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        if (!isConnected) {

            errorImageView.setImageResource(R.drawable.wifi);
            titleView.setText(getString(R.string.txt_connection_error_title));
            subtitleView.setText(getString(R.string.txt_connection_error_subtitle));
            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);

            actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Closes the host only when it is the bike variant details activity; under
                    // another host the button does nothing.
                    if (context instanceof BikeVariantDetailsActivity) {
                        BikeVariantDetailsActivity activity = (BikeVariantDetailsActivity) context;
                        activity.finish();
                    }
                }
            });
        } else if (!hasData) {

            titleView.setText(getString(R.string.txt_error_title));
            subtitleView.setText(getString(R.string.error_message));
            errorImageView.setImageResource(R.drawable.bug);
            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);

            actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (context instanceof BikeVariantDetailsActivity) {
                        BikeVariantDetailsActivity activity = (BikeVariantDetailsActivity) context;
                        activity.finish();
                    }
                }
            });
        }
    }

    public static BikeFeaturesTabFragment newInstance() {
        return new BikeFeaturesTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bike_features_tab, container, false);
    }
}
