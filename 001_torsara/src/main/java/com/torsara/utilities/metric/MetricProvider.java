package com.torsara.utilities.metric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps counters and posted messages in memory and reads the value-metric providers on request.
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
        increment(category, name, 1);
    }

    @Override
    public synchronized void increment(MetricCategory category, String name, long amount) {
        _counters.put(key(category, name), getCounter(category, name) + amount);
    }

    @Override
    public synchronized void post(MetricCategory category, String name, String message) {
        _posts.add(key(category, name) + ": " + message);
    }

    public synchronized long getCounter(MetricCategory category, String name) {
        Long value = _counters.get(key(category, name));
        return value == null ? 0 : value;
    }

    public synchronized List<String> getPosts() {
        return new ArrayList<String>(_posts);
    }

    /**
     * The current values of every registered provider, read now.
     */
    public synchronized List<ValueMetric> getValues() {
        List<ValueMetric> values = new ArrayList<ValueMetric>();
        for (IValueMetricProvider provider : _valueProviders) {
            values.addAll(provider.getValues());
        }
        return values;
    }

    private static String key(MetricCategory category, String name) {
        return category + "/" + name;
    }
}
