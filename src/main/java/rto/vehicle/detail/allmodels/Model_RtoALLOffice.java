/*
 * Holds a parsed list of regions under a status flag and a message. Each region has an id, a name,
 * a code and a list of the transport offices in it. Gson fills the fields by key, and the setters
 * let code build the tree by hand or replace a list, which is stored as the given reference. All
 * ids and codes are Strings, so a value such as 12 arrives as "12".
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_RtoALLOffice {

    @SerializedName("status")
    public boolean status;

    @SerializedName("message")
    public String message;

    /**
     * Reads the key data; null when that key is absent.
     */
    @SerializedName("data")
    public ArrayList<DATA_ALL> rto_All;

    public String getMessage() {
        return message;
    }

    public ArrayList<DATA_ALL> getRto_All() {
        return rto_All;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRto_All(ArrayList<DATA_ALL> rto_All) {
        this.rto_All = rto_All;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class DATA_ALL {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("code")
        public String code;

        /**
         * The setter and getter for the office list come before the field, which Java allows in
         * any order. The setter keeps the passed list itself, not a copy.
         */
        public void setRto_all_city(ArrayList<Rto_details> rto_all_city) {
            this.Rto_all_city = rto_all_city;
        }

        public ArrayList<Rto_details> getRto_all_city() {
            return Rto_all_city;
        }

        /**
         * The capitalised field reads the key rto_details. An absent key leaves null, so iterate
         * only after a null check.
         */
        @SerializedName("rto_details")
        public ArrayList<Rto_details> Rto_all_city;


        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }


        /**
         * One office: city, address, code, phone, web address and state, all as text. Nothing
         * checks format, so an empty or malformed phone or url passes through as given.
         */
        public static class Rto_details {

            @SerializedName("id")
            public String id;

            @SerializedName("city_name")
            public String city_name;

            @SerializedName("rto_address")
            public String rto_address;

            @SerializedName("rto_code")
            public String rto_code;

            @SerializedName("rto_phone")
            public String rto_phone;

            @SerializedName("rto_url")
            public String rto_url;

            @SerializedName("state")
            public String state;

            public String getCity_name() {
                return city_name;
            }

            public String getId() {
                return id;
            }


            public String getRto_address() {
                return rto_address;
            }

            public String getRto_code() {
                return rto_code;
            }

            public String getRto_phone() {
                return rto_phone;
            }

            public String getRto_url() {
                return rto_url;
            }

            public String getState() {
                return state;
            }


            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRto_address(String rto_address) {
                this.rto_address = rto_address;
            }

            public void setRto_code(String rto_code) {
                this.rto_code = rto_code;
            }

            public void setRto_phone(String rto_phone) {
                this.rto_phone = rto_phone;
            }

            public void setRto_url(String rto_url) {
                this.rto_url = rto_url;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
