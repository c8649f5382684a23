/*
 * Holds one driving licence's fields as display strings with no setters, so only deserialization
 * fills them. isEmptyResponse is the single derived value: it tells a real result apart from an
 * empty one. Dates such as dob, validFrom and validTo stay as text, so any date logic must parse
 * them first.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

import rto.vehicle.detail.allconst.Utils;

/**
 * Driving licence details, from the server or read off the licence status page. It is posted as
 * Gson JSON to the log call, so isEmptyResponse() is a method and no field.
 */
public class LicenseDetails implements Serializable {

    /**
     * One of the two fields isEmptyResponse checks.
     */
    private String licenseNo;
    private String holderName;
    private String dob;
    private String gender;
    private String dateOfIssue;
    private String currentStatus;
    private String lastTransactionAt;
    private String validFrom;
    private String validTo;
    private String vehicleClass;
    /**
     * Kept as sent; nothing in the class checks its format.
     */
    private String rtoCode;

    /**
     * Prints every field, including the holder name and date of birth.
     */
    @Override
    public String toString() {
        return "LicenseDetails{" +
                "licenseNo='" + licenseNo + '\'' +
                ", holderName='" + holderName + '\'' +
                ", dob='" + dob + '\'' +
                ", gender='" + gender + '\'' +
                ", dateOfIssue='" + dateOfIssue + '\'' +
                ", currentStatus='" + currentStatus + '\'' +
                ", lastTransactionAt='" + lastTransactionAt + '\'' +
                ", validFrom='" + validFrom + '\'' +
                ", validTo='" + validTo + '\'' +
                ", vehicleClass='" + vehicleClass + '\'' +
                ", rtoCode='" + rtoCode + '\'' +
                '}';
    }

    /**
     * True when neither a licence number nor a holder name came back, i.e. nothing was found.
     */
    public boolean isEmptyResponse() {
        // Both checks must hold, so one filled field is enough to count as found. A licence number
        // with a null holder name is not empty, and both null or empty is empty. The other nine
        // fields are never looked at.
        return Utils.isNullOrEmpty(licenseNo) && Utils.isNullOrEmpty(holderName);
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getLastTransactionAt() {
        return lastTransactionAt;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }

    public String getRtoCode() {
        return rtoCode;
    }
}
