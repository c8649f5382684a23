// Stand-in for the outside sign-in (OTP) service, the app backend's logged-in vehicle search, push-user-data and
// compile routes, and the third-party vehicle site that the app scrapes; they speak the app's AES scheme.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import rto.example.api.AppConfigNotifier;
import rto.example.api.models.MetaAppConfig;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allhandler.EncryptionHandler;

/**
 * The key K is computed at start from the key material of the settings file that the app ships
 * (src/main/res/raw/meta_app_config.json), with the same steps as the app's EncryptionManager. A
 * request's "param" X holds the session part S (AES under K); values are AES under K' + S, where K'
 * is K less its last 8 characters. Replies to the OTP calls carry a fresh part P: "param" is P under
 * K' + S and "data" is the text under P + (K' + S) from its 9th character on.
 *
 * A number that has never signed in is not registered: send OTP answers without "OTP sent
 * successfully." and the app then asks the registration route, which registers it. The one-time
 * code (6 digits, the same all day for a number) is written to this server's log, standing in for
 * the SMS; verify accepts it once and hands back a token that push-user-data and the logged-in
 * search check.
 */
final class LoginRoutes {
    static final String SENT = "OTP sent successfully.";
    static final String SESSION_TIMEOUT = "Session Timeout Please Login.";
    /** The field of the third-party site's scrape request that holds the registration number. */
    static final String SCRAPE_FIELD = "vehicle_number";
    static final String SCRAPE_PATH = "third-party/scrape";

    private final SearchRoutes search;
    private final byte[] key;
    private final String keyPrefix;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    /** mobile number -> the code sent and not yet used. */
    private final Map<String, String> pendingCodes = new ConcurrentHashMap<>();
    /** token -> mobile number. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    LoginRoutes(SearchRoutes search, File dataDir) throws IOException {
        this.search = search;
        File root = dataDir.getAbsoluteFile().getParentFile().getParentFile().getParentFile();
        String settings = Files.readString(new File(root, "src/main/res/raw/meta_app_config.json").toPath());
        MetaAppConfig.MetaLoginData loginData;
        try {
            loginData = new AppConfigNotifier().setJson(new JSONObject(settings)).getMetaAppConfig().getMetaLoginData();
        } catch (Exception e) {
            throw new IOException("meta_app_config.json: " + e, e);
        }
        key = aes(Cipher.DECRYPT_MODE, EncryptionHandler.decode(loginData.getLoginTypeKey()).getBytes(),
                Base64.getDecoder().decode(EncryptionHandler.decode(loginData.getLoginTypeValue())
                        + EncryptionHandler.decode(loginData.getUserEncPrefix())));
        String k = new String(key);
        keyPrefix = k.substring(0, k.length() - 8);
    }

    /** The path part of one of the app's URLs (UrlInterceptor), without the leading '/'. */
    static String path(String url) {
        return URI.create(url).getPath().substring(1);
    }

    /**
     * Sends the app's https calls (the OTP service's host) to the stand-in server that the app's
     * setting (API_BASE_URL) names, keeping the path. Once per JVM; later calls change nothing.
     */
    static void routeHttpsToStandIn() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    URI server = URI.create(GlobalReferenceEngine.API_BASE_URL);
                    return new URL("http", server.getHost(), server.getPort(), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier start in this JVM
        }
    }

    // ---- OTP service ----

    /** POST {"mobile_number": CRYPTED, "param": X}: a code for a registered number. */
    void sendOtp(StandInServer.Call call) throws IOException {
        JsonObject body = call.jsonBody();
        String mobile = open(body, "mobile_number");
        if (mobile == null) {
            call.sendJson(failure("Invalid request."));
        } else if (!registered.contains(mobile)) {
            call.sendJson(reply(body, "{\"status\":\"failure\",\"message\":\"Mobile number is not registered.\"}"));
        } else {
            sendCode(mobile);
            call.sendJson(reply(body, "{\"status\":\"success\",\"message\":\"" + SENT + "\"}"));
        }
    }

    /** POST, same body: registers the number and sends it a code. */
    void sendNewOtp(StandInServer.Call call) throws IOException {
        JsonObject body = call.jsonBody();
        String mobile = open(body, "mobile_number");
        if (mobile == null) {
            call.sendJson(failure("Invalid request."));
            return;
        }
        registered.add(mobile);
        sendCode(mobile);
        call.sendJson(reply(body, "{\"status\":\"success\",\"message\":\"" + SENT + "\"}"));
    }

    /** POST {"mobile_number": CRYPTED, "otp": encrypted, "param": X}: the code sent, once. */
    void verifyOtp(StandInServer.Call call) throws IOException {
        JsonObject body = call.jsonBody();
        String mobile = open(body, "mobile_number");
        String otp = open(body, "otp");
        if (mobile == null || otp == null || !pendingCodes.remove(mobile, otp)) {
            call.sendJson(failure("Invalid OTP. Please enter the code sent to your number."));
            return;
        }
        registered.add(mobile);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, mobile);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("token", token);
        userInfo.addProperty("mobile_number", mobile);
        JsonObject text = new JsonObject();
        text.addProperty("status", "success");
        text.add("user_info", userInfo);
        call.sendJson(reply(body, text.toString()));
    }

    private void sendCode(String mobile) {
        String code = code(mobile);
        pendingCodes.put(mobile, code);
        System.out.println("[stand-in SMS to " + mobile + "] " + code + " is your OTP to sign in.");
    }

    /** Six digits from K, the number and the day. */
    private String code(String mobile) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            byte[] hash = digest.digest((mobile + " " + LocalDate.now()).getBytes(StandardCharsets.UTF_8));
            int value = ((hash[0] & 0x7f) << 24) | ((hash[1] & 0xff) << 16) | ((hash[2] & 0xff) << 8) | (hash[3] & 0xff);
            return String.format("%06d", value % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the app backend's routes for signed-in users ----

    /** POST {"mobile_number": CRYPTED, "token": encrypted, "param": X}. */
    void pushUserData(StandInServer.Call call) throws IOException {
        JsonObject body = call.jsonBody();
        String mobile = signedIn(body);
        if (mobile == null) {
            call.sendJson(StandInServer.envelope(401, SESSION_TIMEOUT));
            return;
        }
        JsonObject response = StandInServer.envelope(200, "User data stored.");
        response.addProperty("details", mobile);
        call.sendJson(response);
    }

    /** POST {"registrationNo", "mobile_number": encrypted, "token": encrypted, "param": X}: no daily limit. */
    void vehicle(StandInServer.Call call) throws IOException {
        if (signedIn(call.jsonBody()) == null)
            call.sendJson(StandInServer.envelope(401, SESSION_TIMEOUT));
        else
            search.answerVehicle(call);
    }

    /** The mobile number whose token the body carries, else null. */
    private String signedIn(JsonObject body) {
        String mobile = open(body, "mobile_number");
        String token = open(body, "token");
        return mobile != null && token != null && mobile.equals(tokens.get(token)) ? mobile : null;
    }

    // ---- the third-party source ----

    /** The third-party site: POST {SCRAPE_FIELD: number, ...}; the record as text, or 204 with a message. */
    void scrape(StandInServer.Call call) throws IOException {
        String number = DataSet.normalizeNumber(DataSet.string(call.jsonBody(), SCRAPE_FIELD));
        JsonObject response = new JsonObject();
        if (number.isEmpty()) {
            response.addProperty("status", 400);
            response.addProperty("message", SCRAPE_FIELD + " is required.");
        } else if (search.vehicleDetails(number) == null) {
            response.addProperty("status", 204);
            response.addProperty("message", "No record found for " + number + ".");
        } else {
            response.addProperty("status", 200);
            response.addProperty("data", search.vehicleDetails(number).toString());
        }
        call.sendJson(response);
    }

    /** POST {"registrationNo", "data": the site's whole reply as text}: the record in the app's shape. */
    void compile(StandInServer.Call call) throws IOException {
        JsonObject details;
        try {
            JsonObject scraped = JsonParser.parseString(DataSet.string(call.jsonBody(), "data")).getAsJsonObject();
            details = JsonParser.parseString(scraped.get("data").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            call.sendJson(StandInServer.envelope(400, "The scraped data could not be read."));
            return;
        }
        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("details", details);
        call.sendJson(response);
    }

    // ---- the app's AES scheme ----

    /** The value under K' + S of the body's param, or null when it cannot be read. */
    private String open(JsonObject body, String name) {
        try {
            byte[] sessionKey = (keyPrefix + session(DataSet.string(body, "param"))).getBytes();
            return new String(aes(Cipher.DECRYPT_MODE, sessionKey, Base64.getDecoder().decode(DataSet.string(body, name))));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String session(String param) {
        return new String(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(param)));
    }

    /** {"status": 200, "data", "param"}: the text for the request's param, under a fresh part P. */
    private JsonObject reply(JsonObject request, String text) {
        String n = keyPrefix + session(DataSet.string(request, "param"));
        StringBuilder p = new StringBuilder(8);
        for (int i = 0; i < 8; i++)
            p.append((char) (48 + random.nextInt(75)));
        JsonObject response = new JsonObject();
        response.addProperty("status", 200);
        response.addProperty("data", Base64.getEncoder().encodeToString(
                aes(Cipher.ENCRYPT_MODE, (p + n.substring(8)).getBytes(), text.getBytes(StandardCharsets.UTF_8))));
        response.addProperty("param", Base64.getEncoder().encodeToString(
                aes(Cipher.ENCRYPT_MODE, n.getBytes(), p.toString().getBytes())));
        return response;
    }

    /** {"status": "failure", "msg"}: the app shows msg. */
    private static JsonObject failure(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("status", "failure");
        response.addProperty("msg", message);
        return response;
    }

    private static byte[] aes(int mode, byte[] key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
