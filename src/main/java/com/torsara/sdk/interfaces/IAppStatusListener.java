package com.torsara.sdk.interfaces;

import com.torsara.sdk.hosting.AppState;

/**
 * How an app tells the platform its state and asks to be shown.
 */
public interface IAppStatusListener {

    /** Notify game of a state change from those defined in the enum
     * @param state New game state
     */
    void onStateChanged(AppState state);

    /** Request to send the specified feed to the front.  The app platform will determine if the request has been approved
     * @param feedId Id of the feed to send to front
     */
    boolean requestShow(String feedId);

    /** Request to send the default feed to the front.  The app platform will determine if the request has been approved
     */
    boolean requestShow();
}
