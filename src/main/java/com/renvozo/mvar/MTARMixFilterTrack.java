package com.renvozo.mvar;

/** A filter track that mixes two inputs, which a transition runs on. */
public class MTARMixFilterTrack extends MTARFilterTrack {

    public MTARMixFilterTrack(long ptr) {
        super(ptr);
    }

    public MTARMixFilterTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }
}
