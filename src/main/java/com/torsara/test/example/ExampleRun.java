/*
 * A desktop entry point that runs SampleApp2 in a test run. setUp() picks English, asks for the
 * app to be shown, adds the default social items and queues a pause action followed by a reload
 * action.
 */
package com.torsara.test.example;

import com.torsara.test.DesktopTestContext;
import com.torsara.test.TestContext;
import com.torsara.test.TestRun;
import com.torsara.test.action.PauseAction;
import com.torsara.test.action.ReloadAction;
import com.torsara.test.app.SampleApp2;

public class ExampleRun extends TestRun
{
	@SuppressWarnings("rawtypes")
	public ExampleRun(Class gameClass, TestContext testContext)
	{
		super(gameClass, testContext);
	}

	public static void main(String[] args)
	{
		// The game class is passed rather than an instance, so the run builds the game itself.
		new ExampleRun(SampleApp2.class, new DesktopTestContext()).run();
	}

	@Override
	public void setUp()
	{
		setLanguage("English");
		setRequestShow(true);
		addDefaultSocialItems();

		addTestAction(new PauseAction(15, 3));
		addTestAction(new ReloadAction(5));
		
	}
}
