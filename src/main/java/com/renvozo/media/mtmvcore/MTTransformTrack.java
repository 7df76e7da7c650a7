package com.renvozo.media.mtmvcore;

/**
 * 变换track，用于做平移、缩放、旋转的动画
 *
 */
public class MTTransformTrack extends MTIEffectTrack {

    public MTTransformTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTTransformTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    /**
     * startPos and duration are passed on unchecked; a zero native handle yields null.
     */
    static public MTTransformTrack create(long startPos, long duration) {

        long nativeContext = nativeCreate(startPos, duration);
        return (nativeContext == 0) ? null : new MTTransformTrack(nativeContext);
    }

    static private native long nativeCreate(long startPos, long duration);

    /***
     * move to destination point with constant velocity
     *
     * @param dstX
     * @param dstY
     */
    public void setMoveTranslate(float dstX, float dstY) {
        // Each setter forwards this track's native pointer together with the target values.
        setMoveTranslate(MTITrack.getCPtr(this), dstX, dstY);
    }

    private native void setMoveTranslate(long nativeContext, float dstX, float dstY);

    /***
     * set rotate anchor point x, y
     *
     * @param x
     * @param y
     */
    public void setRotateCenter(float x, float y) {
        // Anchor for the rotation set by setRotateDegree.
        setRotateCenter(MTITrack.getCPtr(this), x, y);
    }

    private native void setRotateCenter(long nativeContext, float x, float y);

    /***
     * set to rotate to destination angle
     *
     * @param dstRotate angle
     */
    public void setRotateDegree(float dstRotate) {
        setRotateDegree(MTITrack.getCPtr(this), dstRotate);
    }

    private native void setRotateDegree(long nativeContext, float dstRotate);

    /***
     * set scale anchor point x, y
     *
     * @param x
     * @param y
     */
    public void setScaleCenter(float x, float y) {
        // Anchor for the scaling set by setScaleVec.
        setScaleCenter(MTITrack.getCPtr(this), x, y);
    }

    private native void setScaleCenter(long nativeContext, float x, float y);

    /***
     * set to scale to destination scale factor
     *
     * @param dstX x factor
     * @param dstY y factor
     */
    public void setScaleVec(float dstX, float dstY) {
        // The x and y factors are separate, so scaling can be non-uniform.
        setScaleVec(MTITrack.getCPtr(this), dstX, dstY);
    }

    private native void setScaleVec(long nativeContext, float dstX, float dstY);
}
