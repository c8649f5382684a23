/*
 * Checks the RTO office list and the detail screen each office opens, then the messages the list
 * shows when its call fails or the device is offline. The API base URL is a shared static field,
 * so any change to it is undone in a finally block.
 */
package rto.vehicle.detail;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import rto.vehicle.detail.allactivities.AllRTODetails_Activity;
import rto.vehicle.detail.allactivities.AllRTO_FullDetails_Activity;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 the RTO office directory. */
@Config(qualifiers = "w360dp-h720dp")
public class RtoOfficesTest extends AppTest {

    /** J24: offices of two states, each with its details, a phone that dials and a link that opens the site. */
    @Test
    public void officesOfTwoStatesShowTheirDetails() {
        AllRTODetails_Activity list = start(AllRTODetails_Activity.class, new Intent());
        // Mangaluru is waited for because its state, Karnataka, is listed after Maharashtra, so
        // seeing it means both states have loaded.
        waitUntil(() -> texts(list).contains("Mangaluru"));
        assertTrue(texts(list).containsAll(List.of("Maharashtra", "MH", "Pune", "MH12", "Karnataka", "KA19")));

        tapText(list, "Pune");
        AllRTO_FullDetails_Activity pune = next(list, AllRTO_FullDetails_Activity.class);
        assertTrue(texts(pune).toString(), texts(pune).containsAll(List.of("Maharashtra", "Pune", "MH12",
                "Sangam Bridge, Sangamwadi, Pune, Maharashtra 411001", "020-26050000")));
        // The phone field starts a dial intent with a tel: URI built from the shown number,
        // without placing the call.
        pune.findViewById(R.id.tv_phone).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:020-26050000"), dial.getData());
        pune.findViewById(R.id.tv_link).performClick();
        assertEquals(Uri.parse("https://transport.maharashtra.gov.in/"), nextIntent().getData());
        // Going back finishes the detail screen, so the next tap is made on the list again.
        pune.onBackPressed();
        waitUntil(pune::isFinishing);

        tapText(list, "Mangaluru");
        AllRTO_FullDetails_Activity mangaluru = next(list, AllRTO_FullDetails_Activity.class);
        assertTrue(texts(mangaluru).containsAll(List.of("Karnataka", "Mangaluru", "KA19", "0824-2420000")));
    }

    /** J24: offline and a failed call each show the code's message. */
    @Test
    public void offlineAndAFailedCallShowTheMessage() {
        String base = GlobalReferenceEngine.API_BASE_URL;
        // Points the list at a base URL its call fails against, which must give the error message
        // both on screen and as a toast.
        GlobalReferenceEngine.API_BASE_URL = "http://localhost:1/";
        try {
            AllRTODetails_Activity failed = start(AllRTODetails_Activity.class, new Intent());
            String message = failed.getString(R.string.error_message);
            waitUntil(() -> texts(failed).contains(message));
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        } finally {
            GlobalReferenceEngine.API_BASE_URL = base;
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AllRTODetails_Activity offline = start(AllRTODetails_Activity.class, new Intent());
        // Offline, the list shows its no-internet text at once, with no wait, and it differs from
        // the error message shown when the call fails.
        assertTrue(texts(offline).contains(offline.getString(R.string.app_internet_msg)));
    }
}
