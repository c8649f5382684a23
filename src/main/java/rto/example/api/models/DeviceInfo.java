/*
 * Carries the device and user details that go into the deviceInfo object of a request body. Gson's
 * SerializedName annotations write osVersion as os_version and userAgent as User-Agent, and every
 * other field keeps its own name as the key. Instances are filled through the constructor, but the
 * fields are public, so any holder can also change them directly.
 */
package rto.example.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the structure of the JSON <em>'data.request.body.deviceInfo'</em> object
 * within the whole config structure. <br>
 */
public class DeviceInfo {

    public String deviceId;
    public String manufacturer;
    public String model;
    /**
     * Without this annotation the key would follow the Java field name, osVersion, instead of the
     * snake-case key.
     */
    @SerializedName("os_version")
    public String osVersion;
    public String city;
    public String region;
    public String zip;
    public String userId;
    public String host;
    /**
     * A JSON key with a hyphen cannot be a Java field name, so the annotation maps the key to this
     * field.
     */
    @SerializedName("User-Agent")
    public String userAgent;
    public String param;
    public String ice;
    public String cream;

    /**
     * Arguments are taken in field order. All thirteen are Strings, so swapping two positions
     * still compiles but stores each value under the other's key.
     */
    public DeviceInfo(String deviceId, String manufacturer, String model, String osVersion, String city, String region, String zip, String userId, String host, String userAgent, String param, String ice, String cream) {
        this.deviceId = deviceId;
        this.manufacturer = manufacturer;
        this.model = model;
        this.osVersion = osVersion;
        this.city = city;
        this.region = region;
        this.zip = zip;
        this.userId = userId;
        this.host = host;
        this.userAgent = userAgent;
        this.param = param;
        this.ice = ice;
        this.cream = cream;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getZip() {
        return zip;
    }

    public String getUserId() {
        return userId;
    }

    public String getHost() {
        return host;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getParam() {
        return param;
    }

    public String getIce() {
        return ice;
    }

    public String getCream() {
        return cream;
    }

    @Override
    public String toString() {
        // All thirteen fields are printed, userId among them, so any log made from this string
        // shows every value.
        return "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", city='" + city + '\'' +
                ", region='" + region + '\'' +
                ", zip='" + zip + '\'' +
                ", userId='" + userId + '\'' +
                ", host='" + host + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", param='" + param + '\'' +
                ", ice='" + ice + '\'' +
                ", cream='" + cream + '\'' +
                '}';
    }
}
