package com.torsara.sdk.interfaces;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A web view drawn through libGDX.
 */
public interface IWebView {

	/** Configure webview Javascript */
	void enableJavascript(boolean enable);

	/** Execute Javascript after page load */
	void setJavascript(String script);

	/** Set the login credentials */
	void setLogin(String username, String password);

	/** Set an authentication token */
	void setToken(String token);

	/** Load a URL */
	void loadURL(String url);

	/** Load HTML */
	void loadHTML(String html);

	/** Draw at a position on screen */
	void draw(Batch batch, float x, float y);

	/** Draw onto a specified texture */
	void render(Texture texture);

	/** Cleanup code and end loading */
	void dispose();

	/** Resize canvas to be a new size */
	void resize(int width, int height);

	/** Stop and refresh the page */
	void refresh();

	/** Show the web view */
	void show();

	/** Hide the web view */
	void hide();
}
