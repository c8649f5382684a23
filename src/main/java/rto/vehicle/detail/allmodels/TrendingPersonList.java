/*
 * Holds one group of trending persons: a tag, a description and the list of people. Gson builds
 * the list as an ArrayList, which is Serializable, so the whole group can cross screens in one
 * Intent.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;
import java.util.List;

/**
 * A group of trending persons (tag such as ACTORS or SPORTS_PERSONS) with its description. It
 * travels as the DATA extra, so TrendingPerson is Serializable too.
 */
public class TrendingPersonList implements Serializable {

    /**
     * Compared by its text value to pick a group; nothing checks it against a fixed set.
     */
    private String tag;
    private String description;
    /**
     * Null when the JSON has no data key, so check it before adding ad rows or iterating.
     */
    private List<TrendingPerson> data;

    @Override
    public String toString() {
        return "TrendingPersonList{" +
                "tag='" + tag + '\'' +
                ", description='" + description + '\'' +
                ", data=" + data +
                '}';
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public List<TrendingPerson> getData() {
        return data;
    }
}
