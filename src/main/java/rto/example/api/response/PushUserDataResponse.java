/*
 * Holds the status code, message and details returned by the push user data request. The fields
 * are private, with no setters or constructor, so only reflection or Java serialization can fill
 * them.
 */
package rto.example.api.response;

import java.io.Serializable;

/**
 * Model to represent the response for the Push User Data
 * API request
 */
public class PushUserDataResponse implements Serializable {
    /**
     * Stays 0 when nothing sets it.
     */
    private int statusCode;
    private String statusMessage;
    private String details;


    @Override
    public String toString() {
        return "PushUserDataResponse{" +
                "statusCode=" + statusCode +
                ", statusMessage='" + statusMessage + '\'' +
                ", details='" + details + '\'' +
                '}';
    }

    public String getDetails() {
        return details;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
