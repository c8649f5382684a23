package rto.vehicle.detail;

import android.content.Intent;

import org.junit.Test;

import java.util.List;

import rto.vehicle.detail.allactivities.MainActivity;
import rto.vehicle.detail.allactivities.SplashActivity;

import static org.junit.Assert.assertTrue;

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
}
