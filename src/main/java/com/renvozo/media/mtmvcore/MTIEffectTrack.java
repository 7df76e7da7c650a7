package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

@Keep
public class MTIEffectTrack extends MTITrack {
    public MTIEffectTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTIEffectTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }
}
