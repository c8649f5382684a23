/*
 * Shows a three-column grid that DLInfoAdapter builds from the static Common_Utils.dlinfoname and
 * dlimage arrays, with a large native ad on top when the ad flag is on. Back, from the screen's
 * button or the system key, just closes the screen, with no ad counter involved.
 */
package rto.vehicle.detail.allactivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.DLInfoAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Common_Utils;

public class DL_Info_Activity extends AppCompatActivity {

    public RecyclerView dlinformation;
    public DLInfoAdapter dlInfoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dl_info);

        getWindow().setBackgroundDrawable(null);

        if (RTOVehicleDetails_ConstPref.isActive_Flag) {
            try {
                // Ad errors are swallowed so the grid is still built.
                AdmobAds.NativeTemplateAds(this, "LARGE");
            } catch (Exception e) {
            }
        }

        dlinformation = findViewById(R.id.dlinformation);

        findViewById(R.id.back_all).setOnClickListener(v -> onBackPressed());

        // Three items per row.
        dlinformation.setLayoutManager(new GridLayoutManager(DL_Info_Activity.this, 3));
        // The name and image arrays are static data from Common_Utils, handed to the adapter as
        // they are.
        dlInfoAdapter = new DLInfoAdapter(DL_Info_Activity.this, Common_Utils.dlinfoname, Common_Utils.dlimage);
        dlinformation.setAdapter(dlInfoAdapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already closes the activity, and finish follows it; no interstitial
        // counter runs on this screen.
        super.onBackPressed();
        finish();
    }
}
