/*
 * Holds one face's makeup: a suit config path and a list of part models. The list starts empty,
 * not null. The setter stores the given list itself, so passing null makes the getter return null.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One face's makeup: its suit config and its parts.
 */
@Keep
public class MTARFaceMakeupModel implements Serializable {
    private String mConfigPath;
    /**
     * The list is shared, not copied: changes through getMakeupPartModels alter this model.
     */
    private List<MTARBeautyMakeupPartModel> mMakeupPartModels = new ArrayList<>(0);

    public String getConfigPath() {
        return mConfigPath;
    }

    public void setConfigPath(String configPath) {
        mConfigPath = configPath;
    }

    public List<MTARBeautyMakeupPartModel> getMakeupPartModels() {
        return mMakeupPartModels;
    }

    public void setMakeupPartModels(List<MTARBeautyMakeupPartModel> makeupPartModels) {
        mMakeupPartModels = makeupPartModels;
    }
}
