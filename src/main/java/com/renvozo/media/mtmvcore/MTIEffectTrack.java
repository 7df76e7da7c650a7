package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

@Keep
public class MTIEffectTrack extends MTITrack {
    private boolean mEffectXComposite;

    /** Whether the effect composites across the tracks it covers. */
    public void applyEffectXComposite(boolean composite) {
        mEffectXComposite = composite;
    }

    public MTIEffectTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTIEffectTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }
}
