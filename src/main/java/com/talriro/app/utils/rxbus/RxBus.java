package com.talriro.app.utils.rxbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide event bus. post() hands the event to every current subscriber, on the posting thread,
 * in the order they subscribed.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<ISubcribe<?>> subscribers = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> Observer subscribe(ISubcribe<T> subscriber) {
        subscribers.add(subscriber);
        return new Observer(this, subscriber);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void post(MessageEvent<?> event) {
        for (ISubcribe subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }

    void remove(ISubcribe<?> subscriber) {
        subscribers.remove(subscriber);
    }
}
