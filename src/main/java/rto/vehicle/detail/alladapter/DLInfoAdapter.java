/*
 * Shows topic rows built from parallel name and icon arrays, and opens DL_InfoWEB_Activity for the
 * tapped row. The tap handler does not read the names array: it looks the row's position up in
 * Common_Utils.ids and Common_Utils.dlinfoname. Those arrays must therefore list the topics in the
 * same order as names and be at least as long.
 */
package rto.vehicle.detail.alladapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.DL_InfoWEB_Activity;
import rto.vehicle.detail.allconst.Common_Utils;

public class DLInfoAdapter extends RecyclerView.Adapter<DLInfoAdapter.DLInfoHolderView> {

    public final int[] icons;
    public final Context mContext;
    public final LayoutInflater mInflate;
    public final String[] names;

    /**
     * An inner class rather than a static one, so the click handler can reach mContext.
     */
    public class DLInfoHolderView extends RecyclerView.ViewHolder implements AdapterView.OnItemClickListener {

        public final ImageView iconView;
        public final TextView nameView;

        public DLInfoHolderView(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.celeb_icon);
            nameView = itemView.findViewById(R.id.celebName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int pos = getAbsoluteAdapterPosition();
                    int number = Common_Utils.ids[pos];
                    String name = Common_Utils.dlinfoname[pos];
                    Intent i = new Intent(mContext, DL_InfoWEB_Activity.class);
                    // If DL_InfoWEB_Activity is already in the task, the activities above it are
                    // cleared instead of a new one being stacked on top.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("number", number);
                    i.putExtra("name", name);
                    mContext.startActivity(i);
                }
            });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    public DLInfoAdapter(Context context, String[] names, int[] icons) {
        mContext = context;
        this.names = names;
        this.icons = icons;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull DLInfoHolderView holder, int position) {

        try {
            // icons must be at least as long as names, since getItemCount uses names.length. Only
            // a missing drawable resource is caught, and by that point the name is already set.
            holder.nameView.setText(names[position]);
            holder.iconView.setImageDrawable(mContext.getResources().getDrawable(icons[position]));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public DLInfoHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DLInfoHolderView(mInflate.inflate(R.layout.dl_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
