/*
 * Wraps a native transition object. The static factories build the native side, optionally from a
 * config file, and return null when native creation yields a 0 handle. Each instance method then
 * forwards this transition's native pointer, plus a track pointer and optionally a channel, to a
 * private native call of the same name. Three steps are exposed: in-effect and out-effect take
 * plain filter tracks, and the mix step takes a mix filter track.
 */
package com.renvozo.mvar;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTITransition;

@Keep
public class MTARTransitionAction extends MTITransition {

    public MTARTransitionAction(long ptr) {
        super(ptr);
    }

    public static MTARTransitionAction create(){
        long ptr = nativeCreate();
        if(ptr == 0){
            return null;
        }

        return new MTARTransitionAction(ptr);
    }


    public static MTARTransitionAction createWithConfig(String configPath){

        // An empty string fails the same way as null, with the same message, so native code never
        // gets a blank path.
        if (configPath == null || configPath.isEmpty()) throw new IllegalArgumentException("configPath can not be null");
        long ptr = nativeCreateWithConfig(configPath);
        if(ptr == 0){
            return null;
        }

        return new MTARTransitionAction(ptr);
    }

    @Override
    public String getConfigPath(){
        // The path is read back from the native object, not stored in Java.
        return getConfigPath(MTITransition.getCPtr(this));
    }

    public void runInEffect(MTARFilterTrack src){
        runInEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(src));
    }

    /**
     * This overload adds a channel number; the one-argument form calls a native variant with no
     * channel parameter.
     */
    public void runInEffect(MTARFilterTrack src, int channel){
        runInEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(src), channel);
    }

    public void runMixFilter(MTARMixFilterTrack src){
        runMixFilter(MTITransition.getCPtr(this), MTITrack.getCPtr(src));
    }

    public void runMixFilter(MTARMixFilterTrack src, int channel){
        runMixFilter(MTITransition.getCPtr(this), MTITrack.getCPtr(src), channel);
    }

    public void runOutEffect(MTARFilterTrack src){
        runOutEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(src));
    }

    public void runOutEffect(MTARFilterTrack src, int channel){
        runOutEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(src), channel);
    }

    /**
     * These two natives are private and take only this object's pointer.
     */
    private native long getLTrackExtendDuration(long ptr);

    private native long getRTrackExtendDuration(long ptr);


    private static native long nativeCreate();

    private static native long nativeCreateWithConfig(String config);


    private native String getConfigPath(long transition);

    private native void runInEffect(long transition, long src);

    private native void runInEffect(long transition, long src, int channel);

    private native void runMixFilter(long transition, long src);

    private native void runMixFilter(long transition, long src, int channel);

    private native void runOutEffect(long transition, long src);

    private native void runOutEffect(long transition, long src, int channel);
}
