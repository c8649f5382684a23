/*
 * Two-level holder of the resale value result: the outer object carries the call status, and
 * ValuationData pairs the five echoed selections with the price ranges. All fields are filled by
 * reflection when the JSON is parsed; both levels are Serializable so the tree can be put in an
 * Intent, which also needs ResaleValueVehicleData and VehicleValuationData to be Serializable.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.ResaleValueVehicleData;
import rto.vehicle.detail.allmodels.VehicleValuationData;

/**
 * Answer of the resale value calculation. It travels as the RESPONSE extra to the result screen.
 */
public class VehicleValuationDataResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the answer has no data object; check it before reading selections or prices.
     */
    private ValuationData data;

    @Override
    public String toString() {
        return "VehicleValuationDataResponse{" +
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

    public ValuationData getData() {
        return data;
    }

    /**
     * The selection the server valued (each step echoed with the field of that step filled) and
     * one price range per condition.
     */
    public static class ValuationData implements Serializable {

        /**
         * Each selection has the same type as the items of the list steps, so a step's choice can
         * be shown like an item of its list.
         */
        private ResaleValueVehicleData selectedBrand;
        private ResaleValueVehicleData selectedModel;
        private ResaleValueVehicleData selectedYear;
        private ResaleValueVehicleData selectedVariant;
        /**
         * The kilometre choice uses the same type as the four list steps.
         */
        private ResaleValueVehicleData selectedKmDriven;
        /**
         * One entry per vehicle condition; null if the JSON has no priceValuations key.
         */
        private List<VehicleValuationData> priceValuations;

        @Override
        public String toString() {
            return "ValuationData{" +
                    "selectedBrand=" + selectedBrand +
                    ", selectedModel=" + selectedModel +
                    ", selectedYear=" + selectedYear +
                    ", selectedVariant=" + selectedVariant +
                    ", selectedKmDriven=" + selectedKmDriven +
                    ", priceValuations=" + priceValuations +
                    '}';
        }

        public ResaleValueVehicleData getSelectedBrand() {
            return selectedBrand;
        }

        public ResaleValueVehicleData getSelectedModel() {
            return selectedModel;
        }

        public ResaleValueVehicleData getSelectedYear() {
            return selectedYear;
        }

        public ResaleValueVehicleData getSelectedVariant() {
            return selectedVariant;
        }

        public ResaleValueVehicleData getSelectedKmDriven() {
            return selectedKmDriven;
        }

        public List<VehicleValuationData> getPriceValuations() {
            return priceValuations;
        }
    }
}
