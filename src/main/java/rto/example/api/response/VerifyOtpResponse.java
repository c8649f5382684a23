/*
 * Holds the numeric status, data and param of a successful OTP verification, the same fields as
 * SendOtpResponse.
 */
package rto.example.api.response;

import java.io.Serializable;

/**
 * Model which holds the Verify OTP success response
 */
public class VerifyOtpResponse implements Serializable {
    private String data;
    private String param;
    /**
     * Being an int, a status that is never set reads as 0.
     */
    private int status;


    @Override
    public String toString() {
        return "VerifyOtpResponse{" +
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
