/*
 * Collects the parts of an HTTP request, which are URL, extra query values, headers, method and
 * several kinds of body, and turns them into an okhttp3.Request on demand in getRequest. A Request
 * can also be built from an existing okhttp3.Request or from a RequestJson. getRequestJson maps it
 * back to a RequestJson, which toString serializes. Setters only record values, and the body type
 * is chosen when getRequest builds the request.
 */
package com.framework.base.network.http;

import com.framework.base.fw.utils.miscutils.ConvUtils;
import com.framework.base.fw.utils.miscutils.JsonUtils;
import com.framework.base.fw.utils.miscutils.StringUtils;
import com.framework.base.fw.utils.miscutils.UrlUtils;
import com.framework.base.fw.vlog.VLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class Request {
    public static final String RequestMethodPut = "PUT";
    public static final String RequestMethodGet = "GET";
    public static final String RequestMethodPost = "POST";
    public static final String RequestMethodHead = "HEAD";
    public static final String RequestMethodDelete = "DELETE";
    public static final String RequestMethodPatch = "PATCH";

    private String url = "";
    private final Map<String, String> query = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private JSONObject json;
    /**
     * An empty string means no string body. getRequestBody tests for this with isEmpty.
     */
    private String bodyStr = "";
    private RequestBody body;
    /**
     * Matched case-insensitively in getRequest. Any value other than POST, PUT, DELETE, PATCH or
     * HEAD is sent as GET.
     */
    private String method = "GET";
    private final Map<String, String> form = new HashMap<>();
    private final Map<String, String> files = new HashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public Request(okhttp3.Request okRequest) {
        this.url = okRequest.url().toString();
        for(String item : okRequest.headers().names()) {
            // Only one value is kept per header name, so repeated headers collapse into a single
            // entry.
            this.headers.put(item, okRequest.headers().get(item));
        }
        this.method = okRequest.method();
        // The original RequestBody is reused as it is. In getRequestBody it takes priority over
        // every other body.
        this.body = okRequest.body();
    }

    public Request(RequestJson requestJson) {
        this.url = requestJson.getUrl();
        this.setRequestMethod(requestJson.getMethod());
        this.addHeaders(requestJson.getHeaders());
        // getBody must not return null, since isEmpty is called on it. An empty body leaves
        // bodyStr at "".
        if(!requestJson.getBody().isEmpty()) this.setRequestBody(requestJson.getBody());
    }

    public Request addQueryParam(Map<String, Object> params) {
        for (Map.Entry<String, Object> item : params.entrySet()) {
            this.query.put(item.getKey(), item.getValue().toString());
        }
        return this;
    }

    public Request addQueryParamMapString(Map<String, String> params) {
        this.query.putAll(params);
        return this;
    }

    public Request setRequestMethod(String method) {
        this.method = method;
        return this;
    }

    public Request addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    public Request addHeaders(Map<String, String> headers) {
        if (headers == null) return this;
        this.headers.putAll(headers);
        return this;
    }

    public Request addRequestForm(Map<String, Object> params) {
        for (Map.Entry<String, Object> item : params.entrySet()) {
            this.form.put(item.getKey(), ConvUtils.toString(item.getValue()));
        }
        return this;
    }

    public Request addRequestFile(Map<String, String> filePaths) {
        for (Map.Entry<String, String> item : filePaths.entrySet()) {
            this.files.put(item.getKey(), item.getValue());
        }
        return this;
    }

    public Request setRequestBody(JSONObject json) {
        this.json = json;
        return this;
    }

    public Request setRequestBody(String body) {
        this.bodyStr = body;
        return this;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.body = requestBody;
        return this;
    }

    public okhttp3.Request getRequest() {
        UrlUtils.UrlEntity entity = UrlUtils.parse(this.url);
        HashMap<String, String> queries = new HashMap<>();
        // The URL's own query values are copied first, so values from addQueryParam override them
        // on the same key. For example, "…?a=1" plus {a:2, b:3} gives a=2 and b=3.
        for (Map.Entry<String, String> item : entity.getQuery().entrySet()) {
            queries.put(item.getKey(), item.getValue());
        }
        for (Map.Entry<String, String> item : this.query.entrySet()) {
            queries.put(item.getKey(), item.getValue());
        }

        String formatUrl = this.url;
        if(queries.size() > 0) {
            // The URL is rebuilt only when there is at least one query value. HashMap does not
            // preserve the original parameter order.
            formatUrl = entity.uri + "?" + UrlUtils.encode(queries);
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(formatUrl);
        for (Map.Entry<String, String> item : this.headers.entrySet()) {
            // header replaces earlier values for the same name. A Content-Type set here can still
            // be replaced later by the form branch of getRequestBody.
            builder.header(item.getKey(), item.getValue());
        }

        switch (StringUtils.toUpperCase(this.method)) {
            case Request.RequestMethodPost:
                builder.post(this.getRequestBody(builder));
                break;

            case Request.RequestMethodPut:
                builder.put(this.getRequestBody(builder));
                break;

            case Request.RequestMethodDelete:
                builder.delete(this.getRequestBody(builder));
                break;

            case Request.RequestMethodPatch:
                builder.patch(this.getRequestBody(builder));
                break;

            case Request.RequestMethodHead:
                builder.head();
                break;

            default:
                builder.get();
        }

        return builder.build();
    }

    /**
     * Picks exactly one body, in this order: a RequestBody, a non-empty string, non-empty JSON,
     * readable files, form fields, then an empty body. A later kind is used only when every
     * earlier one is absent.
     */
    private RequestBody getRequestBody(okhttp3.Request.Builder builder) {
        if (this.body != null) {
            return this.body;
        } else if (!this.bodyStr.isEmpty()) {
            // A null media type means no Content-Type is added for the string body.
            return RequestBody.create(null, this.bodyStr);
        } else if (this.json != null && this.json.length() > 0) {
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), this.json.toString());
        } else if (this.files.size() > 0) {
            boolean hasFile = false;
            MultipartBody.Builder fileBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> item : this.files.entrySet()) {
                File file = new File(item.getValue());
                if (!file.canRead()) {
                    VLog.Companion.getDefaultLogger().e("post file to read error: %s, %s", item.getValue(), item);
                    continue;
                }
                hasFile = true;
                fileBuilder.addFormDataPart(item.getKey(), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            // If every file path is unreadable, an empty body is sent instead of a multipart body
            // with no parts.
            if (!hasFile) return RequestBody.create(null, "");
            return fileBuilder.build();
        } else if (this.form.size() > 0) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> item : this.form.entrySet()) {
                formBuilder.add(item.getKey(), item.getValue());
            }
            // This runs after the header loop in getRequest, so it replaces any Content-Type the
            // caller set.
            builder.header("Content-Type", "application/x-www-form-urlencoded");
            return formBuilder.build();
        } else {
            return RequestBody.create(null, this.bodyStr);
        }
    }
    public RequestJson getRequestJson() {
        RequestJson requestJson = new RequestJson();
        // Only the headers, the string body, the URL and the method are carried over. Query
        // values, JSON, form fields, files and RequestBody do not appear in the result or in
        // toString.
        requestJson.setHeaders(this.headers);
        requestJson.setBody(this.bodyStr);
        requestJson.setUrl(this.url);
        requestJson.setMethod(this.method);
        return requestJson;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this.getRequestJson());
    }
}
