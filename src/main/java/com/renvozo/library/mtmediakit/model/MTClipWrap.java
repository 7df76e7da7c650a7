/*
 * Records a media clip together with its index and the index of one single clip inside it, all
 * fixed at construction. getSingleClip resolves the stored index through getClip, and getDefClip
 * delegates to it. So both return the indexed clip, not the media clip's own default.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

/** A single clip found on the timeline: its media clip and where both stand. */
@Keep
public class MTClipWrap {
    private final MTMediaClip mMediaClip;
    private final int mMediaClipIndex;
    private final int mSingleClipIndex;

    public MTClipWrap(MTMediaClip mediaClip, int mediaClipIndex, int singleClipIndex) {
        mMediaClip = mediaClip;
        mMediaClipIndex = mediaClipIndex;
        mSingleClipIndex = singleClipIndex;
    }

    public MTMediaClip getMediaClip() {
        return mMediaClip;
    }

    public int getMediaClipIndex() {
        return mMediaClipIndex;
    }

    public int getSingleClipIndex() {
        return mSingleClipIndex;
    }

    /**
     * The index is not checked here. An out-of-range value reaches getClip unchanged.
     */
    public MTSingleMediaClip getSingleClip() {
        return mMediaClip.getClip(mSingleClipIndex);
    }

    /**
     * Uses the stored single-clip index. For example, index 2 yields getClip(2), not the media
     * clip's getDefClip().
     */
    public MTSingleMediaClip getDefClip() {
        return getSingleClip();
    }
}
