/*
 * Gives WebView JavaScript a storage object whose get and set read and write the map returned by
 * SharePreStore.getJSMap. The set call also passes that whole map to SharePreStore.saveJsMap after
 * every put.
 */
package com.talriro.app.bean.im;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talriro.app.local.SharePreStore;

import java.util.HashMap;

public class JSClientSDK {

    public class JSClientStorage{
        @JavascriptInterface
        public String get(String key){
            Log.e("ytm","try get Storage");
            return SharePreStore.getJSMap().get(key);
        }
        @JavascriptInterface
        public void set(String key,String value){
            Log.e("ytm","try set Storage");
            SharePreStore.getJSMap().put(key, value);
            // The cast throws ClassCastException unless the map that getJSMap returns is a
            // HashMap.
            SharePreStore.saveJsMap((HashMap)SharePreStore.getJSMap());
        }
    }
    private JSClientStorage storage;
    @JavascriptInterface
    public JSClientStorage getStorage(){
        Log.e("ytm","获取storage");
        // Each call builds a fresh JSClientStorage and overwrites the field. Because the inner
        // class has no fields of its own, every instance reads and writes the same shared map.
        storage = new JSClientStorage();
        return storage;
    }
    @JavascriptInterface
    public void setStorage(JSClientStorage s){
        storage = s;
    }

}
