/*
 * Holds a parsed vehicle registration lookup: an outer boolean status and one registration record
 * read from the key date. The record has its own int status beside text fields for registration
 * number and date, owner, registering office, make, class, fuel, validity dates, chassis and
 * engine numbers, and the data source. Gson fills everything by key. The only setters are for the
 * two status values.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

public class Model_Vehicle {

    @SerializedName("status")
    public boolean status;

    /**
     * A single object, not a list, read from the key date; null when that key is absent.
     */
    @SerializedName("date")
    public Bike_Vehicle bike_vehicle;

    public Bike_Vehicle getBike_vehicle() {
        return bike_vehicle;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Its int status is separate from the outer boolean status. Both come from keys named status
     * but at different levels, so one can be 0 while the other is true.
     */
    public static class Bike_Vehicle {

        @SerializedName("status")
        public int status;

        @SerializedName("rc_regn_no")
        public String rc_regn_no;
        /**
         * The registration date is kept as text in whatever format the server sends.
         */
        @SerializedName("rc_regn_dt")
        public String rc_regn_dt;

        @SerializedName("rc_owner_name")
        public String rc_owner_name;

        @SerializedName("rc_registered_at")
        public String rc_registered_at;

        @SerializedName("rc_maker_model")
        public String rc_maker_model;

        @SerializedName("rc_maker_desc")
        public String rc_maker_desc;

        @SerializedName("rc_vh_class_desc")
        public String rc_vh_class_desc;

        @SerializedName("rc_fuel_desc")
        public String rc_fuel_desc;

        /**
         * Validity dates are stored as text; nothing here parses or compares them, so expiry
         * checks need a conversion first.
         */
        @SerializedName("rc_fit_upto")
        public String rc_fit_upto;

        @SerializedName("rc_insurance_upto")
        public String rc_insurance_upto;

        @SerializedName("rc_chasi_no")
        public String rc_chasi_no;

        @SerializedName("rc_eng_no")
        public String rc_eng_no;

        /**
         * Source label as the server sends it; null when the key is missing.
         */
        @SerializedName("datafrom")
        public String datafrom;

        public String getDatafrom() {
            return datafrom;
        }

        public String getRc_chasi_no() {
            return rc_chasi_no;
        }

        public String getRc_eng_no() {
            return rc_eng_no;
        }

        public String getRc_fit_upto() {
            return rc_fit_upto;
        }

        public String getRc_fuel_desc() {
            return rc_fuel_desc;
        }

        public String getRc_insurance_upto() {
            return rc_insurance_upto;
        }

        public String getRc_maker_desc() {
            return rc_maker_desc;
        }

        public String getRc_maker_model() {
            return rc_maker_model;
        }

        public String getRc_owner_name() {
            return rc_owner_name;
        }

        public String getRc_registered_at() {
            return rc_registered_at;
        }

        public String getRc_regn_dt() {
            return rc_regn_dt;
        }

        public String getRc_regn_no() {
            return rc_regn_no;
        }

        public String getRc_vh_class_desc() {
            return rc_vh_class_desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
