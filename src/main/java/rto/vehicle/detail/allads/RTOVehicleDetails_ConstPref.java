/*
 * Stores each ad setting as a separate key in one private SharedPreferences file. The string
 * helpers save and load ad unit ids and insurance links. The two int keys hold the interstitial
 * frequency and its countdown, with a default and a floor applied when they are read. Writes use
 * apply(), so they are made in memory at once and saved to disk in the background.
 */
package rto.vehicle.detail.allads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad configuration that SplashActivity and MainActivity receive: ad unit ids, the interstitial pacing and the
 * insurance links, kept in SharedPreferences.
 */
public class RTOVehicleDetails_ConstPref {

    /** Ads and the screens they gate are active; nothing turns this off. */
    public static boolean isActive_Flag = true;

    /**
     * Name of the private preferences file that holds every key below.
     */
    private static final String PREFS = "rto_vehicle_details_ads";
    /** Taps between two interstitials when the config gives none (or 0, which would stop every paced tap). */
    private static final int DEFAULT_INTER_FREQ = 3;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A key that was never saved reads back as an empty string, not null.
     */
    private static String load(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void SaveBannerPref(String value, Context context) { save(context, "banner", value); }

    public static String LoadBannerString(Context context) { return load(context, "banner"); }

    public static void SaveInterstitialPref(String value, Context context) { save(context, "inter", value); }

    public static String LoadInterstitialString(Context context) { return load(context, "inter"); }

    public static void SaveNativePref(String value, Context context) { save(context, "native", value); }

    public static String LoadNativeString(Context context) { return load(context, "native"); }

    public static void SaveAppOpenPref(String value, Context context) { save(context, "appopen", value); }

    public static String LoadAppOpenString(Context context) { return load(context, "appopen"); }

    public static void SaveAppOpenHomePref(String value, Context context) { save(context, "appopen_home", value); }

    public static String LoadAppOpenHomeString(Context context) { return load(context, "appopen_home"); }

    public static void SaveBikeInsurancePref(String value, Context context) { save(context, "bike_insurance", value); }

    public static String LoadBikeInsuranceString(Context context) { return load(context, "bike_insurance"); }

    public static void SaveCarInsurancePref(String value, Context context) { save(context, "car_insurance", value); }

    public static String LoadCarInsuranceString(Context context) { return load(context, "car_insurance"); }

    /**
     * Stored as given; 0 or a negative value is kept and only raised to 1 when LoadInterFreq reads
     * it.
     */
    public static void SaveInterFreqPref(int value, Context context) { prefs(context).edit().putInt("interfreq", value).apply(); }

    /** The interstitial frequency: never below 1, since the screens take the pacing counter modulo it. */
    public static int LoadInterFreq(Context context) {
        // Example: nothing stored gives 3, a stored 0 or -2 gives 1, and a stored 5 gives 5.
        return Math.max(1, prefs(context).getInt("interfreq", DEFAULT_INTER_FREQ));
    }

    public static void SaveInterFreqPlusPref(int value, Context context) { prefs(context).edit().putInt("interfreq_plus", value).apply(); }

    /** The pacing countdown; it starts at the frequency. */
    public static int LoadInterFreqPlus(Context context) {
        // With nothing stored, this falls back to LoadInterFreq, e.g. 3. A stored countdown is
        // returned as it is, without the floor LoadInterFreq applies.
        return prefs(context).getInt("interfreq_plus", LoadInterFreq(context));
    }
}
