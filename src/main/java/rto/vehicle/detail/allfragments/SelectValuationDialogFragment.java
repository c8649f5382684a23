/*
 * Builds an AlertDialog that lists ResaleValueVehicleData entries for one valuation step and
 * narrows them as the user types in a search box. newInstance stores the step type and the list,
 * and setListener stores the click handler. onCreateDialog passes all three to
 * SelectValuationRecyclerViewAdapter, so setListener must be called before the dialog is created.
 * The header text is picked from the type string.
 */
package rto.vehicle.detail.allfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.SelectValuationRecyclerViewAdapter;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allmodels.ResaleValueVehicleData;

public class SelectValuationDialogFragment extends DialogFragment {

    public SelectValuationDialogFragment() {
        // Required empty public constructor
    }

    public static SelectValuationDialogFragment newInstance(String type, List<ResaleValueVehicleData> list) {

        SelectValuationDialogFragment fragment = new SelectValuationDialogFragment();
        // Set straight on fields rather than in an arguments Bundle, so these values live only on
        // this instance.
        fragment.listData = list;
        fragment.valuationType=type;
        return fragment;
    }

    public Activity activity;
    public List<ResaleValueVehicleData> listData;
    public String valuationType;
    public IRecyclerViewClickListener clickListener;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; any other Context throws ClassCastException.
        activity = (Activity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_valuation, null);
        builder.setView(view);

        TextView tvHeader = view.findViewById(R.id.tvHeader);
        EditText editText = view.findViewById(R.id.et);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // A null or empty type gives the generic header. Matching ignores case, so "year" gives
        // the year header, and an unknown type falls back to the brand header.
        if (Utils.isNullOrEmpty(valuationType))
            tvHeader.setText(getString(R.string.txt_select_item));
        else if (valuationType.equalsIgnoreCase("BRAND"))
            tvHeader.setText(getString(R.string.txt_select_brand));
        else if (valuationType.equalsIgnoreCase("MODEL"))
            tvHeader.setText(getString(R.string.txt_select_model));
        else if (valuationType.equalsIgnoreCase("YEAR"))
            tvHeader.setText(getString(R.string.txt_select_year));
        else if (valuationType.equalsIgnoreCase("VARIANT"))
            tvHeader.setText(getString(R.string.txt_select_variant));
        else if (valuationType.equalsIgnoreCase("KM_DRIVEN"))
            tvHeader.setText(getString(R.string.txt_km_driven));
        else
            tvHeader.setText(getString(R.string.txt_select_brand));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // clickListener is read once here, so a later setListener does not reach this adapter.
        final SelectValuationRecyclerViewAdapter selectValuationRecyclerViewAdapter = new SelectValuationRecyclerViewAdapter(getActivity(), valuationType, listData, clickListener);
        recyclerView.setAdapter(selectValuationRecyclerViewAdapter);
        selectValuationRecyclerViewAdapter.notifyDataSetChanged();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit hands the whole current text to the adapter's filter; when there is no
                // list the filter is skipped.
                String s = editText.getText().toString();
                if (listData != null)
                    selectValuationRecyclerViewAdapter.filter(s);
            }
        });

        // No buttons are added; choices are made through the list and its clickListener.
        return builder.create();
    }

    /**
     * Must run before onCreateDialog, which is where the listener is handed to the adapter.
     */
    public void setListener(IRecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
