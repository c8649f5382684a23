/*
 * Supplies Picasso loads to the car model carousel, which calls setImageForPosition once per page.
 * The URL is taken from the images array of the activity's carModel at the page's position. An
 * index past the array's end throws inside the try, so it also ends in the fallback.
 */
package unnamed;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.CarModelDetailsActivity;
import rto.vehicle.detail.allinterface.ImageListener;

/**
 * Fills each page of the car model carousel with the model image at the same position. The
 * default car image stands in while loading, on errors, and where the URL is empty.
 */
public final class CarouselImageListener implements ImageListener {

    public final CarModelDetailsActivity activity;

    public CarouselImageListener(CarModelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {
        // Picasso's load throws on an empty path string, hence the fallback.
        try {
            Picasso.get().load(activity.carModel.getImages()[position]).error(R.drawable.ic_default_car)
                    .placeholder(R.drawable.ic_default_car).into(imageView);
        } catch (Exception e) {
            // Loading the drawable resource directly bypasses the failing path, so the page still
            // shows the default car instead of staying blank.
            Picasso.get().load(R.drawable.ic_default_car).into(imageView);
        }
    }
}
