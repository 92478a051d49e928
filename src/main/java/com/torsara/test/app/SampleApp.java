/*
 * A minimal hosted game whose only screen is a red SampleScreen, reporting version 1.
 */
package com.torsara.test.app;

import com.badlogic.gdx.graphics.Color;
import com.torsara.sdk.hosting.HostedGame;

public class SampleApp extends HostedGame
{
	@Override
	public void create()
	{
		setScreen(new SampleScreen(Color.RED));
	}

	@Override
	public int getVersion()
	{
		return 1;
	}
}
