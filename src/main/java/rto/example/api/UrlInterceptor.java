package rto.example.api;

import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import rto.vehicle.detail.allconst.Utils;
import rto.vehicle.detail.allhandler.EncryptionHandler;

public class UrlInterceptor {
    
    /**
     * Decodes the base URL and makes sure it ends with a slash
     * @return Base URL for the networking engine
     */
    public static String getBaseUrl(){
        String url = EncryptionHandler.decode("aHR0cHM6Ly9tcGFyaXZhaGFuLnBhcml2YWhhbi5nb3YuaW4vYXBpLw==");
        // The slash check matters because the endpoint path is appended with concat and no
        // separator of its own. A null or empty result is returned unchanged.
        if (!(Utils.isNullOrEmpty(url)) && !url.endsWith("/"))
            url += "/";
        return url;
    }

    /**
     * This method is used for fetching the URL for sending the login OTP
     * @return URL for the login OTP request
     */
    public static String getSendOtpUrl(){
        // The three OTP URLs use getBaseUrl; the three data URLs further down use
        // GlobalReferenceEngine instead.
        String baseUrl = getBaseUrl();
        String path = EncryptionHandler.decode(EndPointNode.LOGIN_NODE);
        // Throws NullPointerException if either the base or the decoded path is null. An empty
        // base yields only the path.
        return baseUrl.concat(path);
    }

    /**
     * This method is used for fetching the URL for the registration check
     * of new users
     * @return URL for the user registration
     */
    public static String getSendNewOtpUrl(){
        String baseUrl = getBaseUrl();
        String path = EncryptionHandler.decode(EndPointNode.REGISTER_NODE);
        return baseUrl.concat(path);
    }

    /**
     * This method is used for fetching the URL which verifies the OTP
     * @return URL of the verify service
     */
    public static String getVerifyOtpUrl(){
        String baseUrl = getBaseUrl();
        String path = EncryptionHandler.decode(EndPointNode.SUCCESS_NODE);
        return baseUrl.concat(path);
    }

    /**
     * This method is used for fetching the URL which is responsible for
     * pushing the user data to the server
     * @return URL of the push user data service
     */
    public static String getPushUserDataUrl(){
        // The base comes from GlobalReferenceEngine.prependAPIBaseUrl, so changes to getBaseUrl do
        // not reach this URL or the two below.
        return
        GlobalReferenceEngine
                .prependAPIBaseUrl(
                EncryptionHandler.decode(EndPointNode.PUSH_USER_DATA_NODE)
        );
    }

    /**
     * This method is used in order to fetch the vehicle compile
     * service url
     * @return URL of the vehicle compile service
     */
    public static String getCompileVehicleDetailsUrl(){
        return
        GlobalReferenceEngine
                .prependAPIBaseUrl(
                EncryptionHandler.decode(EndPointNode.COMPILE_DATA_NODE)
        );
    }
    
    /**
     * This method is used in order to fetch the vehicle data
     * service url
     * @return URL of the vehicle data service
     */
    public static String getFetchVehicleDetailsUrl(){
        return
        GlobalReferenceEngine
                .prependAPIBaseUrl(
                EncryptionHandler.decode(EndPointNode.FETCH_DATA_NODE)
        );
    }
    
}
