/*
 * Single-method callback that receives the position of a selected list item.
 */
package rto.vehicle.detail.allinterface;

public interface IRecyclerViewClickListener {
    void onItemSelected(int position);
}
