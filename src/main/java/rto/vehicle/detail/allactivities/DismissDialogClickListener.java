/*
 * Click listener that closes the AlertDialog it was built with; MainActivity uses it for the exit
 * dialog's no button.
 */
package rto.vehicle.detail.allactivities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
