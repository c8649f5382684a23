/*
 * Mutable row of the vehicle search history, filled through setters as rows are read back. It
 * keeps the owner name next to the number so the list can show it without a new search. Not
 * Serializable, so it is never passed as a Serializable Intent extra.
 */
package rto.vehicle.detail.allmodels;

/**
 * One row of the SearchVehicleHistory table: a searched registration number and the owner name
 * the search found. The no-arg instance with a null registrationNo is the ad row of the history
 * list.
 */
public class SearchVehicleHistory {

    /**
     * Table row id; stays 0 for an object that was never saved.
     */
    private int id;
    private String registrationNo;
    /**
     * Owner name found at search time; it may be null if none was saved.
     */
    private String name;
    /**
     * Ordering key of the list; 0 unless setSearchOrder is called.
     */
    private int searchOrder;

    /**
     * For the ad row this prints registrationNo='null' and id=0.
     */
    @Override
    public String toString() {
        return "SearchVehicleHistory{" +
                "id=" + id +
                ", registrationNo='" + registrationNo + '\'' +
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

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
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
