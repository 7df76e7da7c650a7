/*
 * Holds skin and face beauty degrees as floats, pushes them onto an MTARBeautyTrack and reads them
 * back. invalidate sends the model-wide degrees, then each per-face model's degrees. It then
 * decodes every face's brush mask files into bitmaps, loads them in one call, and replays the
 * manual-switch and face-control maps. extraModel reads the same effect types back and rebuilds
 * the single-face map for the face ids that invalidate recorded in the landmark map. Every float
 * setter ignores a value that Float.isFinite rejects, so a read-back NaN or infinity never
 * overwrites a stored degree.
 */
package com.renvozo.library.mtmediakit.ar.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.mvar.MTARBeautyTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.AppLogger;

/**
 * Keep tells the Android code shrinker not to remove or rename this class, so it survives
 * shrinking under its own name.
 */
@Keep
public class MTARBeautySkinModel extends MTARBeautyModel {

    private static final long serialVersionUID = 8597641906356917088L;
    // 美白强度
    private float mWhiteDegree = -Float.MAX_VALUE;
    /**
     * Starts at -Float.MAX_VALUE, like every degree field here, and keeps that value until a
     * setter gets a finite float; invalidate sends whatever value is held, initial or not.
     */
    private float mBlurDegree = -Float.MAX_VALUE;
    private float mPouchRemoveDegree = -Float.MAX_VALUE;
    // 去泪沟强度
    private float mTearRemoveDegree = -Float.MAX_VALUE;
    // 去痘强度
    private float mAcneRemoveDegree = -Float.MAX_VALUE;
    // 去法令纹强度
    private float mLaughLineRemoveDegree = -Float.MAX_VALUE;
    // 去法令纹强度(新)
    private float mLaughLineRemoveNewDegree = -Float.MAX_VALUE;
    // 影子平滑强度
    private float mShadowSmoothDegree = -Float.MAX_VALUE;
    // 影子提亮强度
    private float mShadowLightDegree = -Float.MAX_VALUE;
    //锐化
    private float mSharpenDegree = -Float.MAX_VALUE;
    // 美白牙齿
    private float mWhiteTeethDegree = -Float.MAX_VALUE;
    // 亮眼
    private float mBrighEyeDegree = -Float.MAX_VALUE;
    // 提亮瞳孔
    private float mAnattaBrightPubil = -Float.MAX_VALUE;
    // 清晰瞳孔
    private float mAnattaClearPubil = -Float.MAX_VALUE;
    /**
     * Has no getter of its own: only the four-argument setBrighEyeDegree writes it, and invalidate
     * reads the field directly to send it as effect type 4381.
     */
    private float mAnattaClearEye = -Float.MAX_VALUE;
    // 眼窝填充
    private float mEyeSockerFillerDegree = -Float.MAX_VALUE;
    // 额头填充
    private float mForeheadFillerDegree = -Float.MAX_VALUE;
    // 下颚填充
    private float mJawFillerDegree = -Float.MAX_VALUE;
    // 去暗沉
    private float mDullnessRemoveDegree = -Float.MAX_VALUE;
    // 苹果肌填充
    private float mAppleCheekFillerDegree = -Float.MAX_VALUE;
    // 光滑清洁皮肤
    private float mShinyCleanSkin = -Float.MAX_VALUE;
    /**
     * These deepen, sharpen, blend and dodge fields follow one pattern. invalidate sends each
     * under a fixed effect type and extraModel reads it back from that same type, so a field's
     * number must match in both methods.
     */
    private float mFacialDeepen = -Float.MAX_VALUE;//脸部加深
    private float mEyebrowDeepen = -Float.MAX_VALUE;//眉毛加深
    private float mEyeShadowDeepen = -Float.MAX_VALUE;//眼影加深
    private float mLipstickDeepen = -Float.MAX_VALUE;//口红加深
    private float mSharpEye = -Float.MAX_VALUE;//眼睛锐化
    private float mTextureBlend = -Float.MAX_VALUE;//纹理融合
    private float mDodgeBurn = -Float.MAX_VALUE;
    //笔刷蒙版文件路径
    private Map<String, String> mBrushMap;
    //单人脸的美颜数据存储
    private Map<Long, MTARBeautySkinModel> mSingleFaceMap = new HashMap<>();
    /**
     * Neither invalidate nor extraModel reads or writes this string; it changes only through its
     * own setter.
     */
    private String mArSkinBlanceParam;
    //手动开关的数据存储
    private Map<Integer, Integer> mManualSwitchMap = new HashMap<>();
    //美颜美型功能是否启用了人脸面部控制的数据
    private Map<Integer, Boolean> mBeautyAnattaForFaceControlMap = new HashMap<>();

    /**
     * Pushes this model's state onto arBeautyTrack and records in mLandmarkRect a copy of each
     * face's brush map, keyed by face id; extraModel later uses those keys to know which faces to
     * read back. Every value in the single-face map must be non-null, because the loop calls
     * getters on each one without a check. For example, a single face 7 with one brush key k
     * mapped to path p yields one mask data (bitmap decoded from p, 7, k) and leaves
     * mLandmarkRect.get(7) equal to {k: p}.
     */
    public void invalidate(MTARBeautyTrack arBeautyTrack, HashMap<Long, Map<String, String>> mLandmarkRect) {
        // Model-wide degrees go first through the inherited setBeautyParmDegree, one effect type
        // per field; the per-face loop below sends the same types again, tagged with a face id.
        setBeautyParmDegree(arBeautyTrack, 4361, getAcneRemoveDegree());
        setBeautyParmDegree(arBeautyTrack, 4361, getAcneRemoveDegree());
        setBeautyParmDegree(arBeautyTrack, 4352, getBlurDegree());
        setBeautyParmDegree(arBeautyTrack, 4356, getBrighEyeDegree());
        setBeautyParmDegree(arBeautyTrack, 4379, mAnattaBrightPubil);
        setBeautyParmDegree(arBeautyTrack, 4381, mAnattaClearEye);
        setBeautyParmDegree(arBeautyTrack, 4380, mAnattaClearPubil);
        setBeautyParmDegree(arBeautyTrack, 4359, getLaughLineRemoveDegree());
        setBeautyParmDegree(arBeautyTrack, 4362, getLaughLineRemoveNewDegree());
        setBeautyParmDegree(arBeautyTrack, 4357, getPouchRemoveDegree());
        setBeautyParmDegree(arBeautyTrack, 4355, getWhiteTeethDegree());
        setBeautyParmDegree(arBeautyTrack, 4363, getShadowSmoothDegree());
        setBeautyParmDegree(arBeautyTrack, 4354, getSharpenDegree());
        setBeautyParmDegree(arBeautyTrack, 4360, getTearRemoveDegree());
        setBeautyParmDegree(arBeautyTrack, 4353, getWhiteDegree());
        setBeautyParmDegree(arBeautyTrack, 4367, getEyeSockerFillerDegree());
        setBeautyParmDegree(arBeautyTrack, 4365, getForeheadFillerDegree());
        setBeautyParmDegree(arBeautyTrack, 4366, getJawFillerDegree());
        setBeautyParmDegree(arBeautyTrack, 4368, getDullnessRemoveDegree());
        setBeautyParmDegree(arBeautyTrack, 4364, getAppleCheekFillerDegree());
        setBeautyParmDegree(arBeautyTrack, 4377, getShinyCleanSkin());
        setBeautyParmDegree(arBeautyTrack, 4358, getShadowLightDegree());
        setBeautyParmDegree(arBeautyTrack, 4390, getFacialDeepen());
        setBeautyParmDegree(arBeautyTrack, 4391, getEyebrowDeepen());
        setBeautyParmDegree(arBeautyTrack, 4383, getEyeShadowDeepen());
        setBeautyParmDegree(arBeautyTrack, 4392, getLipstickDeepen());
        setBeautyParmDegree(arBeautyTrack, 4384, getSharpEye());
        setBeautyParmDegree(arBeautyTrack, 4385, getTextureBlend());
        setBeautyParmDegree(arBeautyTrack, 4371, getDodgeBurn());
        // Collects mask data across all faces, so the track receives every brush mask in the
        // single loadBeautyMaskDatas call after the loop.
        ArrayList<MTARBeautyTrack.MTARBrushMaskData> maskDatas = new ArrayList<>();
        // Each per-face model sends its own values for the same effect types under its face id, so
        // one face can differ from the model-wide values sent above.
        for (Long faceId : getSingleFaceMap().keySet()) {
            MTARBeautySkinModel eachModel = getSingleFaceMap().get(faceId);
            setBeautyParmDegree(arBeautyTrack, faceId, 4361, eachModel.getAcneRemoveDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4352, eachModel.getBlurDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4356, eachModel.getBrighEyeDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4379, eachModel.mAnattaBrightPubil);
            setBeautyParmDegree(arBeautyTrack, faceId, 4381, eachModel.mAnattaClearEye);
            setBeautyParmDegree(arBeautyTrack, faceId, 4380, eachModel.mAnattaClearPubil);
            setBeautyParmDegree(arBeautyTrack, faceId, 4359, eachModel.getLaughLineRemoveDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4362, eachModel.getLaughLineRemoveNewDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4357, eachModel.getPouchRemoveDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4355, eachModel.getWhiteTeethDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4363, eachModel.getShadowSmoothDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4354, eachModel.getSharpenDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4360, eachModel.getTearRemoveDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4353, eachModel.getWhiteDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4367, eachModel.getEyeSockerFillerDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4365, eachModel.getForeheadFillerDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4366, eachModel.getJawFillerDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4368, eachModel.getDullnessRemoveDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4364, eachModel.getAppleCheekFillerDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4377, eachModel.getShinyCleanSkin());
            setBeautyParmDegree(arBeautyTrack, faceId, 4358, eachModel.getShadowLightDegree());
            setBeautyParmDegree(arBeautyTrack, faceId, 4390, eachModel.getFacialDeepen());
            setBeautyParmDegree(arBeautyTrack, faceId, 4391, eachModel.getEyebrowDeepen());
            setBeautyParmDegree(arBeautyTrack, faceId, 4383, eachModel.getEyeShadowDeepen());
            setBeautyParmDegree(arBeautyTrack, faceId, 4392, eachModel.getLipstickDeepen());
            setBeautyParmDegree(arBeautyTrack, faceId, 4384, eachModel.getSharpEye());
            setBeautyParmDegree(arBeautyTrack, faceId, 4385, eachModel.getTextureBlend());
            setBeautyParmDegree(arBeautyTrack, faceId, 4371, eachModel.getDodgeBurn());
            Map<String, String> brushMap = eachModel.getBrushMap();
            // Replaces any earlier entry for this face with an empty map, even when the face has
            // no brushes, so the face id still reaches extraModel and gets a per-face model there.
            mLandmarkRect.put(faceId, new HashMap<>());
            if (brushMap != null) {
                // The brush key is passed on unchanged as the mask's identifier, while the map
                // value, maskPath, is the file that is actually opened.
                for (String filePath : brushMap.keySet()) {
                    final String maskPath = brushMap.get(filePath);
                    // 打开笔刷蒙版文件, 失败时记录原因
                    InputStream inputStream = null;
                    String error = null;
                    // An empty or null path, a missing file and a directory each set an error text
                    // instead of throwing; the loop still adds a mask entry for that key.
                    if (TextUtils.isEmpty(maskPath)) {
                        error = "filePath is null or empty";
                    } else {
                        // Existence and directory are checked before opening, so the try only
                        // covers a file that exists but still cannot be opened for reading.
                        File file = new File(maskPath);
                        if (!file.exists()) {
                            error = "filePath not exists";
                        } else if (file.isDirectory()) {
                            error = "filePath is directory";
                        } else {
                            try {
                                inputStream = new FileInputStream(maskPath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                error = "FileNotFoundException";
                            }
                        }
                    }
                    if (error != null) {
                        // Failures are only logged; nothing here stops the loop or skips the
                        // entry.
                        AppLogger.log("FileUtils", error);
                    }
                    // maskBitmap stays null when no stream was opened, and
                    // BitmapFactory.decodeStream also returns null for data it cannot decode, so
                    // the mask data can carry a null bitmap.
                    Bitmap maskBitmap = null;
                    if (inputStream != null) {
                        maskBitmap = BitmapFactory.decodeStream(inputStream);
                        // The stream is closed right after decoding; a failure to close is only
                        // printed and does not affect the bitmap already produced.
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppLogger.log("FileUtils", "InputStream is null");
                    }
                    // Pairs the bitmap with the face id and the brush key for the track.
                    MTARBeautyTrack.MTARBrushMaskData maskData = new MTARBeautyTrack.MTARBrushMaskData(maskBitmap, faceId, filePath);
                    maskDatas.add(maskData);
                    // Copies the same key and value into this face's entry, so after the loop
                    // mLandmarkRect mirrors every face's brush map for extraModel to rebuild.
                    mLandmarkRect.get(faceId).put(filePath, brushMap.get(filePath));
                }
            }
        }
        // Called once even with no faces or brushes, in which case it gets an empty array; toArray
        // gets an array sized exactly to the collected count.
        arBeautyTrack.loadBeautyMaskDatas(maskDatas.toArray(new MTARBeautyTrack.MTARBrushMaskData[maskDatas.size()]));
        // Manual switches are sent after every degree and mask; each key is unboxed to int for the
        // call, so the map must not hold a null key.
        for (int effectType : mManualSwitchMap.keySet()) {
            arBeautyTrack.setBeautyParm(effectType, mManualSwitchMap.get(effectType));
        }
        // Each face-control flag is passed as stored, keyed by effect type; an empty map sends
        // nothing.
        for (Integer effectType : mBeautyAnattaForFaceControlMap.keySet()) {
            arBeautyTrack.setBeautyAnattaForFaceControl(effectType, mBeautyAnattaForFaceControlMap.get(effectType));
        }
    }

    /**
     * Ignores its arguments: this model keeps no face plist paths, and its per-face data comes
     * only from the single-face map.
     */
    @Override
    public void addARFacePlist(long faceId, String path) {
    }

    /**
     * Rebuilds the model from the track: first the model-wide values, then one new per-face model
     * for each key of mLandmarkRect, with its brush map copied from that key's entry.
     * mLandmarkRect is only read here, so it must hold the face ids that invalidate recorded. A
     * face missing from it loses its per-face model, because the whole single-face map is replaced
     * at the end. Manual switches, face-control flags and the skin balance string are left as they
     * were.
     */
    public void extraModel(MTARBeautyTrack arBeautyTrack, HashMap<Long, Map<String, String>> mLandmarkRect) {
        // A setter ignores a value that Float.isFinite does not accept and keeps the previous field value.
        setAcneRemoveDegree(arBeautyTrack.getBeautyParmValue(4361));
        setBlurDegree(arBeautyTrack.getBeautyParmValue(4352));
        // The four eye values are fetched as 4356, 4379, 4380 and 4381 and stored as bright eye,
        // bright pupil, clear pupil and clear eye, the same pairing invalidate uses when sending
        // them.
        setBrighEyeDegree(arBeautyTrack.getBeautyParmValue(4356), arBeautyTrack.getBeautyParmValue(4379), arBeautyTrack.getBeautyParmValue(4380), arBeautyTrack.getBeautyParmValue(4381));
        setLaughLineRemoveDegree(arBeautyTrack.getBeautyParmValue(4359));
        setLaughLineRemoveNewDegree(arBeautyTrack.getBeautyParmValue(4362));
        setPouchRemoveDegree(arBeautyTrack.getBeautyParmValue(4357));
        setWhiteTeethDegree(arBeautyTrack.getBeautyParmValue(4355));
        setShadowSmoothDegree(arBeautyTrack.getBeautyParmValue(4363));
        setSharpenDegree(arBeautyTrack.getBeautyParmValue(4354));
        setTearRemoveDegree(arBeautyTrack.getBeautyParmValue(4360));
        setWhiteDegree(arBeautyTrack.getBeautyParmValue(4353));
        setEyeSockerFillerDegree(arBeautyTrack.getBeautyParmValue(4367));
        setForeheadFillerDegree(arBeautyTrack.getBeautyParmValue(4365));
        setJawFillerDegree(arBeautyTrack.getBeautyParmValue(4366));
        setDullnessRemoveDegree(arBeautyTrack.getBeautyParmValue(4368));
        setAppleCheekFillerDegree(arBeautyTrack.getBeautyParmValue(4364));
        setShinyCleanSkin(arBeautyTrack.getBeautyParmValue(4377));
        setShadowLightDegree(arBeautyTrack.getBeautyParmValue(4358));
        setFacialDeepen(arBeautyTrack.getBeautyParmValue(4390));
        setEyebrowDeepen(arBeautyTrack.getBeautyParmValue(4391));
        setEyeShadowDeepen(arBeautyTrack.getBeautyParmValue(4383));
        setLipstickDeepen(arBeautyTrack.getBeautyParmValue(4392));
        setSharpEye(arBeautyTrack.getBeautyParmValue(4384));
        setTextureBlend(arBeautyTrack.getBeautyParmValue(4385));
        setDodgeBurn(arBeautyTrack.getBeautyParmValue(4371));
        // Built as a new map and installed only after the loop, so the previous per-face models
        // stay in place while the track is being read.
        HashMap<Long, MTARBeautySkinModel> multiMakeupDataMap = new HashMap<>();

        // Face ids come from the keys of mLandmarkRect, not from the current single-face map.
        for (Long id :
                mLandmarkRect.keySet()) {
            // A new model starts with every degree at -Float.MAX_VALUE. For example, if the track
            // returns NaN for face 3 and effect 4352, that model's blur degree stays
            // -Float.MAX_VALUE rather than taking the old per-face value.
            MTARBeautySkinModel eachModel = new MTARBeautySkinModel();
            eachModel.setAcneRemoveDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4361));
            eachModel.setBlurDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4352));
            eachModel.setBrighEyeDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4356), arBeautyTrack.getFaceBeautyParmValue(id, 4379), arBeautyTrack.getFaceBeautyParmValue(id, 4380), arBeautyTrack.getFaceBeautyParmValue(id, 4381));
            eachModel.setLaughLineRemoveDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4359));
            eachModel.setLaughLineRemoveNewDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4362));
            eachModel.setPouchRemoveDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4357));
            eachModel.setWhiteTeethDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4355));
            eachModel.setShadowSmoothDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4363));
            eachModel.setSharpenDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4354));
            eachModel.setTearRemoveDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4360));
            eachModel.setWhiteDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4353));
            eachModel.setEyeSockerFillerDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4367));
            eachModel.setForeheadFillerDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4365));
            eachModel.setJawFillerDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4366));
            eachModel.setDullnessRemoveDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4368));
            eachModel.setAppleCheekFillerDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4364));
            eachModel.setShinyCleanSkin(arBeautyTrack.getFaceBeautyParmValue(id, 4377));
            eachModel.setShadowLightDegree(arBeautyTrack.getFaceBeautyParmValue(id, 4358));
            eachModel.setFacialDeepen(arBeautyTrack.getFaceBeautyParmValue(id, 4390));
            eachModel.setEyebrowDeepen(arBeautyTrack.getFaceBeautyParmValue(id, 4391));
            eachModel.setEyeShadowDeepen(arBeautyTrack.getFaceBeautyParmValue(id, 4383));
            eachModel.setLipstickDeepen(arBeautyTrack.getFaceBeautyParmValue(id, 4392));
            eachModel.setSharpEye(arBeautyTrack.getFaceBeautyParmValue(id, 4384));
            eachModel.setTextureBlend(arBeautyTrack.getFaceBeautyParmValue(id, 4385));
            eachModel.setDodgeBurn(arBeautyTrack.getFaceBeautyParmValue(id, 4371));
            Map<String, String> maskData = mLandmarkRect.get(id);
            // The brush map is a new HashMap filled entry by entry, so later changes to
            // mLandmarkRect do not reach this model.
            eachModel.setBrushMap(new HashMap<String, String>());
            if (maskData != null) {
                for (String filePath : maskData.keySet()) {
                    eachModel.getBrushMap().put(filePath, maskData.get(filePath));
                }
            }
            multiMakeupDataMap.put(id, eachModel);
        }
        // Replaces the map reference outright; models a caller still holds from the old map are no
        // longer part of this model.
        setSingleFaceMap(multiMakeupDataMap);
    }

    public String getArSkinBlanceParam() {
        return mArSkinBlanceParam;
    }

    /**
     * Stores the string as given, null included.
     */
    public void setArSkinBlanceParam(String arSkinBlanceParam) {
        this.mArSkinBlanceParam = arSkinBlanceParam;
    }


    /**
     * The getters return the raw field, so a degree that was never set still reads as
     * -Float.MAX_VALUE.
     */
    public float getAppleCheekFillerDegree() {
        return mAppleCheekFillerDegree;
    }

    public float getDullnessRemoveDegree() {
        return mDullnessRemoveDegree;
    }

    public float getEyeSockerFillerDegree() {
        return mEyeSockerFillerDegree;
    }

    public float getForeheadFillerDegree() {
        return mForeheadFillerDegree;
    }

    public float getJawFillerDegree() {
        return mJawFillerDegree;
    }


    /**
     * 美白强度
     */
    public float getWhiteDegree() {
        return mWhiteDegree;
    }

    /**
     * 美白牙齿强度
     */
    public float getWhiteTeethDegree() {
        return mWhiteTeethDegree;
    }

    public float getBlurDegree() {
        return mBlurDegree;
    }

    /**
     * 去泪沟强度
     */
    public float getTearRemoveDegree() {
        return mTearRemoveDegree;
    }

    public float getPouchRemoveDegree() {
        return mPouchRemoveDegree;
    }

    /**
     * 去痘强度
     */
    public float getAcneRemoveDegree() {
        return mAcneRemoveDegree;
    }

    /**
     * 去法令纹强度
     */
    public float getLaughLineRemoveDegree() {
        return mLaughLineRemoveDegree;
    }

    /**
     * 去法令纹强度(新)
     */
    public float getLaughLineRemoveNewDegree() {
        return mLaughLineRemoveNewDegree;
    }


    /**
     * 影子平滑强度
     */
    public float getShadowSmoothDegree() {
        return mShadowSmoothDegree;
    }

    /**
     * 影子提亮强度
     */
    public float getShadowLightDegree() {
        return mShadowLightDegree;
    }


    /**
     * 锐化
     */
    public float getSharpenDegree() {
        return mSharpenDegree;
    }


    /**
     * 光滑清洁皮肤强度
     */
    public float getShinyCleanSkin() {
        return mShinyCleanSkin;
    }

    public float getBrighEyeDegree() {
        return mBrighEyeDegree;
    }

    /**
     * Like every degree setter here, this stores the value only when Float.isFinite accepts it. Otherwise
     * the old value stays, so a setter can never reset a field back to -Float.MAX_VALUE.
     */
    public void setBlurDegree(float mBlurDegree) {
        if (Float.isFinite(mBlurDegree)) {
            this.mBlurDegree = mBlurDegree;
        }
    }

    public void setWhiteDegree(float mWhiteDegree) {
        if (Float.isFinite(mWhiteDegree)) {
            this.mWhiteDegree = mWhiteDegree;
        }
    }

    public void setWhiteTeethDegree(float whiteTeethDegree) {
        if (Float.isFinite(whiteTeethDegree)) {
            this.mWhiteTeethDegree = whiteTeethDegree;
        }
    }

    public void setTearRemoveDegree(float tearRemoveDegree) {
        if (Float.isFinite(tearRemoveDegree)) {
            this.mTearRemoveDegree = tearRemoveDegree;
        }
    }


    public void setLaughLineRemoveDegree(float laughLineRemoveDegree) {
        if (Float.isFinite(laughLineRemoveDegree)) {
            this.mLaughLineRemoveDegree = laughLineRemoveDegree;
        }
    }

    public void setLaughLineRemoveNewDegree(float laughLineRemoveNewDegree) {
        if (Float.isFinite(laughLineRemoveNewDegree)) {
            this.mLaughLineRemoveNewDegree = laughLineRemoveNewDegree;
        }
    }


    public void setPouchRemoveDegree(float pouchRemoveDegree) {
        if (Float.isFinite(pouchRemoveDegree)) {
            this.mPouchRemoveDegree = pouchRemoveDegree;
        }
    }


    public void setAcneRemoveDegree(float acneRemoveDegree) {
        if (Float.isFinite(acneRemoveDegree)) {
            this.mAcneRemoveDegree = acneRemoveDegree;
        }
    }


    public void setShadowSmoothDegree(float shadowSmoothDegree) {
        if (Float.isFinite(shadowSmoothDegree)) {
            this.mShadowSmoothDegree = shadowSmoothDegree;
        }
    }


    public void setShadowLightDegree(float shadowLightDegree) {
        if (Float.isFinite(shadowLightDegree)) {
            this.mShadowLightDegree = shadowLightDegree;
        }
    }


    public void setSharpenDegree(float sharpenDegree) {
        if (Float.isFinite(sharpenDegree)) {
            this.mSharpenDegree = sharpenDegree;
        }
    }


    public void setShinyCleanSkin(float shinyCleanSkin) {
        if (Float.isFinite(shinyCleanSkin)) {
            this.mShinyCleanSkin = shinyCleanSkin;
        }
    }


    public void setEyeSockerFillerDegree(float eyeSockerFillerDegree) {
        if (Float.isFinite(eyeSockerFillerDegree)) {
            this.mEyeSockerFillerDegree = eyeSockerFillerDegree;
        }
    }

    public void setForeheadFillerDegree(float foreheadFillerDegree) {
        if (Float.isFinite(foreheadFillerDegree)) {
            this.mForeheadFillerDegree = foreheadFillerDegree;
        }
    }

    public void setJawFillerDegree(float jawFillerDegree) {
        if (Float.isFinite(jawFillerDegree)) {
            this.mJawFillerDegree = jawFillerDegree;
        }
    }

    public void setDullnessRemoveDegree(float dullnessRemoveDegree) {
        if (Float.isFinite(dullnessRemoveDegree)) {
            this.mDullnessRemoveDegree = dullnessRemoveDegree;
        }
    }

    public void setAppleCheekFillerDegree(float appleCheekFillerDegree) {
        if (Float.isFinite(appleCheekFillerDegree)) {
            this.mAppleCheekFillerDegree = appleCheekFillerDegree;
        }
    }

    /**
     * Returns the stored map itself, so putting entries into it, as extraModel does on per-face
     * models, changes this model's brushes directly. It is null until a map is set, which
     * invalidate checks for.
     */
    public Map<String, String> getBrushMap() {
        return mBrushMap;
    }

    /**
     * Stores the reference without copying it.
     */
    public void setBrushMap(Map<String, String> brushMap) {
        mBrushMap = brushMap;
    }

    public float getFacialDeepen() {
        return mFacialDeepen;
    }

    public void setFacialDeepen(float facialDeepen) {
        if (Float.isFinite(facialDeepen)) {
            this.mFacialDeepen = facialDeepen;
        }
    }

    public float getEyebrowDeepen() {
        return mEyebrowDeepen;
    }

    public void setEyebrowDeepen(float eyebrowDeepen) {
        if (Float.isFinite(eyebrowDeepen)) {
            this.mEyebrowDeepen = eyebrowDeepen;
        }
    }

    public float getEyeShadowDeepen() {
        return mEyeShadowDeepen;
    }

    public void setEyeShadowDeepen(float eyeShadowDeepen) {
        if (Float.isFinite(eyeShadowDeepen)) {
            this.mEyeShadowDeepen = eyeShadowDeepen;
        }
    }

    public float getLipstickDeepen() {
        return mLipstickDeepen;
    }

    public void setLipstickDeepen(float lipstickDeepen) {
        if (Float.isFinite(lipstickDeepen)) {
            this.mLipstickDeepen = lipstickDeepen;
        }
    }

    public float getSharpEye() {
        return mSharpEye;
    }

    public void setSharpEye(float sharpEye) {
        if (Float.isFinite(sharpEye)) {
            this.mSharpEye = sharpEye;
        }
    }

    public float getTextureBlend() {
        return mTextureBlend;
    }

    public void setTextureBlend(float textureBlend) {
        if (Float.isFinite(textureBlend)) {
            this.mTextureBlend = textureBlend;
        }
    }

    public float getDodgeBurn() {
        return mDodgeBurn;
    }

    public void setDodgeBurn(float dodgeBurn) {
        if (Float.isFinite(dodgeBurn)) {
            this.mDodgeBurn = dodgeBurn;
        }
    }

    /**
     * The given map replaces the default empty HashMap. It must not be null, because invalidate
     * iterates it without a check.
     */
    public void setManualSwitchMap(Map<Integer, Integer> manualSwitchMap) {
        mManualSwitchMap = manualSwitchMap;
    }

    public Map<Integer, Integer> getManualSwitchMap() {
        return mManualSwitchMap;
    }

    /**
     * Must not be null for the same reason: invalidate iterates this map without a check.
     */
    public void setBeautyAnattaForFaceControlMap(Map<Integer, Boolean> beautyAnattaForFaceControlMap) {
        mBeautyAnattaForFaceControlMap = beautyAnattaForFaceControlMap;
    }

    public Map<Integer, Boolean> getBeautyAnattaForFaceControlMap() {
        return mBeautyAnattaForFaceControlMap;
    }

    /**
     * Single-value form: sets only the bright eye degree and leaves the three pupil and clear-eye
     * fields as they are.
     */
    public void setBrighEyeDegree(float brightEye) {
        if (Float.isFinite(brightEye)) {
            this.mBrighEyeDegree = brightEye;
        }
    }

    /**
     * Each of the four values is filtered on its own, so a bad pupil value does not block a good
     * eye value. For example, (0.4, NaN, 0.2, Infinity) stores 0.4 and 0.2 and leaves bright pupil
     * and clear eye unchanged.
     */
    public void setBrighEyeDegree(float brightEye, float anattaBrightPubil, float anattaClearPubil, float anattaClearEye) {
        if (Float.isFinite(brightEye)) {
            this.mBrighEyeDegree = brightEye;
        }
        if (Float.isFinite(anattaBrightPubil)) {
            this.mAnattaBrightPubil = anattaBrightPubil;
        }
        if (Float.isFinite(anattaClearPubil)) {
            this.mAnattaClearPubil = anattaClearPubil;
        }
        if (Float.isFinite(anattaClearEye)) {
            this.mAnattaClearEye = anattaClearEye;
        }
    }

    /**
     * Returns the live map that invalidate iterates; adding a model here makes the next invalidate
     * send that face's degrees and masks.
     */
    public Map<Long, MTARBeautySkinModel> getSingleFaceMap() {
        return mSingleFaceMap;
    }

    /**
     * extraModel calls this with its rebuilt map; the map must not be null, because the next
     * invalidate iterates it without a check.
     */
    public void setSingleFaceMap(Map<Long, MTARBeautySkinModel> singleFaceMap) {
        mSingleFaceMap = singleFaceMap;
    }

}
