/*
 * Holds a single string id that a WebView page can read and replace through the two
 * JavaScript-exposed accessors.
 */
package com.talriro.app.bean.im;

import android.webkit.JavascriptInterface;

public class JSClientMsg {
    private String id;

    public JSClientMsg(String id)
    {
        this.id = id;
    }
    public JSClientMsg(){}
    @JavascriptInterface
    public String getId()
    {
        return id;
    }
    @JavascriptInterface
    public void setId(String id)
    {
        this.id = id;
    }
}
