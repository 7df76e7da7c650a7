/*
 * Base wrapper for AR effect tracks. Every method passes this track's native handle, from
 * getCPtr(this), to a private native method with the same name and arguments. Parameters are
 * addressed in three ways: by int key, by int key for one face id, or by string key with any
 * object value. Boolean flags switch face tracing, material detect data and their NeedHidden
 * variants. The class holds no Java-side state, so any required call order comes from the native
 * side.
 */
package com.renvozo.mvar;

import com.renvozo.media.mtmvcore.MTIEffectTrack;
import com.renvozo.media.mtmvcore.MTITrack;

/**
 * The AR engine's effect track: a native track set up from an AR config, whose parameters are
 * set by id, per face, or by name, and which can follow detected faces or materials.
 */
public class MTARITrack extends MTIEffectTrack {

    public MTARITrack(long ptr) {
        super(ptr);
    }

    public MTARITrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    public void loadPublicParamConfiguration(String config) {
        loadPublicParamConfiguration(MTITrack.getCPtr(this), config);
    }

    public void setFloatParam(int key, float value) {
        setFloatParam(MTITrack.getCPtr(this), key, value);
    }

    /**
     * The face id is a long here, as in getFaceIdParmValue, setCustomParamForFace and
     * addArFacePlist. This method takes faceId last, but getFaceIdParmValue takes it first.
     */
    public void setFloatParamByFaceId(int key, float value, long faceId) {
        setFloatParamByFaceId(MTITrack.getCPtr(this), key, value, faceId);
    }

    public float getFaceIdParmValue(long faceId, int key) {
        return getFaceIdParmValue(MTITrack.getCPtr(this), faceId, key);
    }

    /**
     * The value is passed as a plain Object, so any conversion happens on the native side; nothing
     * here checks its type.
     */
    public void setCustomParam(String key, Object value) {
        setCustomParam(MTITrack.getCPtr(this), key, value);
    }

    public void setCustomParamForFace(String key, Object value, long faceId) {
        setCustomParamForFace(MTITrack.getCPtr(this), key, value, faceId);
    }

    public void addArFacePlist(String plist, long faceId) {
        addArFacePlist(MTITrack.getCPtr(this), plist, faceId);
    }

    public void setApplyFaceTracing(boolean apply) {
        setApplyFaceTracing(MTITrack.getCPtr(this), apply);
    }

    public void setApplyFaceTrackingNeedHidden(boolean hidden) {
        setApplyFaceTrackingNeedHidden(MTITrack.getCPtr(this), hidden);
    }

    public void setApplyMaterialDetectData(boolean apply) {
        setApplyMaterialDetectData(MTITrack.getCPtr(this), apply);
    }

    public void setApplyMaterialTrackingNeedHidden(boolean hidden) {
        setApplyMaterialTrackingNeedHidden(MTITrack.getCPtr(this), hidden);
    }

    /**
     * Only the path string is passed; the file is not opened or checked here.
     */
    public void setMaterialTracingDataJsonPath(String path) {
        setMaterialTracingDataJsonPath(MTITrack.getCPtr(this), path);
    }

    public void setFaceTracingId(long faceId) {
        setFaceTracingId(MTITrack.getCPtr(this), faceId);
    }

    /**
     * The offset is passed on as a long, unchanged.
     */
    public void setOffsetPosition(long offset) {
        setOffsetPosition(MTITrack.getCPtr(this), offset);
    }

    private native void loadPublicParamConfiguration(long track, String config);

    private native void setFloatParam(long track, int key, float value);

    private native void setFloatParamByFaceId(long track, int key, float value, long faceId);

    private native float getFaceIdParmValue(long track, long faceId, int key);

    private native void setCustomParam(long track, String key, Object value);

    private native void setCustomParamForFace(long track, String key, Object value, long faceId);

    private native void addArFacePlist(long track, String plist, long faceId);

    private native void setApplyFaceTracing(long track, boolean apply);

    private native void setApplyFaceTrackingNeedHidden(long track, boolean hidden);

    private native void setApplyMaterialDetectData(long track, boolean apply);

    private native void setApplyMaterialTrackingNeedHidden(long track, boolean hidden);

    private native void setMaterialTracingDataJsonPath(long track, String path);

    private native void setFaceTracingId(long track, long faceId);

    private native void setOffsetPosition(long track, long offset);
}
