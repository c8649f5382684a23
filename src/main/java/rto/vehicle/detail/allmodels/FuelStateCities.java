/*
 * Holds one state's name and its list of fuel cities as a serializable value. The constructor sets
 * both fields, and the getters return the same references it stored, without copying the list.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;
import java.util.List;

public class FuelStateCities implements Serializable {

    private String name;
    private List<FuelCity> cityList;

    public FuelStateCities(String name, List<FuelCity> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        return "FuelStateCities{" +
                "name='" + name + '\'' +
                ", cityList=" + cityList +
                '}';
    }

    public List<FuelCity> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }
}
