package com.torsara.player.hosting;

import com.torsara.player.hosting.launcher.IAppInstance;
import com.torsara.sdk.hosting.HostedGame;

/**
 * Runs hosted games; a transition hands control back through it when it ends.
 */
public interface IHost {

    /**
     * Switches to the game without an app instance.
     */
    void switchToGame(HostedGame game);

    /**
     * TransitionGame calls this with its stored next game when the animation completes.
     */
    void switchToGame(HostedGame game, IAppInstance appInstance);
}
