package rto.example.api.models;

import java.util.HashMap;

/**
 * Represents the structure of the JSON <em>'data'</em> object
 * within the whole config structure.
 */
public class DataAppConfig {
    /**
     * Every getter returns null, so toString prints null for uiType, uiParams and request. Callers
     * must handle null.
     */
    public DataAppConfig() {
    }

    public String getUiType() {
        return null;
    }

    public HashMap<String,String> getUiParams() {
        return null;
    }

    public Request getRequest() {
        return null;
    }

    @Override
    public String toString() {
        return "DataAppConfig{" +
                "uiType='" + getUiType() + '\'' +
                ", uiParams=" + getUiParams() +
                ", request=" + getRequest() +
                '}';
    }
}
