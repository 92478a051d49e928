/*
 * Hosted game that plays an animated hand-off between two other hosted games. create builds the
 * transition screen for the configured type, with a callback into onTransitionFinished. setGames
 * then snapshots the outgoing and incoming games' screens into it. When the incoming sprite's
 * tween completes, the host is asked to switch to the stored next game and app instance.
 */
package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Screen;
import com.torsara.common.logging.ILog;
import com.torsara.player.hosting.IHost;
import com.torsara.player.hosting.launcher.IAppInstance;
import com.torsara.sdk.hosting.HostedGame;
import com.torsara.sdk.interfaces.IServiceProvider;

public class TransitionGame extends HostedGame
{
    private final ILog _log;
	private final IHost _host;
	private final TransitionType _transitionType;
	private TransitionScreen _transitionScreen;
	private HostedGame _nextGame;
    private IAppInstance _appInstance;
	
	public TransitionGame(IHost host, TransitionType transitionType, ILog log)
	{
		_host = host;
		_transitionType = transitionType;
        _log = log.getSubLog(this);
	}

    public void initialize(IServiceProvider serviceProvider)
    {

    }
	
	@Override
	public void create()
	{
        try
        {
            TweenCallback animationCompleteCallback = new TweenCallback()
            {
                @Override
                public void onEvent(int type, BaseTween<?> source)
                {
                    onTransitionFinished();
                }
            };
            _transitionScreen = TransitionScreenFactory.createTransitionScreen(_transitionType, animationCompleteCallback, _log);
            setScreen(_transitionScreen);

            // This line is reached only when the screen was built and set. Any exception is logged
            // below and leaves this flag untouched.
            _isCreated = true;
        }
        catch (Exception e)
        {
            _log.exception(e, "create");
        }
	}

	public boolean setGames(final HostedGame current, final HostedGame next, final IAppInstance appInstance)
    {
        _nextGame = next;
        _appInstance = appInstance;
        // next and appInstance are stored even when this returns false. It returns true only when
        // the next game is created, this game has a screen, and both games currently expose a
        // screen to snapshot.
        if (next.isCreated() && _screen != null)
        {
            final Screen currentScreen = current.getScreen();
            final Screen nextScreen = next.getScreen();

            if (currentScreen != null && nextScreen != null)
            {
                _transitionScreen.setScreens(currentScreen, nextScreen);
                return true;
            }
        }
        return false;
    }
	
	private void onTransitionFinished() 
	{
		// Runs from the tween callback built in create, using whatever setGames last stored.
		_host.switchToGame(_nextGame, _appInstance);
	}
	
	/**
	 * Also disposes the transition screen, which this game made.
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		if (_transitionScreen != null) _transitionScreen.dispose();
	}

	@Override
	public int getVersion()
    {
		return 1;
	}
}
