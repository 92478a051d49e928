package com.torsara.test;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Assume;

/**
 * Opens the libGDX window of a window test; skips the test where there is no display or no
 * libGDX desktop natives (they exist for x86_64 only).
 */
public final class Window {
    private Window() {}

    public static LwjglApplication open(ApplicationListener listener, int width, int height) {
        // Skips rather than fails on a machine with no X display.
        Assume.assumeTrue("no display", System.getenv("DISPLAY") != null);
        try {
            GdxNativesLoader.load();
        } catch (Throwable noNatives) {
            Assume.assumeNoException("no libGDX natives for this CPU", noNatives);
        }
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.width = width;
        config.height = height;
        // Keeps app.exit() from ending the JVM, so the test runner survives.
        config.forceExit = false;
        // A static setting, so it holds for every window opened after this one.
        LwjglApplicationConfiguration.disableAudio = true;
        return new LwjglApplication(listener, config);
    }
}
