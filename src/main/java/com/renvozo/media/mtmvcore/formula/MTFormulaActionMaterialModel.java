/*
 * Plain data holder for one action material, made of a duration, a numeric material id and a
 * config path. initModel sets all three at once, or the setters set them one by one, and @Keep
 * protects the class from code shrinking.
 */
package com.renvozo.media.mtmvcore.formula;

import androidx.annotation.Keep;

@Keep
public class MTFormulaActionMaterialModel {
    public String mConfigPath;
    private long mDuration;
    private long mMaterialId;

    public String getConfigPath() {
        return mConfigPath;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getMaterialId() {
        return mMaterialId;
    }

    /**
     * The arguments come in the order duration, material id, path, which is not the order of the
     * fields above.
     */
    public void initModel(long duration, long materialId, String configPath) {
        mDuration = duration;
        mConfigPath = configPath;
        mMaterialId = materialId;
    }

    public void setConfigPath(String configPath) {
        mConfigPath = configPath;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMaterialId(long materialId) {
        mMaterialId = materialId;
    }
}
