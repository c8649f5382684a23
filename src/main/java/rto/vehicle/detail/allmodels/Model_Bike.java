/*
 * Models a bike list response: a URL, a status flag and a list of Bike_Data entries. Each entry
 * has an id, a name, a price, variant text, a main image and arrays of colors and images. The
 * @SerializedName values tie each field to its JSON key for Gson, so a Java field can be renamed
 * safely, but editing an annotation value breaks the mapping.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Bike {
    @SerializedName("url")
    public String url;

    @SerializedName("status")
    public boolean status;

    @SerializedName("data")
    public ArrayList<Bike_Data> data;

    public ArrayList<Bike_Data> getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStatus() {
        return status;
    }

    public static class Bike_Data {
        @SerializedName("id")
        public int id;

        @SerializedName("model_name")
        public String model_name;

        @SerializedName("model_price")
        public String model_price;

        @SerializedName("model_variants")
        public String model_variants;

        @SerializedName("model_image")
        public String model_image;

        /**
         * If the response lacks this key, Gson leaves the array null, so check it before reading
         * its length.
         */
        @SerializedName("model_color")
        public String[] model_color;

        @SerializedName("model_images")
        public String[] model_images;

        public int getId() {
            return id;
        }

        public String[] getModel_color() {
            return model_color;
        }

        public String getModel_image() {
            return model_image;
        }

        public String[] getModel_images() {
            return model_images;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getModel_price() {
            return model_price;
        }

        public String getModel_variants() {
            return model_variants;
        }
    }
}
