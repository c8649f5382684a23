package rto.vehicle.detail;

import android.content.Intent;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.List;

import rto.vehicle.detail.allactivities.MainActivity;
import rto.vehicle.detail.allactivities.SplashActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1, J2: the app starts at the splash screen and hands over to the home screen with the tiles of its init data. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensHomeWithTheInitDataTiles() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        MainActivity main = next(splash, MainActivity.class);
        waitUntil(() -> texts(main).contains("RTO exam"));
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("Vehicle details"));
        assertTrue(texts.toString(), texts.contains("Search challan"));
    }

    /** A splash left while it waits for a connection opens nothing once the connection comes. */
    @Test
    public void leftSplashOpensNothingLater() {
        online(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        splash.pause().stop().destroy();
        online(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
