/*
 * Groups startup data: top and bottom category lists, a location-fetch switch, a location record
 * and lists of trending persons. The class declares no constructor or setters, so the getters are
 * the only way these fields are read. Being Serializable, it can go through Java serialization
 * along with its nested lists.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;
import java.util.List;

public class InitData implements Serializable {

    private List<TopBottomCategory> topCategories;
    private List<TopBottomCategory> bottomCategories;
    /**
     * Stays false, the Java default, unless something assigns it.
     */
    private boolean locationFetchEnabled;
    private LocationData location;
    private List<TrendingPersonList> trendingPersons;

    @Override
    public String toString() {
        return "InitData{" +
                "topCategories=" + topCategories +
                ", bottomCategories=" + bottomCategories +
                ", locationFetchEnabled=" + locationFetchEnabled +
                ", location=" + location +
                ", trendingPersons=" + trendingPersons +
                '}';
    }

    public List<TopBottomCategory> getBottomCategories() {
        return bottomCategories;
    }

    public LocationData getLocation() {
        return location;
    }

    public List<TopBottomCategory> getTopCategories() {
        return topCategories;
    }

    public List<TrendingPersonList> getTrendingPersons() {
        return trendingPersons;
    }

    public boolean isLocationFetchEnabled() {
        return locationFetchEnabled;
    }
}
