/*
 * Holds an effect's saved state as plain fields with getters and setters: material path, timing,
 * ids, layer order, transform, flip and a range config, plus keyframes in a TreeMap keyed by each
 * keyframe's time. The keyframe map is created on the first put, so until then the keyframe
 * queries answer null, zero or false. refreshModelsForKeyFramesByTimes copies keyframes back from
 * a track into that map, either all of them or only the chosen times. equalsModelData compares
 * material, timing and transform only.
 */
package com.renvozo.library.mtmediakit.model.timeline;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTITrack;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * The saved state of an effect on the timeline: its material, where it stands, its transform, its
 * range settings and its keyframes (kept ordered by time).
 */
@Keep
public class MTBaseEffectModel<T extends MTITrack.MTBaseKeyframeInfo> implements Serializable {
    private String mConfigPath;
    private long mStartTime;
    private long mDuration;
    private long mFileStartTime;
    /**
     * Starts at -1 until setEffectId assigns one.
     */
    private int mEffectId = -1;
    private String mSpecialId;
    private String mTag;
    private int mZOrder;
    private int mMinorOrder;
    private int mShaderId;
    private boolean mRepeat;
    /**
     * Defaults put the centre at 0.5, 0.5 with unit scale and no rotation.
     */
    private float mCenterX = 0.5f, mCenterY = 0.5f, mScaleX = 1f, mScaleY = 1f, mRotateAngle;
    private int mFlip;
    private boolean mEnableKeyframe;
    private boolean mEnableSyncKeyframeWithClipOrPip = true;
    private MTBaseRangeConfig mAttrsConfig;
    /**
     * Null until the first putKeyframe; keyed by keyframe time, so there is at most one keyframe
     * per time.
     */
    private TreeMap<Long, T> mKeyFrame;

    public boolean isValid() {
        return true;
    }

    public String getConfigPath() {
        return mConfigPath;
    }

    public void setConfigPath(String configPath) {
        mConfigPath = configPath;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getFileStartTime() {
        return mFileStartTime;
    }

    public void setFileStartTime(long fileStartTime) {
        mFileStartTime = fileStartTime;
    }

    public int getEffectId() {
        return mEffectId;
    }

    public void setEffectId(int effectId) {
        mEffectId = effectId;
    }

    public String getSpecialId() {
        return mSpecialId;
    }

    public void setSpecialId(String specialId) {
        mSpecialId = specialId;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public int getZOrder() {
        return mZOrder;
    }

    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    public int getMinorOrder() {
        return mMinorOrder;
    }

    public void setMinorOrder(int minorOrder) {
        mMinorOrder = minorOrder;
    }

    public int getShaderId() {
        return mShaderId;
    }

    public void setShaderId(int shaderId) {
        mShaderId = shaderId;
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    public void setRepeat(boolean repeat) {
        mRepeat = repeat;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public void setCenterX(float centerX) {
        mCenterX = centerX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterY(float centerY) {
        mCenterY = centerY;
    }

    public void setCenter(float x, float y) {
        setCenterX(x);
        setCenterY(y);
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
    }

    public void setScale(float x, float y) {
        mScaleX = x;
        mScaleY = y;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        mRotateAngle = rotateAngle;
    }

    public int getFlip() {
        return mFlip;
    }

    public void setFlip(int flip) {
        mFlip = flip;
    }

    /**
     * Unchecked cast: the caller picks C, and a wrong choice fails with ClassCastException only
     * where the result is used as C.
     */
    public <C extends MTBaseRangeConfig> C getAttrsConfig() {
        return (C) mAttrsConfig;
    }

    public void setAttrsConfig(MTBaseRangeConfig attrsConfig) {
        mAttrsConfig = attrsConfig;
    }

    public boolean getEnableSyncKeyframeWithClipOrPip() {
        return mEnableSyncKeyframeWithClipOrPip;
    }

    public boolean getEnableKeyframe() {
        return mEnableKeyframe;
    }

    public void setEnableKeyframe(boolean enable) {
        mEnableKeyframe = enable;
    }

    /** Adds the keyframe at its time, replacing one already there. */
    public boolean putKeyframe(T info) {
        if (mKeyFrame == null) {
            mKeyFrame = new TreeMap<>(new ObjectUtils.ComparatorLong());
        }
        // A keyframe whose time is already present replaces the old one; this method always
        // returns true.
        mKeyFrame.put(info.time, info);
        return true;
    }

    public boolean removeKeyframe(long time) {
        // False when no keyframe was ever added or none sits at that exact time.
        return mKeyFrame != null && mKeyFrame.remove(time) != null;
    }

    public boolean removeAllKeyframes() {
        // Leaves the map in place but empty, so getAllKeyframesTimes then answers an empty set
        // rather than null.
        if (mKeyFrame != null) {
            mKeyFrame.clear();
        }
        return true;
    }

    public boolean containsKeyframes(long time) {
        return mKeyFrame != null && mKeyFrame.containsKey(time);
    }

    public Set<Long> getAllKeyframesTimes() {
        // The key set is a live view: later puts and removals show in it, and removing a time from
        // it removes that keyframe.
        return mKeyFrame == null ? null : mKeyFrame.keySet();
    }

    public TreeMap<Long, ? extends MTITrack.MTBaseKeyframeInfo> getKeyFrame() {
        // Returns the live map, not a copy.
        return mKeyFrame;
    }

    public int getKeyframesSize() {
        return mKeyFrame == null ? 0 : mKeyFrame.size();
    }

    public boolean isExistKeyFrame() {
        // Keyframes count only when they are enabled too: with the flag off this is false however
        // many are stored.
        return mEnableKeyframe && getKeyframesSize() > 0;
    }

    /** Reads the keyframes back from the track. */
    public boolean refreshModelsForKeyFrames(Object size, MTITrack track) {
        return refreshModelsForKeyFramesByTimes(size, track, null);
    }

    public boolean refreshModelsForKeyFramesByTimes(Object size, MTITrack track, Set<Long> times) {
        if (track == null) {
            // A null track changes nothing and gives false; otherwise the result is always true.
            return false;
        }
        // With no times given, the stored keyframes are cleared first so the model ends up holding
        // exactly the track's keyframes.
        if (times == null) {
            removeAllKeyframes();
        }
        for (MTITrack.MTBaseKeyframeInfo info : track.getBaseKeyframes()) {
            // With times given, only the track's keyframes at those times are added or replaced
            // and the rest of the model stays. For example, stored 0 and 500, track 0, 500 and
            // 900, times {900}: only 900 is added, 0 and 500 keep their old data.
            if (times == null || times.contains(info.time)) {
                // Unchecked cast: the track's keyframes are stored as T without a check.
                putKeyframe((T) info);
            }
        }
        return true;
    }

    public boolean equalsModelData(MTBaseEffectModel model) {
        if (this == model) {
            return true;
        }
        // Ids, order, flip, repeat, attrs and keyframes take no part; floats are compared exactly.
        return model != null && Objects.equals(mConfigPath, model.mConfigPath) && mStartTime == model.mStartTime
                && mDuration == model.mDuration && mCenterX == model.mCenterX && mCenterY == model.mCenterY
                && mScaleX == model.mScaleX && mScaleY == model.mScaleY && mRotateAngle == model.mRotateAngle;
    }
}
