/*
 * Holds a parsed list of car makers under a status flag, each maker with an id, a name and a logo
 * string. Gson fills the public fields by key, and the getters return them unchanged.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Company {

    @SerializedName("status")
    public boolean status;
    /**
     * Null when the data key is absent.
     */
    @SerializedName("data")
    public ArrayList<Company_Data> data;

    public ArrayList<Company_Data> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }


    public static class Company_Data {

        /**
         * A missing id leaves 0.
         */
        @SerializedName("id")
        public int id;


        @SerializedName("company_name")
        public String company_name;

        @SerializedName("company_logo")
        public String company_logo;

        public String getCompany_logo() {
            return company_logo;
        }

        public String getCompany_name() {
            return company_name;
        }

        public int getId() {
            return id;
        }

    }
}
