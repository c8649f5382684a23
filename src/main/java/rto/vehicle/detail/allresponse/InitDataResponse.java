/*
 * Read-only holder of the init data answer; statusCode, statusMessage and data are filled by
 * reflection whether the JSON comes from the server or the bundled file.
 */
package rto.vehicle.detail.allresponse;

import java.io.Serializable;

import rto.vehicle.detail.allmodels.InitData;

/**
 * Answer of the init data call (home screen tiles, location, trending persons); the bundled
 * init_data file has the same shape. It travels in a Bundle, so InitData is Serializable too.
 */
public class InitDataResponse implements Serializable {

    private int statusCode;
    private String statusMessage;
    /**
     * Null if the JSON has no data object; everything the answer delivers sits inside it.
     */
    private InitData data;

    @Override
    public String toString() {
        return "InitDataResponse{" +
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

    public InitData getData() {
        return data;
    }
}
