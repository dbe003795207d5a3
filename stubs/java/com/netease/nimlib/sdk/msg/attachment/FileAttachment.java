// Stand-in for the NetEase IM SDK: a file attachment (local path; url once the IM server has taken the file).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;
    private String url;

    public FileAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected JSONObject json() throws JSONException {
        return new JSONObject().put("path", path).put("name", displayName).put("url", url);
    }

    @Override
    public String toJson(boolean send) {
        try {
            return json().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
