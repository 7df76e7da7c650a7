/*
 * Generic callback told when an item is added, removed or changed.
 */
package com.renvozo.mtmvcore.backend.android;

public interface ResultListener<T> {
    void onAdded(T item);

    void onRemoved(T item);

    void onChanged(T item);
}
