/*
 * Describes an element with a type, a card type, blacklisted package ids, Android version bounds,
 * groups and an RCEntity. Each getter returns null and toString returns a fixed literal, so
 * callers must handle null for every field.
 */
package rto.thirdparty.api.models;

import java.util.List;

public   class Element {
    public List<String> getBlackListPackageIds() {
        return null;
    }

    public String getCardType() {
        return null;
    }

    public List<GroupEntity> getGroups() {
        return null;
    }

    public Integer getMaxVersionAndroid() {
        return null;
    }

    public Integer getMinVersionAndroid() {
        return null;
    }

    public RCEntity getRcEntity() {
        return null;
    }

    public String getType() {
        return null;
    }

    @Override
    public String toString() {
        return "Element{blackListPackageIds=null, cardType='null', groups=null, maxVersionAndroid=null, minVersionAndroid=null, rcEntity=null, type='null'}";
    }
}
