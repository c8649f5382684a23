/*
 * Serializable holder for one valuation result: a condition label, a minimum and maximum integer
 * value and a message. There is no constructor or setter, so the fields can only be filled by
 * reflection-based mapping or deserialization.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

public class VehicleValuationData implements Serializable {

    private String condition;
    /**
     * Both default to 0 when not filled; nothing here checks that minValue is at most maxValue.
     */
    private int minValue, maxValue;
    private String message;

    @Override
    public String toString() {
        return "VehicleValuationData{" +
                "condition='" + condition + '\'' +
                ", minValue=" + minValue +
                ", maxValue=" + maxValue +
                ", message='" + message + '\'' +
                '}';
    }

    public String getCondition() {
        return condition;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public String getMessage() {
        return message;
    }
}
