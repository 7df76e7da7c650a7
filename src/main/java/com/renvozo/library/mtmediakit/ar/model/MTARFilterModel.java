/*
 * Filter model built on MTARBeautyModel. It adds an effect type, an eye-truing switch, and two
 * keyed value maps, one for tone values and one for HSL values. addARFacePlist builds a fresh
 * MTARFilterModel per face that holds only the config path, and stores it in the inherited
 * per-face map under faceId. Each tone or HSL map stays null until a key-based setter creates it
 * lazily or a whole map is passed in. The custom param accessors read and write the inherited
 * mCustomParam directly.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.constants.MTARFilterEffectType;
import com.renvozo.mvar.MTARFilterTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * The AR filter's model: its filter type, the eye-truing switch and the tone, HSL and custom
 * values that the filter effect pushes onto its track.
 */
@Keep
public class MTARFilterModel extends MTARBeautyModel {
    private static final long serialVersionUID = 2367218470153254511L;
    /**
     * A new model counts as a plain filter until the type is changed.
     */
    private MTARFilterEffectType mFilterEffectType = MTARFilterEffectType.TYPE_FILTER;
    private boolean mIsEyetruing;
    private Map<Integer, Float> mToneValues;
    private Map<Integer, MTARFilterTrack.MTARHSL> mHSLValues;

    @Override
    public void addARFacePlist(long faceId, String configPath) {
        // The per-face entry is a separate MTARFilterModel with only its config path set. Its
        // type, tone and HSL values keep their defaults, not this model's.
        MTARFilterModel model = new MTARFilterModel();
        model.setConfigPath(configPath);
        mMultiARFacePlistMap.put(faceId, model);
    }

    public MTARFilterEffectType getFilterEffectType() {
        return mFilterEffectType;
    }

    public void setFilterEffectType(MTARFilterEffectType filterEffectType) {
        mFilterEffectType = filterEffectType;
    }

    public boolean isEyetruing() {
        return mIsEyetruing;
    }

    public void setIsEyetruing(boolean isEyetruing) {
        mIsEyetruing = isEyetruing;
    }

    /**
     * Null until either setter runs, so callers must check before iterating.
     */
    public Map<Integer, Float> getToneValues() {
        return mToneValues;
    }

    public void setToneValues(Map<Integer, Float> toneValues) {
        mToneValues = toneValues;
    }

    public void setToneValues(int key, float value) {
        // Created on first use. For example, setToneValues(3, 0.5f) on a fresh model leaves
        // {3=0.5}, and a second call with key 3 overwrites that entry.
        if (mToneValues == null) {
            mToneValues = new HashMap<>(0);
        }
        mToneValues.put(key, value);
    }

    public Map<Integer, MTARFilterTrack.MTARHSL> getHSLValues() {
        return mHSLValues;
    }

    public void setHSLValues(Map<Integer, MTARFilterTrack.MTARHSL> hslValues) {
        mHSLValues = hslValues;
    }

    public void setHSLValues(int key, MTARFilterTrack.MTARHSL value) {
        // Same lazy creation as the tone map. If a whole map was set earlier, the new entry goes
        // into that caller's map.
        if (mHSLValues == null) {
            mHSLValues = new HashMap<>(0);
        }
        mHSLValues.put(key, value);
    }

    public Map<String, Object> getCustomParams() {
        return mCustomParam;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        mCustomParam = customParams;
    }
}
