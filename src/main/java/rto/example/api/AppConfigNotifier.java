package rto.example.api;

import com.google.gson.Gson;

import org.json.JSONObject;

import rto.example.api.models.MetaAppConfig;

/**
 * Class which is used for supplying the MetaAppConfig object
 */
public class AppConfigNotifier {

    /**
     * Public field: assigning it directly skips the null check in setJson, and the getter then
     * returns whatever was assigned.
     */
    public MetaAppConfig metaAppConfig;

    /**
     * Method to get the MetaAppConfig object available at that particular
     * instant of time
     * @return MetaAppConfig Model
     */
    public MetaAppConfig getMetaAppConfig() {
        return metaAppConfig;
    }

    /**
     * Method which is used in order to set
     * the MetaAppConfig object from the received JSON
     * @param jsonObject JSON object to parse; ignored when null
     * @return This instance of the AppConfigNotifier
     */
    public AppConfigNotifier setJson(JSONObject jsonObject){
        // A null object leaves the previously parsed config in place, and the call can still be
        // chained.
        if (jsonObject!=null)
            metaAppConfig = new Gson().fromJson(jsonObject.toString(), MetaAppConfig.class);

        return this;
    }
}
