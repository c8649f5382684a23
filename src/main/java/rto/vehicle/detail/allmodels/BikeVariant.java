/*
 * Holds one bike variant's id, name, price, power, weight and engine size as plain strings.
 * Nothing here parses them, so sorting or comparing variants by price or power means parsing the
 * text first. There are no setters; deserialization is the only writer.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * One variant of a bike model. The values are display text as the server sends them; travels as
 * the BIKE_VARIANT extra.
 */
public class BikeVariant implements Serializable {

    /**
     * Reads 0 when the JSON carries no id.
     */
    private int id;
    private String variantName;
    private String variantPrice;
    private String maxPower;
    private String kerbWeight;
    private String engineDisplacement;

    /**
     * Every string field is quoted in the output, so an empty value shows as '' and a missing one
     * as 'null'.
     */
    @Override
    public String toString() {
        return "BikeVariant{" +
                "id=" + id +
                ", variantName='" + variantName + '\'' +
                ", variantPrice='" + variantPrice + '\'' +
                ", maxPower='" + maxPower + '\'' +
                ", kerbWeight='" + kerbWeight + '\'' +
                ", engineDisplacement='" + engineDisplacement + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getVariantName() {
        return variantName;
    }

    public String getVariantPrice() {
        return variantPrice;
    }

    public String getMaxPower() {
        return maxPower;
    }

    public String getKerbWeight() {
        return kerbWeight;
    }

    public String getEngineDisplacement() {
        return engineDisplacement;
    }
}
