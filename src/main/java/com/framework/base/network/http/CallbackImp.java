/*
 * Adapts OkHttp's asynchronous callback to the package's own Callback, and retries failed calls
 * before it reports them. Client.call creates one instance per request. On an IOException it
 * sleeps for a randomized interval and re-enqueues a clone of the call with this same instance, so
 * the retry counter builds up across attempts. Only after client.retry retries does the caller's
 * onFailure run. A successful response is wrapped together with the original Request and closed
 * once the caller's onResponse returns.
 */
package com.framework.base.network.http;

import com.framework.base.fw.utils.miscutils.CalcUtils;
import com.framework.base.fw.vlog.VLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.internal.annotations.EverythingIsNonNull;

/**
 * @Class: CallbackImp
 * @Description: request callback impl
 */
class CallbackImp implements okhttp3.Callback {
    private final com.framework.base.network.http.Callback callback;
    private final com.framework.base.network.http.Request request;
    private final com.framework.base.network.http.Client client;
    /**
     * Counts the failures seen so far for this request. Every cloned attempt shares it, because
     * the same instance is enqueued again.
     */
    private int retry = 0;

    public CallbackImp(com.framework.base.network.http.Client client, com.framework.base.network.http.Callback callback, com.framework.base.network.http.Request request) {
        this.callback = callback;
        this.request = request;
        this.client = client;
    }

    @Override
    @EverythingIsNonNull
    public void onFailure(Call call, IOException e) {
        // client.retry and both intervals are read when each failure happens, so later changes to
        // the Client affect requests that are already retrying. With the default of 3, the fourth
        // failure goes to the caller.
        if (retry < client.retry) {
            retry++;

            // 随机睡一段时间
            int interval = client.retryMinInterval + CalcUtils.getRandom(client.retryMaxInterval - client.retryMinInterval);
            VLog.Companion.getDefaultLogger().e("request failed to retry: retry(%d) interval(%d) url(%s) error(%s)", retry, interval, call.request().url().toString(), e);
            try {
                // This sleeps on the OkHttp thread that delivered the failure, so that thread is
                // blocked for the whole interval.
                Thread.sleep(interval);
            } catch (Exception e2) {

            }

            // retry
            call.clone().enqueue(this);
            return;
        }

        VLog.Companion.getDefaultLogger().e("request failed: error(%s), url(%s)", e, call.request().url().toString());
        // Exceptions thrown by the caller's handler are logged here and not passed back into
        // OkHttp.
        try {
            callback.onFailure(request, e);
        } catch (Exception callbackError) {
            VLog.Companion.getDefaultLogger().e("request callback failed error: error(%s), url(%s)", callbackError, call.request().url().toString());
        }
    }

    @Override
    @EverythingIsNonNull
    public void onResponse(Call call, okhttp3.Response response) {
        com.framework.base.network.http.Response wrappedResponse = new com.framework.base.network.http.Response(this.request, response);
        try {
            callback.onResponse(wrappedResponse);
        } catch (Exception e) {
            VLog.Companion.getDefaultLogger().e("request callback error: error(%s), url(%s)", e, response.request().url().toString());
        } finally {
            // The wrapper is closed in finally, even if the callback threw, so the callback has to
            // finish its work on the response before it returns.
            wrappedResponse.close();
        }
    }
}
