/*
 * Serializable model of an AR animation effect: a blend attribute starting at 0, plus four
 * animation slots for in, middle, out and loop placement. Each slot is a MTARAnimationOnPlaceModel
 * that stays null until its setter is called. The getters hand back the stored object itself, so
 * changes made through a returned slot show up in this model.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;

@Keep
public class MTARAnimationModel extends MTBaseEffectModel {
    private int mBlendAttrib = 0;
    /**
     * Null until set; a null slot means no animation of that placement is held.
     */
    private MTARAnimationOnPlaceModel mInPlaceAnimation;
    private MTARAnimationOnPlaceModel mMidPlaceAnimation;
    private MTARAnimationOnPlaceModel mOutPlaceAnimation;
    private MTARAnimationOnPlaceModel mLoopPlaceAnimation;
    private static final long serialVersionUID = -8478479323577967943L;

    public int getBlendAttrib() {
        return mBlendAttrib;
    }

    public void setBlendAttrib(int blendAttrib) {
        this.mBlendAttrib = blendAttrib;
    }

    public MTARAnimationOnPlaceModel getInPlaceAnimation() {
        return mInPlaceAnimation;
    }

    public void setInPlaceAnimation(MTARAnimationOnPlaceModel inPlaceAnimation) {
        this.mInPlaceAnimation = inPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getMidPlaceAnimation() {
        return mMidPlaceAnimation;
    }

    public void setMidPlaceAnimation(MTARAnimationOnPlaceModel midPlaceAnimation) {
        this.mMidPlaceAnimation = midPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getOutPlaceAnimation() {
        return mOutPlaceAnimation;
    }

    public void setOutPlaceAnimation(MTARAnimationOnPlaceModel outPlaceAnimation) {
        this.mOutPlaceAnimation = outPlaceAnimation;
    }

    public MTARAnimationOnPlaceModel getLoopPlaceAnimation() {
        return mLoopPlaceAnimation;
    }

    public void setLoopPlaceAnimation(MTARAnimationOnPlaceModel loopPlaceAnimation) {
        this.mLoopPlaceAnimation = loopPlaceAnimation;
    }
}
