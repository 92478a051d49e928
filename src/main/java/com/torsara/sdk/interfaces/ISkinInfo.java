package com.torsara.sdk.interfaces;

import com.badlogic.gdx.files.FileHandle;

import java.util.List;

/**
 * Reads values and files defined by the skin.
 */
public interface ISkinInfo {

	/** Gets generic string from skin file */
	String getString(String key);

	/** Gets string array from skin file */
	List<String> getStringList(String key);

	/** Gets a custom file by relative path */
	FileHandle getFile(String path);
}
