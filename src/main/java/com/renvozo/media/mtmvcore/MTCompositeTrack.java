package com.renvozo.media.mtmvcore;

/** A track of the media core that composites effects onto the media it binds them to. */
public class MTCompositeTrack extends MTIMediaTrack {

    public MTCompositeTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTCompositeTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    public boolean bindToMedia(MTITrack media, MTIEffectTrack effect, int index) {
        return nativeBindToMedia(MTITrack.getCPtr(this), MTITrack.getCPtr(media), MTITrack.getCPtr(effect), index);
    }

    private native boolean nativeBindToMedia(long track, long media, long effect, int index);
}
