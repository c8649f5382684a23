/*
 * Models a titled group of RCInfoCardEntity fields with an id and an expanded flag, but every
 * getter returns null and toString is a fixed literal.
 */
package rto.thirdparty.api.models;

import java.util.List;

public   class GroupEntity {
    public Boolean getExpanded() {
        return null;
    }

    public List<RCInfoCardEntity> getFields() {
        return null;
    }

    public String getId() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    @Override
    public String toString() {
        return "GroupEntity{expanded=null, fields=null, id='null', title='null'}";
    }
}
