/*
 * Wraps an AR filter track as an editable timeline effect whose filter strength, alpha, tone, HSL
 * and custom parameters live on a MTARFilterModel. create builds the model and the effect, then
 * returns null when the effect's track is invalid. getModel pulls the current track state back
 * into the model the effect holds. syncFromModel pushes that model onto the track, calling
 * notifyEditor after each applied change and flushing key frames last. createCopy, copy and clone
 * all rebuild a fresh effect from this one's refreshed model rather than sharing it.
 */
package com.renvozo.library.mtmediakit.ar.effect.model;

import app.ar.effect.ArBaseEffect;
import app.ar.effect.ArBeautyEffect;
import app.pip.BaseEffect;
import app.serialize.ClassTagRegistry;
import app.serialize.MathUtils;

import com.renvozo.library.mtmediakit.ar.model.MTARBaseEffectModel;
import com.renvozo.library.mtmediakit.ar.model.MTARBeautyModel;
import com.renvozo.library.mtmediakit.ar.model.MTARFilterModel;
import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.constants.MTARFilterEffectType;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.effect.keyframe.KeyFrameForEffectBusiness;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.formula.MTFormulaUtils;
import com.renvozo.mvar.MTARBeautyTrack;
import com.renvozo.mvar.MTARFilterTrack;
import com.renvozo.mvar.MTARITrack;

import app.log.AppLogger;
import keyframe.FilterKeyFrameBusiness;

import java.util.HashMap;
import java.util.Map;

/**
 * AR滤镜特效，可以动态改变透明度
 */
public final class MTARFilterEffect extends ArBeautyEffect<MTARFilterTrack, MTARFilterModel> {
    /**
     * Returns null when the built track is invalid, so callers must check the result. The
     * eyetruing flag is always cleared here, so createTrack, given this model, builds a filter
     * track rather than a beauty track. Key frame support is set up before the validity check.
     */
    public static MTARFilterEffect create(String configPath, long startTime, long duration) {
        MTARFilterModel model = (MTARFilterModel) ArBaseEffect.createModel(MTAREffectType.TYPE_FILTER, configPath, startTime, duration);
        // Only an empty configPath marks the model as multi-face.
        model.setIsMultiFaceType("".equals(configPath));
        model.setIsEyetruing(false);

        MTARFilterEffect effect = new MTARFilterEffect(model);
        final MTARFilterTrack track = effect.track;
        effect.initKeyFrameBusiness();

        if (!MathUtils.isValidTrack(track)) {
            return null;
        }

        return effect;
    }

    /**
     * isEyetruing 时创建美颜轨道，否则创建滤镜轨道
     */
    @Override
    public final MTITrack createTrack(MTARBaseEffectModel model) {
        AppLogger.d("MTARFilterEffect", "createTrackReal " + model.getConfigPath());
        MTARFilterModel filterModel = ((MTARFilterModel) model);
        MTARFilterTrack result;
        if (filterModel.isEyetruing()) {
            result = MTARBeautyTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
            ((MTARBeautyTrack) result).setBeautyType(7);
        } else {
            result = MTARFilterTrack.create(model.getConfigPath(), model.getStartTime(), model.getDuration());
            result.setFilterType(1);
        }
        return result;
    }

    @Override
    public final MTARFilterEffect createCopy() {
        // No copy is made from an invalid track, and the null result passes straight through copy
        // and clone.
        if (!isTrackValid()) {
            return null;
        }

        // create rebuilds a track from the path, the current start time and the duration; if that
        // new track is invalid the copy fails with null.
        MTARFilterEffect copy = MTARFilterEffect.create(configPath, getStartTime(), duration);
        if (copy == null) {
            return null;
        }
        // getModel refreshes this effect's model from its track before the conversion, so the copy
        // starts from the live values.
        MTARFilterModel newModel = ClassTagRegistry.convert(getModel(), MTARFilterModel.class);
        // The converted model still carries this effect's specialId, so it is replaced with the
        // copy's own id before attaching.
        newModel.setSpecialId(copy.specialId);
        // 同时更新AttrsConfigModel
        newModel.setAttrsConfig((MTRangeConfig) rangeConfig.clone());
        // attachModel also reapplies the filter type, so the copy's track model family follows the
        // copied model.
        copy.attachModel(newModel);
        return copy;
    }

    @Override
    public final void setFilterAlpha(final float alpha) {
        // Ignored while the track is invalid. The model is not written here; getModel reads the
        // value back from the track.
        if (isTrackValid()) {
            track.setFilterAlpha(alpha);
            notifyEditor();
        }
    }

    @Override
    public final MTARBeautyModel getModel() {
        // Refreshes and returns the same model object the effect holds, not a new one. Base data
        // is filled first and the lines below override it with track values.
        fillDataToModel(model);

        // An invalid track reports filter alpha 0 and alpha -1 instead of reading the track.
        model.setFilterAlpha(isTrackValid() ? track.getFilterAlpha() : 0f);
        model.setEffectType(MTAREffectType.TYPE_FILTER);
        model.setFilterEffectType(model.getFilterEffectType());
        model.setAlpha(isTrackValid() ? track.getAlpha() : -1f);
        model.setConfigPath(configPath);
        model.setDuration(duration);
        // Uses the origin start time, not getStartTime as createCopy does.
        model.setStartTime(getOriStartTime());
        model.setZLevel(isTrackValid() ? zLevel : 0);
        model.setEffectId(getTrackId());
        model.setToneValues(model.getToneValues());
        model.setHSLValues(model.getHSLValues());
        model.setCustomParams(model.getCustomParams());
        model.setSpecialId(specialId);
        return model;
    }

    @Override
    public final void syncFromModel() {
        // Base state is synced first. Everything below is skipped, with a warning, when the track
        // is invalid or no model is attached.
        super.syncFromModel();
        if (isTrackValid() && model != null) {
            setFilterType(model.getFilterEffectType());

            // setFilterAlpha only reaches the track while it is valid, and notifies the editor
            // when it does.
            setAlpha(model.getAlpha());
            setFilterAlpha(model.getFilterAlpha());
            // Tone values are replayed only for tone-type filters, while HSL and custom parameters
            // below are replayed for every type.
            if (model.getFilterEffectType() == MTARFilterEffectType.TYPE_TONE) {
                Map<Integer, Float> toneValues = model.getToneValues();
                if (toneValues != null && !toneValues.isEmpty()) {
                    // The model's map is cleared, and each entry is written back only after it
                    // reaches the track, so the model ends up holding just the entries that were
                    // applied. The local reference keeps the old map for iteration. Example: with
                    // {2: 0.3, 5: -0.1} and a valid track, both go to the track and back into the
                    // model, with one notifyEditor per entry.
                    model.setToneValues(null);
                    for (Map.Entry<Integer, Float> entry : toneValues.entrySet()) {
                        int key = entry.getKey();
                        float value = entry.getValue();
                        if (isTrackValid()) {
                            track.setToneParam(key, value);
                            model.setToneValues(key, value);
                            notifyEditor();
                        }
                    }
                }
            }
            Map<Integer, MTARFilterTrack.MTARHSL> hslValues = model.getHSLValues();
            if (hslValues != null && !hslValues.isEmpty()) {
                // Same clear-then-replay scheme as the tone values.
                model.setHSLValues(null);
                for (Map.Entry<Integer, MTARFilterTrack.MTARHSL> entry : hslValues.entrySet()) {
                    int key = entry.getKey();
                    MTARFilterTrack.MTARHSL value = entry.getValue();
                    if (isTrackValid()) {
                        track.setHSLParam(key, value);
                        model.setHSLValues(key, value);
                        notifyEditor();
                    }
                }
            }
            Map<String, Object> customParams = model.getCustomParams();
            if (customParams != null && !customParams.isEmpty()) {
                model.setCustomParams(null);
                for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (isTrackValid()) {
                        // In multi-face mode the value goes to the track for the model's face id
                        // and into that face's entry of getMultiARFacePlistMap. Otherwise it goes
                        // to the track and to the model itself.
                        if (isMultiFace()) {
                            ((MTARITrack) track).setCustomParamForFace(key, value, model.getFaceID());
                        } else {
                            ((MTARITrack) track).setCustomParam(key, value);
                        }
                        ((MTARBeautyModel) (isMultiFace() ? model.getMultiARFacePlistMap().get(model.getFaceID()) : model))
                                .putCustomParam(key, value);
                        notifyEditor();
                    }
                    // Logged for every entry, including entries skipped because the track became
                    // invalid.
                    AppLogger.d("MTARFilterEffect", "putCustomParam key=>" + key + " value=>" + value);
                }
            }
            // Key frames are flushed only after all parameters have been pushed.
            flushKeyFrames();

        } else {
            AppLogger.w("MTARFilterEffect", "cannot invalidate, :" + isTrackValid());
        }
    }


    /**
     * Subclass of the track's HSL value that holds the three components as passed. The copy
     * constructor takes them from an existing track value.
     */
    public static class MTARHSL extends MTARFilterTrack.MTARHSL {
        private static final long serialVersionUID = -8676714783925300135L;

        public MTARHSL(float h, float s, float l) {
            super(h, s, l);
        }

        public MTARHSL(MTARFilterTrack.MTARHSL src) {
            this(src.mFH, src.mFS, src.mFL);
        }
    }

    public MTARFilterEffect(MTARFilterModel model) {
        super(model);
    }


    /**
     * 补全关键帧中缺省的参数，缺省值为0
     */
    public static MTARFilterTrack.MTARFilterTrackKeyframeInfo fillDefaults(MTARFilterTrack.MTARFilterTrackKeyframeInfo info) {
        // Mutates and returns the same info object, replacing a null map with a new one first.
        // Tone keys -1 through 11 and the two params keys are added only when absent, and existing
        // values are kept. Example: toneParams {3: 0.5} becomes thirteen entries, with 3 still at
        // 0.5 and the other twelve at 0.
        if (info.toneParams == null) {
            info.toneParams = new HashMap<>(0);
        }
        Map<Integer, Float> toneParams = info.toneParams;
        if (!toneParams.containsKey(-1)) {
            toneParams.put(-1, 0f);
        }
        if (!toneParams.containsKey(0)) {
            toneParams.put(0, 0f);
        }
        if (!toneParams.containsKey(1)) {
            toneParams.put(1, 0f);
        }
        if (!toneParams.containsKey(2)) {
            toneParams.put(2, 0f);
        }
        if (!toneParams.containsKey(3)) {
            toneParams.put(3, 0f);
        }
        if (!toneParams.containsKey(4)) {
            toneParams.put(4, 0f);
        }
        if (!toneParams.containsKey(5)) {
            toneParams.put(5, 0f);
        }
        if (!toneParams.containsKey(6)) {
            toneParams.put(6, 0f);
        }
        if (!toneParams.containsKey(7)) {
            toneParams.put(7, 0f);
        }
        if (!toneParams.containsKey(8)) {
            toneParams.put(8, 0f);
        }
        if (!toneParams.containsKey(9)) {
            toneParams.put(9, 0f);
        }
        if (!toneParams.containsKey(10)) {
            toneParams.put(10, 0f);
        }
        if (!toneParams.containsKey(11)) {
            toneParams.put(11, 0f);
        }
        if (info.params == null) {
            info.params = new HashMap<>(0);
        }
        Map<Integer, Float> params = info.params;
        if (!params.containsKey(4376)) {
            params.put(4376, 0f);
        }
        if (!params.containsKey(4106)) {
            params.put(4106, 0f);
        }
        return info;
    }

    @Override
    public final KeyFrameForEffectBusiness createKeyFrameBusiness() {
        // The business gets a back-reference to this effect so it can act on it.
        KeyFrameForEffectBusiness business = new FilterKeyFrameBusiness();
        business.effect = this;
        return business;
    }

    /**
     * Also stores the type on the model. TYPE_TONE and any other unlisted type leave the track's
     * model family as it was. track is used without a validity check.
     */
    public final void setFilterType(MTARFilterEffectType filterEffectType) {
        model.setFilterEffectType(filterEffectType);
        if (filterEffectType == MTARFilterEffectType.TYPE_FILTER) {
            track.setModelFamily(MTFormulaUtils.convertMTFormulaFamilyToString(1));
        } else if (filterEffectType == MTARFilterEffectType.TYPE_TONE) {
            // 调色类型不设置模型族
        } else if (filterEffectType == MTARFilterEffectType.TYPE_SPECIAL) {
            track.setModelFamily(MTFormulaUtils.convertMTFormulaFamilyToString(3));
        }
    }

    @Override
    public final boolean attachModel(MTBaseEffectModel model) {
        // The base result is ignored and true is always returned. The filter type is read from the
        // passed model, which must be a MTARFilterModel or the cast throws.
        super.attachModel(model);
        setFilterType(((MTARFilterModel) model).getFilterEffectType());
        return true;
    }

    /**
     * copy and clone both delegate to createCopy, so either may return null, and clone does not go
     * through Object.clone.
     */
    @Override
    public final BaseEffect copy() {
        return createCopy();
    }

    @Override
    public final Object clone() {
        return createCopy();
    }
}
