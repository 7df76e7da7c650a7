/*
 * Base for beauty effect models: it keeps config models per face id plus a map of custom
 * parameters, and applies both to an effect's track. Subclasses fill mMultiARFacePlistMap through
 * addARFacePlist. When isMultiFaceType is true, invalidateTrack registers each face's config path
 * and custom params on the track. Otherwise it sends this model's own custom params to the whole
 * track.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.mvar.MTARITrack;

import java.util.HashMap;
import java.util.Map;

import app.ar.effect.ArBeautyEffect;

/**
 * 美颜的数据
 */
@Keep
public abstract class MTARBeautyModel<I extends MTITrack.MTBaseKeyframeInfo> extends MTARBaseEffectModel<I> {
    public static final String TAG = "MTARBeautyFaceModel";
    private static final long serialVersionUID = -1147736604253144537L;


    /**
     * 多人配置
     **/
    public Map<Long, MTARBeautyModel<I>> mMultiARFacePlistMap = new HashMap<>(0);

    /**
     * 给特效设置自定义参数
     */
    public Map<String, Object> mCustomParam;

    /**
     * 设置自定义参数
     */
    private void setEffectByCustomParam(ArBeautyEffect<?, ?> effect, Map<String, Object> customParam, long faceId) {
        // A null map and an empty map both mean nothing to send, so the track is left untouched.
        if (customParam == null || customParam.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : customParam.entrySet()) {
            //特效分多人或者单人处理模式，需要判断是否是 多人分开处理模式
            if (isMultiFaceType()) {
                ((MTARITrack) effect.track).setCustomParamForFace(entry.getKey(), entry.getValue(), faceId);
            } else {
                ((MTARITrack) effect.track).setCustomParam(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * For each face, the config path is added before that face's custom params are sent.
     */
    public void invalidateTrack(ArBeautyEffect<?, ?> effect) {
        if (isMultiFaceType()) {
            for (long faceId : getMultiARFacePlistMap().keySet()) {
                ((MTARITrack) effect.track).addArFacePlist(
                        getMultiARFacePlistMap().get(faceId).getConfigPath(), faceId);
                MTARBeautyModel<I> model = getMultiARFacePlistMap().get(faceId);
                if (model != null) {
                    setEffectByCustomParam(effect, model.mCustomParam, faceId);
                }
            }

        } else {
            // The -1L face id goes unused in this branch, because setEffectByCustomParam then
            // calls setCustomParam, which takes no face id.
            setEffectByCustomParam(effect, mCustomParam, -1L);
        }
    }

    /**
     * 添加美妆模块
     *
     * @param faceId     人脸id
     * @param configPath 设置配置
     */
    @Override
    public abstract void addARFacePlist(long faceId, String configPath);

    @Override
    public void removeARFacePlist(long faceId) {
        mMultiARFacePlistMap.remove(faceId);
    }

    @Override
    public void clearARFacePlist() {
        mMultiARFacePlistMap.clear();
    }

    public Map<Long, MTARBeautyModel<I>> getMultiARFacePlistMap() {
        return mMultiARFacePlistMap;
    }

    /**
     * Creates the map on first use. A repeated key replaces the earlier value, and the map is
     * applied on the next invalidateTrack.
     */
    public void putCustomParam(String key, Object value) {
        if (mCustomParam == null) {
            mCustomParam = new HashMap<>(0);
        }
        mCustomParam.put(key, value);
    }
}
