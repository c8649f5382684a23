/*
 * Holds a parsed car-variant specification response as public fields that Gson fills by JSON key.
 * The top level has a status flag and a list of variants. Each variant groups its specs into five
 * nested objects: suspension, dimension, other features, fuel and engine. Every spec is a String
 * read from a key that spells out its label and often its unit. Nothing here converts or checks
 * values, so the getters return exactly what was parsed; callers must handle absent keys, which
 * leave fields null, and must parse any numbers themselves.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_CarVariantDetails {


    /**
     * Stays false when the key is absent, so false alone cannot tell a response that says false
     * from one without the key.
     */
    @SerializedName("status")
    public boolean status;

    /**
     * Null, not empty, when the response has no data key. A JSON array becomes one Variant_Data
     * per element, in the same order.
     */
    @SerializedName("data")
    public ArrayList<Variant_Data> data;

    /**
     * Returns the field itself, so a caller that adds or removes items changes this response's
     * list.
     */
    public ArrayList<Variant_Data> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }


    /**
     * One element of data. Each of its five groups is null when its key is missing, so callers
     * must check a group before calling its getters.
     */
    public static class Variant_Data {

        /**
         * Gson needs a whole number here; a quoted value such as "12" still reads as 12, a missing
         * key leaves 0, and a non-numeric value makes the whole parse fail.
         */
        @SerializedName("id")
        public int id;

        @SerializedName("suspension")
        public Suspension suspension;

        @SerializedName("dimension")
        public Dimension dimension;

        /**
         * The key is the singular otherfeature while the field and getter say otherfeatures.
         * Renaming the field keeps parsing working only while the annotation string still matches
         * the key exactly.
         */
        @SerializedName("otherfeature")
        public OtherFeatures otherfeatures;

        @SerializedName("fuel")
        public Fuel fuel;

        @SerializedName("engine")
        public Engine engine;

        public Dimension getDimension() {
            return dimension;
        }

        public Engine getEngine() {
            return engine;
        }

        public Fuel getFuel() {
            return fuel;
        }

        public int getId() {
            return id;
        }

        public OtherFeatures getOtherfeatures() {
            return otherfeatures;
        }

        public Suspension getSuspension() {
            return suspension;
        }

        /**
         * Steering, braking, acceleration and suspension specs. Every value is a String, so a JSON
         * number such as 5.2 under the turning-radius key arrives as the text "5.2".
         */
        public static class Suspension {
            @SerializedName("Steering Type")
            public String steeringType;

            @SerializedName("Steering Column")
            public String steeringColumn;

            @SerializedName("Steering Gear Type")
            public String steeringGearType;

            /**
             * The unit lives only in the key text (Metres), so the stored value has no unit unless
             * the server writes one into it.
             */
            @SerializedName("Turning Radius (Metres)")
            public String turningRadius;

            @SerializedName("Front Brake Type")
            public String frontBrakeType;

            @SerializedName("Rear Brake Type")
            public String rearBrakeType;

            @SerializedName("Acceleration")
            public String acceleration;

            /**
             * The key starts with a digit and contains a dash, which no Java name can, so only the
             * annotation ties it to this field.
             */
            @SerializedName("0-100kmph")
            public String zeroToHundredkmph;

            @SerializedName("Front Suspension")
            public String frontSuspension;

            @SerializedName("Rear Suspension")
            public String rearSuspension;

            public String getAcceleration() {
                return acceleration;
            }

            public String getFrontBrakeType() {
                return frontBrakeType;
            }

            public String getFrontSuspension() {
                return frontSuspension;
            }

            public String getRearBrakeType() {
                return rearBrakeType;
            }

            public String getRearSuspension() {
                return rearSuspension;
            }

            public String getSteeringColumn() {
                return steeringColumn;
            }

            public String getSteeringGearType() {
                return steeringGearType;
            }

            public String getSteeringType() {
                return steeringType;
            }

            public String getTurningRadius() {
                return turningRadius;
            }

            public String getZeroToHundredkmph() {
                return zeroToHundredkmph;
            }
        }

        /**
         * Comfort, safety and wheel specs, all Strings. Even the airbag count stays text, so a
         * value "6" must be parsed before any arithmetic.
         */
        public static class OtherFeatures {

            @SerializedName("Parking Sensors")
            public String parkingSensors;

            @SerializedName("Anti-Pinch Power Windows")
            public String antiPinchPowerWindows;

            @SerializedName("Trunk Opener")
            public String trunkOpener;

            @SerializedName("Foldable Rear Seat")
            public String foldablerearSeat;

            @SerializedName("No of Airbags")
            public String noOfAirbags;

            @SerializedName("Advance Safety Features")
            public String advanceSafetyFeatures;

            @SerializedName("Tyre Type")
            public String tyreType;

            @SerializedName("Tyre Size")
            public String tyreSize;

            @SerializedName("Wheel Size")
            public String wheelSize;

            @SerializedName("Additional Features")
            public String additionalFeatures;

            public String getAdditionalFeatures() {
                return additionalFeatures;
            }

            public String getAdvanceSafetyFeatures() {
                return advanceSafetyFeatures;
            }

            public String getAntiPinchPowerWindows() {
                return antiPinchPowerWindows;
            }

            public String getFoldablerearSeat() {
                return foldablerearSeat;
            }

            public String getNoOfAirbags() {
                return noOfAirbags;
            }

            public String getParkingSensors() {
                return parkingSensors;
            }

            public String getTrunkOpener() {
                return trunkOpener;
            }

            public String getTyreSize() {
                return tyreSize;
            }

            public String getTyreType() {
                return tyreType;
            }

            public String getWheelSize() {
                return wheelSize;
            }
        }

        /**
         * Fuel and performance specs. Keys such as Fuel Tank Capacity (Litres) and Top Speed
         * (Kmph) carry the unit, so a value of 45 means 45 litres only because of the key it came
         * from.
         */
        public static class Fuel {

            @SerializedName("Fuel Type")
            public String fuelType;

            @SerializedName("Fuel Tank Capacity (Litres)")
            public String fuelTankCapacity;

            @SerializedName("Emission Norm Compliance")
            public String emissionNormCompliance;

            /**
             * The qualifier (ARAI) is part of the key only; the value is stored as given, with no
             * unit attached.
             */
            @SerializedName("Mileage (ARAI)")
            public String mileage;

            @SerializedName("Top Speed (Kmph)")
            public String topSpeed;

            public String getEmissionNormCompliance() {
                return emissionNormCompliance;
            }

            public String getFuelTankCapacity() {
                return fuelTankCapacity;
            }

            public String getFuelType() {
                return fuelType;
            }

            public String getMileage() {
                return mileage;
            }

            public String getTopSpeed() {
                return topSpeed;
            }
        }

        /**
         * Engine and drivetrain specs. Gson matches keys exactly, spaces and case included, so
         * TransmissionType (no space) and No. of cylinder (lower-case c) must stay spelled as the
         * server sends them.
         */
        public static class Engine {

            @SerializedName("Drive Type")
            public String driveType;

            @SerializedName("Displacement (cc)")
            public String displacement;

            @SerializedName("TransmissionType")
            public String transmissionType;

            @SerializedName("Gear Box")
            public String gearBox;

            @SerializedName("No. of cylinder")
            public String noOfCylinder;

            @SerializedName("Valves Per Cylinder")
            public String valvesPerCylinder;

            @SerializedName("Valve Configuration")
            public String valveConfiguration;

            @SerializedName("Turbo Charger")
            public String turboCharger;

            @SerializedName("Super Charge")
            public String superCharge;

            @SerializedName("Fuel Supply System")
            public String fuelSupplySystem;

            @SerializedName("Mild Hybrid")
            public String mildHybrid;

            /**
             * These two getters sit above the fields they return. Java lets a method use a field
             * declared later in the class, so moving either one changes nothing.
             */
            public String getMaxPower() {
                return maxPower;
            }

            public String getMaxTorque() {
                return maxTorque;
            }

            @SerializedName("Engine Type")
            public String engineType;

            @SerializedName("Max Power")
            public String maxPower;

            @SerializedName("Max Torque")
            public String maxTorque;

            /**
             * Read only inside the engine object, so the same key sent in another group leaves
             * this null.
             */
            @SerializedName("Fast Charging")
            public String fastCharging;

            public String getDisplacement() {
                return displacement;
            }

            public String getDriveType() {
                return driveType;
            }

            public String getEngineType() {
                return engineType;
            }

            public String getFastCharging() {
                return fastCharging;
            }

            public String getFuelSupplySystem() {
                return fuelSupplySystem;
            }

            public String getGearBox() {
                return gearBox;
            }

            public String getMildHybrid() {
                return mildHybrid;
            }

            public String getNoOfCylinder() {
                return noOfCylinder;
            }

            public String getSuperCharge() {
                return superCharge;
            }

            public String getTransmissionType() {
                return transmissionType;
            }

            public String getTurboCharger() {
                return turboCharger;
            }

            public String getValveConfiguration() {
                return valveConfiguration;
            }

            public String getValvesPerCylinder() {
                return valvesPerCylinder;
            }
        }

        /**
         * Size, capacity and weight specs, each with its unit in the key: millimetres for lengths,
         * treads and clearance, litres for boot space, kilograms for the weights.
         */
        public static class Dimension {
            @SerializedName("Length (mm)")
            public String length;

            @SerializedName("Width (mm)")
            public String width;

            @SerializedName("Height (mm)")
            public String height;

            @SerializedName("Wheel Base (mm)")
            public String wheelBase;

            @SerializedName("Front Tread (mm)")
            public String frontTread;

            @SerializedName("Rear Tread (mm)")
            public String rearTread;

            /**
             * Door and seat counts are Strings too, so a JSON number 5 is kept as "5".
             */
            @SerializedName("No of Doors")
            public String noOfDoors;

            @SerializedName("Seating Capacity")
            public String seatingCapacity;

            @SerializedName("Boot Space (Litres)")
            public String bootSpace;

            @SerializedName("Kerb Weight (Kg)")
            public String kerbWeight;

            @SerializedName("Gross Weight (Kg)")
            public String grossWeight;

            @SerializedName("Ground Clearance Unladen (mm)")
            public String groundClearanceUnladen;

            public String getBootSpace() {
                return bootSpace;
            }

            public String getFrontTread() {
                return frontTread;
            }

            public String getGroundClearanceUnladen() {
                return groundClearanceUnladen;
            }

            public String getHeight() {
                return height;
            }

            public String getKerbWeight() {
                return kerbWeight;
            }

            public String getLength() {
                return length;
            }

            public String getNoOfDoors() {
                return noOfDoors;
            }

            public String getRearTread() {
                return rearTread;
            }

            public String getSeatingCapacity() {
                return seatingCapacity;
            }

            public String getWheelBase() {
                return wheelBase;
            }

            public String getWidth() {
                return width;
            }
        }
    }
}
