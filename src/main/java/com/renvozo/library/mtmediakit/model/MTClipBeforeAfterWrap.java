package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

/** A media clip with the clips before and after it (null at the ends). */
@Keep
public class MTClipBeforeAfterWrap {
    private final MTMediaClip mMediaClip;
    private final MTMediaClip mBeforeMediaClip;
    private final MTMediaClip mAfterMediaClip;

    public MTClipBeforeAfterWrap(MTMediaClip mediaClip, MTMediaClip before, MTMediaClip after) {
        mMediaClip = mediaClip;
        mBeforeMediaClip = before;
        mAfterMediaClip = after;
    }

    public MTMediaClip getMediaClip() {
        return mMediaClip;
    }

    public MTMediaClip getBeforeMediaClip() {
        return mBeforeMediaClip;
    }

    public MTMediaClip getAfterMediaClip() {
        return mAfterMediaClip;
    }

    public MTSingleMediaClip getSingleClip() {
        return mMediaClip.getDefClip();
    }

    /** Null when there is no clip before. */
    public MTSingleMediaClip getBeforeSingleClip() {
        return mBeforeMediaClip == null ? null : mBeforeMediaClip.getDefClip();
    }

    /** Null when there is no clip after. */
    public MTSingleMediaClip getAfterSingleClip() {
        return mAfterMediaClip == null ? null : mAfterMediaClip.getDefClip();
    }
}
