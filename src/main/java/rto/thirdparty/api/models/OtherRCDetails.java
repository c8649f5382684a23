/*
 * Carries display settings: background and brand images, background and text colours, a type and a
 * rating-popup flag, all returned as null.
 */
package rto.thirdparty.api.models;

public   class OtherRCDetails {

    public String getBackgroundImage() {
        return null;
    }

    public String getBgColor() {
        return null;
    }

    public String getBrandImage() {
        return null;
    }

    public Boolean getDisableRatingPopup() {
        return null;
    }

    public String getTextColor() {
        return null;
    }

    public String getType() {
        return null;
    }

    /**
     * The constant 0 agrees with equals, which treats all instances as equal.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Compares no fields, so any two OtherRCDetails, subclasses included, are equal, while null
     * and other types give false.
     */
    @Override
    public boolean equals(Object obj) {

        if(this==obj)
            return true;

        if(!(obj instanceof OtherRCDetails))
            return false;

        return true;
    }

    @Override
    public String toString() {
        return "OtherRCDetails{backgroundImage='null', bgColor='null', brandImage='null', disableRatingPopup=null, textColor='null', type='null'}";
    }
}
