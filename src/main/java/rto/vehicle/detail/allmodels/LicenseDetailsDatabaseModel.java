/*
 * Holds one cached licence lookup: row id, licence number, date of birth and the saved response
 * JSON. Only data has a getter; id, dlNo and dob can be set but are read only through toString. It
 * is not Serializable, so it cannot be put in an Intent as a Serializable extra.
 */
package rto.vehicle.detail.allmodels;

/**
 * One row of the LicenseDetailsHistory table. data is the saved LicenseDetailsResponse JSON; it
 * stays null when no row was found.
 */
public class LicenseDetailsDatabaseModel {

    private int id;
    private String dlNo;
    private String dob;
    private String data;

    @Override
    public String toString() {
        return "LicenseDetailsDatabaseModel{" +
                "id=" + id +
                ", dlNo='" + dlNo + '\'' +
                ", dob='" + dob + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDlNo(String dlNo) {
        this.dlNo = dlNo;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getData() {
        return data;
    }

    /**
     * Takes the JSON text unchanged; nothing here checks that it parses.
     */
    public void setData(String data) {
        this.data = data;
    }
}
