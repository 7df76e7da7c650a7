/*
 * Holds the makeup effect's settings: fourteen per-part strength values, a part list with a custom
 * order, a suit strength, config and file type codes, and two maps keyed by face id. The
 * invalidate and extraDataToModel methods move the fourteen strengths between the fields and a
 * MTARBeautyMakeupEffect, either for the whole effect or for one face. Each field uses the same id
 * in both directions. Per-face config paths go either into the inherited mMultiARFacePlistMap
 * through addARFacePlist, which the base class's invalidateTrack reads, or into
 * mARFaceBeautyMakeupMap, which here is reached only through its getter and setter.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTITrack;

import com.renvozo.library.mtmediakit.ar.effect.model.MTARBeautyMakeupEffect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class MTARBeautyMakeupModel extends MTARBeautyModel<MTITrack.MTBaseKeyframeInfo> {

    private static final long serialVersionUID = -469021898087665699L;

    //添加美妆配置配置类型
    private int mConfigType = 1;
    private int mFileType = 2;

    //全部美妆组件模块 effectValue
    private float mMakeupPartAlpha = -Float.MAX_VALUE;
    //口红
    private float mMakeupLipstickAlpha = -Float.MAX_VALUE;
    //头发
    private float mMakeupHairAlpha = -Float.MAX_VALUE;
    //粉底
    private float mMakeupFoundationAlpha = -Float.MAX_VALUE;
    //面膜
    private float mMakeupFaceMaskAlpha = -Float.MAX_VALUE;
    //睫毛
    private float mMakeupEyeLashAlpha = -Float.MAX_VALUE;
    //眼影
    private float mMakeupEyeShadowAlpha = -Float.MAX_VALUE;
    //内眼睑
    private float mMakeupEyeLidAlpha = -Float.MAX_VALUE;
    //眼线
    private float mMakeupEyeLinearAlpha = -Float.MAX_VALUE;
    //眉毛
    private float mMakeupEyeBrowAlpha = -Float.MAX_VALUE;
    //美瞳
    private float mMakeupEyePupilAlpha = -Float.MAX_VALUE;
    //腮红
    private float mMakeupBlusherAlpha = -Float.MAX_VALUE;
    //修容
    private float mMakeupBronzersAlpha = -Float.MAX_VALUE;
    //3D光影
    private float mMakeup3DLightEffectAlpha = -Float.MAX_VALUE;

    //美妆组件模块列表
    private List<MTARBeautyMakeupPartModel> mBeautyMakeupPartModels;
    //美妆组件模块自定义顺序
    private String[] mBeautyMakeupPartOrders;

    //套装整体alpha强度
    private float mSuitAlpha;

    /**
     * Per-face makeup configs kept apart from the inherited mMultiARFacePlistMap. The base class's
     * removeARFacePlist and clearARFacePlist touch only that other map, so entries here stay until
     * the same face id is put again or the whole map is swapped through setARFaceBeautyMakeupMap.
     */
    private Map<Long, MTARFaceMakeupModel> mARFaceBeautyMakeupMap = new HashMap<>();

    //按参数id (4133, 4192-4204) 将各部位强度写入特效
    public void invalidate(MTARBeautyMakeupEffect effect) {
        // Each getter returns -Float.MAX_VALUE for a part that was never set or read back, and
        // that value is passed to the effect unchanged. No value is checked or clamped on the way
        // out.
        effect.setBeautyValue(4133, getMakeupPartAlpha());
        effect.setBeautyValue(4192, getMakeupLipstickAlpha());
        effect.setBeautyValue(4193, getMakeupHairAlpha());
        effect.setBeautyValue(4194, getMakeupFoundationAlpha());
        effect.setBeautyValue(4195, getMakeupFaceMaskAlpha());
        effect.setBeautyValue(4196, getMakeupEyeLashAlpha());
        effect.setBeautyValue(4197, getMakeupEyeShadowAlpha());
        effect.setBeautyValue(4198, getMakeupEyeLidAlpha());
        effect.setBeautyValue(4199, getMakeupEyeLinearAlpha());
        effect.setBeautyValue(4200, getMakeupEyeBrowAlpha());
        effect.setBeautyValue(4201, getMakeupEyePupilAlpha());
        effect.setBeautyValue(4202, getMakeupBlusherAlpha());
        effect.setBeautyValue(4203, getMakeupBronzersAlpha());
        effect.setBeautyValue(4204, getMakeup3DLightEffectAlpha());
    }

    /**
     * Uses the same fourteen id-to-field pairs as invalidate, but sets each value only for the
     * given face id through setFaceValue. The model's one set of strengths can therefore be pushed
     * to several faces by calling this once per face id.
     */
    public void invalidateByFaceId(long faceId, MTARBeautyMakeupEffect effect) {
        effect.setFaceValue(faceId, 4133, getMakeupPartAlpha());
        effect.setFaceValue(faceId, 4192, getMakeupLipstickAlpha());
        effect.setFaceValue(faceId, 4193, getMakeupHairAlpha());
        effect.setFaceValue(faceId, 4194, getMakeupFoundationAlpha());
        effect.setFaceValue(faceId, 4195, getMakeupFaceMaskAlpha());
        effect.setFaceValue(faceId, 4196, getMakeupEyeLashAlpha());
        effect.setFaceValue(faceId, 4197, getMakeupEyeShadowAlpha());
        effect.setFaceValue(faceId, 4198, getMakeupEyeLidAlpha());
        effect.setFaceValue(faceId, 4199, getMakeupEyeLinearAlpha());
        effect.setFaceValue(faceId, 4200, getMakeupEyeBrowAlpha());
        effect.setFaceValue(faceId, 4201, getMakeupEyePupilAlpha());
        effect.setFaceValue(faceId, 4202, getMakeupBlusherAlpha());
        effect.setFaceValue(faceId, 4203, getMakeupBronzersAlpha());
        effect.setFaceValue(faceId, 4204, getMakeup3DLightEffectAlpha());
    }

    /**
     * The reverse of invalidate: each field is overwritten with the value the effect reports for
     * the same id. An invalidate right after this call sends back what was read. All fourteen
     * fields are replaced, whatever the model held before.
     */
    public void extraDataToModel(MTARBeautyMakeupEffect effect) {
        setMakeupPartAlpha(effect.getBeautyValue(4133));
        setMakeupLipstickAlpha(effect.getBeautyValue(4192));
        setMakeupHairAlpha(effect.getBeautyValue(4193));
        setMakeupFoundationAlpha(effect.getBeautyValue(4194));
        setMakeupFaceMaskAlpha(effect.getBeautyValue(4195));
        setMakeupEyeLashAlpha(effect.getBeautyValue(4196));
        setMakeupEyeShadowAlpha(effect.getBeautyValue(4197));
        setMakeupEyeLidAlpha(effect.getBeautyValue(4198));
        setMakeupEyeLinearAlpha(effect.getBeautyValue(4199));
        setMakeupEyeBrowAlpha(effect.getBeautyValue(4200));
        setMakeupEyePupilAlpha(effect.getBeautyValue(4201));
        setMakeupBlusherAlpha(effect.getBeautyValue(4202));
        setMakeupBronzersAlpha(effect.getBeautyValue(4203));
        setMakeup3DLightEffectAlpha(effect.getBeautyValue(4204));
    }

    /**
     * Reads one face's fourteen values into the model's shared fields. The model keeps only one
     * set, so reading face 1 and then face 2 leaves face 2's values, and face 1's are no longer
     * held here.
     */
    public void extraDataToModelByFaceId(long faceId, MTARBeautyMakeupEffect effect) {
        setMakeupPartAlpha(effect.getFaceValue(faceId, 4133));
        setMakeupLipstickAlpha(effect.getFaceValue(faceId, 4192));
        setMakeupHairAlpha(effect.getFaceValue(faceId, 4193));
        setMakeupFoundationAlpha(effect.getFaceValue(faceId, 4194));
        setMakeupFaceMaskAlpha(effect.getFaceValue(faceId, 4195));
        setMakeupEyeLashAlpha(effect.getFaceValue(faceId, 4196));
        setMakeupEyeShadowAlpha(effect.getFaceValue(faceId, 4197));
        setMakeupEyeLidAlpha(effect.getFaceValue(faceId, 4198));
        setMakeupEyeLinearAlpha(effect.getFaceValue(faceId, 4199));
        setMakeupEyeBrowAlpha(effect.getFaceValue(faceId, 4200));
        setMakeupEyePupilAlpha(effect.getFaceValue(faceId, 4201));
        setMakeupBlusherAlpha(effect.getFaceValue(faceId, 4202));
        setMakeupBronzersAlpha(effect.getFaceValue(faceId, 4203));
        setMakeup3DLightEffectAlpha(effect.getFaceValue(faceId, 4204));
    }

    /**
     * 多脸：添加美妆模块
     *
     * @param faceId 人脸id
     * @param configPath 设置配置
     */
    @Override
    public void addARFacePlist(long faceId, String configPath) {
        // Each face gets a fresh model that carries only the config path, so its strengths stay at
        // -Float.MAX_VALUE and its mCustomParam stays null. invalidateTrack reads just that path
        // and those custom params. A second call with the same faceId replaces the earlier entry.
        MTARBeautyMakeupModel mtarBeautyFaceModel = new MTARBeautyMakeupModel();
        mtarBeautyFaceModel.setConfigPath(configPath);
        mMultiARFacePlistMap.put(faceId, mtarBeautyFaceModel);
    }

    /**
     * 记录人脸对应的美妆配置
     *
     * @param faceId 人脸id
     * @param configPath 设置配置
     */
    public void putARFaceBeautyMakeupMap(long faceId, String configPath) {
        // Unlike addARFacePlist, this stores a MTARFaceMakeupModel in mARFaceBeautyMakeupMap,
        // which invalidateTrack does not read. Putting the same faceId again replaces the stored
        // config path.
        MTARFaceMakeupModel mtarFaceMakeupModel = new MTARFaceMakeupModel();
        mtarFaceMakeupModel.setConfigPath(configPath);
        mARFaceBeautyMakeupMap.put(faceId, mtarFaceMakeupModel);
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this model.
     */
    public Map<Long, MTARFaceMakeupModel> getARFaceBeautyMakeupMap() {
        return mARFaceBeautyMakeupMap;
    }

    /**
     * Stores the given reference as is. If the map is set to null, a later
     * putARFaceBeautyMakeupMap throws NullPointerException.
     */
    public void setARFaceBeautyMakeupMap(Map<Long, MTARFaceMakeupModel> ARFaceBeautyMakeupMap) {
        mARFaceBeautyMakeupMap = ARFaceBeautyMakeupMap;
    }

    /**
     * Defaults to 1 when never set; here the value is only stored and returned.
     */
    public void setConfigType(int configType) {
        mConfigType = configType;
    }

    public int getConfigType() {
        return mConfigType;
    }

    public void setFileType(int fileType) {
        mFileType = fileType;
    }

    public int getFileType() {
        return mFileType;
    }

    /**
     * The array is stored by reference, so later edits to it by the caller show in this model.
     */
    public void setBeautyMakeupPartOrders(String[] beautyMakeupPartOrders) {
        mBeautyMakeupPartOrders = beautyMakeupPartOrders;
    }

    public String[] getBeautyMakeupPartOrders() {
        return mBeautyMakeupPartOrders;
    }

    /**
     * The list is stored by reference and stays null until set, since the field has no initial
     * value.
     */
    public void setBeautyMakeupPartModels(
            List<MTARBeautyMakeupPartModel> beautyMakeupPartModels) {
        mBeautyMakeupPartModels = beautyMakeupPartModels;
    }

    public List<MTARBeautyMakeupPartModel> getBeautyMakeupPartModels() {
        return mBeautyMakeupPartModels;
    }

    /**
     * Defaults to 0 until set, unlike the part strengths, which start at -Float.MAX_VALUE.
     */
    public void setSuitAlpha(float suitAlpha) {
        mSuitAlpha = suitAlpha;
    }

    public float getSuitAlpha() {
        return mSuitAlpha;
    }

    /**
     * Like the other strength setters, this stores any float, including NaN or infinity, with no
     * range check. MTARBeautyMakeupPartModel.setPartAlpha, by contrast, ignores non-finite values.
     */
    public void setMakeupPartAlpha(float makeupPartAlpha) {
        mMakeupPartAlpha = makeupPartAlpha;
    }

    public float getMakeupPartAlpha() {
        return mMakeupPartAlpha;
    }

    public void setMakeupLipstickAlpha(float makeupLipstickAlpha) {
        mMakeupLipstickAlpha = makeupLipstickAlpha;
    }

    public float getMakeupLipstickAlpha() {
        return mMakeupLipstickAlpha;
    }

    public void setMakeupHairAlpha(float makeupHairAlpha) {
        mMakeupHairAlpha = makeupHairAlpha;
    }

    public float getMakeupHairAlpha() {
        return mMakeupHairAlpha;
    }

    public void setMakeupFoundationAlpha(float makeupFoundationAlpha) {
        mMakeupFoundationAlpha = makeupFoundationAlpha;
    }

    public float getMakeupFoundationAlpha() {
        return mMakeupFoundationAlpha;
    }

    public void setMakeupFaceMaskAlpha(float makeupFaceMaskAlpha) {
        mMakeupFaceMaskAlpha = makeupFaceMaskAlpha;
    }

    public float getMakeupFaceMaskAlpha() {
        return mMakeupFaceMaskAlpha;
    }

    public void setMakeupEyeLashAlpha(float makeupEyeLashAlpha) {
        mMakeupEyeLashAlpha = makeupEyeLashAlpha;
    }

    public float getMakeupEyeLashAlpha() {
        return mMakeupEyeLashAlpha;
    }

    public void setMakeupEyeShadowAlpha(float makeupEyeShadowAlpha) {
        mMakeupEyeShadowAlpha = makeupEyeShadowAlpha;
    }

    public float getMakeupEyeShadowAlpha() {
        return mMakeupEyeShadowAlpha;
    }

    public void setMakeupEyeLidAlpha(float makeupEyeLidAlpha) {
        mMakeupEyeLidAlpha = makeupEyeLidAlpha;
    }

    public float getMakeupEyeLidAlpha() {
        return mMakeupEyeLidAlpha;
    }

    public void setMakeupEyeLinearAlpha(float makeupEyeLinearAlpha) {
        mMakeupEyeLinearAlpha = makeupEyeLinearAlpha;
    }

    public float getMakeupEyeLinearAlpha() {
        return mMakeupEyeLinearAlpha;
    }

    public void setMakeupEyeBrowAlpha(float makeupEyeBrowAlpha) {
        mMakeupEyeBrowAlpha = makeupEyeBrowAlpha;
    }

    public float getMakeupEyeBrowAlpha() {
        return mMakeupEyeBrowAlpha;
    }

    public void setMakeupEyePupilAlpha(float makeupEyePupilAlpha) {
        mMakeupEyePupilAlpha = makeupEyePupilAlpha;
    }

    public float getMakeupEyePupilAlpha() {
        return mMakeupEyePupilAlpha;
    }

    public void setMakeupBlusherAlpha(float makeupBlusherAlpha) {
        mMakeupBlusherAlpha = makeupBlusherAlpha;
    }

    public float getMakeupBlusherAlpha() {
        return mMakeupBlusherAlpha;
    }

    public void setMakeupBronzersAlpha(float makeupBronzersAlpha) {
        mMakeupBronzersAlpha = makeupBronzersAlpha;
    }

    public float getMakeupBronzersAlpha() {
        return mMakeupBronzersAlpha;
    }

    public void setMakeup3DLightEffectAlpha(float makeup3DLightEffectAlpha) {
        mMakeup3DLightEffectAlpha = makeup3DLightEffectAlpha;
    }

    public float getMakeup3DLightEffectAlpha() {
        return mMakeup3DLightEffectAlpha;
    }
}
