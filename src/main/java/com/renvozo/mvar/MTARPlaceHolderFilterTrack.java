/*
 * Wraps a native placeholder filter track. `create` checks the config path, gets a native handle
 * and returns null when that handle is 0. `bind` passes this track's pointer, the source track's
 * pointer and the channel to native code.
 */
package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTITrack;

public class MTARPlaceHolderFilterTrack extends MTARMultiChannelFilterTrack {

    public MTARPlaceHolderFilterTrack(long ptr) {
        super(ptr);
    }

    public MTARPlaceHolderFilterTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }


    public static MTARPlaceHolderFilterTrack create(String configPath, long startTimeUs, long durationUs){
        // Null and empty paths are both rejected here, before native code sees them.
        if (configPath == null || configPath.isEmpty()) throw new IllegalArgumentException("configPath can not be null");
        long ptr = nativeCreate(configPath, startTimeUs, durationUs);
        if(ptr == 0){
            return null;
        }

        return new MTARPlaceHolderFilterTrack(ptr);
    }


    @Override
    public boolean bind(MTITrack src, int channel){
        return bind(MTITrack.getCPtr(this), MTITrack.getCPtr(src), channel);
    }

    private static native long nativeCreate(String config ,long startTime ,long Duration);

    private native boolean bind(long Track ,long src, int channel);

}
