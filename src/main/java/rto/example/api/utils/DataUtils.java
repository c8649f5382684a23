/*
 * Parses a JSON payload into a DeviceInfo picked at random from its "data" array, and splits
 * comma-separated text into a list. getDeviceInfo returns null for empty or unparsable input,
 * while strToList returns an empty list.
 */
package rto.example.api.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import rto.example.api.models.DeviceInfo;
import rto.vehicle.detail.allconst.JsonHelper;
import rto.vehicle.detail.allconst.Utils;

public class DataUtils {

    public static DeviceInfo getDeviceInfo(String jsonString) {
        if (Utils.isNullOrEmpty(jsonString))
            return null;

        try {
            DeviceInfo info = null;
            JSONObject jsonObject = new JSONObject(jsonString);
            final JSONArray jsonArray = JsonHelper.getJSONArray(jsonObject, "data");
            if (jsonArray != null) {
                // nextInt(length) picks an index from 0 to length-1, so repeated calls may return
                // different entries; an empty array makes nextInt throw, and the catch then
                // returns null.
                info = (new Gson()).fromJson(jsonArray.optJSONObject(new Random().nextInt(jsonArray.length())).toString(), DeviceInfo.class);
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pieces are not trimmed and trailing empty pieces are dropped by split, so "a, b," gives
     * ["a", " b"]; the non-empty results are fixed-size lists, unlike the empty one.
     */
    public static List<String> strToList(String specText) {
        if (Utils.isNullOrEmpty(specText))
            return new ArrayList<>();

        if (specText.contains(","))
            return Arrays.asList(specText.split(","));
        else
            return Arrays.asList(specText);
    }

}
