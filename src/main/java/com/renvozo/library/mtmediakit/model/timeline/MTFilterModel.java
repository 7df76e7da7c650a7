/*
 * An effect model for filters that adds an intensity (default 1), a percent and an RGBA colour of
 * four ints, all zero by default.
 */
package com.renvozo.library.mtmediakit.model.timeline;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTITrack;

@Keep
public class MTFilterModel extends MTBaseEffectModel<MTITrack.MTBaseKeyframeInfo> {
    private float mIntensity = 1f;
    private float mPercent;
    private int[] mColorRgba = new int[4];

    public int[] getColorRgba() {
        return mColorRgba;
    }

    public void setColorRgba(int[] colorRgba) {
        // Stores the given array itself, and getColorRgba hands out that same array, so callers'
        // edits change the model.
        mColorRgba = colorRgba;
    }

    public float getIntensity() {
        return mIntensity;
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    public float getPercent() {
        return mPercent;
    }

    public void setPercent(float percent) {
        mPercent = percent;
    }
}
