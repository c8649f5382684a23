/*
 * Walks the car and bike catalogues, from the brand list through models and model details to a
 * variant, against AppTest's server. Each step taps a label with tapText, takes the next screen
 * with next, and waits until the server's data shows. Other tests put state in place directly:
 * answers and fetch times cached through PreferencesHelper, variant groups built as JSON by groups
 * and handed to the tab fragments, and a one-reply server from answering put in
 * GlobalReferenceEngine.SITE_URL. Each static it changes is put back in a finally block.
 */
package rto.vehicle.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import rto.vehicle.detail.allactivities.BikeBrandsActivity;
import rto.vehicle.detail.allactivities.BikeModelDetailsActivity;
import rto.vehicle.detail.allactivities.BikeModelsActivity;
import rto.vehicle.detail.allactivities.BikeVariantDetailsActivity;
import rto.vehicle.detail.allactivities.CarBrandsActivity;
import rto.vehicle.detail.allactivities.CarModelDetailsActivity;
import rto.vehicle.detail.allactivities.CarModelsActivity;
import rto.vehicle.detail.allactivities.CarVariantDetailsActivity;
import rto.vehicle.detail.allactivities.MainActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allfragments.BikeFeaturesTabFragment;
import rto.vehicle.detail.allfragments.BikeOverviewTabFragment;
import rto.vehicle.detail.allfragments.BikeSpecificationsTabFragment;
import rto.vehicle.detail.allfragments.FeaturesTabFragment;
import rto.vehicle.detail.allfragments.OverviewTabFragment;
import rto.vehicle.detail.allfragments.SpecificationsTabFragment;
import rto.vehicle.detail.allmodels.BikeBrand;
import rto.vehicle.detail.allmodels.BikeModel;
import rto.vehicle.detail.allmodels.BikeVariantAttributes;
import rto.vehicle.detail.allmodels.CarBrand;
import rto.vehicle.detail.allmodels.CarModel;
import rto.vehicle.detail.allmodels.CarVariantAttributes;
import rto.vehicle.detail.allresponse.BikeModelDetailsResponse;
import rto.vehicle.detail.allresponse.BikeModelsResponse;
import rto.vehicle.detail.allresponse.CarModelDetailsResponse;
import rto.vehicle.detail.allresponse.CarModelsResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11, J12: the car and bike catalogues from brand to variant, and the 96-hour rule of their caches. */
public class CarAndBikeCatalogueTest extends AppTest {

    /**
     * One hour in milliseconds, 3,600,000; 96 hours is 345,600,000.
     */
    private static final long HOUR = 60L * 60L * 1000L;

    @Test
    public void carCatalogueFromBrandToVariantAfterAnOfflineRetry() {
        // Offline before the screen starts, so its first load fails and shows the connection error
        // panel.
        online(false);
        Context app = RuntimeEnvironment.getApplication();
        CarBrandsActivity brands = start(CarBrandsActivity.class, new Intent(app, CarBrandsActivity.class));
        assertTrue(texts(brands).toString(), texts(brands).contains(app.getString(R.string.txt_connection_error_title)));
        online(true);
        // actionButton is the panel's retry; with the network back, the brands now load from the
        // server.
        brands.actionButton.performClick();
        waitUntil(() -> texts(brands).contains("Maruti Suzuki"));

        tapText(brands, "Maruti Suzuki");
        CarModelsActivity models = next(brands, CarModelsActivity.class);
        waitUntil(() -> texts(models).contains("Swift"));
        // The price range is checked against the row of the same model answer.
        assertTrue(texts(models).toString(), texts(models).contains("₹ 6.49 - 8.99 Lakh"));

        tapText(models, "Swift");
        CarModelDetailsActivity details = next(models, CarModelDetailsActivity.class);
        waitUntil(() -> texts(details).contains("ZXi Plus AMT"));
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.contains("Sizzling Red with Midnight Black Roof"));
        // each colour's swatch keeps its own colour
        assertEquals(0xFFF4F4F2, swatchColor(details, "Pearl Arctic White"));
        assertEquals(0xFFC1121F, swatchColor(details, "Solid Fire Red"));
        // The Swift carousel holds three image pages.
        assertEquals(3, details.imagesCarousel.containerViewPager.getAdapter().getCount());

        tapText(details, "ZXi Plus AMT");
        CarVariantDetailsActivity variant = next(details, CarVariantDetailsActivity.class);
        // Tabs exist only after the variant reply has been handled, so the count is waited for
        // before it is read.
        waitUntil(() -> variant.tabLayout.getTabCount() > 0);
        assertEquals(3, variant.tabLayout.getTabCount());
        assertEquals("Overview", variant.tabLayout.getTabAt(0).getText().toString());
        // Cruise control is an attribute inside the tabs, so it shows only once the tab fragments
        // have their groups.
        waitUntil(() -> texts(variant).contains("Cruise control"));
    }

    @Test
    public void bikeCatalogueFromBrandToVariant() {
        Context app = RuntimeEnvironment.getApplication();
        BikeBrandsActivity brands = start(BikeBrandsActivity.class, new Intent(app, BikeBrandsActivity.class));
        waitUntil(() -> texts(brands).contains("Bajaj"));

        tapText(brands, "Bajaj");
        BikeModelsActivity models = next(brands, BikeModelsActivity.class);
        waitUntil(() -> texts(models).contains("Dominar 400"));

        tapText(models, "Dominar 400");
        BikeModelDetailsActivity details = next(models, BikeModelDetailsActivity.class);
        waitUntil(() -> texts(details).contains("Touring Kit"));
        // The weight comes from the same model details answer as the variant rows.
        assertTrue(texts(details).toString(), texts(details).contains("199 kg"));
        // each colour's swatch keeps its own colour
        assertEquals(0xFF2F5D50, swatchColor(details, "Aurora Green"));
        assertEquals(0xFF222426, swatchColor(details, "Charcoal Black"));

        tapText(details, "Touring Kit");
        BikeVariantDetailsActivity variant = next(details, BikeVariantDetailsActivity.class);
        waitUntil(() -> texts(variant).contains("Windscreen"));
        // The variant screen's title joins the model and variant names.
        assertTrue(texts(variant).toString(), texts(variant).contains("Dominar 400 Touring Kit"));
    }

    /** With the ads switched off, the home tabs and every tap of both catalogues still open the next screen. */
    @Test
    public void cataloguesWalkFromTabToVariantWithAdsOff() {
        // A static switch that outlives this test; the finally puts it back even when an assertion
        // fails, so tests that run later have ads on.
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            // The bottom navigation items open the catalogues; main stays alive and is used again
            // for the bike tab.
            main.navView.findViewById(R.id.navigation_car_info).performClick();
            CarBrandsActivity carBrands = next(main, CarBrandsActivity.class);
            waitUntil(() -> texts(carBrands).contains("Maruti Suzuki"));
            tapText(carBrands, "Maruti Suzuki");
            CarModelsActivity carModels = next(carBrands, CarModelsActivity.class);
            waitUntil(() -> texts(carModels).contains("Swift"));
            tapText(carModels, "Swift");
            CarModelDetailsActivity carDetails = next(carModels, CarModelDetailsActivity.class);
            waitUntil(() -> texts(carDetails).contains("ZXi Plus AMT"));
            tapText(carDetails, "ZXi Plus AMT");
            // Only that the variant screen is asked for and starts is checked here, not its data.
            next(carDetails, CarVariantDetailsActivity.class);

            main.navView.findViewById(R.id.navigation_bike_info).performClick();
            BikeBrandsActivity bikeBrands = next(main, BikeBrandsActivity.class);
            waitUntil(() -> texts(bikeBrands).contains("Bajaj"));
            tapText(bikeBrands, "Bajaj");
            BikeModelsActivity bikeModels = next(bikeBrands, BikeModelsActivity.class);
            waitUntil(() -> texts(bikeModels).contains("Dominar 400"));
            tapText(bikeModels, "Dominar 400");
            BikeModelDetailsActivity bikeDetails = next(bikeModels, BikeModelDetailsActivity.class);
            waitUntil(() -> texts(bikeDetails).contains("Touring Kit"));
            tapText(bikeDetails, "Touring Kit");
            next(bikeDetails, BikeVariantDetailsActivity.class);
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** Car model details that come without a variants list still show the model. */
    @Test
    public void carModelWithoutVariantsIsShown() {
        Context app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Cached details without a variants key, fetched an hour ago, well inside 96 hours, so the
        // screen has to show them rather than ask the server.
        PreferencesHelper.setResponse("CAR_MODEL_DETAILS_RESPONSE_101", gson.fromJson(
                "{\"statusCode\":200,\"details\":{\"id\":101,\"carModelName\":\"Swift\",\"brandName\":\"Maruti Suzuki\",\"images\":[],\"colors\":[]}}", CarModelDetailsResponse.class));
        PreferencesHelper.setLastFetchTime("CAR_MODEL_DETAILS_FETCH_TIME_TO_SERVER_101", System.currentTimeMillis() - HOUR);
        // No CAR_BRAND extra is passed, so the brand name shown comes from the cached details.
        CarModelDetailsActivity details = start(CarModelDetailsActivity.class, new Intent(app, CarModelDetailsActivity.class)
                .putExtra("CAR_MODEL", gson.fromJson("{\"id\":101,\"carModelName\":\"Swift\"}", CarModel.class)));
        waitUntil(() -> texts(details).contains("Maruti Suzuki"));
    }

    /** A brand reply of another shape than a brand list shows the error panel on both brand screens, not an endless shimmer. */
    @Test
    public void brandReplyOfAnotherShapeShowsTheError() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // A reply that holds no brand list and whose statusCode is a string; each brand screen
        // must leave its loading shimmer for the error panel.
        HttpServer odd = answering("{\"statusCode\": \"not a number\"}");
        String site = GlobalReferenceEngine.SITE_URL;
        try {
            // Both brand screens go to the odd server; the saved URL is restored in finally, so
            // later tests reach AppTest's server again.
            GlobalReferenceEngine.SITE_URL = "http://localhost:" + odd.getAddress().getPort() + "/";
            BikeBrandsActivity bikes = start(BikeBrandsActivity.class, new Intent(app, BikeBrandsActivity.class));
            waitUntil(() -> texts(bikes).contains(app.getString(R.string.txt_error_title)));
            CarBrandsActivity cars = start(CarBrandsActivity.class, new Intent(app, CarBrandsActivity.class));
            waitUntil(() -> texts(cars).contains(app.getString(R.string.txt_error_title)));
        } finally {
            GlobalReferenceEngine.SITE_URL = site;
            // stop(0) closes the server at once without waiting for open exchanges.
            odd.stop(0);
        }
    }

    /** Variant tabs, car and bike: a list published before the tab's view exists or before it is made again is shown; none shows no rows; a recycled group row shows only its own attributes. */
    @Test
    public void variantTabsShowTheirPublishedGroupsWheneverTheirViewIsMade() {
        // An empty FragmentActivity hosts the six tabs, so each tab is tested on its own, outside
        // the variant screens.
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        FragmentManager fragments = host.getSupportFragmentManager();
        OverviewTabFragment overview = new OverviewTabFragment();
        SpecificationsTabFragment specifications = new SpecificationsTabFragment();
        FeaturesTabFragment features = new FeaturesTabFragment();
        BikeOverviewTabFragment bikeOverview = new BikeOverviewTabFragment();
        BikeSpecificationsTabFragment bikeSpecifications = new BikeSpecificationsTabFragment();
        BikeFeaturesTabFragment bikeFeatures = new BikeFeaturesTabFragment();
        // Data is published before any tab is added, so each tab must keep it until its view is
        // made; one group gives the single attribute Mileage 0.
        overview.publishData(groups(CarVariantAttributes.class, "Mileage", 1));
        specifications.publishData(groups(CarVariantAttributes.class, "Airbags", 1));
        features.publishData(groups(CarVariantAttributes.class, "Sunroof", 1));
        bikeOverview.publishData(groups(BikeVariantAttributes.class, "Range", 1));
        bikeSpecifications.publishData(groups(BikeVariantAttributes.class, "Torque", 1));
        bikeFeatures.publishData(groups(BikeVariantAttributes.class, "ABS", 1));
        List<Fragment> tabs = List.of(overview, specifications, features, bikeOverview, bikeSpecifications, bikeFeatures);
        List<String> published = List.of("Mileage 0", "Airbags 0", "Sunroof 0", "Range 0", "Torque 0", "ABS 0");
        // commitNow adds each tab at once; all six stack in the same content frame and are all
        // shown.
        for (Fragment tab : tabs) fragments.beginTransaction().add(android.R.id.content, tab).commitNow();
        waitUntil(() -> texts(host).containsAll(published));
        // Detaching destroys each tab's view and attaching makes it again, so the list published
        // earlier must appear a second time without being published again.
        for (Fragment tab : tabs) fragments.beginTransaction().detach(tab).commitNow();
        for (Fragment tab : tabs) fragments.beginTransaction().attach(tab).commitNow();
        waitUntil(() -> texts(host).containsAll(published));

        // Null means no groups: the list must empty rather than keep the old rows.
        overview.publishData(null);
        waitUntil(() -> !texts(host).contains("Mileage 0"));

        // Forty groups are more than the screen holds, so scrolling rebinds recycled holders; Car
        // 39 is the last group's attribute.
        specifications.publishData(groups(CarVariantAttributes.class, "Car", 40));
        assertOneRowPerGroup(host, specifications.recyclerView, "Car 39");
        // Removing every tab leaves only the new bike tab on screen, and its data comes after its
        // view exists, the third case.
        for (Fragment tab : tabs) fragments.beginTransaction().remove(tab).commitNow();
        BikeOverviewTabFragment bike = new BikeOverviewTabFragment();
        fragments.beginTransaction().add(android.R.id.content, bike).commitNow();
        bike.publishData(groups(BikeVariantAttributes.class, "Bike", 40));
        assertOneRowPerGroup(host, bike.recyclerView, "Bike 39");
    }

    /** Scrolls down to the last group, so the first rows' holders are bound again, and checks each group shows one row. */
    private static void assertOneRowPerGroup(FragmentActivity host, RecyclerView list, String last) {
        waitUntil(() -> list.getChildCount() > 0);
        // At most 200 steps of 100 px, 20,000 px in all, stopping once the last group's attribute
        // is on screen.
        for (int i = 0; i < 200 && !texts(host).contains(last); i++) list.scrollBy(0, 100);
        assertTrue(texts(host).toString(), texts(host).contains(last));
        // Every group has one attribute, so each visible row must hold exactly one attribute row
        // after being bound again.
        for (int i = 0; i < list.getChildCount(); i++) {
            View rows = list.getChildAt(i).findViewById(R.id.layoutAttributeList);
            // Children without an attribute list are skipped.
            if (rows != null) assertEquals(texts(host).toString(), 1, ((ViewGroup) rows).getChildCount());
        }
    }

    /** count groups "Group i", each with the one attribute "name i". */
    private static <T> List<T> groups(Class<T> type, String name, int count) {
        // For name Torque and count 2 this builds [{"key":"Group 0","items":[{"attrName":"Torque
        // 0","attrValue":"0"}]},{"key":"Group 1","items":[{"attrName":"Torque
        // 1","attrValue":"1"}]}]; count 0 gives [].
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++)
            json.append(i > 0 ? "," : "").append("{\"key\":\"Group ").append(i).append("\",\"items\":[{\"attrName\":\"")
                    .append(name).append(' ').append(i).append("\",\"attrValue\":\"").append(i).append("\"}]}");
        // The parameterised type makes Gson build a List of the given class rather than of maps,
        // so one helper serves car and bike attributes.
        return new Gson().fromJson(json.append(']').toString(), TypeToken.getParameterized(List.class, type).getType());
    }

    private static int swatchColor(Activity details, String colour) {
        // The swatch is looked up among the colour label's siblings, through the label's parent.
        View swatch = ((View) find(details, colour).getParent()).findViewById(R.id.variantColorImage);
        // Reads the swatch's GradientDrawable colour as one ARGB int to compare with the expected
        // value.
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    /** A stored list or details answer is shown under 96 hours without the server; older, the server's answer is. */
    @Test
    public void modelCachesAreReusedUnder96HoursAndRefetchedAfter() {
        Context app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        CarBrand maruti = gson.fromJson("{\"id\":1,\"brandName\":\"Maruti Suzuki\"}", CarBrand.class);
        BikeModel dominar = gson.fromJson("{\"id\":1202,\"bikeModelName\":\"Dominar 400\"}", BikeModel.class);
        // Four answers are stored under keys whose suffix is the id asked for: brand 1, car model
        // 101, bike brand 12 and bike model 1202. Their names start with Kept, so the text shows
        // whether a screen used the store or the server.
        PreferencesHelper.setResponse("CAR_MODEL_RESPONSE_1", gson.fromJson(
                "{\"statusCode\":200,\"data\":[{\"id\":1,\"carModelName\":\"Kept car\",\"exShowroomPrice\":\"1\"}]}", CarModelsResponse.class));
        PreferencesHelper.setResponse("CAR_MODEL_DETAILS_RESPONSE_101", gson.fromJson(
                "{\"statusCode\":200,\"details\":{\"id\":101,\"carModelName\":\"Swift\",\"brandName\":\"Kept brand\",\"images\":[],\"colors\":[],\"variants\":[]}}", CarModelDetailsResponse.class));
        PreferencesHelper.setResponse("BIKE_MODEL_RESPONSE_12", gson.fromJson(
                "{\"statusCode\":200,\"data\":[{\"id\":1,\"bikeModelName\":\"Kept bike\",\"exShowroomPrice\":\"1\"}]}", BikeModelsResponse.class));
        PreferencesHelper.setResponse("BIKE_MODEL_DETAILS_RESPONSE_1202", gson.fromJson(
                "{\"statusCode\":200,\"details\":{\"id\":1202,\"bikeModelName\":\"Dominar 400\",\"brandName\":\"Kept brand\",\"images\":[],\"colors\":[],\"variants\":[]}}", BikeModelDetailsResponse.class));

        // The one-hour pass runs first, so it sees the answers exactly as stored above; 97 hours
        // is one hour past the limit.
        for (long age : new long[]{HOUR, 97 * HOUR}) {
            long time = System.currentTimeMillis() - age;
            // All four fetch times get the same age in each pass.
            for (String key : new String[]{"CAR_MODEL_FETCH_TIME_TO_SERVER_1", "CAR_MODEL_DETAILS_FETCH_TIME_TO_SERVER_101",
                    "BIKE_MODEL_FETCH_TIME_TO_SERVER_12", "BIKE_MODEL_DETAILS_FETCH_TIME_TO_SERVER_1202"})
                PreferencesHelper.setLastFetchTime(key, time);
            // One hour gives true, so each screen must show the stored names; 97 hours gives
            // false, so each must show the server's.
            boolean kept = age < 96 * HOUR;

            CarModelsActivity carModels = start(CarModelsActivity.class,
                    new Intent(app, CarModelsActivity.class).putExtra("BRAND", maruti));
            // Swift is a model the server lists for Maruti Suzuki; the stored list holds only Kept
            // car.
            waitUntil(() -> texts(carModels).contains(kept ? "Kept car" : "Swift"));

            CarModelDetailsActivity carDetails = start(CarModelDetailsActivity.class, new Intent(app, CarModelDetailsActivity.class)
                    .putExtra("CAR_MODEL", gson.fromJson("{\"id\":101,\"carModelName\":\"Swift\"}", CarModel.class))
                    .putExtra("CAR_BRAND", maruti));
            waitUntil(() -> texts(carDetails).contains(kept ? "Kept brand" : "Maruti Suzuki"));

            BikeModelsActivity bikeModels = start(BikeModelsActivity.class, new Intent(app, BikeModelsActivity.class)
                    .putExtra("BRAND", gson.fromJson("{\"id\":12,\"brandName\":\"Bajaj\"}", BikeBrand.class)));
            // The stored list for brand 12 holds only Kept bike, so Pulsar 150 can come only from
            // the server.
            waitUntil(() -> texts(bikeModels).contains(kept ? "Kept bike" : "Pulsar 150"));

            BikeModelDetailsActivity bikeDetails = start(BikeModelDetailsActivity.class,
                    new Intent(app, BikeModelDetailsActivity.class).putExtra("BIKE_MODEL", dominar));
            waitUntil(() -> texts(bikeDetails).contains(kept ? "Kept brand" : "Bajaj"));
        }
    }
}
