/*
 * Serializable name/value pair for one bike variant attribute. Its private fields have no setters
 * or constructor, so only reflection, such as a JSON mapper, can fill them.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

public class BikeVariantAttribute implements Serializable {

    private String attrName;
    private String attrValue;


    @Override
    public String toString() {
        return "BikeVariantAttribute{" +
                "attrName='" + attrName + '\'' +
                ", attrValue='" + attrValue + '\'' +
                '}';
    }

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
