/*
 * Stores a face-shaping configuration as a set of float degree values, plus a map of
 * per-effect-layer sub-models keyed by layer id. Each degree has a setter that stores only finite
 * numbers and a getter that returns the stored value unchanged. Every degree starts at
 * -Float.MAX_VALUE and keeps it until a finite value is written. The constructor installs an empty
 * HashMap in the inherited map field. addARFacePlist fills that map with new instances of this
 * same class that carry only a config path, while removeARFacePlist and clearARFacePlist drop one
 * entry by layer id or all entries at once.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import java.util.HashMap;

import app.ar.effect.ArBeautyFaceEffect;

/**
 * The androidx Keep annotation tells code shrinkers such as R8 to keep this class and its name
 * instead of removing or renaming it during minification.
 */
@Keep
public class MTARBeautyFaceModel extends MTARBeautyModel {
    public static final String TAG = "MTARBeautyFaceModel";
    /**
     * Fixed serialization version identifier; Java serialization compares it when reading a stored
     * object, so changing it makes previously written streams of this class fail to deserialize.
     */
    private static final long serialVersionUID = -1147736604253144537L;
    /**
     * There are 35 degree fields in total, and all of them start at -Float.MAX_VALUE, the lowest
     * finite float. A getter returning that value means no finite value has been stored, or that
     * exactly this value was stored, since it is finite and passes the setter check.
     */
    private float mSmallFaceDegree = -Float.MAX_VALUE;
    private float mForeheadDegree = -Float.MAX_VALUE;
    private float mWhittleDegree = -Float.MAX_VALUE;
    private float mNarrowFaceDegree = -Float.MAX_VALUE;
    private float mShortFaceDegree = -Float.MAX_VALUE;
    private float mJawDegree = -Float.MAX_VALUE;
    private float mMandibleDegree = -Float.MAX_VALUE;
    private float mTempleDegree = -Float.MAX_VALUE;
    private float mPhiltrumDegree = -Float.MAX_VALUE;

    private float mBigEyesDegree = -Float.MAX_VALUE;
    private float mHighEyesDegree = -Float.MAX_VALUE;
    private float mDistanceEyesDegree = -Float.MAX_VALUE;
    private float mTiltEyesDegree = -Float.MAX_VALUE;

    private float mShrinkNoseDegree = -Float.MAX_VALUE;
    private float mBridgeNoseDegree = -Float.MAX_VALUE;
    private float mLongerNoseDegree = -Float.MAX_VALUE;
    private float mTipNoseDegree = -Float.MAX_VALUE;
    private float mThinNoseDegree = -Float.MAX_VALUE;
    private float mMountainNoseDegree = -Float.MAX_VALUE;

    private float mHighBrowsDegree = -Float.MAX_VALUE;
    private float mTiltBrowsDegree = -Float.MAX_VALUE;
    private float mDistanceBrowsDegree = -Float.MAX_VALUE;

    private float mSmallMouthDegree = -Float.MAX_VALUE;
    private float mHighMouthDegree = -Float.MAX_VALUE;
    private float mMiddleHalfDegree = -Float.MAX_VALUE;

    /**
     * The fields from here to the end of the declarations follow the same default, and each has
     * its own setter and getter below, exactly like the earlier groups.
     */
    private float mRidgeBrowsDegree = -Float.MAX_VALUE;
    private float mSizeBrowsDegree = -Float.MAX_VALUE;
    private float mUpDownEyesDegree = -Float.MAX_VALUE;
    private float mLongerEyesDegree = -Float.MAX_VALUE;
    private float mFullLipDegree = -Float.MAX_VALUE;
    private float mInnerCornerEyesDegree = -Float.MAX_VALUE;
    private float mSmileLipDegree = -Float.MAX_VALUE;
    private float mLidEyesDegree = -Float.MAX_VALUE;
    private float mMLipDegree = -Float.MAX_VALUE;
    private float mFluffyDegree = -Float.MAX_VALUE;

    /**
     * Assigns a new HashMap to the inherited mMultiARFacePlistMap. Each instance, including every
     * sub-model built by addARFacePlist, therefore owns its own empty map instead of sharing one.
     */
    public MTARBeautyFaceModel() {
        mMultiARFacePlistMap = new HashMap<>();
    }

    /**
     * Every setter follows this pattern. The field is overwritten only when Float.isFinite accepts the
     * argument. Otherwise the call does nothing and the earlier value, or -Float.MAX_VALUE if none
     * was set, stays in place.
     */
    public void setSmallFaceDegree(float smallFaceDegree) {
        // Worked example: setSmallFaceDegree(0.3f) stores 0.3f. A later
        // setSmallFaceDegree(Float.NaN) or setSmallFaceDegree(Float.POSITIVE_INFINITY) fails this
        // test, so getSmallFaceDegree() still returns 0.3f. Negative finite values such as -1f
        // pass and are stored as given.
        if (Float.isFinite(smallFaceDegree)) {
            mSmallFaceDegree = smallFaceDegree;
        }
    }

    public void setForeheadDegree(float foreheadDegree) {
        if (Float.isFinite(foreheadDegree)) {
            mForeheadDegree = foreheadDegree;
        }
    }

    public void setShortFaceDegree(float shortFaceDegree) {
        if (Float.isFinite(shortFaceDegree)) {
            mShortFaceDegree = shortFaceDegree;
        }
    }

    public void setWhittleDegree(float whittleDegree) {
        if (Float.isFinite(whittleDegree)) {
            mWhittleDegree = whittleDegree;
        }
    }

    public void setNarrowFaceDegree(float narrowFaceDegree) {
        if (Float.isFinite(narrowFaceDegree)) {
            mNarrowFaceDegree = narrowFaceDegree;
        }
    }

    public void setJawDegree(float jawDegree) {
        if (Float.isFinite(jawDegree)) {
            mJawDegree = jawDegree;
        }
    }

    public void setMandibleDegree(float mandibleDegree) {
        if (Float.isFinite(mandibleDegree)) {
            mMandibleDegree = mandibleDegree;
        }
    }

    public void setPhiltrumDegree(float philtrumDegree) {
        if (Float.isFinite(philtrumDegree)) {
            mPhiltrumDegree = philtrumDegree;
        }
    }

    public void setTempleDegree(float templeDegree) {
        if (Float.isFinite(templeDegree)) {
            mTempleDegree = templeDegree;
        }
    }

    public void setBigEyesDegree(float bigEyesDegree) {
        if (Float.isFinite(bigEyesDegree)) {
            mBigEyesDegree = bigEyesDegree;
        }
    }

    public void setHighEyesDegree(float highEyesDegree) {
        if (Float.isFinite(highEyesDegree)) {
            mHighEyesDegree = highEyesDegree;
        }
    }

    public void setDistanceEyesDegree(float distanceEyesDegree) {
        if (Float.isFinite(distanceEyesDegree)) {
            mDistanceEyesDegree = distanceEyesDegree;
        }
    }

    public void setTiltEyesDegree(float tiltEyesDegree) {
        if (Float.isFinite(tiltEyesDegree)) {
            mTiltEyesDegree = tiltEyesDegree;
        }
    }

    public void setShrinkNoseDegree(float shrinkNoseDegree) {
        if (Float.isFinite(shrinkNoseDegree)) {
            mShrinkNoseDegree = shrinkNoseDegree;
        }
    }

    public void setBridgeNoseDegree(float bridgeNoseDegree) {
        if (Float.isFinite(bridgeNoseDegree)) {
            mBridgeNoseDegree = bridgeNoseDegree;
        }
    }

    public void setLongerNoseDegree(float longerNoseDegree) {
        if (Float.isFinite(longerNoseDegree)) {
            mLongerNoseDegree = longerNoseDegree;
        }
    }

    public void setTipNoseDegree(float tipNoseDegree) {
        if (Float.isFinite(tipNoseDegree)) {
            mTipNoseDegree = tipNoseDegree;
        }
    }

    public void setThinNoseDegree(float thinNoseDegree) {
        if (Float.isFinite(thinNoseDegree)) {
            mThinNoseDegree = thinNoseDegree;
        }
    }

    public void setMountainNoseDegree(float mountainNoseDegree) {
        if (Float.isFinite(mountainNoseDegree)) {
            mMountainNoseDegree = mountainNoseDegree;
        }
    }

    public void setHighBrowsDegree(float highBrowsDegree) {
        if (Float.isFinite(highBrowsDegree)) {
            mHighBrowsDegree = highBrowsDegree;
        }
    }

    public void setTiltBrowsDegree(float tiltBrowsDegree) {
        if (Float.isFinite(tiltBrowsDegree)) {
            mTiltBrowsDegree = tiltBrowsDegree;
        }
    }

    public void setDistanceBrowsDegree(float distanceBrowsDegree) {
        if (Float.isFinite(distanceBrowsDegree)) {
            mDistanceBrowsDegree = distanceBrowsDegree;
        }
    }

    public void setSmallMouthDegree(float smallMouthDegree) {
        if (Float.isFinite(smallMouthDegree)) {
            mSmallMouthDegree = smallMouthDegree;
        }
    }

    public void setHighMouthDegree(float highMouthDegree) {
        if (Float.isFinite(highMouthDegree)) {
            mHighMouthDegree = highMouthDegree;
        }
    }

    public void setMiddleHalfDegree(float middleHalfDegree) {
        if (Float.isFinite(middleHalfDegree)) {
            mMiddleHalfDegree = middleHalfDegree;
        }
    }

    public void setRidgeBrowsDegree(float ridgeBrowsDegree) {
        if (Float.isFinite(ridgeBrowsDegree)) {
            mRidgeBrowsDegree = ridgeBrowsDegree;
        }
    }

    public void setSizeBrowsDegree(float sizeBrowsDegree) {
        if (Float.isFinite(sizeBrowsDegree)) {
            mSizeBrowsDegree = sizeBrowsDegree;
        }
    }

    public void setUpDownEyesDegree(float upDownEyesDegree) {
        if (Float.isFinite(upDownEyesDegree)) {
            mUpDownEyesDegree = upDownEyesDegree;
        }
    }

    public void setLongerEyesDegree(float longerEyesDegree) {
        if (Float.isFinite(longerEyesDegree)) {
            mLongerEyesDegree = longerEyesDegree;
        }
    }

    public void setFullLipDegree(float fullLipDegree) {
        if (Float.isFinite(fullLipDegree)) {
            mFullLipDegree = fullLipDegree;
        }
    }

    public void setInnerCornerEyesDegree(float innerCornerEyesDegree) {
        if (Float.isFinite(innerCornerEyesDegree)) {
            mInnerCornerEyesDegree = innerCornerEyesDegree;
        }
    }

    public void setSmileLipDegree(float smileLipDegree) {
        if (Float.isFinite(smileLipDegree)) {
            mSmileLipDegree = smileLipDegree;
        }
    }

    public void setLidEyesDegree(float lidEyesDegree) {
        if (Float.isFinite(lidEyesDegree)) {
            mLidEyesDegree = lidEyesDegree;
        }
    }

    public void setMLipDegree(float mLipDegree) {
        if (Float.isFinite(mLipDegree)) {
            // The parameter mLipDegree and the field mMLipDegree are different names; this line
            // writes the field with the doubled M, so renaming either one needs care to keep the
            // assignment from turning into a self-assignment of the parameter.
            mMLipDegree = mLipDegree;
        }
    }

    public void setFluffyDegree(float fluffyDegree) {
        if (Float.isFinite(fluffyDegree)) {
            mFluffyDegree = fluffyDegree;
        }
    }

    /**
     * Each getter returns its field as stored, with no clamping or conversion. Callers that need
     * to know whether a value was ever supplied must compare against -Float.MAX_VALUE themselves.
     */
    public float getSmallFaceDegree() {
        return mSmallFaceDegree;
    }

    public float getForeheadDegree() {
        return mForeheadDegree;
    }

    public float getWhittleDegree() {
        return mWhittleDegree;
    }

    public float getNarrowFaceDegree() {
        return mNarrowFaceDegree;
    }

    public float getShortFaceDegree() {
        return mShortFaceDegree;
    }

    public float getJawDegree() {
        return mJawDegree;
    }

    public float getMandibleDegree() {
        return mMandibleDegree;
    }

    public float getPhiltrumDegree() {
        return mPhiltrumDegree;
    }

    public float getTempleDegree() {
        return mTempleDegree;
    }

    public float getBigEyesDegree() {
        return mBigEyesDegree;
    }

    public float getHighEyesDegree() {
        return mHighEyesDegree;
    }

    public float getDistanceEyesDegree() {
        return mDistanceEyesDegree;
    }

    public float getTiltEyesDegree() {
        return mTiltEyesDegree;
    }

    public float getShrinkNoseDegree() {
        return mShrinkNoseDegree;
    }

    public float getBridgeNoseDegree() {
        return mBridgeNoseDegree;
    }

    public float getLongerNoseDegree() {
        return mLongerNoseDegree;
    }

    public float getTipNoseDegree() {
        return mTipNoseDegree;
    }

    public float getThinNoseDegree() {
        return mThinNoseDegree;
    }

    public float getMountainNoseDegree() {
        return mMountainNoseDegree;
    }

    public float getHighBrowsDegree() {
        return mHighBrowsDegree;
    }

    public float getTiltBrowsDegree() {
        return mTiltBrowsDegree;
    }

    public float getDistanceBrowsDegree() {
        return mDistanceBrowsDegree;
    }

    public float getSmallMouthDegree() {
        return mSmallMouthDegree;
    }

    public float getHighMouthDegree() {
        return mHighMouthDegree;
    }

    public float getMiddleHalfDegree() {
        return mMiddleHalfDegree;
    }

    public float getRidgeBrowsDegree() {
        return mRidgeBrowsDegree;
    }

    public float getSizeBrowsDegree() {
        return mSizeBrowsDegree;
    }

    public float getUpDownEyesDegree() {
        return mUpDownEyesDegree;
    }

    public float getLongerEyesDegree() {
        return mLongerEyesDegree;
    }

    public float getFullLipDegree() {
        return mFullLipDegree;
    }

    public float getInnerCornerEyesDegree() {
        return mInnerCornerEyesDegree;
    }

    public float getSmileLipDegree() {
        return mSmileLipDegree;
    }

    public float getLidEyesDegree() {
        return mLidEyesDegree;
    }

    public float getMLipDegree() {
        return mMLipDegree;
    }

    public float getFluffyDegree() {
        return mFluffyDegree;
    }

    @Override
    public void addARFacePlist(long effectLayerId, String configPath) {
        // The sub-model is built with the no-argument constructor. Its only set value is the
        // config path, all of its degrees stay at -Float.MAX_VALUE, and its own layer map starts
        // empty. Degrees set on this outer model are not copied into it.
        MTARBeautyFaceModel model = new MTARBeautyFaceModel();
        model.setConfigPath(configPath);
        // The long layer id is boxed to a Long key. Because put replaces any entry with an equal
        // key, calling addARFacePlist(7, pathA) and then addARFacePlist(7, pathB) leaves one entry
        // for layer 7 holding a sub-model with pathB.
        mMultiARFacePlistMap.put(effectLayerId, model);
    }

    @Override
    public void removeARFacePlist(long id) {
        // The id is boxed to Long, so it matches a key stored by addARFacePlist with the same
        // numeric value. An id that was never added leaves the map unchanged, and no error is
        // raised.
        mMultiARFacePlistMap.remove(id);
    }

    @Override
    public void clearARFacePlist() {
        // Empties the map but keeps the same map object, so later addARFacePlist calls on this
        // model insert into it again without any further setup.
        mMultiARFacePlistMap.clear();
    }

    public void invalidateTrack(ArBeautyFaceEffect beautyFaceEffect) {
        if (!"".equals(getConfigPath())) {
            getBigEyesDegree();
            throw null;
        }
        for (Object effectLayerId : mMultiARFacePlistMap.keySet()) {
            MTARBeautyFaceModel arBeautyFaceModel = (MTARBeautyFaceModel) mMultiARFacePlistMap.get(effectLayerId);
            throw null;
        }
    }

    public void extraModel(ArBeautyFaceEffect beautyFaceEffect) {
        throw null;
    }
}
