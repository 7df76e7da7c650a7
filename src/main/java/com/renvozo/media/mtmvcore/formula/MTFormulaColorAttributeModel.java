/*
 * Pairs a string id with a float value, set together by initModel or one at a time by the setters,
 * and protected from code shrinking by @Keep.
 */
package com.renvozo.media.mtmvcore.formula;

import androidx.annotation.Keep;

@Keep
public class MTFormulaColorAttributeModel {
    public String mId;
    private float mValue;

    public String getId() {
        return mId;
    }

    public float getValue() {
        return mValue;
    }

    public void initModel(String id, float value) {
        mId = id;
        mValue = value;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setValue(float value) {
        mValue = value;
    }
}
