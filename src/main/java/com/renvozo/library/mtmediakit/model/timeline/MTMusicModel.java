/*
 * An effect model for music that adds a public volume starting at 1.0.
 */
package com.renvozo.library.mtmediakit.model.timeline;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTITrack;

@Keep
public class MTMusicModel extends MTBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
    public float volumn = 1.0f;

}
