/*
 * Read-only holder of the car model details answer, filled by reflection when the JSON is parsed;
 * statusCode and statusMessage tell whether details can be used.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;

import rto.vehicle.detail.allmodels.CarModel;

/**
 * Answer of the car model details call: the full model with images, colours and variants.
 */
public class CarModelDetailsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null when the answer has no details object, so check it before reading the model.
     */
    private CarModel details;

    @Override
    public String toString() {
        return "CarModelDetailsResponse{" +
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

    public CarModel getDetails() {
        return details;
    }
}
