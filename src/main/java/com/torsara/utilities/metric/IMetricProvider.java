/*
 * Contract for recording metrics by category and name: counters raised by one or by an amount,
 * posted text messages and registered sources of current values.
 */
package com.torsara.utilities.metric;

/**
 * Collects counters, posted messages and value metrics.
 */
public interface IMetricProvider {
    void addValueMetricProvider(IValueMetricProvider provider);

    void increment(MetricCategory category, String name);

    void increment(MetricCategory category, String name, long amount);

    void post(MetricCategory category, String name, String message);
}
