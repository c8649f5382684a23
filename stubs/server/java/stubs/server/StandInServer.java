// Stand-in for the app's own backend server (the real one cannot be had): a small HTTP server that computes its answers from the data set in stubs/server/data.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rto.example.api.UrlInterceptor;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;

/**
 * The stand-in server. Every route of the app's own backend is taken from the project's constants
 * (GlobalReferenceEngine's *_NODE values), so no path of the real server is written here. App
 * routes always answer HTTP 200 with a JSON object whose "statusCode" carries the result, as the
 * app's loaders expect; an unknown path answers HTTP 404 with a JSON object.
 *
 * Start: {@code main(new String[]{"8080"})}, or {@code StandInServer.start(0)} in a test (port 0 =
 * a free port, see {@link #getPort()}). The data directory is the system property
 * {@code rto.server.data}, else stubs/server/data below the working directory.
 */
public class StandInServer {

    /** One route: the HTTP method it answers and its handler. */
    interface Route {
        void handle(Call call) throws IOException;
    }

    static final class Registered {
        final String method;
        final Route route;

        Registered(String method, Route route) {
            this.method = method;
            this.route = route;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Registered> exactRoutes = new HashMap<>();
    /** Routes whose node ends with '/': the rest of the path is the id. */
    private final Map<String, Registered> idRoutes = new LinkedHashMap<>();
    boolean verbose;

    StandInServer(int port, File dataDir) throws IOException {
        DataSet data = new DataSet(dataDir);
        CatalogueRoutes catalogue = new CatalogueRoutes(data);
        SearchRoutes search = new SearchRoutes(data);
        ResaleRoutes resale = new ResaleRoutes(data);
        LicenceStatusPages licencePages = new LicenceStatusPages(search);

        route("POST", GlobalReferenceEngine.INIT_DATA_NODE, catalogue::initData);
        route("GET", GlobalReferenceEngine.FUEL_CITIES_NODE, catalogue::fuelCities);
        route("GET", GlobalReferenceEngine.FUEL_PRICES_NODE, catalogue::fuelPrices);
        route("GET", GlobalReferenceEngine.CAR_BRANDS_NODE, call -> catalogue.brands(call, CatalogueRoutes.CARS));
        route("GET", GlobalReferenceEngine.CAR_MODELS_NODE, call -> catalogue.models(call, CatalogueRoutes.CARS));
        route("GET", GlobalReferenceEngine.CAR_MODEL_DETAILS_NODE, call -> catalogue.modelDetails(call, CatalogueRoutes.CARS));
        route("GET", GlobalReferenceEngine.CAR_VARIANT_DETAILS_NODE, call -> catalogue.variantDetails(call, CatalogueRoutes.CARS));
        route("GET", GlobalReferenceEngine.BIKE_BRANDS_NODE, call -> catalogue.brands(call, CatalogueRoutes.BIKES));
        route("GET", GlobalReferenceEngine.BIKE_MODELS_NODE, call -> catalogue.models(call, CatalogueRoutes.BIKES));
        route("GET", GlobalReferenceEngine.BIKE_MODEL_DETAILS_NODE, call -> catalogue.modelDetails(call, CatalogueRoutes.BIKES));
        route("GET", GlobalReferenceEngine.BIKE_VARIANT_DETAILS_NODE, call -> catalogue.variantDetails(call, CatalogueRoutes.BIKES));
        route("GET", GlobalReferenceEngine.RESALE_VALUE_VEHICLE_DATA_NODE, resale::vehicleData);
        route("POST", GlobalReferenceEngine.CALCULATE_RESALE_VALUE_NODE, resale::calculate);
        route("POST", GlobalReferenceEngine.SEARCH_VEHICLE_DETAILS_NODE, search::vehicle);
        route("POST", GlobalReferenceEngine.SEARCH_CHALLAN_DETAILS_NODE, search::challans);
        route("POST", GlobalReferenceEngine.SEARCH_LICENSE_DETAILS_NODE, search::licence);
        route("POST", GlobalReferenceEngine.PUSH_LICENSE_DETAILS_NODE, search::pushLicence);
        route("POST", GlobalReferenceEngine.PUSH_VEHICLE_DETAILS_NODE, search::pushVehicle);
        // Plain paths: the Retrofit client's RTO office list, the DL-status pages, the placeholder images.
        route("GET", "rto-info2", catalogue::rtoOffices);
        route("GET", LicenceStatusPages.FORM_PATH, licencePages::form);
        route("POST", LicenceStatusPages.RESULT_PATH, licencePages::result);
        route("GET", CatalogueRoutes.IMAGES_PATH, catalogue::image);
        // A plain stand-in for the ad-configuration service (an ad service, not rebuilt): its https path reaches this
        // server like the others (see start).
        route("POST", "android_data/getadcode.php", StandInServer::adConfig);
        // The sign-in service (its hidden host reaches this server, see start) and the signed-in and third-party
        // routes: paths from the app's own UrlInterceptor.
        LoginRoutes login = new LoginRoutes(search, dataDir);
        route("POST", LoginRoutes.path(UrlInterceptor.getSendOtpUrl()), login::sendOtp);
        route("POST", LoginRoutes.path(UrlInterceptor.getSendNewOtpUrl()), login::sendNewOtp);
        route("POST", LoginRoutes.path(UrlInterceptor.getVerifyOtpUrl()), login::verifyOtp);
        route("POST", LoginRoutes.path(UrlInterceptor.getPushUserDataUrl()), login::pushUserData);
        route("POST", LoginRoutes.path(UrlInterceptor.getFetchVehicleDetailsUrl()), login::vehicle);
        route("POST", LoginRoutes.path(UrlInterceptor.getCompileVehicleDetailsUrl()), login::compile);
        route("POST", LoginRoutes.SCRAPE_PATH, login::scrape);

        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
    }

    /** Starts a server on the port (0 = any free port) with the default data directory. */
    public static StandInServer start(int port) throws IOException {
        StandInServer standInServer = new StandInServer(port, DataSet.defaultDirectory());
        standInServer.server.start();
        LoginRoutes.routeHttpsToStandIn();
        return standInServer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer standInServer = new StandInServer(port, DataSet.defaultDirectory());
        standInServer.verbose = true;
        standInServer.server.start();
        System.out.println("Stand-in server listening on " + standInServer.getBaseUrl());
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The port actually bound (useful after start(0)). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app (system property rto.server.url), ending with '/'. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    private void route(String method, String node, Route route) {
        if (node.endsWith("/"))
            idRoutes.put(node, new Registered(method, route));
        else
            exactRoutes.put(node, new Registered(method, route));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/"))
                path = path.substring(1);
            if (verbose)
                System.out.println(exchange.getRequestMethod() + " /" + path);

            String id = null;
            Registered registered = exactRoutes.get(path);
            if (registered == null) {
                for (Map.Entry<String, Registered> entry : idRoutes.entrySet()) {
                    String node = entry.getKey();
                    if (path.startsWith(node) && path.length() > node.length() && path.indexOf('/', node.length()) < 0) {
                        registered = entry.getValue();
                        id = path.substring(node.length());
                        break;
                    }
                }
            }
            Call call = new Call(exchange, id);
            if (registered == null) {
                call.sendJson(404, envelope(404, "No such path: /" + path));
            } else if (!registered.method.equalsIgnoreCase(exchange.getRequestMethod())) {
                call.sendJson(405, envelope(405, "Use " + registered.method + " for /" + path));
            } else {
                registered.route.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                new Call(exchange, null).sendJson(500, envelope(500, "Stand-in server error: " + e));
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The ad configuration that SplashActivity and MainActivity read, with only the fields they read: no ad unit ids
     * (no ad ever loads), this server as both bases, and an insurance-offer address for each tile (not served here:
     * the app only hands it on).
     */
    static void adConfig(Call call) throws IOException {
        String base = call.baseUrl();
        JsonObject entry = new JsonObject();
        for (String adUnit : new String[]{"banner", "inter", "native", "appopen", "appopen_home"})
            entry.addProperty(adUnit, "");
        entry.addProperty("interfreq", 3);
        entry.addProperty("qureka_url", base);
        entry.addProperty("pred_url", base);
        entry.addProperty("qureka_active", base + "insurance/bike");
        entry.addProperty("mgl_url", base + "insurance/car");
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject body = new JsonObject();
        body.addProperty("success", 1);
        body.add("data", data);
        call.sendJson(body);
    }

    /** {"statusCode": statusCode, "statusMessage": message}, to which callers add data/details. */
    static JsonObject envelope(int statusCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", statusCode);
        body.addProperty("statusMessage", message);
        return body;
    }

    /** One request and its answer. */
    static final class Call {
        final HttpExchange exchange;
        /** The part of the path after an id route's node, else null. */
        final String id;
        private byte[] body;

        Call(HttpExchange exchange, String id) {
            this.exchange = exchange;
            this.id = id;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The address the client used to reach this server, ending with '/'. */
        String baseUrl() {
            String host = header("Host");
            if (host == null || host.isEmpty())
                host = "localhost:" + exchange.getLocalAddress().getPort();
            return "http://" + host + "/";
        }

        /** Query parameters; empty pairs (as in "?&a=1") are skipped. */
        Map<String, String> query() {
            return decodePairs(exchange.getRequestURI().getRawQuery());
        }

        /** A form-urlencoded body. */
        Map<String, String> formBody() throws IOException {
            return decodePairs(new String(body(), StandardCharsets.UTF_8));
        }

        /** The JSON object body; an empty object when the body is empty or not a JSON object. */
        JsonObject jsonBody() throws IOException {
            String text = new String(body(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty())
                return new JsonObject();
            try {
                JsonElement element = JsonParser.parseString(text);
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        private byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) > 0)
                        out.write(buffer, 0, read);
                    body = out.toByteArray();
                }
            }
            return body;
        }

        /** The app's answer: HTTP 200, the result in the body's statusCode. */
        void sendJson(JsonObject json) throws IOException {
            sendJson(200, json);
        }

        void sendJson(int httpStatus, JsonObject json) throws IOException {
            send(httpStatus, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        void sendHtml(int httpStatus, String html) throws IOException {
            send(httpStatus, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        void send(int httpStatus, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(httpStatus, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        private static Map<String, String> decodePairs(String text) {
            Map<String, String> pairs = new LinkedHashMap<>();
            if (text == null)
                return pairs;
            for (String pair : text.split("&")) {
                if (pair.isEmpty())
                    continue;
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                pairs.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return pairs;
        }
    }
}
