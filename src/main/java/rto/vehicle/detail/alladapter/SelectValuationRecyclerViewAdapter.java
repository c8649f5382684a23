/*
 * Backs a one-column pick list of resale-valuation vehicle data. filterType decides which field
 * each row shows and which field a search matches. The constructor copies the incoming items into
 * allVehicles, while vehicles stays the caller's own list. filter clears and refills that list
 * from the copy and redraws it, and binding reads from it. A row tap reports its position in the
 * current filtered list to the listener, then calls filter("") so the list holds every item again.
 */
package rto.vehicle.detail.alladapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allmodels.ResaleValueVehicleData;

public class SelectValuationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public String filterType;
    /**
     * This is the caller's list itself, not a copy, so the clear and add calls in filter are seen
     * by whoever passed it in.
     */
    public List<ResaleValueVehicleData> vehicles;
    public IRecyclerViewClickListener clickListener;

    /**
     * Snapshot of the items taken at construction. Later changes to the caller's list never reach
     * it, and it stays empty when null was passed.
     */
    public ArrayList<ResaleValueVehicleData> allVehicles;

    public SelectValuationRecyclerViewAdapter(Activity activity, String filterType, List<ResaleValueVehicleData> vehicles, IRecyclerViewClickListener clickListener) {
        this.activity = activity;
        this.filterType = filterType;
        this.vehicles = vehicles;
        this.clickListener = clickListener;
        this.allVehicles = new ArrayList<>();

        if (vehicles != null) {
            this.allVehicles.addAll(vehicles);
        }
    }

    // Rebuilds the visible list from the full list, matching on the field selected by filterType
    public void filter(String charText) {
        // A null query throws here. The query is trimmed and, like the fields, lowercased with
        // Locale.US, so matching ignores case.
        charText = charText.trim().toLowerCase(Locale.US);

        // With a null list a fresh one is made, and from then on vehicles is no longer the list
        // the caller passed.
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        } else {
            vehicles.clear();
        }

        // An empty or all-space query restores every item in its original order.
        if (charText.length() <= 0) {
            vehicles.addAll(allVehicles);
        } else {
            // Items are tested in allVehicles order. With filterType "MODEL", the query " AB "
            // becomes "ab" and keeps a model named "Cab" but not "Sedan". A filterType outside the
            // five names matches nothing, so any non-empty query leaves the list empty.
            for (ResaleValueVehicleData data : allVehicles) {
                if (filterType.equalsIgnoreCase("BRAND")) {
                    if (data.getBrandName().toLowerCase(Locale.US).contains(charText)) {
                        vehicles.add(data);
                    }
                } else if (filterType.equalsIgnoreCase("MODEL")) {
                    if (data.getModelName().toLowerCase(Locale.US).contains(charText)) {
                        vehicles.add(data);
                    }
                } else if (filterType.equalsIgnoreCase("YEAR")) {
                    if (data.getYear().toLowerCase(Locale.US).contains(charText)) {
                        vehicles.add(data);
                    }
                } else if (filterType.equalsIgnoreCase("VARIANT")) {
                    if (data.getVariantName().toLowerCase(Locale.US).contains(charText)) {
                        vehicles.add(data);
                    }
                } else if (filterType.equalsIgnoreCase("KM_DRIVEN")) {
                    if (data.getKmDriven().toLowerCase(Locale.US).contains(charText)) {
                        vehicles.add(data);
                    }
                }
            }
        }
        // A full refresh redraws every row, since filtering can change any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ValuationViewHolder) {
            ValuationViewHolder valuationViewHolder = (ValuationViewHolder) holder;

            ResaleValueVehicleData resaleValueVehicleData = vehicles.get(valuationViewHolder.getAdapterPosition());

            // Shows the same field that filter searches on, but an unknown filterType falls back
            // to the brand name here.
            if (filterType.equalsIgnoreCase("BRAND")) {
                valuationViewHolder.nameText.setText(resaleValueVehicleData.getBrandName());
            } else if (filterType.equalsIgnoreCase("MODEL")) {
                valuationViewHolder.nameText.setText(resaleValueVehicleData.getModelName());
            } else if (filterType.equalsIgnoreCase("YEAR")) {
                valuationViewHolder.nameText.setText(resaleValueVehicleData.getYear());
            } else if (filterType.equalsIgnoreCase("VARIANT")) {
                valuationViewHolder.nameText.setText(resaleValueVehicleData.getVariantName());
            } else if (filterType.equalsIgnoreCase("KM_DRIVEN")) {
                valuationViewHolder.nameText.setText(resaleValueVehicleData.getKmDriven());
            } else {
                valuationViewHolder.nameText.setText(resaleValueVehicleData.getBrandName());
            }

            valuationViewHolder.itemView.setTag(holder.getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Activity's inflater and gives each holder the shared listener.
        return new ValuationViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_select_valuation_item, parent, false), clickListener);
    }

    public static final class ValuationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public IRecyclerViewClickListener clickListener;

        public ValuationViewHolder(View itemView, IRecyclerViewClickListener clickListener) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txvName);
            this.clickListener = clickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The index counts rows of the filtered list, not rows of allVehicles.
            clickListener.onItemSelected(getAbsoluteAdapterPosition());
            // The pick is read at once, so the caller's list can then be given back its full set.
            ((SelectValuationRecyclerViewAdapter) getBindingAdapter()).filter("");
        }
    }
}
