package com.torsara.sdk.model;

import com.torsara.sdk.view.list.IObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Generic class for providing modifiable collections with notified Observers
 */
public class ObservableCollection<T> {

    /**
     * Static, so one lock is shared by every ObservableCollection instance; a slow observer in one
     * collection blocks changes to all the others.
     */
    private static final Object _collectionLock = new Object();

    private final List<T> _collection = new ArrayList<T>();
    /**
     * Observers are called while the lock is held, so an observer that changes a collection from
     * another thread will wait until the notify finishes.
     */
    private final List<IObserver<T>> _observers = new ArrayList<IObserver<T>>();

    /**
     * Add the provided IObserver to this ObservableCollection; null is ignored
     * @param observer The IObserver to be notified on Collection Changes
     */
    public void addObserver(IObserver<T> observer) {
        synchronized (_collectionLock) {
            if (observer != null) {
                _observers.add(observer);
            }
        }
    }

    /**
     * Remove the provided IObserver from this ObservableCollection
     * @param observer The IObserver to remove from the collection
     */
    public void removeObserver(IObserver observer) {
        synchronized (_collectionLock) {
            // The contains check leaves observers unchanged when this one was never added.
            if (observer != null && _observers.contains(observer)) {
                _observers.remove(observer);
            }
        }
    }

    /**
     * Add the provided item to the end of this ObservableCollection; null is ignored
     * @param item The item to add.
     */
    public void add(T item) {
        synchronized (_collectionLock) {
            // Null items are dropped without notifying anyone.
            if (item != null) {
                _collection.add(item);
                notifyObservers();
            }
        }
    }

    /**
     * Remove the first instance of the provided item from this ObservableCollection
     * @param item The item to remove.
     */
    public void remove(T item) {
        synchronized (_collectionLock) {
            // Only the first equal item is removed, and observers are notified only when something
            // was removed.
            if (item != null && _collection.contains(item)) {
                _collection.remove(item);
                notifyObservers();
            }
        }
    }

    /**
     * Move an item to the new location, push the current item at that index backwards.
     * @param fromIndex Index to move FROM
     * @param destIndex Index to move TO
     */
    public void move(int fromIndex, int destIndex) {
        synchronized(_collectionLock) {
            // Highest valid index, not the size; an empty list gives -1, so checkBounds rejects
            // every index.
            int lastIndex = _collection.size() - 1;
            // Bad indices are ignored without notice. The dest index refers to positions after
            // removal: in [a,b,c], move(0,2) gives [b,c,a].
            if(checkBounds(lastIndex,fromIndex,destIndex)) {
                T temp = _collection.get(fromIndex);
                _collection.remove(fromIndex);
                _collection.add(destIndex,temp);
                // Observers are notified even when fromIndex equals destIndex and the order stays
                // the same.
                notifyObservers();
            }
        }
    }

    /**
     * Replace an item in the collection at a specific index.
     * @param item The item to set at the given index
     * @param index The index at which to replace the item
     */
    public void updateItem(T item, int index) {
        synchronized (_collectionLock) {
            int lastIndex = _collection.size()-1;
            // A null item or out-of-range index is ignored without notice.
            if(item != null && checkBounds(lastIndex, index)) {
                _collection.set(index,item);
                notifyObservers();
            }
        }
    }

    /**
     * Return the Collection of items in this ObservableCollection
     * @return The Collection of items
     * @throws java.lang.UnsupportedOperationException when attempting change the contents of this Collection
     * @see Collections#unmodifiableCollection
     */
    public Collection<T> getItems() {
        // Read-only view of the live list, not a copy; it reflects later changes, and is read
        // without the lock while other threads may be changing the list.
        return Collections.unmodifiableCollection(_collection);
    }

    /**
     * Notify all subscribed observers that the collection has been modified.
     */
    private void notifyObservers() {
        // Called only from inside the lock; an observer that adds or removes observers during this
        // loop throws ConcurrentModificationException.
        for (IObserver<T> observer : _observers) {
            observer.onCollectionChanged();
        }
    }

    /**
     * Check that every index lies within the collection
     * @param upperBound Highest valid index
     * @param indices Indices to check
     * @return true if all the provided ints are non-negative and less than or equal to the upperBound false otherwise
     */
    private static boolean checkBounds(int upperBound, int... indices) {
        for(int index : indices) {
            // Both ends are inclusive: with upperBound 2, indices 0 through 2 pass.
            if(index < 0 || index > upperBound) return false;
        }
        return true;
    }

}
