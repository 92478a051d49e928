package com.torsara.sdk.model.resource;

import com.badlogic.gdx.Gdx;
import com.torsara.sdk.data.DataId;
import com.torsara.sdk.data.DataMember;

import java.io.File;

import org.joda.time.DateTime;

/**
 * Note: These objects may be stored in the database.
 */
public class Resource {
	
	/**
	 * Primary key supplied by the caller rather than generated, so it must be set before saving.
	 */
	@DataMember
	@DataId(isAutoInc = false)
	public String _id;

	@DataMember
	public String url;

	@DataMember
	public String filePath;
	
	/**
	 * Size is kept as the string given by the download object and is not parsed here.
	 */
	@DataMember
	public String size;
	
	@DataMember
	public String lastUsage;

	public String getId() {
		return _id;
	}

	public String getUrl() {
		return url;
	}
	
	public String getFullFilePath() {
		return filePath;
	}
	
	/**
	 * Returns the path relative to external storage, or the stored path unchanged when it lies
	 * elsewhere; throws if filePath is null.
	 */
	public String getFilePath() {
		
		String rootPath = new File(Gdx.files.getExternalStoragePath()).getPath();
		
		String tmpFilePath = filePath;
		//Strip the external storage root so only the final part of the file path remains
		//Example: /storage/sdcards/Android/data/com.torsara.sdk/files/udd31647d6f5db4fad8fb3e57df7bb73.jpg
		//we want only the last one: /Android/data/com.torsara.sdk/files/udd31647d6f5db4fad8fb3e57df7bb73.jpg
		if(tmpFilePath.startsWith(rootPath)) {
			// Cuts by the raw root length, which may differ from the normalized prefix checked
			// above if the root ends with a separator.
			tmpFilePath = tmpFilePath.substring(Gdx.files.getExternalStoragePath().length()); 
		}
		
		return tmpFilePath;
	}

	public String getSize() {
		return size;
	}
	
	public String getLastUsage() {
		return lastUsage;
	}
	
	public void setLastUsage(){
		lastUsage = DateTime.now().toString();
	}
	
	/**
	 * Copies the download's fields and stamps the current time as last usage.
	 */
	public static Resource create(DownloadObject downloadObject) {
		Resource resource = new Resource();
		resource._id = downloadObject.getId();
		resource.url = downloadObject.getUrl();
		resource.filePath = downloadObject.getFilePath();
		resource.size = downloadObject.getSize();
		resource.lastUsage = DateTime.now().toString();
		return resource;
	}
}
