/*
 * Read-only holder of one brand's bike model list: with no setters, the JSON parser fills
 * statusCode, statusMessage and data directly by reflection.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.BikeModel;

/**
 * Answer of the bike models call for one brand; kept as Gson JSON in the preferences per brand.
 */
public class BikeModelsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the JSON has no data key, which differs from an empty list.
     */
    private List<BikeModel> data;

    @Override
    public String toString() {
        return "BikeModelsResponse{" +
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

    public List<BikeModel> getData() {
        return data;
    }
}
