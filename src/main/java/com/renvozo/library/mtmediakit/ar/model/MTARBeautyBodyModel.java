/*
 * Extends the beauty model with nine body-shaping degrees, from small head to shoulder stretch.
 * Each degree starts at -Float.MAX_VALUE, which marks it as unset:
 * MTARBaseEffectModel.setBeautyParmDegree skips exactly that value, so passing an untouched degree
 * there changes nothing on a beauty track. The setters ignore NaN and infinite input, so each
 * field only ever holds the unset marker or a finite value.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;
import app.serialize.MathUtils;

import app.ar.effect.ArBeautyBodyEffect;

@Keep
public class MTARBeautyBodyModel extends MTARBeautyModel {
    /** 美小头*/
    private float mSmallHeadDegree = -Float.MAX_VALUE;
    /** 美瘦体*/
    private float mSlimDegree = -Float.MAX_VALUE;
    /** 美瘦腿*/
    private float mThinLegDegree = -Float.MAX_VALUE;
    /** 美细手*/
    private float mThinArmDegree = -Float.MAX_VALUE;
    /** 美长腿*/
    private float mLongLegDegree = -Float.MAX_VALUE;
    /** 美瘦腰*/
    private float mThinWaistDegree = -Float.MAX_VALUE;
    /** 丰胸*/
    private float mChestEnlargeDegree = -Float.MAX_VALUE;
    /** 美瘦臀*/
    private float mSlimHipDegree = -Float.MAX_VALUE;
    /** 伸展双肩*/
    private float mTensileShoulderDegree = -Float.MAX_VALUE;
    private static final long serialVersionUID = -4658889648414100951L;

    /**
     * Getters return the raw field, so a degree that was never set reads as -Float.MAX_VALUE and
     * should be treated as unset rather than as a very negative amount.
     */
    public float getSmallHeadDegree() {
        return mSmallHeadDegree;
    }

    public float getSlimDegree() {
        return mSlimDegree;
    }

    public float getThinLegDegree() {
        return mThinLegDegree;
    }

    public float getThinArmDegree() {
        return mThinArmDegree;
    }

    public float getLongLegDegree() {
        return mLongLegDegree;
    }


    public float getThinWaistDegree() {
        return mThinWaistDegree;
    }

    public float getChestEnlargeDegree() {
        return mChestEnlargeDegree;
    }

    public float getSlimHipDegree() {
        return mSlimHipDegree;
    }

    public float getTensileShoulderDegree() {
        return mTensileShoulderDegree;
    }

    /**
     * Non-finite input is dropped and the previous degree is kept, and every setter in this class
     * follows the same rule. Example: setSlimDegree(0.3f) stores 0.3, and a later
     * setSlimDegree(Float.NaN) leaves it at 0.3.
     */
    public void setSmallHeadDegree(float smallHeadDegree) {
        if (!Float.isFinite(smallHeadDegree)) {
            return;
        }
        this.mSmallHeadDegree = smallHeadDegree;
    }

    public void setSlimDegree(float slimDegree) {
        if (!Float.isFinite(slimDegree)) {
            return;
        }
        this.mSlimDegree = slimDegree;
    }

    public void setThinLegDegree(float thinLegDegree) {
        if (!Float.isFinite(thinLegDegree)) {
            return;
        }
        this.mThinLegDegree = thinLegDegree;
    }

    public void setThinArmDegree(float thinArmDegree) {
        if (!Float.isFinite(thinArmDegree)) {
            return;
        }
        this.mThinArmDegree = thinArmDegree;
    }

    public void setLongLegDegree(float longLegDegree) {
        if (!Float.isFinite(longLegDegree)) {
            return;
        }
        this.mLongLegDegree = longLegDegree;
    }

    public void setThinWaistDegree(float thinWaistDegree) {
        if (!Float.isFinite(thinWaistDegree)) {
            return;
        }
        this.mThinWaistDegree = thinWaistDegree;
    }

    public void setChestEnlargeDegree(float chestEnlargeDegree) {
        if (!Float.isFinite(chestEnlargeDegree)) {
            return;
        }
        this.mChestEnlargeDegree = chestEnlargeDegree;
    }

    public void setSlimHipDegree(float slimHipDegree) {
        if (!Float.isFinite(slimHipDegree)) {
            return;
        }
        this.mSlimHipDegree = slimHipDegree;
    }

    public void setTensileShoulderDegree(float tensileShoulderDegreeDegree) {
        if (!Float.isFinite(tensileShoulderDegreeDegree)) {
            return;
        }
        this.mTensileShoulderDegree = tensileShoulderDegreeDegree;
    }

    /**
     * Overridden with an empty body, so adding a face plist has no effect on this model either.
     */
    @Override
    public void addARFacePlist(long arFaceID, String ARFacePlist) {

    }

    public void extraBeautyAttr2Model(ArBeautyBodyEffect arBeautyEffect) {
        throw null;
    }


    public void invalidateTrack(ArBeautyBodyEffect arBeautyEffect) {
        getSmallHeadDegree();
        throw null;
    }
}
