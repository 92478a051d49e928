package com.torsara.player.hosting.launcher;

/**
 * An installed app that a hosted game was started from.
 */
public interface IAppInstance {
}
