/*
 * Bundles a media clip with optional snapshot clips before and after it. All three are fixed at
 * construction. Each getter unwraps its clip to the default single clip through getDefClip, and
 * returns null for a missing snapshot.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

/** A media clip with the snapshot clips right before and after it (null where there is none). */
@Keep
public class MTBeforeAfterSnapshotClipWrap {
    private final MTMediaClip mMediaClip;
    private final MTMediaClip mBeforeSnapshot;
    private final MTMediaClip mAfterSnapshot;

    public MTBeforeAfterSnapshotClipWrap(MTMediaClip mediaClip, MTMediaClip before, MTMediaClip after) {
        mMediaClip = mediaClip;
        mBeforeSnapshot = before;
        mAfterSnapshot = after;
    }

    public MTMediaClip getMediaClip() {
        return mMediaClip;
    }

    /**
     * Unlike the snapshot getters, this one has no null check, so a null media clip throws
     * NullPointerException here.
     */
    public MTSingleMediaClip getSingleClip() {
        return mMediaClip.getDefClip();
    }

    public MTSingleMediaClip getBeforeSnapshot() {
        return mBeforeSnapshot == null ? null : mBeforeSnapshot.getDefClip();
    }

    public MTSingleMediaClip getAfterSnapshot() {
        return mAfterSnapshot == null ? null : mAfterSnapshot.getDefClip();
    }
}
