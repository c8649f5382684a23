/*
 * Stateless static helpers used across the screens. They cover blank and NA checks, normalising
 * and classifying RC/DL numbers, price and date formatting, network and activity checks, reading
 * raw resources, opening links and setting fonts by walking the view tree. The number helpers work
 * together: formatString normalises input before getSearchTypeByNo tests it against
 * REGISTRATION_NO.
 */
package rto.vehicle.detail.allconst;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import rto.vehicle.detail.R;

/**
 * Small helpers shared by the screens: text checks, number formats, network state, links.
 */
public class Utils {

    /** A registration number: state code, RTO number, series letters, number (e.g. MH12AB1234). */
    private static final Pattern REGISTRATION_NO = Pattern.compile("^[A-Z]{2}[0-9]{1,2}[A-Z]{0,3}[0-9]{1,4}$");
    /** A driving licence number: state code, RTO number, year of issue, serial (e.g. MH1420110012345). */
    private static final Pattern LICENSE_NO = Pattern.compile("^[A-Z]{2}[0-9]{2}(19|20)[0-9]{2}[0-9]{7}$");

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Also "NA" and "N/A", which the server sends for a missing value. */
    public static boolean isNullOrEmptyOrNA(String value) {
        // Only whole values count, case-insensitive and after trimming. For example, " na " counts
        // and "NAGPUR" does not.
        return isNullOrEmpty(value) || value.trim().equalsIgnoreCase("NA") || value.trim().equalsIgnoreCase("N/A");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** True while the context is an activity that can still show dialogs (not finishing, not destroyed). */
    public static boolean isActivityAlive(Context context) {
        // Any non-activity context, such as the application context, gives false.
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    /** True when at least {@code hours} hours have passed since {@code timeInMillis}. */
    public static boolean isHoursDiff(long timeInMillis, int hours) {
        // 60L makes the product long, so large hour counts don't overflow int. A timeInMillis in
        // the future gives false.
        return System.currentTimeMillis() - timeInMillis >= hours * 60L * 60L * 1000L;
    }

    /** A typed or spoken RC/DL number in upper case, without spaces, dashes or other signs; "" when none is left. */
    public static String formatString(String value) {
        if (value == null)
            return "";
        // For example, "mh-12 ab 1234" gives "MH12AB1234".
        return value.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    /** "RC" for a vehicle registration number, "DL" for anything else (a driving licence number). */
    public static String getSearchTypeByNo(String number) {
        // Anything that isn't a registration number, including "", is treated as DL. For example,
        // "MH1420110012345" fails REGISTRATION_NO: after MH, 14 and up to four digits, the rest is
        // left over, so it gives "DL".
        return REGISTRATION_NO.matcher(formatString(number)).matches() ? "RC" : "DL";
    }

    public static boolean isLicensePatternMatches(String licenseNo) {
        // Only whitespace and dashes are removed here, not the other signs formatString drops. For
        // example, "MH14 2011 0012345" matches, while "MH14/20110012345" does not.
        return licenseNo != null && LICENSE_NO.matcher(licenseNo.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT)).matches();
    }

    /** Indian digit grouping: 1234567 gives "12,34,567". */
    public static String formatPrice(int price) {
        String digits = String.valueOf(Math.abs(price));
        StringBuilder out = new StringBuilder();
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            // after counts the digits still to come. A comma follows when after is 3, then after
            // every two more digits. For 1234567: after = 5 puts a comma after "12", after = 3
            // puts one after "1234", giving "12,34,567".
            int after = length - i - 1;
            out.append(digits.charAt(i));
            if (after == 3 || (after > 3 && (after - 3) % 2 == 0))
                out.append(',');
        }
        return (price < 0 ? "-" : "") + out;
    }

    /** A link as it came in, trimmed, with spaces escaped. */
    public static String formatUrl(String url) {
        // Only spaces are escaped; other characters pass through unchanged.
        return url.trim().replace(" ", "%20");
    }

    public static String formatDateByPatternAsString(String pattern, Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Locale.ENGLISH
        // keeps month and day names in English on any device.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The text of a res/raw file, or null when it can't be read. */
    public static String readJsonFileFromRaw(Context context, int rawResId) {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, and with a non-empty buffer it never returns 0, so the
            // loop stops only at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the page in a Custom Tab (with the page title when {@code showTitle}), else in any browser. */
    public static void openBrowserTabWithCustomFallback(Activity activity, String url, boolean showTitle) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            builder.setShowTitle(showTitle);
            builder.build().launchUrl(activity, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            openWebPage(activity, url);
        }
    }

    public static void openWebPage(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** The app's type on the tab titles. */
    public static void apply(Context context, TabLayout tabLayout) {
        applyTypeface(tabLayout, Typeface.DEFAULT_BOLD);
    }

    /** The app's type on the navigation labels; "bold" or "regular". */
    public static void apply(Context context, NavigationBarView navigationView, String fontStyle) {
        // Any fontStyle other than "bold", including null, gives the regular face.
        applyTypeface(navigationView, "bold".equalsIgnoreCase(fontStyle) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private static void applyTypeface(View view, Typeface typeface) {
        // Walks the whole view tree depth-first and sets the type on every TextView it finds.
        // Views added after the call, such as new tabs, keep their old type.
        if (view instanceof TextView)
            ((TextView) view).setTypeface(typeface);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                applyTypeface(((ViewGroup) view).getChildAt(i), typeface);
    }
}
