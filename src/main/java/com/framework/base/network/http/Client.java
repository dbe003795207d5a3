/*
 * Wraps an OkHttpClient with fluent configuration and with helpers that turn a URL plus maps or
 * bodies into a package Request, then run it. Each configuration method rebuilds the OkHttpClient
 * through newBuilder and replaces the field, so the settings add up in call order. Asynchronous
 * calls go through call, which hands failures to CallbackImp for retries. Synchronous calls go
 * through callSync, which retries inline with the same randomized back-off. The retry fields are
 * shared state that CallbackImp reads whenever a failure occurs.
 */
package com.framework.base.network.http;

import com.framework.base.fw.utils.miscutils.CalcUtils;
import com.framework.base.fw.vlog.VLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class Client {

    /**
     * Replaced, not changed in place, by every setter. Calls already created keep the
     * configuration they started with.
     */
    private OkHttpClient client;
    /**
     * This is the number of extra attempts after the first one. setRetry clamps negative values to
     * 0.
     */
    protected int retry = 3;
    protected int retryMinInterval = 2000;
    /**
     * The min and max intervals are in milliseconds. Their difference is the span handed to
     * CalcUtils.getRandom.
     */
    protected int retryMaxInterval = 6000;

    public Client() {
        this.init(null);
    }

    public Client(OkHttpClient client) {
        this.init(client);
    }

    private void init(OkHttpClient client) {
        // A null argument gives a new client with 30-second connect, write and read timeouts. Any
        // other client is used exactly as it is.
        this.client = client == null ? (new OkHttpClient()).newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build() : client;
    }

    public Client setRetry(int retry) {
        this.retry = retry < 0 ? 0 : retry;
        return this;
    }

    public Client setRetryMinInterval(int intervalMS) {
        this.retryMinInterval = intervalMS;
        return this;
    }

    public Client setRetryMaxInterval(int intervalMS) {
        this.retryMaxInterval = intervalMS;
        return this;
    }

    // 设置超时时间
    public Client setTimeout(long seconds) {
        // Only the connect timeout is replaced here. The read and write timeouts stay as they
        // were.
        this.client = this.client.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .build();
        return this;
    }

    // 关闭自动的代理设置
    public Client setNoProxy() {
        this.client = this.client.newBuilder()
                .proxy(Proxy.NO_PROXY)
                .build();
        return this;
    }

    public Client setHttpProxy(String host, int port) {
        // Building an InetSocketAddress from a host name resolves it at this point. A port outside
        // 0–65535 makes it throw IllegalArgumentException.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        this.client = this.client.newBuilder()
                .proxy(proxy)
                .build();
        return this;
    }

    public Client addInterceptor(Interceptor interceptor) {
        // The interceptor is appended after any application interceptors already registered.
        this.client = this.client.newBuilder()
                .addInterceptor(interceptor)
                .build();
        return this;
    }

    // may insert at 0 for the first interceptor, or just length insert for the last one
    public Client addInterceptor(int index, Interceptor interceptor) {
        OkHttpClient.Builder builder = this.client.newBuilder();
        // interceptors() gives the builder's live list, and List.add needs 0 <= index <= size.
        // Index 0 makes this interceptor run first, and index size makes it run last.
        builder.interceptors().add(index, interceptor);
        this.client = builder.build();
        return this;
    }

    public Client setUseCookie(boolean use) {
        if (!use) {
            this.client = this.client.newBuilder()
                    .cookieJar(CookieJar.NO_COOKIES)
                    .build();
        } else {
            // Each call creates a new CookieClientJarImp, so cookies are not shared with other
            // clients or with an earlier jar.
            this.client = this.client.newBuilder()
                    .cookieJar(CookieManageJar.getCookieClientJar())
                    .build();
        }
        return this;
    }

    public Client setCookieJar(CookieJar cookieJar) {
        this.client = this.client.newBuilder()
                .cookieJar(cookieJar)
                .build();
        return this;
    }

    public Client useWebViewCookieJarForInterceptor() {
        // This registers the WebView jar as an interceptor, not as the CookieJar. It reads and
        // writes the WebView CookieManager around every request.
        this.client = this.client.newBuilder()
                .addInterceptor(CookieManageJar.getCookieWebViewJar())
                .build();
        return this;
    }

    // use the platform's default https certification verify
    public Client setSslVerifySkip() {
        try {
            // The trust managers come from the platform default, so certificates are still checked
            // against the system trust store.
            final TrustManager[] trustManagers = Client.buildTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = this.client.newBuilder();
            // The cast holds because buildTrustManagers only ever returns a single
            // X509TrustManager.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            this.client = builder.build();
        } catch (Exception e) {
            // On any failure, the client keeps its previous TLS settings.
            VLog.Companion.getDefaultLogger().e("skip ssl verify settings error: %s", e);
        }

        return this;
    }

    // get
    public com.framework.base.network.http.Response getSync(String url) throws IOException {
        return this.callSync(new com.framework.base.network.http.Request(url));
    }

    public com.framework.base.network.http.Response getSync(String url, Map<String, Object> params) throws IOException {
        if (params == null) {
            params = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        // addQueryParam calls toString on each value, so map values must not be null.
        request.addQueryParam(params);
        return this.callSync(request);
    }

    public void get(String url, Map<String, Object> params, Map<String, String> headers, com.framework.base.network.http.Callback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        request.addQueryParam(params);
        request.addHeaders(headers);
        this.call(request, callback);
    }

    // post
    public void post(String url, Map<String, Object> data, Map<String, String> headers, com.framework.base.network.http.Callback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        request.setRequestMethod(com.framework.base.network.http.Request.RequestMethodPost);
        // data must not be null, because addRequestForm iterates its entries.
        request.addRequestForm(data);
        request.addHeaders(headers);
        this.call(request, callback);
    }

    // post
    public void post(String url, JSONObject data, Map<String, String> headers, com.framework.base.network.http.Callback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        request.setRequestMethod(com.framework.base.network.http.Request.RequestMethodPost);
        // The JSON body is sent only if it has at least one key, and only when no raw body or
        // string body was set.
        request.setRequestBody(data);
        request.addHeaders(headers);
        this.call(request, callback);
    }

    // post
    public void post(String url, String data, Map<String, String> headers, com.framework.base.network.http.Callback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        request.setRequestMethod(com.framework.base.network.http.Request.RequestMethodPost);
        request.setRequestBody(data);
        request.addHeaders(headers);
        this.call(request, callback);
    }

    // post file
    public com.framework.base.network.http.Response postFilesSync(String url, Map<String, String> files, Map<String, String> headers) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        request.setRequestMethod(com.framework.base.network.http.Request.RequestMethodPost);
        // files maps form field names to file paths. Paths that cannot be read are skipped when
        // the body is built.
        request.addRequestFile(files);
        request.addHeaders(headers);
        return this.callSync(request);
    }

    // post file
    public void postFiles(String url, Map<String, String> files, Map<String, String> headers, Callback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        request.setRequestMethod(com.framework.base.network.http.Request.RequestMethodPost);
        request.addRequestFile(files);
        request.addHeaders(headers);
        this.call(request, callback);
    }

    // head
    public void head(String url, Map<String, String> headers, Callback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        com.framework.base.network.http.Request request = new com.framework.base.network.http.Request(url);
        request.setRequestMethod(com.framework.base.network.http.Request.RequestMethodHead);
        request.addHeaders(headers);
        this.call(request, callback);
    }

    public OkHttpClient getOkHttpClient() {
        return this.client;
    }

    // 发送请求
    public void call(com.framework.base.network.http.Request request, com.framework.base.network.http.Callback callback) {
        // A new CallbackImp is created for each request, so retry counts are never shared between
        // requests.
        this.client.newCall(request.getRequest()).enqueue(new CallbackImp(this, callback, request));
    }

    public com.framework.base.network.http.Response callSync(com.framework.base.network.http.Request request) throws IOException {
        Call call = this.client.newCall(request.getRequest());
        // This loop makes retry + 1 attempts. With retry = 3, i runs from 0 to 3, which gives four
        // attempts and three sleeps.
        for (int i = 0; i < this.retry + 1; i++) {
            try {
                // The Response is returned unclosed, so the caller owns it.
                return new com.framework.base.network.http.Response(request, call.execute());
            } catch (Exception e) {
                if (i == this.retry) {
                    // The exception from the last attempt is rethrown as it is.
                    throw e;
                }

                // 随机睡一段时间
                int interval = this.retryMinInterval + CalcUtils.getRandom(this.retryMaxInterval - this.retryMinInterval);
                VLog.Companion.getDefaultLogger().e("call sync error to retry: retry(%d),sleep(%d), err(%s)", i + 1, interval, e);
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e2) {
                    // The interrupt flag is restored before the method fails with an
                    // InterruptedIOException, so callers up the stack can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                    InterruptedIOException ioe = new InterruptedIOException("retry sleep interrupted");
                    ioe.initCause(e2);
                    throw ioe;
                } catch (Exception e2) {
                    VLog.Companion.getDefaultLogger().e("thread sleep error", e2);
                }

                // retry
                call = call.clone();
            }
        }

        // This line is reached only when the loop runs no iterations, which happens when retry + 1
        // is not positive.
        throw new IOException("request error: " + request.toString());
    }

    /**
     * Initializing the factory with a null KeyStore loads the platform's default trust anchors.
     * The first X509TrustManager found is returned, and an IllegalStateException is thrown if none
     * exists or lookup fails.
     */
    private static TrustManager[] buildTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return new TrustManager[]{trustManager};
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("default trust manager unavailable", e);
        }
        throw new IllegalStateException("no default X509TrustManager");
    }


}
