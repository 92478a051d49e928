/*
 * Holds metrics in memory: counters in a map keyed by category and name, posted messages in a
 * list, and registered value sources in another list. Every method that writes to a collection is
 * synchronized on the instance, so calls from several threads do not interleave on the plain
 * collections.
 */
package com.torsara.utilities.metric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps counters, posted messages and the value-metric providers in memory.
 */
public class MetricProvider implements IMetricProvider {
    private final List<IValueMetricProvider> _valueProviders = new ArrayList<IValueMetricProvider>();
    private final Map<String, Long> _counters = new HashMap<String, Long>();
    private final List<String> _posts = new ArrayList<String>();

    @Override
    public synchronized void addValueMetricProvider(IValueMetricProvider provider) {
        _valueProviders.add(provider);
    }

    @Override
    public void increment(MetricCategory category, String name) {
        // This overload takes no lock itself; the three-argument overload it delegates to does.
        increment(category, name, 1);
    }

    @Override
    public synchronized void increment(MetricCategory category, String name, long amount) {
        // merge stores the amount under a new key and otherwise adds it to the old value. For
        // example, increment by 1 and then by 3 leaves 4.
        _counters.merge(key(category, name), amount, Long::sum);
    }

    @Override
    public synchronized void post(MetricCategory category, String name, String message) {
        _posts.add(key(category, name) + ": " + message);
    }

    private static String key(MetricCategory category, String name) {
        // Uses the enum constant's name, a slash and the name, such as Download/a. Posted messages
        // use the same text as their prefix.
        return category + "/" + name;
    }
}
