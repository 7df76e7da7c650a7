/*
 * Transition action that applies in, out and mix effects to tracks. create obtains a native handle
 * and returns null when it is 0. Each run method passes this action's pointer from
 * MTITransition.getCPtr together with the target track's pointer from MTITrack.getCPtr. Every run
 * method has an overload with an extra immediatelyRun int that is forwarded unchanged.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/**
 * 转场Action, 用于视频之间转场动画
 *
 */
@Keep
public class MTTransitionAction extends MTITransition {

    static public MTTransitionAction create() {

        long nativeContext = nativeCreate();
        return (nativeContext == 0) ? null : new MTTransitionAction(nativeContext);
    }

    static private native long nativeCreate();


    public MTTransitionAction(long nativeContext) {
        super(nativeContext);
    }

    /**
     * 设置mvtrack渐显效果
     *
     * @param track mvtrack
     */
    public void runInEffect(MTIEffectTrack track) {
        // The action and the track are both passed as native pointers; the track is not stored on
        // the Java side.
        runInEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(track));
    }

    private native void runInEffect(long nativeContext, long track);

    /**
     * 设置mvtrack渐隐效果
     *
     * @param track mvtrack
     */
    public void runOutEffect(MTIEffectTrack track) {
        runOutEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(track));
    }

    private native void runOutEffect(long nativeContext, long track);

    /**
     * 设置mvtrack渐显效果
     *
     * @param track mvtrack
     */
    public void runInEffect(MTIEffectTrack track, int immediatelyRun) {
        // immediatelyRun is an int rather than a boolean, and the code shown gives its values no
        // meaning.
        runInEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(track), immediatelyRun);
    }

    private native void runInEffect(long nativeContext, long track, int immediatelyRun);

    public void runOutEffect(MTIEffectTrack track, int immediatelyRun) {
        runOutEffect(MTITransition.getCPtr(this), MTITrack.getCPtr(track), immediatelyRun);
    }

    private native void runOutEffect(long nativeContext, long track, int immediatelyRun);

    /**
     * 设置mvtrack A、B融合效果
     *
     * @param mixTrack 混合滤镜轨道
     */
    public void runMixFilter(MTMixFilterTrack mixTrack) {
        // Takes an MTMixFilterTrack, whose link to a second track is set separately through
        // bindMixTrack.
        runMixFilter(MTITransition.getCPtr(this), MTITrack.getCPtr(mixTrack));
    }

    private native void runMixFilter(long nativeContext, long mixTrack);

    public void runMixFilter(MTMixFilterTrack mixTrack, int immediatelyRun) {
        runMixFilter(MTITransition.getCPtr(this), MTITrack.getCPtr(mixTrack), immediatelyRun);
    }

    private native void runMixFilter(long nativeContext, long mixTrack, int immediatelyRun);


}
