package com.talriro.app.utils.rxbus;

/**
 * One bus event: a code telling what happened (see the posting and subscribing screens) and its data.
 */
public class MessageEvent<T> {
    private final int eventCode;
    private final T data;

    public MessageEvent(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
