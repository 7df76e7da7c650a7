/*
 * Binds a text effect to its MTARLabelTrack and keeps its MTARTextModel in step with that track.
 * applyBubbleModel is the main path. It walks each text layer of a model, enables that layer on
 * the track, and writes every style value both into the model, under the current layer id, and
 * into the track. It then restores the last enabled layer and the in, mid, out and loop
 * animations. attachModel installs a model but only queues applyBubbleModel in pendingRunnable.
 * createCopy builds a new effect and track from the same config path and times, then attaches a
 * converted form of the current model. currentLayerId and layerCount read from the model until
 * trackApplied is set, and from the track after that.
 */
package app.ar.effect;

import android.graphics.PointF;
import android.text.TextUtils;

import keyframe.LabelKeyFrameBusiness;
import app.log.AppLogger;
import app.pip.BaseEffect;
import app.serialize.ClassTagRegistry;
import app.serialize.MathUtils;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTextLayerModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTextModel;
import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.formula.MTFormulaUtils;
import com.renvozo.mvar.MTARFilterTrack;
import com.renvozo.mvar.MTARLabelTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * A BubbleEffect whose track type is MTARLabelTrack and whose model type is MTARTextModel. The
 * track and model fields used throughout are typed by these parameters, so no casts are needed on
 * them.
 */
public final class ArTextEffect extends BubbleEffect<MTARLabelTrack, MTARTextModel> {
    public ArTextEffect(MTARTextModel mtarTextModel) {
        super(mtarTextModel);
    }

    @Override
    public ArTextEffect createCopy() {
        ArTextEffect arTextEffect = null;
        if (!isTrackValid()) {
            return null;
        }
        // The new model takes this effect's config path, start time and duration, so the copy gets
        // its own track covering the same span.
        MTARTextModel newModel = (MTARTextModel) ArBaseEffect.createModel(MTAREffectType.TYPE_TEXT, this.configPath, getStartTime(), this.duration);
        ArTextEffect newEffect = new ArTextEffect(newModel);
        MTARLabelTrack mTARLabelTrack = newEffect.track;
        // Keyframe support is set up on the copy before any track attributes are written.
        newEffect.initKeyFrameBusiness();
        // Acts as a success flag. It is cleared only when the new track fails the validity check,
        // and in that case the method returns null below.
        int copied = 1;
        if (MathUtils.isValidTrack(mTARLabelTrack)) {
            // The base attributes are written back from the created track (start, duration, track
            // id), so the model reflects what the track actually holds.
            newEffect.model.changeBaseAttribute(newModel.getConfigPath(), mTARLabelTrack.getStartPos(), mTARLabelTrack.getDuration(), mTARLabelTrack.getTrackID(), newEffect.arEffectType);
            newEffect.track.setModelFamily(MTFormulaUtils.convertMTFormulaFamilyToString(4));
            newEffect.track.setModelFamilySec(MTFormulaUtils.convertMTFormulaFamilyToString(41));
            newEffect.setTouchLimitMode(2);
            newEffect.markLayerVertex();
            // pipelineRef may be unset; in that case null is passed instead of a pipeline.
            newEffect.model.fillTextModels(newEffect.pipelineRef != null ? newEffect.pipelineRef.get() : null, newEffect.configPath);
        } else {
            copied = 0;
        }
        if (copied != 0) {
            arTextEffect = newEffect;
        } else {
            return null;
        }
        // getModel first refreshes the filter alpha from this effect's track, so the converted
        // model carries the current alpha.
        MTARTextModel mTARTextModel = ClassTagRegistry.convert(getModel(), MTARTextModel.class);
        // The converted model is given the copy's specialId, so it does not keep this effect's id.
        mTARTextModel.setSpecialId(arTextEffect.specialId);
        mTARTextModel.setAttrsConfig((MTRangeConfig) this.rangeConfig.clone());
        // attachModel applies the public config and filter alpha at once, but it only queues the
        // full style pass in pendingRunnable.
        arTextEffect.attachModel(mTARTextModel);
        return arTextEffect;
    }

    // Makes sure the keyframe info has a params map with a default for key 4106.
    public static MTARLabelTrack.MTARLabelTrackKeyframeInfo fillDefaultKeyframeParams(MTARLabelTrack.MTARLabelTrackKeyframeInfo mTARLabelTrackKeyframeInfo) {
        // The argument is changed in place and then returned. A null argument raises a
        // NullPointerException at this read.
        if (mTARLabelTrackKeyframeInfo.params == null) {
            mTARLabelTrackKeyframeInfo.params = new HashMap(0);
        }
        Map<Integer, Float> map = mTARLabelTrackKeyframeInfo.params;
        // If the key already has an entry, its value is kept; only a missing key gets 0.
        if (!map.containsKey(4106)) {
            map.put(4106, Float.valueOf(0.0f));
        }
        return mTARLabelTrackKeyframeInfo;
    }

    @Override
    public MTITrack createTrack(MTARBaseEffectModel mTARBaseEffectModel) {
        // The track is sized from the model's own start time and duration. The second argument is
        // passed as an empty string.
        return MTARLabelTrack.create(mTARBaseEffectModel.getConfigPath(), "", mTARBaseEffectModel.getStartTime(), mTARBaseEffectModel.getDuration());
    }

    @Override
    public <T extends MTBaseEffectModel> T getModel() {
        // Returns null and logs an error when the track is invalid or no model is attached.
        // Otherwise it returns the same model instance, not a copy.
        if (isTrackValid() && this.model != null) {
            // The superclass result is discarded; the call runs only for its effect on the model.
            super.getModel();
            // Filter alpha is not stored anywhere else on this path, so it is copied from the
            // track into the model on every read.
            this.model.setFilterAlpha(isTrackValid() ? ((MTARFilterTrack) this.track).getFilterAlpha() : 0.0f);
            return (T) this.model;
        }
        AppLogger.error("MTARTextEffect", "cannot extractChangeDataToModel, " + this.model);
        return null;
    }

    @Override
    public void setPublicConfig(String str) {
        if (isTrackValid()) {
            // When the track is invalid, the config is dropped without being stored.
            this.track.loadPublicParamConfiguration(str);
        }
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing when the track is invalid, so callers must check the
        // result.
        return createCopy();
    }

    @Override
    public BaseEffect copy() {
        return createCopy();
    }

    @Override
    public KeyFrameForEffectBusiness createKeyFrameBusiness() {
        // The business keeps a back reference to this effect through its effect field.
        KeyFrameForEffectBusiness business = new LabelKeyFrameBusiness();
        business.effect = this;
        return business;
    }

    @Override
    public void syncFromModel() {
        super.syncFromModel();
    }

    @Override
    public boolean attachModel(MTBaseEffectModel mTBaseEffectModel) {
        // The superclass call runs first, so model is the new model before its public config
        // path and filter alpha are read.
        super.attachModel(mTBaseEffectModel);
        setPublicConfig(this.model.getPublicConfig());
        // Set here, before the filter alpha is applied.
        this.tracingEnabled = true;
        // -Float.MAX_VALUE means no filter alpha was stored
        if (this.model.getFilterAlpha() != -Float.MAX_VALUE) {
            setFilterAlpha(this.model.getFilterAlpha());
        }
        // The lambda reads this.model when it runs, not when it is created. If another model is
        // attached before it runs, the newer model is the one applied.
        this.pendingRunnable = () -> applyBubbleModel(this.model);
        // Returns true whatever the superclass call returned.
        return true;
    }

    @Override
    public void applyBubbleModel(MTARBubbleModel mTARBubbleModel) {
        // The superclass handles the shared bubble settings first; the text-specific settings
        // follow.
        super.applyBubbleModel(mTARBubbleModel);
        int width = mTARBubbleModel.getWidth();
        int height = mTARBubbleModel.getHeight();
        // Size is applied only when both dimensions are non-zero. For example, 300 by 0 leaves the
        // model and track sizes unchanged.
        if (!(width == 0 || height == 0 || !isTrackValid())) {
            this.model.setWidth(width);
            this.model.setHeight(height);
            this.track.setWidthAndHeight(width, height);
        }
        // This cast, like the later ones, throws ClassCastException if the argument is not an
        // MTARTextModel.
        int localLayerOutlineBorderMinValue = ((MTARTextModel) mTARBubbleModel).getLocalLayerOutlineBorderMinValue();
        if (isTrackValid()) {
            this.model.setLocalLayerOutlineBorderMinValue(localLayerOutlineBorderMinValue);
            this.track.setLocalLayerOutlineBorderMinValue(localLayerOutlineBorderMinValue);
        }
        int layerIndex = 0;
        while (true) {
            // The layer list size is read again on each pass. An empty list skips straight to the
            // post-loop settings.
            if (layerIndex >= ((MTARTextModel) mTARBubbleModel).getTextLayerModes().size()) {
                break;
            }
            MTARTextLayerModel mTARTextLayerModel = ((MTARTextModel) mTARBubbleModel).getTextLayerModes().get(layerIndex);
            // Enabling the layer first makes every track setter below act on this layer. When
            // trackApplied is set, currentLayerId also returns this same layer id.
            this.track.setEnableLayerId(mTARTextLayerModel.getLayerId());
            // The bubble-wide alpha is applied again for each layer, after that layer is enabled.
            setAlpha(mTARBubbleModel.getAlpha());
            int arrangeType = mTARTextLayerModel.getArrangeType();
            if (isTrackValid()) {
                this.model.setArrangeOnEnableId(currentLayerId(), arrangeType);
                // Arrange type 1 maps to layout 0 and 2 maps to layout 1. Any other value throws
                // IllegalStateException, but only after the model has already stored that value.
                if (arrangeType != 1) {
                    if (arrangeType == 2) {
                        this.track.setLayout(1);
                    } else {
                        throw new IllegalStateException("Unexpected value: " + arrangeType);
                    }
                } else {
                    this.track.setLayout(0);
                }
            }
            String text = mTARTextLayerModel.getText();
            if (isTrackValid()) {
                this.model.setTextOnEnableId(currentLayerId(), text);
                this.track.setString(text);
                // The editor is notified as soon as each layer's text changes, as well as once at
                // the end.
                notifyEditor();
            }
            int fontColor = mTARTextLayerModel.getFontColor();
            if (isTrackValid()) {
                this.model.setFontColorOnEnableId(currentLayerId(), fontColor);
                this.track.setFontColor(fontColor);
            }
            float fontAlpha = mTARTextLayerModel.getFontAlpha();
            if (isTrackValid()) {
                this.model.setFontAlphaOnEnableId(currentLayerId(), fontAlpha);
                this.track.setFontAlpha(fontAlpha);
            }
            int backgroundColor = mTARTextLayerModel.getBackgroundColor();
            float backgroundMarginX = mTARTextLayerModel.getBackgroundMarginX();
            float backgroundMarginY = mTARTextLayerModel.getBackgroundMarginY();
            float backgroundMarginZ = mTARTextLayerModel.getBackgroundMarginZ();
            float backgroundMarginW = mTARTextLayerModel.getBackgroundMarginW();
            float backgroundRoundWeight = mTARTextLayerModel.getBackgroundRoundWeight();
            if (isTrackValid()) {
                this.model.setBackgroundOnEnableId(currentLayerId(), backgroundColor, backgroundMarginX, backgroundMarginY, backgroundMarginZ, backgroundMarginW, backgroundRoundWeight);
                this.track.enableBackColor(backgroundColor, backgroundMarginX, backgroundMarginY, backgroundMarginZ, backgroundMarginW, backgroundRoundWeight);
            }
            float cornerRoundWeight = mTARTextLayerModel.getBackgroundRoundWeight();
            if (isTrackValid()) {
                this.model.setBackgroundCornerRadiusOnEnableId(currentLayerId(), cornerRoundWeight);
                this.track.setBackgroundCornerRoundWeight(cornerRoundWeight);
            }
            float backgroundAlpha = mTARTextLayerModel.getBackgroundAlpha();
            if (isTrackValid()) {
                this.model.setBackgroundAlphaOnEnableId(currentLayerId(), backgroundAlpha);
                this.track.setBackColorAlpha(backgroundAlpha);
            }
            int shadowColor = mTARTextLayerModel.getShadowColor();
            float shadowOffsetX = mTARTextLayerModel.getShadowOffsetX();
            float shadowOffsetY = mTARTextLayerModel.getShadowOffsetY();
            float shadowBlurRadius = mTARTextLayerModel.getShadowBlurRadius();
            if (isTrackValid()) {
                this.model.setShadowOnEnableId(currentLayerId(), shadowColor, shadowOffsetX, shadowOffsetY, shadowBlurRadius);
                this.track.enableShadow(shadowColor, shadowOffsetX, shadowOffsetY, shadowBlurRadius);
            }
            float shadowAlpha = mTARTextLayerModel.getShadowAlpha();
            if (isTrackValid()) {
                this.model.setShadowAlphaOnEnableId(currentLayerId(), shadowAlpha);
                this.track.setShadowAlpha(shadowAlpha);
            }
            int strokeColor = mTARTextLayerModel.getStrokeColor();
            if (isTrackValid()) {
                this.model.setStrokeColorOnEnableId(currentLayerId(), strokeColor);
                // Outline colour and size are set in one track call. The size is read back from
                // the track here, so the colour changes while the current size is kept.
                MTARLabelTrack labelTrack = this.track;
                labelTrack.enableOutline(strokeColor, labelTrack.getARLabelAttrib().mOutlineSize);
            }
            float strokeSize = mTARTextLayerModel.getStrokeSize();
            if (isTrackValid()) {
                this.model.setStrokeSizeOnEnableId(currentLayerId(), strokeSize);
                // Runs after the colour step, so the outline colour read back here is the one just
                // set.
                MTARLabelTrack labelTrack = this.track;
                labelTrack.enableOutline(labelTrack.getARLabelAttrib().mOutlineColor, strokeSize);
            }
            float strokeAlpha = mTARTextLayerModel.getStrokeAlpha();
            if (isTrackValid()) {
                this.model.setStrokeAlphaOnEnableId(currentLayerId(), strokeAlpha);
                this.track.setOutlineAlpha(strokeAlpha);
            }
            int outerGlowColor = mTARTextLayerModel.getOuterGlowColor();
            float outerGlowBlur = mTARTextLayerModel.getOuterGlowBlur();
            float outerGlowWidth = mTARTextLayerModel.getOuterGlowWidth();
            if (isTrackValid()) {
                this.model.setOuterGlowOnEnableId(currentLayerId(), outerGlowColor, outerGlowBlur, outerGlowWidth);
                this.track.enableGlow(outerGlowColor, outerGlowBlur, outerGlowWidth);
            }
            float outerGlowAlpha = mTARTextLayerModel.getOuterGlowAlpha();
            if (isTrackValid()) {
                this.model.setOuterGlowAlphaOnEnableId(currentLayerId(), outerGlowAlpha);
                this.track.setGlowAlpha(outerGlowAlpha);
            }
            String fontFamilyPath = mTARTextLayerModel.getFontFamilyPath();
            if (isTrackValid()) {
                this.model.setFontFamilyPathOnEnableId(currentLayerId(), fontFamilyPath);
                this.track.setFontFamily(fontFamilyPath);
            }
            String[] fallbackFontLibraries = mTARTextLayerModel.getFallbackFontLibraries();
            if (isTrackValid() && fallbackFontLibraries != null) {
                this.model.setFallbackFontLibrariesOnEnableId(currentLayerId(), fallbackFontLibraries);
                this.track.setFallbackFontLibraries(fallbackFontLibraries);
            }
            float fontSize = mTARTextLayerModel.getFontSize();
            if (isTrackValid()) {
                this.model.setFontSizeOnEnableId(currentLayerId(), fontSize);
                this.track.setFontSize(fontSize);
            }
            int hAlignment = mTARTextLayerModel.getHAlignment();
            if (isTrackValid()) {
                this.model.setHAlignmentOnEnableId(currentLayerId(), hAlignment);
                // Only 0, 1 and 2 reach the track. Any other value is still stored in the model
                // and logged, but it leaves the track alignment unchanged.
                if (hAlignment == 0) {
                    this.track.setHAlignment(0);
                } else if (hAlignment == 1) {
                    this.track.setHAlignment(1);
                } else if (hAlignment == 2) {
                    this.track.setHAlignment(2);
                }
                AppLogger.info("MTARTextEffect", "set hAlignment：" + hAlignment);
            }
            int vAlignment = mTARTextLayerModel.getVAlignment();
            if (isTrackValid()) {
                this.model.setVAlignmentOnEnableId(currentLayerId(), vAlignment);
                // As with horizontal alignment, values outside 0 to 2 are stored in the model but
                // not sent to the track.
                if (vAlignment == 0) {
                    this.track.setVAlignment(0);
                } else if (vAlignment == 1) {
                    this.track.setVAlignment(1);
                } else if (vAlignment == 2) {
                    this.track.setVAlignment(2);
                }
                AppLogger.info("MTARTextEffect", "set vAlignment：" + vAlignment);
            }
            boolean isBold = mTARTextLayerModel.isBold();
            if (isTrackValid()) {
                this.model.setBoldOnEnableId(currentLayerId(), isBold);
                if (isBold) {
                    this.track.enableBold();
                } else {
                    this.track.disableBold();
                }
            }
            int overflow = mTARTextLayerModel.getOverflow();
            if (isTrackValid()) {
                this.model.setOverflowOnEnableId(currentLayerId(), overflow);
                // Only 0 to 3 reach the track. For example, 5 is stored in the model and logged,
                // but the track keeps its previous overflow.
                if (overflow == 0) {
                    this.track.setOverflow(0);
                } else if (overflow == 1) {
                    this.track.setOverflow(1);
                } else if (overflow == 2) {
                    this.track.setOverflow(2);
                } else if (overflow == 3) {
                    this.track.setOverflow(3);
                }
                AppLogger.info("MTARTextEffect", "set overflow： " + overflow);
            }
            boolean isItalic = mTARTextLayerModel.isItalic();
            if (isTrackValid()) {
                this.model.setItalicOnEnableId(currentLayerId(), isItalic);
                if (isItalic) {
                    this.track.enableItalic();
                } else {
                    // Italic, underline, strikethrough and glow are each switched off through
                    // disableEffect with their own code, unlike bold, which uses disableBold.
                    this.track.disableEffect(4);
                }
            } else {
                AppLogger.warn("MTARTextEffect", "cannot setItalic, track is not valid");
            }
            float lineSpace = mTARTextLayerModel.getLineSpace();
            if (isTrackValid()) {
                this.model.setLineSpaceOnEnableId(currentLayerId(), lineSpace);
                this.track.setLineSpacing(lineSpace);
            }
            boolean isUnderLine = mTARTextLayerModel.isUnderLine();
            if (isTrackValid()) {
                this.model.setUnderLineOnEnableId(currentLayerId(), isUnderLine);
                if (isUnderLine) {
                    this.track.enableUnderline();
                } else {
                    this.track.disableEffect(6);
                }
            }
            float wordSpace = mTARTextLayerModel.getWordSpace();
            if (isTrackValid()) {
                this.model.setWordSpaceOnEnableId(currentLayerId(), wordSpace);
                this.track.setTextSpacing(wordSpace);
            }
            boolean isStrikeThrough = mTARTextLayerModel.isStrikeThrough();
            if (isTrackValid()) {
                this.model.setStrikeThroughOnEnableId(currentLayerId(), isStrikeThrough);
                if (isStrikeThrough) {
                    this.track.enableStrikeThrough();
                } else {
                    this.track.disableEffect(7);
                }
            }
            boolean isShadowVisible = mTARTextLayerModel.isShadowVisible();
            if (isTrackValid()) {
                this.model.setShadowVisibleOnEnableId(currentLayerId(), isShadowVisible);
                // The visibility flags are handled after the shadow, glow, background and stroke
                // values. When a flag is true, the feature is re-enabled from the values the track
                // now holds.
                if (isShadowVisible) {
                    MTARLabelTrack labelTrack = this.track;
                    labelTrack.enableShadow(labelTrack.getARLabelAttrib().mShadowColor, this.track.getARLabelAttrib().mShadowOffet.x, this.track.getARLabelAttrib().mShadowOffet.y, this.track.getARLabelAttrib().mShadowBlurRadius);
                } else {
                    this.track.disableShadow();
                }
            }
            boolean isOuterGlowVisible = mTARTextLayerModel.isOuterGlowVisible();
            if (isTrackValid()) {
                this.model.setOuterGlowVisibleOnEnableId(currentLayerId(), isOuterGlowVisible);
                if (isOuterGlowVisible) {
                    MTARLabelTrack labelTrack = this.track;
                    labelTrack.enableGlow(labelTrack.getARLabelAttrib().mGlowColor, this.track.getARLabelAttrib().mGlowBlur, this.track.getARLabelAttrib().mGlowStrokeWidth);
                } else {
                    this.track.disableEffect(3);
                }
            }
            boolean isBackgroundVisible = mTARTextLayerModel.isBackgroundVisible();
            if (isTrackValid()) {
                this.model.setBackgroundVisibleOnEnableId(currentLayerId(), isBackgroundVisible);
                if (isBackgroundVisible) {
                    // The four background margins are stored on the track as two points. Their x
                    // and y values are passed back in the same order enableBackColor received them
                    // above.
                    PointF backLr = this.track.getARLabelAttrib().mBackLr;
                    PointF backTb = this.track.getARLabelAttrib().mBackTb;
                    MTARLabelTrack labelTrack = this.track;
                    labelTrack.enableBackColor(labelTrack.getARLabelAttrib().mBackColor, backLr.x, backLr.y, backTb.x, backTb.y, this.track.getARLabelAttrib().mBackRoundWeight);
                } else {
                    this.track.disableBackColor();
                }
            }
            boolean isStrokeVisible = mTARTextLayerModel.isStrokeVisible();
            if (isTrackValid()) {
                this.model.setStrokeVisibleOnEnableId(currentLayerId(), isStrokeVisible);
                if (isStrokeVisible) {
                    MTARLabelTrack labelTrack = this.track;
                    labelTrack.enableOutline(labelTrack.getARLabelAttrib().mOutlineColor, this.track.getARLabelAttrib().mOutlineSize);
                } else {
                    this.track.disableOutline();
                }
            }
            int arTextLayout = mTARTextLayerModel.getArTextLayout();
            if (isTrackValid()) {
                this.model.setArTextLayoutOnEnableId(currentLayerId(), arTextLayout);
                this.track.setARTextLayout(arTextLayout);
            }
            // All style values are pushed for every layer. The layer left enabled after the loop
            // is the last one in the list, until the stored last enabled layer is restored below.
            layerIndex++;
        }
        boolean isEnableArrangeChangeBorder = ((MTARTextModel) mTARBubbleModel).isEnableArrangeChangeBorder();
        if (isTrackValid()) {
            this.model.setEnableArrangeChangeBorder(isEnableArrangeChangeBorder);
            // The arrange border flag is applied on the track as its flip setting.
            this.track.setEnableFlip(isEnableArrangeChangeBorder);
        }
        int lastEnableLayerId = ((MTARTextModel) mTARBubbleModel).getLastEnableLayerId();
        // An out-of-range id is only logged. It is still stored and sent to the track.
        if (lastEnableLayerId >= layerCount()) {
            AppLogger.warn("MTARTextEffect", "layerSize is: " + layerCount() + " but layerId is : " + lastEnableLayerId);
        }
        // This write to the model is not guarded by track validity. The value -1 is stored in the
        // model but not sent to the track.
        this.model.setLastEnableLayerId(lastEnableLayerId);
        if (isTrackValid() && lastEnableLayerId != -1) {
            this.track.setEnableLayerId(lastEnableLayerId);
        }
        // The animation holder is fetched once and reused for the blend mode and all four
        // animation places.
        this.animation = getAnimation();
        this.animation.setBlendMode(mTARBubbleModel.getBlendMode());
        // TextUtils.isEmpty is true for both null and empty strings. A place with no animation or
        // no config path is cleared, so no earlier animation stays on it.
        if (mTARBubbleModel.getInPlaceAnimation() == null || TextUtils.isEmpty(mTARBubbleModel.getInPlaceAnimation().getConfigPath())) {
            this.animation.clearAnimation(MTARAnimationPlace.PLACE_IN);
        } else {
            MTARAnimationPlace place = MTARAnimationPlace.PLACE_IN;
            this.animation.setAnimationPath(place, mTARBubbleModel.getInPlaceAnimation().getConfigPath());
            this.animation.setAnimationDuration(place, mTARBubbleModel.getInPlaceAnimation().getDuration());
            this.animation.setAnimationSpeed(place, mTARBubbleModel.getInPlaceAnimation().getSpeed());
        }
        if (mTARBubbleModel.getMidPlaceAnimation() == null || TextUtils.isEmpty(mTARBubbleModel.getMidPlaceAnimation().getConfigPath())) {
            this.animation.clearAnimation(MTARAnimationPlace.PLACE_MID);
        } else {
            MTARAnimationPlace place = MTARAnimationPlace.PLACE_MID;
            this.animation.setAnimationPath(place, mTARBubbleModel.getMidPlaceAnimation().getConfigPath());
            this.animation.setAnimationDuration(place, mTARBubbleModel.getMidPlaceAnimation().getDuration());
            this.animation.setAnimationSpeed(place, mTARBubbleModel.getMidPlaceAnimation().getSpeed());
        }
        if (mTARBubbleModel.getOutPlaceAnimation() == null || TextUtils.isEmpty(mTARBubbleModel.getOutPlaceAnimation().getConfigPath())) {
            this.animation.clearAnimation(MTARAnimationPlace.PLACE_OUT);
        } else {
            MTARAnimationPlace place = MTARAnimationPlace.PLACE_OUT;
            this.animation.setAnimationPath(place, mTARBubbleModel.getOutPlaceAnimation().getConfigPath());
            this.animation.setAnimationDuration(place, mTARBubbleModel.getOutPlaceAnimation().getDuration());
            this.animation.setAnimationSpeed(place, mTARBubbleModel.getOutPlaceAnimation().getSpeed());
        }
        if (mTARBubbleModel.getLoopPlaceAnimation() == null || TextUtils.isEmpty(mTARBubbleModel.getLoopPlaceAnimation().getConfigPath())) {
            this.animation.clearAnimation(MTARAnimationPlace.PLACE_LOOP);
        } else {
            MTARAnimationPlace place = MTARAnimationPlace.PLACE_LOOP;
            this.animation.setAnimationPath(place, mTARBubbleModel.getLoopPlaceAnimation().getConfigPath());
            this.animation.setAnimationDuration(place, mTARBubbleModel.getLoopPlaceAnimation().getDuration());
            this.animation.setAnimationSpeed(place, mTARBubbleModel.getLoopPlaceAnimation().getSpeed());
        }
        // A single final notification covers the size, layer, border and animation changes made
        // above.
        notifyEditor();
    }

    // Reads the enabled layer from the model until the track is in use, then from the track.
    public int currentLayerId() {
        // Before the track is in use, this returns the model's stored id even when it is -1. It
        // logs a warning in that case but does not stop.
        if (!this.trackApplied) {
            if (this.model.getLastEnableLayerId() == -1) {
                AppLogger.warn("MTARTextEffect", "please enableLayer first");
            }
            return this.model.getLastEnableLayerId();
        } else if (isTrackValid()) {
            return this.track.getEnableLayerId();
        } else {
            // The track is in use but invalid, so -1 is returned.
            return -1;
        }
    }

    /**
     * Gives the number of text layers: the size of the model's layer list until trackApplied is
     * set, then the track's own count. An invalid track in use yields 0.
     */
    public int layerCount() {
        if (!this.trackApplied) {
            return this.model.getTextLayerModes().size();
        }
        if (isTrackValid()) {
            return this.track.getLayerCounts();
        }
        return 0;
    }
}
