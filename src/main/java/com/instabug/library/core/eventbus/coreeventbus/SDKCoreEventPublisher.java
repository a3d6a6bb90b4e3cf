package com.instabug.library.core.eventbus.coreeventbus;

/**
 * Event Publisher responsible for publishing the {@link SDKCoreEvent} in the SDKCoreEventBus
 */

public class SDKCoreEventPublisher {

    /**
     * Posts to the shared singleton bus; only current subscribers receive the event.
     */
    public static void post(SDKCoreEvent event) {
        SDKCoreEventBus.getInstance().post(event);
    }
}
