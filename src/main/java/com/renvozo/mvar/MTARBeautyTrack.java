/*
 * Each public method turns this object into its native pointer with MTITrack.getCPtr and forwards
 * to a private native method of the same name, so parameters live only in the engine. Beauty
 * values are set either for the whole track by style or for one face by faceId plus style. Masks
 * pass to the engine as an array of MTARBrushMaskData in a single call.
 */
package com.renvozo.mvar;

import android.graphics.Bitmap;

import com.renvozo.media.mtmvcore.MTITrack;

/** The AR engine's beauty track: beauty parameters by style, for all faces or one face. */
public class MTARBeautyTrack extends MTARFilterTrack {

    /** A brush mask painted for one face, kept in the file it was loaded from. */
    public static class MTARBrushMaskData {
        public Bitmap mask;
        public long faceId;
        public String path;

        /**
         * Stores the given references as they are. The Bitmap is not copied, so later changes to
         * it also show in this object.
         */
        public MTARBrushMaskData(Bitmap mask, long faceId, String path) {
            this.mask = mask;
            this.faceId = faceId;
            this.path = path;
        }
    }

    public MTARBeautyTrack(long ptr) {
        super(ptr);
    }

    public MTARBeautyTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    /**
     * A zero pointer from the engine becomes null instead of a track, so callers must check the
     * result before use.
     */
    public static MTARBeautyTrack create(String configPath, long startTimeUs, long durationUs) {
        long ptr = nativeCreate(configPath, startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARBeautyTrack(ptr);
    }

    public void setBeautyType(int type) {
        setBeautyType(MTITrack.getCPtr(this), type);
    }

    /**
     * Applies to the whole track; setFaceBeautyParm sets the same style for a single face only.
     */
    public void setBeautyParm(int style, float degree) {
        setBeautyParm(MTITrack.getCPtr(this), style, degree);
    }

    /**
     * Reads back the track-wide value for a style, not a per-face value; use
     * getFaceBeautyParmValue for that.
     */
    public float getBeautyParmValue(int style) {
        return getBeautyParmValue(MTITrack.getCPtr(this), style);
    }

    /**
     * The faceId picks which face the degree applies to, so two faces can carry different values
     * for the same style.
     */
    public void setFaceBeautyParm(long faceId, int style, float degree) {
        setFaceBeautyParm(MTITrack.getCPtr(this), faceId, style, degree);
    }

    public float getFaceBeautyParmValue(long faceId, int style) {
        return getFaceBeautyParmValue(MTITrack.getCPtr(this), faceId, style);
    }

    public void setBeautyAnattaForFaceControl(int type, boolean enable) {
        setBeautyAnattaForFaceControl(MTITrack.getCPtr(this), type, enable);
    }

    /**
     * The whole array goes to the engine in one native call, together with each mask's bitmap,
     * face id and path.
     */
    public void loadBeautyMaskDatas(MTARBrushMaskData[] masks) {
        loadBeautyMaskDatas(MTITrack.getCPtr(this), masks);
    }

    private static native long nativeCreate(String config, long startTime, long duration);

    private native void setBeautyType(long track, int type);

    private native void setBeautyParm(long track, int style, float degree);

    private native float getBeautyParmValue(long track, int style);

    private native void setFaceBeautyParm(long track, long faceId, int style, float degree);

    private native float getFaceBeautyParmValue(long track, long faceId, int style);

    private native void setBeautyAnattaForFaceControl(long track, int type, boolean enable);

    private native void loadBeautyMaskDatas(long track, MTARBrushMaskData[] masks);
}
