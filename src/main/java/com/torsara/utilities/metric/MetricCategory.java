package com.torsara.utilities.metric;

/**
 * Groups of metrics.
 */
public enum MetricCategory {
    /**
     * In MetricProvider its name becomes the key prefix, as in "Download/name".
     */
    Download
}
