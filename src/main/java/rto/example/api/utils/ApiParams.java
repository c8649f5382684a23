/*
 * Builds the parameter maps for the vehicle lookup, user-data push, OTP send and OTP verify
 * requests. Each builder first calls EncryptionManager.crypted on one input to get a fresh key
 * token under "CRYPTEDX". That token is sent as "param" and also passed to
 * EncryptionManager.encrypted for the other fields, so every encrypted field in one map shares a
 * key the server can rebuild. The maps are created per call and share no state.
 */
package rto.example.api.utils;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {

    public static HashMap<String, Object> getFetchVehicleDetailsParams(String registrationNo, String mobileNo, String userToken) {
        HashMap<String, Object> params = new HashMap();
        // Only the CRYPTEDX token is used from this map, so registrationNo goes out as plain text
        // while the number and token are encrypted under the key that CRYPTEDX carries.
        Map<String, String> encryptionData = EncryptionManager.crypted(registrationNo);

        params.put("registrationNo", registrationNo);
        params.put("mobile_number", EncryptionManager.encrypted(mobileNo, encryptionData.get("CRYPTEDX")));
        params.put("token", EncryptionManager.encrypted(userToken, encryptionData.get("CRYPTEDX")));
        params.put("param", encryptionData.get("CRYPTEDX"));

        return params;
    }

    public static HashMap<String, Object> getPushUserDataParams(String loginedNumber, String loginedToken) {
        HashMap<String, Object> params = new HashMap();
        Map<String, String> encryptionData = EncryptionManager.crypted(loginedNumber);

        // The number is taken from CRYPTED, so it was encrypted under the same random suffix as
        // the token below and one "param" decrypts both.
        params.put("mobile_number", encryptionData.get("CRYPTED"));
        params.put("token", EncryptionManager.encrypted(loginedToken, encryptionData.get("CRYPTEDX")));
        params.put("param", encryptionData.get("CRYPTEDX"));

        return params;
    }

    public static HashMap<String, Object> getSendOtpParams(String newNumber) {
        HashMap<String, Object> params = new HashMap();
        Map<String, String> encryptionData = EncryptionManager.crypted(newNumber);

        params.put("mobile_number", encryptionData.get("CRYPTED"));
        params.put("param", encryptionData.get("CRYPTEDX"));

        return params;
    }

    public static HashMap<String, Object> getVerifyOtpParams(String newNumber, String otpValue) {
        HashMap<String, Object> params = new HashMap();
        Map<String, String> encryptionData = EncryptionManager.crypted(newNumber);

        params.put("mobile_number", encryptionData.get("CRYPTED"));
        params.put("otp", EncryptionManager.encrypted(otpValue, encryptionData.get("CRYPTEDX")));
        params.put("param", encryptionData.get("CRYPTEDX"));

        return params;
    }


}
