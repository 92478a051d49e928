package com.torsara.sdk.interfaces;

/**
 * Looks up localized text by key.
 */
public interface ILocalizer {
	/** Look up a localized string */
	String get(String key);
}
