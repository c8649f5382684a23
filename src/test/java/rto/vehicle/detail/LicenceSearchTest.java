/*
 * Robolectric tests of the driving-licence look-up: the default screen (DL number plus date of
 * birth), the "NEW" screen (number alone), the loader that tries a local scraping source or the
 * web server and falls back between them, the result screen, and the recent-searches history kept
 * in SQLite. Tests change static fields of GlobalReferenceEngine, so @Before records them and
 * @After puts them back. Each test also starts with no cached details for the numbers in LICENCES.
 * The helpers load, scrape and entry build the loader intent, run the scraper with a capturing
 * callback, and make history rows; start, next, texts and waitUntil come from AppTest.
 */
package rto.vehicle.detail;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import rto.vehicle.detail.alladapter.LicenseDetailsTableAdapter;
import rto.vehicle.detail.alladapter.SearchChallanHistoryTableAdapter;
import rto.vehicle.detail.alladapter.SearchLicenseHistoryTableAdapter;
import rto.vehicle.detail.alladapter.SearchVehicleHistoryTableAdapter;
import rto.vehicle.detail.allactivities.ChallanDetailsActivity;
import rto.vehicle.detail.allactivities.LicenseDetailsActivity;
import rto.vehicle.detail.allactivities.SearchLicenseActivity;
import rto.vehicle.detail.allactivities.SearchLicenseDetailsLoaderActivity;
import rto.vehicle.detail.allactivities.SearchLicenseNewActivity;
import rto.vehicle.detail.allactivities.SearchResultLoaderActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.LicenseScraperAsyncTask;
import rto.vehicle.detail.allconst.TradetuDatabaseHelper;
import rto.vehicle.detail.allhandler.TaskHandler;
import rto.vehicle.detail.allmodels.LicenseDetails;
import rto.vehicle.detail.allmodels.SearchChallanHistory;
import rto.vehicle.detail.allmodels.SearchLicenseHistory;
import rto.vehicle.detail.allmodels.SearchVehicleHistory;
import rto.vehicle.detail.allresponse.LicenseDetailsResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 driving-licence look-up on both screens (the loader's cache, local source and web server), J10 recent licence searches. */
public class LicenceSearchTest extends AppTest {

    private static final String[] LICENCES = {"MH1420110012345", "DL0420150098765", "KA0520180045678", "UP3220090054321"};

    /** A page of the server that is no DL-status form (no session cookie, no token). */
    private static final String NO_FORM_PAGE = GlobalReferenceEngine.prependSiteUrl(GlobalReferenceEngine.FUEL_CITIES_NODE);

    private String localSource;
    private String apiBase;

    /**
     * Runs before every test, so the snapshot always holds the settings as they were before that
     * test changed them.
     */
    @Before
    public void freshSettingsAndCache() {
        localSource = GlobalReferenceEngine.licenseLocalSourceInitUrl;
        apiBase = GlobalReferenceEngine.API_BASE_URL;
        // the app's database helper outlives a test: no licence details cached by an earlier one
        for (String dl : LICENCES) new LicenseDetailsTableAdapter(RuntimeEnvironment.getApplication()).deleteHistoryByArgs(dl);
    }

    /**
     * Restores the shared static settings so that a test which switched the screen or a source
     * does not leak that into the next test.
     */
    @After
    public void settingsBack() {
        // The empty value is the default, which selects the old screen that asks for a date of
        // birth.
        GlobalReferenceEngine.licenseScreen = "";
        GlobalReferenceEngine.licenseLocalSourceInitUrl = localSource;
        GlobalReferenceEngine.API_BASE_URL = apiBase;
    }

    /** J9, the default screen: DL number and the date of birth from the picker; the loader's local source finds the licence. */
    @Test
    public void oldScreenFindsLicenceByNumberAndDateOfBirth() {
        // No extras: the screen opens as a user would reach it, with empty fields.
        SearchLicenseActivity search = start(SearchLicenseActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.etDlNumber)).setText("MH1420110012345");
        // Tapping the date field opens a picker rather than taking typed text, so the latest
        // dialog is that picker.
        search.findViewById(R.id.etDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 4, 12) is 12 May 1990, which the field
        // shows as "12-05-1990".
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12-05-1990", ((EditText) search.findViewById(R.id.etDob)).getText().toString());
        search.findViewById(R.id.btnSearchDetails).performClick();
        // The search opens the loader first, and the loader then opens the result screen, so the
        // two hand-overs are followed in order.
        LicenseDetailsActivity details = next(next(search, SearchLicenseDetailsLoaderActivity.class), LicenseDetailsActivity.class);
        List<String> texts = texts(details);
        // Every value must appear as a separate text on the result screen; the failure message
        // lists all texts found.
        for (String value : new String[]{"RAHUL SHARMA", "12-05-1990", "15-06-2011", "ACTIVE", "PIMPRI CHINCHWAD RTO, MH14",
                "11-05-2030", "MCWG, LMV", "MH14", "Male", "Check challan"})
            assertTrue(value + " in " + texts, texts.contains(value));
    }

    /** J9, licenseScreen "NEW": the DL number alone; the loader asks the web server. */
    @Test
    public void newScreenFindsLicenceByNumber() {
        // Must be set before the screen starts, because it selects which of the two search screens
        // is in use.
        GlobalReferenceEngine.licenseScreen = "NEW";
        SearchLicenseNewActivity search = start(SearchLicenseNewActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.etDlNumber)).setText("up3220090054321");
        search.findViewById(R.id.btnSearchDetails).performClick();
        // The same two hand-overs as the old screen, but no date of birth goes with the search.
        LicenseDetailsActivity details = next(next(search, SearchLicenseDetailsLoaderActivity.class), LicenseDetailsActivity.class);
        List<String> texts = texts(details);
        for (String value : new String[]{"UP3220090054321", "ANIL KUMAR YADAV", "30-01-1978", "EXPIRED", "LUCKNOW, UP32", "MCWG, LMV, TRANS"})
            assertTrue(value + " in " + texts, texts.contains(value));
    }

    /** Both screens' checks and messages: missing fields, too short, not a licence pattern; nothing opens. */
    @Test
    public void checksAndMessages() {
        SearchLicenseActivity old = start(SearchLicenseActivity.class, new Intent());
        // Each case is {DL number, date of birth, expected toast}. An empty field gives the
        // "provide" message before any format check. "MH142011" is too short, and "MH12AB1234XY"
        // has a registration-number pattern rather than a licence pattern.
        String[][] oldCases = {{"MH1420110012345", "", "Please provide valid DL Number and Date of Birth"},
                {"", "12-05-1990", "Please provide valid DL Number and Date of Birth"},
                {"MH142011", "12-05-1990", "Please enter the valid driving license no!"},
                {"MH12AB1234XY", "12-05-1990", "Please enter the valid driving license no!"}};
        // One screen serves all cases: both fields are overwritten before each click, so nothing
        // from the previous case carries over.
        for (String[] c : oldCases) {
            ((EditText) old.findViewById(R.id.etDlNumber)).setText(c[0]);
            ((EditText) old.findViewById(R.id.etDob)).setText(c[1]);
            old.findViewById(R.id.btnSearchDetails).performClick();
            // The message combines number and date, so a failure names the case.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        SearchLicenseNewActivity fresh = start(SearchLicenseNewActivity.class, new Intent());
        // The new screen has one field, so its cases are {number, expected toast}; "KA05201800" is
        // a valid prefix cut short.
        String[][] newCases = {{"", "Please provide valid driving license or DL Number"},
                {"KA05201800", "Please enter the valid driving license no!"}};
        for (String[] c : newCases) {
            ((EditText) fresh.findViewById(R.id.etDlNumber)).setText(c[0]);
            fresh.findViewById(R.id.btnSearchDetails).performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected searches on either screen may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** A wrong date of birth (local source) and an unknown number (web server) end on the no-data panel. */
    @Test
    public void notFoundShowsTheNoDataPanel() {
        // The date of birth differs by one day from the one that finds this licence, so the local
        // source answers "not found" and the result screen gets no_data_available.
        LicenseDetailsActivity wrongDob = load("DL0420150098765", "04-11-1987");
        assertEquals("no_data_available", wrongDob.getIntent().getStringExtra("data_fetch_status"));
        // Besides the status, the screen must actually show the no-result text.
        assertTrue(texts(wrongDob).toString(), texts(wrongDob).contains(wrongDob.getString(R.string.no_result_found_license_info)));

        // Switches to the number-only path so that the unknown number is asked of the web server.
        GlobalReferenceEngine.licenseScreen = "NEW";
        // Differs from a known licence only in its last digit; a null date of birth means load
        // sends no DOB extra.
        LicenseDetailsActivity unknown = load("KA0520180045679", null);
        assertEquals("no_data_available", unknown.getIntent().getStringExtra("data_fetch_status"));
    }

    /** The local source reads the DL-status pages: the detail rows, "No record found", and a refusal without the form's session. */
    @Test
    public void localSourceParsing() {
        // A found licence comes back as the LicenseDetails object itself, not as a string.
        LicenseDetails found = (LicenseDetails) scrape("KA0520180045678", "21-08-1995");
        assertEquals("KARTHIK RAO", found.getHolderName());
        assertEquals("KA0520180045678", found.getLicenseNo());
        assertEquals("21-08-1995", found.getDob());
        assertEquals("09-01-2018", found.getDateOfIssue());
        assertEquals("BENGALURU SOUTH (JAYANAGAR), KA05", found.getLastTransactionAt());
        assertEquals("20-08-2035", found.getValidTo());
        assertEquals("MCWG", found.getVehicleClass());
        assertEquals("KA05", found.getRtoCode());
        assertEquals("Male", found.getGender());

        // One day off the correct date of birth gives onNotFound, not an error.
        assertEquals("not found", scrape("KA0520180045678", "22-08-1995"));

        // A page without the DL-status form gives no session cookie or token, and the source then
        // reports onError with the HTTP status.
        GlobalReferenceEngine.licenseLocalSourceInitUrl = NO_FORM_PAGE;
        assertEquals("error HTTP 403", scrape("KA0520180045678", "21-08-1995"));
    }

    /** The loader's fallback: a failing local source goes to the web server, a failing web server to the local source; both failing end on the error panel. */
    @Test
    public void loaderFallsBackBetweenSources() {
        // Breaks the local source so that the old-screen search must be answered by the web
        // server.
        GlobalReferenceEngine.licenseLocalSourceInitUrl = NO_FORM_PAGE;
        LicenseDetailsActivity viaWeb = load("DL0420150098765", "03-11-1987");
        // The holder name is read from the serialized response the loader passes to the result
        // screen, which shows which source answered.
        assertEquals("PRIYA VERMA", ((LicenseDetailsResponse) viaWeb.getIntent().getSerializableExtra("LICENSE_DETAILS_DATA")).getDetails().getHolderName());

        // Restores the local source, then breaks the web server on the number-only path; the
        // loader must fall back to the local source.
        GlobalReferenceEngine.licenseLocalSourceInitUrl = localSource;
        GlobalReferenceEngine.licenseScreen = "NEW";
        // An API base at which no server answers, so the web-server request fails.
        GlobalReferenceEngine.API_BASE_URL = "http://localhost:1/";
        // The DOB is still sent, which the local source needs for its look-up.
        LicenseDetailsActivity viaLocal = load("KA0520180045678", "21-08-1995");
        assertEquals("KARTHIK RAO", ((LicenseDetailsResponse) viaLocal.getIntent().getSerializableExtra("LICENSE_DETAILS_DATA")).getDetails().getHolderName());
        // A fallback result is stored in the search history with the holder name, just like a
        // direct one.
        assertEquals("KARTHIK RAO", new SearchLicenseHistoryTableAdapter(viaLocal).getSearchLicenseHistoryByDetails("KA0520180045678", true).getName());

        // The old screen with a broken local source while the web server is still unreachable:
        // both sources fail.
        GlobalReferenceEngine.licenseScreen = "";
        GlobalReferenceEngine.licenseLocalSourceInitUrl = NO_FORM_PAGE;
        LicenseDetailsActivity neither = load("UP3220090054321", "30-01-1978");
        // Both sources failing gives the "error" status, distinct from no_data_available, and the
        // no-licence-info text on screen.
        assertEquals("error", neither.getIntent().getStringExtra("data_fetch_status"));
        assertTrue(texts(neither).toString(), texts(neither).contains(neither.getString(R.string.no_license_info)));
    }

    /** With isLogLicenseServerData on, a licence the local source found is pushed to the server's log; off, nothing is sent. */
    @Test
    public void localSourceFindIsLogged() throws IOException {
        // The HTTP server's handler thread appends while the test thread reads, so the list must
        // be thread-safe.
        List<String> pushed = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the real port is read back from getAddress.
        HttpServer log = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Records each request as "path body" and answers 200 with a stored-status JSON, so the
        // push sees success.
        log.createContext("/", exchange -> {
            pushed.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] ok = "{\"statusCode\":200,\"statusMessage\":\"stored\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            // Closing the exchange ends the response; without it the client would wait for more
            // body.
            exchange.close();
        });
        log.start();
        try {
            // The push goes to API_BASE_URL, so it must point at the recording server before the
            // load starts.
            GlobalReferenceEngine.API_BASE_URL = "http://localhost:" + log.getAddress().getPort() + "/";
            // Found by the local source, since only such finds are pushed to the log.
            load("DL0420150098765", "03-11-1987");
            // The push runs after the result, off the test thread, so the test waits for it
            // instead of asserting at once.
            waitUntil(() -> !pushed.isEmpty());
            // The path must be the push node, and the body must carry both the number and the
            // holder name.
            assertTrue(pushed.get(0), pushed.get(0).startsWith("/" + GlobalReferenceEngine.PUSH_LICENSE_DETAILS_NODE + " ")
                    && pushed.get(0).contains("DL0420150098765") && pushed.get(0).contains("PRIYA VERMA"));

            // Logging off: a second local find must send nothing, so the count stays at one.
            GlobalReferenceEngine.isLogLicenseServerData = false;
            load("UP3220090054321", "30-01-1978");
            assertEquals(1, pushed.size());
        } finally {
            // Restores the flag and stops the server even when an assertion fails, so later tests
            // keep logging on and the port is released.
            GlobalReferenceEngine.isLogLicenseServerData = true;
            log.stop(0);
        }
    }

    /** The push of a found licence may be made without a callback, as its handler allows: a failed push then ends quietly. */
    @Test
    public void failedPushWithoutCallbackEndsQuietly() {
        // An API base where nothing answers, so the push fails.
        GlobalReferenceEngine.API_BASE_URL = "http://localhost:1/";
        // A null callback and an empty map: the handler must cope with the failure without anyone
        // to report to.
        TaskHandler.getInstance().pushLicenseDetails(RuntimeEnvironment.getApplication(), new HashMap<>(), null);
        // No assertion follows; the test passes if the two-second wait ends with no exception
        // surfacing from the failed push.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** J10: newest first with the holder's name; a tap searches again (the old screen with the stored date of birth); a confirmed long press deletes row and cached details. */
    @Test
    public void recentLicenceSearches() {
        // Rows are inserted oldest first, so the second one, the DL number, is the newest.
        SearchLicenseHistoryTableAdapter history = new SearchLicenseHistoryTableAdapter(RuntimeEnvironment.getApplication());
        history.insertSearchLicenseHistory(entry("UP3220090054321", "30-01-1978", "ANIL KUMAR YADAV"), true);
        history.insertSearchLicenseHistory(entry("DL0420150098765", "03-11-1987", "PRIYA VERMA"), true);
        // Caches details for the UP number so that the delete below can be shown to remove the
        // cached details as well as the history row.
        new LicenseDetailsTableAdapter(RuntimeEnvironment.getApplication()).saveLicenseDetails("UP3220090054321", "30-01-1978", "{\"statusCode\":200}");

        SearchLicenseActivity old = start(SearchLicenseActivity.class, new Intent());
        // The history list fills in after the screen starts, so the test waits for a stored name
        // to appear.
        waitUntil(() -> texts(old).contains("ANIL KUMAR YADAV"));
        List<String> texts = texts(old);
        // Newest first: the later insert must come before the earlier one in the screen's text
        // order.
        assertTrue(texts.toString(), texts.indexOf("DL0420150098765") < texts.indexOf("UP3220090054321"));
        // The holder's name is the text that directly follows the number in its row.
        assertEquals(texts.toString(), "PRIYA VERMA", texts.get(texts.indexOf("DL0420150098765") + 1));

        // A tap on a row searches again: the next intent carries the stored number and, on this
        // screen, the stored date of birth.
        ChallanSearchTest.row(old, "UP3220090054321").performClick();
        Intent again = nextIntent();
        assertEquals("UP3220090054321", again.getStringExtra("DL_NO"));
        assertEquals("30-01-1978", again.getStringExtra("DOB"));

        // A long press only asks first; the row is removed after the positive button is pressed.
        ChallanSearchTest.row(old, "UP3220090054321").performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting updates the list afterwards, so the test waits for the number to disappear.
        waitUntil(() -> !texts(old).contains("UP3220090054321"));
        assertNull(new SearchLicenseHistoryTableAdapter(RuntimeEnvironment.getApplication()).getSearchLicenseHistoryByDetails("UP3220090054321", true));
        // The cached details for that number are gone too: reading them gives an object with no
        // data.
        assertNull(new LicenseDetailsTableAdapter(RuntimeEnvironment.getApplication()).readLicenseDetails("UP3220090054321").getData());

        // On the new screen a tap sends the number alone, even though the row has a stored date of
        // birth.
        SearchLicenseNewActivity fresh = start(SearchLicenseNewActivity.class, new Intent());
        waitUntil(() -> texts(fresh).contains("PRIYA VERMA"));
        ChallanSearchTest.row(fresh, "DL0420150098765").performClick();
        Intent byNumber = nextIntent();
        assertEquals("DL0420150098765", byNumber.getStringExtra("DL_NO"));
        assertNull(byNumber.getStringExtra("DOB"));
    }

    /** Looking up an unstored number, listing and adding to an empty licence, vehicle or challan history leave no cursor open. */
    @Test
    public void historyLeavesNoCursorOpen() {
        SearchLicenseHistoryTableAdapter history = new SearchLicenseHistoryTableAdapter(RuntimeEnvironment.getApplication());
        SearchVehicleHistoryTableAdapter vehicles = new SearchVehicleHistoryTableAdapter(RuntimeEnvironment.getApplication());
        SearchChallanHistoryTableAdapter challans = new SearchChallanHistoryTableAdapter(RuntimeEnvironment.getApplication());
        // All three histories are emptied first, so the look-ups, lists and inserts below take
        // their empty-table paths.
        for (SearchLicenseHistory stored : history.getSearchLicenseHistoryList(false, 0)) history.deleteHistoryById(String.valueOf(stored.getId()), false);
        for (SearchVehicleHistory stored : vehicles.getSearchVehicleHistoryList(false, 0)) vehicles.deleteHistoryById(String.valueOf(stored.getId()), false);
        for (SearchChallanHistory stored : challans.getSearchChallanHistoryList(false, 0)) challans.deleteHistoryById(String.valueOf(stored.getId()), false);
        // Clears CloseGuard errors recorded so far, so only cursors left open by the calls below
        // are counted.
        ShadowCloseGuard.reset();
        // Each table gets the same three calls: look up an unstored key, list an empty table,
        // insert a first row.
        assertNull(history.getSearchLicenseHistoryByDetails("MH1420110012345", false));
        assertTrue(history.getSearchLicenseHistoryList(false, 0).isEmpty());
        history.insertSearchLicenseHistory(entry("MH1420110012345", "12-05-1990", "RAHUL SHARMA"), true);
        assertNull(vehicles.getSearchVehicleHistoryByDetails("MH12AB1234", false));
        assertTrue(vehicles.getSearchVehicleHistoryList(false, 0).isEmpty());
        vehicles.insertSearchVehicleHistory(VehicleSearchTest.entry("MH12AB1234", "RAHUL SHARMA"), true);
        assertNull(challans.getSearchChallanHistoryByDetails("TN09BK3456", false));
        assertTrue(challans.getSearchChallanHistoryList(false, 0).isEmpty());
        challans.insertSearchChallanHistory(ChallanSearchTest.entry("TN09BK3456", "RC"), true);
        // A leak counts only if an adapter class appears in the stack where the resource was
        // opened; leaks from other code are ignored.
        List<String> adapters = List.of(SearchLicenseHistoryTableAdapter.class.getName(),
                SearchVehicleHistoryTableAdapter.class.getName(), SearchChallanHistoryTableAdapter.class.getName());
        // The first frame inside an adapter fails the test and names where the cursor was opened.
        for (Throwable open : ShadowCloseGuard.getErrors())
            for (StackTraceElement at : open.getStackTrace())
                if (adapters.contains(at.getClassName())) throw new AssertionError("cursor left open at " + at, open);
    }

    /** The result's actions: the rating prompt after 3.5 s, "Check challan" searches that licence's challans, Rate us and Share. */
    @Test
    public void resultScreenActions() {
        LicenseDetailsActivity details = load("MH1420110012345", "12-05-1990");
        // Advances the main looper's clock by 3.6 s, past the 3.5 s delay of the rating prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        // Dismissed so that the later taps act on the result screen, not on the prompt.
        prompt.dismiss();

        // "Check challan" reuses the licence number: the challan loader gets SEARCH_TYPE "DL" and
        // then opens the challan list.
        details.findViewById(R.id.btnCheckChallan).performClick();
        SearchResultLoaderActivity challans = next(details, SearchResultLoaderActivity.class);
        assertEquals("DL", challans.getIntent().getStringExtra("SEARCH_TYPE"));
        ChallanDetailsActivity list = next(challans, ChallanDetailsActivity.class);
        assertTrue(texts(list).toString(), texts(list).contains("Challan No: MH1234567250405120931"));

        // Rate us opens a market intent whose data names this app's package.
        details.findViewById(R.id.ll_rate_us).performClick();
        assertEquals("market://details?id=" + details.getPackageName(), nextIntent().getDataString());
        // Share wraps a text intent in a chooser; the text carries the app's package link.
        details.findViewById(R.id.ll_share).performClick();
        Intent share = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + details.getPackageName()));
    }

    /** With the ads switch off, a valid search on either screen still opens the loader. */
    @Test
    public void withAdsOffBothScreensSearch() {
        // The ads switch is static; finally turns it back on even if an assertion fails.
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            SearchLicenseActivity old = start(SearchLicenseActivity.class, new Intent());
            ((EditText) old.findViewById(R.id.etDlNumber)).setText("MH1420110012345");
            ((EditText) old.findViewById(R.id.etDob)).setText("12-05-1990");
            old.findViewById(R.id.btnSearchDetails).performClick();
            // With ads off, the search must start the loader at once, with the date of birth
            // passed on.
            Intent byDob = nextIntent();
            assertEquals(SearchLicenseDetailsLoaderActivity.class.getName(), byDob.getComponent().getClassName());
            assertEquals("12-05-1990", byDob.getStringExtra("DOB"));

            SearchLicenseNewActivity fresh = start(SearchLicenseNewActivity.class, new Intent());
            ((EditText) fresh.findViewById(R.id.etDlNumber)).setText("UP3220090054321");
            fresh.findViewById(R.id.btnSearchDetails).performClick();
            assertEquals("UP3220090054321", nextIntent().getStringExtra("DL_NO"));
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** Offline, the result screen shows the connection panel with Retry: for the no-internet status, after a Retry, and with no status. */
    @Test
    public void offlineResultShowsTheConnectionPanel() {
        // Offline for the whole test; finally restores the connection state for later tests.
        online(false);
        try {
            // The result screen is started directly with the no_internet status, without the
            // loader.
            LicenseDetailsActivity noInternet = start(LicenseDetailsActivity.class, new Intent()
                    .putExtra("DL_NO", "MH1420110012345").putExtra("data_fetch_status", "no_internet"));
            assertTrue(texts(noInternet).toString(), texts(noInternet).containsAll(List.of(
                    noInternet.getString(R.string.txt_connection_error_title), noInternet.getString(R.string.btn_retry))));
            // A Retry while still offline keeps the connection panel with its Retry button.
            tapText(noInternet, noInternet.getString(R.string.btn_retry));
            assertTrue(texts(noInternet).toString(), texts(noInternet).contains(noInternet.getString(R.string.btn_retry)));

            // No status extra at all also counts as a connection problem while offline.
            LicenseDetailsActivity noStatus = start(LicenseDetailsActivity.class, new Intent().putExtra("DL_NO", "MH1420110012345"));
            assertTrue(texts(noStatus).toString(), texts(noStatus).containsAll(List.of(
                    noStatus.getString(R.string.txt_connection_error_title), noStatus.getString(R.string.btn_retry))));
        } finally {
            online(true);
        }
    }

    /** A result screen closed before the rating prompt is due shows no prompt. */
    @Test
    public void destroyedResultScreenShowsNoRatingPrompt() {
        // The loader's output intent is used to build the result screen by hand, so its lifecycle
        // can be ended before the prompt is due.
        start(SearchLicenseDetailsLoaderActivity.class, new Intent().putExtra("DL_NO", "MH1420110012345").putExtra("DOB", "12-05-1990"));
        ActivityController<LicenseDetailsActivity> details = Robolectric.buildActivity(LicenseDetailsActivity.class, nextIntent()).setup();
        // The screen is destroyed before the 3.5 s delay; advancing 3.6 s must then show no
        // dialog.
        details.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Back while the look-up runs: the result that comes later opens nothing. */
    @Test
    public void backDuringTheLookUpOpensNothing() {
        SearchLicenseDetailsLoaderActivity loader = start(SearchLicenseDetailsLoaderActivity.class,
                new Intent().putExtra("DL_NO", "DL0420150098765").putExtra("DOB", "03-11-1987"));
        // Back is pressed straight after start, while the look-up is still running.
        loader.onBackPressed();
        // Waits until the loader reports that loading has stopped, so the late result has had its
        // chance to open a screen.
        waitUntil(() -> !loader.loaderScreen.isLoadingStarted());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Found by both sources but not storable: the loader stops after its attempts on the error panel. */
    @Test
    public void unstorableResultEndsOnTheErrorPanel() {
        // Renaming the history table makes storing a found result fail while both sources still
        // find the licence.
        TradetuDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("ALTER TABLE SearchLicenseHistory RENAME TO SearchLicenseHistoryAway");
        try {
            // Number-only path; the loader retries and then ends on the error status instead of
            // showing the result.
            GlobalReferenceEngine.licenseScreen = "NEW";
            assertEquals("error", load("UP3220090054321", "30-01-1978").getIntent().getStringExtra("data_fetch_status"));
        } finally {
            // The rename is undone even on failure, since the database outlives the test.
            TradetuDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                    .execSQL("ALTER TABLE SearchLicenseHistoryAway RENAME TO SearchLicenseHistory");
        }
    }

    /** Back on a search screen after its history was emptied elsewhere: the recent-searches card is gone. */
    @Test
    public void emptiedHistoryHidesTheCardOnReturn() {
        SearchLicenseHistoryTableAdapter history = new SearchLicenseHistoryTableAdapter(RuntimeEnvironment.getApplication());
        history.insertSearchLicenseHistory(entry("UP3220090054321", "30-01-1978", "ANIL KUMAR YADAV"), true);
        // Both screens are built with controllers so that they can be paused and resumed after the
        // history changes elsewhere.
        ActivityController<SearchLicenseNewActivity> fresh = Robolectric.buildActivity(SearchLicenseNewActivity.class, new Intent()).setup();
        ActivityController<SearchLicenseActivity> old = Robolectric.buildActivity(SearchLicenseActivity.class, new Intent()).setup();
        // Waits until both screens have loaded the stored row, so the card is visible before the
        // history is emptied.
        waitUntil(() -> texts(fresh.get()).contains("ANIL KUMAR YADAV") && texts(old.get()).contains("ANIL KUMAR YADAV"));
        for (SearchLicenseHistory h : history.getSearchLicenseHistoryList(true, 0))
            history.deleteHistoryById(String.valueOf(h.getId()), true);
        // Pausing and resuming makes each screen reread its history; an empty table must hide the
        // card.
        fresh.pause().resume();
        old.pause().resume();
        assertEquals(View.GONE, fresh.get().recentSearchesCard.getVisibility());
        assertEquals(View.GONE, old.get().recentSearchesCard.getVisibility());
    }

    // ---- helpers ----

    /** The result screen the loader opens for this search (ACTION SAVE, as both screens send it). */
    static LicenseDetailsActivity load(String dl, String dob) {
        // ACTION "SAVE" is what both search screens send; DOB is added only when given, which
        // matches the number-only screen.
        Intent intent = new Intent().putExtra("DL_NO", dl).putExtra("ACTION", "SAVE");
        if (dob != null) intent.putExtra("DOB", dob);
        return next(start(SearchLicenseDetailsLoaderActivity.class, intent), LicenseDetailsActivity.class);
    }

    /** What the local source reports: the details, "not found", or "error " and its message. */
    static Object scrape(String dl, String dob) {
        // Holds the outcome the callback reports: the details, "not found" or "error " plus the
        // message; waitUntil reads it once it is no longer null.
        AtomicReference<Object> outcome = new AtomicReference<>();
        new LicenseScraperAsyncTask(RuntimeEnvironment.getApplication(), "", new LicenseScraperAsyncTask.IResponseCallback() {
            @Override
            public void onResponse(LicenseDetails response) {
                outcome.set(response);
            }

            @Override
            public void onNotFound() {
                outcome.set("not found");
            }

            @Override
            public void onError(String errorMessage) {
                outcome.set("error " + errorMessage);
            }
        }).execute(dl, dob);
        waitUntil(() -> outcome.get() != null);
        return outcome.get();
    }

    /**
     * A history row with only number, date of birth and name set; inserting it leaves any other
     * fields to the adapter.
     */
    static SearchLicenseHistory entry(String dl, String dob, String name) {
        SearchLicenseHistory h = new SearchLicenseHistory();
        h.setDlNo(dl);
        h.setDob(dob);
        h.setName(name);
        return h;
    }
}
