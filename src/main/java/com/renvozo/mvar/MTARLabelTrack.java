/*
 * Wraps a native text track and keeps one Java-side record of its effect settings. Most methods
 * only pass getCPtr(this) and their arguments to a same-named private native method. The four
 * enable methods for background, shadow, outline and glow first copy their arguments into the
 * shared ARLabelAttrib and then call native code, so the record holds what callers last asked for.
 * Layers are counted, read and chosen by int id through native calls. Being a filter track, it
 * also accepts tone and HSL parameters.
 */
package com.renvozo.mvar;

import android.graphics.PointF;

import com.renvozo.media.mtmvcore.MTITrack;

import java.util.Map;

/**
 * The AR engine's text (label) track: text layers from a config, of which one is enabled for
 * editing at a time, with font, alignment, background, shadow, outline and glow. The effect
 * colours and sizes last enabled are kept in the label attributes.
 */
public class MTARLabelTrack extends MTARFilterTrack {

    /** The label's effect attributes as last enabled. */
    public static class ARLabelAttrib {
        /**
         * Background colour as an int, copied from enableBackColor and never read back from native
         * code.
         */
        public int mBackColor;
        /**
         * The point fields are final and filled in place with set, so a caller holding one of
         * these PointF objects sees later enable calls change it.
         */
        public final PointF mBackLr = new PointF();
        /**
         * mBackLr holds left in x and right in y, and mBackTb holds top in x and bottom in y. For
         * example, enableBackColor(c, 4, 6, 2, 3, 0.5f) gives mBackLr (4, 6) and mBackTb (2, 3).
         */
        public final PointF mBackTb = new PointF();
        public float mBackRoundWeight;
        public int mShadowColor;
        /**
         * Keeps offsetX in x and offsetY in y.
         */
        public final PointF mShadowOffet = new PointF();
        public float mShadowBlurRadius;
        public int mOutlineColor;
        /**
         * Outline and glow values change only through enableOutline and enableGlow; the disable
         * methods and alpha setters leave them as they were.
         */
        public float mOutlineSize;
        public int mGlowColor;
        public float mGlowBlur;
        public float mGlowStrokeWidth;
    }

    /** A keyframe of the label with its parameters by key. */
    public static class MTARLabelTrackKeyframeInfo extends MTITrack.MTTrackKeyframeInfo {
        /**
         * Parameter values keyed by int, as in the filter keyframe but without tone values.
         */
        public Map<Integer, Float> params;
    }

    /**
     * Exactly one record per track, created with it and never replaced. The four colour-effect
     * enable methods write into it.
     */
    private final ARLabelAttrib mAttrib = new ARLabelAttrib();

    public MTARLabelTrack(long ptr) {
        super(ptr);
    }

    public MTARLabelTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    /**
     * Unlike the other factories, this one also takes the starting text. A native handle of 0
     * returns null.
     */
    public static MTARLabelTrack create(String configPath, String text, long startTimeUs, long durationUs) {
        long ptr = nativeCreate(configPath, text, startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARLabelTrack(ptr);
    }

    /**
     * Returns the live record, not a copy. Callers see what was last enabled, but any edits they
     * make change this record only and are not sent to native code.
     */
    public ARLabelAttrib getARLabelAttrib() {
        return mAttrib;
    }

    /**
     * Both layer queries go to native code on every call; nothing is cached.
     */
    public int getEnableLayerId() {
        return getEnableLayerId(MTITrack.getCPtr(this));
    }

    public int getLayerCounts() {
        return getLayerCounts(MTITrack.getCPtr(this));
    }

    public void setWidthAndHeight(int width, int height) {
        setWidthAndHeight(MTITrack.getCPtr(this), width, height);
    }

    public void setARTextLayout(int layout) {
        setARTextLayout(MTITrack.getCPtr(this), layout);
    }

    public void setLayout(int layout) {
        setLayout(MTITrack.getCPtr(this), layout);
    }

    public void setString(String text) {
        setString(MTITrack.getCPtr(this), text);
    }

    public void setFontColor(int color) {
        setFontColor(MTITrack.getCPtr(this), color);
    }

    public void setFontAlpha(float alpha) {
        setFontAlpha(MTITrack.getCPtr(this), alpha);
    }

    public void setBackgroundCornerRoundWeight(float weight) {
        setBackgroundCornerRoundWeight(MTITrack.getCPtr(this), weight);
    }

    public void setBackColorAlpha(float alpha) {
        setBackColorAlpha(MTITrack.getCPtr(this), alpha);
    }

    public void setShadowAlpha(float alpha) {
        setShadowAlpha(MTITrack.getCPtr(this), alpha);
    }

    public void setOutlineAlpha(float alpha) {
        setOutlineAlpha(MTITrack.getCPtr(this), alpha);
    }

    public void setGlowAlpha(float alpha) {
        setGlowAlpha(MTITrack.getCPtr(this), alpha);
    }

    public void setFontFamily(String path) {
        setFontFamily(MTITrack.getCPtr(this), path);
    }

    /**
     * The array of font paths is passed whole; its order and any null entries are not checked
     * here.
     */
    public void setFallbackFontLibraries(String[] paths) {
        setFallbackFontLibraries(MTITrack.getCPtr(this), paths);
    }

    public void setFontSize(float size) {
        setFontSize(MTITrack.getCPtr(this), size);
    }

    public void setHAlignment(int alignment) {
        setHAlignment(MTITrack.getCPtr(this), alignment);
    }

    public void setVAlignment(int alignment) {
        setVAlignment(MTITrack.getCPtr(this), alignment);
    }

    public void setOverflow(int overflow) {
        setOverflow(MTITrack.getCPtr(this), overflow);
    }

    public void setLineSpacing(float spacing) {
        setLineSpacing(MTITrack.getCPtr(this), spacing);
    }

    public void setTextSpacing(float spacing) {
        setTextSpacing(MTITrack.getCPtr(this), spacing);
    }

    /**
     * The style toggles take no argument and act only through native state; they leave mAttrib
     * untouched.
     */
    public void enableBold() {
        enableBold(MTITrack.getCPtr(this));
    }

    public void disableBold() {
        disableBold(MTITrack.getCPtr(this));
    }

    public void enableItalic() {
        enableItalic(MTITrack.getCPtr(this));
    }

    public void enableUnderline() {
        enableUnderline(MTITrack.getCPtr(this));
    }

    public void enableStrikeThrough() {
        enableStrikeThrough(MTITrack.getCPtr(this));
    }

    public void disableEffect(int effect) {
        disableEffect(MTITrack.getCPtr(this), effect);
    }

    /**
     * The disable calls reach native code only. mAttrib keeps the values from the last enable
     * call, so getARLabelAttrib still reports them after disabling.
     */
    public void disableShadow() {
        disableShadow(MTITrack.getCPtr(this));
    }

    public void disableBackColor() {
        disableBackColor(MTITrack.getCPtr(this));
    }

    public void disableOutline() {
        disableOutline(MTITrack.getCPtr(this));
    }

    public void setEnableFlip(boolean flip) {
        setEnableFlip(MTITrack.getCPtr(this), flip);
    }

    public void setLocalLayerOutlineBorderMinValue(int value) {
        setLocalLayerOutlineBorderMinValue(MTITrack.getCPtr(this), value);
    }

    /**
     * No range check against getLayerCounts is made here.
     */
    public void setEnableLayerId(int layerId) {
        setEnableLayerId(MTITrack.getCPtr(this), layerId);
    }

    /**
     * The record is updated before the native call, so mAttrib matches the arguments whatever
     * native code then does with them.
     */
    public void enableBackColor(int color, float left, float right, float top, float bottom, float roundWeight) {
        mAttrib.mBackColor = color;
        mAttrib.mBackLr.set(left, right);
        mAttrib.mBackTb.set(top, bottom);
        mAttrib.mBackRoundWeight = roundWeight;
        enableBackColor(MTITrack.getCPtr(this), color, left, right, top, bottom, roundWeight);
    }

    /**
     * For example, enableShadow(c, 2, -3, 5) sets mShadowOffet to (2, -3) and mShadowBlurRadius to
     * 5 before native code gets the same four values.
     */
    public void enableShadow(int color, float offsetX, float offsetY, float blurRadius) {
        mAttrib.mShadowColor = color;
        mAttrib.mShadowOffet.set(offsetX, offsetY);
        mAttrib.mShadowBlurRadius = blurRadius;
        enableShadow(MTITrack.getCPtr(this), color, offsetX, offsetY, blurRadius);
    }

    public void enableOutline(int color, float size) {
        mAttrib.mOutlineColor = color;
        mAttrib.mOutlineSize = size;
        enableOutline(MTITrack.getCPtr(this), color, size);
    }

    /**
     * Blur and stroke width are stored separately in mGlowBlur and mGlowStrokeWidth, then all
     * three values go to native code.
     */
    public void enableGlow(int color, float blur, float strokeWidth) {
        mAttrib.mGlowColor = color;
        mAttrib.mGlowBlur = blur;
        mAttrib.mGlowStrokeWidth = strokeWidth;
        enableGlow(MTITrack.getCPtr(this), color, blur, strokeWidth);
    }

    private static native long nativeCreate(String config, String text, long startTime, long duration);

    private native int getEnableLayerId(long track);

    private native int getLayerCounts(long track);

    private native void setWidthAndHeight(long track, int width, int height);

    private native void setARTextLayout(long track, int layout);

    private native void setLayout(long track, int layout);

    private native void setString(long track, String text);

    private native void setFontColor(long track, int color);

    private native void setFontAlpha(long track, float alpha);

    private native void setBackgroundCornerRoundWeight(long track, float weight);

    private native void setBackColorAlpha(long track, float alpha);

    private native void setShadowAlpha(long track, float alpha);

    private native void setOutlineAlpha(long track, float alpha);

    private native void setGlowAlpha(long track, float alpha);

    private native void setFontFamily(long track, String path);

    private native void setFallbackFontLibraries(long track, String[] paths);

    private native void setFontSize(long track, float size);

    private native void setHAlignment(long track, int alignment);

    private native void setVAlignment(long track, int alignment);

    private native void setOverflow(long track, int overflow);

    private native void setLineSpacing(long track, float spacing);

    private native void setTextSpacing(long track, float spacing);

    private native void enableBold(long track);

    private native void disableBold(long track);

    private native void enableItalic(long track);

    private native void enableUnderline(long track);

    private native void enableStrikeThrough(long track);

    private native void disableEffect(long track, int effect);

    private native void disableShadow(long track);

    private native void disableBackColor(long track);

    private native void disableOutline(long track);

    private native void setEnableFlip(long track, boolean flip);

    private native void setLocalLayerOutlineBorderMinValue(long track, int value);

    private native void setEnableLayerId(long track, int layerId);

    private native void enableBackColor(long track, int color, float left, float right, float top, float bottom, float roundWeight);

    private native void enableShadow(long track, int color, float offsetX, float offsetY, float blurRadius);

    private native void enableOutline(long track, int color, float size);

    private native void enableGlow(long track, int color, float blur, float strokeWidth);
}
