package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Screen;
import com.torsara.common.logging.ILog;
import com.torsara.player.hosting.IHost;
import com.torsara.sdk.hosting.HostedGame;

public class TransitionGame extends HostedGame{
	private final IHost _host;
	private final ILog _log;

	private TransitionScreen _transitionScreen;
	private HostedGame _nextGame;
	
	public TransitionGame(IHost host, ILog log){
		_host = host;
		_log = log.getSubLog(this);
	}
	
	@Override
	public void create() {
		try{
			_transitionScreen = new TransitionScreen(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					onTransitionFinished();
				}
			}, _log);
			setScreen(_transitionScreen);
			
			_isCreated = true;
		}
		catch(Exception e){
			_log.exception(e, "create");
		}
	}
	
	/**
	 * Records next even when it returns false, so a later transition end still switches to it;
	 * false means the screens could not be captured.
	 */
	public boolean setGames(HostedGame current, HostedGame next){
		_nextGame = next;
		
		// Both the next game and this game's screen must exist before their screens are
		// snapshotted.
		if(!next.isCreated() || _screen == null){
			return false;
		}
		
		Screen currentScreen = current.getScreen();
		Screen nextScreen = next.getScreen();
		
		if(currentScreen == null || nextScreen == null){
			return false;
		}
		
		_transitionScreen.setScreens(currentScreen, nextScreen);
		
		return true;
	}
	
	/**
	 * Runs from the tween's COMPLETE callback, handing control to the next game.
	 */
	private void onTransitionFinished(){
		_host.switchToGame(_nextGame);
	}
	
	@Override
	public int getVersion() {
		return 1;
	}
}
