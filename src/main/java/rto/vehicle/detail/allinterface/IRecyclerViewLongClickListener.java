/*
 * Single-method callback that receives the position of a long-pressed list item.
 */
package rto.vehicle.detail.allinterface;

public interface IRecyclerViewLongClickListener {
    void onItemLongClick(int position);

}
