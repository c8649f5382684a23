/*
 * Two-level holder of the car variant answer: the outer object keeps the call status and a Details
 * object whose three lists feed the three tabs. All fields are filled by reflection during JSON
 * parsing, and both levels are Serializable so the full tree can be put in a Bundle or Intent.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.CarVariantAttributes;

/**
 * Answer of the car variant details call. details holds the three tabs of the variant screen, each a
 * list of attribute groups.
 */
public class CarVariantDetailsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the answer lacks a details key; read the tabs only after a null check.
     */
    private Details details;

    @Override
    public String toString() {
        return "CarVariantDetailsResponse{" +
                "statusCode=" + statusCode +
                ", statusMessage='" + statusMessage + '\'' +
                ", details=" + details +
                '}';
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * The overview, specifications and features tabs. A tab missing from the answer stays null.
     */
    public static class Details implements Serializable {

        private List<CarVariantAttributes> overview;
        private List<CarVariantAttributes> specifications;
        private List<CarVariantAttributes> features;

        @Override
        public String toString() {
            // Prints all attribute groups of all three tabs, so the string can be long.
            return "Details{" +
                    "overview=" + overview +
                    ", specifications=" + specifications +
                    ", features=" + features +
                    '}';
        }

        public List<CarVariantAttributes> getOverview() {
            return overview;
        }

        public List<CarVariantAttributes> getSpecifications() {
            return specifications;
        }

        public List<CarVariantAttributes> getFeatures() {
            return features;
        }
    }
}
