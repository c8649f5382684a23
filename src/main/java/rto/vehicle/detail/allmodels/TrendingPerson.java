/*
 * Pairs a person's name with a vehicle registration number. With no setters, deserialization is
 * the only writer. The ad placeholder has every field null.
 */
package rto.vehicle.detail.allmodels;

import java.io.Serializable;

/**
 * A famous person and the registration number of a vehicle they own. The no-arg instance, with a
 * null registrationNo, is the ad row the list adapter inserts.
 */
public class TrendingPerson implements Serializable {

    private String personName;
    private String registrationNo;

    @Override
    public String toString() {
        return "TrendingPerson{" +
                "personName='" + personName + '\'' +
                ", registrationNo='" + registrationNo + '\'' +
                '}';
    }

    public String getPersonName() {
        return personName;
    }

    /**
     * Null only on the ad row, so check it before searching with it.
     */
    public String getRegistrationNo() {
        return registrationNo;
    }
}
