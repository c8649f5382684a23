/*
 * Callback that fills the supplied ImageView with the image for a position.
 */
package rto.vehicle.detail.allinterface;

import android.widget.ImageView;

public interface ImageListener {

    void setImageForPosition(int position, ImageView imageView);
}
