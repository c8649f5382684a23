// Stand-in for the app's own backend server: loads its small data set (JSON files in stubs/server/data).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The data files, read once at start. Each route class builds its own look-ups from them.
 */
final class DataSet {
    final JsonObject init;
    final JsonObject fuel;
    final JsonObject cars;
    final JsonObject bikes;
    final JsonObject vehicles;
    final JsonObject challans;
    final JsonObject licences;
    final JsonObject resale;
    final JsonObject rtoOffices;

    DataSet(File directory) throws IOException {
        init = read(directory, "init.json");
        fuel = read(directory, "fuel.json");
        cars = read(directory, "cars.json");
        bikes = read(directory, "bikes.json");
        vehicles = read(directory, "vehicles.json");
        challans = read(directory, "challans.json");
        licences = read(directory, "licences.json");
        resale = read(directory, "resale.json");
        rtoOffices = read(directory, "rto_offices.json");
    }

    /**
     * The system property rto.server.data; else stubs/server/data below the working directory or
     * below a parent of the directory this class was loaded from.
     */
    static File defaultDirectory() {
        String property = System.getProperty("rto.server.data");
        if (property != null && !property.isEmpty())
            return new File(property);
        File relative = new File("stubs/server/data");
        if (relative.isDirectory())
            return relative;
        try {
            File location = new File(DataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File dir = location; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/server/data");
                if (candidate.isDirectory())
                    return candidate;
            }
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        return relative;
    }

    private static JsonObject read(File directory, String name) throws IOException {
        File file = new File(directory, name);
        if (!file.isFile())
            throw new IOException("Stand-in server data file missing: " + file.getAbsolutePath()
                    + " (set -Drto.server.data=<dir>)");
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- small helpers shared by the route classes ----

    static List<JsonObject> objects(JsonObject parent, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (parent != null && parent.has(key) && parent.get(key).isJsonArray()) {
            for (JsonElement element : parent.getAsJsonArray(key))
                list.add(element.getAsJsonObject());
        }
        return list;
    }

    static String string(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    static int integer(JsonObject object, String key, int fallback) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? fallback : element.getAsInt();
    }

    /** A copy of an array (so answers never share the data set's objects). */
    static JsonArray copy(JsonArray array) {
        return array == null ? new JsonArray() : array.deepCopy();
    }

    /** Upper case without spaces, hyphens, dots or slashes: "mh 12-ab 1234" -> "MH12AB1234". */
    static String normalizeNumber(String number) {
        return number == null ? "" : number.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.US);
    }

    /** A whole number, or -1 when the text is not one. */
    static int parseId(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
