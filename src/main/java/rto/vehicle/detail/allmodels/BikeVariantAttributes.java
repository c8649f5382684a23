/*
 * Groups bike variant attributes under one key string and has no setters, so reflection-based
 * deserialization fills it.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;
import java.util.List;

public class BikeVariantAttributes implements Serializable {

    private  String key;
    private List<BikeVariantAttribute> items;


    /**
     * Items print through List.toString, which calls each attribute's own toString.
     */
    @Override
    public String toString() {
        return "BikeVariantAttributes{" +
                "key='" + key + '\'' +
                ", items=" + items +
                '}';
    }

    public List<BikeVariantAttribute> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }
}
