/*
 * Callback that builds and returns the View to show at a position.
 */
package rto.vehicle.detail.allinterface;

import android.view.View;

public interface ViewListener {

    View setViewForPosition(int position);
}
