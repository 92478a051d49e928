package com.torsara.sdk.interfaces;

/** Interface for event listener */
public interface IEventListener {
    /**
     * Called on event receipt
     */
    void onEvent(String eventName, String eventContent);
}
