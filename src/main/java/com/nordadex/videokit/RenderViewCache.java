/*
 * Holds render views for reuse: a list of idle views, a maximum idle count, and a string-keyed
 * LruCache of active views sized by cacheSize.
 */
package com.nordadex.videokit;

import android.util.LruCache;

import com.nordadex.videokit.view.XVideoRenderView;

import java.util.LinkedList;

public final class RenderViewCache {

    public final int maxIdleCount;
    public final LinkedList<XVideoRenderView> idleRenders;
    public final LruCache<String, XVideoRenderView> activeRenders;

    public RenderViewCache() {
        this(1, 1);
    }
    public RenderViewCache(int cacheSize, int maxIdleCount) {
        this.maxIdleCount = maxIdleCount;
        idleRenders = new LinkedList<>();
        activeRenders = new LruCache<>(cacheSize);
    }

}
