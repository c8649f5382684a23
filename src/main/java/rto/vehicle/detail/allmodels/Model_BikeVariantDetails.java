/*
 * Describes the JSON shape of a bike variant specification response so Gson can turn it into
 * objects: a top-level status flag and a list of variants, each split into chassis, dimension,
 * electrical, engine, feature, performance, other and brake/tyre groups. Gson fills the public
 * fields by reflection and matches each JSON key to the string in @SerializedName, not to the Java
 * field name, so keys with spaces, brackets or ampersands still land in ordinary identifiers.
 * Every group value is typed String, so units and text in the values are never parsed here. A key
 * that is absent leaves its field at Java's default: null, false or 0.
 */
package rto.vehicle.detail.allmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the response; callers can read status and data through the getters or the public fields,
 * which hold the same references.
 */
public class Model_BikeVariantDetails {

    /**
     * List of variants under the key "data"; it stays null when the key is missing or null, so a
     * caller must check it before iterating, while an empty JSON array yields an empty list.
     */
    @SerializedName("data")
    public ArrayList<Variant_Data> data;

    /**
     * A missing "status" key leaves this false, so a response without the flag reads the same as
     * one reporting failure.
     */
    @SerializedName("status")
    public boolean status;

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes the
     * model seen by every other holder of this object.
     */
    public ArrayList<Variant_Data> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * One variant's full specification. The group classes below are static nested classes so Gson
     * can build them through their own no-argument constructors without an enclosing instance; as
     * non-static inner classes Gson could not create them. Each group reference is null when its
     * key is absent, so callers must check a group before reading its values.
     */
    public static class Variant_Data {
        @SerializedName("chassis")
        public Chassis chassis;

        @SerializedName("dimensions")
        public Dimension dimension;

        /**
         * The key string "electicals" must match the server's key exactly; the Java field can be
         * renamed freely, but editing this annotation value would leave the group null for every
         * variant.
         */
        @SerializedName("electicals")
        public Electicals electicals;

        @SerializedName("engine")
        public Engine engine;

        @SerializedName("features")
        public Features features;

        /**
         * Primitive int, so a missing or null "id" leaves it at 0 rather than null, and that 0
         * cannot be told apart from a real id of 0.
         */
        @SerializedName("id")
        public int id;

        /**
         * Same rule as the other groups: the annotation value "milege" is what Gson matches, so it
         * must stay exactly as the server sends it.
         */
        @SerializedName("milege")
        public Milege milege;

        @SerializedName("others")
        public Others others;

        /**
         * Group under the key "type"; its class holds the brake, tyre and wheel values.
         */
        @SerializedName("type")
        public Type type;

        /**
         * Returns the Chassis group object; the getChassis inside the Chassis class returns a
         * single String instead, so the two calls are not interchangeable.
         */
        public Chassis getChassis() {
            return chassis;
        }

        public Dimension getDimension() {
            return dimension;
        }

        public Electicals getElecticals() {
            return electicals;
        }

        public Engine getEngine() {
            return engine;
        }

        public Features getFeatures() {
            return features;
        }

        public int getId() {
            return id;
        }

        public Milege getMilege() {
            return milege;
        }

        public Others getOthers() {
            return others;
        }

        public Type getType() {
            return type;
        }

        /**
         * Brake, tyre and wheel values for one variant. Gson matches each full key string, so
         * "Front Tyre Pressure (Rider)" and "Front Tyre Pressure (Rider & Pillion)" are separate
         * keys, and a change of spacing, case or punctuation in either breaks the mapping for that
         * one field only, leaving it null.
         */
        public static class Type {
            @SerializedName("Front Brake")
            public String frontBrake;

            @SerializedName("Front Brake Diameter")
            public String frontBrakeDiameter;

            @SerializedName("Front Tyre Pressure (Rider)")
            public String frontTyrePressureRider;

            @SerializedName("Front Tyre Pressure (Rider & Pillion)")
            public String frontTyrePressureRiderPillion;

            @SerializedName("Radial Tyre")
            public String radialTyre;

            @SerializedName("Rear Brake")
            public String rearBrake;

            @SerializedName("Rear Brake Diameter")
            public String rearBrakeDiameter;

            @SerializedName("Rear Tyre Pressure (Rider)")
            public String rearTyrePressureRider;

            /**
             * This field's name starts with a capital letter unlike its neighbours; Gson ignores
             * the Java name here, so only the key string decides which JSON value it receives.
             */
            @SerializedName("Rear Tyre Pressure (Rider & Pillion)")
            public String RearTyrePressureRiderPillion;

            @SerializedName("Tyre Size")
            public String tyreSize;

            @SerializedName("Tyre Type")
            public String tyreType;

            @SerializedName("Wheel Size")
            public String wheelSize;

            @SerializedName("Wheels Type")
            public String wheelsType;

            public String getFrontBrake() {
                return frontBrake;
            }

            public String getFrontBrakeDiameter() {
                return frontBrakeDiameter;
            }

            public String getFrontTyrePressureRider() {
                return frontTyrePressureRider;
            }

            public String getFrontTyrePressureRiderPillion() {
                return frontTyrePressureRiderPillion;
            }

            public String getRadialTyre() {
                return radialTyre;
            }

            public String getRearBrake() {
                return rearBrake;
            }

            public String getRearBrakeDiameter() {
                return rearBrakeDiameter;
            }

            public String getRearTyrePressureRider() {
                return rearTyrePressureRider;
            }

            /**
             * The getter's name differs in case from the field it returns, so a text search for
             * one by the other's spelling will miss it.
             */
            public String getRearTyrePressureRiderPillion() {
                return RearTyrePressureRiderPillion;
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

            public String getWheelsType() {
                return wheelsType;
            }
        }

        /**
         * Assorted values under the "others" key, among them mileage, acceleration, security,
         * charging and lighting items. Each field maps independently, so any subset of these keys
         * may appear in a response and the rest stay null; code that shows them should check each
         * value before use.
         */
        public static class Others {
            @SerializedName("ARAI Mileage")
            public String ARAIMileage;

            /**
             * Gson matches the whole key including the brackets and the hyphenated speed range, so
             * that text must stay exactly as written.
             */
            @SerializedName("Acceleration (0-40 Kmph)")
            public String AccelerationZtoForty;

            @SerializedName("Anti Theft Alarm")
            public String antiTheftAlarm;

            @SerializedName("Average Fuel economy Indicator")
            public String averageFuelEconomyIndicator;

            @SerializedName("Battery Charging Time")
            public String batteryChargingTime;

            @SerializedName("Distance to Empty Indicator")
            public String distancetoEmptyIndicator;

            @SerializedName("Engine Immobilizer")
            public String engineImmobilizer;

            @SerializedName("Engine Kill Switch")
            public String engineKillSwitch;

            @SerializedName("Fast Charging")
            public String fastCharging;

            @SerializedName("Fuel Reserve")
            public String fuelReserve;

            @SerializedName("Motor Power")
            public String motorPower;

            @SerializedName("Motor Type")
            public String motorType;

            @SerializedName("Pilot Lamps")
            public String pilotLamps;

            @SerializedName("Projector Headlights")
            public String projectorHeadlights;

            @SerializedName("Range")
            public String range;

            @SerializedName("Riding Modes")
            public String ridingModes;

            @SerializedName("Seat Opening Switch")
            public String seatOpeningSwitch;

            @SerializedName("Traction Control")
            public String tractionControl;

            /**
             * The ARAI mileage here is kept apart from the City and Highway mileage values, which
             * live in the Milege group.
             */
            public String getARAIMileage() {
                return ARAIMileage;
            }

            public String getAccelerationZtoForty() {
                return AccelerationZtoForty;
            }

            public String getAntiTheftAlarm() {
                return antiTheftAlarm;
            }

            public String getAverageFuelEconomyIndicator() {
                return averageFuelEconomyIndicator;
            }

            public String getBatteryChargingTime() {
                return batteryChargingTime;
            }

            public String getDistancetoEmptyIndicator() {
                return distancetoEmptyIndicator;
            }

            public String getEngineImmobilizer() {
                return engineImmobilizer;
            }

            public String getEngineKillSwitch() {
                return engineKillSwitch;
            }

            public String getFastCharging() {
                return fastCharging;
            }

            public String getFuelReserve() {
                return fuelReserve;
            }

            public String getMotorPower() {
                return motorPower;
            }

            public String getMotorType() {
                return motorType;
            }

            public String getPilotLamps() {
                return pilotLamps;
            }

            public String getProjectorHeadlights() {
                return projectorHeadlights;
            }

            public String getRange() {
                return range;
            }

            public String getRidingModes() {
                return ridingModes;
            }

            public String getSeatOpeningSwitch() {
                return seatOpeningSwitch;
            }

            public String getTractionControl() {
                return tractionControl;
            }
        }

        /**
         * Performance values under "milege": acceleration, braking distance, city and highway
         * mileage, top speed and quarter-mile. The two acceleration keys differ only in their
         * speed range, so if a copied declaration kept the same key string as another field, Gson
         * would reject the class with an error for declaring one JSON name twice.
         */
        public static class Milege {
            @SerializedName("Acceleration (0-80 Kmph)")
            public String accelerationZtoEighty;

            @SerializedName("Acceleration (0-60 Kmph)")
            public String accelerationZtoSixty;

            /**
             * The key names a stop from 60 to 0 Kmph; the value is whatever text the server sends
             * for it.
             */
            @SerializedName("Braking (60-0 Kmph)")
            public String braking;

            @SerializedName("City Mileage")
            public String cityMileage;

            @SerializedName("Highway Mileage")
            public String highwayMileage;

            @SerializedName("Max Speed")
            public String maxSpeed;

            @SerializedName("Quarter Mile")
            public String quarterMile;

            public String getAccelerationZtoEighty() {
                return accelerationZtoEighty;
            }

            public String getAccelerationZtoSixty() {
                return accelerationZtoSixty;
            }

            public String getBraking() {
                return braking;
            }

            public String getCityMileage() {
                return cityMileage;
            }

            public String getHighwayMileage() {
                return highwayMileage;
            }

            public String getMaxSpeed() {
                return maxSpeed;
            }

            public String getQuarterMile() {
                return quarterMile;
            }
        }

        /**
         * Instrument, comfort and safety items under "features". Even items such as ABS are typed
         * String, so Gson keeps the server's text, and a JSON number or boolean under one of these
         * keys is read as its text form, for example "true", rather than failing.
         */
        public static class Features {
            @SerializedName("ABS")
            public String ABS;

            @SerializedName("Additional Features")
            public String additionalFeatures;

            @SerializedName("Braking Type")
            public String brakingType;

            @SerializedName("Carry Hook")
            public String carryHook;

            @SerializedName("Charging Point")
            public String chargingPoint;

            @SerializedName("Clock")
            public String clock;

            @SerializedName("Console")
            public String console;

            @SerializedName("Display")
            public String display;

            @SerializedName("External Fuel Filling")
            public String externalFuelFilling;

            @SerializedName("Fuel Gauge")
            public String fuelGauge;

            /**
             * This key starts with a lower-case letter; matching is case-sensitive, so it must
             * stay exactly as written.
             */
            @SerializedName("i3s Technology")
            public String i3sTechnology;

            @SerializedName("Odometer")
            public String odometer;

            @SerializedName("Pass Switch")
            public String passSwitch;

            @SerializedName("Passenger Footrest")
            public String passengerFootrest;

            @SerializedName("Real Time Mileage Indicator")
            public String realTimeMileageIndicator;

            @SerializedName("Service Due Indicator")
            public String serviceDueIndicator;

            @SerializedName("Speedometer")
            public String speedometer;

            @SerializedName("Stepup Seat")
            public String stepupSeat;

            @SerializedName("Tachometer")
            public String tachometer;

            @SerializedName("Tripmeter")
            public String tripmeter;

            public String getABS() {
                return ABS;
            }

            public String getAdditionalFeatures() {
                return additionalFeatures;
            }

            public String getBrakingType() {
                return brakingType;
            }

            public String getCarryHook() {
                return carryHook;
            }

            public String getChargingPoint() {
                return chargingPoint;
            }

            public String getClock() {
                return clock;
            }

            public String getConsole() {
                return console;
            }

            public String getDisplay() {
                return display;
            }

            public String getExternalFuelFilling() {
                return externalFuelFilling;
            }

            public String getFuelGauge() {
                return fuelGauge;
            }

            public String getI3sTechnology() {
                return i3sTechnology;
            }

            public String getOdometer() {
                return odometer;
            }

            public String getPassSwitch() {
                return passSwitch;
            }

            public String getPassengerFootrest() {
                return passengerFootrest;
            }

            public String getRealTimeMileageIndicator() {
                return realTimeMileageIndicator;
            }

            public String getServiceDueIndicator() {
                return serviceDueIndicator;
            }

            public String getSpeedometer() {
                return speedometer;
            }

            public String getStepupSeat() {
                return stepupSeat;
            }

            public String getTachometer() {
                return tachometer;
            }

            public String getTripmeter() {
                return tripmeter;
            }
        }

        /**
         * Engine and drivetrain values under "engine". Numeric-looking items such as bore, stroke,
         * displacement, compression ratio and cylinder count are still Strings, so any arithmetic
         * on them needs parsing that copes with null and with units or text inside the value.
         */
        public static class Engine {

            @SerializedName("Bore")
            public String bore;

            @SerializedName("Clutch")
            public String clutch;

            @SerializedName("Compression Ratio")
            public String compressionRatio;

            @SerializedName("Cooling System")
            public String coolingSystem;

            @SerializedName("Displacement")
            public String displacement;

            @SerializedName("Drive Type")
            public String driveType;

            @SerializedName("Emission Type")
            public String emissionType;

            @SerializedName("Engine Type")
            public String engineType;

            @SerializedName("Fuel Supply")
            public String fuelSupply;

            @SerializedName("Gear Box")
            public String gearBox;

            @SerializedName("Ignition")
            public String ignition;

            @SerializedName("Max Power")
            public String maxPower;

            @SerializedName("Max Torque")
            public String maxTorque;

            /**
             * The cylinder count is kept as text; Integer.parseInt on a null or non-numeric value
             * throws NumberFormatException, so a caller converting it must guard the call.
             */
            @SerializedName("No. of Cylinders")
            public String noOfCylinder;

            @SerializedName("Starting")
            public String starting;

            @SerializedName("Stroke")
            public String stroke;

            @SerializedName("Transmission")
            public String transmission;

            @SerializedName("Valve Per Cylinder")
            public String valvesPerCylinder;

            public String getBore() {
                return bore;
            }

            public String getClutch() {
                return clutch;
            }

            public String getCompressionRatio() {
                return compressionRatio;
            }

            public String getCoolingSystem() {
                return coolingSystem;
            }

            public String getDisplacement() {
                return displacement;
            }

            public String getDriveType() {
                return driveType;
            }

            public String getEmissionType() {
                return emissionType;
            }

            public String getEngineType() {
                return engineType;
            }

            public String getFuelSupply() {
                return fuelSupply;
            }

            public String getGearBox() {
                return gearBox;
            }

            public String getIgnition() {
                return ignition;
            }

            public String getMaxPower() {
                return maxPower;
            }

            public String getMaxTorque() {
                return maxTorque;
            }

            public String getNoOfCylinder() {
                return noOfCylinder;
            }

            public String getStarting() {
                return starting;
            }

            public String getStroke() {
                return stroke;
            }

            public String getTransmission() {
                return transmission;
            }

            public String getValvesPerCylinder() {
                return valvesPerCylinder;
            }

        }

        /**
         * Lighting, battery and connectivity values under the "electicals" key. Several keys are
         * written with capitals, such as "DRLs" and "LED Tail Lights", and Gson matches them
         * case-sensitively, so they must keep that exact form.
         */
        public static class Electicals {
            @SerializedName("Battery Capacity")
            public String batteryCapacity;

            @SerializedName("Battery Type")
            public String batteryType;

            @SerializedName("Boot Light")
            public String bootLight;

            @SerializedName("DRLs")
            public String DRLs;

            @SerializedName("Headlight")
            public String headlight;

            @SerializedName("LED Tail Lights")
            public String LEDTailLights;

            @SerializedName("Low Battery Indicator")
            public String lowBatteryIndicator;

            @SerializedName("Low Fuel Indicator")
            public String lowFuelIndicator;

            @SerializedName("Mobile Connectivity")
            public String mobileConnectivity;

            @SerializedName("Navigation")
            public String navigation;

            @SerializedName("Tail Light")
            public String tailLight;

            @SerializedName("Turn Signal Lamp")
            public String turnsignalLamp;

            /**
             * Getters return the field references as they are; none of them convert, trim or
             * default a value, so a null key comes back as null.
             */
            public String getBatteryCapacity() {
                return batteryCapacity;
            }

            public String getBatteryType() {
                return batteryType;
            }

            public String getBootLight() {
                return bootLight;
            }

            public String getDRLs() {
                return DRLs;
            }

            public String getHeadlight() {
                return headlight;
            }

            public String getLEDTailLights() {
                return LEDTailLights;
            }

            public String getLowBatteryIndicator() {
                return lowBatteryIndicator;
            }

            public String getLowFuelIndicator() {
                return lowFuelIndicator;
            }

            public String getMobileConnectivity() {
                return mobileConnectivity;
            }

            public String getNavigation() {
                return navigation;
            }

            public String getTailLight() {
                return tailLight;
            }

            public String getTurnsignalLamp() {
                return turnsignalLamp;
            }
        }

        /**
         * Size, weight and capacity values under "dimensions"; like every group, each field stays
         * null when its key is missing.
         */
        public static class Dimension {
            @SerializedName("Fuel Capacity")
            public String fuelCapacity;

            @SerializedName("Ground Clearance")
            public String groundClearance;

            @SerializedName("Height")
            public String height;

            @SerializedName("Kerb Weight")
            public String kerbWeight;

            @SerializedName("Length")
            public String length;

            @SerializedName("Load Capacity")
            public String loadCapacity;

            @SerializedName("Saddle Height")
            public String saddleHeight;

            /**
             * Unlike its neighbours, this key has a lower-case second word; changing it to match
             * their style would stop it from mapping.
             */
            @SerializedName("Underseat storage")
            public String underseatStorage;

            @SerializedName("Wheelbase")
            public String wheelBase;

            @SerializedName("Width")
            public String width;

            public String getFuelCapacity() {
                return fuelCapacity;
            }

            public String getGroundClearance() {
                return groundClearance;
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

            public String getLoadCapacity() {
                return loadCapacity;
            }

            public String getSaddleHeight() {
                return saddleHeight;
            }

            public String getUnderseatStorage() {
                return underseatStorage;
            }

            public String getWheelBase() {
                return wheelBase;
            }

            public String getWidth() {
                return width;
            }
        }

        /**
         * Body and suspension values under "chassis". The String field Chassis shares its name
         * with this class; inside the class, Chassis used as an expression means the field while
         * Chassis used as a type still means the class.
         */
        public static class Chassis {
            @SerializedName("Body Graphics")
            public String bodyGraphics;

            @SerializedName("Body Type")
            public String bodyType;

            /**
             * The key "Chassis" sits one level below the group key "chassis", so the two never
             * clash even though they differ only in case.
             */
            @SerializedName("Chassis")
            public String Chassis;

            @SerializedName("Front Suspension")
            public String frontSuspension;

            @SerializedName("Rear Suspension")
            public String rearSuspension;

            public String getBodyGraphics() {
                return bodyGraphics;
            }

            public String getBodyType() {
                return bodyType;
            }

            public String getChassis() {
                // Returns the single chassis text, unlike Variant_Data.getChassis, which returns
                // the whole group object.
                return Chassis;
            }

            public String getFrontSuspension() {
                return frontSuspension;
            }

            public String getRearSuspension() {
                return rearSuspension;
            }
        }
    }
}
