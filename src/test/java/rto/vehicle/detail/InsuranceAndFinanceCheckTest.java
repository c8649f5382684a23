/*
 * Runs the insurance and finance checks from the search screen, through the loader, to the result
 * screens. Other tests start the finance and insurance screens directly with a hand-built
 * successful result to check the financier rule and the rating prompt. result builds that
 * hand-over, and prompted starts a screen with it and reports whether a new dialog is showing. The
 * static flags isActive_Flag and showRatingDialog are changed inside tests and set back to true,
 * since they outlive each test.
 */
package rto.vehicle.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import rto.vehicle.detail.allactivities.FinanceDetailsActivity;
import rto.vehicle.detail.allactivities.InsuranceDetailsActivity;
import rto.vehicle.detail.allactivities.SearchVehicleActivity;
import rto.vehicle.detail.allactivities.SearchVehicleDetailsLoaderActivity;
import rto.vehicle.detail.allactivities.VehicleDetailsActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allresponse.VehicleDetailsResponse;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 insurance check and J5 finance check. */
public class InsuranceAndFinanceCheckTest extends OwnServerTest {

    /** J4: the "Check insurance" tile's search screen, the loader, the insurer and the date it is valid up to. */
    @Test
    public void insuranceCheckShowsInsurerAndValidity() {
        // The TYPE extra picks the insurance flow.
        SearchVehicleActivity search = start(SearchVehicleActivity.class, new Intent().putExtra("TYPE", "INSURANCE"));
        VehicleSearchTest.search(search, "GJ01HX9087");
        // Two hops: the search starts the loader, which starts the insurance screen.
        InsuranceDetailsActivity insurance = next(next(search, SearchVehicleDetailsLoaderActivity.class), InsuranceDetailsActivity.class);
        List<String> texts = texts(insurance);
        assertTrue(texts.toString(), texts.contains("HDFC ERGO GENERAL INSURANCE CO. LTD."));
        // The insurer name and the valid-up-to date expected for this registration number.
        assertTrue(texts.toString(), texts.contains("26-Jun-2026"));
    }

    /** J5: the "Check finance" tile's search screen, the loader, owner and financier; "View complete RC" opens the RC. */
    @Test
    public void financeCheckShowsFinancierAndOpensTheCompleteRc() {
        SearchVehicleActivity search = start(SearchVehicleActivity.class, new Intent().putExtra("TYPE", "FINANCE"));
        VehicleSearchTest.search(search, "TN09BK3456");
        FinanceDetailsActivity finance = next(next(search, SearchVehicleDetailsLoaderActivity.class), FinanceDetailsActivity.class);
        List<String> texts = texts(finance);
        // Registration number, owner, ownership text and financier must each appear, and the
        // message names the one that is missing.
        for (String value : new String[]{"TN09BK3456", "LAKSHMI NARAYANAN", "FIRST OWNER", "BAJAJ FINANCE LTD"})
            assertTrue(value + " in " + texts, texts.contains(value));

        // Opening the complete RC goes through the loader again before the vehicle details screen.
        finance.findViewById(R.id.btnViewCompleteRC).performClick();
        VehicleDetailsActivity rc = next(next(finance, SearchVehicleDetailsLoaderActivity.class), VehicleDetailsActivity.class);
        assertTrue(texts(rc).toString(), texts(rc).contains("ROYAL ENFIELD (UNIT OF EICHER MOTORS) / CLASSIC 350 REDDITCH"));
    }

    /** With the ads switch off, a finance screen without a fetch status still hands over to the loader. */
    @Test
    public void adsOffFinanceStillOpensTheLoader() {
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            // Started with the loader's intent and no data_fetch_status, so the finance screen has
            // no result of its own and must pass on to the loader.
            FinanceDetailsActivity start = start(FinanceDetailsActivity.class, VehicleSearchTest.loaderIntent("TN09BK3456").putExtra("TYPE", "FINANCE"));
            FinanceDetailsActivity finance = next(next(start, SearchVehicleDetailsLoaderActivity.class), FinanceDetailsActivity.class);
            assertTrue(texts(finance).toString(), texts(finance).contains("BAJAJ FINANCE LTD"));
        } finally {
            // Set back even if an assertion fails, since the flag is static.
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** A record with no financier (absent, empty or "NA") shows the no-result panel instead of the details. */
    @Test
    public void financierRule() {
        // With null, financierName is left out of the record; with "" and "NA" it is set. All
        // three must show the no-result text and hide the owner's name.
        for (String financier : new String[]{null, "", "NA"}) {
            FinanceDetailsActivity finance = start(FinanceDetailsActivity.class, result(financier));
            List<String> texts = texts(finance);
            assertTrue(financier + ": " + texts, texts.contains(finance.getString(R.string.no_result_found_finance_info)));
            assertFalse(financier + ": " + texts, texts.contains("PRIYA VERMA"));
        }
        // A real financier name brings the details back.
        FinanceDetailsActivity finance = start(FinanceDetailsActivity.class, result("HDFC BANK LTD"));
        assertTrue(texts(finance).toString(), texts(finance).contains("HDFC BANK LTD"));
    }

    /** With showRatingDialog on, the prompt comes on the first success and every third after it; off, never. */
    @Test
    public void ratingPromptEveryThirdSuccess() {
        GlobalReferenceEngine.showRatingDialog = true;
        // Both counters start at 0, so the expected pattern is known.
        PreferencesHelper.setVehicleFinanceRatingCount(0);
        PreferencesHelper.setVehicleInsuranceRatingCount(0);
        for (int success = 0; success < 4; success++) {
            // For successes 0 to 3, a prompt is expected at 0 and at 3 (the first and three later)
            // and none at 1 or 2.
            assertEquals("finance " + success, success % 3 == 0, prompted(FinanceDetailsActivity.class));
            assertEquals("insurance " + success, success % 3 == 0, prompted(InsuranceDetailsActivity.class));
        }
        // Each of the four starts raised its counter once, from 0 to 4.
        assertEquals(4, PreferencesHelper.getVehicleFinanceRatingCount());
        assertEquals(4, PreferencesHelper.getVehicleInsuranceRatingCount());

        GlobalReferenceEngine.showRatingDialog = false;
        PreferencesHelper.setVehicleFinanceRatingCount(0);
        boolean prompted = prompted(FinanceDetailsActivity.class);
        // Turned back on before the assertion, so a failure does not leave it off for other tests.
        GlobalReferenceEngine.showRatingDialog = true;
        assertFalse(prompted);
    }

    /** A successful result as the loader hands it over, with this financier. */
    private static Intent result(String financier) {
        String details = "{\"registrationNo\":\"DL3CAB4521\",\"ownerName\":\"PRIYA VERMA\",\"ownership\":\"2\","
                + "\"insurerName\":\"BAJAJ ALLIANZ GENERAL INSURANCE CO. LTD.\",\"insuranceUpto\":\"07-Aug-2026\""
                + (financier == null ? "" : ",\"financierName\":\"" + financier + "\"") + "}";
        // The extras a successful fetch hands over, with data_fetch_status set to data_available
        // and the parsed record as VEHICLE_DETAILS_DATA.
        return new Intent().putExtra("REGISTRATION_NO", "DL3CAB4521").putExtra("ACTION", "SAVE")
                .putExtra("data_fetch_status", "data_available")
                .putExtra("VEHICLE_DETAILS_DATA", new Gson().fromJson("{\"statusCode\":200,\"details\":" + details + "}", VehicleDetailsResponse.class));
    }

    /** Whether the rating prompt comes up on a successful result screen of this type. */
    private static boolean prompted(Class<? extends android.app.Activity> screen) {
        // The latest dialog before the start; only a different one afterwards counts.
        Dialog before = ShadowDialog.getLatestDialog();
        start(screen, result("HDFC BANK LTD"));
        // 4 s of main-looper time, so that a prompt shown after a delay can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // A new dialog must also be showing, so a dialog that has already been dismissed does not
        // count.
        return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
    }
}
