package com.torsara.sdk.interfaces;

import java.util.List;

/** Provide assets from the app database */
public interface IAssetProvider {

	<T>T getSingle(String assetId);

	<T> List<T> getList(String assetId);
}
