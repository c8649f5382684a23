/*
 * Holds one registration certificate as nineteen display strings, with getters only.
 * Deserialization is the only writer, so a field the server leaves out is null. Numeric or
 * date-like values stay text: seatCapacity, registrationDate, fitnessUpto and insuranceUpto need
 * parsing before any arithmetic or comparison. Screens should guard each getter against null, and
 * against placeholder text such as "NA" in financierName.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * RC details of one vehicle, all as display text. ownership is the short owner serial and
 * ownershipDesc its text; financierName is "NA" when the vehicle is not financed.
 */
public class VehicleDetails implements Serializable {

    /**
     * Kept as the server formats it, so comparisons with typed input must allow for spacing or
     * case differences.
     */
    private String registrationNo;
    private String ownerName;
    /**
     * Short serial text that is shown as it is; ownershipDesc carries the readable wording.
     */
    private String ownership;
    private String ownershipDesc;
    /**
     * Check for the "NA" text and not only for null when deciding whether to show a financier.
     */
    private String financierName;
    /**
     * Maker and model arrive joined in one string; nothing here splits them.
     */
    private String makerModel;
    private String vehicleClass;
    private String fuelType;
    private String fuelNorms;
    private String vehicleColor;
    /**
     * Date text in the server's format; parse it before comparing it with other dates.
     */
    private String registrationDate;
    private String registeredAt;
    /**
     * Shown exactly as sent; nothing here masks or shortens it.
     */
    private String chassisNo;
    private String engineNo;
    private String rcStatus;
    /**
     * Expiry text; comparing it with today needs a parse in the matching date format.
     */
    private String fitnessUpto;
    private String insurerName;
    /**
     * Same as fitnessUpto: text that must be parsed before working out whether cover has lapsed.
     */
    private String insuranceUpto;
    /**
     * Stored as text, so "5" and "" both fit; parse it before doing any arithmetic.
     */
    private String seatCapacity;

    /**
     * Prints every field, nulls as 'null', in the order they are declared.
     */
    @Override
    public String toString() {
        return "VehicleDetails{" +
                "registrationNo='" + registrationNo + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownership='" + ownership + '\'' +
                ", ownershipDesc='" + ownershipDesc + '\'' +
                ", financierName='" + financierName + '\'' +
                ", makerModel='" + makerModel + '\'' +
                ", vehicleClass='" + vehicleClass + '\'' +
                ", fuelType='" + fuelType + '\'' +
                ", fuelNorms='" + fuelNorms + '\'' +
                ", vehicleColor='" + vehicleColor + '\'' +
                ", registrationDate='" + registrationDate + '\'' +
                ", registeredAt='" + registeredAt + '\'' +
                ", chassisNo='" + chassisNo + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", rcStatus='" + rcStatus + '\'' +
                ", fitnessUpto='" + fitnessUpto + '\'' +
                ", insurerName='" + insurerName + '\'' +
                ", insuranceUpto='" + insuranceUpto + '\'' +
                ", seatCapacity='" + seatCapacity + '\'' +
                '}';
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getOwnershipDesc() {
        return ownershipDesc;
    }

    public String getFinancierName() {
        return financierName;
    }

    public String getMakerModel() {
        return makerModel;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getFuelNorms() {
        return fuelNorms;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getRegisteredAt() {
        return registeredAt;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getRcStatus() {
        return rcStatus;
    }

    public String getFitnessUpto() {
        return fitnessUpto;
    }

    public String getInsurerName() {
        return insurerName;
    }

    public String getInsuranceUpto() {
        return insuranceUpto;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }
}
