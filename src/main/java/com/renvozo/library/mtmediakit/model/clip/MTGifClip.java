package com.renvozo.library.mtmediakit.model.clip;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;

/** A GIF on the timeline, played as a video. */
@Keep
public class MTGifClip extends MTSpeedMediaClip {
    public static final String TAG = "MTGifClip";

    public MTGifClip() {
        super(TAG);
        mType = MTMediaClipType.TYPE_GIF;
    }
}
