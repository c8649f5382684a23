/*
 * Base64-decodes a string and returns the bytes as text in the platform's default charset, or an
 * empty string when Utils.isNullOrEmpty is true for the input.
 */
package rto.vehicle.detail.allhandler;

import android.util.Base64;

import rto.vehicle.detail.allconst.Utils;

public class EncryptionHandler {
    public static String decode(String encodedString) {
        if (Utils.isNullOrEmpty(encodedString))
            return "";

        byte[] bytes = Base64.decode(encodedString, Base64.NO_WRAP);
        return new String(bytes);
    }
}
