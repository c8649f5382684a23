/*
 * Tests the vehicle-record flow against the server set up by OwnServerTest: the search screen or a
 * list row starts the loader screen, and the loader hands its result to the details screen. The
 * loader reports its outcome in the "data_fetch_status" extra, with "data_available",
 * "no_data_available", "error" or "no_internet", and the found record is in
 * "VEHICLE_DETAILS_DATA". Going offline means clearing the shadow ConnectivityManager's active
 * network. Recent searches are seeded straight into the history and details tables before the
 * search screen opens, and the static helpers at the end build the loader intent, seed entries and
 * find list rows.
 */
package rto.vehicle.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.List;

import rto.vehicle.detail.alladapter.SearchVehicleHistoryTableAdapter;
import rto.vehicle.detail.alladapter.VehicleDetailsTableAdapter;
import rto.vehicle.detail.allactivities.MainActivity;
import rto.vehicle.detail.allactivities.SearchVehicleActivity;
import rto.vehicle.detail.allactivities.SearchVehicleDetailsLoaderActivity;
import rto.vehicle.detail.allactivities.SplashActivity;
import rto.vehicle.detail.allactivities.TrendingPersonsVehiclesActivity;
import rto.vehicle.detail.allactivities.VehicleDetailsActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.SearchVehicleHistory;
import rto.vehicle.detail.allresponse.VehicleDetailsResponse;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 vehicle RC details, J6 recent vehicle searches, J15 trending persons' vehicles. */
public class VehicleSearchTest extends OwnServerTest {

    /** J3: the "Vehicle details" tile's search screen, a typed number, the loader, the RC record. */
    @Test
    public void searchByNumberShowsTheRcRecord() {
        // "TYPE" set to "RC" selects the registration-certificate search.
        SearchVehicleActivity search = start(SearchVehicleActivity.class, new Intent().putExtra("TYPE", "RC"));
        // The number is typed with spaces and in lower case, yet the details screen is expected to
        // show MH12AB1234, so neither spacing nor case should change the lookup.
        search(search, "mh 12 ab 1234");
        // Two hops: the search screen starts the loader, and the loader starts the details screen.
        VehicleDetailsActivity details = next(next(search, SearchVehicleDetailsLoaderActivity.class), VehicleDetailsActivity.class);
        List<String> texts = texts(details);
        // Each field is checked on its own, and the failure message lists every text on the
        // screen.
        for (String value : new String[]{"MH12AB1234", "RAHUL SHARMA", "MARUTI SUZUKI INDIA LTD / SWIFT VXI", "Motor Car(LMV)",
                "PETROL", "15-Mar-2021", "PUNE, Maharashtra", "MA3EWDE1S00412345", "K12MN4041234"})
            assertTrue(value + " in " + texts, texts.contains(value));
    }

    /** The loader's outcomes, as handed to the result screen; a found record is kept and served offline. */
    @Test
    public void loaderStatusesAndItsCache() {
        // A number the server knows: the record travels to the result screen as a Serializable
        // extra.
        Intent found = load("DL3CAB4521");
        assertEquals("data_available", found.getStringExtra("data_fetch_status"));
        assertEquals("PRIYA VERMA", ((VehicleDetailsResponse) found.getSerializableExtra("VEHICLE_DETAILS_DATA")).getDetails().getOwnerName());
        // A well-formed number the server has no record for.
        assertEquals("no_data_available", load("MH01ZZ9999").getStringExtra("data_fetch_status"));
        // A number too short to be a registration number ends in "error", and the message must
        // name it.
        Intent error = load("ABC");
        assertEquals("error", error.getStringExtra("data_fetch_status"));
        assertTrue(error.getStringExtra("data_fetch_status_message"), error.getStringExtra("data_fetch_status_message").contains("ABC"));

        // Offline after the first lookup: DL3CAB4521 was found while online, so it must still come
        // back as "data_available" from the kept copy.
        offline();
        Intent cached = load("DL3CAB4521");
        assertEquals("data_available", cached.getStringExtra("data_fetch_status"));
        assertEquals("PRIYA VERMA", ((VehicleDetailsResponse) cached.getSerializableExtra("VEHICLE_DETAILS_DATA")).getDetails().getOwnerName());
        // MH01ZZ9999 was never found, so nothing is kept for it and offline it gives "no_internet"
        // rather than "no_data_available".
        assertEquals("no_internet", load("MH01ZZ9999").getStringExtra("data_fetch_status"));
    }

    /** Offline the result screen shows the no-internet panel; its retry searches again once online. */
    @Test
    public void noInternetPanelRetries() {
        // Going offline first makes the details screen show the connection-error panel instead of
        // a record.
        offline();
        VehicleDetailsActivity panel = next(start(SearchVehicleDetailsLoaderActivity.class, loaderIntent("MH01ZZ9999")), VehicleDetailsActivity.class);
        assertTrue(texts(panel).toString(), texts(panel).contains(panel.getString(R.string.txt_connection_error_title)));
        // Back online with a connected Wi-Fi network before the retry, or the retry would land on
        // the same panel.
        shadowOf(connectivity()).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // actionButton is the panel's retry; it starts the loader again for the same number.
        panel.findViewById(R.id.actionButton).performClick();
        VehicleDetailsActivity result = next(next(panel, SearchVehicleDetailsLoaderActivity.class), VehicleDetailsActivity.class);
        // MH01ZZ9999 has no record, so once online the retry ends on the no-result text.
        assertTrue(texts(result).toString(), texts(result).contains(result.getString(R.string.no_result_found_info)));
    }

    /** J6: newest search first with the owner's name; a tap searches again; a confirmed long press deletes row and cache. */
    @Test
    public void recentSearchesOrderTapAndDelete() {
        SearchVehicleHistoryTableAdapter history = new SearchVehicleHistoryTableAdapter(RuntimeEnvironment.getApplication());
        // Three inserts: GJ01HX9087 again last with no name. The test expects it first in the list
        // and still named MEHUL PATEL, so a repeated number moves to the top without losing its
        // name.
        history.insertSearchVehicleHistory(entry("GJ01HX9087", "MEHUL PATEL"), true);
        history.insertSearchVehicleHistory(entry("UP32GT6543", "ANIL KUMAR YADAV"), true);
        history.insertSearchVehicleHistory(entry("GJ01HX9087", null), true);
        // A details row for the number that will be deleted, so the test can check that the delete
        // removes it too.
        new VehicleDetailsTableAdapter(RuntimeEnvironment.getApplication()).saveVehicleDetails("UP32GT6543", "{\"statusCode\":200}");

        SearchVehicleActivity search = start(SearchVehicleActivity.class, new Intent().putExtra("TYPE", "RC"));
        // The list fills after the screen starts, so wait for the older entry, which comes second.
        waitUntil(() -> texts(search).contains("UP32GT6543"));
        List<String> texts = texts(search);
        assertTrue(texts.toString(), texts.indexOf("GJ01HX9087") < texts.indexOf("UP32GT6543"));
        // A row shows the number and then the name, so the owner is the text straight after the
        // number.
        assertEquals(texts.toString(), "MEHUL PATEL", texts.get(texts.indexOf("GJ01HX9087") + 1));

        row(search, "GJ01HX9087").performClick();
        // A tap starts a new search for that row, with the number in "REGISTRATION_NO".
        assertEquals("GJ01HX9087", nextIntent().getStringExtra("REGISTRATION_NO"));

        row(search, "UP32GT6543").performLongClick();
        // A long press asks for confirmation first; only the positive button deletes.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !texts(search).contains("UP32GT6543"));
        // Both tables must lose the number: the history lookup gives null and the details read
        // gives null data.
        assertNull(new SearchVehicleHistoryTableAdapter(RuntimeEnvironment.getApplication()).getSearchVehicleHistoryByDetails("UP32GT6543", true));
        assertNull(new VehicleDetailsTableAdapter(RuntimeEnvironment.getApplication()).readVehicleDetails("UP32GT6543").getData());
    }

    /** J15: a trending tag on the home screen lists its people; a tap shows that person's RC record. */
    @Test
    public void trendingPersonOpensTheirRcRecord() {
        // Starting at the splash screen and following its hand-over reaches the home screen as a
        // user would.
        MainActivity main = next(start(SplashActivity.class, new Intent()), MainActivity.class);
        waitUntil(() -> texts(main).contains("RTO exam"));
        RecyclerView home = main.findViewById(R.id.widgetsRecyclerView);
        // RecyclerView lays out only visible rows, so the list is scrolled to its last widget
        // before the trending tags can be found.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        waitUntil(() -> texts(main).contains("Dancers"));
        tapText(main, "Dancers");
        TrendingPersonsVehiclesActivity people = next(main, TrendingPersonsVehiclesActivity.class);
        waitUntil(() -> texts(people).contains("KABIR MALHOTRA"));
        assertTrue(texts(people).toString(), texts(people).contains("MEERA JOSHI"));
        // The row is found by the person's registration number and tapped, which starts the loader
        // for that number.
        row(people, "KA01MR2266").performClick();
        VehicleDetailsActivity details = next(next(people, SearchVehicleDetailsLoaderActivity.class), VehicleDetailsActivity.class);
        assertTrue(texts(details).toString(), texts(details).contains("TOYOTA KIRLOSKAR MOTOR PVT LTD / INNOVA CRYSTA 2.4 VX"));
    }

    /** J15 with the ads switch off: a trending person's number still opens the RC record. */
    @Test
    public void adsOffTrendingNumberStillOpensTheRcRecord() {
        // Static flag shared with other tests; finally puts it back even when an assertion fails.
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            TrendingPersonsVehiclesActivity people = start(TrendingPersonsVehiclesActivity.class, new Intent());
            // Calls the screen's listener with the number directly instead of tapping a row.
            people.btnSearchVehicleDetailsClickListener("KA01MR2266");
            VehicleDetailsActivity details = next(next(people, SearchVehicleDetailsLoaderActivity.class), VehicleDetailsActivity.class);
            assertTrue(texts(details).toString(), texts(details).contains("KABIR MALHOTRA"));
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    // ---- helpers ----

    static void search(Activity search, String number) {
        ((EditText) search.findViewById(R.id.first_part)).setText(number);
        // Fills the number field and presses search; the screen is expected to start the loader.
        search.findViewById(R.id.btnSearchDetails).performClick();
    }

    static Intent loaderIntent(String number) {
        // The extras the loader reads: the number, the action "SAVE" and the search type "RC".
        return new Intent().putExtra("REGISTRATION_NO", number).putExtra("ACTION", "SAVE").putExtra("TYPE", "RC");
    }

    /** The push of a found record may be made without a callback, as its handler allows: a failed push then ends quietly. */
    @Test
    public void failedPushWithoutCallbackEndsQuietly() {
        // A base URL on which the push is expected to fail.
        GlobalReferenceEngine.API_BASE_URL = "http://localhost:1/";
        // An empty payload and no callback: the push handler must cope with a null callback when
        // the request fails.
        TaskHandler.getInstance().pushVehicleDetails(RuntimeEnvironment.getApplication(), new HashMap<>(), null);
        // The test asserts nothing; it waits two seconds of real time so that the failed request
        // ends while the test is still running.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** What the loader hands to the result screen for this number. */
    static Intent load(String number) {
        // Starts the loader and returns the intent it started for the result screen.
        start(SearchVehicleDetailsLoaderActivity.class, loaderIntent(number));
        return nextIntent();
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void offline() {
        // With no active network info the shadow reports no connection, which the loader treats as
        // offline.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    static SearchVehicleHistory entry(String number, String name) {
        SearchVehicleHistory entry = new SearchVehicleHistory();
        entry.setRegistrationNo(number);
        entry.setName(name);
        return entry;
    }

    /** The list row that shows this text. */
    static View row(Activity activity, String text) {
        // Walks up from the view that shows the text to the direct child of the RecyclerView,
        // which is the whole row; the text must therefore be inside a list row.
        View v = find(activity, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
