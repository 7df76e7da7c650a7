package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

/**
 * The core's track matte effect (a mask shape or text over a clip), with its keyframes.
 */
@Keep
public class MTTrkMatteEffectTrack extends MTITrack {

    public MTTrkMatteEffectTrack(long nativeContext) {
        super(nativeContext);
    }

    @Override
    public MTMatteTrackKeyframeInfo[] getKeyframes() {
        MTBaseKeyframeInfo[] all = getBaseKeyframes();
        MTMatteTrackKeyframeInfo[] keyframes = new MTMatteTrackKeyframeInfo[all.length];
        for (int i = 0; i < all.length; i++) {
            keyframes[i] = (MTMatteTrackKeyframeInfo) all[i];
        }
        return keyframes;
    }

    @Override
    public MTMatteTrackKeyframeInfo getKeyframeByTime(long time) {
        return (MTMatteTrackKeyframeInfo) keyframeAt(time);
    }

    @Override
    public MTMatteTrackKeyframeInfo getKeyframeByOutside(long time, MTTrackKeyframeInfo info) {
        return (MTMatteTrackKeyframeInfo) super.getKeyframeByOutside(time, info);
    }

    /** Replaces the keyframe at time with info. */
    public boolean updateKeyframe(long time, MTMatteTrackKeyframeInfo info) {
        info.time = time;
        return updateKeyframe(info);
    }

    /** A matte keyframe: the transform, the feather, the mask's size and corner, text spacing. */
    @Keep
    public static class MTMatteTrackKeyframeInfo extends MTTrackKeyframeInfo {
        public float mattePer, pathWidth, pathHeight, circular, lineSpacing, textSpacing;
        public String tag;
    }
}
