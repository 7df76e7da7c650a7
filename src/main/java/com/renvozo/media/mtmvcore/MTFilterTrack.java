/*
 * Wraps a core filter handle in an effect track and keeps the filter's settings on the Java side:
 * uniform arrays by name, an alpha, and tone and HSL parameters under prefixed keys.
 * createWithShaderId asks the core for a handle and builds a track only when that handle is
 * non-zero. Filter keyframes live in the base track's time-ordered keyframe map. The add, update
 * and lookup methods here are typed front ends over addKeyframeWithInfo, keyframeAt and
 * removeKeyframe.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/** A filter of the media core laid over the timeline: a shader, its uniforms and their keyframes. */
@Keep
public class MTFilterTrack extends MTIEffectTrack {
    private float mFilterAlpha = 1f;
    /**
     * Uniform arrays by name. The varargs array passed in is stored as given, and a second call
     * for the same name replaces the first.
     */
    private final Map<String, float[]> mUniforms = new HashMap<>();
    /**
     * Tone and HSL parameters share one map and are told apart by a prefix before the integer key,
     * so tone 3 is stored as "tone3" and HSL 3 as "hsl3".
     */
    private final Map<String, Float> mParams = new HashMap<>();

    public MTFilterTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTFilterTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    public static MTFilterTrack createWithShaderId(int shaderId, boolean builtin, long startPos, long duration) {
        long nativeContext = nativeCreateWithShaderId(shaderId, builtin, startPos, duration);
        // A zero handle means the core made nothing, so the caller gets null rather than a track
        // around handle 0.
        return nativeContext == 0 ? null : new MTFilterTrack(nativeContext);
    }

    private static native long nativeCreateWithShaderId(int shaderId, boolean builtin, long startPos, long duration);

    public void setUniformValue(String key, float... values) {
        mUniforms.put(key, values);
    }

    public void setFilterAlpha(float alpha) {
        mFilterAlpha = alpha;
    }

    public float getFilterAlpha() {
        return mFilterAlpha;
    }

    public void setToneParam(int key, float value) {
        mParams.put("tone" + key, value);
    }

    public void setHSLParam(int key, float value) {
        mParams.put("hsl" + key, value);
    }

    public boolean addFilterKeyframeWithInfo(MTFilterTrackKeyframeInfo info) {
        return addKeyframeWithInfo(info);
    }

    public boolean updateFilterKeyframe(long time, MTFilterTrackKeyframeInfo info) {
        // Only an existing keyframe can be updated. With none at that time, nothing is removed and
        // false comes back.
        if (keyframeAt(time) == null) {
            return false;
        }
        // The old keyframe is removed and the new one is stamped with the same time before it is
        // added. The info's own time is overwritten, so updating time 500 with an info timed 800
        // still stores it at 500.
        removeKeyframe(time);
        info.time = time;
        return addKeyframeWithInfo(info);
    }

    public MTFilterTrackKeyframeInfo getFilterKeyframeByTime(long time) {
        // The keyframe stored at that time must be a filter keyframe, because the cast throws for
        // any other kind.
        return (MTFilterTrackKeyframeInfo) keyframeAt(time);
    }

    /** The keyframe at a time given on the timeline, or null. */
    public MTFilterTrackKeyframeInfo getFilterKeyframeByOutside(long time, MTFilterTrackKeyframeInfo info) {
        // Timeline time becomes track time by subtracting the start position, so with start 1000
        // the timeline time 1500 reads the keyframe at 500.
        return getFilterKeyframeByTime(time - getStartPos());
    }

    /** A filter keyframe: the shader's uniforms at its time. */
    @Keep
    public static class MTFilterTrackKeyframeInfo extends MTBaseKeyframeInfo {
        public Map<String, Float> uniforms;
    }
}
