/*
 * Checks the home screen's fuel price card and the city search screen. The state they share is the
 * chosen city, the kept price answer and the last-connection time held by PreferencesHelper. A
 * test either lets the splash screen lead into the main screen, or seeds PreferencesHelper first
 * so the card has a kept answer to show. online turns the network off and on around Retry. The
 * city search's result is handed back to the main screen by hand.
 */
package rto.vehicle.detail;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import rto.vehicle.detail.allactivities.FuelCitySearchingActivity;
import rto.vehicle.detail.allactivities.MainActivity;
import rto.vehicle.detail.allactivities.SplashActivity;
import rto.vehicle.detail.alladapter.HomeScreenRecyclerViewAdapter;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allmodels.FuelCity;
import rto.vehicle.detail.allresponse.FuelPricesResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the home screen's fuel card, its 12-hour rule, and the city search. */
@Config(qualifiers = "w360dp-h720dp") // the start command's screen, where the fuel card is in view
public class FuelPricesTest extends AppTest {

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 60L * 60L * 1000L;

    @Test
    public void cardShowsAPopularCityAndThenTheCityFoundBySearching() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        MainActivity main = next(splash, MainActivity.class);
        // On the first run the app picks a city by itself; the test waits for that choice before
        // reading it.
        waitUntil(() -> PreferencesHelper.getSelectedFuelCity() != null);
        FuelCity chosen = PreferencesHelper.getSelectedFuelCity();
        // Only one of three popular cities is accepted, and the failure message names the one
        // picked.
        assertTrue(chosen.getCityName(), Arrays.asList("Mumbai", "Bengaluru", "Chennai").contains(chosen.getCityName()));
        waitUntil(() -> texts(main).contains(chosen.getCityName() + ", " + chosen.getStateName()));

        tapText(main, "Change city");
        FuelCitySearchingActivity search = next(main, FuelCitySearchingActivity.class);
        waitUntil(() -> texts(search).contains("Nagpur"));
        // A lower-case part of the name, so the filter must ignore case.
        search.etSearchKeyword.setText("nagp");
        waitUntil(() -> !texts(search).contains("Mumbai"));
        tapText(search, "Nagpur");
        // Tapping a city finishes the search at once with its result set.
        assertTrue(search.isFinishing());
        // Passes the search's result code and data to main, as onActivityResult would receive
        // them.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        waitUntil(() -> texts(main).contains("Nagpur, Maharashtra"));
        List<String> texts = texts(main);
        // The petrol and diesel prices expected for Nagpur.
        assertTrue(texts.toString(), texts.contains("₹ 104.29"));
        assertTrue(texts.toString(), texts.contains("₹ 90.83"));
        assertEquals("Nagpur", PreferencesHelper.getSelectedFuelCity().getCityName());
    }

    /** Under 12 hours the kept answer is shown (a rise in the warning colour, a drop in green); offline shows the message; older, Retry fetches. */
    @Test
    public void pricesAreKeptUnder12HoursAndRetryAfterOfflineFetchesThem() {
        Context app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Seeds a chosen city and a kept answer so the card can show them without a fetch.
        PreferencesHelper.setSelectedFuelCity(gson.fromJson("{\"id\":1,\"cityName\":\"Mumbai\",\"stateName\":\"Maharashtra\"}", FuelCity.class));
        PreferencesHelper.setFuelPricesResponse(gson.fromJson("{\"statusCode\":200,\"data\":{\"city\":\"Mumbai\",\"state\":\"Maharashtra\","
                + "\"petrol\":\"99.99\",\"diesel\":\"88.88\",\"petrolPriceDiff\":\"+0.10\",\"dieselPriceDiff\":\"-1.00\"}}", FuelPricesResponse.class));
        // One hour ago is under the 12-hour limit, so the kept 99.99 must be shown rather than
        // fetched prices.
        PreferencesHelper.setLastConnectionTimeToServer(System.currentTimeMillis() - HOUR);

        MainActivity main = next(start(SplashActivity.class, new Intent()), MainActivity.class);
        waitUntil(() -> texts(main).contains("₹ 99.99"));
        HomeScreenRecyclerViewAdapter.FuelPriceHolder card = main.homeFragment.adapter.fuelPriceHolder;
        // +0.10 is a rise and takes google_login_color; -1.00 is a drop and takes colorTextGreen.
        assertEquals(ContextCompat.getColor(app, R.color.google_login_color), card.petrolDiffText.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.colorTextGreen), card.dieselDiffText.getCurrentTextColor());
        // Both differences are now rises, one of them large. The colour follows only the sign, so
        // both take the warning colour.
        main.homeFragment.adapter.updateUI(card, gson.fromJson("{\"statusCode\":200,\"data\":{\"city\":\"Mumbai\",\"state\":\"Maharashtra\","
                + "\"petrol\":\"99.99\",\"diesel\":\"88.88\",\"petrolPriceDiff\":\"+1.10\",\"dieselPriceDiff\":\"+12.00\"}}", FuelPricesResponse.class));
        assertEquals(ContextCompat.getColor(app, R.color.google_login_color), card.petrolDiffText.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.google_login_color), card.dieselDiffText.getCurrentTextColor());

        // 13 hours ago is past the 12-hour limit, so the next start must fetch again.
        PreferencesHelper.setLastConnectionTimeToServer(System.currentTimeMillis() - 13 * HOUR);
        start(SplashActivity.class, new Intent());
        // The splash screen runs online and only its intent for the main screen is kept. The main
        // screen is then started offline, so its fetch fails.
        Intent home = nextIntent();
        online(false);
        MainActivity offline = start(MainActivity.class, home);
        waitUntil(() -> texts(offline).contains(app.getString(R.string.app_internet_msg)));
        online(true);
        tapText(offline, "Retry");
        // 103.50 replaces the kept 99.99, which shows that Retry fetched new prices rather than
        // reusing the kept answer.
        waitUntil(() -> texts(offline).contains("₹ 103.50"));
        assertFalse(texts(offline).contains(app.getString(R.string.app_internet_msg)));
    }

    /** Opened offline, Retry once online shows the cities and the connection error is gone. */
    @Test
    public void retryAfterOfflineShowsTheCitiesWithoutTheError() {
        // The network is off before the screen starts, so its first load fails and shows the
        // connection error title.
        online(false);
        FuelCitySearchingActivity search = start(FuelCitySearchingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FuelCitySearchingActivity.class));
        String error = search.getString(R.string.txt_connection_error_title);
        assertTrue(texts(search).toString(), texts(search).contains(error));
        online(true);
        tapText(search, "Retry");
        waitUntil(() -> texts(search).contains("Mumbai"));
        assertFalse(texts(search).toString(), texts(search).contains(error));
        // The Retry button itself must be gone once the list is shown.
        assertFalse(texts(search).toString(), texts(search).contains("Retry"));
    }

    /** The keyword keeps the cities whose city or state name holds it, in any case; an empty keyword brings all back, also after a reload. */
    @Test
    public void cityFilterMatchesCityOrStateName() {
        FuelCitySearchingActivity search = start(FuelCitySearchingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FuelCitySearchingActivity.class));
        waitUntil(() -> texts(search).contains("Mumbai"));

        // An upper-case part of a state name keeps that state's name and all its cities, and no
        // other state.
        search.etSearchKeyword.setText("KARNA");
        waitUntil(() -> !texts(search).contains("Mumbai"));
        assertTrue(texts(search).containsAll(Arrays.asList("Karnataka", "Bengaluru", "Mysuru", "Mangaluru")));
        assertFalse(texts(search).contains("Maharashtra"));

        search.etSearchKeyword.setText("pun");
        waitUntil(() -> texts(search).contains("Pune"));
        // The list must end with the state's name and then the matching city: a city match keeps
        // only that city, under its state.
        assertEquals(Arrays.asList("Maharashtra", "Pune"), texts(search).subList(texts(search).indexOf("Maharashtra"), texts(search).size()));

        search.etSearchKeyword.setText("madu");
        waitUntil(() -> texts(search).contains("Madurai"));
        assertEquals(Arrays.asList("Tamil Nadu", "Madurai"), texts(search).subList(texts(search).indexOf("Tamil Nadu"), texts(search).size()));

        search.etSearchKeyword.setText("");
        // An empty keyword restores the whole list, with cities of both states back.
        waitUntil(() -> texts(search).contains("Mumbai") && texts(search).contains("Mangaluru"));

        // the list loaded again (as Retry does) is searched once, not twice
        search.loadFuelCities();
        search.etSearchKeyword.setText("mumb");
        waitUntil(() -> !texts(search).contains("Pune"));
        assertEquals(Arrays.asList("Maharashtra", "Mumbai"), texts(search).subList(texts(search).indexOf("Maharashtra"), texts(search).size()));
    }
}
