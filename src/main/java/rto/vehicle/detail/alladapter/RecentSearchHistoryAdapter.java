/*
 * Shows saved vehicle registration searches in a RecyclerView and slots blank banner rows in among
 * them. updateListData keeps the caller's list as its own, inserts empty SearchVehicleHistory
 * entries at a fixed spacing, and calls for a full refresh. getItemViewType gives 2 for entries
 * with a null registration number, and onCreateViewHolder turns every type other than 1 into a
 * banner row. History rows show the registration number and an optional owner name, and report
 * taps and long presses as adapter positions that include the banner slots.
 */
package rto.vehicle.detail.alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allinterface.IRecyclerViewLongClickListener;
import rto.vehicle.detail.allmodels.SearchVehicleHistory;

public class RecentSearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Refers to the caller's own list once updateListData runs, so positions from the listeners
     * can be used on it as is; null reads as empty.
     */
    public List<SearchVehicleHistory> historyList = new ArrayList<>();

    public IRecyclerViewClickListener clickListener = null;

    public IRecyclerViewLongClickListener longClickListener = null;


    public RecentSearchHistoryAdapter(Context context, String tag, IRecyclerViewClickListener clickListener, IRecyclerViewLongClickListener longClickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Banner rows skip binding; a history row takes its entry from the holder's adapter
        // position instead of pos.
        if (holder instanceof RecentSearchHistoryAdapter.VehicleHistoryViewHolder) {
            RecentSearchHistoryAdapter.VehicleHistoryViewHolder viewHolder = (RecentSearchHistoryAdapter.VehicleHistoryViewHolder) holder;
            SearchVehicleHistory sHistory = historyList.get(holder.getAdapterPosition());

            viewHolder.regNoText.setText(sHistory.getRegistrationNo());
            // The name view is shown or hidden on every bind because recycled rows would otherwise
            // keep an earlier row's state.
            if (Utils.isNullOrEmpty(sHistory.getName())) {
                viewHolder.nameText.setVisibility(View.GONE);
            } else {
                viewHolder.nameText.setText(sHistory.getName());
                viewHolder.nameText.setVisibility(View.VISIBLE);
            }
            // The row view is tagged with its adapter position, banner slots counted.
            viewHolder.itemView.setTag(holder.getAdapterPosition());
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vhProv;
        // Type 1 gets the history layout; any other value gets the banner layout, which nothing
        // binds.
        if (viewType == 1) {
            vhProv = new VehicleHistoryViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.row_search_vehicle_history_item, parent, false),
                    clickListener, longClickListener);
        } else {
            vhProv = new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.row_banner_ad_view_item, parent, false));
        }
        return vhProv;
    }

    /**
     * listData itself receives the placeholders, so it has to support add; a null argument leaves
     * zero rows.
     */
    public void updateListData(List<SearchVehicleHistory> listData) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        historyList = listData;
        int noOfMenuItemForAd = 4; // Define every nth item for ad place
        if (this.historyList != null && this.historyList.size() > 0) {
            // Over 29 entries, banners come every 8th row rather than every 4th.
            if (this.historyList.size() > 29) {
                noOfMenuItemForAd = 8;
            }
            // With 5 entries this is 2 and the bound 7; one slot goes in at 4 and the size check
            // ends the loop at 6. With exactly 4 entries the check already fails at i = 4, so no
            // slot is added.
            int bannerAdCount = (this.historyList.size() / noOfMenuItemForAd) + 1;
            int size = this.historyList.size();
            // Each insert shifts later items right, and the size check reads the grown list. With
            // 30 entries the slots land at 8, 16, 24 and 32, the size becomes 34, and the loop
            // stops at 34 (bound 30 + 4 = 34).
            for (int i = 1; i < size + bannerAdCount && this.historyList.size() > i; i++) {
                if (i % noOfMenuItemForAd == 0) {
                    this.historyList.add(i, new SearchVehicleHistory());
                }
            }
        }
        // Inserts move every later item, so the view reloads all positions.
        notifyDataSetChanged();
    }

    @Override public int getItemViewType(int position) {
        // Null registration number means a banner slot (2); every other entry, even a null one, is
        // a history row (1).
        if (historyList.get(position) != null && historyList.get(position).getRegistrationNo() == null) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Keeps the registration and name views of a history row and relays taps and long presses, as
     * adapter positions, to the listeners handed in at creation.
     */
    public static final class VehicleHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView regNoText;
        public TextView nameText;

        public IRecyclerViewClickListener clickListener;
        public IRecyclerViewLongClickListener longClickListener;

        public VehicleHistoryViewHolder(View itemView, IRecyclerViewClickListener clickListener, IRecyclerViewLongClickListener longClickListener) {
            super(itemView);

            this.clickListener = clickListener;
            this.longClickListener = longClickListener;

            this.regNoText = itemView.findViewById(R.id.txvRegNo);
            this.nameText = itemView.findViewById(R.id.txvName);

            itemView.setOnClickListener(VehicleHistoryViewHolder.this);
            itemView.setOnLongClickListener(VehicleHistoryViewHolder.this);
        }

        @Override
        public final void onClick(View v) {
            // No null check guards either listener, so both must be supplied if rows can be
            // tapped.
            clickListener.onItemSelected(getAdapterPosition());
        }

        @Override
        public final boolean onLongClick(final View v) {
            longClickListener.onItemLongClick(getAdapterPosition());
            // Consuming the long press here keeps a click from firing after it.
            return true;
        }
    }

    /**
     * Banner holder; it carries no views and receives no data.
     */
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
