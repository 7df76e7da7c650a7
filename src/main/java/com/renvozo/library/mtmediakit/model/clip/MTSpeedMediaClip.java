/*
 * Adds playback speed to a single-track clip in one of three modes: none, a fixed rate, or a curve
 * of rates at fractional points of the clip. Duration, speed lookup and the play-to-file and
 * file-to-play position conversions branch on the mode. The curve branch turns the stored points
 * into range models bounded by mStartTime and mEndTime and hands them to MTITrack. Any other mode
 * value throws. setSpeed and cancelSpeed clear the fields of the mode they leave, and equals and
 * hashCode cover only the four speed fields.
 */
package com.renvozo.library.mtmediakit.model.clip;

import defaults.ClipBackgroundDefaults;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode;
import com.renvozo.library.mtmediakit.model.MTCurveSpeedRangeModel;
import com.renvozo.media.mtmvcore.MTITrack;

import app.serialize.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each method that branches on mSpeedMode handles NONE, STANDARD and CURVE, and throws
 * RuntimeException for any other value.
 */
@Keep
public class MTSpeedMediaClip extends MTSingleMediaClip {
    private static final String TAG = "MTSpeedMediaClip";
    private static final long serialVersionUID = -2944680214355902752L;

    /**
     * 样本的速度的模式
     */
    public MTMediaClipSpeedMode mSpeedMode = ClipBackgroundDefaults.DEFAULT_SPEED_MODE;
    /**
     * 样本的标准速度值
     */
    public float mStandardSpeedValue = 1.0f;

    /**
     * 自定义曲线速度的素材的时间
     */
    public List<Float> mCurveSpeedTimes = new ArrayList<>();
    /**
     * 素材的速度值，如果value>1，表示快速，如果value<1，表示慢速；value==1，表示不变速
     */
    public List<Float> mCurveSpeedValues = new ArrayList<>();

    public MTSpeedMediaClip(String _tag) {
        super(_tag);
    }

    /**
     * Appends rather than replaces; setSpeed clears both lists before calling this and the values
     * setter.
     */
    private void setCurveSpeedTimes(List<Float> curveSpeedTimes) {
        mCurveSpeedTimes.addAll(curveSpeedTimes);
    }

    private void setCurveSpeedValues(List<Float> curveSpeedValues) {
        mCurveSpeedValues.addAll(curveSpeedValues);
    }

    private void setSpeedMode(MTMediaClipSpeedMode speedMode) {
        mSpeedMode = speedMode;
    }

    private void setStandardSpeedValue(float standardSpeedValue) {
        mStandardSpeedValue = standardSpeedValue;
    }

    /**
     * Base mode 0 is passed into each curve range model; MTVideoClip overrides this with its own
     * setting.
     */
    public int getAudioTimescaleMode() {
        return 0;
    }

    @Override
    public long getDuration() {
        // Example in STANDARD mode: a 10000 base duration at speed 2.0 gives 5000, and at 0.5
        // gives 20000. In CURVE mode with fewer than two points the range array is empty and the
        // base duration is kept.
        long time = super.getDuration();
        if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_STANDARD) {
            time = (long) (time / mStandardSpeedValue);
        } else if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_CURVE) {
            final MTCurveSpeedRangeModel[] curveSpeedRangeModelArray = getCurveSpeedRangeModelArray();
            if (curveSpeedRangeModelArray.length > 0) {
                time = MTITrack.getDurationWithShiftEffect(MathUtils.toList(curveSpeedRangeModelArray));
            }
        } else if (mSpeedMode != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE) {
            throw new RuntimeException("cannot find speedMode:" + mSpeedMode);
        }
        return time;
    }

    @Override
    public long getFilePositionFromPlayPosition(final long playPosition) {
        long ret = playPosition;
        if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE) {
            ret = super.getFilePositionFromPlayPosition(playPosition);
        } else if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_STANDARD) {
            // Example: at speed 2.0, play position 3000 maps to file position 6000.
            ret = (long) (playPosition * mStandardSpeedValue);
        } else if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_CURVE) {
            final MTCurveSpeedRangeModel[] curveSpeedRangeModelArray = getCurveSpeedRangeModelArray();
            // With an empty range array the play position is returned unchanged.
            if (curveSpeedRangeModelArray.length > 0) {
                // 针对playPosition获取原始时间戳
                final long realPlayPosition = playPosition;
                final long originalPTS = MTITrack
                        .getTimeStampOriginal(MathUtils.toList(curveSpeedRangeModelArray), realPlayPosition);
                ret = originalPTS - mStartTime;
                // 该时间戳相对mClip素材时间戳而言，还要减去startTime
                ret = checkFilePosition(ret);
            }
        } else {
            throw new RuntimeException("cannot find speedMode:" + mSpeedMode);
        }
        return ret;
    }

    @Override
    public long getPlayPositionFromFilePosition(final long filePosition) {
        long ret = filePosition;
        if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE) {
            ret = super.getPlayPositionFromFilePosition(filePosition);
        } else if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_STANDARD) {
            // Example: at speed 2.0, file position 6000 maps back to play position 3000, the
            // inverse of the conversion above.
            ret = (long) (filePosition / mStandardSpeedValue);
        } else if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_CURVE) {
            final MTCurveSpeedRangeModel[] curveSpeedRangeModelArray = getCurveSpeedRangeModelArray();
            // With an empty range array the file position is returned unchanged.
            if (curveSpeedRangeModelArray.length > 0) {
                // 原始时间戳，由于mClipModel的文件时间戳是从0开始的，但是针对speedModel需要获取原始的时间戳
                final long originalPTS = checkFilePosition(filePosition + mStartTime);
                ret = MTITrack.getTimeStampAfterEffect(MathUtils.toList(curveSpeedRangeModelArray), originalPTS);
            }
        } else {
            throw new RuntimeException("cannot find speedMode:" + mSpeedMode);
        }
        return ret;
    }

    @Override
    public double getSpeedFromFilePosition(final long filePosition) {
        // NONE mode, and CURVE mode with an empty range array, fall through to the parent's speed;
        // STANDARD returns the fixed rate for every position.
        if (mSpeedMode != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE) {
            if (mSpeedMode == MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_STANDARD) {
                return mStandardSpeedValue;
            }
            if (mSpeedMode != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_CURVE) {
                throw new RuntimeException("cannot find speedMode:" + mSpeedMode);
            }
            final MTCurveSpeedRangeModel[] curveSpeedRangeModelArray = getCurveSpeedRangeModelArray();
            if (curveSpeedRangeModelArray.length > 0) {
                // 文件时间戳加上startTime得到原始时间戳
                final long originalPTS = checkFilePosition(filePosition + mStartTime);
                return MTITrack.getSpeedWithFilePosition(MathUtils.toList(curveSpeedRangeModelArray), originalPTS);
            }
        }
        return super.getSpeedFromFilePosition(filePosition);
    }

    public void cancelSpeed() {
        // Resets to STANDARD at rate 1.0 rather than NONE, so a cancelled clip plays at normal
        // speed yet does not equal a clip still in NONE mode.
        setSpeedMode(MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_STANDARD);
        setStandardSpeedValue(1.0f);
        mCurveSpeedTimes.clear();
        mCurveSpeedValues.clear();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MTSpeedMediaClip clip = (MTSpeedMediaClip) obj;
        // Float.compare matches how the boxed Float in hashCode hashes the rate, keeping equals
        // and hashCode consistent.
        return Float.compare(clip.mStandardSpeedValue, mStandardSpeedValue) == 0 &&
                mSpeedMode == clip.mSpeedMode && mCurveSpeedTimes.equals(clip.mCurveSpeedTimes)
                && mCurveSpeedValues.equals(clip.mCurveSpeedValues);
    }

    @Override
    public boolean equalsModelData(Object obj) {
        if (!super.equalsModelData(obj)) {
            return false;
        }
        // 根据mClip是否相同，判断模型是否相同
        return equals(obj);
    }

    public List<CurvePoint> getCurveSpeedRangeModelArray(long rangStartTime, long rangEndTime) {
        final List<CurvePoint> list = new ArrayList<>();
        final long duration = mEndTime - mStartTime;
        for (int index = 0; index < mCurveSpeedTimes.size(); index++) {
            // 文件时间戳
            long time = checkFilePosition((long) (duration * mCurveSpeedTimes.get(index) + mStartTime));
            if (time > rangStartTime && time < rangEndTime) {
                final CurvePoint curve = new CurvePoint();
                time = checkFilePosition(time - mStartTime);
                mCurveSpeedValues.get(index).floatValue();
                list.add(curve);
            }
        }
        return list;
    }

    public MTCurveSpeedRangeModel[] getCurveSpeedRangeModelArray() {
        // Returns null outside CURVE mode; each caller in this class invokes it only inside its
        // CURVE branch.
        if (mSpeedMode != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_CURVE) {
            return null;
        }
        // Builds one range per gap between neighbouring points, so n points give n-1 ranges.
        // Example: mStartTime 1000, mEndTime 5000, times [0, 0.5, 1] and values [1, 2, 1] give
        // ranges 1000 to 3000 with speeds 1 and 2, then 3000 to 5000 with speeds 2 and 1.
        final MTCurveSpeedRangeModel[] curveSpeedRangeModelArray = new MTCurveSpeedRangeModel[mCurveSpeedTimes.size() - 1];
        // Held as a float so each product with a fraction keeps its decimals until the timestamp
        // is cast to long.
        final float duration = mEndTime - mStartTime;
        for (int index = 0; index < curveSpeedRangeModelArray.length; index++) {
            // 文件时间戳
            long startTime = (long) (duration * mCurveSpeedTimes.get(index) + mStartTime);
            long endTime = (long) (duration * mCurveSpeedTimes.get(index + 1) + mStartTime);
            curveSpeedRangeModelArray[index] = new MTCurveSpeedRangeModel(
                    startTime, endTime, mCurveSpeedValues.get(index), mCurveSpeedValues.get(index + 1),
                    getAudioTimescaleMode());
        }
        return curveSpeedRangeModelArray;
    }

    /**
     * @return 获取曲线变速的所有时间点，取值为[0.0, 1.0]，代表样本的百分比
     */
    public List<Float> getCurveSpeedTimes() {
        return mCurveSpeedTimes;
    }

    /**
     * @return 所有时间点的倍速，取值=1.0表示不变，取值>1.0表示加速，取值<1.0表示减速
     */
    public List<Float> getCurveSpeedValues() {
        return mCurveSpeedValues;
    }

    /**
     * @return 获取样本速度模式
     */
    public MTMediaClipSpeedMode getSpeedMode() {
        return mSpeedMode;
    }

    /**
     * @return 获取单帧速度的具体数值
     */
    public float getStandardSpeedValue() {
        return mStandardSpeedValue;
    }

    @Override
    public int hashCode() {
        // Hashes the same speed fields that equals compares.
        return Arrays.hashCode(new Object[]{mSpeedMode, mStandardSpeedValue, mCurveSpeedTimes, mCurveSpeedValues});
    }

    /**
     * 标准变速
     *
     * @param standardSpeedValue 标准的变速倍率
     */
    public void setSpeed(float standardSpeedValue) {
        // Curve points are cleared so no leftover curve affects equals or hashCode while in
        // STANDARD mode.
        mCurveSpeedTimes.clear();
        mCurveSpeedValues.clear();

        setSpeedMode(MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_STANDARD);
        setStandardSpeedValue(standardSpeedValue);
    }

    /**
     * 自定义曲线变速
     *
     * @param curveSpeedTimes  变速时间的百分比，0.0~1.0，顺序从小到大，比如0.0, 0.1, 0.4, 0.8
     * @param curveSpeedValues 变速的倍率，>1.0表示快速，<1.0表示慢速 = 1.0表示不变速；curveSpeedValues.size()和curveSpeedTimes.size()需要一一对应
     */
    public void setSpeed(List<Float> curveSpeedTimes, List<Float> curveSpeedValues) {
        // Only nulls, emptiness and equal sizes are checked; the order of the times and their 0.0
        // to 1.0 range are left to the caller.
        if (curveSpeedTimes == null || curveSpeedTimes.isEmpty() ||
                curveSpeedValues == null || curveSpeedValues.isEmpty() ||
                curveSpeedTimes.size() != curveSpeedValues.size()) {
            throw new RuntimeException("cannot change speed, params is not valid, "
                    + "curveTimes:" + curveSpeedTimes + ", curveValues:" + curveSpeedValues);
        }
        setSpeedMode(MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_CURVE);
        // The fixed rate is reset to 1 so a curve clip carries no earlier STANDARD rate into
        // equals.
        setStandardSpeedValue(1);
        // Copies are taken before clearing because the arguments may be the live lists returned by
        // getCurveSpeedTimes and getCurveSpeedValues; clearing first would empty them.
        final List<Float> times = new ArrayList<>(curveSpeedTimes);
        final List<Float> values = new ArrayList<>(curveSpeedValues);
        mCurveSpeedTimes.clear();
        mCurveSpeedValues.clear();

        setCurveSpeedTimes(times);
        setCurveSpeedValues(values);
    }

    public static final class CurvePoint {
    }
}
