/*
 * Lists traffic challans, one row each, from a list handed to the constructor. Each row shows the
 * challan number and amount through formatted string resources, the status and challan date as
 * given, and a payment date line only when one is present.
 */
package rto.vehicle.detail.alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.ChallanDetails;

public class ChallanDetailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ChallanDetails> challans;

    /**
     * The list is stored as given, and getItemCount reads its size directly.
     */
    public ChallanDetailsRecyclerViewAdapter(Context context, List<ChallanDetails> challans) {
        this.context = context;
        this.challans = challans;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChallanViewHolder) {
            ChallanViewHolder challanViewHolder = (ChallanViewHolder) viewHolder;
            ChallanDetails challan = challans.get(viewHolder.getAdapterPosition());
            challanViewHolder.challanNoView.setText(context.getString(R.string.format_challan_no, challan.getChallanNo()));
            challanViewHolder.statusView.setText(challan.getChallanStatus());
            // The amount is turned into text with String.valueOf and filled into the format_price
            // string resource.
            challanViewHolder.amountView.setText(context.getString(R.string.format_price, String.valueOf(challan.getAmount())));
            challanViewHolder.challanDateView.setText(challan.getChallanDate());
            // The whole payment date line is hidden when the date is null or empty; the other
            // branch makes it visible again because holders are reused across rows.
            if (Utils.isNullOrEmpty(challan.getPaymentDate())) {
                challanViewHolder.paymentDateLayout.setVisibility(View.GONE);
            } else {
                challanViewHolder.paymentDateLayout.setVisibility(View.VISIBLE);
                challanViewHolder.paymentDateView.setText(challan.getPaymentDate());
            }

            // Unlike the car adapters, the tag holds the challan object itself rather than its
            // position.
            challanViewHolder.itemView.setTag(challan);
        }
    }

    @Override
    public int getItemCount() {
        return challans.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // There is only one row type, so viewType is ignored.
        return new ChallanViewHolder(LayoutInflater.from(context).inflate(R.layout.row_challan_detail_item, viewGroup, false));
    }

    /**
     * Caches the row's views once per holder so binding skips the findViewById lookups.
     */
    public static final class ChallanViewHolder extends RecyclerView.ViewHolder {

        public TextView amountView;
        public TextView challanDateView;
        public TextView challanNoView;
        public LinearLayout paymentDateLayout;
        public TextView paymentDateView;
        public TextView statusView;

        public ChallanViewHolder(@NonNull View itemView) {
            super(itemView);
            challanNoView = itemView.findViewById(R.id.txvChallanNoValue);
            challanDateView = itemView.findViewById(R.id.txvChallanDate);
            amountView = itemView.findViewById(R.id.txvChallanAmount);
            statusView = itemView.findViewById(R.id.txvChallanStatus);
            paymentDateView = itemView.findViewById(R.id.txvPaymentDate);
            paymentDateLayout = itemView.findViewById(R.id.layoutPaymentDate);
        }
    }
}
