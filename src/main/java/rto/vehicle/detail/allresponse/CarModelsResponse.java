/*
 * Read-only holder of one brand's car model list; with no setters, the JSON parser fills
 * statusCode, statusMessage and data directly by reflection.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.CarModel;

/**
 * Answer of the car models call for one brand; kept as Gson JSON in the preferences per brand.
 */
public class CarModelsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null if the JSON has no data key, which is not the same as an empty list.
     */
    private List<CarModel> data;

    @Override
    public String toString() {
        return "CarModelsResponse{" +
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

    public List<CarModel> getData() {
        return data;
    }
}
