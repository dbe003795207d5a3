package com.framework.base.network.http;

import java.util.HashMap;
import java.util.Map;

/** The url, method, headers and body string of a Request, in a form that serializes to JSON. */
public class RequestJson {
    private String url = "";
    private String method = "GET";
    private Map<String, String> headers = new HashMap<>();
    private String body = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
