/*
 * Supplies cookie handling for OkHttp in three ways. Two in-memory jars are keyed by host:port:
 * one private to each jar instance, and one shared by all instances through a static map. A third
 * component bridges to Android's WebView CookieManager, both as an interceptor that rewrites the
 * Cookie header and as a CookieJar. The in-memory jars replace the whole cookie list for a key on
 * each save and ignore empty saves.
 */
package com.framework.base.network.http;

import android.webkit.CookieManager;

import com.framework.base.fw.utils.miscutils.ConvUtils;
import com.framework.base.fw.utils.miscutils.StringUtils;
import com.framework.base.fw.vlog.VLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class CookieManageJar {

    public static CookieClientJarImp getCookieClientJar() {
        return new CookieClientJarImp();
    }

    public static CookieWebViewJarImp getCookieWebViewJar() {
        return new CookieWebViewJarImp();
    }

    public static CookieMemJarImp getCookieMemJar() {
        return new CookieMemJarImp();
    }

    private static String getCacheKey(HttpUrl url) {
        return url.host() + ":" + url.port();
    }

    // used for client, in-memory cookies per jar instance keyed by host:port
    public static class CookieClientJarImp implements CookieJar {
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies != null && cookies.size() > 0) {
                synchronized (this.cookieStore) {
                    // This replaces the earlier list for that host:port instead of merging into
                    // it, so a response that sets one cookie drops the others.
                    this.cookieStore.put(CookieManageJar.getCacheKey(url), cookies);
                }
            }
            return;
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies;
            synchronized (this.cookieStore) {
                cookies = this.cookieStore.get(CookieManageJar.getCacheKey(url));
            }
            // A stored list is returned as the same instance that was saved. If nothing is stored,
            // a new empty list is returned.
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    }

    // used for webview, need to automatic synchronize cookie
    public static class CookieWebViewJarImp implements Interceptor, CookieJar {
        private final CookieManager cookieManager;

        CookieWebViewJarImp() {
            this.cookieManager = CookieManager.getInstance();
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            String url = request.url().toString();
            // The WebView cookies for the exact request URL are merged into whatever Cookie header
            // the request already carries.
            String cookie = this.cookieManager.getCookie(url);
            if (!ConvUtils.toString(cookie).isEmpty()) {
                request = request.newBuilder()
                        .header("Cookie", this.mergeCookie(ConvUtils.toString(request.header("Cookie")), cookie))
                        .build();
            }

            okhttp3.Response response = chain.proceed(request);
            List<String> cookieList = response.headers("Set-Cookie");
            if (!cookieList.isEmpty()) {
                for (String item : cookieList) {
                    // Each Set-Cookie header is stored raw under the request URL. flush is then
                    // called once to persist the batch.
                    this.cookieManager.setCookie(url, item);
                }
                this.cookieManager.flush();
            }

            return response;
        }

        /**
         * Entries are split on ";" and keep only those that contain "=". Names are trimmed for
         * comparison, and the first header wins on a duplicate name. For example, "a=1; b=2"
         * merged with "b=3; c=4" gives "a=1; b=2; c=4".
         */
        private String mergeCookie(String cookie1, String cookie2) {
            String[] s1 = cookie1.split(";");
            String[] s2 = cookie2.split(";");
            ArrayList<String> res = new ArrayList<>();
            HashMap<String, Integer> out = new HashMap<>();
            for (String item : s1) {
                String[] ss = item.split("=", 2);
                if (ss.length == 2) {
                    res.add(ss[0] + "=" + ss[1]);
                    out.put(ss[0].trim(), 1);
                }
            }
            for (String item : s2) {
                String[] ss = item.split("=", 2);
                if (ss.length == 2 && !out.containsKey(ss[0].trim())) {
                    res.add(ss[0] + "=" + ss[1]);
                    out.put(ss[0].trim(), 1);
                }
            }

            return StringUtils.join(res, ";");
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            String sUrl = url.toString();
            if (cookies != null && cookies.size() > 0) {
                for (Cookie item : cookies) {
                    String s = item.toString();
                    // Cookies without a SameSite attribute are written with SameSite=none.
                    if (!s.contains("SameSite")) s = s + "; SameSite=none";
                    this.cookieManager.setCookie(sUrl, s);
                }
                this.cookieManager.flush();
            }
            return;
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            String sUrl = url.toString();
            String cookie = this.cookieManager.getCookie(sUrl);
            VLog.Companion.getDefaultLogger().d("get cookie: %s %s", sUrl, cookie);
            List<Cookie> res = new ArrayList<Cookie>();
            if(ConvUtils.toString(cookie).isEmpty())
                return res;

            String[] ss = cookie.split(";");
            for(String item : ss) {
                // The value is split only at the first "=", so values that contain "=" stay
                // intact. Cookies that Cookie.parse rejects for this URL are dropped.
                String[] sss = item.split("=", 2);
                if (sss.length == 2) {
                    Cookie cookiePar = Cookie.parse(url, sss[0] + "=" + sss[1]);
                    if(cookiePar != null) res.add(cookiePar);
                }
            }

            return res;
        }
    }

    // in-memory cookies shared by all instances, keyed by host:port
    public static class CookieMemJarImp implements CookieJar {
        /**
         * Being static, this map is shared by every CookieMemJarImp in the process. The
         * synchronized blocks lock on it.
         */
        private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies != null && cookies.size() > 0) {
                synchronized (CookieMemJarImp.cookieStore) {
                    CookieMemJarImp.cookieStore.put(CookieManageJar.getCacheKey(url), cookies);
                }
            }
            return;
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies;
            synchronized (CookieMemJarImp.cookieStore) {
                cookies = CookieMemJarImp.cookieStore.get(CookieManageJar.getCacheKey(url));
            }
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    }
}
