/*
 * Adapts a single media clip to the effect-model interface used for picture-in-picture items.
 * Almost every getter, setter and keyframe operation forwards to the wrapped MTSingleMediaClip, so
 * the clip holds the position, scale, rotation and keyframes. Alpha is held on this model, and the
 * start time comes from the superclass. setClip must run before any forwarding method, because
 * those dereference mClip without a check; isValid reports whether a clip has been set.
 */
package com.renvozo.library.mtmediakit.model.timeline;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;

import app.player.ScreenSize;

import java.util.Set;
import java.util.TreeMap;

@Keep
public class MTPipModel extends MTBaseEffectModel<MTITrack.MTTrackKeyframeInfo> {
    /**
     * Backing clip for all forwarded state. It is null until setClip is called; until then isValid
     * is false and the forwarding methods throw NullPointerException.
     */
    private MTSingleMediaClip mClip;

    @Override
    public void setScale(float f, float f2) {
        // Scale is set one axis at a time through the overridden setters, so both values land on
        // the clip.
        setScaleX(f);
        setScaleY(f2);
    }

    @Override
    public boolean containsKeyframes(long j) {
        return this.mClip.containsKeyframes(j);
    }

    @Override
    public boolean equalsModelData(MTBaseEffectModel mTBaseEffectModel) {
        // An identical reference returns true at once. Otherwise equality needs the superclass
        // data check, then the same runtime class, then equal clip data, in that order.
        if (this == mTBaseEffectModel) {
            return true;
        }
        if (super.equalsModelData(mTBaseEffectModel) && mTBaseEffectModel != null && getClass() == mTBaseEffectModel.getClass()) {
            return this.mClip.equalsModelData(((MTPipModel) mTBaseEffectModel).mClip);
        }
        return false;
    }

    @Override
    public Set<Long> getAllKeyframesTimes() {
        return this.mClip.getAllKeyframesTimes();
    }

    @Override
    public float getCenterX() {
        return this.mClip.getCenterX();
    }

    @Override
    public float getCenterY() {
        return this.mClip.getCenterY();
    }

    /**
     * Opacity kept on this model alone, defaulting to fully opaque 1.0; it is not forwarded to the
     * clip.
     */
    private float mAlpha = 1.0f;

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public MTSingleMediaClip getClip() {
        return this.mClip;
    }

    @Override
    public long getDuration() {
        return this.mClip.getDuration();
    }

    @Override
    public int getEffectId() {
        // The effect id is the clip id, so the model and its clip share one identifier.
        return this.mClip.getClipId();
    }

    @Override
    public boolean getEnableKeyframe() {
        return this.mClip.getEnableKeyframe();
    }

    @Override
    public TreeMap<Long, ? extends MTITrack.MTBaseKeyframeInfo> getKeyFrame() {
        return this.mClip.getMapKeyFrame();
    }

    @Override
    public int getKeyframesSize() {
        return this.mClip.getKeyframesSize();
    }

    @Override
    public long getStartTime() {
        // Unlike the duration, the start time is not read from the clip but from the superclass's
        // own state.
        return super.getStartTime();
    }

    @Override
    public boolean isExistKeyFrame() {
        return this.mClip.isExistKeyFrame();
    }

    @Override
    public boolean isValid() {
        return this.mClip != null;
    }

    @Override
    public boolean putKeyframe(MTITrack.MTTrackKeyframeInfo mTTrackKeyframeInfo) {
        return this.mClip.putKeyframe(mTTrackKeyframeInfo);
    }

    @Override
    public boolean refreshModelsForKeyFrames(Object obj, MTITrack mTITrack) {
        // The first argument is cast to ScreenSize, so passing any other type throws
        // ClassCastException.
        return this.mClip.refreshClipModelsFromKeyFrames((ScreenSize) obj, mTITrack);
    }

    @Override
    public boolean refreshModelsForKeyFramesByTimes(Object obj, MTITrack mTITrack, Set<Long> set) {
        return this.mClip.refreshClipModelsForKeyFramesByTimes((ScreenSize) obj, mTITrack, set);
    }

    @Override
    public boolean removeAllKeyframes() {
        this.mClip.removeAllKeyframes();
        // Returns true in every case.
        return true;
    }

    @Override
    public boolean removeKeyframe(long j) {
        this.mClip.removeKeyframes(j);
        return true;
    }

    @Override
    public void setCenter(float f, float f2) {
        setCenterX(f);
        setCenterY(f2);
    }

    @Override
    public void setCenterX(float f) {
        this.mClip.setCenterX(f);
    }

    @Override
    public void setCenterY(float f) {
        this.mClip.setCenterY(f);
    }

    public void setClip(MTSingleMediaClip mTSingleMediaClip) {
        this.mClip = mTSingleMediaClip;
    }

    /**
     * The duration is always read from the clip through getDuration, so this setter leaves the
     * state unchanged.
     */
    @Override
    public void setDuration(long j) {
    }

    @Override
    public void setEnableKeyframe(boolean z) {
        this.mClip.setEnableKeyframe(z);
    }

    @Override
    public void setRotateAngle(float f) {
        this.mClip.setMVRotation(f);
    }

    @Override
    public float getRotateAngle() {
        return this.mClip.getMVRotation();
    }

    @Override
    public void setScaleX(float f) {
        this.mClip.setScaleX(f);
    }

    @Override
    public float getScaleX() {
        return this.mClip.getScaleX();
    }

    @Override
    public void setScaleY(float f) {
        this.mClip.setScaleY(f);
    }

    @Override
    public float getScaleY() {
        return this.mClip.getScaleY();
    }
}
