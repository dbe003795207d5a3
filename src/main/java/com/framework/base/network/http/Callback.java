package com.framework.base.network.http;

/** Result of Client.call: onFailure only for transport errors after all retries. */
public interface Callback {
    void onResponse(Response response);

    void onFailure(Request req, Exception e);
}
