/*
 * Shows a toast with the given text, short when isShortToast is true, otherwise long.
 */
package rto.vehicle.detail.allconst;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String message, boolean isShortToast) {
        Toast.makeText(context, message, isShortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
