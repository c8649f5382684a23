/*
 * Holds the textual status and message of a failed OTP verification. It has the same shape as
 * SendOtpLimitReachedResponse, so either type can read that form of error reply.
 */
package rto.example.api.response;

import java.io.Serializable;

/**
 * Model which holds the Verify OTP response error data
 */
public class VerifyOtpErrorResponse implements Serializable {
    private String status;
    private String msg;


    @Override
    public String toString() {
        return "VerifyOtpErrorResponse{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
