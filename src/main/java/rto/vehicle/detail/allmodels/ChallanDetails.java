/*
 * Holds one challan's number, status, amount and dates as read-only values set by deserialization.
 * Dates stay as text, so any comparison or formatting must parse them first.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * One traffic challan of a vehicle or licence. paymentDate stays null while the challan is unpaid.
 */
public class ChallanDetails implements Serializable {

    private String challanNo;
    private String challanStatus;
    /**
     * Stored as a whole number, so a fractional amount cannot be held. A missing amount reads as
     * 0.
     */
    private int amount;
    private String challanDate;
    private String paymentDate;

    @Override
    public String toString() {
        return "ChallanDetails{" +
                "challanNo='" + challanNo + '\'' +
                ", challanStatus='" + challanStatus + '\'' +
                ", amount=" + amount +
                ", challanDate='" + challanDate + '\'' +
                ", paymentDate='" + paymentDate + '\'' +
                '}';
    }

    public String getChallanNo() {
        return challanNo;
    }

    /**
     * Free text from the server; nothing in the class maps it to fixed values.
     */
    public String getChallanStatus() {
        return challanStatus;
    }

    public int getAmount() {
        return amount;
    }

    public String getChallanDate() {
        return challanDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }
}
