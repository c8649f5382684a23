/*
 * Mutable holder of one saved vehicle search, filled through setters; only getData reads a value
 * back, so id and registrationNo are seen only in toString output.
 */
package rto.vehicle.detail.allmodels;

/**
 * One row of the VehicleDetailsHistory table. data is the saved VehicleDetailsResponse JSON; it
 * stays null when no row was found.
 */
public class VehicleDetailsDatabaseModel {

    private int id;
    private String registrationNo;
    private String data;

    /**
     * Prints data in full, so the text grows with the saved JSON.
     */
    @Override
    public String toString() {
        return "VehicleDetailsDatabaseModel{" +
                "id=" + id +
                ", registrationNo='" + registrationNo + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
