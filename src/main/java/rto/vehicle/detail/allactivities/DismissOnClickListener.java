package rto.vehicle.detail.allactivities;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog, whichever button was pressed, and
 * tolerates a null dialog.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(dialog != null)
            dialog.dismiss();
    }
}
