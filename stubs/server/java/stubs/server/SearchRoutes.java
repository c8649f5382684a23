// Stand-in for the app's own backend server: vehicle, challan and driving-licence searches and the two logging pushes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Look-ups by number in the data set. Numbers are compared upper case without spaces or
 * separators. Statuses follow the app's loaders: 200 + details = found, 404 = not found, 400 (with a
 * message the app shows) = an empty or malformed number.
 */
final class SearchRoutes {
    /** Registration numbers: MH12AB1234, DL3CAB4521, older ones with fewer letters/digits, and BH series (22BH1234AA). */
    static final Pattern REGISTRATION_NO = Pattern.compile("[A-Z]{2}[0-9]{1,2}[A-Z]{0,3}[0-9]{1,4}|[0-9]{2}BH[0-9]{4}[A-Z]{1,2}");
    /** Driving licence numbers: state code + RTO code + year of issue + 7-digit serial (MH1420110012345). */
    static final Pattern LICENSE_NO = Pattern.compile("[A-Z]{2}[0-9]{2}(19|20)[0-9]{2}[0-9]{7}");

    static final int DAILY_LIMIT = 5;

    private static final DateTimeFormatter CHALLAN_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.US);

    private final DataSet data;
    private final Map<String, JsonObject> vehicles = new HashMap<>();
    private final Map<String, JsonObject> licences = new HashMap<>();
    /** Anonymous vehicle searches per day and device, since this server started. */
    private final Map<String, Integer> searchesToday = new ConcurrentHashMap<>();
    /** What the app pushed (licence details found by the local source; vehicle details), kept in memory. */
    final List<JsonObject> pushedLicences = Collections.synchronizedList(new ArrayList<>());
    final List<JsonObject> pushedVehicles = Collections.synchronizedList(new ArrayList<>());

    SearchRoutes(DataSet data) {
        this.data = data;
        for (JsonObject vehicle : DataSet.objects(data.vehicles, "vehicles")) {
            JsonObject details = vehicle.getAsJsonObject("details");
            vehicles.put(DataSet.normalizeNumber(DataSet.string(details, "registrationNo")), details);
        }
        for (JsonObject licence : DataSet.objects(data.licences, "licences"))
            licences.put(DataSet.normalizeNumber(DataSet.string(licence, "licenseNo")), licence);
    }

    // ---- vehicle ----

    /**
     * POST {"registrationNo", "key_skip_db", "extra"}: anonymous, DAILY_LIMIT searches a day per device (the
     * "deviceId" header, else the caller's address), then the app's daily-limit message.
     */
    void vehicle(StandInServer.Call call) throws IOException {
        String device = call.header("deviceId") != null ? call.header("deviceId")
                : call.exchange.getRemoteAddress().getAddress().getHostAddress();
        if (searchesToday.merge(LocalDate.now() + " " + device, 1, Integer::sum) > DAILY_LIMIT)
            call.sendJson(StandInServer.envelope(429, "The maximum daily limit for vehicle searches has completed."));
        else
            answerVehicle(call);
    }

    /** The look-up itself (also for signed-in users, without a limit). */
    void answerVehicle(StandInServer.Call call) throws IOException {
        String number = DataSet.normalizeNumber(DataSet.string(call.jsonBody(), "registrationNo"));
        if (number.isEmpty()) {
            call.sendJson(StandInServer.envelope(400, "Please enter the vehicle registration number."));
            return;
        }
        if (!REGISTRATION_NO.matcher(number).matches()) {
            call.sendJson(StandInServer.envelope(400, number + " is not a valid vehicle registration number."));
            return;
        }
        JsonObject details = vehicles.get(number);
        if (details == null) {
            call.sendJson(StandInServer.envelope(404, "No record found for " + number + "."));
            return;
        }
        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("details", details.deepCopy());
        call.sendJson(response);
    }

    /** The record of a registration number, else null. */
    JsonObject vehicleDetails(String number) {
        return vehicles.get(DataSet.normalizeNumber(number));
    }

    // ---- challans ----

    /** POST {"registrationNo": RC or DL number, "key_skip_db"}. Newest challan first. */
    void challans(StandInServer.Call call) throws IOException {
        String number = DataSet.normalizeNumber(DataSet.string(call.jsonBody(), "registrationNo"));
        if (number.isEmpty()) {
            call.sendJson(StandInServer.envelope(400, "Please enter valid RC/DL No. to get challan details"));
            return;
        }
        if (!REGISTRATION_NO.matcher(number).matches() && !LICENSE_NO.matcher(number).matches()) {
            call.sendJson(StandInServer.envelope(400, number + " is not a valid RC or DL number."));
            return;
        }
        List<JsonObject> found = DataSet.objects(data.challans.getAsJsonObject("challans"), number);
        found.sort(Comparator.comparing((JsonObject challan) ->
                LocalDateTime.parse(DataSet.string(challan, "challanDate"), CHALLAN_DATE)).reversed());

        JsonArray details = new JsonArray();
        int pending = 0;
        int due = 0;
        for (JsonObject challan : found) {
            details.add(challan.deepCopy());
            if ("Pending".equalsIgnoreCase(DataSet.string(challan, "challanStatus"))) {
                pending++;
                due += DataSet.integer(challan, "amount", 0);
            }
        }
        String message = found.isEmpty() ? "No challan found for " + number + "."
                : found.size() + (found.size() == 1 ? " challan" : " challans") + " found, " + pending
                + " pending (₹ " + String.format(Locale.US, "%,d", due) + " due).";
        JsonObject response = StandInServer.envelope(200, message);
        response.add("details", details);
        call.sendJson(response);
    }

    // ---- driving licence ----

    /** POST {"licenseNo", "dob" (dd-MM-yyyy, optional), "key_skip_db"}. A dob that does not match = not found. */
    void licence(StandInServer.Call call) throws IOException {
        JsonObject body = call.jsonBody();
        String number = DataSet.normalizeNumber(DataSet.string(body, "licenseNo"));
        if (number.isEmpty()) {
            call.sendJson(StandInServer.envelope(400, "Please enter the driving licence number."));
            return;
        }
        if (!LICENSE_NO.matcher(number).matches()) {
            call.sendJson(StandInServer.envelope(400, number + " is not a valid driving licence number."));
            return;
        }
        JsonObject licence = findLicence(number, DataSet.string(body, "dob"));
        if (licence == null) {
            call.sendJson(StandInServer.envelope(404, "No record found for " + number + "."));
            return;
        }
        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("details", licence.deepCopy());
        call.sendJson(response);
    }

    /** The licence with this number whose date of birth matches dob (any dob when it is empty), else null. */
    JsonObject findLicence(String number, String dob) {
        JsonObject licence = licences.get(DataSet.normalizeNumber(number));
        if (licence == null)
            return null;
        if (dob == null || dob.trim().isEmpty())
            return licence;
        return normalizeDate(dob).equals(normalizeDate(DataSet.string(licence, "dob"))) ? licence : null;
    }

    /** "1-5-1990", "01/05/1990" and "01.05.1990" all become "01-05-1990". */
    private static String normalizeDate(String date) {
        String[] parts = date.trim().split("[-/.]");
        if (parts.length != 3)
            return date.trim();
        return String.format(Locale.US, "%2s-%2s-%s", parts[0], parts[1], parts[2]).replace(' ', '0');
    }

    // ---- logging pushes ----

    /** POST {"licenseNo", "dob", "details": LicenseDetails as a JSON string}. */
    void pushLicence(StandInServer.Call call) throws IOException {
        pushedLicences.add(call.jsonBody());
        call.sendJson(StandInServer.envelope(200, "Licence details stored (" + pushedLicences.size() + ")."));
    }

    /** POST: the caller's map. */
    void pushVehicle(StandInServer.Call call) throws IOException {
        pushedVehicles.add(call.jsonBody());
        call.sendJson(StandInServer.envelope(200, "Vehicle details stored (" + pushedVehicles.size() + ")."));
    }
}
