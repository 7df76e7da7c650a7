package com.nordadex.videokit;

import android.util.LruCache;

import com.nordadex.videokit.view.XVideoRenderView;

import java.util.LinkedList;

public final class RenderViewCache {

    public final int poolSize;
    public final LinkedList<XVideoRenderView> renderViews;
    public final LruCache<String, XVideoRenderView> cachedViews;

    public RenderViewCache() {
        this(1, 1);
    }
    /**
     * cacheSize becomes LruCache's maxSize, which must be above 0; with the default sizeOf every
     * entry counts as 1.
     */
    public RenderViewCache(int cacheSize, int poolSize) {
        this.poolSize = poolSize;
        renderViews = new LinkedList<>();
        cachedViews = new LruCache<>(cacheSize);
    }

}
