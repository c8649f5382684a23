/*
 * Drives one RecyclerView over whichever car list the type string names when the adapter is built:
 * brands, models, variants or colors. The constructor creates only that list, and getItemCount,
 * getItemViewType and onBindViewHolder all branch on the same case-insensitive type, so the
 * adapter stays on one list for its whole life. View types 1 to 4 map to brand, model, variant and
 * color rows, and 5 marks a model placeholder shown as a banner ad. Brand, model and variant
 * holders report taps to the shared listener with the adapter position; color and ad holders have
 * no click handling.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allinterface.IRecyclerViewClickListener;
import rto.vehicle.detail.allmodels.CarBrand;
import rto.vehicle.detail.allmodels.CarColor;
import rto.vehicle.detail.allmodels.CarModel;
import rto.vehicle.detail.allmodels.CarVariant;

import unnamed.TextBuilderHelper;

public class CarsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<CarBrand> brands;
    /**
     * One of CAR_BRANDS, CAR_MODELS, CAR_VARIANTS or CAR_COLORS, compared ignoring case; it
     * decides which of the four lists below is in use.
     */
    public String type;
    public List<CarColor> colors;
    public List<CarModel> models;
    public IRecyclerViewClickListener listener;
    public List<CarVariant> variants;

    public CarsRecyclerViewAdapter(Activity activity, String type, IRecyclerViewClickListener listener) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        // Only the list for this type is created; the other three stay null until their update
        // method runs.
        if (this.type.equalsIgnoreCase("CAR_BRANDS")) {
            this.brands = new ArrayList<>();
        } else if (this.type.equalsIgnoreCase("CAR_MODELS")) {
            this.models = new ArrayList<>();
        } else if (this.type.equalsIgnoreCase("CAR_VARIANTS")) {
            this.variants = new ArrayList<>();
        } else if (this.type.equalsIgnoreCase("CAR_COLORS")) {
            this.colors = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        if (this.type.equalsIgnoreCase("CAR_BRANDS")) {
            return this.brands.size();
        } else if (this.type.equalsIgnoreCase("CAR_MODELS")) {
            return this.models.size();
        } else if (this.type.equalsIgnoreCase("CAR_VARIANTS")) {
            return this.variants.size();
        } else if (this.type.equalsIgnoreCase("CAR_COLORS")) {
            return this.colors.size();
        }
        return this.brands.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.type.equalsIgnoreCase("CAR_BRANDS")) {
            return 1;
        } else if (this.type.equalsIgnoreCase("CAR_MODELS")) {
            // A non-null model whose name is null becomes an ad row (type 5); any other model, a
            // null one included, is a model row (type 2).
            CarModel carModel = this.models.get(position);
            if (carModel != null && carModel.getCarModelName() == null) {
                return 5;
            } else {
                return 2;
            }
        } else if (this.type.equalsIgnoreCase("CAR_VARIANTS")) {
            return 3;
        } else if (this.type.equalsIgnoreCase("CAR_COLORS")) {
            return 4;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BrandViewHolder) {
            final BrandViewHolder brandViewHolder = (BrandViewHolder) viewHolder;
            // Positions come from getAdapterPosition rather than the position argument; both index
            // the list in use for this type.
            final CarBrand brand = this.brands.get(viewHolder.getAdapterPosition());
            brandViewHolder.brandNameView.setText(brand.getBrandName());
            try {
                // If building the Picasso request throws, the catch loads the default car drawable
                // instead; that same drawable is the placeholder while loading and the image shown
                // when loading fails.
                Picasso.get().load(brand.getImageUrl()).error(R.drawable.ic_default_car).placeholder(R.drawable.ic_default_car).into(brandViewHolder.brandImageView);
            } catch (Exception ex) {
                Picasso.get().load(R.drawable.ic_default_car).error(R.drawable.ic_default_car).placeholder(R.drawable.ic_default_car).into(brandViewHolder.brandImageView);
            }

            brandViewHolder.itemView.setTag(viewHolder.getAdapterPosition());

        } else if (viewHolder instanceof ModelViewHolder) {
            final ModelViewHolder modelViewHolder = (ModelViewHolder) viewHolder;
            final CarModel model = this.models.get(viewHolder.getAdapterPosition());

            // Both visibilities are set so a recycled holder does not keep the badge state of the
            // model it showed before.
            if (model.isBS6Compliant()) {
                modelViewHolder.bs6BadgeView.setVisibility(View.VISIBLE);
            } else {
                modelViewHolder.bs6BadgeView.setVisibility(View.GONE);
            }

            modelViewHolder.modelNameView.setText(model.getCarModelName());
            // The price is passed as an argument to the format_price string resource rather than
            // shown raw.
            modelViewHolder.modelPriceView.setText(activity.getString(R.string.format_price, model.getExShowroomPrice()));
            try {
                Picasso.get().load(model.getImageUrl()).error(R.drawable.ic_default_car).placeholder(R.drawable.ic_default_car).into(modelViewHolder.modelImageView);
            } catch (Exception ex) {
                Picasso.get().load(R.drawable.ic_default_car).error(R.drawable.ic_default_car).placeholder(R.drawable.ic_default_car).into(modelViewHolder.modelImageView);
            }

            modelViewHolder.itemView.setTag(viewHolder.getAdapterPosition());

        } else if (viewHolder instanceof VariantViewHolder) {
            final VariantViewHolder variantViewHolder = (VariantViewHolder) viewHolder;
            final CarVariant variant = this.variants.get(viewHolder.getAdapterPosition());
            variantViewHolder.variantNameView.setText(variant.getVariantName());
            variantViewHolder.variantPriceView.setText(activity.getString(R.string.format_price, variant.getVariantPrice()));
            // Each of the three spec fields falls back to the txt_na string when null or empty,
            // and is set in both branches so recycled rows show no stale text.
            if (Utils.isNullOrEmpty(variant.getTransmissionType())) {
                variantViewHolder.transmissionTypeView.setText(activity.getString(R.string.txt_na));
            } else {
                variantViewHolder.transmissionTypeView.setText(variant.getTransmissionType());
            }

            if (Utils.isNullOrEmpty(variant.getFuelType())) {
                variantViewHolder.fuelTypeView.setText(activity.getString(R.string.txt_na));
            } else {
                variantViewHolder.fuelTypeView.setText(variant.getFuelType());
            }

            if (Utils.isNullOrEmpty(variant.getEngineDisplacement())) {
                variantViewHolder.engineDisplacementView.setText(activity.getString(R.string.txt_na));
            } else {
                variantViewHolder.engineDisplacementView.setText(variant.getEngineDisplacement());
            }

            variantViewHolder.itemView.setTag(viewHolder.getAdapterPosition());

        } else if (viewHolder instanceof ColorViewHolder) {
            final ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
            final CarColor item = this.colors.get(viewHolder.getAdapterPosition());
            colorViewHolder.colorNameView.setText(item.getColorName());
            // A background name without a slash is one hex color, drawn in the big swatch with the
            // small one hidden; with a slash, as in "FFFFFF/000000", the part before it fills the
            // big swatch and the part after fills the small one. A "#" is put in front before
            // Color.parseColor, which throws IllegalArgumentException on text it cannot read.
            // mutate() gives each view its own copy of the background drawable, so setting its
            // color does not tint other rows that share the same drawable state.
            if (!item.getBackgroundName().contains("/")) {
                colorViewHolder.colorImageView.setVisibility(View.VISIBLE);
                colorViewHolder.colorSmallImageView.setVisibility(View.GONE);
                ((GradientDrawable) colorViewHolder.colorImageView.getBackground().mutate()).setColor(Color.parseColor(TextBuilderHelper.newBuilder("#").append(item.getBackgroundName()).toString()));
            } else {
                colorViewHolder.colorImageView.setVisibility(View.VISIBLE);
                colorViewHolder.colorSmallImageView.setVisibility(View.VISIBLE);
                String[] array = item.getBackgroundName().split("/");
                ((GradientDrawable) colorViewHolder.colorImageView.getBackground().mutate()).setColor(Color.parseColor(TextBuilderHelper.newBuilder("#").append(array[0].trim()).toString()));
                ((GradientDrawable) colorViewHolder.colorSmallImageView.getBackground().mutate()).setColor(Color.parseColor(TextBuilderHelper.newBuilder("#").append(array[1].trim()).toString()));
            }

            colorViewHolder.itemView.setTag(viewHolder.getAdapterPosition());

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types 1 to 4 get their own layouts, while 5 and any other value get the banner ad
        // layout; the color holder takes no listener.
        if (viewType == 1) {
            return new BrandViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_car_brand_item, viewGroup, false), this.listener);
        } else if (viewType == 2) {
            return new ModelViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_car_model_item, viewGroup, false), this.listener);
        } else if (viewType == 3) {
            return new VariantViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_car_variant_item, viewGroup, false), this.listener);
        } else if (viewType == 4) {
            return new ColorViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_car_color_item, viewGroup, false));
        } else {
            return new AdViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_car_bike_banner_ad_view_item, viewGroup, false));
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later callbacks read any changes the caller
     * makes to it.
     */
    public void updateBrandList(List<CarBrand> brands) {
        if (this.brands == null) {
            this.brands = new ArrayList<>();
        }
        this.brands = brands;
        notifyDataSetChanged();
    }

    public void updateColors(List<CarColor> colors) {
        if (this.colors == null) {
            this.colors = new ArrayList<>();
        }
        this.colors = colors;
        notifyDataSetChanged();
    }

    /**
     * Inserts placeholder models into the given list itself, not a copy, so the caller's list
     * grows too and positions passed to the listener count the placeholders. A slot goes at each
     * index divisible by 4 that still has an entry, and the bound loopCount + size lets i reach
     * indexes moved up by earlier inserts: a list of 9 gets placeholders at indexes 4 and 8 and
     * grows to 11, while a list of 4 gets none, since at i = 4 the size is not above 4.
     */
    public void updateModelList(List<CarModel> list) {
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        this.models = list;
        if (list != null && list.size() > 0) {
            int loopCount = 1 + (this.models.size() / 4);
            int size = this.models.size();
            for (int i = 1; i < loopCount + size; i++) {
                if (this.models.size() > i && i % 4 == 0) {
                    this.models.add(i, new CarModel());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateVariants(List<CarVariant> variantList) {
        if (this.variants == null) {
            this.variants = new ArrayList<>();
        }
        this.variants = variantList;
        notifyDataSetChanged();
    }

    /**
     * Brand row; the click handler is set once here and reads the current adapter position at tap
     * time, so it stays correct after the holder is recycled.
     */
    public static final class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView brandImageView;
        public TextView brandNameView;
        public IRecyclerViewClickListener listener;

        public BrandViewHolder(@NonNull View itemView, IRecyclerViewClickListener listener) {
            super(itemView);
            this.brandNameView = itemView.findViewById(R.id.carBrandName);
            this.brandImageView = itemView.findViewById(R.id.carBrandImg);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while updates are pending,
            // for example after notifyDataSetChanged and before the next layout pass, and that
            // value reaches the listener unchanged.
            listener.onItemSelected(getAdapterPosition());
        }
    }

    public static final class ModelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView modelImageView;
        public TextView modelNameView;
        public TextView modelPriceView;
        public TextView bs6BadgeView;
        public IRecyclerViewClickListener listener;

        public ModelViewHolder(@NonNull View itemView, IRecyclerViewClickListener listener) {
            super(itemView);
            this.bs6BadgeView = itemView.findViewById(R.id.txvBS6);
            this.modelNameView = itemView.findViewById(R.id.txvModelName);
            this.modelPriceView = itemView.findViewById(R.id.txvModelPrice);
            this.modelImageView = itemView.findViewById(R.id.modelImage);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position counts the ad placeholders in the models list, so the listener must
            // index that same list.
            listener.onItemSelected(getAdapterPosition());
        }
    }

    public static final class VariantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView engineDisplacementView;
        public TextView fuelTypeView;
        public TextView transmissionTypeView;
        public TextView variantNameView;
        public TextView variantPriceView;
        public IRecyclerViewClickListener listener;

        public VariantViewHolder(@NonNull View itemView, IRecyclerViewClickListener listener) {
            super(itemView);
            this.variantNameView = itemView.findViewById(R.id.txvVariantName);
            this.variantPriceView = itemView.findViewById(R.id.txvVariantPrice);
            this.transmissionTypeView = itemView.findViewById(R.id.txvTransmissionType);
            this.fuelTypeView = itemView.findViewById(R.id.txvFuelType);
            this.engineDisplacementView = itemView.findViewById(R.id.txvEngineDisplacement);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {

            listener.onItemSelected(getAdapterPosition());
        }
    }

    /**
     * Color swatch row; it has no click handler.
     */
    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorImageView;
        public TextView colorNameView;
        public ImageView colorSmallImageView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorNameView = itemView.findViewById(R.id.txvVariantColor);
            colorImageView = itemView.findViewById(R.id.variantColorImage);
            colorSmallImageView = itemView.findViewById(R.id.variantColorSmallImage);
        }
    }

    ///ad view holder//
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Ad rows bind nothing, since onBindViewHolder has no branch for this holder.
         */
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
