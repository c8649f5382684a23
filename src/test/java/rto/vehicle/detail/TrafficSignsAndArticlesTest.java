/*
 * Drives the app's traffic-sign menu, its sign lists and the DL and RC information grids and
 * articles, through helpers inherited from AppTest (start, next, waitUntil, texts, nextIntent).
 * The sign menu sends the chosen category to the list screen as the "symbols" string extra, so the
 * tests can either tap a tile or start the list screen with that extra themselves. Article tests
 * check both the URL the WebView was last asked to load and the text of the matching asset file.
 * Two tests turn the static ads switch off and always restore it in a finally block, because the
 * switch is shared by every test.
 */
package rto.vehicle.detail;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import rto.vehicle.detail.allactivities.DL_InfoWEB_Activity;
import rto.vehicle.detail.allactivities.DL_Info_Activity;
import rto.vehicle.detail.allactivities.RC_InfoWEB_Activity;
import rto.vehicle.detail.allactivities.RC_Info_Activity;
import rto.vehicle.detail.allactivities.SymbolRTO_Activity;
import rto.vehicle.detail.allactivities.SymbolsRTO_info_Activity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J23: the traffic-sign categories and the DL and RC information articles. */
public class TrafficSignsAndArticlesTest extends AppTest {

    /** J21: every category opens its list of signs, whether or not an ad was due on the tap (ads never load here). */
    @Test
    public void eachSignCategoryOpensItsSigns() {
        // The helper has already tapped all six tiles and checked their intents; it returns the
        // same menu, so the informatory tile is tapped once more here and the screen it starts is
        // followed.
        SymbolRTO_Activity symbols = eachCategoryOpensItsSigns();
        symbols.findViewById(R.id.relativeInformatory).performClick();
        SymbolsRTO_info_Activity info = next(symbols, SymbolsRTO_info_Activity.class);
        // The list fills after the screen starts, so the test waits until the first sign name is
        // on screen before it counts rows.
        waitUntil(() -> texts(info).contains(info.listKeySet.get(0)));
        // The informatory category is expected to hold exactly 14 signs, one adapter row each.
        assertEquals(14, ((RecyclerView) info.findViewById(R.id.recyclerViewRTOSymbolInformation)).getAdapter().getItemCount());
        // listKeySet and listKeyValue are parallel lists: the index of the name "Hospital" in the
        // first picks its drawable in the second.
        assertEquals(R.drawable.info3, (int) info.listKeyValue.get(info.listKeySet.indexOf("Hospital")));
    }

    /** Every cautionary sign has its own row and image, the two staggered intersections included. */
    @Test
    public void cautionarySignsShowEverySign() {
        // The list screen is started directly with the same "symbols" value that the menu's
        // cautionary tile sends.
        SymbolsRTO_info_Activity info = start(SymbolsRTO_info_Activity.class, new Intent().putExtra("symbols", "Cautionary"));
        assertEquals(21, ((RecyclerView) info.findViewById(R.id.recyclerViewRTOSymbolInformation)).getAdapter().getItemCount());
        // containsAll checks only that both drawables are present, not where they sit in the list.
        assertTrue(info.listKeyValue.containsAll(List.of(R.drawable.cautionarypic11, R.drawable.cautionarypic12)));
    }

    /** With the ads switch off, every sign category still opens and back still closes an article. */
    @Test
    public void withAdsOffCategoriesOpenAndBackClosesTheArticle() {
        // The flag is static and read by later tests, so it is set back to true in finally even
        // when an assertion fails.
        RTOVehicleDetails_ConstPref.isActive_Flag = false;
        try {
            eachCategoryOpensItsSigns();
            // The article is started directly with number 3 and the name that the grid's third row
            // carries in dlTopicOpensItsArticle.
            DL_InfoWEB_Activity article = start(DL_InfoWEB_Activity.class, new Intent().putExtra("number", 3).putExtra("name", "Licence Renewal"));
            article.onBackPressed();
            // Checked at once here, while the grid tests below wait for isFinishing.
            assertTrue(article.isFinishing());
        } finally {
            RTOVehicleDetails_ConstPref.isActive_Flag = true;
        }
    }

    /** J22: a DL topic of the grid opens its article; back closes it. */
    @Test
    public void dlTopicOpensItsArticle() throws IOException {
        DL_Info_Activity grid = start(DL_Info_Activity.class, new Intent());
        waitUntil(() -> texts(grid).contains("Licence Renewal"));
        // Adapter position 2 is the third topic, which is expected to open the article backed by
        // dl3.html.
        tapRow(grid.findViewById(R.id.dlinformation), 2);
        DL_InfoWEB_Activity article = next(grid, DL_InfoWEB_Activity.class);
        assertTrue(texts(article).contains("Licence Renewal"));
        // The Robolectric shadow records the last URL given to the WebView; the asset check below
        // confirms that file exists and holds the expected heading.
        assertEquals("file:///android_asset/dl3.html", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(asset("dl3.html").contains("<h1>Driving Licence Renewal"));
        article.onBackPressed();
        waitUntil(article::isFinishing);
    }

    /** J23: an RC topic of the grid opens its article; back closes it. */
    @Test
    public void rcTopicOpensItsArticle() throws IOException {
        RC_Info_Activity grid = start(RC_Info_Activity.class, new Intent());
        waitUntil(() -> texts(grid).contains("Duplicate RC"));
        tapRow(grid.findViewById(R.id.rcinformation), 2);
        RC_InfoWEB_Activity article = next(grid, RC_InfoWEB_Activity.class);
        // Kept in a local so that a failed assertion prints every text on the screen.
        List<String> texts = texts(article);
        assertTrue(texts.toString(), texts.contains("Duplicate RC"));
        assertEquals("file:///android_asset/rc3.html", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(asset("rc3.html").contains("<h1>Duplicate Registration Certificate"));
        article.onBackPressed();
        waitUntil(article::isFinishing);
    }

    /**
     * Reads a whole file from the app's assets as UTF-8; the stream is closed by
     * try-with-resources, and a missing file throws IOException.
     */
    private static String asset(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row must
     * already be on screen or this throws NullPointerException.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps every category tile of a new sign menu and checks the category each one opens. */
    private static SymbolRTO_Activity eachCategoryOpensItsSigns() {
        // Each call starts a new menu, so no earlier tap affects it.
        SymbolRTO_Activity symbols = start(SymbolRTO_Activity.class, new Intent());
        // tiles and categories are parallel arrays: tapping tiles[i] must send categories[i] as
        // the "symbols" extra, so their order must match.
        int[] tiles = {R.id.relativeMandatory, R.id.relativeCautionary, R.id.relativeInformatory,
                R.id.relativRoadSignals, R.id.relativeDrivingRules, R.id.relativeTrafficPoliceSignals};
        String[] categories = {"Mandatory", "Cautionary", "Informatory", "Road AND Signals", "Driving Rules",
                "Traffic Police Signals"};
        for (int i = 0; i < tiles.length; i++) {
            symbols.findViewById(tiles[i]).performClick();
            // The intent is read right after each click, so each check sees the tap that was just
            // made.
            assertEquals(categories[i], nextIntent().getStringExtra("symbols"));
        }
        // Returned so that the caller can tap a tile again and follow the screen it opens.
        return symbols;
    }
}
