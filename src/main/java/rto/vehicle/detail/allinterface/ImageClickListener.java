/*
 * Single-method callback that receives the position of a clicked image.
 */
package rto.vehicle.detail.allinterface;

public interface ImageClickListener {
    void onClick(int position);

}
