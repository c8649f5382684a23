/*
 * Holds one home tile's label, action tag, icon URL and optional link. It has only getters, so
 * deserialization is the only writer. The code that handles a tap checks link before categoryTag.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * One home screen tile. categoryTag picks the action (VEHICLE_DETAILS, SEARCH_CHALLAN, ...); a
 * non-empty link opens that URL instead. icon is an image URL and may be empty.
 */
public class TopBottomCategory implements Serializable {

    /**
     * Label shown on the tile.
     */
    private String categoryName;
    /**
     * Compared as plain text; an unknown tag matches no action unless link is set.
     */
    private String categoryTag;
    private String icon;
    /**
     * Both empty and null are possible, so loaders must handle a missing image.
     */
    private String link;

    @Override
    public String toString() {
        return "TopBottomCategory{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryTag='" + categoryTag + '\'' +
                ", icon='" + icon + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryTag() {
        return categoryTag;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
