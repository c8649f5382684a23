/*
 * Pairs a colour's display name with its background colour string. Both stay null until
 * deserialization writes them.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * A colour a car model comes in. backgroundName is a hex colour without '#' ("RRGGBB"), or two
 * of them split by '/' for a two-tone paint.
 */
public class CarColor implements Serializable {

    private String colorName;
    private String backgroundName;

    @Override
    public String toString() {
        return "CarColor{" +
                "colorName='" + colorName + '\'' +
                ", backgroundName='" + backgroundName + '\'' +
                '}';
    }

    public String getColorName() {
        return colorName;
    }

    /**
     * Raw text: split on '/' for a two-tone paint and add '#' before parsing each part.
     */
    public String getBackgroundName() {
        return backgroundName;
    }
}
