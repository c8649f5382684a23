/*
 * Tests the challan search: text or voice input on SearchChallanActivity, the
 * SearchResultLoaderActivity it opens, and ChallanDetailsActivity with the challans, against
 * AppTest's server. Most tests chain search, then next twice, through loader and result; where
 * only the request matters, nextIntent takes the intent without starting its screen. History rows
 * are set up through SearchChallanHistoryTableAdapter, and the helpers at the end type and submit
 * a number, build history entries and find tappable rows.
 */
package rto.vehicle.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rto.vehicle.detail.alladapter.SearchChallanHistoryTableAdapter;
import rto.vehicle.detail.allactivities.ChallanDetailsActivity;
import rto.vehicle.detail.allactivities.SearchChallanActivity;
import rto.vehicle.detail.allactivities.SearchResultLoaderActivity;
import rto.vehicle.detail.allactivities.SearchVehicleDetailsLoaderActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allmodels.SearchChallanHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 challan search by RC or DL number: the search, its result screen, voice input, recent searches, rating prompt. */
public class ChallanSearchTest extends AppTest {

    /** J8: the "Search challan" tile's screen, an RC number, the loader, its challans; "Check vehicle details" looks up its RC. */
    @Test
    public void rcNumberListsItsChallans() {
        SearchChallanActivity search = start(SearchChallanActivity.class, new Intent());
        // Lower case with spaces; the result screen shows the number as MH12AB1234.
        search(search, "mh 12 ab 1234");
        // The first next is the loader the search asks for, the second the result screen the
        // loader asks for.
        ChallanDetailsActivity details = next(next(search, SearchResultLoaderActivity.class), ChallanDetailsActivity.class);
        List<String> texts = texts(details);
        for (String value : new String[]{"MH12AB1234", "Challan No: MH1234567230914110523", "₹ 1000", "Pending",
                "14-09-2025 11:05:23", "Challan No: MH1234567240302184410", "Disposed", "19-03-2024 10:12:55",
                "Challan details are shown as received from the source and may change.", "Check vehicle details"})
            assertTrue(value + " in " + texts, texts.contains(value));

        details.findViewById(R.id.btnCheckVehicleDetails).performClick();
        // nextIntent only checks the RC lookup request without running it; the extra carries the
        // number in its joined, upper-case form.
        Intent rc = nextIntent();
        assertEquals(SearchVehicleDetailsLoaderActivity.class.getName(), rc.getComponent().getClassName());
        assertEquals("MH12AB1234", rc.getStringExtra("REGISTRATION_NO"));
    }

    /** With the ads switch off, a search still opens the loader and its challans. */
    @Test
    public void adsOffSearchStillListsTheChallans() {
        // Static switch; the finally puts it back even if an assertion fails.
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            SearchChallanActivity search = start(SearchChallanActivity.class, new Intent());
            search(search, "MH12AB1234");
            ChallanDetailsActivity details = next(next(search, SearchResultLoaderActivity.class), ChallanDetailsActivity.class);
            assertTrue(texts(details).toString(), texts(details).contains("Challan No: MH1234567230914110523"));
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** RC for a registration number, DL for anything else; a DL result offers no vehicle details. */
    @Test
    public void searchTypeRule() {
        // The split, by these cases: MH12AB1234 is RC while MH12AB12345, one digit longer, is DL;
        // spaces, lower case and dashes do not change the type.
        for (String rc : new String[]{"MH12AB1234", "dl 3c ab 4521", "KA05MN7788", "TN-09-BK-3456"})
            assertEquals(rc, "RC", Utils.getSearchTypeByNo(rc));
        for (String dl : new String[]{"MH1420110012345", "UP32 2009 0054321", "MH12AB12345"})
            assertEquals(dl, "DL", Utils.getSearchTypeByNo(dl));

        SearchChallanActivity search = start(SearchChallanActivity.class, new Intent());
        search(search, "UP32 2009 0054321");
        SearchResultLoaderActivity loader = next(search, SearchResultLoaderActivity.class);
        // The loader gets the type from the search screen as SEARCH_TYPE.
        assertEquals("DL", loader.getIntent().getStringExtra("SEARCH_TYPE"));
        ChallanDetailsActivity details = next(loader, ChallanDetailsActivity.class);
        List<String> texts = texts(details);
        assertTrue(texts.toString(), texts.contains("Challan No: UP3254321260921074402"));
        // A DL result offers no vehicle lookup, so the button's text is not among the visible
        // texts.
        assertFalse(texts.toString(), texts.contains("Check vehicle details"));
    }

    /** An empty or unusable number gets the message and is not recorded; a number with no challans shows the no-data panel. */
    @Test
    public void messagesAndNoDataPanel() {
        SearchChallanActivity search = start(SearchChallanActivity.class, new Intent());
        // The history size before, to show below that rejected input adds no entry.
        int recorded = new SearchChallanHistoryTableAdapter(search).getSearchChallanHistoryList(true, 0).size();
        // Empty, blank and symbols only; each is turned away with the same toast.
        for (String bad : new String[]{"", "  ", "@-@"}) {
            search(search, bad);
            assertEquals("Please enter valid RC/DL No. to get challan details", ShadowToast.getTextOfLatestToast());
        }
        // No screen was asked to start for any of them.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(recorded, new SearchChallanHistoryTableAdapter(search).getSearchChallanHistoryList(true, 0).size());

        search(search, "KA05MN7788");
        ChallanDetailsActivity details = next(next(search, SearchResultLoaderActivity.class), ChallanDetailsActivity.class);
        // The loader's outcome reaches the result screen as the data_fetch_status extra.
        assertEquals("no_data_available", details.getIntent().getStringExtra("data_fetch_status"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.contentLayout).getVisibility());
    }

    /** The microphone asks for RECORD_AUDIO; a refusal shows the permission sheet; a recognised result fills the field. */
    @Test
    public void voiceInput() {
        SearchChallanActivity search = start(SearchChallanActivity.class, new Intent());
        // The permission is not granted yet, so the tap requests it rather than starting
        // recognition.
        search.findViewById(R.id.iv_voice).performClick();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(search).getLastRequestedPermission().requestedPermissions));
        // The refusal is delivered by calling the activity's callback directly, as the system
        // would after its dialog.
        search.onRequestPermissionsResult(1002, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> search.getSupportFragmentManager().findFragmentByTag("acknowledgement_bottom_sheet") != null);
        // The sheet is a DialogFragment with its own window, so its texts are read from its view
        // with collectTexts; texts walks only the activity's window.
        DialogFragment sheet = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("acknowledgement_bottom_sheet");
        waitUntil(() -> sheet.getView() != null);
        List<String> texts = new ArrayList<>();
        collectTexts(sheet.getView(), texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Permission Denied", search.getString(R.string.txt_open_settings), search.getString(R.string.txt_not_now))));
        // The sheet's main button opens this app's details page in the system settings.
        sheet.getView().findViewById(R.id.cta).performClick();
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + search.getPackageName(), settings.getDataString());

        // Once granted, the same tap starts speech recognition instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        search.findViewById(R.id.iv_voice).performClick();
        Intent speech = nextIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The first candidate is no usable number and the second is, so the field gets the second
        // in its joined, upper-case form.
        shadowOf(search).receiveResult(speech, android.app.Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("...", "mh 12 ab 1234"))));
        assertEquals("MH12AB1234", ((EditText) search.findViewById(R.id.first_part)).getText().toString());
        // Neither candidate is usable, which gives the Invalid RC/DL No. toast.
        shadowOf(search).receiveResult(speech, android.app.Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("?", "--"))));
        assertEquals("Invalid RC/DL No.", ShadowToast.getTextOfLatestToast());
    }

    /** Recent challan searches: newest first with the search type; a tap searches again; a confirmed long press deletes. */
    @Test
    public void recentSearches() {
        // Entries go into the history store before the screen starts, so the screen finds them
        // when it loads.
        SearchChallanHistoryTableAdapter history = new SearchChallanHistoryTableAdapter(RuntimeEnvironment.getApplication());
        history.insertSearchChallanHistory(entry("TN09BK3456", "RC"), true);
        history.insertSearchChallanHistory(entry("MH1420110012345", "DL"), true);
        history.insertSearchChallanHistory(entry("DL3CAB4521", "RC"), true);
        // TN09BK3456 again, last, so it is now the newest and must lead, ahead of DL3CAB4521 and
        // then MH1420110012345.
        history.insertSearchChallanHistory(entry("TN09BK3456", "RC"), true);

        SearchChallanActivity search = start(SearchChallanActivity.class, new Intent());
        waitUntil(() -> texts(search).contains("DL3CAB4521"));
        List<String> texts = texts(search);
        // tn, rc and dl are named after the search type, not the prefix: DL3CAB4521 is an RC
        // number. The indices are positions in screen order.
        int tn = texts.indexOf("TN09BK3456"), dl = texts.indexOf("MH1420110012345"), rc = texts.indexOf("DL3CAB4521");
        assertTrue(texts.toString(), tn < rc && rc < dl);
        // Each type label comes right before its number in that order.
        assertEquals(texts.toString(), "DL", texts.get(dl - 1));
        assertEquals(texts.toString(), "RC", texts.get(rc - 1));

        // A tap searches again with the stored number and type; nextIntent takes the request so no
        // loader runs.
        row(search, "DL3CAB4521").performClick();
        Intent again = nextIntent();
        assertEquals("DL3CAB4521", again.getStringExtra("REGISTRATION_NO"));
        assertEquals("RC", again.getStringExtra("SEARCH_TYPE"));

        // A long press asks first; only the positive button deletes.
        row(search, "MH1420110012345").performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !texts(search).contains("MH1420110012345"));
        // The entry is gone from the store, not only from the screen.
        assertNull(new SearchChallanHistoryTableAdapter(RuntimeEnvironment.getApplication()).getSearchChallanHistoryByDetails("MH1420110012345", true));
    }

    /** The rating prompt comes 3.5 s after the 1st, 4th, 7th ... list of challans shown. */
    @Test
    public void ratingPromptOnEveryThirdResult() {
        // Run once to get the result intent the loader builds; that intent then opens the result
        // screen four times.
        start(SearchResultLoaderActivity.class, new Intent().putExtra("REGISTRATION_NO", "DL3CAB4521").putExtra("SEARCH_TYPE", "RC"));
        Intent result = nextIntent();
        List<Boolean> prompted = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Cleared every round, so getLatestDialog can only return a dialog from this round.
            ShadowDialog.reset();
            start(ChallanDetailsActivity.class, result);
            // 3.6 s of main looper time, just past the 3.5 s delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
            Dialog dialog = ShadowDialog.getLatestDialog();
            prompted.add(dialog != null && dialog.isShowing());
        }
        // Shown on the 1st and 4th opening, so the count carries over between separate activity
        // instances.
        assertEquals(Arrays.asList(true, false, false, true), prompted);
    }

    /** A reply of another shape than a challan answer ends in the error panel, not in an endless loader. */
    @Test
    public void replyOfAnotherShapeShowsTheError() throws IOException {
        // A statusCode that is not a number; the loader must still finish.
        HttpServer odd = answering("{\"statusCode\": \"not a number\"}");
        String api = GlobalReferenceEngine.API_BASE_URL;
        try {
            // API_BASE_URL is static; it was saved above and is restored in finally, so later
            // tests reach AppTest's server again.
            GlobalReferenceEngine.API_BASE_URL = "http://localhost:" + odd.getAddress().getPort() + "/";
            start(SearchResultLoaderActivity.class, new Intent().putExtra("REGISTRATION_NO", "MH02DK4410").putExtra("SEARCH_TYPE", "RC"));
            // The loader hands on error rather than staying on its own screen.
            assertEquals("error", nextIntent().getStringExtra("data_fetch_status"));
        } finally {
            GlobalReferenceEngine.API_BASE_URL = api;
            odd.stop(0);
        }
    }

    // ---- helpers ----

    static void search(SearchChallanActivity search, String number) {
        ((EditText) search.findViewById(R.id.first_part)).setText(number);
        // performClick runs the listener at once, so any toast or started intent is there when
        // this returns.
        search.findViewById(R.id.btnSearchDetails).performClick();
    }

    static SearchChallanHistory entry(String number, String type) {
        SearchChallanHistory h = new SearchChallanHistory();
        h.setRegistrationNo(number);
        h.setSearchType(type);
        return h;
    }

    /** The history row (the tappable item view) that shows this text. */
    static View row(android.app.Activity activity, String text) {
        // Climbs to the nearest clickable ancestor rather than to one with a click listener as
        // tapText does; that view takes both the tap and the long press.
        View v = find(activity, text);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    static void collectTexts(View v, List<String> out) {
        // No isShown check, unlike collect in AppTest, so a sheet's whole view tree is read; text
        // fields count too.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0)
            out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
