/*
 * Mutable row of the challan search history, with setters so rows read from the table can be
 * filled in field by field. Nothing in the class enforces that searchType is one of its two
 * values. It is not Serializable, so rows cannot travel as Serializable Intent extras.
 */
package rto.vehicle.detail.allmodels;

/**
 * One row of the SearchChallanHistory table: a searched registration or licence number and its
 * search type ("RC" or "DL"). The no-arg instance with a null registrationNo is the ad row of the
 * history list.
 */
public class SearchChallanHistory {

    /**
     * Table row id; reads 0 until setId is called, which an unsaved row never gets.
     */
    private int id;
    private String registrationNo;
    /**
     * Plain text compared by the code that reads it; any value other than the two listed types is
     * kept unchanged.
     */
    private String searchType;
    /**
     * Integer used to order rows; it stays 0 unless setSearchOrder is called.
     */
    private int searchOrder;

    /**
     * Prints all four fields; the ad row shows registrationNo='null'.
     */
    @Override
    public String toString() {
        return "SearchChallanHistory{" +
                "id=" + id +
                ", registrationNo='" + registrationNo + '\'' +
                ", searchType='" + searchType + '\'' +
                ", searchOrder=" + searchOrder +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getSearchOrder() {
        return searchOrder;
    }

    public void setSearchOrder(int searchOrder) {
        this.searchOrder = searchOrder;
    }
}
