/*
 * Models a video clip that adds an audio timescale mode, the original sound's volume, a
 * stabilization mode and layer, and a volume keyframe flag on top of variable speed. The audio
 * timescale mode overrides the parent's getter, so it is carried into every curve speed range the
 * parent builds. Equality and hashing start from the parent's speed fields and then add these
 * video fields.
 */
package com.renvozo.library.mtmediakit.model.clip;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTMediaClipType;
import com.renvozo.library.mtmediakit.model.MusicValue;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;
import com.renvozo.media.mtmvcore.MTITrack;

import app.player.ScreenSize;

import java.util.Objects;

/**
 * 视频素材支持的编辑
 */
@Keep
public class MTVideoClip extends MTSpeedMediaClip {
    public static final String TAG = "MTVideoClip";
    private static final long serialVersionUID = 3210663721133847928L;

    public static final int DEFAULT_VIDEO_STABILIZATION_Z_ORDER = 0;

    /**
     * 音频变速模式
     */
    private int mAudioTimescaleMode = 0;

    /**
     * 原音
     */
    private MusicValue mOriMusic = new MusicValue(1.0f);

    /**
     * 视频防抖模式
     */
    private int mVideoStabilizationMode = 0;

    /**
     * 视频防抖层级，默认是0
     */
    private int mVideoStabilizationZOrder = DEFAULT_VIDEO_STABILIZATION_Z_ORDER;

    /**
     * 是否启用音量关键帧
     */
    private boolean mEnableVolumeKeyframe = false;

    public MTVideoClip() {
        super(TAG);
        mType = MTMediaClipType.TYPE_VIDEO;
    }

    @Override
    public boolean copyKeyFrameInfo2Model(ScreenSize videoSize, MTITrack.MTTrackKeyframeInfo keyframeInfo) {
        if (!super.copyKeyFrameInfo2Model(videoSize, keyframeInfo)) {
            return false;
        }
        // Runs only after the parent accepts the keyframe; the keyframe's volume then replaces the
        // original sound volume, so mOriMusic must be non-null here.
        mOriMusic.setVolumn(keyframeInfo.volume);
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MTVideoClip clip = (MTVideoClip) obj;
        // mOriMusic is compared null-safely because setOriMusic stores whatever it is given, and
        // Objects.hash in hashCode also accepts null.
        return !(mAudioTimescaleMode != clip.mAudioTimescaleMode
                || mVideoStabilizationMode != clip.mVideoStabilizationMode
                || mVideoStabilizationZOrder != clip.mVideoStabilizationZOrder
                || !ObjectUtils.equalsNullSafe(mOriMusic, clip.mOriMusic)
                || mEnableVolumeKeyframe != clip.getEnableVolumeKeyframe());
    }

    @Override
    public boolean equalsModelData(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The parent's equalsModelData ends in a virtual call to this class's equals, so the video
        // fields are already compared there and this result matches that check.
        if (!super.equalsModelData(obj)) {
            return false;
        }
        return equals(obj);
    }

    @Override
    public int getAudioTimescaleMode() {
        // Read by the parent's getCurveSpeedRangeModelArray for every range model, so changing it
        // alters curve speed results.
        return mAudioTimescaleMode;
    }

    @Override
    public String getClassTag() {
        return TAG;
    }

    public boolean getEnableVolumeKeyframe() {
        return mEnableVolumeKeyframe;
    }

    /**
     * 获取原始音量
     */
    public MusicValue getOriMusics() {
        return mOriMusic;
    }

    /**
     * 获取视频防抖模式
     */
    public int getVideoStabilizationMode() {
        return mVideoStabilizationMode;
    }

    /**
     * 获取视频防抖层级
     */
    public int getVideoStabilizationZOrder() {
        return mVideoStabilizationZOrder;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash of the speed fields, mirroring equals, which calls
        // super.equals first.
        return Objects.hash(super.hashCode(), mAudioTimescaleMode,
                mOriMusic, mVideoStabilizationMode, mVideoStabilizationZOrder, mEnableVolumeKeyframe);
    }

    /**
     * 设置音频变速模式
     *
     * @param audioTimescaleMode 音频变速模式
     */
    public void setAudioTimescaleMode(int audioTimescaleMode) {
        mAudioTimescaleMode = audioTimescaleMode;
    }

    public void setEnableVolumeKeyframe(boolean enableVolumeKeyframe) {
        this.mEnableVolumeKeyframe = enableVolumeKeyframe;
    }

    /**
     * 设置原始音量
     *
     * @param oriMusic 原始音量
     */
    public void setOriMusic(MusicValue oriMusic) {
        // The given object is stored as is and later updated in place by copyKeyFrameInfo2Model.
        this.mOriMusic = oriMusic;
    }

    /**
     * 设置视频防抖模式
     *
     * @param mode 视频防抖模式
     */
    public void setVideoStabilizationMode(int mode) {
        mVideoStabilizationMode = mode;
    }

    /**
     * 设置视频防抖层级
     *
     * @param zOrder 视频防抖层级
     */
    public void setVideoStabilizationZOrder(int zOrder) {
        this.mVideoStabilizationZOrder = zOrder;
    }
}
