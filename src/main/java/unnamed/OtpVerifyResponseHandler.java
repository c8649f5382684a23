/*
 * Bridges the OTP verification task and VerifyOtpActivity. The request parameter map used to send
 * the check is kept so its "param" value can serve in decrypting the reply. Errors become a short
 * toast.
 */
package unnamed;

import java.util.HashMap;

import rto.example.api.response.VerifyOtpResponse;
import rto.example.api.utils.EncryptionManager;
import rto.vehicle.detail.R;
import rto.vehicle.detail.allactivities.VerifyOtpActivity;
import rto.vehicle.detail.allconst.ToastHelper;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.TaskHandler;

/**
 * Handles the reply to an OTP check made by VerifyOtpActivity. The reply is decrypted with the
 * "param" entry of the request map and handed to the activity, which reads the login from it.
 */
public final class OtpVerifyResponseHandler implements TaskHandler.ResponseHandler<VerifyOtpResponse> {

    public final VerifyOtpActivity activity;

    public final HashMap verifyOtpParams;

    public OtpVerifyResponseHandler(VerifyOtpActivity activity, HashMap verifyOtpParams) {
        this.activity = activity;
        this.verifyOtpParams = verifyOtpParams;
    }

    @Override
    public void onResponse(VerifyOtpResponse response) {
        // decryptNew takes the encrypted data, the request's param value as a string and the
        // reply's own param. A missing map entry becomes the text "null" through String.valueOf.
        activity.handleVerifyResponse(EncryptionManager.decryptNew(response.getData(), String.valueOf(this.verifyOtpParams.get("param")), response.getParam()));
    }

    @Override
    public void onError(String error) {
        // A null or empty error message is replaced by the generic error title string.
        ToastHelper.showToast(activity, Utils.isNullOrEmpty(error) ? this.activity.getString(R.string.txt_error_title) : error, false);
    }
}
