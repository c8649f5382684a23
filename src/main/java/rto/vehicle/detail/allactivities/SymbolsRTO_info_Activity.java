/*
 * Shows one category of road signs or traffic information as a single-column list of
 * label-and-picture rows, chosen by the "symbols" string extra in the launching intent. onCreate
 * fills a HashMap from label text to drawable resource id for that category, then copies its keys
 * and values into two parallel lists that the inner adapter reads by position. The adapter holds
 * no data of its own and reads the activity's fields, so it is attached only after those lists
 * exist. Rows appear in the map's iteration order, not the order of the put calls, and an
 * unrecognised category leaves the list with no adapter.
 */
package rto.vehicle.detail.allactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allads.AdmobAds;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;

public class SymbolsRTO_info_Activity extends AppCompatActivity {

    /**
     * symbolsRTO_info_adapter is the adapter finally attached to the list. currentAdapter holds
     * the one built inside the switch until it is copied across after the switch. The Mandatory
     * branch builds and attaches its adapter directly and never sets currentAdapter.
     */
    public SymbolsRTO_info_Adapter symbolsRTO_info_adapter,currentAdapter;

    public RecyclerView recyclerViewRTOSymbolInformation;
    /**
     * Maps label to drawable id for the chosen category. Labels are the keys, so two signs given
     * the same label collapse into one row. Its size is the adapter's item count, so it must not
     * change after the two lists below are copied from it.
     */
    public HashMap<String,Integer> stringIntegerHashMap;
    /**
     * Filled together with listKeyValue from the same unmodified map. A HashMap walks keySet and
     * values in one shared order, so index i of both lists belongs to the same entry.
     */
    public List<String> listKeySet;
    public List<Integer> listKeyValue;
    /**
     * Compared with exact, case-sensitive strings, so "mandatory" in lower case would fall through
     * to the default case.
     */
    public String strSymbols;

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symbolsrto_info);
        // Clears the window's background drawable, so the window paints nothing behind the
        // inflated layout.
        getWindow().setBackgroundDrawable(null);

        // The banner is requested only while the shared ad flag is on; otherwise no ad call is
        // made and the container stays as inflated.
        if (RTOVehicleDetails_ConstPref.isActive_Flag){
            FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
            AdmobAds.showGoogleBannerAd(SymbolsRTO_info_Activity.this,ad_view_container);
        }

        recyclerViewRTOSymbolInformation = findViewById(R.id.recyclerViewRTOSymbolInformation);
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and the equals call below is made on
        // this value, so the launching intent has to supply "symbols".
        strSymbols = intent.getStringExtra("symbols");
        stringIntegerHashMap = new HashMap<>();

        // The on-screen back control goes through onBackPressed, which here only finishes the
        // activity.
        findViewById(R.id.back_all).setOnClickListener(v -> {
            onBackPressed();
        });

        // Mandatory is checked first and attaches its adapter inside this branch; every other
        // category goes through the switch and shares the attach step after it.
        if (strSymbols.equals("Mandatory")){

            stringIntegerHashMap.put("Speed Limit", R.drawable.mandatorypic1);
            stringIntegerHashMap.put("No Entry",R.drawable.mandatorypic2);
            stringIntegerHashMap.put("One Way Sign, Entry Allowed",R.drawable.mandatorypic3);
            stringIntegerHashMap.put("Right Turn Prohibited", R.drawable.mandatorypic4);
            stringIntegerHashMap.put("Left Turn Prohibited",R.drawable.mandatorypic5);
            stringIntegerHashMap.put("One Way, Entry Prohibited", R.drawable.mandatorypic6);
            stringIntegerHashMap.put("Load Limit",R.drawable.mandatorypic7);
            stringIntegerHashMap.put("Vehicle Prohibited in Both Directions", R.drawable.mandatorypic8);
            stringIntegerHashMap.put("Horn Prohibited",R.drawable.mandatorypic9);
            stringIntegerHashMap.put("U-Turn Prohibited", R.drawable.mandatorypic10);
            stringIntegerHashMap.put("Overtaking Prohibited",R.drawable.mandatorypic11);
            stringIntegerHashMap.put("No Parking", R.drawable.mandatorypic12);
            stringIntegerHashMap.put("Width Limit",R.drawable.mandatorypic13);
            stringIntegerHashMap.put("Height Limit", R.drawable.mandatorypic14);
            stringIntegerHashMap.put("No Stopping or Standing",R.drawable.mandatorypic15);
            stringIntegerHashMap.put("Restriction Ends", R.drawable.mandatorypic16);
            stringIntegerHashMap.put("Stop",R.drawable.mandatorypic17);
            stringIntegerHashMap.put("Compulsory Turn Right", R.drawable.mandatorypic18);
            stringIntegerHashMap.put("Compulsory Turn Left",R.drawable.mandatorypic19);
            stringIntegerHashMap.put("Compulsory Ahead Only",R.drawable.mandatorypic20);
            stringIntegerHashMap.put("Compulsory Keep Left",R.drawable.mandatorypic21);
            stringIntegerHashMap.put("Compulsory Ahead or Turn Left", R.drawable.mandatorypic22);
            stringIntegerHashMap.put("Compulsory Ahead or Turn Right ",R.drawable.mandatorypic23);
            stringIntegerHashMap.put("Compulsory Sound Horn",R.drawable.mandatorypic24);
            stringIntegerHashMap.put("Give Way",R.drawable.mandatorypic25);


            // HashMap order comes from key hashes, so these lists, and the rows on screen, do not
            // follow the order of the puts above; a newly added sign can land anywhere in the
            // list.
            listKeySet = new ArrayList<>(stringIntegerHashMap.keySet());
            listKeyValue = new ArrayList<>((stringIntegerHashMap.values()));



            recyclerViewRTOSymbolInformation.setHasFixedSize(true);
            // A span count of 1 gives one full-width column, so the grid behaves as a vertical
            // list.
            recyclerViewRTOSymbolInformation.setLayoutManager(new GridLayoutManager(this,1));
            symbolsRTO_info_adapter = new SymbolsRTO_info_Adapter();
            // The adapter reads listKeySet and listKeyValue when rows bind, so it is attached only
            // after both lists are built.
            recyclerViewRTOSymbolInformation.setAdapter(symbolsRTO_info_adapter);
        } else {
            // A string switch matches with equals, so each case label must match the extra
            // exactly, including case and the "AND" in "Road AND Signals".
            switch (strSymbols) {
                case "Informatory":

                    stringIntegerHashMap.put("Public telephone", R.drawable.info1);
                    stringIntegerHashMap.put("Petrol pump", R.drawable.info2);
                    stringIntegerHashMap.put("Hospital",R.drawable.info3);
                    stringIntegerHashMap.put("Eating Place", R.drawable.info4);
                    stringIntegerHashMap.put("Light Refreshment",R.drawable.info5);
                    stringIntegerHashMap.put("No Through Road", R.drawable.info6);
                    stringIntegerHashMap.put("No Through Side Road",R.drawable.info7);
                    stringIntegerHashMap.put("First Aid Post", R.drawable.info8);
                    stringIntegerHashMap.put("Park This Side",R.drawable.info9);
                    stringIntegerHashMap.put("Parking Both Sides", R.drawable.info10);
                    stringIntegerHashMap.put("Parking Lot Bikes",R.drawable.info11);
                    stringIntegerHashMap.put("Parking Lot Cycles", R.drawable.info12);
                    stringIntegerHashMap.put("Parking Lot Taxis",R.drawable.info13);
                    stringIntegerHashMap.put("Parking Lot Auto", R.drawable.info14);


                    listKeySet = new ArrayList<>(stringIntegerHashMap.keySet());
                    listKeyValue = new ArrayList<>((stringIntegerHashMap.values()));



                    recyclerViewRTOSymbolInformation.setHasFixedSize(true);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(SymbolsRTO_info_Activity.this,1);
                    recyclerViewRTOSymbolInformation.setLayoutManager(mLayoutManager);
                    // Created but not attached here; the shared step after the switch attaches it.
                    currentAdapter = new SymbolsRTO_info_Adapter();


                    break;
                case "Cautionary":

                    stringIntegerHashMap.put("Right Hair Pin Bend", R.drawable.cautionarypic1);
                    stringIntegerHashMap.put("Left Hair Pin Bend", R.drawable.cautionarypic2);
                    stringIntegerHashMap.put("Right Hand Curve", R.drawable.cautionarypic3);
                    stringIntegerHashMap.put("Left Hand Curve", R.drawable.cautionarypic4);
                    stringIntegerHashMap.put("Left Reverse Bend", R.drawable.cautionarypic5);
                    stringIntegerHashMap.put("Right Reverse Bend", R.drawable.cautionarypic6);
                    stringIntegerHashMap.put("Side Road Left", R.drawable.cautionarypic7);
                    stringIntegerHashMap.put("Side Road Right", R.drawable.cautionarypic8);
                    stringIntegerHashMap.put("T-intersection", R.drawable.cautionarypic9);
                    stringIntegerHashMap.put("Major Road Ahead", R.drawable.cautionarypic10);
                    stringIntegerHashMap.put("Staggered Intersection Ahead", R.drawable.cautionarypic11);
                    // Each of the two staggered-intersection signs needs its own label, or one
                    // put replaces the other's image.
                    stringIntegerHashMap.put("Staggered Intersection", R.drawable.cautionarypic12);
                    stringIntegerHashMap.put("Cross Road Ahead", R.drawable.cautionarypic13);
                    stringIntegerHashMap.put("Right Y-Intersection", R.drawable.cautionarypic14);
                    stringIntegerHashMap.put("Left Y-Intersection", R.drawable.cautionarypic15);
                    stringIntegerHashMap.put("Two Way Traffic", R.drawable.cautionarypic16);
                    stringIntegerHashMap.put("Y-Intersection", R.drawable.cautionarypic17);
                    stringIntegerHashMap.put("Roundabout Ahead", R.drawable.cautionarypic18);
                    stringIntegerHashMap.put("Gap In Median", R.drawable.cautionarypic19);
                    stringIntegerHashMap.put("Pedestrian Crossing", R.drawable.cautionarypic20);
                    stringIntegerHashMap.put("Narrow Bridge Ahead", R.drawable.cautionarypic21);


                    listKeySet = new ArrayList<>(stringIntegerHashMap.keySet());
                    listKeyValue = new ArrayList<>((stringIntegerHashMap.values()));



                    recyclerViewRTOSymbolInformation.setHasFixedSize(true);
                    recyclerViewRTOSymbolInformation.setLayoutManager(new GridLayoutManager(this,1));
                    currentAdapter = new SymbolsRTO_info_Adapter();

                    break;
                case "Road AND Signals":

                    stringIntegerHashMap.put("Centre Line Marking For A Two Lane Road", R.drawable.roadtype1);
                    stringIntegerHashMap.put("Lane Line And Broken Centre Line", R.drawable.roadtype2);
                    stringIntegerHashMap.put("Centre Barrier Line Marking For A Four Lane Road", R.drawable.roadtype3);
                    stringIntegerHashMap.put("Centre Barrier Line Marking For A Six Lane Road", R.drawable.roadtype4);
                    stringIntegerHashMap.put("Double White/Yellow Lines: Used where visibility is restricted in both directions.", R.drawable.roadtype5);
                    // The adjacent literals are joined with no separator added, so any space
                    // between sentences has to sit inside the literals; the whole joined text is
                    // the row's label.
                    stringIntegerHashMap.put("Combination Of Solid And Broken Lines:"
                                    +"If the line on your side is broken,you may cross or straddle it.OverTake - but only if it is safe to do so."
                                    +" If the line on your side is continious you must not cross or straddle it.",  R.drawable.roadtype6);

                    stringIntegerHashMap.put("Stop Line: A stop line is as single solid transverse line painted before the intersecting edge of the road junction/intersection."
                                    ,R.drawable.roadtype7);
                    stringIntegerHashMap.put("Give Way Line: The give way line is usually a double dotted line marked transversely at junctions."
                                    , R.drawable.roadtype8);
                    stringIntegerHashMap.put("Border or Edge Lines: These are continuous lines at the edge of the carriageway and mark the limits of the main carriageway upto which a driver can safely venture."
                                    ,R.drawable.roadtype9);
                    stringIntegerHashMap.put("Parking prohibited Lines:A Solid continuous yellow line painted on the kerb or edge of the carriageway along with a No-parking sign indicates the extent of no-parking area."
                                    , R.drawable.roadtype10);
                    stringIntegerHashMap.put("Yellow Box Junctions or Keep Clear:These are yellow crossed diagonal lines within the box."
                                    +"The vehicles should cross it only if they have a clear space available ahead of the yellow box. In this marked area vehicles must not stop even briefly."
                            , R.drawable.roadtype11);

                    stringIntegerHashMap.put("Pedestrian Crossings These are alternate black and white stripes painted parallel to the road generally known as zebra crossing."
                                    +"Pedestrians must cross only at the point where these lines are provided and when the signal is in thier favour at controlled crossing."
                                    +"You must stop and give way to pedestrians at these crossing.Pedestrians crossing are marked to facilitate of way to pedestrians."
                            , R.drawable.roadtype12);


                    listKeySet = new ArrayList<>(stringIntegerHashMap.keySet());
                    listKeyValue = new ArrayList<>((stringIntegerHashMap.values()));



                    recyclerViewRTOSymbolInformation.setHasFixedSize(true);
                    recyclerViewRTOSymbolInformation.setLayoutManager(new GridLayoutManager(this,1));
                    currentAdapter = new SymbolsRTO_info_Adapter();


                    break;
                case "Driving Rules":

                    stringIntegerHashMap.put("I intend to move in to the left or turn left.", R.drawable.rules1);
                    stringIntegerHashMap.put("I intend to move out of the right or changing the lane or turn right."
                            ,R.drawable.rules2);
                    stringIntegerHashMap.put("I intend to stop.", R.drawable.rules3);
                    stringIntegerHashMap.put("I intend to slow down.", R.drawable.rules4);
                    stringIntegerHashMap.put("Indicating the car following you to over take.", R.drawable.rules5);

                    listKeySet = new ArrayList<>(stringIntegerHashMap.keySet());
                    listKeyValue = new ArrayList<>((stringIntegerHashMap.values()));



                    recyclerViewRTOSymbolInformation.setHasFixedSize(true);
                    recyclerViewRTOSymbolInformation.setLayoutManager(new GridLayoutManager(this,1));
                    currentAdapter = new SymbolsRTO_info_Adapter();

                    break;
                case "Traffic Police Signals":

                    stringIntegerHashMap.put("To stop vehicles approaching simultaneously from front and behind", R.drawable.police1);
                    stringIntegerHashMap.put("To allow vehicles coming from right and turing right by stopping traffic approaching from the left"
                            , R.drawable.police2);
                    stringIntegerHashMap.put("To beckon the vehicles approaching from right", R.drawable.police3);
                    stringIntegerHashMap.put("To beckon the vehicles approaching from left", R.drawable.police4);
                    stringIntegerHashMap.put("To stop vehicles aproaching from left and waiting to turn right"
                            ,R.drawable.police5);
                    stringIntegerHashMap.put("To stop vehicles coming from front", R.drawable.police6);
                    stringIntegerHashMap.put("To stop vehicles approaching from behind", R.drawable.police7);
                    stringIntegerHashMap.put("To stop vehicles approaching from right to allow vehicles from the left to turn right"
                            , R.drawable.police8);
                    stringIntegerHashMap.put("Warning signal closing all vehicles", R.drawable.police9);

                    listKeySet = new ArrayList<>(stringIntegerHashMap.keySet());
                    listKeyValue = new ArrayList<>((stringIntegerHashMap.values()));



                    recyclerViewRTOSymbolInformation.setHasFixedSize(true);
                    recyclerViewRTOSymbolInformation.setLayoutManager(new GridLayoutManager(this,1));
                    currentAdapter = new SymbolsRTO_info_Adapter();


                    break;
                // Returning here skips the attach step after the switch, so the RecyclerView keeps
                // no adapter at all.
                default:
                    // Unknown category: nothing to show
                    return;

            }

            // Each case that breaks arrives here with a freshly built currentAdapter, so the
            // attached adapter always pairs with the lists just filled.
            symbolsRTO_info_adapter = currentAdapter;
            recyclerViewRTOSymbolInformation.setAdapter(symbolsRTO_info_adapter);
        }


    }

    /**
     * Finishes without calling super, so both the system back press and the on-screen back control
     * simply close this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An inner, non-static class so it can read the activity's map and lists. It keeps no copy, so
     * a row shows whatever those fields hold at the moment it binds.
     */
    public class SymbolsRTO_info_Adapter extends RecyclerView.Adapter<SymbolsRTO_info_Adapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.symbol_item_layout, parent, false);
            return new MyViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Positions run from 0 to getItemCount() - 1. The count is the map size and both lists
            // were copied from that same map, so every position is in range for both lists.
            // Example: Driving Rules has five entries, so positions 0 to 4 are bound and each
            // reads a label and the id at that same index.
            String name = listKeySet.get(position);
            int sign = listKeyValue.get(position);

            holder.name.setText(name);
            holder.sign.setImageResource(sign);

        }

        @Override
        public int getItemCount() {
            // Uses the map size rather than a list size; the two match because nothing changes the
            // map after the lists are copied.
            return stringIntegerHashMap.size();
        }

        /**
         * Looks up the row's label and picture views once per inflated row, so binding only sets
         * their contents.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final ImageView sign;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                sign = view.findViewById(R.id.sign);

            }
        }
    }
}
