/*
 * Shows fuel cities as a picker list: tapping a row hands the chosen FuelCity back to the activity
 * that started the hosting one, then closes it. The list is taken as given in the constructor, and
 * a null list shows no rows.
 */
package rto.vehicle.detail.alladapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allmodels.FuelCity;

public class FuelCityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<FuelCity> cities;

    public FuelCityListAdapter(Activity activity, List<FuelCity> list) {
        this.activity = activity;
        this.cities = list;
    }

    @Override
    public int getItemCount() {
        if (this.cities == null) {
            return 0;
        }
        return this.cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CityViewHolder) {
            CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
            final FuelCity fuelCity = this.cities.get(viewHolder.getAdapterPosition());
            cityViewHolder.cityNameView.setText(fuelCity.getCityName());
            // Each bind replaces the old listener with a new one, so a recycled row returns the
            // city it now shows, captured as the final local above.
            cityViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent resultIntent = new Intent();
                    // FuelCity must be Parcelable or Serializable for this putExtra overload; the
                    // caller reads it back from the result intent under the key FUEL_CITY.
                    resultIntent.putExtra("FUEL_CITY", fuelCity);
                    // Result code 100 goes out with the intent, and the starting activity receives
                    // both in its result callback; finish then closes this screen.
                    activity.setResult(100, resultIntent);
                    activity.finish();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CityViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_fuel_city_item, viewGroup, false));
    }

    public static final class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityNameView;
        public LinearLayout contentLayout;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            cityNameView = itemView.findViewById(R.id.txvCityName);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }
    }
}
