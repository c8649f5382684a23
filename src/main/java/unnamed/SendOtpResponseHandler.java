/*
 * Carries the mobile number and the send-OTP request map from LoginActivity into the reply
 * callback. The reply is decrypted, then its text decides the next step. startNewActivity gets the
 * number when the text holds the success phrase; otherwise sendNewOtp gets the same number.
 */
package unnamed;

import java.util.HashMap;

import rto.example.api.response.SendOtpResponse;
import rto.example.api.utils.EncryptionManager;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.LoginActivity;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

/**
 * Handles the reply to the first OTP request made by LoginActivity. A number the service does not
 * know gets no OTP, so it goes on to the new-user registration check through
 * LoginActivity.sendNewOtp.
 */
public final class SendOtpResponseHandler implements TaskHandler.ResponseHandler<SendOtpResponse> {

    public final String mobileNumber;

    public final HashMap sendOtpParams;

    public final LoginActivity activity;

    public SendOtpResponseHandler(String mobileNumber, HashMap sendOtpParams, LoginActivity activity) {
        this.mobileNumber = mobileNumber;
        this.sendOtpParams = sendOtpParams;
        this.activity = activity;
    }

    @Override
    public void onResponse(SendOtpResponse response) {
        // The decryption key comes from the "param" entry of the request map, as for the resend.
        String decryptedResponse = EncryptionManager.decryptNew(response.getData(), String.valueOf(this.sendOtpParams.get("param")), response.getParam());
        // The check is a plain substring test on the decrypted text, so the phrase must appear
        // exactly, case included, for the number to count as known.
        if (decryptedResponse.contains("OTP sent successfully.")) {
            activity.startNewActivity(this.mobileNumber);
            return;
        }
        activity.sendNewOtp(this.mobileNumber);
    }

    @Override
    public void onError(String error) {
        // Errors do not fall through to sendNewOtp. They only show the message, or the generic
        // title when it is null or empty.
        ToastHelper.showToast(activity, Utils.isNullOrEmpty(error) ? this.activity.getString(R.string.txt_error_title) : error, false);
    }
}
