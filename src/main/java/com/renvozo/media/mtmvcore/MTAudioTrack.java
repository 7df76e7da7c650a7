/*
 * A media track of the core that adds a native volume setter and binding to another track.
 */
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

    /**
     * Passes both tracks' native pointers and the time type as given to the native side and
     * returns its result.
     */
    public boolean bind(MTITrack targetTrack, int timeType) {
        return nativeBind(MTITrack.getCPtr(this), MTITrack.getCPtr(targetTrack), timeType);
    }

    private native boolean nativeBind(long track, long targetTrack, int timeType);
}
