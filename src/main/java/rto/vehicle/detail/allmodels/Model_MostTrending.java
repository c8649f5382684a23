/*
 * Holds a parsed response of trending vehicle categories: a status flag, a message and a list of
 * categories. Each category has an id, a name, an image and its own list of vehicle entries. Gson
 * fills the annotated fields by key, and every level also has setters, so code can build or change
 * the same tree by hand. Lists are stored and returned by reference, so a list passed to a setter
 * or taken from a getter is shared with the caller.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_MostTrending {

    @SerializedName("status")
    public boolean status;

    @SerializedName("message")
    public String message;

    /**
     * The field is named rto_All_most but reads the key data; a missing key leaves it null.
     */
    @SerializedName("data")
    public ArrayList<DATA_ALL_Most> rto_All_most;

    public String getMessage() {
        return message;
    }

    public ArrayList<DATA_ALL_Most> getRto_All_most() {
        return rto_All_most;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRto_All_most(ArrayList<DATA_ALL_Most> rto_All_most) {
        this.rto_All_most = rto_All_most;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * One category. Its id is an int while the nested vehicle ids are Strings, so comparing the
     * two needs a conversion.
     */
    public static class DATA_ALL_Most {

        @SerializedName("id")
        public int id;

        @SerializedName("category_name")
        public String category_name;

        /**
         * Stores the given list itself, not a copy, so later changes the caller makes to that list
         * show up here.
         */
        public void setVehicle_details_most(ArrayList<vehicle_details_most> vehicle_details_most) {
            this.vehicle_details_most = vehicle_details_most;
        }

        @SerializedName("image")
        public String image;

        /**
         * Reads the vehicle_details key. A missing key leaves null, while an empty JSON array
         * gives an empty list.
         */
        @SerializedName("vehicle_details")
        public ArrayList<vehicle_details_most> vehicle_details_most;

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public ArrayList<vehicle_details_most> getVehicle_details_most() {
            return vehicle_details_most;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }


        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        /**
         * One vehicle entry. Every field, id and category_id included, is a String, so a JSON
         * number 7 is kept as "7".
         */
        public static class vehicle_details_most {
            @SerializedName("category_id")
            public String category_id;

            @SerializedName("id")
            public String id;

            @SerializedName("name")
            public String name;

            @SerializedName("vehicle_number")
            public String vehicle_number;

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVehicle_number(String vehicle_number) {
                this.vehicle_number = vehicle_number;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getVehicle_number() {
                return vehicle_number;
            }
        }
    }

}
