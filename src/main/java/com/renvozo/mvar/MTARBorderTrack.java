package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTITrack;

/**
 * The engine's AR border track, on the native handle that the border factory creates; it draws
 * the border over the channel of the track it is bound to.
 */
public class MTARBorderTrack extends MTITrack {

    public MTARBorderTrack(long ptr) {
        super(ptr);
    }

    public boolean bind(MTITrack src, int channel) {
        return bind(MTITrack.getCPtr(this), MTITrack.getCPtr(src), channel);
    }

    private native boolean bind(long track, long src, int channel);
}
