/*
 * Holds a boolean status and a message; if keys are absent they read false and null.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target of the feedback post. Nothing reads it yet; it keeps the status and message the
 * server answers with.
 */
public class Model_Feedback {

    @SerializedName("status")
    public boolean status;

    @SerializedName("message")
    public String message;
}
