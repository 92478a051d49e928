/*
 * Reads theme values from theme/values.json and theme files from the theme directory, both through
 * the given resolver. getString and getStringList both go through getNode. getNode rereads and
 * reparses the whole file on each call and returns the first node anywhere in the tree with a
 * matching field name. A parse failure is logged and treated like a missing key.
 */
package com.torsara.player.hosting;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.torsara.common.logging.ILog;
import com.torsara.sdk.interfaces.ISkinInfo;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkinInfo implements ISkinInfo{
	private static final String THEME_DIRECTORY = "theme/";
	private static final String VALUE_FILE = THEME_DIRECTORY + "values.json";
	
	private final FileHandleResolver _assetResolver;
	private final ObjectMapper _mapper;
	private final ILog _log;
	
	public SkinInfo(FileHandleResolver assetResolver, ILog log, ObjectMapper mapper){
		_assetResolver = assetResolver;
		_log = log;
		_mapper = mapper;
	}
	
	@Override
	public String getString(String keyword){
		String value = null;
		JsonNode valueNode = getNode(keyword);
		
		if(valueNode != null){
			value = valueNode.asText();
		}
		
		return value;
	}
	
	@Override
	public List<String> getStringList(String keyword) {
		List<String> values = new ArrayList<String>();
		
		JsonNode node = getNode(keyword);
		if(node != null){
			// Value nodes have size zero, so a scalar becomes a one-element list; an empty array
			// also takes this path and adds its own text.
			if(node.size()>0){
				Iterator<JsonNode> nodeIterator = node.iterator();
				while(nodeIterator.hasNext()){
					JsonNode childNode = nodeIterator.next();
					values.add(childNode.asText());
				}
			} else {
				// Single value rather than an array
				values.add(node.asText());
			}
		}
		return values;
	}
	
	private JsonNode getNode(String keyword){
		JsonNode node = null;
		
		FileHandle file = _assetResolver.resolve(VALUE_FILE);
		if(file != null){
			String fileContent = file.readString();
			if(fileContent != null){
				try{
					JsonNode root = _mapper.readTree(fileContent);
					// findValue searches nested objects too and the first match wins, e.g.
					// {"a":{"color":"red"}} with keyword "color" gives "red".
					node = root.findValue(keyword);
				}
				catch(Exception e){
					_log.exception(e, String.format("getNode(%s)", keyword));
				}
			}
		}
		
		return node;
	}

	@Override
	public FileHandle getFile(String fileName) {
		// The name is appended as is, so "logo.png" resolves "theme/logo.png".
		return _assetResolver.resolve(THEME_DIRECTORY + fileName);
	}
}
