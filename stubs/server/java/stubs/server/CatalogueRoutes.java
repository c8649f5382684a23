// Stand-in for the app's own backend server: init data, fuel prices, the car and bike catalogues, RTO offices and images.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Catalogue answers, computed from the data set: the home screen's init data (categories and the
 * trending persons taken from the vehicles that carry a trendingTag), fuel cities and prices (the
 * difference is today's price minus the previous one), brands, models (the ex-showroom range is
 * computed from the variant prices), model details, variant details (overview and engine group
 * computed from the variant, the model's groups added, the variant's features merged in), the RTO
 * office list, and placeholder images.
 */
final class CatalogueRoutes {
    static final String CARS = "CARS";
    static final String BIKES = "BIKES";
    static final String IMAGES_PATH = "images/";

    private final DataSet data;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    CatalogueRoutes(DataSet data) {
        this.data = data;
    }

    // ---- init data ----

    /** POST: the body (device details) is not needed for the answer. */
    void initData(StandInServer.Call call) throws IOException {
        call.sendJson(initDataResponse());
    }

    /** Also the content of the app's bundled res/raw/init_data.json. */
    private JsonObject initDataResponse() {
        JsonArray topCategories = new JsonArray();
        for (JsonObject category : DataSet.objects(data.init, "topCategories")) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryName", DataSet.string(category, "categoryName"));
            item.addProperty("categoryTag", DataSet.string(category, "categoryTag"));
            item.addProperty("icon", "");
            item.addProperty("link", "");
            topCategories.add(item);
        }

        JsonArray trendingPersons = new JsonArray();
        for (JsonObject group : DataSet.objects(data.init, "trendingGroups")) {
            String tag = DataSet.string(group, "tag");
            JsonArray persons = new JsonArray();
            for (JsonObject vehicle : DataSet.objects(data.vehicles, "vehicles")) {
                if (!tag.equals(DataSet.string(vehicle, "trendingTag")))
                    continue;
                JsonObject details = vehicle.getAsJsonObject("details");
                JsonObject person = new JsonObject();
                person.addProperty("personName", DataSet.string(details, "ownerName"));
                person.addProperty("registrationNo", DataSet.string(details, "registrationNo"));
                persons.add(person);
            }
            if (persons.size() == 0)
                continue;
            JsonObject list = new JsonObject();
            list.addProperty("tag", tag);
            list.addProperty("description", DataSet.string(group, "description"));
            list.add("data", persons);
            trendingPersons.add(list);
        }

        JsonObject initData = new JsonObject();
        initData.add("topCategories", topCategories);
        initData.add("bottomCategories", new JsonArray());
        initData.addProperty("locationFetchEnabled", false);
        initData.add("trendingPersons", trendingPersons);

        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("data", initData);
        return response;
    }

    // ---- fuel ----

    /** States with their cities (the app's res/raw/popularfuelcities.json holds the first city of each). */
    void fuelCities(StandInServer.Call call) throws IOException {
        JsonArray states = new JsonArray();
        for (JsonObject state : DataSet.objects(data.fuel, "states")) {
            JsonArray cityList = new JsonArray();
            for (JsonObject city : DataSet.objects(state, "cities")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", DataSet.integer(city, "id", 0));
                item.addProperty("cityName", DataSet.string(city, "cityName"));
                item.addProperty("stateName", DataSet.string(state, "name"));
                cityList.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", DataSet.string(state, "name"));
            item.add("cityList", cityList);
            states.add(item);
        }
        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("data", states);
        call.sendJson(response);
    }

    void fuelPrices(StandInServer.Call call) throws IOException {
        int cityId = DataSet.parseId(call.id);
        if (cityId < 0) {
            call.sendJson(StandInServer.envelope(400, "Invalid city id: " + call.id));
            return;
        }
        for (JsonObject state : DataSet.objects(data.fuel, "states")) {
            for (JsonObject city : DataSet.objects(state, "cities")) {
                if (DataSet.integer(city, "id", -1) != cityId)
                    continue;
                JsonObject prices = new JsonObject();
                prices.addProperty("city", DataSet.string(city, "cityName"));
                prices.addProperty("state", DataSet.string(state, "name"));
                prices.addProperty("petrol", today(city, "petrol").toPlainString());
                prices.addProperty("diesel", today(city, "diesel").toPlainString());
                prices.addProperty("petrolPriceDiff", difference(city, "petrol"));
                prices.addProperty("dieselPriceDiff", difference(city, "diesel"));
                JsonObject response = StandInServer.envelope(200, "Success");
                response.add("data", prices);
                call.sendJson(response);
                return;
            }
        }
        call.sendJson(StandInServer.envelope(404, "No fuel prices for city id " + cityId));
    }

    private static BigDecimal today(JsonObject city, String fuel) {
        return city.getAsJsonObject(fuel).get("today").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    /** Today's price minus the previous one: "+0.25", "-0.20", or "0.00". */
    private static String difference(JsonObject city, String fuel) {
        BigDecimal previous = city.getAsJsonObject(fuel).get("previous").getAsBigDecimal();
        BigDecimal diff = today(city, fuel).subtract(previous).setScale(2, RoundingMode.HALF_UP);
        return (diff.signum() > 0 ? "+" : "") + diff.toPlainString();
    }

    // ---- car and bike catalogues ----

    private JsonObject catalogue(String kind) {
        return CARS.equals(kind) ? data.cars : data.bikes;
    }

    private static String modelNameKey(String kind) {
        return CARS.equals(kind) ? "carModelName" : "bikeModelName";
    }

    private static String imageUrl(StandInServer.Call call, String name) {
        return call.baseUrl() + IMAGES_PATH + name + ".png";
    }

    void brands(StandInServer.Call call, String kind) throws IOException {
        JsonArray brands = new JsonArray();
        for (JsonObject brand : DataSet.objects(catalogue(kind), "brands")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", DataSet.integer(brand, "id", 0));
            item.addProperty("brandName", DataSet.string(brand, "brandName"));
            item.addProperty("imageUrl", imageUrl(call, DataSet.string(brand, "image")));
            brands.add(item);
        }
        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("data", brands);
        call.sendJson(response);
    }

    private JsonObject brand(String kind, int brandId) {
        for (JsonObject brand : DataSet.objects(catalogue(kind), "brands"))
            if (DataSet.integer(brand, "id", -1) == brandId)
                return brand;
        return null;
    }

    void models(StandInServer.Call call, String kind) throws IOException {
        int brandId = DataSet.parseId(call.id);
        JsonObject brand = brand(kind, brandId);
        if (brand == null) {
            call.sendJson(StandInServer.envelope(404, "No models found for brand id " + call.id));
            return;
        }
        JsonArray models = new JsonArray();
        for (JsonObject model : DataSet.objects(catalogue(kind), "models"))
            if (DataSet.integer(model, "brandId", -1) == brandId)
                models.add(modelSummary(call, kind, brand, model));
        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("data", models);
        call.sendJson(response);
    }

    private JsonObject modelSummary(StandInServer.Call call, String kind, JsonObject brand, JsonObject model) {
        JsonObject item = new JsonObject();
        item.addProperty("id", DataSet.integer(model, "id", 0));
        item.addProperty(modelNameKey(kind), DataSet.string(model, "modelName"));
        item.addProperty("brandName", DataSet.string(brand, "brandName"));
        item.addProperty("exShowroomPrice", priceRange(DataSet.objects(model, "variants")));
        JsonArray imageNames = model.getAsJsonArray("images");
        item.addProperty("imageUrl", imageNames == null || imageNames.size() == 0 ? ""
                : imageUrl(call, imageNames.get(0).getAsString()));
        item.addProperty("bs6Compliant", model.get("bs6Compliant").getAsBoolean());
        item.addProperty("discontinued", model.get("discontinued").getAsBoolean());
        return item;
    }

    void modelDetails(StandInServer.Call call, String kind) throws IOException {
        int modelId = DataSet.parseId(call.id);
        for (JsonObject model : DataSet.objects(catalogue(kind), "models")) {
            if (DataSet.integer(model, "id", -1) != modelId)
                continue;
            JsonObject details = modelSummary(call, kind, brand(kind, DataSet.integer(model, "brandId", -1)), model);
            JsonArray images = new JsonArray();
            for (JsonElement name : model.getAsJsonArray("images"))
                images.add(imageUrl(call, name.getAsString()));
            details.add("images", images);
            details.add("colors", DataSet.copy(model.getAsJsonArray("colors")));
            JsonArray variants = new JsonArray();
            for (JsonObject variant : DataSet.objects(model, "variants")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", DataSet.integer(variant, "id", 0));
                item.addProperty("variantName", DataSet.string(variant, "variantName"));
                item.addProperty("variantPrice", formatPrice(DataSet.integer(variant, "price", 0)));
                if (CARS.equals(kind)) {
                    item.addProperty("transmissionType", DataSet.string(variant, "transmissionType"));
                    item.addProperty("fuelType", DataSet.string(variant, "fuelType"));
                } else {
                    item.addProperty("maxPower", DataSet.string(variant, "maxPower"));
                    item.addProperty("kerbWeight", DataSet.string(variant, "kerbWeight"));
                }
                item.addProperty("engineDisplacement", DataSet.string(variant, "engineDisplacement"));
                variants.add(item);
            }
            details.add("variants", variants);
            JsonObject response = StandInServer.envelope(200, "Success");
            response.add("details", details);
            call.sendJson(response);
            return;
        }
        call.sendJson(StandInServer.envelope(404, "No model found for id " + call.id));
    }

    void variantDetails(StandInServer.Call call, String kind) throws IOException {
        int variantId = DataSet.parseId(call.id);
        for (JsonObject model : DataSet.objects(catalogue(kind), "models")) {
            for (JsonObject variant : DataSet.objects(model, "variants")) {
                if (DataSet.integer(variant, "id", -1) != variantId)
                    continue;
                JsonObject details = new JsonObject();
                details.add("overview", overview(kind, variant));
                details.add("specifications", specifications(kind, model, variant));
                details.add("features", features(model, variant));
                JsonObject response = StandInServer.envelope(200, "Success");
                response.add("details", details);
                call.sendJson(response);
                return;
            }
        }
        call.sendJson(StandInServer.envelope(404, "No variant found for id " + call.id));
    }

    private static JsonArray overview(String kind, JsonObject variant) {
        Map<String, String> items = new LinkedHashMap<>();
        items.put("Ex-showroom price", "₹ " + formatPrice(DataSet.integer(variant, "price", 0)));
        if (CARS.equals(kind)) {
            items.put("Fuel type", DataSet.string(variant, "fuelType"));
            items.put("Transmission", DataSet.string(variant, "transmissionType"));
        }
        items.put("Engine displacement", DataSet.string(variant, "engineDisplacement"));
        items.put("Max power", DataSet.string(variant, "maxPower"));
        if (BIKES.equals(kind))
            items.put("Kerb weight", DataSet.string(variant, "kerbWeight"));
        items.put(CARS.equals(kind) && "Electric".equalsIgnoreCase(DataSet.string(variant, "fuelType"))
                ? "Range" : "Mileage", DataSet.string(variant, "mileage"));
        JsonArray groups = new JsonArray();
        groups.add(group("Key specifications", items));
        return groups;
    }

    private static JsonArray specifications(String kind, JsonObject model, JsonObject variant) {
        Map<String, String> items = new LinkedHashMap<>();
        items.put("Displacement", DataSet.string(variant, "engineDisplacement"));
        items.put("Max power", DataSet.string(variant, "maxPower"));
        items.put("Max torque", DataSet.string(variant, "maxTorque"));
        if (CARS.equals(kind)) {
            items.put("Transmission", DataSet.string(variant, "transmissionType"));
            items.put("Fuel type", DataSet.string(variant, "fuelType"));
        } else {
            items.put("Kerb weight", DataSet.string(variant, "kerbWeight"));
        }
        JsonArray groups = new JsonArray();
        groups.add(group(CARS.equals(kind) ? "Engine and transmission" : "Engine", items));
        groups.addAll(DataSet.copy(model.getAsJsonArray("specifications")));
        return groups;
    }

    /** The model's feature groups with the variant's groups merged in by key. */
    private static JsonArray features(JsonObject model, JsonObject variant) {
        JsonArray groups = DataSet.copy(model.getAsJsonArray("features"));
        for (JsonObject extra : DataSet.objects(variant, "features")) {
            JsonObject target = null;
            for (int i = 0; i < groups.size(); i++) {
                JsonObject group = groups.get(i).getAsJsonObject();
                if (DataSet.string(group, "key").equals(DataSet.string(extra, "key")))
                    target = group;
            }
            if (target == null)
                groups.add(extra.deepCopy());
            else
                target.getAsJsonArray("items").addAll(DataSet.copy(extra.getAsJsonArray("items")));
        }
        return groups;
    }

    /** One {key, items[{attrName, attrValue}]} group; empty values are left out. */
    private static JsonObject group(String key, Map<String, String> values) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty())
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("attrName", entry.getKey());
            item.addProperty("attrValue", entry.getValue());
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("key", key);
        group.add("items", items);
        return group;
    }

    /** "6.49 - 8.99 Lakh" from the lowest and highest variant price ("6.49 Lakh" when equal). */
    static String priceRange(List<JsonObject> variants) {
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (JsonObject variant : variants) {
            int price = DataSet.integer(variant, "price", 0);
            min = Math.min(min, price);
            max = Math.max(max, price);
        }
        if (variants.isEmpty())
            return "";
        if (min == max)
            return formatPrice(min);
        String low = formatPrice(min);
        String high = formatPrice(max);
        String unit = unit(min);
        if (!unit.isEmpty() && unit.equals(unit(max)))
            return low.substring(0, low.length() - unit.length() - 1) + " - " + high;
        return low + " - " + high;
    }

    private static String unit(int rupees) {
        return rupees >= 10000000 ? "Crore" : rupees >= 100000 ? "Lakh" : "";
    }

    /** Indian style: 649000 -> "6.49 Lakh", 25000000 -> "2.50 Crore", 76000 -> "76,000". */
    static String formatPrice(int rupees) {
        if (rupees >= 10000000)
            return String.format(Locale.US, "%.2f Crore", rupees / 10000000.0);
        if (rupees >= 100000)
            return String.format(Locale.US, "%.2f Lakh", rupees / 100000.0);
        return String.format(Locale.US, "%,d", rupees);
    }

    // ---- RTO offices (the Retrofit client's list) ----

    /** Any AuthorizationKey header (or none) is accepted. */
    void rtoOffices(StandInServer.Call call) throws IOException {
        JsonArray states = new JsonArray();
        int offices = 0;
        for (JsonObject state : DataSet.objects(data.rtoOffices, "states")) {
            JsonArray details = new JsonArray();
            for (JsonObject office : DataSet.objects(state, "offices")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", DataSet.string(office, "id"));
                item.addProperty("city_name", DataSet.string(office, "city_name"));
                item.addProperty("rto_address", DataSet.string(office, "rto_address"));
                item.addProperty("rto_code", DataSet.string(office, "rto_code"));
                item.addProperty("rto_phone", DataSet.string(office, "rto_phone"));
                item.addProperty("rto_url", DataSet.string(office, "rto_url"));
                item.addProperty("state", DataSet.string(state, "name"));
                details.add(item);
                offices++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", DataSet.string(state, "id"));
            item.addProperty("name", DataSet.string(state, "name"));
            item.addProperty("code", DataSet.string(state, "code"));
            item.add("rto_details", details);
            states.add(item);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.addProperty("message", offices + " RTO offices in " + states.size() + " states");
        response.add("data", states);
        call.sendJson(response);
    }

    // ---- placeholder images ----

    void image(StandInServer.Call call) throws IOException {
        String file = call.id;
        if (!file.matches("[a-z0-9-]{1,64}\\.png")) {
            call.sendJson(404, StandInServer.envelope(404, "No such image: " + file));
            return;
        }
        String name = file.substring(0, file.length() - 4);
        call.send(200, "image/png", images.computeIfAbsent(name, PlaceholderImage::png));
    }
}
