/*
 * Shows a car variant's specification attributes in a vertical RecyclerView, and swaps it for an
 * error panel when the host reports no connection or no data. It works like OverviewTabFragment
 * but with its own layout. publishData stores the list and forwards it once the adapter exists,
 * setAvailability stores two flags, and updateViewState applies them. Since setAvailability
 * refreshes nothing, the host should set the flags before publishing or before the view appears.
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
 * Use the {@link SpecificationsTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SpecificationsTabFragment extends Fragment {

    /**
     * Kept across view recreation so that onViewCreated can refill a new adapter; null until
     * publishData is called.
     */
    public List<CarVariantAttributes> attributes;
    public CarVariantAttributesAdapter adapter;

    public RecyclerView recyclerView;

    public View noInternetView;
    public ImageView errorImageView;
    public Button actionButton;
    public TextView titleView, subtitleView;

    /**
     * Captured in onAttach, then used for the layout manager, the adapter and the button's check
     * on the host.
     */
    public Context context;
    /**
     * Both default to true, so the list shows until setAvailability reports a problem.
     */
    public boolean dataAvailable = true;
    /**
     * A false value takes priority: updateViewState shows the connection error even when
     * dataAvailable is false too.
     */
    public boolean internetAvailable = true;

    /**
     * Only stores the flags. Example: publishData(list) followed by setAvailability(true, false)
     * still shows the list until the next publishData or a new view.
     */
    public void setAvailability(boolean internetAvailable,boolean dataAvailable){
        this.internetAvailable=internetAvailable;
        this.dataAvailable=dataAvailable;
    }
    public SpecificationsTabFragment() {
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

        // Each created view gets its own adapter, as the previous one was bound to the destroyed
        // RecyclerView.
        adapter = new CarVariantAttributesAdapter(context);
        recyclerView.setAdapter(adapter);
        // Shows a list published before this view existed, or before it was recreated.
        adapter.updateList(attributes);
        // Reflects flags that were set through setAvailability before the view was created.
        updateViewState();
    }

    public void publishData(List<CarVariantAttributes> attributes) {
        this.attributes = attributes;
        // The adapter and the views exist only after onViewCreated. Earlier calls keep the list,
        // and onViewCreated displays it.
        if (adapter != null) {
            adapter.updateList(attributes);
            updateViewState();
        }
    }

    /**
     * Reads the view fields, so it must run after onViewCreated; the adapter null check in
     * publishData keeps to that.
     */
    @SuppressLint("WrongConstant")
    public final void updateViewState() {
        // Example: with both flags true the panel is hidden and the list shown; any false flag
        // does the reverse.
        noInternetView.setVisibility((dataAvailable && internetAvailable) ? View.GONE : View.VISIBLE);
        if (dataAvailable && internetAvailable) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Checked before dataAvailable, so a lost connection always yields the wifi image and the
        // retry label.
        if (!internetAvailable) {
            errorImageView.setImageResource(R.drawable.wifi);
            titleView.setText(getString(R.string.txt_connection_error_title));
            subtitleView.setText(getString(R.string.txt_connection_error_subtitle));

            actionButton.setText(getString(R.string.btn_retry));
            actionButton.setVisibility(View.VISIBLE);
            // A click ends the host only if it is a CarVariantDetailsActivity; in any other host
            // it is ignored.
            actionButton.setOnClickListener(view -> {
                if (context instanceof CarVariantDetailsActivity) {
                    ((CarVariantDetailsActivity) context).finish();
                }
            });
        } else if (!dataAvailable) {
            // Runs only with the connection up and the data missing; with both flags true the
            // hidden panel keeps its earlier content.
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
     * @return A new instance of fragment SpecificationsTabFragment.
     */
    public static SpecificationsTabFragment newInstance() {
        // Takes no arguments; the content and flags come from the host afterwards.
        return new SpecificationsTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The layout must define every id that onViewCreated looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_specifications_tab, container, false);
    }
}
