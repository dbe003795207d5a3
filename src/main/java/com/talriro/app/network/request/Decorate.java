/*
 * Builds and sends the dress-up shop, owned-dress and VIP requests; each static method fills a
 * fresh parameter map and an Authorization header, then passes them, a fixed endpoint URL and the
 * caller's ApiCallback to the get method of the API client from AppGlobal. The class keeps no
 * state of its own: every call reads the token from the login result SharePreStore holds at that
 * moment, so results arrive only through the callback and no method returns anything. Each map
 * carries a "__path" entry equal to the part of the URL after the service prefix, and the uid
 * comes from stored user info, the stored login result or the caller, depending on the method.
 */
package com.talriro.app.network.request;

import com.framework.base.network.http.api.ApiCallback;
import com.talriro.app.local.SharePreStore;
import com.talriro.app.network.AppGlobal;

import java.util.HashMap;
import java.util.Map;

/**
 * 装扮与VIP
 */
public class Decorate {

    /**
     * 装扮商店
     */
    public static void getShopList(String dress_type, ApiCallback apiCallback) {

        // The uid is read from the stored user info, while the token below comes from the stored
        // login result, so both must be present in SharePreStore for this call to build its
        // request.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("dress_type", dress_type);
        params.put("__path", "/dress/shop_list");

        HashMap<String, String> headers = new HashMap<>();
        // The header value is the token type, one space, then the access token, each read from
        // SharePreStore separately; for token_type "Bearer" and access_token "abc" it becomes
        // "Bearer abc".
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        // The callback goes straight to the client unchanged, so all handling of the response or
        // failure happens in apiCallback rather than here.
        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/dress/shop_list", params, headers, apiCallback);
    }

    /**
     * 购买装扮
     * @param good_id
     * @param apiCallback
     */
    public static void buyDecorate(String good_id, ApiCallback apiCallback) {

        // Buying goes through the same get call as the read-only lookups; only good_id and the
        // logged-in uid identify the purchase.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePreStore.getUserInfo().getUid());
        params.put("good_id", good_id);
        params.put("__path", "/dress/buy");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/dress/buy", params, headers, apiCallback);
    }

    /**
     * 已购装扮列表
     * @param uid
     * @param dress_type
     * @param expired
     * @param apiCallback
     */
    public static void getDressList(String uid, String dress_type, int expired, ApiCallback apiCallback) {

        // The uid here is the caller's argument, not the logged-in user, and "used" is always -1,
        // so only dress_type and expired vary with the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("dress_type", dress_type);
        params.put("used", -1);
        params.put("expired", expired);
        params.put("__path", "/dress/list");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/dress/list", params, headers, apiCallback);
    }

    /**
     * 装扮使用/复原
     * @param dress_id
     * @param used
     * @param apiCallback
     */
    public static void useDress(String dress_id, int used, ApiCallback apiCallback) {

        Map<String, Object> params = new HashMap<>();
        // Unlike getShopList and buyDecorate, the uid here is taken from the login result rather
        // than the user info, and "used" is forwarded as the caller's int without checks.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("used", used);
        params.put("dress_id", dress_id);
        params.put("__path", "/dress/use");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/dress/use", params, headers, apiCallback);
    }

    /**
     * 赠送
     * @param uid
     * @param good_id
     * @param apiCallback
     */
    public static void giveDress(String uid, String good_id, ApiCallback apiCallback) {

        // The uid is the caller's argument rather than the logged-in user; the sender's identity
        // reaches the server only through the Authorization header.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("good_id", good_id);
        params.put("__path", "/dress/give");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/dress/give", params, headers, apiCallback);
    }

    /**
     * VIP基本信息
     * @param apiCallback
     */
    public static void getVipInfo(ApiCallback apiCallback) {

        Map<String, Object> params = new HashMap<>();
        // Besides the uid from the login result, a fixed "debug" entry is always sent with this
        // request.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("debug", "PartyU");
        params.put("__path", "/vip/page_info");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/vip/page_info", params, headers, apiCallback);
    }

    /**
     * 开通VIP
     * @param goodId
     * @param apiCallback
     */
    public static void buyVIP(String goodId, ApiCallback apiCallback) {

        Map<String, Object> params = new HashMap<>();
        // The caller's goodId is sent under the key "good_id", the same key buyDecorate uses for
        // its item.
        params.put("uid", SharePreStore.getLoginResult().getUid());
        params.put("good_id", goodId);
        params.put("__path", "/vip/purchase");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharePreStore.getLoginResult().getToken_type() + " " + SharePreStore.getLoginResult().getAccess_token());

        AppGlobal.Companion.getApiClient().get("https://api.service.example/api/ptu-api/vip/purchase", params, headers, apiCallback);
    }

}
