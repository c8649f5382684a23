/*
 * Holds a bike brand's id, name and logo image URL. It has no setters and no constructor that
 * takes values, so the fields can be filled only by deserialization.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * One bike maker from the bike brands list. Gson fills the fields; travels as the BIKE_BRAND extra.
 */
public class BikeBrand implements Serializable {

    private int id;
    private String brandName;
    private String imageUrl;

    /**
     * Prints all three fields, with a missing name or URL shown as the text null.
     */
    @Override
    public String toString() {
        return "BikeBrand{" +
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
