package com.framework.base.network.http.api;

import com.framework.base.network.http.Request;

/**
 * onFailure also receives exceptions raised while parsing a response that did arrive.
 */
public interface ApiCallback {
    void onResponse(ApiResponse response);
    void onFailure(Request req, Exception e);
}
