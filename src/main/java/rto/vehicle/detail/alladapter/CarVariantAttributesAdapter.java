/*
 * Shows car variant specification groups in a RecyclerView, each as a heading over rows of name
 * and value pairs, with banner ad rows mixed in. updateList copies the incoming groups, inserts
 * placeholder entries every third index, and refreshes. getItemViewType then sends entries whose
 * key is null to the ad layout and all others to the group layout. Binding fills a group row by
 * inflating one child row per non-null attribute into the holder's container, while ad holders get
 * nothing bound.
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

import java.util.ArrayList;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allmodels.CarVariantAttribute;
import rto.vehicle.detail.allmodels.CarVariantAttributes;

public class CarVariantAttributesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Backing list that every adapter callback reads; each updateList call replaces it rather than
     * adding to it, so it holds the inserted ad placeholders too.
     */
    public List<CarVariantAttributes> attributesList = new ArrayList<>();

    public CarVariantAttributesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        CarVariantAttributes carVariantAttr = attributesList.get(position);
        // A null entry falls through to type 1, the group row; only a non-null entry with no key
        // becomes an ad row.
        if (carVariantAttr != null && carVariantAttr.getKey() == null) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            viewHolder = new AttributeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_car_variant_attributes_item, viewGroup, false));
        } else {
            // Any view type other than 1 gets the banner ad layout.
            viewHolder = new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.row_car_bike_banner_ad_view_item, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AttributeViewHolder) {
            final AttributeViewHolder attributeViewHolder = (AttributeViewHolder) viewHolder;
            final CarVariantAttributes attributes = attributesList.get(viewHolder.getAdapterPosition());
            attributeViewHolder.keyNameView.setText(attributes.getKey());
            List<CarVariantAttribute> attributeList = attributes.getItems();
            ViewGroup container = attributeViewHolder.attributeListLayout;
            LayoutInflater linflater = LayoutInflater.from(context);
            // A recycled holder still holds the rows of the group it showed before.
            container.removeAllViews();
            for (CarVariantAttribute item : attributeList) {
                if (item != null) {
                    // Inflated without a parent, so the row takes its size only from the layout
                    // params passed to addView below.
                    LinearLayout listItem = (LinearLayout) linflater.inflate(R.layout.row_car_variant_attribute_item, null, false);
                    ((TextView) listItem.findViewById(R.id.txvAttrName)).setText(item.getAttrName());
                    ((TextView) listItem.findViewById(R.id.txvAttrValue)).setText(item.getAttrValue());
                    listItem.setTag(item);
                    container.addView(listItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            // The tag holds the position in attributesList, which counts the ad placeholders.
            attributeViewHolder.itemView.setTag(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return attributesList.size();
    }

    /**
     * Copies the caller's list and inserts ad slots into the copy, so the same list can be passed
     * again; null shows no rows. A list of 7 gets empty entries at indexes 3 and 6, growing to 9.
     */
    public void updateList(List<CarVariantAttributes> list) {
        if (this.attributesList == null) {
            this.attributesList = new ArrayList<>();
        }
        this.attributesList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        if (list != null && list.size() > 0) {
            int loopCount = 1 + (this.attributesList.size() / 3);
            int size = this.attributesList.size();
            // The bound loopCount + size lets i reach indexes pushed up by earlier inserts, while
            // the size check means a slot is only put before an existing entry, never at the end:
            // a list of 3 has loopCount 2, and at i = 3 the size is not above 3, so it gets no ad.
            for (int i = 1; i < loopCount + size; i++) {
                if (this.attributesList.size() > i && i % 3 == 0) {
                    this.attributesList.add(i, new CarVariantAttributes());
                }
            }
        }
        notifyDataSetChanged();
    }

    public static final class AttributeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout attributeListLayout;
        public TextView keyNameView;

        public AttributeViewHolder(@NonNull View itemView) {
            super(itemView);
            keyNameView = itemView.findViewById(R.id.txvKeyName);
            attributeListLayout = itemView.findViewById(R.id.layoutAttributeList);
        }
    }

    ///ad view holder//
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
