/*
 * Shows trending vehicle registrations in a RecyclerView, with a banner row spliced in at fixed
 * gaps. updateListData takes the new list, inserts placeholder TrendingPerson objects into it and
 * refreshes. getItemViewType then sorts rows by whether the registration number is null, and
 * onCreateViewHolder inflates the matching layout. Tapping a regular row reads its position from
 * the view tag and passes that row's registration number to the hosting
 * TrendingPersonsVehiclesActivity.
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
import rto.vehicle.detail.allactivities.TrendingPersonsVehiclesActivity;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.TrendingPerson;

public class TrendingPersonsVehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TrendingPerson> persons;
    public Activity activity;

    public TrendingPersonsVehicleListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return persons == null ? 0 : persons.size();
    }

    // Item clicked
    public void itemClickListener(int position) {
        // Skips the click when the list is missing or empty, or when the position is past its end.
        if (persons != null && persons.size() > 0 && position < persons.size()) {
            TrendingPerson person = persons.get(position);

            // The cast needs the adapter to have been built with a
            // TrendingPersonsVehiclesActivity; any other Activity throws ClassCastException.
            if (person != null) {
                ((TrendingPersonsVehiclesActivity) activity).btnSearchVehicleDetailsClickListener(person.getRegistrationNo());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonViewHolder) {
            PersonViewHolder vHolder = (PersonViewHolder) holder;
            TrendingPerson person = persons.get(vHolder.getAdapterPosition());

            vHolder.regNoView.setText(person.getRegistrationNo());
            // A blank name hides its view, so the row shows only the registration number. A
            // recycled row has its visibility set again on both branches.
            if (Utils.isNullOrEmpty(person.getPersonName())) {
                vHolder.personNameView.setVisibility(View.GONE);
            } else {
                vHolder.personNameView.setText(person.getPersonName().toUpperCase(Locale.US));
                vHolder.personNameView.setVisibility(View.VISIBLE);
            }
            // onClick reads this tag back as the row's position.
            vHolder.itemView.setTag(vHolder.getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is a normal row, and any other type, here 2 from getItemViewType, gets the banner
        // layout.
        if (viewType == 1) {// Regular list item
            return new PersonViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_search_vehicle_history_item, parent, false));
        } else {// If viewType = 2 then ad view holder
            return new AdViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_banner_ad_view_item, parent, false));
        }
    }

    ////
    // Update list with new data, inserting empty placeholder rows for ads
    ///
    public void updateListData(List<TrendingPerson> list) {
        int adPostPeriod;

        if (persons == null) {
            persons = new ArrayList<>();
        }
        // Inserts go straight into the passed list, so the caller sees the placeholders too.
        persons = list;

        if (persons != null && persons.size() > 0) {
            // The gap is 8 rows for lists of more than 29 items, otherwise 4. For 10 items,
            // inserts land at indexes 4 and 8 and the size reaches 12. The loop stops at i = 12
            // because persons.size() is no longer above i.
            adPostPeriod = persons.size() > 29 ? 8 : 4;

            int count = (persons.size() / adPostPeriod) + 1;
            int size = persons.size();
            for (int i = 1; i < count + size && persons.size() > i; i++) {
                if ((i % adPostPeriod) == 0) {
                    persons.add(i, new TrendingPerson());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with a null registration number get the banner type 2, while a null entry counts as
        // a normal row.
        if (persons.get(position) != null && persons.get(position).getRegistrationNo() == null)
            return 2;
        else
            return 1;
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView regNoView;
        public TextView personNameView;

        public PersonViewHolder(View itemView) {
            super(itemView);

            regNoView = itemView.findViewById(R.id.txvRegNo);
            personNameView = itemView.findViewById(R.id.txvName);

            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            itemClickListener(Integer.parseInt(view.getTag().toString()));
        }
    }
}
