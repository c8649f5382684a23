/*
 * Builds the home screen as a vertical list of widgets whose rows are chosen from the init data
 * passed in at creation. newInstance stores the response as a Serializable argument, onCreate
 * reads it back, and onViewCreated turns it into an ordered list of integer type codes for
 * HomeScreenRecyclerViewAdapter. Activity results reaching this fragment are passed on to that
 * adapter.
 */
package rto.vehicle.detail.allfragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.HomeScreenRecyclerViewAdapter;
import rto.vehicle.detail.allmodels.InitData;
import rto.vehicle.detail.allresponse.InitDataResponse;

public class HomeScreenFragment extends Fragment {

    /**
     * Raw list of Integer type codes, in display order, read by the adapter.
     */
    public ArrayList widgetTypes;

    public Context context;
    public AppCompatActivity activity;

    public InitDataResponse initDataResponse;

    public HomeScreenRecyclerViewAdapter adapter;

    public static HomeScreenFragment newInstance(InitDataResponse initDataResponse) {
        HomeScreenFragment fragment = new HomeScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INIT_DATA_RESPONSE", initDataResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before onViewCreated there is no adapter, and the result goes only to super.
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host is an AppCompatActivity; the adapter
        // receives this activity.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response stays null when the fragment is created without arguments, which sends
        // onViewCreated to the reduced widget set.
        if (getArguments() != null) {
            this.initDataResponse = (InitDataResponse) getArguments().getSerializable("INIT_DATA_RESPONSE");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_home_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // A fresh list per view, so a recreated view does not append its codes to the old ones.
        widgetTypes = new ArrayList();

        // Example: with data, three top categories and no trending persons the list is [1, 2, 3,
        // 4]; with both lists non-empty it is [1, 2, 3, 4, 5]; with no response or no data it is
        // [2, 4].
        if (initDataResponse != null && initDataResponse.getData() != null) {

            InitData initData = initDataResponse.getData();

            if (initData.getTopCategories() != null && !initData.getTopCategories().isEmpty()) {
                widgetTypes.add(Integer.valueOf(1));
            }
            widgetTypes.add(Integer.valueOf(2));
            widgetTypes.add(Integer.valueOf(3));
            widgetTypes.add(Integer.valueOf(4));

            if (initData.getTrendingPersons() != null && !initData.getTrendingPersons().isEmpty()) {
                widgetTypes.add(Integer.valueOf(5));
            }
        } else {
            widgetTypes.add(Integer.valueOf(2));
            widgetTypes.add(Integer.valueOf(4));
        }

        final RecyclerView recyclerView = view.findViewById(R.id.widgetsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new HomeScreenRecyclerViewAdapter(activity, widgetTypes, initDataResponse);
        recyclerView.setAdapter(adapter);
    }
}
