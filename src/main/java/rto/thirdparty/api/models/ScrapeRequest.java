/*
 * Holds the request fields Gson reads from JSON: a url, a method, a content type, header and body
 * maps, a client name and a request id. Lombok's @Getter gives read access to each field, and the
 * class is Serializable, as DataAndScrapeModel needs for the request it holds.
 */
package rto.thirdparty.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;

@Getter
public   class ScrapeRequest implements Serializable {

    @SerializedName("body")
    private Map<String,String> body;

    @SerializedName("clientName")
    private String clientName;

    @SerializedName("contentType")
    private String contentType;


    @SerializedName("headers")
    private Map<String,String> headers;


    @SerializedName("method")
    private String method;


    /**
     * The JSON key requestId maps to the field requestID, so Lombok generates getRequestID.
     */
    @SerializedName("requestId")
    private String requestID;

    @SerializedName("url")
    private String url;

    /**
     * String fields print in single quotes, so a missing url shows as url='null', while both maps
     * print through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ScrapeRequest{body=");
        builder.append(body);
        builder.append(", clientName='");
        builder.append(clientName).append('\'').append(", contentType='");
        builder.append(contentType).append('\'').append(", headers=");
        builder.append(headers);
        builder.append(", method='");
        builder.append(method).append('\'').append(", requestID='");
        builder.append(requestID).append('\'').append(", url='");
        builder.append(url).append('\'').append('}');
        return builder.toString();
    }
}
