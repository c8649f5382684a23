/*
 * Starts the app at SplashActivity, checks that it hands over to MainActivity, and checks the home
 * tiles built from the loaded data. With the ads flag off, every tile and the Change city card
 * must start the screen expected for it, and the vehicle search tiles must send their TYPE extra.
 * The flag is a shared static and is restored in a finally block. The celebrity group rows lie
 * below the fuel card, so showCelebrities scrolls the home list until they are bound. One test
 * then feeds groups with other tags into the list's adapter and checks which icon their rows show.
 */
package rto.vehicle.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import org.robolectric.annotation.Config;

import java.util.List;

import rto.vehicle.detail.allactivities.AllRTODetails_Activity;
import rto.vehicle.detail.allactivities.BikeBrandsActivity;
import rto.vehicle.detail.allactivities.CarBrandsActivity;
import rto.vehicle.detail.allactivities.DL_Info_Activity;
import rto.vehicle.detail.allactivities.ExamRTO_Activity;
import rto.vehicle.detail.allactivities.FuelCitySearchingActivity;
import rto.vehicle.detail.allactivities.MainActivity;
import rto.vehicle.detail.allactivities.RC_Info_Activity;
import rto.vehicle.detail.allactivities.ResaleValueCalculatorActivity;
import rto.vehicle.detail.allactivities.SearchChallanActivity;
import rto.vehicle.detail.allactivities.SearchLicenseActivity;
import rto.vehicle.detail.allactivities.SearchVehicleActivity;
import rto.vehicle.detail.allactivities.SplashActivity;
import rto.vehicle.detail.allactivities.SymbolRTO_Activity;
import rto.vehicle.detail.allactivities.TrendingPersonsVehiclesActivity;
import rto.vehicle.detail.alladapter.CommonWidgetRecyclerViewAdapter;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allmodels.TrendingPersonList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1, J2: the app starts at the splash screen and hands over to the home screen with the tiles of its init data. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensHomeWithTheInitDataTiles() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        MainActivity main = next(splash, MainActivity.class);
        // The tiles come from init data loaded after the home screen opens, so the test waits for
        // one of them before reading the rest.
        waitUntil(() -> texts(main).contains("RTO exam"));
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("Vehicle details"));
        assertTrue(texts.toString(), texts.contains("Search challan"));
    }

    /** A splash left while it waits for a connection opens nothing once the connection comes. */
    @Test
    public void leftSplashOpensNothingLater() {
        online(false);
        // The splash is set up while offline, then paused, stopped and destroyed before the
        // connection comes back.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        splash.pause().stop().destroy();
        online(true);
        // Ten seconds of main-looper time run any delayed work the splash left behind, and no
        // activity may have been started by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** With the ads switch off, each home tile, a celebrity row and Change city still open their screens. */
    @Test
    @Config(qualifiers = "w360dp-h720dp") // the start command's screen, where the tiles and the fuel card are in view
    public void withAdsOffEveryTileOpensItsScreen() {
        MainActivity main = next(start(SplashActivity.class, new Intent()), MainActivity.class);
        // Waits for the Change city card because the table below taps it along with the tiles.
        waitUntil(() -> texts(main).contains("Change city"));
        // Each row holds a label to tap, the activity class it must open and the TYPE extra
        // expected, where null means no extra.
        Object[][] tiles = {{"Vehicle details", SearchVehicleActivity.class, "RC"}, {"Search challan", SearchChallanActivity.class, null},
                {"Check insurance", SearchVehicleActivity.class, "INSURANCE"}, {"Check finance", SearchVehicleActivity.class, "FINANCE"},
                {"Driving licence", SearchLicenseActivity.class, null}, {"Resale value", ResaleValueCalculatorActivity.class, null},
                {"Car info", CarBrandsActivity.class, null}, {"Bike info", BikeBrandsActivity.class, null},
                {"Traffic signs", SymbolRTO_Activity.class, null}, {"RTO exam", ExamRTO_Activity.class, null},
                {"RTO info", AllRTODetails_Activity.class, null}, {"DL info", DL_Info_Activity.class, null},
                {"RC info", RC_Info_Activity.class, null}, {"Change city", FuelCitySearchingActivity.class, null},
                {"Dancers", TrendingPersonsVehiclesActivity.class, null}};
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            for (Object[] tile : tiles) {
                // Dancers is a celebrity row below the tiles, so the list is scrolled until it is
                // bound before it is tapped.
                if (tile[0].equals("Dancers")) showCelebrities(main);
                tapText(main, (String) tile[0]);
                Intent opened = nextIntent();
                // The label is passed as the assertion message, so a failure names the tile that
                // opened the wrong screen.
                assertEquals((String) tile[0], ((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
                assertEquals((String) tile[0], tile[2], opened.getStringExtra("TYPE"));
            }
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** A celebrity group with a tag the app has no icon for shows none, not the icon its row showed before. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void celebrityGroupWithAnUnknownTagShowsNoIcon() {
        MainActivity main = next(start(SplashActivity.class, new Intent()), MainActivity.class);
        showCelebrities(main);
        // The label's parent is the group's row, and that row's parent is the home RecyclerView
        // whose adapter is replaced below.
        View dancers = (View) find(main, "Dancers").getParent();
        RecyclerView list = (RecyclerView) dancers.getParent();
        List<TrendingPersonList> groups = new Gson().fromJson("[{\"tag\":\"VLOGGERS\",\"description\":\"Vloggers\"},{\"tag\":\"SINGERS\",\"description\":\"Singers\"}]",
                new TypeToken<List<TrendingPersonList>>() {}.getType());
        ((CommonWidgetRecyclerViewAdapter) list.getAdapter()).updateCelebrityTypeList(groups);
        waitUntil(() -> texts(main).contains("Vloggers"));
        // The icon view of a rebound row must end with no drawable, not the one the row held for
        // its earlier group.
        assertNull(((ImageView) ((View) find(main, "Vloggers").getParent()).findViewById(R.id.icon)).getDrawable());
    }

    /** Scrolls the home screen, with its fuel prices in, down to the celebrity groups. */
    private static void showCelebrities(MainActivity main) {
        // Waits for a price text starting with "₹ ", so the fuel card is in the list before
        // scrolling begins.
        waitUntil(() -> texts(main).stream().anyMatch(text -> text.startsWith("₹ ")));
        RecyclerView home = main.findViewById(R.id.widgetsRecyclerView);
        // Scrolls in steps of 100 pixels, at most 50 times, stopping as soon as the Dancers row is
        // bound.
        for (int i = 0; i < 50 && !texts(main).contains("Dancers"); i++) home.scrollBy(0, 100);
        // Looks the row up once more after the loop, so a row never reached shows up here rather
        // than in a later step.
        find(main, "Dancers");
    }
}
