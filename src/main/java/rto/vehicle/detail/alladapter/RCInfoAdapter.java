/*
 * Shows a list of named icons, one row per entry of two parallel arrays, and opens
 * RC_InfoWEB_Activity for the tapped row. The row text and icon come from the arrays passed in.
 * The extras sent on a tap come from Common_Utils.rcids and Common_Utils.rcinfoname at the same
 * position, so those arrays must line up with the adapter's arrays by index.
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
import rto.vehicle.detail.allactivities.RC_InfoWEB_Activity;
import rto.vehicle.detail.allconst.Common_Utils;

public class RCInfoAdapter extends RecyclerView.Adapter<RCInfoAdapter.RCInfoHolderView> {
    public final int[] intIconArray;
    public final LayoutInflater mInflate;
    public final Context mContext;
    public final String[] strNameArray;

    public RCInfoAdapter(Context context, String[] strNameArray, int[] intIconArray) {
        mContext = context;
        this.strNameArray = strNameArray;
        this.intIconArray = intIconArray;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RCInfoHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RCInfoHolderView(mInflate.inflate(R.layout.rc_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RCInfoHolderView holder, int position) {
        try {
            // getItemCount uses strNameArray's length, so intIconArray needs at least as many
            // entries. A missing drawable is caught and printed, leaving the name already set.
            holder.rcName.setText(strNameArray[position]);
            holder.rc_icon.setImageDrawable(mContext.getResources().getDrawable(intIconArray[position]));
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return strNameArray.length;
    }

    public  class RCInfoHolderView extends RecyclerView.ViewHolder implements AdapterView.OnItemClickListener {
        public final ImageView rc_icon;
        public final TextView rcName;

        public RCInfoHolderView(View itemView) {
            super(itemView);
            rc_icon = itemView.findViewById(R.id.rc_icon);
            rcName = itemView.findViewById(R.id.rcName);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = getAbsoluteAdapterPosition();
                    int number = Common_Utils.rcids[pos];
                    String name = Common_Utils.rcinfoname[pos];
                    Intent intent = new Intent(mContext, RC_InfoWEB_Activity.class);
                    intent.putExtra("number", number);
                    intent.putExtra("name", name);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task forward and
                    // closes the activities above it, instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     mContext.startActivity(intent);
                }
            });
        }
        /**
         * Row taps are handled by the listener set on itemView in the constructor, and this method
         * has no body.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

    }
}
