/*
 * Holds the status and message returned when an OTP send is refused because its limit was reached.
 * Here status is text, unlike the int status in SendOtpResponse.
 */
package rto.example.api.response;

import java.io.Serializable;

/**
 * Model representing the response when OTP limit has been reached.
 */
public class SendOtpLimitReachedResponse implements Serializable {
    private String status;
    private String msg;


    @Override
    public String toString() {
        return "SendOtpLimitReachedResponse{" +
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
