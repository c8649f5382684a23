/*
 * Two-level holder of a city's fuel prices: the outer object carries the call status and one
 * FuelPrices entry. Every value, including the prices and their changes, stays as text exactly as
 * the JSON gives it, so any arithmetic or comparison needs parsing first.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;

/**
 * Answer of the fuel prices call for one city; also kept as Gson JSON in the preferences, where
 * data.city tells whose prices are saved.
 */
public class FuelPricesResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the answer has no data object.
     */
    private FuelPrices data;

    @Override
    public String toString() {
        return "FuelPricesResponse{" +
                "statusCode=" + statusCode +
                ", statusMessage='" + statusMessage + '\'' +
                ", data=" + data +
                '}';
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public FuelPrices getData() {
        return data;
    }

    /**
     * Today's petrol and diesel prices of a city. The diffs are the change since the day before,
     * signed text such as "+0.25" or "-0.20".
     */
    public static class FuelPrices implements Serializable {

        private String city;
        private String state;
        /**
         * Kept as sent by the server; nothing here checks that the text is numeric.
         */
        private String petrol;
        private String diesel;
        /**
         * The leading sign gives the direction: "+1.05" parses with Double.parseDouble to 1.05, a
         * rise, and "-0.40" to -0.40, a fall.
         */
        private String petrolPriceDiff;
        private String dieselPriceDiff;

        @Override
        public String toString() {
            // Lists all six fields, quoting each text value.
            return "FuelPrices{" +
                    "city='" + city + '\'' +
                    ", state='" + state + '\'' +
                    ", petrol='" + petrol + '\'' +
                    ", diesel='" + diesel + '\'' +
                    ", petrolPriceDiff='" + petrolPriceDiff + '\'' +
                    ", dieselPriceDiff='" + dieselPriceDiff + '\'' +
                    '}';
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPetrol() {
            return petrol;
        }

        public String getDiesel() {
            return diesel;
        }

        public String getPetrolPriceDiff() {
            return petrolPriceDiff;
        }

        public String getDieselPriceDiff() {
            return dieselPriceDiff;
        }
    }
}
