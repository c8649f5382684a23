/*
 * Shows a two-level list: one row per Model_RtoALLOffice.DATA_ALL entry, and each row holds its
 * own nested RecyclerView of that entry's offices. The outer adapter binds the entry's name and
 * code, then gives the nested list a fresh LinearLayoutManager and an AllRTO_City_Adapter built
 * from the outer position. The inner adapter is a non-static inner class, so it reads the outer
 * list directly through that index and keeps no rows of its own. Tapping an office row starts
 * AllRTO_FullDetails_Activity with that office's fields as string extras.
 */
package rto.vehicle.detail.alladapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.AllRTO_FullDetails_Activity;
import rto.vehicle.detail.allmodels.Model_RtoALLOffice;

public class AllRTODetails_Adapter extends RecyclerView.Adapter<AllRTODetails_Adapter.MyHolderView>{

    public final Context mContext;
    /**
     * Held by reference as passed in, so the caller's later changes to the list reach this
     * adapter, which redraws only when a notify method is called.
     */
    public ArrayList<Model_RtoALLOffice.DATA_ALL> allArrayListAdpt;

    public AllRTODetails_Adapter(Context context,ArrayList<Model_RtoALLOffice.DATA_ALL> all_RT_List) {
        this.mContext = context;
        this.allArrayListAdpt = all_RT_List;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderView holder, int position) {
        holder.txt_statename.setText(allArrayListAdpt.get(position).getName());
        holder.txt_statecode.setText(allArrayListAdpt.get(position).getCode());

        // A new layout manager and adapter are set on every bind, so a recycled outer row never
        // keeps the nested list of the entry it showed before.
        holder.rr_rtocityname.setLayoutManager(new LinearLayoutManager(mContext));
        // The outer position fixes which entry the inner adapter reads; for example, position 2
        // makes every inner lookup go through allArrayListAdpt.get(2).getRto_all_city().
        holder.rr_rtocityname.setAdapter(new AllRTO_City_Adapter(position));
    }

    @NonNull
    @Override
    public MyHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.rto_detail_header, parent, false));
    }

    @Override
    public int getItemCount() {
        return allArrayListAdpt.size();
    }

    public static class MyHolderView extends RecyclerView.ViewHolder {
        public final TextView txt_statename;
        public final TextView txt_statecode;

        public final RecyclerView rr_rtocityname;

        public MyHolderView(View itemView) {
            super(itemView);

            txt_statename = itemView.findViewById(R.id.txt_statename);
            txt_statecode = itemView.findViewById(R.id.txt_statecode);

            rr_rtocityname = itemView.findViewById(R.id.rr_rtocityname);
        }
    }

    public class AllRTO_City_Adapter extends RecyclerView.Adapter<AllRTODetails_Adapter.CityHolderView>{

        /**
         * Index into allArrayListAdpt of the entry whose offices this adapter lists; it is final,
         * so it stays fixed for the adapter's lifetime.
         */
        public final int intpos;

        public AllRTO_City_Adapter(int intpos){
            this.intpos = intpos;
        }


        /**
         * The click lambda captures the position as bound, which lint flags. The suppression
         * silences that check, so a tap sends the office that was at that index when the row was
         * bound.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull CityHolderView holder, int position) {

            holder.txt_cityname.setText(allArrayListAdpt.get(intpos).getRto_all_city().get(position).getCity_name());
            holder.txt_cityname.setSelected(true);
            holder.txt_rtoCode.setText(allArrayListAdpt.get(intpos).getRto_all_city().get(position).getRto_code());

            holder.cnt_city.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, AllRTO_FullDetails_Activity.class);

                // The extras carry the parent entry's name plus five office fields under "tv_..."
                // keys, and the receiving activity must read the same keys.
                intent.putExtra("tv_title", allArrayListAdpt.get(intpos).getName());
                intent.putExtra("tv_district", allArrayListAdpt.get(intpos).getRto_all_city().get(position).getCity_name());
                intent.putExtra("tv_code", allArrayListAdpt.get(intpos).getRto_all_city().get(position).getRto_code());
                intent.putExtra("tv_address", allArrayListAdpt.get(intpos).getRto_all_city().get(position).getRto_address());
                intent.putExtra("tv_phone", allArrayListAdpt.get(intpos).getRto_all_city().get(position).getRto_phone());
                intent.putExtra("tv_link", allArrayListAdpt.get(intpos).getRto_all_city().get(position).getRto_url());

                mContext.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The size of the parent entry's city list, so an entry with an empty list shows an
            // empty nested list.
            return allArrayListAdpt.get(intpos).getRto_all_city().size();
        }

        @NonNull
        @Override
        public CityHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CityHolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.rto_detail_item, parent, false));
        }
    }

    public static class CityHolderView extends RecyclerView.ViewHolder {

        public final TextView txt_cityname;
        public final TextView txt_rtoCode;
        public final RelativeLayout cnt_city;

        public CityHolderView(@NonNull View itemView) {
            super(itemView);

            txt_cityname = itemView.findViewById(R.id.txt_cityname);
            txt_rtoCode = itemView.findViewById(R.id.txt_rtoCode);
            cnt_city = itemView.findViewById(R.id.cnt_city);
        }
    }
}
