/*
 * Holds a location record of IP address, country, country code, region, region name and city, all
 * as strings. No constructor or setters are declared, so the getters only read back whatever the
 * fields hold. toString wraps each value in single quotes, so an unset field prints as 'null'.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

public class LocationData implements Serializable {

    private String ipAddress;
    private String country;
    private String countryCode;
    private String region;
    private String regionName;
    private String city;

    @Override
    public String toString() {
        return "LocationData{" +
                "ipAddress='" + ipAddress + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", region='" + region + '\'' +
                ", regionName='" + regionName + '\'' +
                ", city='" + city + '\'' +
                '}';
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }
}
