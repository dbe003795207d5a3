package com.talriro.app.bean.im;

/**
 * A custom IM message: action names its kind and data holds its payload.
 */
public class OfficalMsg {
    private String action;
    private Object data;

    public OfficalMsg(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
