/*
 * Lists the RC information entries as a three-column grid, feeding the adapter the name and image
 * data from Common_Utils. When ads are active it also shows a large native template ad, and back
 * simply finishes.
 */
package rto.vehicle.detail.allactivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rto.vehicle.detail.R;
import rto.vehicle.detail.alladapter.RCInfoAdapter;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Common_Utils;

public class RC_Info_Activity extends AppCompatActivity {
    public RecyclerView rcinformation;
    public RCInfoAdapter rcInfoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rc_info);
        getWindow().setBackgroundDrawable(null);

        if (RTOVehicleDetails_ConstPref.isActive_Flag){
            try {
                // Failures of the native ad call are swallowed so the grid still appears.
                AdmobAds.NativeTemplateAds(this,"LARGE");
            }
            catch (Exception ne){

            }

        }

        // The header back control finishes through onBackPressed, which on this screen shows no
        // interstitial.
        findViewById(R.id.back_all).setOnClickListener(view -> onBackPressed());


        rcinformation = findViewById(R.id.rcinformation);

        rcinformation.setLayoutManager(new GridLayoutManager(this, 3));

        // Names and images come from static fields in Common_Utils, not from the intent.
        rcInfoAdapter = new RCInfoAdapter(this, Common_Utils.rcinfoname, Common_Utils.rcimage);
        rcinformation.setAdapter(rcInfoAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
