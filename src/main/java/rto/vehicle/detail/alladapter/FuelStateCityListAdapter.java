/*
 * Shows fuel cities grouped by state, one row per state with its name and a nested vertical list
 * of that state's cities, and narrows those groups by a search text. The constructor and setData
 * keep a master copy in allCities, while stateCities holds the groups currently on screen. filter
 * rebuilds stateCities from allCities, and getItemCount and onBindViewHolder read only
 * stateCities. Each bind gives the row's nested list a fresh FuelCityListAdapter built from that
 * group's cities.
 */
package rto.vehicle.detail.alladapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allmodels.FuelCity;
import rto.vehicle.detail.allmodels.FuelStateCities;

public class FuelStateCityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<FuelStateCities> stateCities;
    /**
     * Master copy of every group, held in its own list apart from the one passed in. filter only
     * reads from it, so clearing the displayed list does not lose the data.
     */
    public ArrayList allCities;

    public FuelStateCityListAdapter(Activity activity, List<FuelStateCities> stateCities) {
        this.activity = activity;
        this.stateCities = stateCities;
        allCities = new ArrayList();
        if (stateCities != null) {
            allCities.addAll(stateCities);
        }
    }

    /**
     * charText must not be null, since it is trimmed first. The displayed list is emptied and
     * refilled in place, and an empty or all-space query puts back every group from allCities.
     */
    public void filter(String charText) {
        charText = charText.trim().toLowerCase();
        if (this.stateCities == null) {
            this.stateCities = new ArrayList<>();
        } else {
            this.stateCities.clear();
        }
        if (charText.length() <= 0) {
            this.stateCities.addAll(allCities);
            notifyDataSetChanged();
            return;
        }
        // A city stays when its city name or its state name contains the query. For query "pun",
        // in a group whose state name does not contain it, cities "Pune" and "Mumbai" shrink to
        // just "Pune", and a group with no match is dropped. Kept groups are new FuelStateCities
        // objects, so the master groups keep all their cities.
        Iterator<FuelStateCities> iterator = allCities.iterator();
        while (iterator.hasNext()) {
            FuelStateCities stateCities = iterator.next();
            ArrayList<FuelCity> fuelCities = new ArrayList<>();
            Iterator<FuelCity> citIterator = stateCities.getCityList().iterator();
            while (citIterator.hasNext()) {
                FuelCity city = citIterator.next();
                if (city.getCityName().toLowerCase(Locale.US).contains(charText) ||
                        city.getStateName().toLowerCase(Locale.US).contains(charText)) {
                    fuelCities.add(city);
                }
            }
            if (fuelCities.size() > 0) {
                this.stateCities.add(new FuelStateCities(stateCities.getName(), fuelCities));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single state-head layout, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StateHeadHolder(LayoutInflater.from(activity).inflate(R.layout.row_fuel_city_state_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StateHeadHolder) {
            StateHeadHolder stateHeadHolder = (StateHeadHolder) holder;
            FuelStateCities stateCities = this.stateCities.get(holder.getAdapterPosition());
            stateHeadHolder.stateNameText.setText(stateCities.getName());
            // A group with a null or empty city list shows only its state name, with the nested
            // list hidden.
            if (stateCities.getCityList() != null && stateCities.getCityList().size() > 0) {
                stateHeadHolder.cityList.setVisibility(View.VISIBLE);
                stateHeadHolder.cityList.setAdapter(new FuelCityListAdapter(activity, stateCities.getCityList()));
            } else {
                stateHeadHolder.cityList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (stateCities == null) {
            return 0;
        }
        return stateCities.size();
    }

    /**
     * Replaces both the displayed groups and the master copy. stateCities must not be null here,
     * because addAll rejects null.
     */
    public void setData(List<FuelStateCities> stateCities) {
        this.stateCities = stateCities;
        allCities.clear();
        allCities.addAll(stateCities);
        notifyDataSetChanged();
    }

    public final class StateHeadHolder extends RecyclerView.ViewHolder {
        public TextView stateNameText;
        public RecyclerView cityList;

        public StateHeadHolder(View itemView) {
            super(itemView);
            stateNameText = itemView.findViewById(R.id.txvStateName);
            cityList = itemView.findViewById(R.id.ll_items);
            // The layout manager is set once per holder, while the nested list's adapter is
            // replaced on each bind.
            cityList.setLayoutManager(new LinearLayoutManager(activity));
        }
    }
}
