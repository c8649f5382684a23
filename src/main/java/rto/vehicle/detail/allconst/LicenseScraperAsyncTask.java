/*
 * Fetches a licence in two requests from doInBackground. A GET to the form page gets the cookies
 * and the token, which are then sent in a POST to the result page. The page's two-cell table rows
 * are matched against ROW_FIELDS into a JsonObject, which Gson maps onto LicenseDetails. Each
 * failure is recorded in notFound or errorMessage and returns null. onPostExecute then turns the
 * result into exactly one of the three callback methods. Each instance can be executed only once,
 * as AsyncTask requires.
 */
package rto.vehicle.detail.allconst;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rto.vehicle.detail.allmodels.LicenseDetails;

/**
 * Reads a driving licence from the public DL-status pages (the local licence source). The form
 * page (licenseLocalSourceInitUrl) gives the session cookie and the hidden token; the result page
 * (licenseLocalSourceFinalUrl) is posted the DL no and the date of birth and holds the details as
 * table rows. execute(dlNumber, dob); the callback runs on the main thread.
 */
public class LicenseScraperAsyncTask extends AsyncTask<String, Void, LicenseDetails> {

    // The row labels of the result page and the LicenseDetails fields they fill.
    private static final String[][] ROW_FIELDS = {
            {"Licence No", "licenseNo"}, {"Holder Name", "holderName"}, {"Date Of Birth", "dob"},
            {"Gender", "gender"}, {"Date Of Issue", "dateOfIssue"}, {"Current Status", "currentStatus"},
            {"Last Transaction At", "lastTransactionAt"}, {"Valid From", "validFrom"}, {"Valid To", "validTo"},
            {"Vehicle Class", "vehicleClass"}, {"RTO Code", "rtoCode"}};

    /**
     * INPUT_TAG, TOKEN_NAME and VALUE_ATTR work in turn: first each whole input tag, then a name
     * of token inside it, then its value. A quote inside the value ends the match early.
     */
    private static final Pattern INPUT_TAG = Pattern.compile("<input\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TOKEN_NAME = Pattern.compile("name\\s*=\\s*[\"']token[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALUE_ATTR = Pattern.compile("value\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    /**
     * Matches only rows with exactly two td cells; rows with th or three cells are skipped. The
     * lazy .*? with DOTALL lets a cell span lines without running into the next cell.
     */
    private static final Pattern TABLE_ROW = Pattern.compile(
            "<tr[^>]*>\\s*<td[^>]*>(.*?)</td>\\s*<td[^>]*>(.*?)</td>\\s*</tr>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public interface IResponseCallback {
        void onResponse(LicenseDetails response);

        void onNotFound();

        void onError(String errorMessage);
    }

    /**
     * The only thing the constructor keeps. The other two arguments are not stored.
     */
    public final IResponseCallback callback;

    // Set in the background when the pages gave no details.
    public boolean notFound;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background writes
     * visible on the main thread.
     */
    public String errorMessage;

    /**
     * The caller passes its activity and "" as the first two arguments; the pages need neither.
     */
    public LicenseScraperAsyncTask(Context context, String unused, IResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected LicenseDetails doInBackground(String... params) {
        try {
            // Fewer than two params throws here; the catch turns that into onError.
            String dlNumber = params[0];
            String dob = params[1];

            // The form page: session cookie and hidden token.
            HttpURLConnection formConnection = (HttpURLConnection) new URL(GlobalReferenceEngine.licenseLocalSourceInitUrl).openConnection();
            formConnection.setRequestMethod("GET");
            int formCode = formConnection.getResponseCode();
            // Any status other than 200, including a redirect that isn't followed, ends the task
            // with "HTTP <code>", for example "HTTP 503".
            if (formCode != HttpURLConnection.HTTP_OK) {
                errorMessage = "HTTP " + formCode;
                return null;
            }
            String cookie = readCookies(formConnection.getHeaderFields());
            // With no token input on the page, an empty token is still posted.
            String token = readToken(readBody(formConnection));

            // The result page.
            String form = URLEncoder.encode(GlobalReferenceEngine.licenseLocalSourceField1, "UTF-8") + "=" + URLEncoder.encode(dlNumber, "UTF-8")
                    + "&" + URLEncoder.encode(GlobalReferenceEngine.licenseLocalSourceField2, "UTF-8") + "=" + URLEncoder.encode(dob, "UTF-8")
                    + "&token=" + URLEncoder.encode(token, "UTF-8");
            URL finalUrl = new URL(GlobalReferenceEngine.licenseLocalSourceFinalUrl);
            HttpURLConnection resultConnection = (HttpURLConnection) finalUrl.openConnection();
            resultConnection.setRequestMethod("POST");
            resultConnection.setDoOutput(true);
            resultConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The session cookie from the GET ties this POST to the token that page issued.
            resultConnection.setRequestProperty("Cookie", cookie);
            resultConnection.setRequestProperty("Host", GlobalReferenceEngine.localSourceHostUrl);
            resultConnection.setRequestProperty("Referer", finalUrl.getProtocol() + "://" + GlobalReferenceEngine.localSourceHostUrl + "/");
            OutputStream out = resultConnection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int resultCode = resultConnection.getResponseCode();
            if (resultCode != HttpURLConnection.HTTP_OK) {
                errorMessage = "HTTP " + resultCode;
                return null;
            }
            String page = readBody(resultConnection);

            // Checked before the rows are parsed, so a page that says no record reports onNotFound
            // instead of an error.
            if (page.contains("No record found")) {
                notFound = true;
                return null;
            }

            JsonObject details = new JsonObject();
            Matcher row = TABLE_ROW.matcher(page);
            while (row.find()) {
                String label = cellText(row.group(1));
                for (String[] rowField : ROW_FIELDS) {
                    if (rowField[0].equalsIgnoreCase(label)) {
                        // addProperty replaces an earlier value, so if a label repeats, the last
                        // row wins. The second column must match LicenseDetails field names for
                        // Gson to fill them.
                        details.addProperty(rowField[1], cellText(row.group(2)));
                    }
                }
            }
            if (details.size() == 0) {
                errorMessage = "No licence details in the page";
                return null;
            }
            return new Gson().fromJson(details, LicenseDetails.class);
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null message into the text "null", so onError always gets a
            // non-null string.
            errorMessage = String.valueOf(e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(LicenseDetails licenseDetails) {
        // The checks go in order: details, then not-found, then error. Exactly one callback runs.
        if (licenseDetails != null) {
            callback.onResponse(licenseDetails);
        } else if (notFound) {
            callback.onNotFound();
        } else {
            callback.onError(errorMessage);
        }
    }

    // "name=value" of every cookie the page set, joined for the Cookie header (JSESSIONID among them).
    private static String readCookies(Map<String, List<String>> headerFields) {
        StringBuilder cookies = new StringBuilder();
        for (Map.Entry<String, List<String>> header : headerFields.entrySet()) {
            // The status line arrives under a null key, so that key is skipped before comparing.
            if (header.getKey() != null && header.getKey().equalsIgnoreCase("Set-Cookie")) {
                for (String setCookie : header.getValue()) {
                    if (cookies.length() > 0) {
                        cookies.append("; ");
                    }
                    // Keeps only name=value and drops attributes such as Path or Expires. For
                    // example, "A=1; Path=/" and "B=2" give "A=1; B=2".
                    cookies.append(setCookie.split(";", 2)[0].trim());
                }
            }
        }
        return cookies.toString();
    }

    // The value of the hidden input named "token", or "" when the page has none.
    private static String readToken(String page) {
        Matcher input = INPUT_TAG.matcher(page);
        while (input.find()) {
            // The first input named token wins; later ones are ignored.
            if (TOKEN_NAME.matcher(input.group()).find()) {
                Matcher value = VALUE_ATTR.matcher(input.group());
                if (value.find()) {
                    return value.group(1);
                }
            }
        }
        return "";
    }

    private static String readBody(HttpURLConnection connection) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder body = new StringBuilder();
        String line;
        // readLine strips the line endings, so the body is rebuilt with '\n' after every line.
        while ((line = reader.readLine()) != null) {
            body.append(line).append('\n');
        }
        reader.close();
        return body.toString();
    }

    // The text of a table cell: inner tags removed, entities decoded, spaces trimmed.
    private static String cellText(String html) {
        // &amp; is decoded last, so "&amp;lt;" becomes the text "&lt;" rather than "<".
        return html.replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")
                .trim();
    }
}
