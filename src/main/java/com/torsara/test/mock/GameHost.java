/*
 * A libGDX application listener that hosts one HostedGame at a time, forwards lifecycle calls to
 * it, and catches and logs anything the game throws. create() sets up video, tween accessors,
 * fonts, the sprite batch and the transition game, then blocks until run() releases a latch. A
 * switch pauses the current game, then either creates the new one on the libGDX thread before
 * making it current, or resumes it at once if it was already created. switchToGameWithTransition
 * puts the transition game between the two when it accepts them. The class is marked @Singleton
 * for injection.
 */
package com.torsara.test.mock;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torsara.common.logging.ILog;
import com.torsara.player.hosting.IHost;
import com.torsara.player.hosting.launcher.IAppInstance;
import com.torsara.player.hosting.transition.TransitionGame;
import com.torsara.player.hosting.transition.TransitionType;
import com.torsara.player.hosting.video.IVideoRenderer;
import com.torsara.player.hosting.view.util.SafeTweenManager;
import com.torsara.player.hosting.view.util.ScreenTool;
import com.torsara.player.util.font.FontGenerator;
import com.torsara.sdk.hosting.HostedGame;
import com.torsara.sdk.view.Tween.FontTween;
import com.torsara.sdk.view.Tween.SpriteTween;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.exception.ExceptionUtils;

@Singleton
public class GameHost implements ApplicationListener, IHost {


    private HostedGame _currentGame; // Hosted game.
    private SpriteBatch _spriteBatch; // App spriteBatch.
    private TransitionGame _transitionGame; // Hosted transition game.
    private final IVideoRenderer _videoRenderer; // Video renderer.
    private final ILog _log; // Logger.
    /**
     * Incremented once per render() call.
     */
    private final AtomicLong _frameTicks; // Frame count.
    /**
     * Starts at a count of one; create() waits on it until run() counts it down.
     */
    private final CountDownLatch _runLatch; // Used on 'create' mechanism.
    private final SafeTweenManager _tweenManager; // Tween management.
    /**
     * Defaults to SlideLeft; only a value set before create() reaches the transition game.
     */
    private TransitionType _transitionType = TransitionType.SlideLeft; // Style of game switches.

    @Inject
    public GameHost(IVideoRenderer videoRenderer, ILog log) {
        _videoRenderer = videoRenderer;
        _log = log.getSubLog(this);
        _tweenManager = new SafeTweenManager();
        _frameTicks = new AtomicLong();
        _runLatch = new CountDownLatch(1);
    }


    /**
     * Releases the latch that create() waits on.
     */
    public void run() {
        // A second call has no further effect, because the count is already zero.
        _runLatch.countDown();
    }


    /**
     * Chooses the transition played between games; takes effect in create().
     */
    public void setTransitionType(TransitionType transitionType) {
        _transitionType = transitionType;
    }

    @Override
    public void switchToGame(HostedGame game, IAppInstance appInstance) {
        // The app instance is ignored, so both overloads switch in the same way.
        switchToGame(game);
    }

    @Override
    public void switchToGame(final HostedGame game) {

        _log.debug("[Method: switchToGame]");

        if (_currentGame != null) {
            // The outgoing game is paused and all video is stopped; a throw here is logged and the
            // switch still goes ahead.
            try { // pause current game.
                _currentGame.pause();
                _videoRenderer.stopAllVideo();
            } catch (Throwable e) {
                String message = ExceptionUtils.getStackTrace(e);
                _log.error("pause: Received an uncaught exception: %s", message);
            }
        }

        // Null clears the current game, so render() takes its no-game branch from then on.
        if (game == null) {
            _currentGame = null;
            return;
        }

        _log.debug("[Method: switchToGame] Game: %s.", game.getClass().getSimpleName());

        // For an uncreated game, createAndSwitch makes it current only after create() has run on
        // the libGDX thread, so it is not current yet when this method returns.
        if (!game.isCreated()) { // create game (resources, etc.) before using it.
            createAndSwitch(game);
        } else {
            setAndResume(game);
        }
    }

    public void switchToGameWithTransition(final HostedGame game) {

        _log.debug("[Method: switchToGameWithTransition]");

        // With no current game there is nothing to move away from, so this falls back to a plain
        // switch, which also handles a null game.
        if (_currentGame == null) {
            _log.debug("[Method: switchToGameWithTransition] currentGame is null.");
            switchToGame(game);
            return;
        }

        if (game == null) {
            _log.debug("[Method: switchToGameWithTransition] Game is null.");
            return;
        }

        _log.debug("[Method: switchToGameWithTransition] From: %s, To: %s.",
                _currentGame.getClass().getSimpleName(),
                game.getClass().getSimpleName());

        // Deferred to the libGDX thread, so _currentGame is read when the runnable runs, not now.
        // If the transition game rejects the pair, the target game is switched to directly.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {

                _log.debug("Inside the libgdx main thread.");

                if (_transitionGame.setGames(_currentGame, game, null)) {
                    switchToGame(_transitionGame);
                } else {
                    switchToGame(game);
                }
            }
        });
    }

    /**
     * Calls game create on LibGdx thread and resumes game.
     */
    public void createAndSwitch(final HostedGame game) {

        _log.debug("[Method: createAndSwitch] Game: %s.", game.getClass().getSimpleName());

        // Posted so that create() runs on the libGDX thread, where GL resources can be made.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {

                _log.debug("Creating game.");

                // If create() throws, the game is not marked created and never becomes current, so
                // a later switch to it will try create() again.
                try {
                    game.create(); // create game (resources, etc.) before using it.
                    game.setIsCreated(true);
                } catch (Throwable e) {
                    String method = String.format("createAndSwitch, Game: %s",
                            game.getClass().getSimpleName());
                    handleGameException(e, method, game);
                    return;
                }

                _log.debug("Resuming game.");

                setAndResume(game);
            }
        });
    }

    /**
     * Sets game as current game and calls resume.
     */
    private void setAndResume(HostedGame game) {

        _log.debug("[Method: setAndResume] Game: %s.", game.getClass().getSimpleName());

        // Assigned before the null check, so passing null would clear the current game instead of
        // keeping the old one.
        _currentGame = game; // set current game.

        if(_currentGame == null) {
            return;
        }

        try {
            _currentGame.resume();
            // The resize after resume gives the game the present window size, which may have
            // changed while it was not current.
            _currentGame.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        } catch (Throwable e) {
            String message = ExceptionUtils.getStackTrace(e);
            _log.error("resume or resize: Received an uncaught exception: %s", message);
        }
    }

    @Override
    public void create() {

        _log.debug("Creating.");

        _videoRenderer.initialize();

        // Update screen dimensions so we know them right here
        ScreenTool.update();

        // Register tween accessors
        Tween.registerAccessor(Sprite.class, new SpriteTween());
        // Without these accessors, tweens on Sprite and BitmapFontCache targets would have no way
        // to read or set their values.
        Tween.registerAccessor(BitmapFontCache.class, new FontTween());

        // Initialize font
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // The generator is built and not kept; only the effects of its constructor are relied on.
        new FontGenerator(resolver, _log);

        // Init Sprite Batch
        _spriteBatch = new SpriteBatch();
        _transitionGame = new TransitionGame(this, _transitionType, _log);
        // The transition game is created and marked created here, so a switch to it never goes
        // through createAndSwitch.
        _transitionGame.create();
        _transitionGame.setIsCreated(true);

        // Wait for run() to be called before returning
        try {
            _log.debug("Waiting");
            // Blocks whichever thread called create() until run() is called. An interrupt ends the
            // wait early, and create() still finishes.
            _runLatch.await();
        } catch (InterruptedException e) {
        }

        _log.debug("Create finished");

    }

    @Override
    public void resize(int width, int height) {

        // Screen sizes are refreshed before the game resizes. A throw from the game is logged, and
        // the video renderer is still resized.
        ScreenTool.update();

        if (_currentGame != null) {
            try {
                _currentGame.resize(width, height);
            } catch (Throwable e) {
                handleGameException(e, "resize", _currentGame);
            }
        }

        _videoRenderer.resize(width, height);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void render() {

        // Counted before the tween update, so every frame is counted whether or not a game is
        // current.
        _frameTicks.getAndIncrement();

        // Update the tween manager
        _tweenManager.update(Gdx.graphics.getDeltaTime());

        if (_currentGame != null) {
            try {
                // A throw from the game's render is logged for that frame, and video rendering
                // still runs after it.
                _currentGame.render();
            } catch (Throwable e) {
                handleGameException(e, "render", _currentGame);
            }

            _videoRenderer.renderVideo(); // video renderer...

            try {
                _spriteBatch.begin();
            } catch (Exception e) {
                _log.exception(e, "render bar");
            } finally {
                _spriteBatch.end();
            }

        } else {

            // render splash screen.

            try {
                _spriteBatch.begin();
            } catch (Exception e) {
                _log.exception(e, "render splash screen");
            } finally {
                _spriteBatch.end();
            }
        }
    }

    @Override
    public void pause() {

        _log.debug("[Method: pause].");

        if (_currentGame != null) {
            // The game is paused or resumed here only on Android; on other platforms these calls
            // leave it running.
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                try {
                    _currentGame.pause();
                } catch (Throwable e) {
                    handleGameException(e, "pause", _currentGame);
                }
            }
        }
    }

    @Override
    public void resume() {

        _log.debug("[Method: resume].");

        if (_currentGame != null) {
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                try {
                    _currentGame.resume();
                } catch (Throwable e) {
                    handleGameException(e, "resume", _currentGame);
                }
            }
        }
    }

    @Override
    public void dispose() {
        // The hosted games are disposed by whoever made them; the host releases what it made.
        _videoRenderer.dispose();
        _spriteBatch.dispose();
        _transitionGame.dispose();
    }


    /**
     * Log exception.
     */
    private void handleGameException(Throwable e, String method, HostedGame game) {
        // Logs the calling method's name with the full stack trace and rethrows nothing, so the
        // caller carries on.
        String message = ExceptionUtils.getStackTrace(e);
        _log.error("Received an uncaught exception: %s %s", method, message);
    }
}
