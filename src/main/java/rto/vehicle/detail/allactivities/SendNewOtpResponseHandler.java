/*
 * Handles the server reply to a new one-time code request made by LoginActivity.sendNewOtp: on
 * success it moves the activity on to code verification, otherwise it shows an error toast.
 */
package rto.vehicle.detail.allactivities;

import java.util.HashMap;

import rto.example.api.response.SendOtpResponse;
import rto.example.api.utils.EncryptionManager;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

public final class SendNewOtpResponseHandler implements TaskHandler.ResponseHandler {

    public final String mobileNumber;

    /**
     * The params sent with the request; its "param" entry is needed to decrypt the reply.
     */
    public final HashMap sendOtpParams;

    public final LoginActivity activity;

    public void onResponse(Object responseData) {
        SendOtpResponse response = (SendOtpResponse) responseData;
        // Decryption combines the sent "param" value with the reply's own param; a missing key
        // becomes the text "null" through String.valueOf.
        String decryptedResponse = EncryptionManager.decryptNew(response.getData(), String.valueOf(this.sendOtpParams.get("param")), response.getParam());
        // Success is a substring match on the decrypted text, so any other text, including a
        // server message, gives the generic toast.
        if (decryptedResponse.contains("OTP sent successfully.")) {
            activity.startNewActivity(this.mobileNumber);
            return;
        }
        ToastHelper.showToast(activity, activity.getString(R.string.txt_error_title), false);
    }

    public SendNewOtpResponseHandler(String mobileNumber, HashMap sendOtpParams, LoginActivity activity) {
        this.activity = activity;
        this.sendOtpParams = sendOtpParams;
        this.mobileNumber = mobileNumber;
    }

    public void onError(String error) {
        // A null or empty error falls back to the generic error title.
        ToastHelper.showToast(activity, Utils.isNullOrEmpty(error) ? this.activity.getString(R.string.txt_error_title) : error, false);
    }
}
