package com.talriro.app.utils.rxbus;

/**
 * A bus subscriber. It is handed every posted event and picks the codes it handles itself.
 */
public interface ISubcribe<T> {
    void onEvent(MessageEvent<T> event);
}
