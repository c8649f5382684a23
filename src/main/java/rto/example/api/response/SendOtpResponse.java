/*
 * Holds the numeric status, data and param of an OTP send reply. The fields are private and have
 * no setters, so they are filled only when the object is built from a reply.
 */
package rto.example.api.response;

import java.io.Serializable;

/**
 * This is the model representing the response after an OTP send request.
 */
public class SendOtpResponse implements Serializable {
    /**
     * Reads as 0 if the reply leaves it unset.
     */
    private int status;
    private String data;
    private String param;

    @Override
    public String toString() {
        return "SendOtpResponse{" +
                "status=" + status +
                ", data='" + data + '\'' +
                ", param='" + param + '\'' +
                '}';
    }
    public String getData() {
        return data;
    }

    public String getParam() {
        return param;
    }

    public int getStatus() {
        return status;
    }
}
