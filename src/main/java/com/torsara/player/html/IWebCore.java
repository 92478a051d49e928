package com.torsara.player.html;

import com.torsara.sdk.interfaces.IWebViewFactory;

/**
 * A web renderer's core: it makes web views once initialized, and is disposed when the host
 * shuts down. Implementations may need libGDX's render thread for both.
 */
public interface IWebCore extends IWebViewFactory {
    /** Prepares the core; until then no view can be created. */
    void initialize();

    /** Shuts the core down; no view may be used afterwards. */
    void dispose();
}
