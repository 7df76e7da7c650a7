/*
 * Holds one text layer's drawing attributes: text, font, alignment, spacing, and background,
 * shadow, stroke and outer glow styles with their visibility flags. The fields have package access
 * and there are no setters, so writes come from same-package code such as MTARTextModel's
 * OnEnableId setters, which locate a layer by mLayerId. Every field keeps Java's default (0, false
 * or null) until written, so a newly added layer has all alphas at 0 and all visibility flags off.
 * The getters return stored values as they are, including the fallback font array itself.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One layer of a text bubble: its text and how it is drawn. The text model sets its fields by
 * layer id.
 */
@Keep
public class MTARTextLayerModel implements Serializable {
    /**
     * The key MTARTextModel matches when it writes. If two layers share an id, only the first one
     * in the list is ever written.
     */
    int mLayerId;
    int mArrangeType;
    String mText;
    /**
     * Colors are plain ints and alphas are separate floats. Nothing here combines them or checks
     * their ranges.
     */
    int mFontColor;
    float mFontAlpha;
    int mBackgroundColor;
    /**
     * These four margins are only ever set together with the background color and round weight, in
     * one call.
     */
    float mBackgroundMarginX;
    float mBackgroundMarginY;
    float mBackgroundMarginZ;
    float mBackgroundMarginW;
    /**
     * Two setters write this field: the full background setter and the corner radius setter.
     * Whichever runs last decides the value.
     */
    float mBackgroundRoundWeight;
    float mBackgroundAlpha;
    int mShadowColor;
    float mShadowOffsetX;
    float mShadowOffsetY;
    float mShadowBlurRadius;
    float mShadowAlpha;
    int mStrokeColor;
    float mStrokeSize;
    float mStrokeAlpha;
    int mOuterGlowColor;
    float mOuterGlowBlur;
    float mOuterGlowWidth;
    float mOuterGlowAlpha;
    String mFontFamilyPath;
    /**
     * The array itself is kept, not copied, so changing its elements after setting also changes
     * this layer.
     */
    String[] mFallbackFontLibraries;
    float mFontSize;
    int mHAlignment;
    int mVAlignment;
    boolean mBold;
    int mOverflow;
    boolean mItalic;
    float mLineSpace;
    boolean mUnderLine;
    float mWordSpace;
    boolean mStrikeThrough;
    /**
     * The visibility flags are stored apart from the style values. Turning a shadow off keeps its
     * color, offsets and blur for when it is turned back on.
     */
    boolean mShadowVisible;
    boolean mOuterGlowVisible;
    boolean mBackgroundVisible;
    boolean mStrokeVisible;
    int mArTextLayout;

    public int getLayerId() {
        return mLayerId;
    }

    public int getArrangeType() {
        return mArrangeType;
    }

    public String getText() {
        return mText;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public float getFontAlpha() {
        return mFontAlpha;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public float getBackgroundMarginX() {
        return mBackgroundMarginX;
    }

    public float getBackgroundMarginY() {
        return mBackgroundMarginY;
    }

    public float getBackgroundMarginZ() {
        return mBackgroundMarginZ;
    }

    public float getBackgroundMarginW() {
        return mBackgroundMarginW;
    }

    public float getBackgroundRoundWeight() {
        return mBackgroundRoundWeight;
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowOffsetX() {
        return mShadowOffsetX;
    }

    public float getShadowOffsetY() {
        return mShadowOffsetY;
    }

    public float getShadowBlurRadius() {
        return mShadowBlurRadius;
    }

    public float getShadowAlpha() {
        return mShadowAlpha;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeSize() {
        return mStrokeSize;
    }

    public float getStrokeAlpha() {
        return mStrokeAlpha;
    }

    public int getOuterGlowColor() {
        return mOuterGlowColor;
    }

    public float getOuterGlowBlur() {
        return mOuterGlowBlur;
    }

    public float getOuterGlowWidth() {
        return mOuterGlowWidth;
    }

    public float getOuterGlowAlpha() {
        return mOuterGlowAlpha;
    }

    public String getFontFamilyPath() {
        return mFontFamilyPath;
    }

    /**
     * Returns the stored array itself, so edits by the caller reach the layer.
     */
    public String[] getFallbackFontLibraries() {
        return mFallbackFontLibraries;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public int getHAlignment() {
        return mHAlignment;
    }

    public int getVAlignment() {
        return mVAlignment;
    }

    public boolean isBold() {
        return mBold;
    }

    public int getOverflow() {
        return mOverflow;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public float getLineSpace() {
        return mLineSpace;
    }

    public boolean isUnderLine() {
        return mUnderLine;
    }

    public float getWordSpace() {
        return mWordSpace;
    }

    public boolean isStrikeThrough() {
        return mStrikeThrough;
    }

    public boolean isShadowVisible() {
        return mShadowVisible;
    }

    public boolean isOuterGlowVisible() {
        return mOuterGlowVisible;
    }

    public boolean isBackgroundVisible() {
        return mBackgroundVisible;
    }

    public boolean isStrokeVisible() {
        return mStrokeVisible;
    }

    public int getArTextLayout() {
        return mArTextLayout;
    }
}
