/*
 * Sorts a flat list of assets by name into single assets and named lists, then converts each
 * stored string value on lookup according to the asset's type. The constructor fills the two maps
 * by isList, and getSingle and getList read them through the shared getValue. Int values become
 * Integer, Object values become a HashMap parsed by Jackson, and File and String values pass
 * through as text. An unknown name gives null rather than an empty result.
 */
package com.torsara.player.hosting;

import com.torsara.player.hosting.launcher.data.Asset;
import com.torsara.player.hosting.launcher.data.AssetType;
import com.torsara.sdk.interfaces.IAssetProvider;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetProvider implements IAssetProvider{
	private final Map<String, Asset> _assets;
	private final Map<String, List<Asset>> _assetLists;
	
	/**
	 * A later single asset with the same name replaces an earlier one, while list assets sharing a
	 * name collect in input order.
	 */
	public AssetProvider(List<Asset> assets){
		_assets = new HashMap<String, Asset>();
		_assetLists = new HashMap<String, List<Asset>>();
		
		for(Asset asset: assets){
			String assetName = asset.getName();
			
			if(asset.isList()){
				List<Asset> assetList = _assetLists.get(assetName);
				
				if(assetList == null){
					assetList = new ArrayList<Asset>();
					_assetLists.put(assetName, assetList); 
				}
				assetList.add(asset);
			}
			else{
				_assets.put(assetName, asset);
			}
		}
	}
	
	public <T> T getSingle(String assetName){
		T value = null;
		Asset asset = _assets.get(assetName);
		
		if(asset != null){
			value = getValue(asset); 
		}
		
		return value;
	}
	
	/**
	 * AssetType.valueOf throws IllegalArgumentException for a type string matching no constant,
	 * and an Object value that fails to parse gives null after its trace is printed. The cast is
	 * unchecked, so a caller's T that doesn't match fails only where the value is used, e.g. an
	 * Int asset "42" read as String.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private static <T> T getValue(Asset asset){
		Object value = null;
		
		switch(AssetType.valueOf(asset.getAssetType())){
		case Int:
			value = Integer.parseInt(asset.getValue());
			break;
		case Object:
			try{
				JsonFactory jsonFactory = new JsonFactory();
				ObjectMapper mapper = new ObjectMapper(jsonFactory);
				TypeReference<HashMap<String,Object>> typeRef = new TypeReference<HashMap<String, Object>>() {};
				value = mapper.readValue(asset.getValue(), typeRef);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			break;
		case File:
		case String:
			value = asset.getValue();
			break;
		}
		
		return (T) value;
	}

	@Override
	public <T> List<T> getList(String assetName){
		List<T> list = null;
		List<Asset> assets = _assetLists.get(assetName);
		
		if(assets != null){
			// Sized to the asset count, but values that convert to null are dropped, so the list
			// can be shorter.
			list = new ArrayList<T>(assets.size());
			
			for(Asset asset: assets){
				T value = getValue(asset);
				
				if(value != null){
					list.add(value);
				}
			}
		}
		
		return list;
	}
}
