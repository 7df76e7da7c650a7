package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/** A sound track of the media core. */
@Keep
public class MTAudioTrack extends MTIMediaTrack {
    public MTAudioTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTAudioTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    public native void setVolume(float volume);
}
