// Stand-in for the app's own backend server: the resale value lists (brands, models, years, variants) and the valuation.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Year;
import java.util.Locale;
import java.util.Map;

/**
 * Lists: GET with no query = one row per brand (vehicleType, brandId, brandName); ?brandId= = the
 * brand's models; &modelId= = the model's years (newest first); &year= = the variants sold that
 * year. Valuation: the variant's base price, depreciated per year of age (year to the current year)
 * at the vehicle type's rate and by the lower bound of the kilometre range, never below the floor
 * share; then a min/max range per condition (FAIR, GOOD, VERY_GOOD, EXCELLENT) from the data set's
 * factors, rounded to 1000 (cars) or 100 (two-wheelers).
 */
final class ResaleRoutes {
    private final DataSet data;

    ResaleRoutes(DataSet data) {
        this.data = data;
    }

    void vehicleData(StandInServer.Call call) throws IOException {
        Map<String, String> query = call.query();
        String brandParam = query.get("brandId");
        String modelParam = query.get("modelId");
        String yearParam = query.get("year");
        int brandId = DataSet.parseId(brandParam);
        int modelId = DataSet.parseId(modelParam);
        int year = DataSet.parseId(yearParam);
        if ((brandParam != null && brandId < 0) || (modelParam != null && modelId < 0) || (yearParam != null && year < 0)) {
            call.sendJson(failure(400, "brandId, modelId and year must be whole numbers."));
            return;
        }

        JsonArray rows = new JsonArray();
        for (JsonObject brand : DataSet.objects(data.resale, "brands")) {
            if (brandParam == null) {
                rows.add(row(brand, null, null, null));
                continue;
            }
            if (DataSet.integer(brand, "brandId", -1) != brandId)
                continue;
            for (JsonObject model : DataSet.objects(brand, "models")) {
                if (modelParam == null) {
                    rows.add(row(brand, model, null, null));
                    continue;
                }
                if (DataSet.integer(model, "modelId", -1) != modelId)
                    continue;
                if (yearParam == null) {
                    for (int y = lastYear(model); y >= DataSet.integer(model, "fromYear", lastYear(model)); y--)
                        rows.add(row(brand, model, String.valueOf(y), null));
                    continue;
                }
                for (JsonObject variant : DataSet.objects(model, "variants"))
                    if (soldIn(model, variant, year))
                        rows.add(row(brand, model, String.valueOf(year), variant));
            }
        }
        if (rows.size() == 0) {
            call.sendJson(failure(404, "No resale data for " + query + "."));
            return;
        }
        JsonObject response = StandInServer.envelope(200, "Success");
        response.add("data", rows);
        call.sendJson(response);
    }

    /** POST {"vehicle_type", "brand_id", "model_id", "year", "variant_id", "km_driven"}, all strings. */
    void calculate(StandInServer.Call call) throws IOException {
        JsonObject body = call.jsonBody();
        String vehicleType = DataSet.string(body, "vehicle_type").toUpperCase(Locale.US);
        int brandId = DataSet.parseId(DataSet.string(body, "brand_id"));
        int modelId = DataSet.parseId(DataSet.string(body, "model_id"));
        int year = DataSet.parseId(DataSet.string(body, "year"));
        int variantId = DataSet.parseId(DataSet.string(body, "variant_id"));
        String kmDriven = DataSet.string(body, "km_driven");
        int kmLowerBound = DataSet.parseId(kmDriven.split("[-+]")[0]);
        JsonObject rates = data.resale.getAsJsonObject("depreciation").getAsJsonObject(vehicleType);
        if (rates == null || brandId < 0 || modelId < 0 || year < 0 || variantId < 0 || kmLowerBound < 0) {
            call.sendJson(StandInServer.envelope(400, "Please select the vehicle type, brand, model, year, variant and kilometres driven."));
            return;
        }

        for (JsonObject brand : DataSet.objects(data.resale, "brands")) {
            if (DataSet.integer(brand, "brandId", -1) != brandId || !vehicleType.equals(DataSet.string(brand, "vehicleType")))
                continue;
            for (JsonObject model : DataSet.objects(brand, "models")) {
                if (DataSet.integer(model, "modelId", -1) != modelId)
                    continue;
                for (JsonObject variant : DataSet.objects(model, "variants")) {
                    if (DataSet.integer(variant, "variantId", -1) != variantId || !soldIn(model, variant, year))
                        continue;
                    call.sendJson(valuation(brand, model, variant, year, kmDriven, kmLowerBound, rates));
                    return;
                }
            }
        }
        call.sendJson(StandInServer.envelope(404, "No valuation available for the selected vehicle."));
    }

    private JsonObject valuation(JsonObject brand, JsonObject model, JsonObject variant, int year,
                                 String kmDriven, int kmLowerBound, JsonObject rates) {
        JsonObject depreciation = data.resale.getAsJsonObject("depreciation");
        int basePrice = DataSet.integer(variant, "basePrice", 0);
        int age = Math.max(0, Year.now().getValue() - year);
        double ageFactor = Math.pow(1 - rates.get("yearlyRate").getAsDouble(), age);
        double kmCut = Math.min(depreciation.get("maxKmCut").getAsDouble(),
                kmLowerBound / 10000.0 * rates.get("kmRatePer10000").getAsDouble());
        double value = Math.max(basePrice * ageFactor * (1 - kmCut),
                basePrice * depreciation.get("floorShare").getAsDouble());
        int rounding = "CAR".equals(DataSet.string(brand, "vehicleType")) ? 1000 : 100;

        JsonArray valuations = new JsonArray();
        for (JsonObject condition : DataSet.objects(data.resale, "conditions")) {
            JsonObject item = new JsonObject();
            item.addProperty("condition", DataSet.string(condition, "condition"));
            item.addProperty("minValue", round(value * condition.get("from").getAsDouble(), rounding));
            item.addProperty("maxValue", round(value * condition.get("to").getAsDouble(), rounding));
            item.addProperty("message", DataSet.string(condition, "message"));
            valuations.add(item);
        }

        JsonObject selectedKm = new JsonObject();
        selectedKm.addProperty("kmDriven", kmDriven);
        JsonObject result = new JsonObject();
        result.add("selectedBrand", row(brand, null, null, null));
        result.add("selectedModel", row(brand, model, null, null));
        result.add("selectedYear", row(brand, model, String.valueOf(year), null));
        result.add("selectedVariant", row(brand, model, String.valueOf(year), variant));
        result.add("selectedKmDriven", selectedKm);
        result.add("priceValuations", valuations);

        JsonObject response = StandInServer.envelope(200, "Valued from a new price of ₹ " + CatalogueRoutes.formatPrice(basePrice)
                + ", " + age + (age == 1 ? " year" : " years") + " old, " + kmDriven + " km.");
        response.add("data", result);
        return response;
    }

    private static int round(double value, int step) {
        return (int) (Math.round(value / step) * step);
    }

    /** The model's last year: its toYear, else the current year. */
    private static int lastYear(JsonObject model) {
        return DataSet.integer(model, "toYear", Year.now().getValue());
    }

    /** The variant was sold that year: within the model's years and from the variant's own fromYear. */
    private static boolean soldIn(JsonObject model, JsonObject variant, int year) {
        int from = DataSet.integer(variant, "fromYear", DataSet.integer(model, "fromYear", 0));
        return year >= Math.max(from, DataSet.integer(model, "fromYear", 0)) && year <= lastYear(model);
    }

    /** A ResaleValueVehicleData row: the brand, and the model, year and variant when given. */
    private static JsonObject row(JsonObject brand, JsonObject model, String year, JsonObject variant) {
        JsonObject row = new JsonObject();
        row.addProperty("vehicleType", DataSet.string(brand, "vehicleType"));
        row.addProperty("brandId", DataSet.integer(brand, "brandId", 0));
        row.addProperty("brandName", DataSet.string(brand, "brandName"));
        if (model != null) {
            row.addProperty("modelId", DataSet.integer(model, "modelId", 0));
            row.addProperty("modelName", DataSet.string(model, "modelName"));
        }
        if (year != null)
            row.addProperty("year", year);
        if (variant != null) {
            row.addProperty("variantId", DataSet.integer(variant, "variantId", 0));
            row.addProperty("variantName", DataSet.string(variant, "variantName"));
        }
        return row;
    }

    private static JsonObject failure(int statusCode, String message) {
        JsonObject response = StandInServer.envelope(statusCode, message);
        response.add("data", new JsonArray());
        return response;
    }
}
