/*
 * Exposes a data type and a list of GroupEntity, but both getters return null and toString returns
 * a fixed string.
 */
package rto.thirdparty.api.models;

import java.util.List;

public   class DataGroupsModel {
    public String getDataType() {
        return null;
    }

    public List<GroupEntity> getGroups() {
        return null;
    }

    @Override
    public String toString() {
        return "DataGroupsModel{dataType='null', groups=null}";
    }
}
