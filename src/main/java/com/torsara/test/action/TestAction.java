package com.torsara.test.action;

/**
 * A scripted harness action: a frequency of zero or less runs it once at start, otherwise it repeats
 * every that many seconds.
 */
public class TestAction {

    public enum Type {
        Reload,
        Pause,
        Event,
        NewSocial
    }

    private final Type _type;
    /**
     * Stored as given with no check; negative values act like zero.
     */
    private final int _frequency;

    /**
     * Subclasses pass their own fixed type, so each subclass always reports one type.
     */
    public TestAction(Type type, int frequency) {
        _type = type;
        _frequency = frequency;
    }

    public Type getType() {
        return _type;
    }

    public int getFrequency() {
        return _frequency;
    }
}
