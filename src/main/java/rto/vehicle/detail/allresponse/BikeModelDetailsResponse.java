/*
 * Read-only holder of the bike model details answer; fields are set by reflection during JSON
 * parsing, and statusCode and statusMessage say how the call went before details is used.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;

import rto.vehicle.detail.allmodels.BikeModel;

/**
 * Answer of the bike model details call: the full model with images, colours and variants.
 */
public class BikeModelDetailsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the answer carries no details object.
     */
    private BikeModel details;

    @Override
    public String toString() {
        return "BikeModelDetailsResponse{" +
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

    public BikeModel getDetails() {
        return details;
    }
}
