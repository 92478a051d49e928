package com.torsara.sdk.interfaces;

/** Download service used to load files and get local path once ready to use */
public interface IDownloadService {

	/** Start the download with the supplied callback
	 * @param objectId Url of resource to download
	 * @param callback Listener for download event
	 * @param userData Pass extra data to download listener to use
	 */
	void start(String objectId, IDownloadListener callback, Object userData);

    /** 
     * Check whether a file is in the download cache and return the local path to the file on device
     * @param objectId Url to check for
     * @return Local path used for download cache
     */
	String getFilePath(String objectId);
}
