/*
 * Persists a handful of app-wide objects (user info, login result, splash banner, room music list
 * and two string-keyed maps) as Gson JSON strings in one key-value store, and keeps each in a
 * static field after first use. Each getter returns the cached object if there is one; otherwise
 * it parses its key, or falls back to a fresh empty instance. Each save method replaces the cache
 * and writes the JSON back. init must run before any of these, since each dereferences store. A
 * separate pair of helpers reads and writes raw strings in the private share preferences file.
 */
package com.talriro.app.local;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.framework.base.fw.utils.miscutils.JsonUtils;
import com.framework.base.fw.utils.miscutils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talriro.app.bean.user.BannerDetail;
import com.talriro.app.bean.user.LoginResult;
import com.talriro.app.bean.user.Music;
import com.talriro.app.bean.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SharePreStore {
    /**
     * Created by init under the name app, and null until then.
     */
    private static SPUtils store;
    private static UserInfo userinfo;
    private static LoginResult loginResult;
    private static BannerDetail splash;
    private static ArrayList<Music> roomMusicList;
    private static Map<String, String> jSMap;
    private static Map<String, Integer> cpSave;

    public static void init(Application mApp) {
        store = new SPUtils(mApp.getApplicationContext(), "app");
    }

    /**
     * Later calls return the same map instance, so changes a caller makes to it stay in memory and
     * reach disk only through saveRingMap.
     */
    public static Map<String, Integer> getcpSave() {
        if (cpSave != null)
            return cpSave;
        synchronized (SharePreStore.class) {
            if (!(store.getString("ring_cp", "").isEmpty())) {
                // Generic collections are parsed with a TypeToken so their element types survive
                // erasure, while the single objects below are parsed with a plain Class.
                cpSave = JsonUtils.fromJson(store.getString("ring_cp"), new TypeToken<HashMap<String, Integer>>() {
                }.getType());
            } else cpSave = new HashMap<>();
            return cpSave;
        }
    }

    public static synchronized void saveRingMap(Map<String, Integer> map) {
        cpSave = map;
        store.put("ring_cp", new Gson().toJson(cpSave));
    }

    public static UserInfo getUserInfo() {
        if (userinfo != null)
            return userinfo;
        synchronized (SharePreStore.class) {
            if (!(store.getString("userInfo", "").isEmpty())) {
                userinfo = new Gson().fromJson(store.getString("userInfo"), UserInfo.class);

            } else userinfo = new UserInfo();
            return userinfo;
        }
    }

    /**
     * A null info clears only the cache and leaves the stored JSON in place, so the next
     * getUserInfo call parses the old value again.
     */
    public static synchronized void saveUserInfo(UserInfo info) {
        userinfo = info;
        if (info == null)
            return;
        store.put("userInfo", new Gson().toJson(userinfo));
    }

    public static LoginResult getLoginResult() {
        if (loginResult != null)
            return loginResult;
        synchronized (SharePreStore.class) {
            if (!(store.getString("login_result", "").isEmpty())) {
                loginResult = new Gson().fromJson(store.getString("login_result"), LoginResult.class);

            } else loginResult = new LoginResult();
            return loginResult;
        }
    }

    public static synchronized void saveLoginResult(LoginResult result) {
        loginResult = result;
        // Unlike saveUserInfo, a null result is still handed to Gson and stored.
        store.put("login_result", new Gson().toJson(loginResult));
    }

    public static BannerDetail getSplash() {
        if (splash != null)
            return splash;
        synchronized (SharePreStore.class) {
            if (!(store.getString("splash", "").isEmpty())) {
                splash = new Gson().fromJson(store.getString("splash"), BannerDetail.class);

            } else splash = new BannerDetail();
            return splash;
        }
    }

    public static synchronized void saveSplash(BannerDetail value) {
        splash = value;
        store.put("splash", new Gson().toJson(splash));
    }

    public static ArrayList<Music> getRoomMusicList() {
        if (roomMusicList != null)
            return roomMusicList;
        synchronized (SharePreStore.class) {
            if (!(store.getString("room_music", "").isEmpty()))
                roomMusicList = JsonUtils.fromJson(store.getString("room_music"), new TypeToken<ArrayList<Music>>() {
                }.getType());
            else
                roomMusicList = new ArrayList<>();
            return roomMusicList;
        }
    }

    public static synchronized void saveRoomMusic(ArrayList<Music> list) {
        roomMusicList = list;
        store.put("room_music", new Gson().toJson(roomMusicList));
    }

    public static Map<String, String> getJSMap() {
        if (jSMap != null)
            return jSMap;
        synchronized (SharePreStore.class) {
            if (!(store.getString("js_map", "").isEmpty()))
                jSMap = JsonUtils.fromJson(store.getString("js_map"), new TypeToken<HashMap<String, String>>() {
                }.getType());
            else jSMap = new HashMap<>();
            return jSMap;
        }
    }

    public static synchronized void saveJsMap(HashMap<String, String> map) {
        jSMap = map;
        store.put("js_map", new Gson().toJson(jSMap));
    }

    /**
     * Reads from the private share file, not the app store used above; a missing key yields an
     * empty string.
     */
    public static String getLocalStringValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setLocalStringValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // getLocalStringValue sees the value immediately even if it is not yet persisted.
        editor.apply();
    }
}
