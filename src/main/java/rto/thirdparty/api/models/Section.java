/*
 * Describes a section with a title, a type, an icon, an aspect ratio, header and view-all flags,
 * Android and iOS version bounds, a DataGroupsModel and a list of Element. Each getter returns
 * null and toString is a fixed literal.
 */
package rto.thirdparty.api.models;

import java.util.List;

public   class Section {
    /**
     * This Float, and the Boolean and Integer getters below, return null, so unboxing any of them
     * into a primitive throws NullPointerException.
     */
    public Float getAspectRatio() {
        return null;
    }

    public DataGroupsModel getData() {
        return null;
    }

    public List<Element> getElements() {
        return null;
    }

    public Boolean getHeader() {
        return null;
    }

    public String getHicon() {
        return null;
    }

    public Integer getMaxVersionAndroid() {
        return null;
    }

    public Integer getMinVersionAndroid() {
        return null;
    }

    public Integer getMinVersionIOS() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getType() {
        return null;
    }

    public Boolean getViewAllEnabled() {
        return null;
    }

    @Override
    public String toString() {
        return "Section{aspectRatio=null, data=null, elements=null, header=null, hicon='null', maxVersionAndroid=null, minVersionAndroid=null, minVersionIOS=null, title='null', type='null', viewAllEnabled=null}";
    }
}
