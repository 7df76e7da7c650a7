package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTITrack;

/** A filter track that takes its input from the given channel of another track. */
public class MTARMultiChannelFilterTrack extends MTARFilterTrack {

    public MTARMultiChannelFilterTrack(long ptr) {
        super(ptr);
    }

    public MTARMultiChannelFilterTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    public boolean bind(MTITrack src, int channel) {
        return bind(MTITrack.getCPtr(this), MTITrack.getCPtr(src), channel);
    }

    private native boolean bind(long track, long src, int channel);
}
