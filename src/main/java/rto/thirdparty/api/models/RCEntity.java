/*
 * Aggregates one registration record: owner, brand, model, registration and licence numbers,
 * timestamps, a garage flag, a HeaderCard, Tabs, KeyValueModel keys and OtherRCDetails. Every
 * getter returns null and toString is a fixed literal, so each value must be null-checked before
 * use.
 */
package rto.thirdparty.api.models;

import java.util.List;

import rto.thirdparty.api.models.rcDetail.HeaderCard;
import rto.thirdparty.api.models.rcDetail.Tabs;

public   class RCEntity {
    public String getBrandName() {
        return null;
    }

    /**
     * Long, not long, so assigning the returned null to a primitive throws NullPointerException on
     * unboxing.
     */
    public Long getCreatedAt() {
        return null;
    }

    public HeaderCard getHeaderCard() {
        return null;
    }

    /**
     * The garage flag is typed Integer rather than Boolean, and unboxing its null into an int
     * throws NullPointerException.
     */
    public Integer getIsInGarage() {
        return null;
    }

    public List<KeyValueModel> getKeys() {
        return null;
    }

    public String getLicenceNum() {
        return null;
    }

    public Long getLocalCreatedAt() {
        return null;
    }

    public String getModelName() {
        return null;
    }

    public OtherRCDetails getOther() {
        return null;
    }

    public String getOwnerName() {
        return null;
    }

    public String getRegistrationNumber() {
        return null;
    }

    public String getShareText() {
        return null;
    }

    public List<Tabs> getTabs() {
        return null;
    }

    @Override
    public String toString() {
        return "RCEntity{brandName='null', createdAt=null, headerCard=null, isInGarage=null, keys=null, licenceNum='null', localCreatedAt=null, modelName='null', other=null, ownerName='null', registrationNumber='null', shareText='null', tabs=null}";
    }
}
