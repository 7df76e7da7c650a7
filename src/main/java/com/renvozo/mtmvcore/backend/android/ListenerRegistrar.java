/*
 * Single-method interface that accepts a raw ResultListener to register.
 */
package com.renvozo.mtmvcore.backend.android;

public interface ListenerRegistrar {
    void addListener(ResultListener listener);
}
