/*
 * Holds a fuel-price city: its numeric id, city name and state name. The same object is passed in
 * an Intent and saved as preferences JSON, so renaming a field breaks JSON that was saved earlier.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * A city with fuel prices. It travels as the FUEL_CITY extra and is kept as Gson JSON in the
 * preferences; id is the key of the fuel prices call.
 */
public class FuelCity implements Serializable {

    /**
     * Reads 0 if the JSON has no id, which would then be sent as the key of the fuel prices call.
     */
    private int id;
    private String cityName;
    private String stateName;

    @Override
    public String toString() {
        return "FuelCity{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", stateName='" + stateName + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }
}
