/*
 * Carries one choice at each resale step and, at the end, the whole selection echoed back. Each
 * step fills only its own fields, so the rest stay null or 0. Callers must read only the fields
 * their step sets. There are no setters; values come from deserialization or from the kmDriven
 * constructor.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * One choice of the resale value steps. The lists fill vehicleType with brandId and brandName, then
 * modelId and modelName, then year, then variantId and variantName; the km driven choices are
 * made locally with only kmDriven ("0 - 5000" style). The valuation answer echoes the selection
 * with the same class.
 */
public class ResaleValueVehicleData implements Serializable {

    /**
     * The top-level choice; later steps copy it alongside their own ids.
     */
    private String vehicleType;
    /**
     * Stays 0 on objects built for later steps' local choices, such as a km driven entry.
     */
    private int brandId;
    private String brandName;
    private int modelId;
    private String modelName;
    /**
     * Kept as text, not a number, so comparing years means parsing it first.
     */
    private String year;
    private int variantId;
    private String variantName;
    private String kmDriven;

    /**
     * Declaring the kmDriven constructor removes Java's implicit no-arg one. This one restores
     * default construction for list entries.
     */
    public ResaleValueVehicleData() {
    }

    /**
     * Sets only kmDriven. For example, new ResaleValueVehicleData("0 - 5000") has brandId 0,
     * brandName null and year null.
     */
    public ResaleValueVehicleData(String kmDriven) {
        this.kmDriven = kmDriven;
    }

    /**
     * Prints all nine fields, so partly filled step objects show their unset ids as 0 and names as
     * null.
     */
    @Override
    public String toString() {
        return "ResaleValueVehicleData{" +
                "vehicleType='" + vehicleType + '\'' +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", modelId=" + modelId +
                ", modelName='" + modelName + '\'' +
                ", year='" + year + '\'' +
                ", variantId=" + variantId +
                ", variantName='" + variantName + '\'' +
                ", kmDriven='" + kmDriven + '\'' +
                '}';
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getYear() {
        return year;
    }

    public int getVariantId() {
        return variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public String getKmDriven() {
        return kmDriven;
    }
}
