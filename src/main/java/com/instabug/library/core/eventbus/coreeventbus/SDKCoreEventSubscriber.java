package com.instabug.library.core.eventbus.coreeventbus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Responsible for subscribing on specific SDKCoreEvents by accessing the SDKCoreEventBus.
 */

public class SDKCoreEventSubscriber {
    /**
     * Dispose the returned Disposable to stop receiving events and release the consumer.
     */
    public static Disposable subscribe(Consumer<SDKCoreEvent> onNext) {
        return SDKCoreEventBus.getInstance().subscribe(onNext);
    }
}
