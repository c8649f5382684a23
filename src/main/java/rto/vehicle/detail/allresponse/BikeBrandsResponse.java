/*
 * Holder of the bike brands answer with no setters or constructor, so its fields are filled by
 * reflection when the JSON is parsed; statusCode and statusMessage report the call's outcome.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;
import java.util.List;

import rto.vehicle.detail.allmodels.BikeBrand;

/**
 * Answer of the bike brands call; also kept as Gson JSON in the preferences.
 */
public class BikeBrandsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Stays null when the JSON lacks a data key.
     */
    private List<BikeBrand> data;

    @Override
    public String toString() {
        return "BikeBrandsResponse{" +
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

    public List<BikeBrand> getData() {
        return data;
    }
}
