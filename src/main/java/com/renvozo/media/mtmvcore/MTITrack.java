/*
 * Wraps a core track handle with the state the editor sets and reads: timeline placement, speed,
 * transform, UV window, volume points, deformation settings and keyframes. Only the start position
 * and duration come from the core, read once in the constructor; everything else lives in fields
 * here. Keyframes sit in a map sorted by track time, which subclasses reach through keyframeAt,
 * addKeyframeWithInfo and removeKeyframe. Static helpers convert between file time and play time
 * over a list of curve speed ranges, and convert sRGB colours to Lab.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.MTCurveSpeedRangeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A track of the media core: a source placed on the timeline (start position, duration, file
 * window, speed) with its transform and keyframes. The core's handle is kept as nativeContext;
 * the state the editor reads back is kept here.
 */
@Keep
public class MTITrack {
    /**
     * Shared counter for track ids. The constructor reads and increments it, so ids start at 1.
     */
    private static int sNextTrackId = 1;

    protected long mNativeContext;
    /**
     * A weak track does not own its handle, so release leaves it marked as live.
     */
    protected boolean mWeak;
    private boolean mReleased;
    private final int mTrackID;
    private long mStartPos;
    private long mDuration;
    private long mFileStartTime;
    /**
     * Defaults to 1, so getFilePosition maps timeline time to file time one to one until a speed
     * is set.
     */
    private float mSpeed = 1.0f;
    /**
     * Scale defaults to 1, so an untransformed track keeps its size in getBoundingPointMsg and in
     * keyframes from addKeyframeWithTime.
     */
    private float mCenterX, mCenterY, mScaleX = 1.0f, mScaleY = 1.0f, mRotateAngle;
    private int mWidth, mHeight;
    private int mContentRotateAngle;
    private float mAlpha = 1.0f;
    private boolean mVisible = true;
    private int mZOrder;
    private String mExtendId;
    private boolean mEnableKeyframe;
    private boolean mRepeat;
    private int mAudioTimescaleMode;
    private final List<MTCurveSpeedRangeModel> mSpeedEffects = new ArrayList<>();
    /** Keyframes by track time, so that they are always read back in time order. */
    private final TreeMap<Long, MTBaseKeyframeInfo> mKeyframes = new TreeMap<>();

    public MTITrack(long nativeContext) {
        this(nativeContext, false);
    }

    public MTITrack(long nativeContext, boolean enableWeakReference) {
        mNativeContext = nativeContext;
        mWeak = enableWeakReference;
        synchronized (MTITrack.class) {
            // The id is taken under the class lock, so tracks built on different threads never get
            // the same id.
            mTrackID = sNextTrackId++;
        }
        // Placement is read from the core only here; later calls to setStartPos and setDuration
        // change only these fields.
        mStartPos = nativeStartPos(nativeContext);
        mDuration = nativeDuration(nativeContext);
    }

    public long getNativeContext() {
        return mNativeContext;
    }

    public static long getCPtr(MTITrack track) {
        return track == null ? 0 : track.mNativeContext;
    }

    /** The start position and duration the core gave the track when it made it. */
    private static native long nativeStartPos(long nativeContext);

    private static native long nativeDuration(long nativeContext);

    public int getTrackID() {
        // A released track reports -1 instead of its id.
        return mReleased ? -1 : mTrackID;
    }

    public long getStartPos() {
        return mStartPos;
    }

    public void setStartPos(long startPos) {
        mStartPos = startPos;
    }

    public long getOriginStartPos() {
        // Reads the same field as getStartPos.
        return mStartPos;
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

    /** File position of a timeline position, through the track's speed. */
    public long getFilePosition(long pos) {
        // Elapsed timeline time is scaled by speed and added to the file start. With start 1000,
        // file start 200, speed 2 and pos 1500, the result is 200 + 500 × 2 = 1200. The product is
        // truncated toward zero, and a pos before the start gives a file time before the file
        // start.
        return mFileStartTime + (long) ((pos - mStartPos) * mSpeed);
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setCenter(float x, float y) {
        mCenterX = x;
        mCenterY = y;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setScale(float x, float y) {
        mScaleX = x;
        mScaleY = y;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setRotateAngle(float angle) {
        mRotateAngle = angle;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public void setContentRotateAngle(int angle) {
        mContentRotateAngle = angle;
    }

    public int getContentRotateAngle() {
        return mContentRotateAngle;
    }

    public void setWidthAndHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * Defaults to the whole texture: left 0, right 1, top 0, bottom 1.
     */
    private float[] mUV = {0f, 1f, 0f, 1f};

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** The part of the texture shown: left, right, top, bottom, each from 0 to 1. */
    public void setUV(float left, float right, float top, float bottom) {
        mUV = new float[]{left, right, top, bottom};
    }

    public float[] getUV() {
        // Returns the stored array itself, so changing its entries changes the track's UV.
        return mUV;
    }

    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    public int getZOrder() {
        return mZOrder;
    }

    public void setExtendId(String extendId) {
        mExtendId = extendId;
    }

    public String getExtendId() {
        return mExtendId;
    }

    public void setEnableKeyframe(boolean enable) {
        mEnableKeyframe = enable;
    }

    public boolean getEnableKeyframe() {
        return mEnableKeyframe;
    }

    public void setRepeat(boolean repeat) {
        mRepeat = repeat;
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    public void setAudioTimescaleMode(int mode) {
        mAudioTimescaleMode = mode;
    }

    private String mTouchEventFlag;
    /**
     * Volume points by time. A later point at the same time replaces the earlier one, and
     * cleanVolumeArray removes them all.
     */
    private final TreeMap<Long, Float> mVolumes = new TreeMap<>();
    private long mAudioFadeOutDuration;
    private float[] mTextureRect;
    private boolean mEnableVolumeKeyframe, mEditLocked, mDeformation, mRealScissor;
    private int mFlip, mMinorZOrder, mBackgroundType;
    private long mLayerVertexMarkFlags;
    private int mLayerVertexRotateScaleFlags, mTouchEventLimitMode;
    private String mModelFamily, mModelFamilySec;

    public void setTouchEventFlag(String flag) {
        mTouchEventFlag = flag;
    }

    public String getTouchEventFlag() {
        return mTouchEventFlag;
    }

    public void cleanVolumeArray() {
        mVolumes.clear();
    }

    public void setVolumeAtTime(float volume, long time) {
        mVolumes.put(time, volume);
    }

    public void setAudioFadeOutDuration(long duration) {
        mAudioFadeOutDuration = duration;
    }

    public void setTextureRect(float x, float y, float width, float height) {
        mTextureRect = new float[] {x, y, width, height};
    }

    public void setEnableVolumeKeyframe(boolean enable) {
        mEnableVolumeKeyframe = enable;
    }

    public void setEditLocked(boolean locked) {
        mEditLocked = locked;
    }

    public void setFlip(int flip) {
        mFlip = flip;
    }

    public int getFlip() {
        return mFlip;
    }

    public void setMinorZOrder(int order) {
        mMinorZOrder = order;
    }

    public void setLayerVertexMarkFlags(long flags) {
        mLayerVertexMarkFlags = flags;
    }

    public void setLayerVertexRotateScaleFlags(int flags) {
        mLayerVertexRotateScaleFlags = flags;
    }

    public void setTouchEventLimitMode(int mode) {
        mTouchEventLimitMode = mode;
    }

    /** The formula families (filter, sticker, text...) the track's model belongs to. */
    public void setModelFamily(String family) {
        mModelFamily = family;
    }

    public void setModelFamilySec(String family) {
        mModelFamilySec = family;
    }

    public void setKeyframeCenter(float x, float y) {
        setCenter(x, y);
    }

    public void setKeyframeScale(float scale) {
        // Keyframe scale is uniform: the one value goes to both axes.
        setScale(scale, scale);
    }

    public void enableDeformation(boolean enable) {
        mDeformation = enable;
    }

    public void enableRealScissor(boolean enable) {
        mRealScissor = enable;
    }

    /** The deformation settings by name, as the core would take them. */
    private final java.util.HashMap<String, Object> mDeformationParams = new java.util.HashMap<>();

    public void setDeformationViewportClearColor(float r, float g, float b) {
        mDeformationParams.put("clearColor", new float[] {r, g, b});
    }

    public void setDeformationSize(float width, float height) {
        mDeformationParams.put("size", new float[] {width, height});
    }

    public void setDeformationViewport(float width, float height) {
        mDeformationParams.put("viewport", new float[] {width, height});
    }

    public void setDeformationScissor(float left, float top, float width, float height) {
        mDeformationParams.put("scissor", new float[] {left, top, width, height});
    }

    public void setAdditionalMatrix(android.renderscript.Matrix4f matrix) {
        mDeformationParams.put("matrix", matrix);
    }

    public void setDeformationShape(int index, float shape) {
        // Each shape index has its own key, so index 2 is stored under "shape2".
        mDeformationParams.put("shape" + index, shape);
    }

    public void setDeformaionZOrder(int order) {
        mDeformationParams.put("zOrder", order);
    }

    public void setBackgroundType(int type, int r, int g, int b, int a) {
        // All three setBackgroundType overloads write the same "background" key, so only the last
        // value set is kept, whether a colour, a blur or a texture.
        mBackgroundType = type;
        mDeformationParams.put("background", new int[] {r, g, b, a});
    }

    public void setBackgroundType(int type, float blur) {
        mBackgroundType = type;
        mDeformationParams.put("background", blur);
    }

    public void setBackgroundType(int type, String texture) {
        mBackgroundType = type;
        mDeformationParams.put("background", texture);
    }

    /** The core renders the frames; without it no frame can be read back. */
    public android.graphics.Bitmap captureCurrentFrame() {
        return null;
    }

    public void endFrameCapture() {
    }

    public long getMemoryUsed() {
        // Estimated at four bytes per pixel. Widening to long before multiplying keeps large sizes
        // from overflowing int; for example, 1920 by 1080 gives 8294400.
        return (long) mWidth * mHeight * 4;
    }

    /** The corners of the track's rectangle on the canvas: scaled, turned about its center. */
    public MTBoundingPoint[] getBoundingPointMsg() {
        MTBoundingPoint p = new MTBoundingPoint();
        // Half extents after scaling, so a width of 200 at scale 1.5 gives hw 150.
        float hw = mWidth * mScaleX / 2, hh = mHeight * mScaleY / 2;
        // Corners are turned about the center by the angle in degrees. At angle 0, cos is 1 and
        // sin is 0, so the top left corner is (centerX − hw, centerY − hh).
        double a = Math.toRadians(mRotateAngle);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        p.mTopLeft.set(mCenterX + (-hw * cos + hh * sin), mCenterY + (-hw * sin - hh * cos));
        p.mTopRight.set(mCenterX + (hw * cos + hh * sin), mCenterY + (hw * sin - hh * cos));
        p.mBottomLeft.set(mCenterX + (-hw * cos - hh * sin), mCenterY + (-hw * sin + hh * cos));
        p.mBottomRight.set(mCenterX + (hw * cos - hh * sin), mCenterY + (hw * sin + hh * cos));
        // All four corners go into one point object, which is returned as a one-element array.
        return new MTBoundingPoint[]{p};
    }

    /** Adds a speed range; its id, or -1 when it overlaps one already there. */
    public long addSpeedEffect(MTCurveSpeedRangeModel range) {
        for (MTCurveSpeedRangeModel r : mSpeedEffects) {
            // Ranges that only touch, such as 0–1000 and 1000–2000, do not count as overlapping,
            // so both are added.
            if (range.startTime < r.endTime && r.startTime < range.endTime) {
                return -1;
            }
        }
        mSpeedEffects.add(range);
        // The id is the list size after adding, so the first range gets 1 and the second gets 2;
        // clearSpeedEffect restarts the count.
        return mSpeedEffects.size();
    }

    public void clearSpeedEffect() {
        mSpeedEffects.clear();
    }

    /** The play time of the ranges. */
    public static long getDurationWithShiftEffect(List<MTCurveSpeedRangeModel> ranges) {
        double d = 0;
        for (MTCurveSpeedRangeModel r : ranges) {
            // Each range's play time over its whole length is summed, and the total is rounded
            // once at the end.
            d += r.playTimeTo(r.endTime);
        }
        return Math.round(d);
    }

    /** The play time, from the first range's start, at which file time pts plays. */
    public static long getTimeStampAfterEffect(List<MTCurveSpeedRangeModel> ranges, long pts) {
        double d = 0;
        for (MTCurveSpeedRangeModel r : ranges) {
            // Ranges are walked in list order, which must follow file time. The first range ending
            // at or after pts holds it, and a pts before that range's start is clamped to the
            // start. Past the last range, the total play time is returned.
            if (pts <= r.endTime) {
                // With ranges of play time 400 and 600, a pts inside the second range gives 400
                // plus its play time within the second range.
                return Math.round(d + r.playTimeTo(Math.max(pts, r.startTime)));
            }
            d += r.playTimeTo(r.endTime);
        }
        return Math.round(d);
    }

    /** The file time that plays at play time pos, counted from the first range's start. */
    public static long getTimeStampOriginal(List<MTCurveSpeedRangeModel> ranges, long pos) {
        double left = pos;
        for (MTCurveSpeedRangeModel r : ranges) {
            double len = r.playTimeTo(r.endTime);
            // Play time is used up range by range until one range is long enough, and
            // fileTimeAfter maps what is left into that range. For example, with play times 400
            // and 600 and pos 700, the remaining 300 is mapped into the second range.
            if (left <= len) {
                return r.fileTimeAfter(left);
            }
            left -= len;
        }
        // An empty list returns pos unchanged, and a pos past all ranges returns the last range's
        // end.
        return ranges.isEmpty() ? pos : ranges.get(ranges.size() - 1).endTime;
    }

    public static float getSpeedWithFilePosition(List<MTCurveSpeedRangeModel> ranges, long pts) {
        // The speed comes from the first range ending at or after pts, with pts clamped to that
        // range's start. With no ranges the speed is 1, and past the last range it is that range's
        // end speed.
        for (MTCurveSpeedRangeModel r : ranges) {
            if (pts <= r.endTime) {
                return (float) r.speedAt(Math.max(pts, r.startTime));
            }
        }
        return ranges.isEmpty() ? 1f : ranges.get(ranges.size() - 1).endSpeed;
    }

    /** Adds the keyframe at its time, or replaces the one already there. */
    public boolean addKeyframeWithInfo(MTBaseKeyframeInfo info) {
        // Negative times are refused. A keyframe at a time already present replaces the old one,
        // since the map holds one keyframe per time.
        if (info == null || info.time < 0) {
            return false;
        }
        mKeyframes.put(info.time, info);
        return true;
    }

    public boolean updateKeyframe(MTBaseKeyframeInfo info) {
        // Only replaces a keyframe already at the info's time and never adds a new one.
        if (info == null || !mKeyframes.containsKey(info.time)) {
            return false;
        }
        mKeyframes.put(info.time, info);
        return true;
    }

    public boolean removeKeyframe(long time) {
        return mKeyframes.remove(time) != null;
    }

    public void removeAllKeyframes() {
        mKeyframes.clear();
    }

    public MTTrackKeyframeInfo getKeyframeByTime(long time) {
        // The stored keyframe must be a transform keyframe for this cast to succeed; other kinds
        // are read through getBaseKeyframes.
        return (MTTrackKeyframeInfo) mKeyframes.get(time);
    }

    public MTTrackKeyframeInfo[] getKeyframes() {
        // Returns keyframes in ascending time. Storing them into an MTTrackKeyframeInfo array
        // throws ArrayStoreException if any keyframe is of another kind.
        return mKeyframes.values().toArray(new MTTrackKeyframeInfo[0]);
    }

    /** For the subclasses whose keyframes are of their own kind. */
    public MTBaseKeyframeInfo[] getBaseKeyframes() {
        return mKeyframes.values().toArray(new MTBaseKeyframeInfo[0]);
    }

    /** Adds a keyframe at the time, holding the track's transform as it is now. */
    public boolean addKeyframeWithTime(long time) {
        MTTrackKeyframeInfo info = new MTTrackKeyframeInfo();
        // The time is track time, and addKeyframeWithInfo refuses it when negative.
        info.time = time;
        info.posX = mCenterX;
        info.posY = mCenterY;
        info.scaleX = mScaleX;
        info.scaleY = mScaleY;
        info.rotation = mRotateAngle;
        info.alpha = mAlpha;
        return addKeyframeWithInfo(info);
    }

    /** The transform keyframe at a time given on the timeline, or null. */
    public MTTrackKeyframeInfo getKeyframeByOutside(long time, MTTrackKeyframeInfo info) {
        // Subtracts the start position, so with start 2000 the timeline time 2300 reads the
        // keyframe at 300.
        return getKeyframeByTime(time - mStartPos);
    }

    /**
     * Raw lookup of a keyframe of any kind, for subclasses that cast the result themselves.
     */
    protected MTBaseKeyframeInfo keyframeAt(long time) {
        return mKeyframes.get(time);
    }

    public long[] getAllKeyframesTimes() {
        long[] times = new long[mKeyframes.size()];
        int i = 0;
        // Times come out ascending because the map is sorted.
        for (Long t : mKeyframes.keySet()) {
            times[i++] = t;
        }
        return times;
    }

    public boolean isNativeReleased() {
        return mReleased;
    }

    public void release() {
        // Only an owning track is marked released. A weak track stays live and keeps reporting its
        // id from getTrackID.
        if (!mWeak) {
            mReleased = true;
        }
    }

    @Override
    public String toString() {
        return "MTITrack{id=" + mTrackID + ", start=" + mStartPos + ", duration=" + mDuration + "}";
    }

    /** sRGB (0..255) to CIE Lab (D65); alpha is kept. */
    public static MTColor rgbaConvertToLab(MTColor rgba) {
        // Each channel is scaled to 0..1 and linearised with the sRGB curve before the matrix to
        // XYZ.
        double r = linear(rgba.r / 255.0), g = linear(rgba.g / 255.0), b = linear(rgba.b / 255.0);
        // X and Z are divided by the D65 white point; Y needs no division because its white value
        // is 1.
        double x = labF((0.4124 * r + 0.3576 * g + 0.1805 * b) / 0.95047);
        double y = labF(0.2126 * r + 0.7152 * g + 0.0722 * b);
        double z = labF((0.0193 * r + 0.1192 * g + 0.9505 * b) / 1.08883);
        // L = 116·f(Y) − 16, a = 500·(f(X) − f(Y)), b = 200·(f(Y) − f(Z)). Black gives f = 16/116
        // on all three axes, so L, a and b are all 0.
        return new MTColor((float) (116 * y - 16), (float) (500 * (x - y)), (float) (200 * (y - z)), rgba.a);
    }

    private static double linear(double c) {
        // Below 0.04045 the sRGB curve is linear; above it, a power of 2.4 is used.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double labF(double t) {
        // Takes the cube root above (6/29)³; below it, the linear segment of the Lab function is
        // used.
        return t > 216.0 / 24389 ? Math.cbrt(t) : (24389.0 / 27 * t + 16) / 116;
    }

    /** A colour of four channels. */
    @Keep
    public static class MTColor {
        public float r, g, b, a;

        public MTColor(float r, float g, float b, float a) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }
    }

    /** A keyframe: its time on the track. */
    @Keep
    public static class MTBaseKeyframeInfo {
        /**
         * Track time, not timeline time; the ByOutside getters subtract the track's start position
         * to get it.
         */
        public long time;
    }

    /** A transform keyframe. */
    @Keep
    public static class MTTrackKeyframeInfo extends MTBaseKeyframeInfo {
        /**
         * Scales, alpha and volume default to 1, so a fresh keyframe means no scaling, full
         * opacity and full volume.
         */
        public float posX, posY, scaleX = 1.0f, scaleY = 1.0f, scaleZ = 1.0f, rotation, alpha = 1.0f, volume = 1.0f;
    }
}
