/*
 * One adapter serves four kinds of bike lists, chosen once by the listType string: brands, models,
 * variants or colours. The constructor creates only the list for that kind. The matching update
 * method later swaps in the caller's list and refreshes, and getItemCount and getItemViewType read
 * that list. View types 1 to 4 pick the brand, model, variant and colour holders, and any other
 * type, which here can only be 5 for a model with a null name, gets the banner-ad holder. Brand,
 * model and variant rows report taps through the shared IRecyclerViewClickListener with their
 * current adapter position.
 */
package rto.vehicle.detail.alladapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allmodels.BikeBrand;
import rto.vehicle.detail.allmodels.BikeColor;
import rto.vehicle.detail.allmodels.BikeModel;
import rto.vehicle.detail.allmodels.BikeVariant;

public class BikesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Compared case-insensitively against "BIKE_BRANDS", "BIKE_MODELS", "BIKE_VARIANTS" and
     * "BIKE_COLORS". It is set only here, so one adapter always shows one kind of list.
     */
    public String listType;
    public IRecyclerViewClickListener clickListener;
    public List<BikeBrand> brands;
    public List<BikeModel> models;
    public List<BikeVariant> variants;
    public List<BikeColor> colors;

    public BikesRecyclerViewAdapter(Activity activity, String listType,
                                    IRecyclerViewClickListener listener) {

        this.activity = activity;
        this.listType = listType;
        this.clickListener = listener;
        // Only the list for this type is created; the other three stay null unless their update
        // method is called.
        if (this.listType.equalsIgnoreCase("BIKE_BRANDS")) {
            brands = new ArrayList<>();
        } else if (this.listType.equalsIgnoreCase("BIKE_MODELS")) {
            models = new ArrayList<>();
        } else if (this.listType.equalsIgnoreCase("BIKE_VARIANTS")) {
            variants = new ArrayList<>();
        } else if (this.listType.equalsIgnoreCase("BIKE_COLORS")) {
            colors = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {

        if (listType.equalsIgnoreCase("BIKE_BRANDS")) {
            return brands.size();
        } else if (listType.equalsIgnoreCase("BIKE_MODELS")) {
            return models.size();
        } else if (listType.equalsIgnoreCase("BIKE_VARIANTS")) {
            return variants.size();
        } else if (listType.equalsIgnoreCase("BIKE_COLORS")) {
            return colors.size();
        }
        // Any listType other than the four known ones is counted as brands.
        return brands.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (this.listType.equalsIgnoreCase("BIKE_BRANDS")) {
            return 1;
        } else if (this.listType.equalsIgnoreCase("BIKE_MODELS")) {
            // A model whose name is null gets type 5, which onCreateViewHolder maps to
            // BikeAdBannerHolder. A null entry gets type 2.
            return models.get(position) != null ? (models.get(position).getBikeModelName() == null ? 5 : 2) : 2;
        } else if (this.listType.equalsIgnoreCase("BIKE_VARIANTS")) {
            return 3;
        } else if (this.listType.equalsIgnoreCase("BIKE_COLORS")) {
            return 4;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BrandHolder) {
            BrandHolder brandHolder = (BrandHolder) holder;
            BikeBrand brand = brands.get(holder.getAdapterPosition());
            brandHolder.brandName.setText(brand.getBrandName());
            // If load() throws for the brand's URL, the catch loads the bundled default image
            // instead. error() and placeholder() cover a failed or still-running load.
            try {
                Picasso.get().load(brand.getImageUrl()).error(R.drawable.ic_default_bike)
                        .placeholder(R.drawable.ic_default_bike).into(brandHolder.brandImage);
            } catch (Exception e) {
                Picasso.get().load(R.drawable.ic_default_bike).error(R.drawable.ic_default_bike)
                        .placeholder(R.drawable.ic_default_bike).into(brandHolder.brandImage);
            }
            // The item view's tag holds its adapter position; the model, variant and colour
            // branches do the same.
            brandHolder.itemView.setTag(holder.getAdapterPosition());
        } else if (holder instanceof ModelHolder) {
            ModelHolder modelHolder = (ModelHolder) holder;
            BikeModel model = models.get(holder.getAdapterPosition());
            // Visibility is set in both branches because a recycled holder keeps the previous
            // model's badge state.
            if (model.isBS6Compliant()) {
                modelHolder.bs6Badge.setVisibility(View.VISIBLE);
            } else {
                modelHolder.bs6Badge.setVisibility(View.GONE);
            }
            modelHolder.modelName.setText(model.getBikeModelName());
            // The price goes through the format_price string resource, with the ex-showroom value
            // as its argument.
            modelHolder.modelPrice.setText(activity.getString(R.string.format_price, model.getExShowroomPrice()));
            try {
                // fit() scales the image to the ImageView's measured size, which the brand image
                // load does not request.
                Picasso.get().load(model.getImageUrl()).error(R.drawable.ic_default_bike)
                        .placeholder(R.drawable.ic_default_bike).fit().into(modelHolder.modelImage);
            } catch (Exception e) {
                Picasso.get().load(R.drawable.ic_default_bike).error(R.drawable.ic_default_bike)
                        .placeholder(R.drawable.ic_default_bike).fit().into(modelHolder.modelImage);
            }
            modelHolder.itemView.setTag(holder.getAdapterPosition());
        } else if (holder instanceof VariantHolder) {
            VariantHolder variantHolder = (VariantHolder) holder;
            BikeVariant variant = variants.get(holder.getAdapterPosition());
            variantHolder.variantName.setText(variant.getVariantName());
            variantHolder.variantPrice
                    .setText(activity.getString(R.string.format_price, variant.getVariantPrice()));
            // Each spec falls back to the txt_na string when Utils.isNullOrEmpty is true for it.
            // Setting text in both branches keeps a recycled row from showing the previous
            // variant's value.
            if (Utils.isNullOrEmpty(variant.getMaxPower())) {
                variantHolder.maxPower.setText(activity.getString(R.string.txt_na));
            } else {
                variantHolder.maxPower.setText(variant.getMaxPower());
            }
            if (Utils.isNullOrEmpty(variant.getKerbWeight())) {
                variantHolder.kerbWeight.setText(activity.getString(R.string.txt_na));
            } else {
                variantHolder.kerbWeight.setText(variant.getKerbWeight());
            }
            if (Utils.isNullOrEmpty(variant.getEngineDisplacement())) {
                variantHolder.engineDisplacement.setText(activity.getString(R.string.txt_na));
            } else {
                variantHolder.engineDisplacement.setText(variant.getEngineDisplacement());
            }
            variantHolder.itemView.setTag(holder.getAdapterPosition());
        } else if (holder instanceof ColorHolder) {
            ColorHolder colorHolder = (ColorHolder) holder;
            BikeColor color = colors.get(holder.getAdapterPosition());
            colorHolder.colorName.setText(color.getColorName());
            // A background name without "/" is one colour, so the small swatch is hidden. For
            // example, "FF0000" becomes "#FF0000" for Color.parseColor.
            if(!color.getBackgroundName().contains("/")){
                colorHolder.colorSwatch.setVisibility(View.VISIBLE);
                colorHolder.colorSmallSwatch.setVisibility(View.GONE);
                // mutate() gives this view its own drawable state, so recolouring it does not
                // recolour other rows that share the same background resource.
                GradientDrawable bgShape = (GradientDrawable) colorHolder.colorSwatch.getBackground().mutate();
                bgShape.setColor(Color.parseColor("#" + color.getBackgroundName()));
            }else {
                // Two-tone colour given as "RRGGBB/RRGGBB"
                colorHolder.colorSwatch.setVisibility(View.VISIBLE);
                colorHolder.colorSmallSwatch.setVisibility(View.VISIBLE);
                // For example, "000000/FFFFFF" fills the main swatch with "#000000" and the small
                // one with "#FFFFFF"; trim() drops spaces around the slash.
                String[] bgColors = color.getBackgroundName().split("/");
                GradientDrawable bgShape = (GradientDrawable) colorHolder.colorSwatch.getBackground().mutate();
                bgShape.setColor(Color.parseColor("#" + bgColors[0].trim()));

                GradientDrawable bgSmallShape = (GradientDrawable) colorHolder.colorSmallSwatch.getBackground().mutate();
                bgSmallShape.setColor(Color.parseColor("#" + bgColors[1].trim()));
            }
            colorHolder.itemView.setTag(holder.getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Types 1 to 4 match the values getItemViewType returns for each list kind. The colour
        // holder gets no listener, so taps on colours are not reported.
        if (viewType == 1) {
            viewHolder = new BikesRecyclerViewAdapter.BrandHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.row_bike_brand_item, parent, false), clickListener);
        } else if (viewType == 2) {
            viewHolder = new BikesRecyclerViewAdapter.ModelHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.row_bike_model_item, parent, false), clickListener);
        } else if (viewType == 3) {
            viewHolder = new BikesRecyclerViewAdapter.VariantHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.row_bike_variant_item, parent, false), clickListener);
        } else if (viewType == 4) {
            viewHolder = new BikesRecyclerViewAdapter.ColorHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.row_bike_color_item, parent, false));
        } else {
            viewHolder = new BikesRecyclerViewAdapter.BikeAdBannerHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.row_car_bike_banner_ad_view_item, parent, false));
        }

        return viewHolder;
    }

    public void updateBrandList(List<BikeBrand> brandList) {
        if (brands == null) {
            brands = new ArrayList<>();
        }
        // The caller's list replaces the field directly and the empty list made above is dropped.
        // It must be non-null, as getItemCount calls size() on it; the other update methods follow
        // the same rule.
        brands = brandList;
        notifyDataSetChanged();
    }

    public void updateColors(List<BikeColor> bikeColors) {
        if (colors == null) {
            colors = new ArrayList<>();
        }
        colors = bikeColors;
        notifyDataSetChanged();
    }

    public void updateModelList(List<BikeModel> bikeModels) {
        if (models == null) {
            models = new ArrayList<>();
        }
        models = bikeModels;
        // Insert an empty model (banner ad slot) at every fourth position
        if ((models != null) && (models.size() > 0)) {
            // Trace for 9 models: bannerAdCount is 3 and totalCount is 12. At i=4 a slot goes in
            // at index 4 (size 10) and at i=8 one goes in at 8 (size 11), so the blanks sit at 4
            // and 8. With 4 models nothing is added, because index 4 is not below size 4. The
            // slots are inserted into the caller's own list.
            int bannerAdCount = (models.size() / 4) + 1;
            int totalCount = bannerAdCount + models.size();
            int index;
            for (int i = 1; i < totalCount; i++) {
                index = i;
                if (models.size() > index) {
                    if(i%4 == 0) {
                        models.add(index, new BikeModel());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateVariants(List<BikeVariant> bikeVariants) {
        if (variants == null) {
            variants = new ArrayList<>();
        }
        variants = bikeVariants;
        notifyDataSetChanged();
    }

    public static final class BrandHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView brandName;
        public ImageView brandImage;
        public IRecyclerViewClickListener listener;

        public BrandHolder(View itemView, IRecyclerViewClickListener listener) {
            super(itemView);
            brandName = itemView.findViewById(R.id.bikeBrandName);
            brandImage = itemView.findViewById(R.id.bikeBrandImg);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // Reports the row's current position in brands; the listener maps it back to an item.
            listener.onItemSelected(getAdapterPosition());
        }
    }

    public static final class ModelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView bs6Badge;
        public TextView modelName;
        public TextView modelPrice;
        public ImageView modelImage;
        public IRecyclerViewClickListener listener;

        public ModelHolder(View itemView, IRecyclerViewClickListener listener) {
            super(itemView);
            bs6Badge = itemView.findViewById(R.id.txvBS6);
            modelName = itemView.findViewById(R.id.txvModelName);
            modelPrice = itemView.findViewById(R.id.txvModelPrice);
            modelImage = itemView.findViewById(R.id.modelImage);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position counts the inserted banner slots, so with slots at 4 and 8 the fifth
            // real model reports position 5, not 4.
            listener.onItemSelected(getAdapterPosition());
        }
    }

    public static final class VariantHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView variantName;
        public TextView variantPrice;
        public TextView maxPower;
        public TextView kerbWeight;
        public TextView engineDisplacement;
        public IRecyclerViewClickListener listener;

        public VariantHolder(View itemView, IRecyclerViewClickListener listener) {
            super(itemView);
            variantName = itemView.findViewById(R.id.txvVariantName);
            variantPrice = itemView.findViewById(R.id.txvVariantPrice);
            maxPower = itemView.findViewById(R.id.txvMaxPower);
            kerbWeight = itemView.findViewById(R.id.txvKerbWeight);
            engineDisplacement = itemView.findViewById(R.id.txvEngineDisplacement);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // Reports the row's current position in variants, which holds no banner slots.
            listener.onItemSelected(getAdapterPosition());
        }
    }

    /**
     * Has no click listener, so colour rows only display a name and swatches.
     */
    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public TextView colorName;
        public ImageView colorSwatch;
        public ImageView colorSmallSwatch;
        public ColorHolder(View itemView) {
            super(itemView);
            colorName = itemView.findViewById(R.id.txvVariantColor);
            colorSwatch = itemView.findViewById(R.id.variantColorImage);
            colorSmallSwatch = itemView.findViewById(R.id.variantColorSmallImage);
        }
    }

    /**
     * Holds no views of its own; the banner layout is inflated and shown as it is.
     */
    public static final class BikeAdBannerHolder extends RecyclerView.ViewHolder {

        public BikeAdBannerHolder(View itemView) {
            super(itemView);
        }
    }
}
