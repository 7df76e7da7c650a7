/*
 * Holds the state shared by AR effect models: effect type, visibility, alpha and filter alpha, the
 * multi-face flag and face id, beauty type, a public config string and a sparse map of float
 * parameters keyed by int. The z level is stored as the base model's z order, and the attrs config
 * is read back as a MTRangeConfig. The two setBeautyParmDegree overloads push a single value onto
 * a MTARBeautyTrack, either for the whole track or for one face. The face plist methods do nothing
 * here.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;
import app.serialize.MathUtils;

import com.renvozo.library.mtmediakit.constants.MTAREffectType;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARBeautyTrack;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MTARBaseEffectModel<T extends MTITrack.MTBaseKeyframeInfo> extends MTBaseEffectModel<T> {
    public static final String TAG = "MTARBaseEffectModel";
    private MTAREffectType mEffectType;
    private boolean mVisible = true;
    /** Filter alpha*/
    private float mFilterAlpha = 1f;
    /**
     * Created on the first putFloatPrams call and null until then.
     */
    private Map<Integer, Float> mFloatPrams;
    private boolean mIsMultiFaceType = false;
    /**
     * -1 until a beauty type is set.
     */
    private int mBeautyType = -1;
    private String mPublicConfig;
    private static final long serialVersionUID = 5989529649612126221L;
    private long mFaceID;
    private float mAlpha = 1f;

    /**
     * Empty here. MTARBeautyBodyModel overrides it, also with an empty body.
     */
    public void addARFacePlist(long arFaceID, String ARFacePlist) {
    }

    public void clearARFacePlist() {
    }

    public void removeARFacePlist(long arFaceID) {
    }

    /**
     * 改变基本属性（不包括配置参数）
     */
    public void changeBaseAttribute(String newConfigPath, long newStartTime, long newDuration, int newEffectId, MTAREffectType effectType) {
        // Only these five fields are set, and this method touches no other fields, such as the
        // float params or the alphas, directly.
        setConfigPath(newConfigPath);
        setStartTime(newStartTime);
        setDuration(newDuration);
        setEffectId(newEffectId);
        setEffectType(effectType);
    }

    /**
     * 设置单个美颜数值
     */
    public void setBeautyParmDegree(MTARBeautyTrack beauty, int beautyParmStyle, float beautySetDegree) {
        // Non-finite degrees are dropped. The value -3.40282347e+38f equals -Float.MAX_VALUE, the
        // default of the unset degree fields in MTARBeautyBodyModel, so passing an unset degree
        // changes nothing on the track. Any other value, such as 0.4, is passed through unchanged.
        if (!Float.isFinite(beautySetDegree)) {
            return;
        }
        if ((beautySetDegree == -3.40282347e+38f)) {
        } else {
            beauty.setBeautyParm(beautyParmStyle, beautySetDegree);
        }
    }

    /**
     * 根据faceID 设置单个美颜数值
     */
    public void setBeautyParmDegree(MTARBeautyTrack beauty, long FaceID, int beautyParmStyle, float beautySetDegree) {
        // Same filtering as the overload above, but the value is set only for the given face.
        if (!Float.isFinite(beautySetDegree)) {
            return;
        }
        if ((beautySetDegree == -3.40282347e+38f)) {
        } else {
            beauty.setFaceBeautyParm(FaceID, beautyParmStyle, beautySetDegree);
        }
    }

    public int getBeautyType() {
        return mBeautyType;
    }

    public void setBeautyType(int beautyType) {
        this.mBeautyType = beautyType;
    }

    public MTAREffectType getEffectType() {
        return mEffectType;
    }

    public void setEffectType(MTAREffectType effectType) {
        this.mEffectType = effectType;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        this.mVisible = visible;
    }

    public float getFilterAlpha() {
        return mFilterAlpha;
    }

    public void setFilterAlpha(float filterAlpha) {
        // Non-finite values keep the old filter alpha. setAlpha below has no such check.
        if (!Float.isFinite(filterAlpha)) {
            return;
        }
        this.mFilterAlpha = filterAlpha;
    }

    public boolean isMultiFaceType() {
        return mIsMultiFaceType;
    }

    public void setIsMultiFaceType(boolean isMultiFaceType) {
        this.mIsMultiFaceType = isMultiFaceType;
    }

    public String getPublicConfig() {
        return mPublicConfig;
    }

    public void setPublicConfig(String publicConfig) {
        this.mPublicConfig = publicConfig;

    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public long getFaceID() {
        return mFaceID;
    }

    public void setFaceID(long mFaceID) {
        this.mFaceID = mFaceID;
    }

    /**
     * z level and z order are one value: this pair only forwards to the base z order.
     */
    public void setZLevel(int zLevel) {
        super.setZOrder(zLevel);
    }

    public int getZLevel() {
        return super.getZOrder();
    }


    public void putFloatPrams(int key, float value) {
        // The map is created lazily, and a duplicate key overwrites the earlier value.
        if (null == mFloatPrams) {
            mFloatPrams = new HashMap<>();
        }

        mFloatPrams.put(key, value);
    }

    public float getFloatParams(int key) {

        // Returns 0 when the map is missing, empty or lacks the key, so callers cannot tell a
        // stored 0 from an absent key.
        if (null == mFloatPrams || mFloatPrams.isEmpty()) {
            return 0f;
        }

        if (!mFloatPrams.containsKey(key)) {
            return 0f;
        }

        return mFloatPrams.get(key);
    }

    /**
     * Returns the live map, or null if nothing was ever put.
     */
    public Map<Integer, Float> getFloatPrams() {
        return mFloatPrams;
    }

    @Override
    public void setAttrsConfig(MTBaseRangeConfig attrsModel) {
        super.setAttrsConfig(attrsModel);
    }

    @Override
    public MTRangeConfig getAttrsConfig() {
        // Narrowing cast: if a config of another MTBaseRangeConfig type is stored, this throws
        // ClassCastException.
        return (MTRangeConfig) super.getAttrsConfig();
    }

}
