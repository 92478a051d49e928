package com.torsara.sdk.interfaces;

/** Create a web view object */
public interface IWebViewFactory {
	/**
	 * Width and height set the initial canvas size; resize can change it later.
	 */
	IWebView createView(int width, int height);
}
