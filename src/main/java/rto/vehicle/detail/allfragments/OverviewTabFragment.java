/*
 * Shows a car variant's attribute list in a vertical RecyclerView, or an error panel in its place
 * when the host reports that the connection or the data is missing. The host pushes the list
 * through publishData and two availability flags through setAvailability. updateViewState turns
 * those flags into visibility, texts, an image and a button action. setAvailability only stores
 * the flags, so the host has to call it before publishData, or before the view is created, for it
 * to change what is drawn.
 */
package rto.vehicle.detail.allfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.CarVariantDetailsActivity;
import rto.vehicle.detail.alladapter.CarVariantAttributesAdapter;
import rto.vehicle.detail.allmodels.CarVariantAttributes;

/**
 * Use the {@link OverviewTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OverviewTabFragment extends Fragment {

    /**
     * Last list handed to publishData, or null if none has arrived yet; it outlives the view so
     * that each newly created adapter can be filled from it.
     */
    public List<CarVariantAttributes> attributes;
    public CarVariantAttributesAdapter adapter;

    public RecyclerView recyclerView;

    public View noInternetView;
    public ImageView errorImageView;
    public Button actionButton;
    public TextView titleView, subtitleView;

    /**
     * Set in onAttach; the button listeners finish the host only when this is a
     * CarVariantDetailsActivity.
     */
    public Context context;
    /**
     * Both flags start true, so the list is shown until setAvailability says otherwise.
     */
    public boolean dataAvailable = true;
    /**
     * When false, updateViewState shows the connection error, whatever dataAvailable holds.
     */
    public boolean internetAvailable = true;

    /**
     * Refreshes nothing itself, so a call made after publishData stays invisible until the next
     * publishData or a new view. Example: setAvailability(false, true) followed by
     * publishData(list) shows the wifi panel and hides the list.
     */
    public void setAvailability(boolean internetAvailable,boolean dataAvailable){
        this.internetAvailable=internetAvailable;
        this.dataAvailable=dataAvailable;
    }

    public OverviewTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noInternetView = view.findViewById(R.id.noInternetConnection);
        errorImageView = view.findViewById(R.id.errorImageView);
        titleView = view.findViewById(R.id.titleTextView);
        subtitleView = view.findViewById(R.id.subtitleTextView);
        actionButton = view.findViewById(R.id.actionButton);

        recyclerView=view.findViewById(R.id.recyclerViewList);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Each view gets a fresh adapter, because the previous one was bound to a RecyclerView
        // that no longer exists.
        adapter = new CarVariantAttributesAdapter(context);
        recyclerView.setAdapter(adapter);
        // Shows a list published before this view existed, or before it was recreated.
        adapter.updateList(attributes);
        // Applies any flags set through setAvailability before the view existed.
        updateViewState();
    }

    public void publishData(List<CarVariantAttributes> attributes) {
        this.attributes = attributes;
        // The adapter and the view fields are created in onViewCreated. Before that the list is
        // only stored, and onViewCreated hands it over.
        if (adapter != null) {
            adapter.updateList(attributes);
            updateViewState();
        }
    }

    /**
     * Needs the views found in onViewCreated; called earlier, the view fields are still null and
     * the first setVisibility throws.
     */
    @SuppressLint("WrongConstant")
    public final void updateViewState() {
        // The list shows only when both flags are true. Example: internetAvailable true and
        // dataAvailable false hides the list, shows the panel and takes the data-error branch
        // below.
        noInternetView.setVisibility((dataAvailable && internetAvailable) ? View.GONE : View.VISIBLE);
        if (dataAvailable && internetAvailable) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Tested first, so with both flags false the wifi image and connection texts are used.
        if (!internetAvailable) {
            errorImageView.setImageResource(R.drawable.wifi);
            titleView.setText(getString(R.string.txt_connection_error_title));
            subtitleView.setText(getString(R.string.txt_connection_error_subtitle));

            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);
            // The button closes the hosting CarVariantDetailsActivity; in any other host a click
            // does nothing.
            actionButton.setOnClickListener(view -> {
                if (context instanceof CarVariantDetailsActivity) {
                    ((CarVariantDetailsActivity) context).finish();
                }
            });
        } else if (!dataAvailable) {
            // Reached only when the connection is up and the data is missing; with both flags true
            // neither branch runs, and the hidden panel keeps its old content.
            titleView.setText(getString(R.string.txt_error_title));
            subtitleView.setText(getString(R.string.error_message));
            errorImageView.setImageResource(R.drawable.bug);

            actionButton.setText(getString(R.string.btn_try_again));
            actionButton.setVisibility(View.VISIBLE);

            actionButton.setOnClickListener(view -> {
                if (context instanceof CarVariantDetailsActivity) {
                    ((CarVariantDetailsActivity) context).finish();
                }
            });
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment OverviewTabFragment.
     */
    public static OverviewTabFragment newInstance() {
        // Takes no arguments; the content arrives later through setAvailability and publishData.
        return new OverviewTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The inflated layout must hold every id that onViewCreated looks up, or later calls on those
     * fields fail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_overview_tab, container, false);
    }
}
