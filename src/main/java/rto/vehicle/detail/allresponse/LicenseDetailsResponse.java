/*
 * Status and details holder filled two ways: by reflection from the search answer's JSON, or
 * directly through the three-argument constructor; both give the same fields, so one cache format
 * serves both sources.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;

import rto.vehicle.detail.allmodels.LicenseDetails;

/**
 * Answer of the licence search. The loader also builds one around details read off the licence
 * status page, so the LicenseDetailsHistory cache always holds this shape. It travels as the
 * LICENSE_DETAILS_DATA extra.
 */
public class LicenseDetailsResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    private LicenseDetails details;

    /**
     * Leaves statusCode at 0 and the message and details null until the parser fills them.
     */
    public LicenseDetailsResponse() {
    }

    /**
     * Stores the values as given; nothing is checked or copied.
     */
    public LicenseDetailsResponse(int statusCode, String statusMessage, LicenseDetails details) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.details = details;
    }

    @Override
    public String toString() {
        return "LicenseDetailsResponse{" +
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

    public LicenseDetails getDetails() {
        return details;
    }
}
