// Stand-in for the app's own backend server: the two DL-status web pages the app's licence scraper reads (form, result).
package stubs.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET dl-status/form: a form page that sets the cookie JSESSIONID and holds a hidden token.
 * POST dl-status/result (dlno, dob, token, with that cookie): a table of
 * {@code <tr><td>LABEL</td><td>VALUE</td></tr>} rows when the licence exists and the date of birth
 * matches, else a page saying "No record found"; HTTP 403 when the cookie or token is missing or wrong.
 */
final class LicenceStatusPages {
    static final String FORM_PATH = "dl-status/form";
    static final String RESULT_PATH = "dl-status/result";

    private static final String[][] ROWS = {
            {"Licence No", "licenseNo"}, {"Holder Name", "holderName"}, {"Date Of Birth", "dob"},
            {"Gender", "gender"}, {"Date Of Issue", "dateOfIssue"}, {"Current Status", "currentStatus"},
            {"Last Transaction At", "lastTransactionAt"}, {"Valid From", "validFrom"}, {"Valid To", "validTo"},
            {"Vehicle Class", "vehicleClass"}, {"RTO Code", "rtoCode"}};

    private final SearchRoutes search;
    private final SecureRandom random = new SecureRandom();
    /** Session id (cookie) -> the token its form page carried. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    LicenceStatusPages(SearchRoutes search) {
        this.search = search;
    }

    void form(StandInServer.Call call) throws IOException {
        String session = randomHex(16);
        String token = randomHex(12);
        sessions.put(session, token);
        call.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/; HttpOnly");
        call.sendHtml(200, page("<form method=\"post\" action=\"result\">\n"
                + "<label>Driving Licence No <input type=\"text\" name=\"dlno\"></label>\n"
                + "<label>Date Of Birth (dd-mm-yyyy) <input type=\"text\" name=\"dob\"></label>\n"
                + "<input type=\"hidden\" name=\"token\" value=\"" + token + "\">\n"
                + "<input type=\"submit\" value=\"Check Status\">\n"
                + "</form>"));
    }

    void result(StandInServer.Call call) throws IOException {
        Map<String, String> form = call.formBody();
        String session = cookie(call.header("Cookie"), "JSESSIONID");
        String token = session == null ? null : sessions.get(session);
        if (token == null || !token.equals(form.get("token"))) {
            call.sendHtml(403, page("<p>Forbidden: the session has expired. Please open the form again.</p>"));
            return;
        }
        String dob = form.get("dob");
        JsonObject licence = dob == null || dob.trim().isEmpty() ? null : search.findLicence(form.get("dlno"), dob);
        if (licence == null) {
            call.sendHtml(200, page("<p class=\"error\">No record found</p>"));
            return;
        }
        StringBuilder table = new StringBuilder("<table>\n");
        for (String[] row : ROWS)
            table.append("<tr><td>").append(row[0]).append("</td><td>")
                    .append(escape(DataSet.string(licence, row[1]))).append("</td></tr>\n");
        call.sendHtml(200, page(table.append("</table>").toString()));
    }

    private static String page(String content) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Driving Licence Status</title></head>\n"
                + "<body>\n<h2>Driving Licence Status</h2>\n" + content + "\n</body></html>\n";
    }

    private static String cookie(String header, String name) {
        if (header == null)
            return null;
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name))
                return pair[1];
        }
        return null;
    }

    private String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder hex = new StringBuilder();
        for (byte b : buffer)
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
