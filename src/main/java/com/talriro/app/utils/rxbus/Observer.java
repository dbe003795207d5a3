package com.talriro.app.utils.rxbus;

/**
 * The handle of one subscription; release() stops its events.
 */
public class Observer {
    private final RxBus bus;
    private final ISubcribe<?> subscriber;

    Observer(RxBus bus, ISubcribe<?> subscriber) {
        this.bus = bus;
        this.subscriber = subscriber;
    }

    public void release() {
        bus.remove(subscriber);
    }
}
