package com.torsara.sdk.view.list;

/**
 * Interface for objects wishing to subscribe to receive events for updates.
 */
public interface IObserver<T>
{
	/**
	 * This is called when the underlying list or collection has been changed and
	 * a redraw is required.
	 */
	void onCollectionChanged();
}
