/*
 * Describes one bike model, from either the models list or the details call. Gson leaves any field
 * missing from the JSON at its Java default. A list entry therefore usually has null images,
 * colors and variants, and absent booleans read false. The same type serves the list, the details
 * screen and the ad placeholder, so readers must check bikeModelName for null first.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A bike model, from the models list (summary fields) or the model details call (also brandName,
 * images, colors and variants). The no-arg instance, with a null bikeModelName, is the ad row the
 * list adapter inserts.
 */
public class BikeModel implements Serializable {

    private int id;
    private String bikeModelName;
    private String brandName;
    private String exShowroomPrice;
    private String imageUrl;
    /**
     * The array is returned as it is by getImages, so a caller that writes into it changes this
     * model.
     */
    private String[] images;
    /**
     * Reads false both when the server says false and when the flag is missing.
     */
    private boolean bs6Compliant;
    private boolean discontinued;
    private List<BikeColor> colors;
    private List<BikeVariant> variants;

    /**
     * Arrays.toString is needed because an array's own toString prints only its type and hash. The
     * colour and variant lists print through their elements' own toString.
     */
    @Override
    public String toString() {
        return "BikeModel{" +
                "id=" + id +
                ", bikeModelName='" + bikeModelName + '\'' +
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

    public String getBikeModelName() {
        return bikeModelName;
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
     * Null for an entry that came from the models list, so check it before iterating.
     */
    public List<BikeColor> getColors() {
        return colors;
    }

    /**
     * Returns the stored list itself, which may be null when the details call was not the source.
     */
    public List<BikeVariant> getVariants() {
        return variants;
    }
}
