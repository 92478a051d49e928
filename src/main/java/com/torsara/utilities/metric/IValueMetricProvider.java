package com.torsara.utilities.metric;

import java.util.List;

/**
 * Source of current values, read each time metrics are collected.
 */
public interface IValueMetricProvider {
    /**
     * Called on every collection, so the list should reflect current values.
     */
    List<ValueMetric> getValues();
}
