package com.framework.base.fw.utils.miscutils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    /** A URL split at "?": uri is the part before it, query its decoded parameters. */
    public static class UrlEntity {
        public String uri = "";
        private final Map<String, String> query = new HashMap<>();

        public Map<String, String> getQuery() {
            return query;
        }
    }

    /**
     * "https://h/p?a=1&b=x%20y#f" gives uri "https://h/p" and query {a=1, b=x y}; the fragment is
     * dropped. A repeated key keeps its last value.
     */
    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        int hash = url.indexOf('#');
        if (hash >= 0) url = url.substring(0, hash);
        int mark = url.indexOf('?');
        if (mark < 0) {
            entity.uri = url;
            return entity;
        }
        entity.uri = url.substring(0, mark);
        for (String pair : url.substring(mark + 1).split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            entity.query.put(decode(kv[0]), kv.length == 2 ? decode(kv[1]) : "");
        }
        return entity;
    }

    /** URL-encodes the map as "k1=v1&k2=v2". */
    public static String encode(Map<String, String> params) {
        ArrayList<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> item : params.entrySet()) {
            pairs.add(encode(item.getKey()) + "=" + encode(ConvUtils.toString(item.getValue())));
        }
        return String.join("&", pairs);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
