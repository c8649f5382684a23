/*
 * Shows a frameless bottom sheet with a title and message taken from its arguments and two
 * buttons: "not now" dismisses it, and the call-to-action opens this app's page in the system
 * settings and then dismisses it.
 */
package rto.vehicle.detail.allfragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import rto.vehicle.detail.R;

public class BaseBottomSheet extends BottomSheetDialogFragment {

    /**
     * Host activity saved in onAttach; the settings intent is started from it.
     */
    public Context context;

    public String title, message;

    public BaseBottomSheet() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, for the theme to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);

        // getArguments() is used without a null check, so the sheet must be created with a Bundle;
        // a missing TITLE or MESSAGE key leaves the field null.
        title = getArguments().getString("TITLE");
        message = getArguments().getString("MESSAGE");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.bottom_sheet_acknowledgement, container, false);

        final TextView ctaButton = v.findViewById(R.id.cta);
        final TextView secondaryButton = v.findViewById(R.id.secondaryBtn);

        ((TextView) v.findViewById(R.id.title)).setText(title);
        ((TextView) v.findViewById(R.id.message)).setText(message);

        secondaryButton.setText(R.string.txt_not_now);
        ctaButton.setText(R.string.txt_open_settings);

        secondaryButton.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ctaButton.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI names which app's details screen
                // ACTION_APPLICATION_DETAILS_SETTINGS opens.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
                dismiss();
            }
        });
        return v;
    }
}
