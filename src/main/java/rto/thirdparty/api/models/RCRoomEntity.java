/*
 * Holds a message, attachment, title, image URL and skip-rating flag alongside the vehicle fields
 * also found in RCEntity: owner, brand, model, registration number, HeaderCard, Tabs and
 * OtherRCDetails. Every getter returns null.
 */
package rto.thirdparty.api.models;

import java.util.List;

import rto.thirdparty.api.models.rcDetail.HeaderCard;
import rto.thirdparty.api.models.rcDetail.Tabs;

public class RCRoomEntity {
    public String getAttachment() {
        return null;
    }

    public String getBrandName() {
        return null;
    }

    public Long getCreatedAt() {
        return null;
    }

    public HeaderCard getHeaderCard() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getModelName() {
        return null;
    }

    public String getMsg() {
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

    /**
     * Boolean, so unboxing the returned null into a boolean throws NullPointerException.
     */
    public Boolean getSkipRatingPopup() {
        return null;
    }

    public List<Tabs> getTabs() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    /**
     * Compares no fields, so every RCRoomEntity equals every other, while null and non-instances
     * give false.
     */
    @Override
    public boolean equals(Object obj) {
        if(this==obj)
            return true;
        if(!(obj instanceof RCRoomEntity))
            return false;
        return true;
    }

    /**
     * The constant 0 keeps hashCode consistent with equals, so a HashSet holds at most one
     * RCRoomEntity.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "RCRoomEntity{attachment='null', brandName='null', createdAt=null, headerCard=null, imageUrl='null', modelName='null', msg='null', other=null, ownerName='null', registrationNumber='null', shareText='null', skipRatingPopup=null, tabs=null, title='null'}";
    }
}
