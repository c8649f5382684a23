/*
 * Two-level holder of the bike variant answer: the outer object carries the call status and a
 * Details object, and Details splits the attribute groups into the three tab lists. Nothing here
 * has setters, so JSON parsing fills every field by reflection, and both levels are Serializable
 * so the whole tree can go into a Bundle or Intent.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.BikeVariantAttributes;

/**
 * Answer of the bike variant details call. details holds the three tabs of the variant screen, each a
 * list of attribute groups.
 */
public class BikeVariantDetailsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null if the answer has no details key; check it before reading any tab.
     */
    private Details details;

    @Override
    public String toString() {
        return "BikeVariantDetailsResponse{" +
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

        private List<BikeVariantAttributes> overview;
        private List<BikeVariantAttributes> specifications;
        private List<BikeVariantAttributes> features;

        @Override
        public String toString() {
            // Prints every group of all three tabs, so the text can be long.
            return "Details{" +
                    "overview=" + overview +
                    ", specifications=" + specifications +
                    ", features=" + features +
                    '}';
        }

        public List<BikeVariantAttributes> getOverview() {
            return overview;
        }

        public List<BikeVariantAttributes> getSpecifications() {
            return specifications;
        }

        public List<BikeVariantAttributes> getFeatures() {
            return features;
        }
    }
}
