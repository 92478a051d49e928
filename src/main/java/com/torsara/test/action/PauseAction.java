package com.torsara.test.action;

/**
 * Shows the sample app for the given number of seconds, then the tested game again.
 */
public class PauseAction extends TestAction {
    /**
     * Pause length in seconds, separate from the frequency passed to the base class.
     */
    private final int _duration;

    public PauseAction(int frequency, int duration) {
        super(Type.Pause, frequency);
        _duration = duration;
    }

    public int getDuration() {
        return _duration;
    }
}
