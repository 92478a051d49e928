package com.torsara.utilities.metric;

/**
 * A named value read from an IValueMetricProvider when metrics are collected.
 */
public class ValueMetric {
    private final MetricCategory _category;
    private final String _name;
    private final Object _value;

    /**
     * The value may be any object. Nothing here checks its type or whether it is null.
     */
    public ValueMetric(MetricCategory category, String name, Object value) {
        _category = category;
        _name = name;
        _value = value;
    }
}
