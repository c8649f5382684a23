/*
 * Gson model of the app's login and third-party settings. Each field is filled from the JSON key
 * named in its @SerializedName. Lombok's @Getter generates read-only accessors, and no setters are
 * declared, so values cannot be changed after parsing.
 */
package rto.example.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import lombok.Getter;

/**
 * The app's login and third-party settings (res/raw/meta_app_config), parsed by AppConfigNotifier.
 */
@Getter
public class MetaAppConfig {

    /**
     * Key material of EncryptionManager.
     */
    @SerializedName("metaLoginData")
    private MetaLoginData metaLoginData;

    /**
     * Gson leaves each boolean false when its key is absent from the JSON, so a missing setting
     * counts as off.
     */
    @SerializedName("loginEnable")
    private boolean loginEnable;

    @SerializedName("thirdPartyEnabled")
    private boolean thirdPartyEnabled;

    /**
     * The third-party scrape config (a DataAndScrapeModel as JSON text) handed to ApiRequest.
     */
    @SerializedName("config")
    private String config;

    @SerializedName("fallbackEnabled")
    private boolean fallbackEnabled;

    /**
     * Headers sent with the login calls.
     */
    @SerializedName("headers")
    private Map<String, String> headers;

    /**
     * Each value is Base64 text, decoded by EncryptionHandler.decode.
     */
    @Getter
    public static class MetaLoginData {

        @SerializedName("loginTypeKey")
        private String loginTypeKey;

        @SerializedName("loginTypeValue")
        private String loginTypeValue;

        @SerializedName("userEncPrefix")
        private String userEncPrefix;
    }
}
