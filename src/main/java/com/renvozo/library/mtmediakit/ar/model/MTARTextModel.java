/*
 * Text bubble built on MTARBubbleModel that owns a list of text layers. Almost every per-layer
 * setter follows the same path: findLayer scans the list for the first layer with the given id,
 * writes the fields if a layer is found, and otherwise does nothing. Layers are added only through
 * the live list returned by getTextLayerModes, so layers must be in that list before their setters
 * can take effect. mLastEnableLayerId and the border settings are plain stored values. None of the
 * per-layer setters reads them.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import ar.context.ArContext;

/**
 * A text bubble: its layers, the layer last enabled and how its border follows the arrangement.
 * The set...OnEnableId setters write to the layer with the given id, if the model holds it.
 */
@Keep
public class MTARTextModel extends MTARBubbleModel {
    /**
     * Shared with callers through getTextLayerModes. Adding to the returned list is how a layer
     * becomes reachable by id.
     */
    private List<MTARTextLayerModel> mTextLayerModes = new ArrayList<>(0);
    /**
     * Stays -1 until setLastEnableLayerId is called. The OnEnableId setters take their id as an
     * argument and do not read this field.
     */
    private int mLastEnableLayerId = -1;
    private boolean mEnableArrangeChangeBorder;
    private int mLocalLayerOutlineBorderMinValue;

    /**
     * A text bubble is laid out by its own config: the model keeps that config's path.
     */
    public void fillTextModels(ArContext context, String configPath) {
        // Only the path is stored. The layer list is left as it was, so existing layers and their
        // values are not reset.
        setConfigPath(configPath);
    }

    public List<MTARTextLayerModel> getTextLayerModes() {
        return mTextLayerModes;
    }

    public int getLastEnableLayerId() {
        return mLastEnableLayerId;
    }

    public void setLastEnableLayerId(int layerId) {
        mLastEnableLayerId = layerId;
    }

    public boolean isEnableArrangeChangeBorder() {
        return mEnableArrangeChangeBorder;
    }

    public void setEnableArrangeChangeBorder(boolean enable) {
        mEnableArrangeChangeBorder = enable;
    }

    public int getLocalLayerOutlineBorderMinValue() {
        return mLocalLayerOutlineBorderMinValue;
    }

    public void setLocalLayerOutlineBorderMinValue(int value) {
        mLocalLayerOutlineBorderMinValue = value;
    }

    /**
     * Linear scan in list order, returning the first match, or null when no layer has the id. For
     * example, with ids [2, 5, 2], id 2 always resolves to the first layer, so the third one
     * cannot be written this way.
     */
    private MTARTextLayerModel findLayer(int layerId) {
        for (MTARTextLayerModel layer : mTextLayerModes) {
            if (layer.mLayerId == layerId) {
                return layer;
            }
        }
        return null;
    }

    public void setArrangeOnEnableId(int layerId, int arrangeType) {
        MTARTextLayerModel layer = findLayer(layerId);
        // An unknown id is ignored silently: no layer is created and no error is raised. A caller
        // cannot tell from the return whether the write happened.
        if (layer != null) {
            layer.mArrangeType = arrangeType;
        }
    }

    public void setTextOnEnableId(int layerId, String text) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mText = text;
        }
    }

    public void setFontColorOnEnableId(int layerId, int fontColor) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mFontColor = fontColor;
        }
    }

    public void setFontAlphaOnEnableId(int layerId, float fontAlpha) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mFontAlpha = fontAlpha;
        }
    }

    /**
     * Sets color, the four margins and round weight in one call. Background alpha and visibility
     * keep their values and have their own setters.
     */
    public void setBackgroundOnEnableId(int layerId, int color, float marginX, float marginY, float marginZ, float marginW, float roundWeight) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mBackgroundColor = color;
            layer.mBackgroundMarginX = marginX;
            layer.mBackgroundMarginY = marginY;
            layer.mBackgroundMarginZ = marginZ;
            layer.mBackgroundMarginW = marginW;
            layer.mBackgroundRoundWeight = roundWeight;
        }
    }

    /**
     * Writes the same field as the last argument of setBackgroundOnEnableId, so the later of the
     * two calls wins.
     */
    public void setBackgroundCornerRadiusOnEnableId(int layerId, float roundWeight) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mBackgroundRoundWeight = roundWeight;
        }
    }

    public void setBackgroundAlphaOnEnableId(int layerId, float alpha) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mBackgroundAlpha = alpha;
        }
    }

    /**
     * Color, offsets and blur radius are replaced together. Shadow alpha and the shadow visible
     * flag are left untouched.
     */
    public void setShadowOnEnableId(int layerId, int color, float offsetX, float offsetY, float blurRadius) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mShadowColor = color;
            layer.mShadowOffsetX = offsetX;
            layer.mShadowOffsetY = offsetY;
            layer.mShadowBlurRadius = blurRadius;
        }
    }

    public void setShadowAlphaOnEnableId(int layerId, float alpha) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mShadowAlpha = alpha;
        }
    }

    public void setStrokeColorOnEnableId(int layerId, int color) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mStrokeColor = color;
        }
    }

    public void setStrokeSizeOnEnableId(int layerId, float size) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mStrokeSize = size;
        }
    }

    public void setStrokeAlphaOnEnableId(int layerId, float alpha) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mStrokeAlpha = alpha;
        }
    }

    /**
     * Sets color, blur and width together. Outer glow alpha and visibility are set separately.
     */
    public void setOuterGlowOnEnableId(int layerId, int color, float blur, float width) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mOuterGlowColor = color;
            layer.mOuterGlowBlur = blur;
            layer.mOuterGlowWidth = width;
        }
    }

    public void setOuterGlowAlphaOnEnableId(int layerId, float alpha) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mOuterGlowAlpha = alpha;
        }
    }

    public void setFontFamilyPathOnEnableId(int layerId, String path) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mFontFamilyPath = path;
        }
    }

    /**
     * Stores the caller's array reference, so later edits to that array show in the layer.
     */
    public void setFallbackFontLibrariesOnEnableId(int layerId, String[] libraries) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mFallbackFontLibraries = libraries;
        }
    }

    public void setFontSizeOnEnableId(int layerId, float size) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mFontSize = size;
        }
    }

    public void setHAlignmentOnEnableId(int layerId, int alignment) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mHAlignment = alignment;
        }
    }

    public void setVAlignmentOnEnableId(int layerId, int alignment) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mVAlignment = alignment;
        }
    }

    public void setBoldOnEnableId(int layerId, boolean bold) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mBold = bold;
        }
    }

    public void setOverflowOnEnableId(int layerId, int overflow) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mOverflow = overflow;
        }
    }

    public void setItalicOnEnableId(int layerId, boolean italic) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mItalic = italic;
        }
    }

    public void setLineSpaceOnEnableId(int layerId, float space) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mLineSpace = space;
        }
    }

    public void setUnderLineOnEnableId(int layerId, boolean underLine) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mUnderLine = underLine;
        }
    }

    public void setWordSpaceOnEnableId(int layerId, float space) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mWordSpace = space;
        }
    }

    public void setStrikeThroughOnEnableId(int layerId, boolean strikeThrough) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mStrikeThrough = strikeThrough;
        }
    }

    /**
     * Only the flag changes. Shadow values set earlier stay in place, whether the flag is turned
     * on or off.
     */
    public void setShadowVisibleOnEnableId(int layerId, boolean visible) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mShadowVisible = visible;
        }
    }

    public void setOuterGlowVisibleOnEnableId(int layerId, boolean visible) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mOuterGlowVisible = visible;
        }
    }

    public void setBackgroundVisibleOnEnableId(int layerId, boolean visible) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mBackgroundVisible = visible;
        }
    }

    public void setStrokeVisibleOnEnableId(int layerId, boolean visible) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mStrokeVisible = visible;
        }
    }

    /**
     * The layout code is stored as given, with no range check.
     */
    public void setArTextLayoutOnEnableId(int layerId, int layout) {
        MTARTextLayerModel layer = findLayer(layerId);
        if (layer != null) {
            layer.mArTextLayout = layout;
        }
    }
}
