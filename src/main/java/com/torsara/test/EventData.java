package com.torsara.test;

/**
 * A scripted event: the routing key and data handed to the app's event listener.
 */
public class EventData {
    /**
     * Both values are kept as given, and null is not rejected.
     */
    private final String _routingKey;
    private final String _data;

    public EventData(String routingKey, String data) {
        _routingKey = routingKey;
        _data = data;
    }

    public String getRoutingKey() {
        return _routingKey;
    }

    public String getData() {
        return _data;
    }
}
