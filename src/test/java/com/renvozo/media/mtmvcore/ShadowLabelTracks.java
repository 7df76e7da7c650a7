package com.renvozo.media.mtmvcore;

import com.nordadex.core.pixmveffectlua.MfxTextEffectFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Lua effect library's label track factory: a generated label (sticker) track
 * gets a handle, as the media core's tracks do.
 */
@Implements(MfxTextEffectFactory.class)
public class ShadowLabelTracks {
    @Implementation
    protected long nativeGenerateLableTrack(long nativeContext, String text) {
        return ShadowMediaCore.make(0, 0);
    }
}
