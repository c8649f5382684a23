/*
 * Mutable row of the licence search history, filled through setters when rows are read back. Both
 * dlNo and dob are stored because a licence lookup takes the pair. Not Serializable, so it cannot
 * ride in an Intent as a Serializable extra.
 */
package rto.vehicle.detail.allmodels;

/**
 * One row of the SearchLicenseHistory table: a searched licence number, the date of birth used
 * and the holder name found. The no-arg instance with a null dlNo is the ad row of the history
 * list.
 */
public class SearchLicenseHistory {

    /**
     * Row id from the table; 0 until setId runs.
     */
    private int id;
    private String dlNo;
    /**
     * Kept exactly as entered, because it is replayed with dlNo to repeat a search.
     */
    private String dob;
    /**
     * Holder name shown in the list; it may be null if no name was stored.
     */
    private String name;
    /**
     * Ordering key of the list; defaults to 0 when never set.
     */
    private int searchOrder;

    /**
     * The ad row prints dlNo='null' along with its other unset fields.
     */
    @Override
    public String toString() {
        return "SearchLicenseHistory{" +
                "id=" + id +
                ", dlNo='" + dlNo + '\'' +
                ", dob='" + dob + '\'' +
                ", name='" + name + '\'' +
                ", searchOrder=" + searchOrder +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDlNo() {
        return dlNo;
    }

    public void setDlNo(String dlNo) {
        this.dlNo = dlNo;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSearchOrder() {
        return searchOrder;
    }

    public void setSearchOrder(int searchOrder) {
        this.searchOrder = searchOrder;
    }
}
