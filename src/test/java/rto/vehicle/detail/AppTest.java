/*
 * Base class for the Robolectric tests. Each test class gets a StandInServer on the port of the
 * app's configured server URL, and static helpers drive screens as a person would. next and
 * nextIntent take each intent the app asks to start off Robolectric's queue, in order, and start
 * runs a screen through its whole setup. find, tapText and texts search only the visible view tree
 * of the activity's own window.
 */
package rto.vehicle.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in server at the app's setting, and a way to follow the app from screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by every test of a subclass; created in startServer and stopped in stopServer.
     */
    private static StandInServer server;

    /** A fresh server for each test class: its counts (the daily search limit) start anew. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Only the port of the rto.server.url system property is used, so the server listens where
        // the app's configured URL points; the property must be set for the run, since URI.create
        // throws on null.
        server = StandInServer.start(URI.create(System.getProperty("rto.server.url")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the app's time and real time pass (the server answers on other threads) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Up to 500 rounds, each moving the main looper's clock 50 ms and sleeping 10 ms of real
        // time: at most 25 s of app time and about 5 s of sleep. The condition is checked before
        // each round, so one that already holds costs no waiting.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the thread's interrupt flag set rather than losing it; polling goes on.
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more after the last round, so a condition that became true during it still
        // passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // and resumed when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the activity asked for, started as the system would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // peek leaves the intent queued and getNextStartedActivity below removes it, so each
        // started screen is taken exactly once, in the order the app asked for them.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compares the class name in the intent's component, so a tap that opened some other
        // screen fails here with both names.
        if (!expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        // The intent is passed on unchanged, so the new activity reads the same extras the app put
        // in.
        return start(expected, intent);
    }

    protected static Intent nextIntent() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Returns the intent without starting anything, for targets that the test only checks,
        // such as system settings or speech recognition.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Puts the device on a connected, or a disconnected, Wi-Fi network. */
    protected static void online(boolean connected) {
        // Only the active network info is replaced. Both states follow connected, while type Wi-Fi
        // and available stay the same, so false gives a network that is present but not connected.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** A server at "http://localhost:PORT/" that answers every request with this JSON, e.g. a reply of another shape. */
    protected static HttpServer answering(String json) throws IOException {
        // Port 0 lets the system pick a free port, which callers read back with
        // getAddress().getPort(); the caller has to stop the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The context "/" matches every path, so whatever endpoint the app calls gets the same
        // body with status 200.
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The byte length, not the string length, keeps the declared length right for
            // non-ASCII JSON.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The view on the screen (not a text field) that shows exactly this text. */
    protected static TextView find(Activity activity, String text) {
        // Searching from the activity's decor view means views in other windows, such as dialogs
        // and bottom sheets, are never found here.
        TextView found = find(activity.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no " + text + " in " + texts(activity));
        return found;
    }

    private static TextView find(View v, String text) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped as a whole.
        if (!v.isShown()) return null;
        // contentEquals compares characters, so styled text still matches. Text fields are left
        // out so typed input never counts as a label, and the first match in depth-first child
        // order wins.
        if (v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the view that shows this text, or the nearest view around it that reacts to a tap. */
    protected static void tapText(Activity activity, String text) {
        // Climbs from the label to the nearest ancestor that has a click listener, such as a row
        // layout whose label has none of its own.
        View view = find(activity, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The texts a person sees on the screen. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // The list keeps depth-first order, so tests can compare the positions of texts, e.g. a
        // label just before its value.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        // Unlike find, text fields are included; empty texts are dropped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
