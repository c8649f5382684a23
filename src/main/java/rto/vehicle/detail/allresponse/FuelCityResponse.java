/*
 * Read-only holder of the fuel cities answer: the parser fills statusCode, statusMessage and the
 * per-state groups by reflection, whether the JSON comes from the server or the bundled file.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.FuelStateCities;

/**
 * Answer of the fuel cities call, grouped by state; the bundled popular cities file has the same
 * shape.
 */
public class FuelCityResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * One entry per state; null if the JSON has no data key.
     */
    private List<FuelStateCities> data;

    @Override
    public String toString() {
        return "FuelCityResponse{" +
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

    public List<FuelStateCities> getData() {
        return data;
    }
}
