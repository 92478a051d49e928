package com.torsara.sdk.interfaces;

import com.torsara.sdk.model.social.SocialItem;

/**
 * Posts social items or system messages.
 */
public interface INotificationPublisher {

    /** Post a social item. */
    void post(SocialItem item);

    /** Send a global system message */
    void post(String message);
}
