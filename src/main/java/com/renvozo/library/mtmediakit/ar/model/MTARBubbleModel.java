/*
 * Holds the editable state of one bubble on the canvas, built on MTARBaseEffectModel: touch
 * handling values, face and material tracing switches, blend mode, size, and four place
 * animations. setBubblePositionByTrack copies the transform from an MTITrack through the inherited
 * setters. The four animation models are created with the bubble, so their getters never return
 * null and callers edit the returned objects directly. The clear methods reset those same objects
 * rather than replacing them, so references taken earlier stay valid.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTITrack;

/**
 * A bubble (sticker or text) on the canvas: its touch flags, tracing settings and its in, mid, out
 * and loop animations.
 */
@Keep
public class MTARBubbleModel extends MTARBaseEffectModel {
    /**
     * Java serialization checks this id when reading the model back. Changing it makes data
     * written under the old id fail to load.
     */
    private static final long serialVersionUID = -3402385617408825177L;
    private String mTouchEventFlag;
    private int mRotateAndScaleMark;
    private int mTouchEventLimitMode;
    private boolean mApplyFaceTracing;
    /**
     * Stored as given. Nothing in this class checks it against mApplyFaceTracing.
     */
    private long mFaceTracingId;
    private long mOffsetPosition;
    private boolean mApplyFaceTrackingNeedHidden;
    private boolean mApplyMaterialDetectData;
    private String mMtMaterialTracingDataJsonPath;
    private boolean mApplyMaterialTrackingNeedHidden;
    private String mAnimationConfigPath;
    /**
     * An int code passed through unchanged. No range is checked here.
     */
    private int mBlendMode;
    /**
     * Width and height default to 0 until set and are never derived from the track.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Each animation field is created here rather than lazily, so the getters below never return
     * null. Every animation field is final in practice, since no setter replaces it.
     */
    private MTARAnimationOnPlaceModel mInPlaceAnimation = new MTARAnimationOnPlaceModel();
    private MTARAnimationOnPlaceModel mMidPlaceAnimation = new MTARAnimationOnPlaceModel();
    private MTARAnimationOnPlaceModel mOutPlaceAnimation = new MTARAnimationOnPlaceModel();
    private MTARAnimationOnPlaceModel mLoopPlaceAnimation = new MTARAnimationOnPlaceModel();

    /**
     * Takes the bubble's position, scale, angle and flip from the track.
     */
    public void setBubblePositionByTrack(MTITrack track) {
        // Values are read from the track once, at call time. Later changes on the track do not
        // reach this model until the method is called again.
        setCenter(track.getCenterX(), track.getCenterY());
        setScale(track.getScaleX(), track.getScaleY());
        setRotateAngle(track.getRotateAngle());
        setFlip(track.getFlip());
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getTouchEventFlag() {
        return mTouchEventFlag;
    }

    public void setTouchEventFlag(String touchEventFlag) {
        mTouchEventFlag = touchEventFlag;
    }

    public int getRotateAndScaleMark() {
        return mRotateAndScaleMark;
    }

    public void setRotateAndScaleMark(int rotateAndScaleMark) {
        mRotateAndScaleMark = rotateAndScaleMark;
    }

    public int getTouchEventLimitMode() {
        return mTouchEventLimitMode;
    }

    public void setTouchEventLimitMode(int touchEventLimitMode) {
        mTouchEventLimitMode = touchEventLimitMode;
    }

    public boolean isApplyFaceTracing() {
        return mApplyFaceTracing;
    }

    public void setApplyFaceTracing(boolean applyFaceTracing) {
        mApplyFaceTracing = applyFaceTracing;
    }

    public long getFaceTracingId() {
        return mFaceTracingId;
    }

    public void setFaceTracingId(long faceTracingId) {
        mFaceTracingId = faceTracingId;
    }

    public long getOffsetPosition() {
        return mOffsetPosition;
    }

    public void setOffsetPosition(long offsetPosition) {
        mOffsetPosition = offsetPosition;
    }

    public boolean isApplyFaceTrackingNeedHidden() {
        return mApplyFaceTrackingNeedHidden;
    }

    public void setApplyFaceTrackingNeedHidden(boolean hidden) {
        mApplyFaceTrackingNeedHidden = hidden;
    }

    public boolean isApplyMaterialDetectData() {
        return mApplyMaterialDetectData;
    }

    public void setApplyMaterialDetectData(boolean apply) {
        mApplyMaterialDetectData = apply;
    }

    public String getMtMaterialTracingDataJsonPath() {
        return mMtMaterialTracingDataJsonPath;
    }

    public boolean isApplyMaterialTrackingNeedHidden() {
        return mApplyMaterialTrackingNeedHidden;
    }

    public void setApplyMaterialTrackingNeedHidden(boolean hidden) {
        mApplyMaterialTrackingNeedHidden = hidden;
    }

    public String getAnimationConfigPath() {
        return mAnimationConfigPath;
    }

    public void setAnimationConfigPath(String animationConfigPath) {
        mAnimationConfigPath = animationConfigPath;
    }

    public int getBlendMode() {
        return mBlendMode;
    }

    public void setBlendMode(int blendMode) {
        mBlendMode = blendMode;
    }

    /**
     * Returns the live object, not a copy, so edits made through it change this bubble's in-place
     * animation.
     */
    public MTARAnimationOnPlaceModel getInPlaceAnimation() {
        return mInPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getMidPlaceAnimation() {
        return mMidPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getOutPlaceAnimation() {
        return mOutPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getLoopPlaceAnimation() {
        return mLoopPlaceAnimation;
    }

    /**
     * Calls clearAnimation on the existing object instead of assigning a new one, so a reference
     * from getInPlaceAnimation still points at this bubble's animation.
     */
    public void clearInPlaceAnimation() {
        mInPlaceAnimation.clearAnimation();
    }

    public void clearMidPlaceAnimation() {
        mMidPlaceAnimation.clearAnimation();
    }

    public void clearOutPlaceAnimation() {
        mOutPlaceAnimation.clearAnimation();
    }

    public void clearLoopPlaceAnimation() {
        mLoopPlaceAnimation.clearAnimation();
    }
}
