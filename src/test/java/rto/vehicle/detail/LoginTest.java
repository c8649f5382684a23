/*
 * Robolectric tests of vehicle look-ups through SearchVehicleDetailsLoaderActivity against a
 * server of each test's own: the anonymous daily limit that leads to LoginActivity, the OTP login
 * whose code is read from the server's console output, a stale token that logs the user out, and a
 * third-party scrape source set up through appConfigNotifier, with and without a fallback. search
 * starts the loader and returns the screen it hands over to; enableThirdParty builds the scrape
 * settings from the shipped config; signedIn adds an encrypted number and token to the scrape
 * body; remembered reads the stored sign-ins. Tee lets the test capture console output while still
 * printing it.
 */
package rto.vehicle.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.GeneralSecurityException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rto.example.api.utils.EncryptionManager;
import rto.vehicle.detail.allactivities.LoginActivity;
import rto.vehicle.detail.allactivities.SearchVehicleDetailsLoaderActivity;
import rto.vehicle.detail.allactivities.VehicleDetailsActivity;
import rto.vehicle.detail.allactivities.VerifyOtpActivity;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.PreferencesHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allresponse.VehicleDetailsResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * J7 and the three vehicle sources of J3: anonymous searches up to the daily limit, OTP login, the signed-in
 * search, and the third-party source with its fallback. Each test has a server of its own (a fresh daily count);
 * the numbers searched anonymously have no record, since the app's SQLite cache outlives a test here.
 */
public class LoginTest extends OwnServerTest {

    /** J7: the sixth anonymous search of the day asks for login; the code from the log signs in; the next search shows the record. */
    @Test
    public void dailyLimitThenOtpLoginThenSignedInSearch() {
        // numbers with no record: a result that is never cached, so each search reaches the server
        for (int i = 1; i <= 5; i++)
            assertEquals("no_data_available", search("MH12ZZ000" + i, VehicleDetailsActivity.class).getIntent().getStringExtra("data_fetch_status"));
        // The sixth search of the day, after five anonymous ones, is handed to the login screen
        // instead of a result.
        LoginActivity login = search("CH01BZ0303", LoginActivity.class);

        // Five digits are rejected with a toast before any request is made.
        EditText phone = login.findViewById(R.id.etPhoneNumber);
        phone.setText("98765");
        login.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Enter valid phone number", ShadowToast.getTextOfLatestToast());

        // System.out is teed for just the OTP request, so the code printed by the server can be
        // read back while it still reaches the console.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush makes each println reach the captured buffer at once.
        System.setOut(new PrintStream(new Tee(out, log), true));
        VerifyOtpActivity verify;
        try {
            phone.setText("9876543210");
            login.findViewById(R.id.btnConfirm).performClick();
            verify = next(login, VerifyOtpActivity.class);
        } finally {
            // The original stream is restored even if the hand-over to VerifyOtpActivity fails.
            System.setOut(out);
        }
        // Takes the six-digit code that follows the "SMS to" tag for this number in the captured
        // output.
        Matcher sms = Pattern.compile("SMS to 9876543210\\] (\\d{6}) ").matcher(log.toString());
        assertTrue(log.toString(), sms.find());

        EditText otp = verify.findViewById(R.id.etOTP);
        // Any code other than the real one: if the real code is 123456 the wrong guess is 654321,
        // otherwise 123456.
        otp.setText(sms.group(1).equals("123456") ? "654321" : "123456");
        verify.findViewById(R.id.btnVerify).performClick();
        // The rejection arrives asynchronously as an "Invalid OTP" toast, and the user stays
        // logged out.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Invalid OTP"));
        assertFalse(PreferencesHelper.isUserLoggedIn());

        otp.setText(sms.group(1));
        verify.findViewById(R.id.btnVerify).performClick();
        // The correct code closes the verify screen and stores the mobile number.
        waitUntil(verify::isFinishing);
        assertEquals("9876543210", PreferencesHelper.getMobileNumber());

        // Now signed in, the same number that was refused returns data.
        VehicleDetailsActivity details = search("CH01BZ0303", VehicleDetailsActivity.class);
        assertEquals("data_available", details.getIntent().getStringExtra("data_fetch_status"));
        waitUntil(() -> texts(details).contains("CH01BZ0303"));
    }

    /** A token the server no longer knows: the signed-in search logs the user out and asks for login again. */
    @Test
    public void staleTokenLogsOutAndAsksForLogin() {
        // Logged-in preferences with a token the server does not know, set up directly without a
        // login.
        PreferencesHelper.setUserLoggedIn(true);
        PreferencesHelper.setMobileNumber("9876543210");
        PreferencesHelper.setUserToken("expired");
        search("MH12ZZ0099", LoginActivity.class);
        assertFalse(PreferencesHelper.isUserLoggedIn());
        // After the refused search, both the logged-in flag and the token are cleared.
        assertTrue(Utils.isNullOrEmpty(PreferencesHelper.getUserToken()));
    }

    /** The third-party source (enabled through AppConfigNotifier, no fallback): scrape, then compile, shows the record. */
    @Test
    public void thirdPartyScrapeThenCompileShowsTheRecord() throws Exception {
        // The field "vehicle_number" is where the scrape endpoint reads the number; no fallback,
        // so the record must come from the scrape and compile steps.
        enableThirdParty("vehicle_number", false);
        VehicleDetailsActivity details = search("PB10HM0010", VehicleDetailsActivity.class);
        assertEquals("data_available", details.getIntent().getStringExtra("data_fetch_status"));
        assertEquals("MANAV CHAUHAN", ((VehicleDetailsResponse) details.getIntent()
                .getSerializableExtra("VEHICLE_DETAILS_DATA")).getDetails().getOwnerName());
    }

    /** A scrape the site cannot answer (the number in a field it does not read) ends in no_info: the web server's record. */
    @Test
    public void thirdPartyNoInfoFallsBackToTheWebServer() throws Exception {
        // "regNo" is a field the site does not read, so the scrape reports no_info; with fallback
        // on, the web server supplies the record.
        enableThirdParty("regNo", true);
        VehicleDetailsActivity details = search("HR26EV8888", VehicleDetailsActivity.class);
        assertEquals("data_available", details.getIntent().getStringExtra("data_fetch_status"));
    }

    /** The third-party source's signed-in number and token are remembered: a new number is added, a token changed only in case replaces the old one; a corrupted value reports why it cannot be read. */
    @Test
    public void thirdPartySignInIsRemembered() throws Exception {
        enableThirdParty("vehicle_number", false);
        // The "CRYPTEDX" entry of crypted's result is the param used to encrypt the number and
        // token and is sent with them.
        String param = EncryptionManager.crypted("9876543210").get("CRYPTEDX");
        enableThirdParty("vehicle_number", false, signedIn(param, "9876543210", "Token1"));
        search("KL07CQ3030", VehicleDetailsActivity.class);
        // The first sign-in is stored as a list of one active entry.
        assertEquals("[{\"userId\":\"9876543210\",\"userPassword\":\"Token1\",\"isActive\":true}]", remembered());

        // The same number with a token differing only in case replaces the stored entry rather
        // than adding a second one.
        enableThirdParty("vehicle_number", false, signedIn(param, "9876543210", "TOKEN1"));
        search("RJ14CB0786", VehicleDetailsActivity.class);
        assertEquals("[{\"userId\":\"9876543210\",\"userPassword\":\"TOKEN1\",\"isActive\":true}]", remembered());

        try {
            // A corrupted value must throw IllegalArgumentException wrapping a
            // GeneralSecurityException, not return text.
            EncryptionManager.decryptEncrypted("AAAAAAA=", param);
            fail("a value of 5 bytes decrypted");
        } catch (IllegalArgumentException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof GeneralSecurityException);
        }
    }

    /** The loader as SearchVehicleActivity starts it (RC search), and the screen it hands over to. */
    private static <T extends Activity> T search(String number, Class<T> expected) {
        // The same extras the vehicle search screen sends for an RC search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVehicleDetailsLoaderActivity.class);
        intent.putExtra("REGISTRATION_NO", number);
        intent.putExtra("ACTION", "SAVE");
        SearchVehicleDetailsLoaderActivity loader = start(SearchVehicleDetailsLoaderActivity.class, intent);
        return next(loader, expected);
    }

    /** The shipped settings with the third-party source on: a scrape of the stand-in's site, the number in field. */
    private void enableThirdParty(String field, boolean fallbackEnabled) throws Exception {
        // An empty request body means no signed-in number or token.
        enableThirdParty(field, fallbackEnabled, new JSONObject());
    }

    private void enableThirdParty(String field, boolean fallbackEnabled, JSONObject body) throws Exception {
        // keys names the field that receives the number; the request posts to the per-test
        // server's third-party scrape path.
        JSONObject scrape = new JSONObject()
                .put("keys", new JSONArray().put(field))
                .put("scrape_request", new JSONObject()
                        .put("url", server.getBaseUrl() + "third-party/scrape")
                        .put("method", "POST")
                        .put("body", body)
                        .put("headers", new JSONObject()));
        // Starts from the shipped meta_app_config and only switches the source on, sets the
        // fallback and puts the scrape settings in as a string.
        JSONObject settings = new JSONObject(Utils.readJsonFileFromRaw(RuntimeEnvironment.getApplication(), R.raw.meta_app_config))
                .put("thirdPartyEnabled", true)
                .put("fallbackEnabled", fallbackEnabled)
                .put("config", scrape.toString());
        // Publishing the JSON makes the loader use these settings on its next search.
        GlobalReferenceEngine.appConfigNotifier.setJson(settings);
    }

    /**
     * A scrape body that also carries a signed-in number and token, encrypted as the app sends them. The site's
     * vehicle_number comes first: the app takes the last key holding "e_num" as the mobile number.
     */
    private static JSONObject signedIn(String param, String number, String token) throws Exception {
        // vehicle_number is put first and left empty; the encrypted mobile number and token follow
        // under their own keys.
        return new JSONObject().put("vehicle_number", "").put("param", param)
                .put("mobile_number", EncryptionManager.encrypted(number, param))
                .put("encrypted_token", EncryptionManager.encrypted(token, param));
    }

    /** The remembered sign-ins as stored. */
    private static String remembered() {
        // Empty when nothing has been remembered.
        return PreferencesHelper.getDefaultPreferences().getString("key_user_login_data_list", "");
    }

    /** Writes to both streams (the server's log still shows). */
    private static final class Tee extends OutputStream {
        /**
         * The console stream that was in place before.
         */
        private final OutputStream first;
        private final OutputStream second;

        Tee(OutputStream first, OutputStream second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Only the single-byte write is overridden; OutputStream's array writes call it for each
         * byte, so both streams receive all output.
         */
        @Override
        public void write(int b) throws IOException {
            first.write(b);
            second.write(b);
        }
    }
}
