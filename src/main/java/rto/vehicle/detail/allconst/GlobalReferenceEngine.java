/*
 * Central place for server addresses, endpoint paths, screen flags and the licence-source
 * settings. Every address comes from SERVER_URL, which is read once from the system property
 * rto.server.url; a built-in default applies when the property is unset. SITE_URL and API_BASE_URL
 * are mutable, and the prepend methods join them to a node at call time. The other derived strings
 * are fixed when the class loads, so they keep the base they started with. appConfigNotifier is
 * the shared holder that BaseApplication fills and getMetaAppConfig reads.
 */
package rto.vehicle.detail.allconst;

import java.net.URI;

import rto.example.api.AppConfigNotifier;
import rto.example.api.models.MetaAppConfig;

/**
 * The app's server addresses, its service nodes and the flags that steer its screens.
 */
public class GlobalReferenceEngine {

    /** The one setting that points the app at its backend server; it always ends with '/'. */
    private static final String SERVER_URL = withSlash(System.getProperty("rto.server.url", "http://localhost:8080/"));

    // Both bases start from the setting; the ads config may overwrite them (SplashActivity, MainActivity).
    public static String SITE_URL = SERVER_URL;
    /**
     * Not final: other screens assign it, and prependAPIBaseUrl reads the current value on each
     * call.
     */
    public static String API_BASE_URL = SERVER_URL;

    // Nodes on SITE_URL. Ids are appended raw after a trailing '/'.
    public static final String INIT_DATA_NODE = "init-data";
    public static final String FUEL_CITIES_NODE = "fuel/cities";
    /**
     * A trailing '/' marks nodes that take an id. For example, prependSiteUrl(FUEL_PRICES_NODE +
     * cityId) gives SITE_URL + "fuel/prices/" + cityId.
     */
    public static final String FUEL_PRICES_NODE = "fuel/prices/";
    public static final String CAR_BRANDS_NODE = "cars/brands";
    public static final String CAR_MODELS_NODE = "cars/models/";
    public static final String CAR_MODEL_DETAILS_NODE = "cars/model-details/";
    public static final String CAR_VARIANT_DETAILS_NODE = "cars/variant-details/";
    public static final String BIKE_BRANDS_NODE = "bikes/brands";
    public static final String BIKE_MODELS_NODE = "bikes/models/";
    public static final String BIKE_MODEL_DETAILS_NODE = "bikes/model-details/";
    public static final String BIKE_VARIANT_DETAILS_NODE = "bikes/variant-details/";
    public static final String CALCULATE_RESALE_VALUE_NODE = "resale/calculate";

    // Nodes on API_BASE_URL.
    public static final String RESALE_VALUE_VEHICLE_DATA_NODE = "resale/vehicle-data";
    /**
     * Used with prependAPIBaseUrl, never with prependSiteUrl.
     */
    public static final String SEARCH_VEHICLE_DETAILS_NODE = "vehicle/search";
    public static final String SEARCH_CHALLAN_DETAILS_NODE = "challan/search";
    public static final String SEARCH_LICENSE_DETAILS_NODE = "license/search";
    public static final String PUSH_LICENSE_DETAILS_NODE = "license/push";
    public static final String PUSH_VEHICLE_DETAILS_NODE = "vehicle/push";

    // Flags read by the screens.
    public static boolean catchExternalSiteLink = true;
    public static boolean showRatingDialog = true;
    public static boolean showSellCarButton = true;
    public static boolean showSearchChallanButton = true;
    public static boolean isLogLicenseServerData = true;
    /** "NEW" opens SearchLicenseNewActivity (number only); anything else the screen with the date of birth. Set by the run's setting rto.license.screen. */
    public static String licenseScreen = System.getProperty("rto.license.screen", "");
    /** One URL, or "carUrl otherUrl" separated by a space: here the car and the other-vehicle sell pages on SITE_URL. */
    public static String sellCarUrl = SITE_URL + "sell-car " + SITE_URL + "sell-vehicle";

    // The public DL-status pages that LicenseScraperAsyncTask reads (the local licence source).
    public static String licenseLocalSourceInitUrl = SERVER_URL + "dl-status/form";
    public static String licenseLocalSourceFinalUrl = SERVER_URL + "dl-status/result";
    /**
     * URI.create throws if the property is not a valid URI, and that would fail this class's
     * loading. The authority is host[:port] with no scheme.
     */
    public static String localSourceHostUrl = URI.create(SERVER_URL).getAuthority();
    public static String licenseLocalSourceField1 = "dlno";
    public static String licenseLocalSourceField2 = "dob";

    /** Holds the MetaAppConfig that BaseApplication loads from the settings the app ships. */
    public static final AppConfigNotifier appConfigNotifier = new AppConfigNotifier();

    /**
     * Returns what the notifier holds; if BaseApplication's parse failed, that depends on
     * AppConfigNotifier's state before any setJson.
     */
    public static MetaAppConfig getMetaAppConfig() {
        return appConfigNotifier.getMetaAppConfig();
    }

    public static String prependSiteUrl(String node) {
        return join(SITE_URL, node);
    }

    public static String prependAPIBaseUrl(String node) {
        return join(API_BASE_URL, node);
    }

    /**
     * Leaves exactly one '/' between base and node. For example, base "S" and node "/fuel/cities"
     * give "S/fuel/cities". An empty base returns the node unchanged, and a null node throws.
     */
    private static String join(String base, String node) {
        if (Utils.isNullOrEmpty(base))
            return node;
        if (node.startsWith("/"))
            node = node.substring(1);
        return withSlash(base) + node;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
