/*
 * Holds the parameters of a track matte: mask type, base width and height, a rate, blend mode,
 * feathering percent and rotation. For text mattes it also holds a serializable TextParam, which
 * is turned into a text renderer state on demand. The size the matte covers on screen is the base
 * size times the rate times the axis scale. Keyframes from a matte effect track are rebuilt into
 * this model in three steps. The existing set is cleared, each track keyframe's time is made
 * absolute and bounded by the owning clip, and each position becomes a fraction of the clip's
 * shown size.
 */
package com.renvozo.library.mtmediakit.model.timeline;

import app.codec.CollectionHelpers;

import android.graphics.Paint;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTTrkMatteEffectTrack;
import com.renvozo.media.mtmvcore.MTTrkMatteEffectTrack.MTMatteTrackKeyframeInfo;

import app.serialize.MathUtils;

import java.io.Serializable;
import java.util.Set;

import text.render.TextRenderer;
import text.render.TextRenderer.RenderState;

@Keep
public class MTTrackMatteModel extends MTBaseEffectModel<MTTrkMatteEffectTrack.MTMatteTrackKeyframeInfo> {
    /**
     * These alignment codes match the integers that TextParam.getTextAlign and toTextAlignInt map
     * to left, centre and right.
     */
    public static int Align_Center = 1;
    public static int Align_Left = 0;
    public static int Align_Right = 2;
    private float mHeight;
    private int mMaskType;
    private int mMatteBlendMode;
    private float mMatteEclosionPercent;
    private float mRadioDegree;
    private float mRate;
    private int mTextAlign;
    @Expose
    private transient TextRenderer.RenderState mTextBuilder;
    public TextParam mTextMatteParm = null;
    /**
     * Serializable text settings that feed getTextBuilder. They must be set before the first
     * getTextBuilder call, which dereferences this field.
     */
    public TextParam mTextParams;
    private String mTextTypeFacePath;
    private float mWidth;

    /**
     * Serializable copy of the renderer's text settings. Alignment is stored as an int so it can
     * be persisted and converted in both directions.
     */
    public static class TextParam implements Serializable {
        public int borderPadding;
        public float letterSpacing;
        public float lineSpacing;
        public int maxBitmapSize;
        public boolean needAutoStretch;
        public int orientationType;
        public String text;
        public int textAlign;
        public float textSize;
        public String typefacePath;

        public static Paint.Align getTextAlign(int i) {
            // Only 0, 1 and 2 are accepted and any other code throws. A TextParam with an
            // out-of-range textAlign therefore also makes toBuilder throw.
            if (i == 0) {
                return Paint.Align.LEFT;
            }
            if (i == 1) {
                return Paint.Align.CENTER;
            }
            if (i == 2) {
                return Paint.Align.RIGHT;
            }
            throw new RuntimeException(CollectionHelpers.concatInt("TextAlign error, ", i));
        }

        public static TextParam toParam(RenderState renderState) {
            // Each field is copied one to one. The alignment goes through toTextAlignInt, which
            // throws for any alignment other than left, centre or right.
            TextRenderer.TextParam textParam = renderState.textParam;
            TextParam param = new TextParam();
            param.text = textParam.text;
            param.typefacePath = textParam.typefacePath;
            param.textSize = textParam.textSize;
            param.lineSpacing = textParam.lineSpacing;
            param.letterSpacing = textParam.letterSpacing;
            param.textAlign = toTextAlignInt(textParam.textAlign);
            param.needAutoStretch = textParam.needAutoStretch;
            param.maxBitmapSize = textParam.maxBitmapSize;
            param.borderPadding = textParam.borderPadding;
            param.orientationType = textParam.orientation;
            return param;
        }

        public RenderState toBuilder() {
            RenderState renderState = new RenderState();
            String str = this.text;
            // Null or empty text and typeface paths are not copied, so the new RenderState keeps
            // whatever it already holds for them.
            if (str != null && str.length() != 0) {
                renderState.textParam.text = this.text;
            }
            String str2 = this.typefacePath;
            if (str2 != null && str2.length() != 0) {
                renderState.textParam.typefacePath = this.typefacePath;
            }
            float f = this.textSize;
            TextRenderer.TextParam textParam = renderState.textParam;
            textParam.textSize = f;
            textParam.lineSpacing = this.lineSpacing;
            textParam.letterSpacing = this.letterSpacing;
            Paint.Align textAlign2 = getTextAlign(this.textAlign);
            if (textAlign2 != null) {
                renderState.textParam.textAlign = textAlign2;
            }
            boolean z = this.needAutoStretch;
            TextRenderer.TextParam textParam2 = renderState.textParam;
            textParam2.needAutoStretch = z;
            textParam2.maxBitmapSize = this.maxBitmapSize;
            textParam2.borderPadding = this.borderPadding;
            textParam2.orientation = this.orientationType;
            return renderState;
        }

        public static int toTextAlignInt(Paint.Align align) {
            if (align == Paint.Align.LEFT) {
                return 0;
            }
            if (align == Paint.Align.CENTER) {
                return 1;
            }
            if (align == Paint.Align.RIGHT) {
                return 2;
            }
            throw new RuntimeException("TextAlign int error, " + align);
        }
    }

    public float getHeight() {
        return this.mHeight;
    }

    public int getMaskType() {
        return this.mMaskType;
    }

    public int getMatteBlendMode() {
        return this.mMatteBlendMode;
    }

    public float getMatteEclosionPercent() {
        return this.mMatteEclosionPercent;
    }

    public float getMatteShowHeight() {
        // Example: a base height of 200, a rate of 0.5 and a scale Y of 2 give 2 * (200 * 0.5) =
        // 200.
        float height = getScaleY() * (this.mHeight * this.mRate);
        // Falls back to 0 when Float.isFinite rejects the product.
        if (Float.isFinite(height)) {
            return height;
        }
        return 0.0f;
    }

    public float getMatteShowWidth() {
        // Same product on the width axis. Overflow to infinity or a NaN result also yields 0.
        float width = getScaleX() * (this.mWidth * this.mRate);
        if (Float.isFinite(width)) {
            return width;
        }
        return 0.0f;
    }

    public float getRadioDegree() {
        return this.mRadioDegree;
    }

    public float getRate() {
        return this.mRate;
    }

    public int getTextAlign() {
        return this.mTextAlign;
    }

    /**
     * Built once and cached. setTextBuilder replaces mTextParams and clears this cached
     * builder, so the next call rebuilds it.
     */
    public RenderState getTextBuilder() {
        if (this.mTextBuilder == null) {
            this.mTextBuilder = this.mTextParams.toBuilder();
        }
        return this.mTextBuilder;
    }

    public String getTextTypeFacePath() {
        return this.mTextTypeFacePath;
    }

    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public boolean isValid() {
        // Always valid, whatever fields are set.
        return true;
    }

    @Override
    public boolean refreshModelsForKeyFrames(Object obj, MTITrack mTITrack) {
        // Returns false, leaving the keyframes untouched, when the track is not valid or no clip
        // is given. obj must be the owning MTSingleMediaClip.
        if (!MathUtils.isValidTrack(mTITrack)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        MTSingleMediaClip mTSingleMediaClip = (MTSingleMediaClip) obj;
        setEnableKeyframe(mTITrack.getEnableKeyframe());
        MTMatteTrackKeyframeInfo[] keyframes = ((MTTrkMatteEffectTrack) mTITrack).getKeyframes();
        // Existing keyframes are cleared only after both checks pass, so the model ends up holding
        // the keyframes read from the track.
        removeAllKeyframes();
        for (MTMatteTrackKeyframeInfo mTMatteTrackKeyframeInfo : keyframes) {
            long trackTime = mTMatteTrackKeyframeInfo.time;
            // Track time is relative to the clip, so adding the clip start time makes it absolute.
            // clampTime then bounds it using the clip start time and the file duration. Example: a
            // start of 2000 and a track time of 500 give 2500 when that lies inside the bounds.
            mTMatteTrackKeyframeInfo.time = MathUtils.clampTime(mTSingleMediaClip.getStartTime() + trackTime, mTSingleMediaClip.getStartTime(), mTSingleMediaClip.getFileDuration());
            // Positions become fractions of the clip's shown size; for example, posX 540 on a
            // shown width of 1080 becomes 0.5. The keyframe objects returned by the track are
            // modified in place.
            mTMatteTrackKeyframeInfo.posX /= mTSingleMediaClip.getShowWidth();
            mTMatteTrackKeyframeInfo.posY /= mTSingleMediaClip.getShowHeight();
            putKeyframe(mTMatteTrackKeyframeInfo);
        }
        return true;
    }

    public void setHeight(float f) {
        this.mHeight = f;
    }

    public void setMaskType(int i) {
        this.mMaskType = i;
    }

    public void setMatteBlendMode(int i) {
        this.mMatteBlendMode = i;
    }

    public void setMatteEclosionPercent(float f) {
        this.mMatteEclosionPercent = f;
    }

    public void setMattePath(int i, float f, float f2, float f3) {
        // Sets the type, base width, base height and rate together; the last three are the inputs
        // to the shown-size getters apart from scale.
        this.mMaskType = i;
        this.mWidth = f;
        this.mHeight = f2;
        this.mRate = f3;
    }

    public void setRadioDegree(float f) {
        this.mRadioDegree = f;
    }

    public void setRate(float f) {
        this.mRate = f;
    }

    public void setTextAlign(int i) {
        this.mTextAlign = i;
    }

    public void setTextBuilder(RenderState renderState) {
        // Stores the settings in serializable form and drops the cached state, so getTextBuilder
        // rebuilds from them.
        this.mTextParams = TextParam.toParam(renderState);
        this.mTextBuilder = null;
    }

    public void setTextTypeFacePath(String str) {
        this.mTextTypeFacePath = str;
    }

    public void setWidth(float f) {
        this.mWidth = f;
    }

    @Override
    public boolean refreshModelsForKeyFramesByTimes(Object obj, MTITrack mTITrack, Set<Long> set) {
        if (!MathUtils.isValidTrack(mTITrack)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        MTSingleMediaClip mTSingleMediaClip = (MTSingleMediaClip) obj;
        setEnableKeyframe(mTITrack.getEnableKeyframe());
        // Keyframes are cleared before the empty-set check. A null or empty set therefore leaves
        // the model with no keyframes and still returns true.
        removeAllKeyframes();
        if (set == null || set.isEmpty()) {
            return true;
        }
        for (Long longValue : set) {
            // Each requested time must match a keyframe on the track, because the returned info is
            // dereferenced without a null check. Times and positions are then converted as in
            // refreshModelsForKeyFrames.
            MTMatteTrackKeyframeInfo keyframeByTime = ((MTTrkMatteEffectTrack) mTITrack).getKeyframeByTime(longValue.longValue());
            long trackTime = keyframeByTime.time;
            keyframeByTime.time = MathUtils.clampTime(mTSingleMediaClip.getStartTime() + trackTime, mTSingleMediaClip.getStartTime(), mTSingleMediaClip.getFileDuration());
            keyframeByTime.posX /= mTSingleMediaClip.getShowWidth();
            keyframeByTime.posY /= mTSingleMediaClip.getShowHeight();
            putKeyframe(keyframeByTime);
        }
        return true;
    }
}
