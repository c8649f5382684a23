/*
 * Adds nothing to Fragment, so with no layout given it creates no view.
 */
package rto.vehicle.detail.allfragments;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {}
