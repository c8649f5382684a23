/*
 * Gson maps only the status key; an absent key leaves status false.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target of the get-selfie-data call. Nothing reads it yet; only the status flag every
 * reply of that server carries is kept.
 */
public class Model_Btn {

    @SerializedName("status")
    public boolean status;
}
