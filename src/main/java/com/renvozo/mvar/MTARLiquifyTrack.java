package com.renvozo.mvar;

/** The AR engine's liquify track, a beauty track that reshapes by brush operations. */
public class MTARLiquifyTrack extends MTARBeautyTrack {

    /** One liquify brush operation. */
    public static class MTAROperation {
    }

    public MTARLiquifyTrack(long ptr) {
        super(ptr);
    }

    public MTARLiquifyTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }
}
