/*
 * Describes one car model, from the models list or the details call. Fields missing from the JSON
 * keep their Java defaults, so a list entry usually has null images, colors and variants, and
 * absent flags read false. The same class covers list rows, the details screen and the ad
 * placeholder, so code must check carModelName for null before using the others.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A car model, from the models list (summary fields) or the model details call (also brandName,
 * images, colors and variants). The no-arg instance, with a null carModelName, is the ad row the
 * list adapter inserts.
 */
public class CarModel implements Serializable {

    private int id;
    private String carModelName;
    private String brandName;
    private String exShowroomPrice;
    private String imageUrl;
    /**
     * getImages hands out this array directly, so writing into the result changes this model.
     */
    private String[] images;
    private boolean bs6Compliant;
    /**
     * Reads false both for a car that is still sold and for a reply that leaves the flag out.
     */
    private boolean discontinued;
    private List<CarColor> colors;
    private List<CarVariant> variants;

    /**
     * Arrays.toString prints the image URLs; the array's own toString would print only its type
     * and hash.
     */
    @Override
    public String toString() {
        return "CarModel{" +
                "id=" + id +
                ", carModelName='" + carModelName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", exShowroomPrice='" + exShowroomPrice + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", images=" + Arrays.toString(images) +
                ", bs6Compliant=" + bs6Compliant +
                ", discontinued=" + discontinued +
                ", colors=" + colors +
                ", variants=" + variants +
                '}';
    }

    public int getId() {
        return id;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getExShowroomPrice() {
        return exShowroomPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String[] getImages() {
        return images;
    }

    public boolean isBS6Compliant() {
        return bs6Compliant;
    }

    public boolean isDiscontinued() {
        return discontinued;
    }

    /**
     * May be null for a list entry, so callers must check before looping.
     */
    public List<CarColor> getColors() {
        return colors;
    }

    /**
     * Returns the stored list itself, or null when the details call was not the source.
     */
    public List<CarVariant> getVariants() {
        return variants;
    }
}
