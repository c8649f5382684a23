/*
 * Gson model for a car model list response: a status flag, a "url" string and a list of Car_Data
 * entries, each with price, id, image, colour and image arrays, name and a variants value. Fields
 * are filled by matching the @SerializedName keys, and absent keys leave null, false or 0.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Car {

    @SerializedName("status")
    public boolean status;

    @SerializedName("url")
    public String url;

    @SerializedName("data")
    public ArrayList<Car_Data> data;

    public ArrayList<Car_Data> getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStatus() {
        return status;
    }


    public static class Car_Data {

        @SerializedName("ex_showroom_price")
        public String ex_showroom_price;
        @SerializedName("id")
        public int id;
        @SerializedName("image")
        public String image;
        /**
         * JSON arrays map to String[]; a missing key gives null rather than an empty array, and
         * the getter hands back this same array.
         */
        @SerializedName("model_color")
        public String[] model_color;
        @SerializedName("model_images")
        public String[] model_images;
        @SerializedName("model_name")
        public String model_name;
        @SerializedName("model_variants")
        public String model_variants;

        public String getEx_showroom_price() {
            return ex_showroom_price;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String[] getModel_color() {
            return model_color;
        }

        public String[] getModel_images() {
            return model_images;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getModel_variants() {
            return model_variants;
        }

    }
}
