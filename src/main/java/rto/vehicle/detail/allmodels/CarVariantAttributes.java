/*
 * Groups car variant attributes under one key string and has no setters, so reflection-based
 * deserialization fills it.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;
import java.util.List;

public class CarVariantAttributes implements Serializable {

    private  String key;


    private List<CarVariantAttribute> items;


    /**
     * Items print through List.toString, which calls each attribute's own toString.
     */
    @Override
    public String toString() {
        return "CarVariantAttributes{" +
                "key='" + key + '\'' +
                ", items=" + items +
                '}';
    }

    public List<CarVariantAttribute> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }
}
