/*
 * Filter track that blends two video tracks. It can be built from script text, a file name or a
 * shader id, and each factory returns null when native creation yields handle 0. After creation,
 * bindMixTrack attaches the second track, unbindMixTrack detaches it and setMixAlign sets
 * alignment; each call passes native pointers from MTITrack.getCPtr. An MTTransitionAction then
 * runs the track through runMixFilter.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/**
 * 混合滤镜轨道，用于视频轨道融合，可配合MTTransitionAction使用
 *
 */
@Keep
public class MTMixFilterTrack extends MTFilterTrack {

    public MTMixFilterTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTMixFilterTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    /**
     * 创建混合滤镜轨道
     *
     * @param filterFileName 滤镜脚本名字
     * @param byteArray      滤镜脚本内容
     * @param startPos       起始位置
     * @param duration       持续时间
     */
    static public MTMixFilterTrack createWithByteArray(
            String filterFileName,
            String byteArray,
            long startPos,
            long duration) {
        // Unlike the media-track factories, this does no argument checks; both strings go straight
        // to native code.
        long nativeContext = nativeCreateWithByteArray(filterFileName, byteArray, startPos, duration);
        return nativeContext == 0 ? null : new MTMixFilterTrack(nativeContext);
    }

    static private native long nativeCreateWithByteArray(
            String filterFileName,
            String byteArray,
            long startPos,
            long duration);

    /**
     * 创建混合滤镜轨道
     */
    static public MTMixFilterTrack createWithFilename(
            String filterType,
            String _name,
            long startPos,
            long duration) {
        long nativeContext = nativeCreateWithFilename(filterType, _name, startPos, duration);
        return nativeContext == 0 ? null : new MTMixFilterTrack(nativeContext);
    }

    static private native long nativeCreateWithFilename(
            String filterType,
            String _name,
            long startPos,
            long duration);

    /**
     * isCustom is forwarded together with shaderId; the code shown gives it no further meaning.
     */
    static public MTMixFilterTrack createWithShaderId(
            int shaderId,
            boolean isCustom,
            long startPos,
            long duration) {
        long nativeContext = nativeCreateWithShaderId(shaderId, isCustom, startPos, duration);
        return nativeContext == 0 ? null : new MTMixFilterTrack(nativeContext);
    }

    static private native long nativeCreateWithShaderId(
            int shaderId,
            boolean isCustom,
            long startPos,
            long duration);

    /**
     * @param handle A scene mixfilter track
     * @param track  B mvtrack
     */
    private native boolean nativeBindMixTrack(long handle, long track);

    /**
     * @param handle A
     */
    private native boolean nativeUnbindMixTrack(long handle);

    private native void setMixAlign(long handle, int align);

    /**
     * This track and the given track are both passed as native pointers, and the boolean result
     * comes from the native binding.
     */
    public boolean bindMixTrack(MTITrack track) {
        return nativeBindMixTrack(MTITrack.getCPtr(this), MTITrack.getCPtr(track));
    }

    /**
     * No Java-side record of the binding is kept, so this relies only on the native state set by
     * bindMixTrack.
     */
    public boolean unbindMixTrack() {
        return nativeUnbindMixTrack(MTITrack.getCPtr(this));
    }

    /**
     * align is forwarded unchanged to the native setter.
     */
    public void setMixAlign(int align) {
        setMixAlign(MTITrack.getCPtr(this), align);
    }
}
