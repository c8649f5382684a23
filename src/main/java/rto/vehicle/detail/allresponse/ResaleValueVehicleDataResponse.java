/*
 * Read-only holder reused for every resale value step, so the items of each step share the
 * ResaleValueVehicleData type; fields are filled by reflection during JSON parsing.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.ResaleValueVehicleData;

/**
 * Answer of one resale value list step (brands, models, years or variants).
 */
public class ResaleValueVehicleDataResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * The choices of this step; null if the JSON has no data key.
     */
    private List<ResaleValueVehicleData> data;

    @Override
    public String toString() {
        return "ResaleValueVehicleDataResponse{" +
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

    public List<ResaleValueVehicleData> getData() {
        return data;
    }
}
