package com.framework.base.network.http;

import com.framework.base.fw.utils.miscutils.JsonUtils;
import com.google.gson.JsonElement;

import java.io.IOException;

/** An okhttp3.Response with the Request it answers; the body is read once and kept. */
public class Response {
    private final okhttp3.Response response;
    private String body;

    public Response(Request request, okhttp3.Response response) {
        this.response = response;
    }

    /** The body parsed as JSON; throws when it is not JSON. */
    public JsonElement getJson() throws IOException {
        if (body == null) {
            okhttp3.ResponseBody responseBody = response.body();
            body = responseBody == null ? "" : responseBody.string();
        }
        return JsonUtils.fromJson(body);
    }

    public void close() {
        response.close();
    }
}
