/*
 * Read-only holder of the challan search answer: the JSON parser fills statusCode, statusMessage
 * and details by reflection, as there are no setters.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.ChallanDetails;

/**
 * Answer of the challan search. It travels as the CHALLAN_DETAILS_DATA extra; an empty list means
 * no challan was found.
 */
public class ChallanDetailsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the details key is missing, which is distinct from an empty list with no challans.
     */
    private List<ChallanDetails> details;

    @Override
    public String toString() {
        return "ChallanDetailsResponse{" +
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

    public List<ChallanDetails> getDetails() {
        return details;
    }
}
