/*
 * Drives the resale value calculator the way a user would, picking brand, model, year, variant and
 * kilometres one step at a time through SelectValuationDialogFragment. Each step waits on the
 * activity's cache for the choice before it: models are keyed by brand id, years by model id, and
 * variants by model id and year. Once every step is set, Calculate opens
 * ResaleValueResultActivity. That screen gets the server's VehicleValuationDataResponse as the
 * "RESPONSE" extra and shows a range whose lower bound shownMin reads back. Other tests cover
 * clearing later steps, the 96-hour reuse of fetched lists, the ads flag and malformed replies.
 */
package rto.vehicle.detail;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rto.vehicle.detail.allactivities.ResaleValueCalculatorActivity;
import rto.vehicle.detail.allactivities.ResaleValueResultActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allfragments.SelectValuationDialogFragment;
import rto.vehicle.detail.allmodels.VehicleValuationData;
import rto.vehicle.detail.allresponse.VehicleValuationDataResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 resale value: steps, valuation, the 96-hour lists. */
@Config(qualifiers = "w360dp-h720dp")
public class ResaleValueTest extends AppTest {

    /** J14: a car and a bike go through the steps; the valuation falls with age and kilometres; Sell opens each one's page. */
    @Test
    public void carAndBikeAreValuedAndTheRangeFallsWithAgeAndKilometres() {
        ResaleValueCalculatorActivity calc = start(ResaleValueCalculatorActivity.class, new Intent());
        // The brand lists arrive asynchronously, and no brand can be picked until the car list is
        // filled.
        waitUntil(() -> !calc.carList.isEmpty());
        pickVehicle(calc, "Maruti Suzuki", "Swift", "2018", "VXi", "10000 - 20000");
        calc.calculateButton.performClick();
        ResaleValueResultActivity old = next(calc, ResaleValueResultActivity.class);
        List<String> texts = texts(old);
        assertTrue(texts.toString(), texts.containsAll(List.of("2018 Swift", "Maruti Suzuki", "VXi", "2018")));
        // The result screen starts on the VERY_GOOD condition, so its shown minimum must match
        // that entry's minimum in the response it was given.
        int oldVeryGood = shownMin(old);
        assertEquals(valuation(old, "VERY_GOOD").getMinValue(), oldVeryGood);
        old.findViewById(R.id.excellent).performClick();
        // Switching to excellent must give a higher lower bound than very good for the same car.
        assertTrue(shownMin(old) > oldVeryGood);
        old.findViewById(R.id.btnSell).performClick();
        assertEquals(Uri.parse(System.getProperty("rto.server.url") + "sell-car"), nextIntent().getData());

        // The same calculator is reused. Picking a new year clears the variant and kilometres, so
        // both are picked again. The year list is already cached, so its wait needs no condition.
        pick(calc, R.id.cvSelectYear, "2024", () -> true);
        // The variant cache key is modelId + "_" + year. Picking 2024 needs a new fetch, and the
        // wait lasts until that key is filled.
        pick(calc, R.id.cvSelectVariant, "VXi", () -> calc.variantCache.get(calc.selectedModelId + "_" + calc.selectedYear) != null);
        pick(calc, R.id.cvSelectKmDriven, "0 - 5000", () -> true);
        calc.calculateButton.performClick();
        ResaleValueResultActivity newer = next(calc, ResaleValueResultActivity.class);
        // A newer car with fewer kilometres must be valued above the 2018 car in very good
        // condition, checking that the value falls with age and use.
        assertTrue(shownMin(newer) > oldVeryGood);

        // Switching to bike changes the brand list the pickers offer, so the next pickVehicle
        // searches bike brands.
        calc.radioBike.performClick();
        pickVehicle(calc, "Royal Enfield", "Classic 350", "2018", "Standard", "10000 - 20000");
        calc.calculateButton.performClick();
        ResaleValueResultActivity bike = next(calc, ResaleValueResultActivity.class);
        assertTrue(texts(bike).toString(), texts(bike).containsAll(List.of("Royal Enfield", "Classic 350", "Standard")));
        // The bike's shown minimum is compared with the car's very-good minimum; with the server's
        // data the bike must come out lower.
        assertTrue(shownMin(bike) < oldVeryGood);
        bike.findViewById(R.id.btnSell).performClick();
        assertEquals(Uri.parse(System.getProperty("rto.server.url") + "sell-vehicle"), nextIntent().getData());
    }

    /** J14: choosing again clears every later step; Calculate works only with all set; an unloaded list says so. */
    @Test
    public void eachChoiceClearsTheLaterStepsAndCalculateNeedsThemAll() {
        ResaleValueCalculatorActivity calc = start(ResaleValueCalculatorActivity.class, new Intent());
        waitUntil(() -> !calc.carList.isEmpty());
        ConnectivityManager cm = (ConnectivityManager) calc.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the activity sees itself as offline. Picking a brand then cannot
        // fetch its models and shows the no-network toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        pick(calc, R.id.cvSelectBrand, "Hyundai", () -> true);
        assertEquals(calc.getString(R.string.no_network_message), ShadowToast.getTextOfLatestToast());
        // The model card is tapped with no models loaded for the brand, so the no-result toast
        // appears and no picker opens.
        calc.findViewById(R.id.cvSelectModel).performClick();
        assertEquals(calc.getString(R.string.no_result_found), ShadowToast.getTextOfLatestToast());
        // The saved network is restored, so the steps below fetch normally.
        shadowOf(cm).setActiveNetworkInfo(network);

        pickVehicle(calc, "Hyundai", "Creta", "2021", "SX Diesel AT", "20000 - 30000");
        // Calculate is enabled by giving it a click listener, so hasOnClickListeners tells whether
        // all five steps are set.
        assertTrue(calc.calculateButton.hasOnClickListeners());
        pick(calc, R.id.cvSelectModel, "i20", () -> true);
        assertEquals("i20", calc.modelText.getText().toString());
        // Picking a new model clears the year, variant and kilometre texts together. Their
        // concatenation is empty only if all three are empty.
        assertEquals("", calc.yearText.getText().toString() + calc.variantText.getText() + calc.kmDrivenText.getText());
        assertEquals(0, calc.selectedVariantId);
        assertFalse(calc.calculateButton.hasOnClickListeners());
        calc.findViewById(R.id.cvSelectVariant).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no year chosen, the variant card opens no picker, so no fragment is added.
        assertEquals(0, calc.getSupportFragmentManager().getFragments().size());

        calc.radioScooter.performClick();
        // Changing the vehicle type clears even the first two steps and disables Calculate again.
        assertEquals("", calc.brandText.getText().toString() + calc.modelText.getText());
        assertFalse(calc.calculateButton.hasOnClickListeners());
        // The scooter brand list must offer its own brands; pick fails with the offered rows if
        // TVS is not among them.
        pick(calc, R.id.cvSelectBrand, "TVS", () -> true);
    }

    /** J14: the lists fetched are reused for 96 hours, then fetched again. */
    @Test
    public void theListsAreReusedForNinetySixHoursThenFetchedAgain() {
        ResaleValueCalculatorActivity first = start(ResaleValueCalculatorActivity.class, new Intent());
        waitUntil(() -> !first.carList.isEmpty());
        String key = PreferencesHelper.RESALE_VALUE_DATA_FETCH_TIME_TO_SERVER;
        // The time of the first fetch is stored under this preference key; the checks below
        // compare against it.
        long fetched = PreferencesHelper.getLastFetchTime(key);

        ResaleValueCalculatorActivity fresh = start(ResaleValueCalculatorActivity.class, new Intent());
        // No wait here: a second calculator started within 96 hours must have its lists at once,
        // from what was stored.
        assertFalse(fresh.carList.isEmpty());
        assertFalse(fresh.scooterList.isEmpty());
        // An unchanged fetch time shows that the second start made no new fetch.
        assertEquals(fetched, PreferencesHelper.getLastFetchTime(key));

        // Ninety-seven hours back, one hour past the 96-hour limit, so the next start must fetch
        // again and store a later time.
        long stale = System.currentTimeMillis() - 97 * 3600_000L;
        PreferencesHelper.setLastFetchTime(key, stale);
        ResaleValueCalculatorActivity later = start(ResaleValueCalculatorActivity.class, new Intent());
        waitUntil(() -> PreferencesHelper.getLastFetchTime(key) > stale && !later.carList.isEmpty());
    }

    /** With the ads switch off, Calculate still opens the valuation. */
    @Test
    public void adsOffCalculateStillShowsTheValuation() {
        // The ads flag is static and shared by every test, so it is set back in the finally block
        // even if an assertion fails.
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            ResaleValueCalculatorActivity calc = start(ResaleValueCalculatorActivity.class, new Intent());
            waitUntil(() -> !calc.carList.isEmpty());
            pickVehicle(calc, "Maruti Suzuki", "Swift", "2018", "VXi", "10000 - 20000");
            calc.calculateButton.performClick();
            ResaleValueResultActivity result = next(calc, ResaleValueResultActivity.class);
            assertTrue(texts(result).toString(), texts(result).contains("2018 Swift"));
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** J14: a list or a valuation reply of another shape shows the error toast, not a calculator that waits on. */
    @Test
    public void repliesOfAnotherShapeShowTheError() throws IOException {
        // The reply's statusCode holds text where a number is expected, so reading it as a list or
        // valuation reply fails.
        HttpServer odd = answering("{\"statusCode\": \"not a number\"}");
        String oddUrl = "http://localhost:" + odd.getAddress().getPort() + "/";
        // Both static URLs are saved first, because each is changed below and the finally block
        // must restore them.
        String api = GlobalReferenceEngine.API_BASE_URL, site = GlobalReferenceEngine.SITE_URL;
        try {
            GlobalReferenceEngine.API_BASE_URL = oddUrl;
            ResaleValueCalculatorActivity failed = start(ResaleValueCalculatorActivity.class, new Intent());
            String error = failed.getString(R.string.error_message);
            // When the list fetch fails, the activity shows the error toast; the test waits for it
            // rather than for lists that never come.
            waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            // The real API is restored before the second calculator starts, so its lists load and
            // every step can be picked.
            GlobalReferenceEngine.API_BASE_URL = api;

            ResaleValueCalculatorActivity calc = start(ResaleValueCalculatorActivity.class, new Intent());
            waitUntil(() -> !calc.carList.isEmpty());
            pickVehicle(calc, "Maruti Suzuki", "Swift", "2018", "VXi", "10000 - 20000");
            // SITE_URL is swapped only after all steps are picked, so only the valuation request
            // that Calculate sends gets the odd reply.
            GlobalReferenceEngine.SITE_URL = oddUrl;
            // The toast count is taken first, so the error toast from the first activity cannot
            // satisfy the wait below.
            int shown = ShadowToast.shownToastCount();
            calc.calculateButton.performClick();
            waitUntil(() -> ShadowToast.shownToastCount() > shown && error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            GlobalReferenceEngine.API_BASE_URL = api;
            GlobalReferenceEngine.SITE_URL = site;
            odd.stop(0);
        }
    }

    // ---- helpers ----

    private static void pickVehicle(ResaleValueCalculatorActivity calc, String brand, String model, String year, String variant, String km) {
        // The steps must run in this order: each wait reads the id chosen in the step before, and
        // each pick clears the steps after it.
        pick(calc, R.id.cvSelectBrand, brand, () -> true);
        pick(calc, R.id.cvSelectModel, model, () -> calc.modelCache.get(calc.selectedBrandId) != null);
        pick(calc, R.id.cvSelectYear, year, () -> calc.yearCache.get(calc.selectedModelId) != null);
        pick(calc, R.id.cvSelectVariant, variant, () -> calc.variantCache.get(calc.selectedModelId + "_" + calc.selectedYear) != null);
        pick(calc, R.id.cvSelectKmDriven, km, () -> true);
    }

    /** Taps the step's card once its list is there, searches the picker for the label as shown (capitals and all) and taps that row. */
    private static void pick(ResaleValueCalculatorActivity calc, int card, String label, BooleanSupplier loaded) {
        waitUntil(loaded);
        calc.findViewById(card).performClick();
        // Idling runs the fragment transaction the card click posted, so the picker can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SelectValuationDialogFragment picker = (SelectValuationDialogFragment) calc.getSupportFragmentManager().findFragmentByTag("SelectValuationDialogFragment");
        ((EditText) picker.getDialog().findViewById(R.id.et)).setText(label);
        RecyclerView rows = picker.getDialog().findViewById(R.id.recyclerView);
        // The RecyclerView is measured and laid out by hand, because it has no child views until
        // layout, and getChildCount would be zero.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            String name = ((TextView) rows.getChildAt(i).findViewById(R.id.txvName)).getText().toString();
            offered.add(name);
            if (name.equals(label)) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message lists every row offered after filtering, showing what the picker
        // held instead.
        throw new AssertionError(label + " not offered: " + offered);
    }

    /**
     * Takes the text before " - " and drops every non-digit, so a range shown as "₹ 4,20,000 - ₹
     * 5,10,000" gives 420000.
     */
    private static int shownMin(ResaleValueResultActivity result) {
        String range = ((TextView) result.findViewById(R.id.txvExpectedValueRange)).getText().toString();
        return Integer.parseInt(range.split(" - ")[0].replaceAll("[^0-9]", ""));
    }

    /**
     * Finds the entry for one condition among the price valuations in the response passed to the
     * result screen. It throws an AssertionError naming the condition if none matches.
     */
    private static VehicleValuationData valuation(ResaleValueResultActivity result, String condition) {
        VehicleValuationDataResponse response = (VehicleValuationDataResponse) result.getIntent().getSerializableExtra("RESPONSE");
        for (VehicleValuationData v : response.getData().getPriceValuations())
            if (v.getCondition().equals(condition)) return v;
        throw new AssertionError(condition);
    }
}
