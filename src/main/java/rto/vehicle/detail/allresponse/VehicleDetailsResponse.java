/*
 * Read-only holder of a vehicle search answer; the same type is parsed from the server's JSON and
 * from the JSON saved in a history row, filled by reflection both times.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;

import rto.vehicle.detail.allmodels.VehicleDetails;

/**
 * Answer of a vehicle search. It is saved whole as JSON in the VehicleDetailsHistory table and
 * travels as the VEHICLE_DETAILS_DATA extra.
 */
public class VehicleDetailsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the answer has no details object.
     */
    private VehicleDetails details;

    @Override
    public String toString() {
        return "VehicleDetailsResponse{" +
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

    public VehicleDetails getDetails() {
        return details;
    }
}
