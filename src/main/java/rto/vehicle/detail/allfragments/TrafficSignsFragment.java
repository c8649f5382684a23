/*
 * Shows the traffic signs in a grid. onCreateView inflates the layout, finds its GridView and
 * gives it a new adapter built from the hosting activity and the shared Common_Utils.sign_images
 * data. Only the two view fields are kept, so every view creation builds a fresh adapter.
 */
package rto.vehicle.detail.allfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.TrafficSignsAdapter;
import rto.vehicle.detail.allconst.Common_Utils;

/**
 * Second tab of the question bank: every traffic sign with its number and its name in the
 * language of QuestionRTOBank_Activity.strLang.
 */
public class TrafficSignsFragment extends Fragment {
    public GridView gridView;
    public TrafficSignsAdapter trafficSignsAdapter;

    /**
     * Public no-argument constructor, which the framework needs when it recreates the fragment.
     */
    public TrafficSignsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_traffic_signs, container, false);
        gridView = v.findViewById(R.id.gridview);
        // The adapter gets the shared array itself, so changes to Common_Utils.sign_images show up
        // in every grid built from it.
        trafficSignsAdapter = new TrafficSignsAdapter(getActivity(), Common_Utils.sign_images);
        gridView.setAdapter(trafficSignsAdapter);
        return v;
    }
}
