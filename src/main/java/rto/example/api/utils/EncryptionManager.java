/*
 * Implements a two-layer AES/ECB scheme shared by the request builders and RequestDataChain. Every
 * method first rebuilds a base key by decrypting values from the MetaAppConfig in
 * GlobalReferenceEngine. crypted generates 8 random characters and swaps them in for the base
 * key's last 8 to form a per-call key. It encrypts the input with that key and encrypts the 8
 * characters under the base key as CRYPTEDX. encrypted and decryptEncrypted take that CRYPTEDX
 * back, recover the 8 characters and rebuild the same per-call key, so values sharing one CRYPTEDX
 * share a key. decryptNew also swaps the first 8 characters, using a second token.
 */
package rto.example.api.utils;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import rto.example.api.models.MetaAppConfig;
import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allhandler.EncryptionHandler;

public class EncryptionManager {

    /**
     * Returns "CRYPTED", which is data encrypted under the per-call key, and "CRYPTEDX", which is
     * the 8-character suffix encrypted under the base key; both are Base64 without line breaks.
     */
    public static Map<String, String> crypted(String data) {
        MetaAppConfig appConfig = GlobalReferenceEngine.getMetaAppConfig();

        byte[] encryptedSuffix = null;
        byte[] keyBytes = null;

        try {
            // The decoded login type key is the AES key, and it decrypts the Base64 of the decoded
            // login type value followed by the decoded user prefix; Cipher.init rejects keys that
            // are not 16, 24 or 32 bytes.
            SecretKeySpec skeyspec2 = new SecretKeySpec(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeKey()).getBytes(), "AES");
            Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher2.init(Cipher.DECRYPT_MODE, skeyspec2);
            keyBytes = cipher2.doFinal(Base64.decode(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeValue()) + EncryptionHandler.decode(appConfig.getMetaLoginData().getUserEncPrefix()), Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // If the step above failed, keyBytes is still null and this constructor throws, so no map
        // is returned.
        String keyString = new String(keyBytes);

        // 8 random characters in the range '0'..'z' replace the last 8 characters of the key
        Random random = new SecureRandom();
        StringBuilder suffixBuilder = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            // nextFloat is in [0,1), so the product truncates to 0..74 and adding 48 gives codes
            // 48..122, '0' through 'z' with the punctuation between them; for example 0.5f gives
            // 37 + 48 = 85, 'U'.
            suffixBuilder.append((char) ((int) (random.nextFloat() * 75.0F) + 48));
        }
        String keySuffix = suffixBuilder.toString();

        byte[] encrypted = null;
        try {
            // Replacing exactly 8 characters keeps the key length unchanged, so a 16-character
            // base key keeps its first 8 characters and ends with the 8 random ones; a base key
            // shorter than 8 characters makes substring throw.
            SecretKeySpec skeyspec4 = new SecretKeySpec(keyString.substring(0, (keyString.length() - 8)).concat(keySuffix).getBytes(), "AES");
            Cipher cipher4 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher4.init(Cipher.ENCRYPT_MODE, skeyspec4);
            encrypted = cipher4.doFinal(data.getBytes());
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            SecretKeySpec skeyspec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
            // The 8-byte suffix pads to one 16-byte AES block, so CRYPTEDX is always 24 Base64
            // characters.
            encryptedSuffix = cipher.doFinal(keySuffix.getBytes());
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        HashMap<String, String> encryptions = new HashMap();
        encryptions.put("CRYPTEDX", new String(Base64.encode(encryptedSuffix, Base64.NO_WRAP)));
        encryptions.put("CRYPTED", new String(Base64.encode(encrypted, Base64.NO_WRAP)));

        return encryptions;
    }

    /**
     * Reverses crypted and encrypted: it decrypts CRYPTEDX under the base key to get the 8 suffix
     * characters, rebuilds the per-call key and decrypts the Base64 input.
     */
    public static String decryptEncrypted(String encrypted, String CRYPTEDX) {
        MetaAppConfig appConfig = GlobalReferenceEngine.getMetaAppConfig();

        byte[] keyBytes = null;
        byte[] decrypted = null;

        try {
            SecretKeySpec skeyspec2 = new SecretKeySpec(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeKey()).getBytes(), "AES");
            Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher2.init(Cipher.DECRYPT_MODE, skeyspec2);
            keyBytes = cipher2.doFinal(Base64.decode(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeValue()) + EncryptionHandler.decode(appConfig.getMetaLoginData().getUserEncPrefix()), Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        String keyString = new String(keyBytes);

        byte[] keySuffix = null;
        try {
            SecretKeySpec skeyspec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            keySuffix = cipher.doFinal(Base64.decode(CRYPTEDX, Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            SecretKeySpec skeyspec4 = new SecretKeySpec(keyString.substring(0, (keyString.length() - 8)).concat(new String(keySuffix)).getBytes(), "AES");
            Cipher cipher4 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher4.init(Cipher.DECRYPT_MODE, skeyspec4);
            decrypted = cipher4.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
            // Only this last step rethrows, so a wrong CRYPTEDX or damaged ciphertext reaches
            // callers as IllegalArgumentException.
            throw new IllegalArgumentException(ee);
        }

        return new String(decrypted);
    }

    /**
     * Builds the same key as decryptEncrypted and then uses it to decrypt CRYPTEDY into a prefix.
     * The final key is that prefix plus the rebuilt key from index 8, so its first and last 8
     * characters are both replaced.
     */
    public static String decryptNew(String encrypted, String CRYPTEDX, String CRYPTEDY) {
        MetaAppConfig appConfig = GlobalReferenceEngine.getMetaAppConfig();

        byte[] keyBytes = null;
        byte[] decrypted = null;

        try {
            SecretKeySpec skeyspec2 = new SecretKeySpec(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeKey()).getBytes(), "AES");
            Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher2.init(Cipher.DECRYPT_MODE, skeyspec2);
            keyBytes = cipher2.doFinal(Base64.decode(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeValue()) + EncryptionHandler.decode(appConfig.getMetaLoginData().getUserEncPrefix()), Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        String keyString = new String(keyBytes);

        byte[] keySuffix = null;
        try {
            SecretKeySpec skeyspec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            keySuffix = cipher.doFinal(Base64.decode(CRYPTEDX, Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        String newData = keyString.substring(0, (keyString.length() - 8)).concat(new String(keySuffix));

        byte[] keyPrefix = null;
        try {
            SecretKeySpec skeyspec3 = new SecretKeySpec(newData.getBytes(), "AES");
            Cipher cipher3 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher3.init(Cipher.DECRYPT_MODE, skeyspec3);
            keyPrefix = cipher3.doFinal(Base64.decode(CRYPTEDY, Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            // With a 16-character key, substring(8) keeps only the CRYPTEDX suffix, so the key is
            // 8 prefix characters plus 8 suffix characters; the length stays valid only if the
            // decrypted prefix is 8 characters.
            SecretKeySpec skeyspec4 = new SecretKeySpec(new String(keyPrefix).concat(newData.substring(8)).getBytes(), "AES");
            Cipher cipher4 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher4.init(Cipher.DECRYPT_MODE, skeyspec4);
            decrypted = cipher4.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
            throw new IllegalArgumentException(ee);
        }

        return new String(decrypted);
    }

    /**
     * Encrypts data under the key rebuilt from a CRYPTEDX made by crypted, so decryptEncrypted
     * with the same CRYPTEDX returns the input. A failure in any step is only printed and leaves
     * its variable null.
     */
    public static String encrypted(String data, String CRYPTEDX) {
        MetaAppConfig appConfig = GlobalReferenceEngine.getMetaAppConfig();

        byte[] keyBytes = null;
        byte[] keySuffix = null;
        byte[] encrypted = null;

        try {
            SecretKeySpec skeyspec2 = new SecretKeySpec(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeKey()).getBytes(), "AES");
            Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher2.init(Cipher.DECRYPT_MODE, skeyspec2);
            keyBytes = cipher2.doFinal(Base64.decode(EncryptionHandler.decode(appConfig.getMetaLoginData().getLoginTypeValue()) + EncryptionHandler.decode(appConfig.getMetaLoginData().getUserEncPrefix()), Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        String keyString = new String(keyBytes);

        try {
            SecretKeySpec skeyspec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            keySuffix = cipher.doFinal(Base64.decode(CRYPTEDX, Base64.NO_WRAP));
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            SecretKeySpec skeyspec22 = new SecretKeySpec(keyString.substring(0, (keyString.length() - 8)).concat(new String(keySuffix)).getBytes(), "AES");
            Cipher cipher22 = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher22.init(Cipher.ENCRYPT_MODE, skeyspec22);
            encrypted = cipher22.doFinal(data.getBytes());
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return new String(Base64.encode(encrypted, Base64.NO_WRAP));
    }


}
