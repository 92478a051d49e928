package com.torsara.sdk.interfaces;

public interface ISocialProvider {

	/** Add social message listeners with a specified feed ID
	 * Data updates are invoked asynchronously
	 * @param feedId ID of feed to listen to messages for
	 * @param listener Listener for data changes
	 */
	void addListener(String feedId, ISocialItemListener listener);

	/** Remove a social media listener from the ID of the feed it listens to
	 * @param feedId ID of feed to stop listening for
	 * @param listener Listener to remove
	 */
	void removeListener(String feedId, ISocialItemListener listener);
}
