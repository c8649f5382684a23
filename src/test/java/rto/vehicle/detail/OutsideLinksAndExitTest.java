/*
 * Checks the home tiles that leave the app and the back-press exit flow, always reaching
 * MainActivity through SplashActivity so the home screen has loaded its tiles. Each tile is tapped
 * by its label, and the intent that tap started is checked for its data URI, action or extras.
 * Some of these are fixed values and some are built from the rto.server.url system property. The
 * exit test relies on the order the dialogs are shown: the rating AlertDialog comes after the exit
 * dialog, so it is last among the dialogs still showing and the exit dialog is just before it.
 */
package rto.vehicle.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rto.vehicle.detail.allactivities.MainActivity;
import rto.vehicle.detail.allactivities.SplashActivity;
import rto.vehicle.detail.allads.RTOVehicleDetails_ConstPref;
import rto.vehicle.detail.allconst.Common_Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16, J25: the home tiles that leave the app, and the exit dialog with its rating prompt. */
@Config(qualifiers = "w360dp-h720dp")
public class OutsideLinksAndExitTest extends AppTest {

    /**
     * The store web page for the app's package; the share text and the Rate us fallback must both
     * end with exactly this string.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=rto.vehicle.detail";

    /** Each outside tile sends the intent the code builds: insurance, share, rate, more apps, privacy, own link. */
    @Test
    public void eachOutsideTileSendsItsIntent() {
        MainActivity main = home();
        String server = System.getProperty("rto.server.url");
        // The insurance tiles build their URIs only once the insurance string is loaded, so
        // tapping them earlier would not give the server-based URIs checked below.
        waitUntil(() -> !RTOVehicleDetails_ConstPref.LoadCarInsuranceString(main).isEmpty());
        assertEquals(Uri.parse(server + "insurance/bike"), tap(main, "Bike insurance").getData());
        assertEquals(Uri.parse(server + "insurance/car"), tap(main, "Car insurance").getData());

        // Share goes out wrapped in a chooser, so the ACTION_SEND intent with the subject and text
        // sits in the chooser's EXTRA_INTENT.
        Intent chooser = tap(main, "Share app");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("RTO Vehicle Information", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\nLet me recommend you this application\n\n" + PLAY, share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(Uri.parse("market://details?id=rto.vehicle.detail"), tap(main, "Rate us").getData());
        assertEquals(Uri.parse(Common_Utils.APP_STORE_LINK), tap(main, "More apps").getData());
        assertEquals(Uri.parse(Common_Utils.PRIVACY_POLICY), tap(main, "Privacy").getData());
        assertEquals(Uri.parse("https://morth.nic.in/road-safety"), tap(main, "Road safety").getData());
    }

    /** Rate us falls back to the store's web page when no store app can open market://. */
    @Test
    public void rateUsFallsBackToTheWebPage() {
        MainActivity main = home();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.test";
        browser.activityInfo.name = "browser.test.Browser";
        // Only the browser entry resolves, and only for the exact web URL in PLAY, so the URI
        // checked next must come from the fallback path.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY)), browser);
        assertEquals(Uri.parse(PLAY), tap(main, "Rate us").getData());
    }

    /** Back on home: the exit dialog (no keeps the app, yes closes it) with the rating prompt over it. */
    @Test
    public void backOnHomeAsksToExitAndOffersRating() {
        MainActivity main = home();
        main.onBackPressed();
        // The two dialogs are read before any click, because dismissing the rating dialog removes
        // it from shown() and would shift both indexes.
        AlertDialog rating = (AlertDialog) shown().get(shown().size() - 1);
        Dialog exit = shown().get(shown().size() - 2);
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal posted by the button click run before the rating dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isShowing());
        exit.findViewById(R.id.dial_no).performClick();
        assertFalse(exit.isShowing());
        // Choosing no must close only the dialog; the activity keeps running so a second back
        // press can open the dialogs again.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        rating = (AlertDialog) shown().get(shown().size() - 1);
        exit = shown().get(shown().size() - 2);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse("market://details?id=rto.vehicle.detail"), nextIntent().getData());
        exit.findViewById(R.id.dial_yes).performClick();
        assertTrue(main.isFinishing());
    }

    private static MainActivity home() {
        MainActivity main = next(start(SplashActivity.class, new Intent()), MainActivity.class);
        waitUntil(() -> texts(main).contains("Privacy"));
        return main;
    }

    /**
     * Lists only the dialogs still on screen, in the order they were first shown. The list from
     * ShadowDialog also keeps dismissed ones, and without the filter the last two entries could be
     * dialogs already closed.
     */
    private static List<Dialog> shown() {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        dialogs.removeIf(d -> !d.isShowing());
        return dialogs;
    }

    /** Taps the home tile with the name and returns the intent it sends. */
    private static Intent tap(Activity activity, String name) {
        // Returns whichever intent was started next, so each tap must start exactly one intent or
        // the following check reads the wrong one.
        tapText(activity, name);
        return nextIntent();
    }
}
