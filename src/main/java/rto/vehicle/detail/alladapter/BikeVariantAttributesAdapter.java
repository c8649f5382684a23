/*
 * Builds a list of named attribute groups, each drawn as a heading with one inflated row per
 * attribute, with blank entries mixed in as banner-ad slots. updateList takes the new groups,
 * inserts an empty BikeVariantAttributes at list indices 3, 6 and so on, then refreshes.
 * getItemViewType then sends entries with a null key to the banner layout and the rest to the
 * group layout. Binding rebuilds a group's attribute rows from scratch on each call.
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
import rto.vehicle.detail.allmodels.BikeVariantAttribute;
import rto.vehicle.detail.allmodels.BikeVariantAttributes;

public class BikeVariantAttributesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Backing list for the adapter. After updateList it is the caller's own list, with the banner
     * slots inserted into it.
     */
    public List<BikeVariantAttributes> attributeGroups = new ArrayList<>();

    public BikeVariantAttributesAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AttributeGroupHolder) {
            final AttributeGroupHolder attributeGroupHolder = (AttributeGroupHolder) holder;
            // Banner entries never reach here, since they are given an AdBannerHolder, which fails
            // the instanceof check above.
            final BikeVariantAttributes attributeGroup = attributeGroups.get(holder.getAdapterPosition());
            attributeGroupHolder.keyName.setText(attributeGroup.getKey());

            List <BikeVariantAttribute> attributeGroupItems = attributeGroup.getItems();
            ViewGroup container = attributeGroupHolder.attributeList;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // A recycled holder still holds the rows of the group it showed before.
            container.removeAllViews();
            for (BikeVariantAttribute item : attributeGroupItems) {
                // Null items are skipped, so a group can show fewer rows than getItems() holds.
                if (item != null) {
                    // Inflating with a null parent gives the row no layout params of its own, so
                    // explicit MATCH_PARENT by WRAP_CONTENT params are passed to addView below.
                    LinearLayout linearLayout = (LinearLayout) layoutInflater
                            .inflate(R.layout.row_bike_variant_attribute_item,
                                    null, false);
                    TextView attrNameTextView = linearLayout
                            .findViewById(R.id.txvAttrName);
                    attrNameTextView.setText(item.getAttrName());
                    TextView attrValueTextView = linearLayout
                            .findViewById(R.id.txvAttrValue);
                    attrValueTextView.setText(item.getAttrValue());
                    // Each row's tag holds its attribute and the item view's tag holds its
                    // position, for any code that reads the tags back.
                    linearLayout.setTag(item);
                    container.addView(linearLayout,
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            attributeGroupHolder.itemView.setTag(holder.getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Type 1 is a group row; any other value, which from getItemViewType can only be 2, gets
        // the banner layout.
        if (viewType == 1) {
            viewHolder = new AttributeGroupHolder(LayoutInflater.from(context)
                    .inflate(R.layout.row_bike_variant_attributes_item, parent, false));

        } else {
            viewHolder = new AdBannerHolder(LayoutInflater.from(context)
                    .inflate(R.layout.row_car_bike_banner_ad_view_item, parent, false));

        }
        return viewHolder;

    }

    public void updateList(List<BikeVariantAttributes> bikeVariantAttributesList) {
        if (attributeGroups == null) {
            attributeGroups = new ArrayList<>();
        }
        // A null argument becomes an empty list, so getItemCount never calls size() on null after
        // this call.
        attributeGroups = bikeVariantAttributesList != null ? bikeVariantAttributesList : new ArrayList<>();

        // Insert an empty entry (banner ad slot) at every third position
        if ((attributeGroups != null) && (attributeGroups.size() > 0)) {
            // Trace for 7 groups: bannerAdCount is 3 and totalCount is 10. At i=3 a slot goes in
            // at index 3 (size 8), at i=6 one goes in at 6 (size 9), and at i=9 the check 9 > 9
            // fails. The blanks end up at 3 and 6. With 3 groups nothing is inserted, because
            // index 3 is not below size 3. The size check reads the live size, which grows as
            // slots go in.
            int bannerAdCount = (attributeGroups.size() / 3) + 1;
            int totalCount = bannerAdCount + attributeGroups.size();
            int index = 0;
            for (int i = 1; i < totalCount; i++) {
                index = i;
                if (attributeGroups.size() > index) {
                    if(i%3 == 0) {
                        attributeGroups.add(index, new BikeVariantAttributes());
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return attributeGroups.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (attributeGroups.get(position) != null) {
            // An entry whose key is null gets the banner type 2. A null entry, like any keyed one,
            // gets the group type 1.
            return attributeGroups.get(position).getKey() == null ? 2 : 1;
        } else {
            return 1;
        }
    }

    public static final class AdBannerHolder extends RecyclerView.ViewHolder {

        public AdBannerHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class AttributeGroupHolder extends RecyclerView.ViewHolder {
        public TextView keyName;
        public LinearLayout attributeList;
        public AttributeGroupHolder(View itemView) {
            super(itemView);
            keyName = itemView.findViewById(R.id.txvKeyName);
            attributeList = itemView.findViewById(R.id.layoutAttributeList);
        }
    }
}
