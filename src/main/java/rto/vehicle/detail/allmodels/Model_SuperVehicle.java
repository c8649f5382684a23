/*
 * Holds a parsed list of vehicle entries under a status flag. Each entry has a maker, a name, an
 * image and spec text. Gson fills the fields by key, and the setters let code fill or change the
 * same objects directly. Every value except id is a String, so prices, speeds, mileage and
 * capacities are kept as the server sends them and must be parsed before use as numbers.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_SuperVehicle {

    @SerializedName("status")
    public boolean status;

    /**
     * The list reads the JSON key date, so a response that puts its list under any other key
     * leaves this null.
     */
    @SerializedName("date")
    public ArrayList<Super_Data> Super_Data_array;

    public ArrayList<Super_Data> getSuper_Data_array() {
        return Super_Data_array;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSuper_Data_array(ArrayList<Super_Data> super_Data_array) {
        Super_Data_array = super_Data_array;
    }

    /**
     * One entry. Its getters and setters read and write the public fields with no checks, so code
     * that sets the fields directly gets the same result.
     */
    public static class Super_Data {

        /**
         * An int id: a missing key leaves 0, and a non-numeric value makes Gson fail the whole
         * parse rather than only this field.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("maker")
        public String maker;

        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        @SerializedName("top_speed")
        public String top_speed;

        @SerializedName("expected_price")
        public String expected_price;

        @SerializedName("mileage")
        public String mileage;

        @SerializedName("power")
        public String power;

        /**
         * The key capicity must match the server's spelling exactly; the field and its accessors
         * use the same spelling as written.
         */
        @SerializedName("capicity")
        public String capicity;

        @SerializedName("description1")
        public String description1;

        /**
         * Free text. Nothing here parses it as a date, so sorting entries by launch needs a
         * conversion first.
         */
        @SerializedName("expected_launch")
        public String expected_launch;

        public String getCapicity() {
            return capicity;
        }

        public String getDescription1() {
            return description1;
        }

        public String getExpected_launch() {
            return expected_launch;
        }

        public String getExpected_price() {
            return expected_price;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getMaker() {
            return maker;
        }

        public String getMileage() {
            return mileage;
        }

        public String getName() {
            return name;
        }

        public String getPower() {
            return power;
        }

        public String getTop_speed() {
            return top_speed;
        }

        public void setCapicity(String capicity) {
            this.capicity = capicity;
        }

        public void setDescription1(String description1) {
            this.description1 = description1;
        }

        public void setExpected_launch(String expected_launch) {
            this.expected_launch = expected_launch;
        }

        public void setExpected_price(String expected_price) {
            this.expected_price = expected_price;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMaker(String maker) {
            this.maker = maker;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setTop_speed(String top_speed) {
            this.top_speed = top_speed;
        }
    }
}
