package com.torsara.test.action;

/**
 * Disposes the tested game and starts a new instance of it.
 */
public class ReloadAction extends TestAction {

    /**
     * A reload carries nothing beyond its type and frequency.
     */
    public ReloadAction(int frequency) {
        super(Type.Reload, frequency);
    }
}
