/*
 * Holds a parsed list of vehicle entries under a status flag, with the same fields and keys as the
 * super-vehicle model. Each entry has maker, name, image, speed, price, mileage, power, capacity,
 * description and launch text. Gson fills the public fields by key, and the setters change the
 * same fields, so parsed objects can be edited or built by hand. Only id is numeric; everything
 * else is kept as the server sends it.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_UpcomingVehicle {

    @SerializedName("status")
    public boolean status;

    /**
     * The list reads the JSON key date; if that key is missing the field stays null, not an empty
     * list.
     */
    @SerializedName("date")
    public ArrayList<Upcoming_Data> Upcoming_Data_array;

    /**
     * Returns the stored list itself, so edits made through it change this response.
     */
    public ArrayList<Upcoming_Data> getUpcoming_Data_array() {
        return Upcoming_Data_array;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUpcoming_Data_array(ArrayList<Upcoming_Data> upcoming_Data_array) {
        Upcoming_Data_array = upcoming_Data_array;
    }

    /**
     * One entry. Getters and setters add no checks or conversions, so a value read back is exactly
     * the value last parsed or set.
     */
    public static class Upcoming_Data {

        /**
         * A missing id leaves 0; a quoted numeric value such as "3" still reads as 3, but a
         * non-numeric one makes the parse fail.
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

        /**
         * Kept as text, so any symbols or words in the value stay in it and must be stripped
         * before numeric use.
         */
        @SerializedName("expected_price")
        public String expected_price;

        @SerializedName("mileage")
        public String mileage;

        @SerializedName("power")
        public String power;

        /**
         * Gson matches this key only when it is spelled capicity exactly.
         */
        @SerializedName("capicity")
        public String capicity;

        @SerializedName("description1")
        public String description1;

        /**
         * Free text with no date parsing, so two entries cannot be ordered by it without
         * converting it first.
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
