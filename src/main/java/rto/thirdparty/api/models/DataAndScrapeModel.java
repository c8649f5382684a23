/*
 * Holds a Gson-mapped payload that pairs keys of type T with a ScrapeRequest and display strings,
 * and Lombok's @Getter gives read access to every field. isNotNull, from DataScrapeContract,
 * reports only whether keys is set.
 */
package rto.thirdparty.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Getter;

@Getter
public   class DataAndScrapeModel<T> implements Serializable, DataScrapeContract<T> {

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("keyMap")
    private HashMap<String,String> keyMap;

    /**
     * Java serialization of the model needs the runtime value of keys to be Serializable, or
     * writing it throws NotSerializableException, because T has no such bound.
     */
    @SerializedName("keys")
    private T keys;


    @SerializedName("response_type")
    private String responseType;


    @SerializedName("scrapeFirebaseKey")
    private String scrapeFirebaseKey;

    @SerializedName("scrape_request")
    private ScrapeRequest scrapeRequest;


    @SerializedName("shareText")
    private String shareText;


    @SerializedName("title")
    private String viewTitle;


    @SerializedName("viewType")
    private String viewType;

    /**
     * String fields print inside single quotes, so a missing clientId shows as clientId='null'.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DataAndScrapeModel{clientId='");
        builder.append(clientId).append('\'').append(", keyMap=");
        builder.append(keyMap);
        builder.append(", keys=");
        builder.append(keys);
        builder.append(", responseType='");
        builder.append(responseType).append('\'').append(", scrapeFirebaseKey='");
        builder.append(scrapeFirebaseKey).append('\'').append(", scrapeRequest=");
        builder.append(scrapeRequest);
        builder.append(", shareText='");
        builder.append(shareText).append('\'').append(", viewTitle='");
        builder.append(viewTitle).append('\'').append(", viewType='");
        builder.append(viewType).append('\'').append('}');
        return builder.toString();
    }

    /**
     * True whenever keys is non-null, even if every other field, scrapeRequest included, is null.
     */
    @Override
    public boolean isNotNull() {
        return keys!=null;
    }
}
