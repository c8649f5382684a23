/*
 * Describes the request section of the config: its method, headers, content type, URL and body.
 * toString builds its text from the getters rather than from fields.
 */
package rto.example.api.models;

import java.util.Map;

/**
 * Represents the structure of the JSON <em>'data.request'</em> object
 * within the whole config structure.
 */
public class Request {
    public Request() {
    }

    public String getMethod() {
        return null;
    }

    public Map<String,String> getHeaders() {
        return null;
    }

    public String getContentType() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    /**
     * Values are typed as Object so that nested objects, such as the deviceInfo entry, can sit
     * beside plain strings.
     */
    public Map<String, Object> getBody() {
        return null;
    }

    @Override
    public String toString() {
        return "Request{" +
                "method='" + getMethod() + '\'' +
                ", headers=" + getHeaders() +
                ", contentType='" + getContentType() + '\'' +
                ", url='" + getUrl() + '\'' +
                ", body=" + getBody() +
                '}';
    }
}
