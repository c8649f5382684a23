/*
 * Holds one car variant's id, name, price, gearbox, fuel and engine size as strings. No parsing is
 * done here, so filtering by fuel or ordering by price works on the raw text. Without setters,
 * deserialization is the only writer.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * One variant of a car model. The values are display text as the server sends them; travels as
 * the CAR_VARIANT extra.
 */
public class CarVariant implements Serializable {

    /**
     * Reads 0 when the JSON has no id.
     */
    private int id;
    private String variantName;
    private String variantPrice;
    private String transmissionType;
    private String fuelType;
    private String engineDisplacement;

    /**
     * Quotes each string, so an empty value prints as '' and an absent one as 'null'.
     */
    @Override
    public String toString() {
        return "CarVariant{" +
                "id=" + id +
                ", variantName='" + variantName + '\'' +
                ", variantPrice='" + variantPrice + '\'' +
                ", transmissionType='" + transmissionType + '\'' +
                ", fuelType='" + fuelType + '\'' +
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

    public String getTransmissionType() {
        return transmissionType;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getEngineDisplacement() {
        return engineDisplacement;
    }
}
