/*
 * Java wrapper around a native filter instance addressed by nativeInstance. It exposes effect
 * strengths, a filter id, a style path and mask requirements. Each getter reads the current value
 * from native code and caches it in a field. Setters write to native code and update the cache,
 * some in one order and some in the other. Instances come either from nCreate, run through
 * trySyncRunNativeMethod in the no-arg constructor, or from an existing native address. In the
 * second case the constructor copies the current values and sends the device model. finalize hands
 * the address to nFinalizer.
 */
package com.renvozo.parse;

import android.os.Build;

import androidx.annotation.Keep;

import com.renvozo.core.MTFilterLibrary;

@Keep
public class FilterData extends MTFilterLibrary {
    /**
     * Passed as the first argument of every native call; it stays 0 until assigned.
     */
    public long nativeInstance;

    /**
     * These fields are caches; the getters refresh them from native code, which holds the values
     * actually used.
     */
    private boolean needBodyMask;
    private boolean needFaceData;
    private boolean needHairMask;

    private int filterID;
    private float filterAlpha;
    private float skinAlpha;
    private float fuseAlpha;
    private float whiteAlpha;
    private float maleFilterAlpha;
    private float darkAlpha;
    private float blurAlongAlpha;
    private float degreeValue;
    private float detailValue;
    private float lightValue;
    private String darkStyle;

    public FilterData() {
        // nativeInstance is assigned inside the Runnable, so it keeps its default 0 unless the
        // inherited helper runs it.
        trySyncRunNativeMethod(new Runnable() {
            @Override
            public void run() {
                nativeInstance = nCreate();
            }
        });
    }

    /**
     * Wraps an address already produced by native parsing, for example by FilterDataHelper, and
     * copies its current values into the cache fields. This constructor does not go through
     * trySyncRunNativeMethod.
     */
    public FilterData(long instance) {
        nativeInstance = instance;
        filterAlpha = nGetFilterAlpha(nativeInstance);
        maleFilterAlpha = nGetMaleFilterAlpha(nativeInstance);
        darkAlpha = nGetDarkAlpha(nativeInstance);
        skinAlpha = nGetSkinAlpha(nativeInstance);
        fuseAlpha = nGetFuseAlpha(nativeInstance);
        whiteAlpha = nGetWhiteAlpha(nativeInstance);
        blurAlongAlpha = nGetBlurAlongAlpha(nativeInstance);
        needFaceData = isNeedFaceData(nativeInstance);
        needBodyMask = isNeedBodyMask(nativeInstance);
        needHairMask = isNeedHairMask(nativeInstance);
        filterID = nGetFilterID(nativeInstance);
        // Build.MODEL is sent to native code once, when the address is wrapped; the no-arg
        // constructor does not send it.
        nSetPhoneType(nativeInstance, Build.MODEL);
    }

    /**
     * Both arguments go to native code unchanged; the input name and image path are resolved
     * there.
     */
    public void changeTextureValue(String inputName, String infputImagePath) {
        nChangeInputTextureValue(nativeInstance, inputName, infputImagePath);
    }

    /**
     * index and name select the target uniform in native code, and value is passed as a whole
     * array.
     */
    public void changeUniformValue(int index, String name, float[] value) {
        nChangeUniformValue(nativeInstance, index, name, value);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // The finally block makes super.finalize run even if the native release throws.
            nFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Each getter reloads its cache field from native code before returning it, so changes made on
     * the native side show up here.
     */
    public float getBlurAlongAlpha() {
        blurAlongAlpha = nGetBlurAlongAlpha(nativeInstance);
        return blurAlongAlpha;
    }

    public void setBlurAlongAlpha(float blurAlongAlpha) {
        nSetBlurAlongAlpha(nativeInstance, blurAlongAlpha);
        this.blurAlongAlpha = blurAlongAlpha;
    }

    public float getDarkAlpha() {
        darkAlpha = nGetDarkAlpha(nativeInstance);
        return darkAlpha;
    }

    public void setDarkAlpha(float darkAlpha) {
        nSetDarkAlpha(nativeInstance, darkAlpha);
        this.darkAlpha = darkAlpha;
    }

    public String getDarkStyle() {
        darkStyle = nGetDarkStyle(nativeInstance);
        return darkStyle;
    }

    /**
     * A null path is cached as null but sent to native code as an empty string.
     */
    public void setDarkStyle(String unzipPath) {
        this.darkStyle = unzipPath;
        nSetDarkStyle(nativeInstance, darkStyle == null ? "" : darkStyle);
    }

    public float getDegreeValue() {
        degreeValue = nGetDegreeValue(nativeInstance);
        return degreeValue;
    }

    /**
     * Only native state changes here; degreeValue is refreshed on the next getDegreeValue call.
     */
    public void setDegreeValue(float degreeValue) {
        nSetDegreeValue(nativeInstance, degreeValue);
    }

    public float getFilterAlpha() {
        filterAlpha = nGetFilterAlpha(nativeInstance);
        return filterAlpha;
    }

    public int getFilterID() {
        filterID = nGetFilterID(nativeInstance);
        return filterID;
    }

    public void setFilterID(int id) {
        nSetFilterID(nativeInstance, id);
        this.filterID = id;
    }

    public void setFilterAlpha(float alpha) {
        nSetFilterAlpha(nativeInstance, alpha);
        this.filterAlpha = alpha;
    }

    public float getFuseAlpha() {
        fuseAlpha = nGetFuseAlpha(nativeInstance);
        return fuseAlpha;
    }

    /**
     * After the fuse value is written, the cached skinAlpha is sent again. For example,
     * setSkinAlpha(0.6f) followed by setFuseAlpha(0.3f) sends 0.3 as fuse and then 0.6 as skin.
     * The cache holds the last skin value set or read through this object, or the constructor's
     * copy. On an instance from the no-arg constructor where neither has happened, it is 0.
     */
    public void setFuseAlpha(float fuseAlpha) {
        this.fuseAlpha = fuseAlpha;
        nSetFuseAlpha(nativeInstance, fuseAlpha);

        // 重新写入美肤系数
        nSetSkinAlpha(nativeInstance, skinAlpha);
    }

    /**
     * The male filter value is cached in filterAlpha, the same field getFilterAlpha uses;
     * maleFilterAlpha is assigned only in the constructor.
     */
    public float getMaleFilterAlpha() {
        filterAlpha = nGetMaleFilterAlpha(nativeInstance);
        return filterAlpha;
    }

    /**
     * Like the getter, this caches the male value in filterAlpha.
     */
    public void setMaleFilterAlpha(float alpha) {
        nSetMaleFilterAlpha(nativeInstance, alpha);
        this.filterAlpha = alpha;
    }

    /**
     * Each of the three mask checks queries native code on every call and caches the answer.
     */
    public boolean isNeedBodyMask() {
        needBodyMask = isNeedBodyMask(nativeInstance);
        return needBodyMask;
    }

    public boolean isNeedFaceData() {
        needFaceData = isNeedFaceData(nativeInstance);
        return needFaceData;
    }

    public boolean isNeedHairMask() {
        needHairMask = isNeedHairMask(nativeInstance);
        return needHairMask;
    }

    public float getSkinAlpha() {
        skinAlpha = nGetSkinAlpha(nativeInstance);
        return skinAlpha;
    }

    public void setSkinAlpha(float skinAlpha) {
        this.skinAlpha = skinAlpha;
        nSetSkinAlpha(nativeInstance, skinAlpha);
    }

    /**
     * The Glow pair reads and writes the native subbrush detail value, and the Matte pair reads
     * and writes the subbrush light value.
     */
    public float getSubbrushGlow() {
        detailValue = nGetSubbrushDetail(nativeInstance);
        return detailValue;
    }

    public void setSubbrushGlow(float detailValue) {
        this.detailValue = detailValue;
        nSetSubbrushDetail(nativeInstance, detailValue);
    }

    public float getSubbrushMatte() {
        lightValue = nGetSubbrushLight(nativeInstance);
        return lightValue;
    }

    public void setSubbrushMatte(float lightValue) {
        this.lightValue = lightValue;
        nSetSubbrushLight(nativeInstance, lightValue);
    }

    public float getWhiteAlpha() {
        whiteAlpha = nGetWhiteAlpha(nativeInstance);
        return whiteAlpha;
    }

    public void setWhiteAlpha(float whiteAlpha) {
        this.whiteAlpha = whiteAlpha;
        nSetWhiteAlpha(nativeInstance, whiteAlpha);
    }

    // native method.
    private native long nCreate();

    /**
     * Each native method below receives the address from nativeInstance as filterDataType.
     */
    private native void nFinalizer(long filterDataType);

    /**
     * 更改输入纹理
     */
    private native void nChangeInputTextureValue(long filterDataType, String inputName, String inputImagePath);

    /**
     * 更新shader中的Uniform 信息
     */
    private native void nChangeUniformValue(long filterDataType, int index, String name, float[] value);

    /**
     * 设置磨皮效果
     */
    private native void nSetBlurAlongAlpha(long filterDataType, float value);

    private native float nGetBlurAlongAlpha(long filterDataType);

    /**
     * 设置滤镜效果
     */
    private native void nSetFilterAlpha(long filterDataType, float value);

    private native float nGetFilterAlpha(long filterDataType);

    /**
     * 设置美白效果
     */
    private native void nSetWhiteAlpha(long filterDataType, float value);

    private native float nGetWhiteAlpha(long filterDataType);

    /**
     * 设置暗角效果
     */
    private native void nSetDarkAlpha(long filterDataType, float value);

    private native float nGetDarkAlpha(long filterDataType);

    /**
     * 设置暗角样式
     */
    private native void nSetDarkStyle(long filterDataType, String value);

    private native String nGetDarkStyle(long filterDataType);

    /**
     * 设置degree大小
     */
    private native void nSetDegreeValue(long filterDataType, float value);

    private native float nGetDegreeValue(long filterDataType);

    /**
     * 设置毛笔线条细节
     */
    private native void nSetSubbrushDetail(long filterDataType, float value);

    private native float nGetSubbrushDetail(long filterDataType);

    /**
     * 设置毛笔线条明度
     */
    private native void nSetSubbrushLight(long filterDataType, float value);

    private native float nGetSubbrushLight(long filterDataType);

    /**
     * 设置融合效果浓度
     */
    private native void nSetFuseAlpha(long filterDataType, float value);

    private native float nGetFuseAlpha(long filterDataType);

    /**
     * 设置男性滤镜效果浓度
     */
    private native void nSetMaleFilterAlpha(long filterDataType, float value);

    private native float nGetMaleFilterAlpha(long filterDataType);

    /**
     * 设置滤镜ID
     */
    private native void nSetFilterID(long filterDataType, int filterId);

    /**
     * 获取滤镜ID
     */
    private native int nGetFilterID(long filterDataType);

    /**
     * 设置手机型号
     */
    private native void nSetPhoneType(long filterDataType, String phonetype);

    /**
     * 设置美肤参数
     */
    private native void nSetSkinAlpha(long filterDataType, float value);

    private native float nGetSkinAlpha(long filterDataType);

    /**
     * 是否需要检测人脸
     */
    private native boolean isNeedFaceData(long filterDataType);

    /**
     * 是否需要人体掩码纹理
     */
    private native boolean isNeedBodyMask(long filterDataType);

    /**
     * 是否需要头发掩码纹理
     */
    private native boolean isNeedHairMask(long filterDataType);

}
