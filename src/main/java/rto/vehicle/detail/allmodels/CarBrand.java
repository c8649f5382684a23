/*
 * Holds a car brand's id, name and logo image URL. With no setters and no constructor that takes
 * values, only deserialization can fill it.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * One car maker from the car brands list. Gson fills the fields; travels as the CAR_BRAND extra.
 */
public class CarBrand implements Serializable {

    private int id;
    private String brandName;
    private String imageUrl;

    /**
     * Lists all three fields, with a missing name or URL printed as the text null.
     */
    @Override
    public String toString() {
        return "CarBrand{" +
                "id=" + id +
                ", brandName='" + brandName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
