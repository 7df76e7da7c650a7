package com.renvozo.library.mtmediakit.ar.model;

import android.os.Parcel;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MTARBeautyMakeupPartModel implements Serializable {
    private static final long serialVersionUID = 7134029918402649628L;

    /**
     * 美妆部件配置内容
     **/
    private String mConfigPath;
    /**
     * 美妆部件ID
     **/
    private long mPartId;
    /**
     * 美妆部件名称
     **/
    private String mPartName;

    /**
     * 美妆部件强度
     **/
    private float mPartAlpha;

    public MTARBeautyMakeupPartModel() {}

    public MTARBeautyMakeupPartModel(Parcel parcel) {
        // Fields are read in the order configPath, partId, partAlpha, partName, and the writer
        // must use the same order. mPartAlpha is assigned directly here, without the Float.isFinite check
        // done in setPartAlpha.
        this.mConfigPath = parcel.readString();
        this.mPartId = parcel.readLong();
        this.mPartAlpha = parcel.readFloat();
        this.mPartName = parcel.readString();
    }

    public void setConfigPath(String configPath) {
        this.mConfigPath = configPath;
    }

    public String getConfigPath() {
        return mConfigPath;
    }

    public void setPartId(long partId) {
        this.mPartId = partId;
    }

    public long getPartId() {
        return mPartId;
    }

    public void setPartName(String partName) {
        this.mPartName = partName;
    }

    public String getPartName() {
        return mPartName;
    }

    public float getPartAlpha() {
        return mPartAlpha;
    }

    public void setPartAlpha(float partAlpha) {
        // When Float.isFinite rejects the value, the previous alpha is kept and no error is raised.
        if (!Float.isFinite(partAlpha)) {
            return;
        }

        mPartAlpha = partAlpha;
    }
}
