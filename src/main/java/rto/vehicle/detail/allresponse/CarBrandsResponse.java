/*
 * Read-only holder of the car brands answer; the JSON parser fills statusCode, statusMessage and
 * data by reflection, since there are no setters or constructor.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.CarBrand;

/**
 * Answer of the car brands call; also kept as Gson JSON in the preferences.
 */
public class CarBrandsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the data key is missing, unlike an empty list from an answer with no brands.
     */
    private List<CarBrand> data;

    @Override
    public String toString() {
        return "CarBrandsResponse{" +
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

    public List<CarBrand> getData() {
        return data;
    }
}
