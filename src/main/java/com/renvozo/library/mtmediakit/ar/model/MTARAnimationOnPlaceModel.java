/*
 * Describes one animation slot: its config path, duration, speed and placement. It can be built
 * empty or read from a Parcel, and cleared back to an empty state. It is Serializable so it can be
 * stored inside MTARAnimationModel.
 */
package com.renvozo.library.mtmediakit.ar.model;

import android.os.Parcel;

import androidx.annotation.Keep;
import app.serialize.MathUtils;

import com.renvozo.library.mtmediakit.constants.MTARAnimationPlace;

import java.io.Serializable;

@Keep
public class MTARAnimationOnPlaceModel implements Serializable {
    private String mConfigPath;
    private long mDuration;
    private float mSpeed;
    private MTARAnimationPlace mPlace;
    private static final long serialVersionUID = 7570922431059503801L;

    public MTARAnimationOnPlaceModel() {

    }

    /**
     * Reads a string, a long, a float and a string in that order, so the writer must use the same
     * order. Enum.valueOf throws if the last string is null or names no MTARAnimationPlace.
     */
    public MTARAnimationOnPlaceModel(Parcel in) {
        mConfigPath = in.readString();
        mDuration = in.readLong();
        mSpeed = in.readFloat();
        mPlace = MTARAnimationPlace.valueOf(in.readString());
    }

    //清空当前的动画
    public void clearAnimation() {
        // Leaves an empty path rather than null, and a null place.
        mConfigPath = "";
        mDuration = 0;
        mSpeed = 0;
        mPlace = null;
    }

    public String getConfigPath() {
        return mConfigPath;
    }

    public void setConfigPath(String configPath) {
        this.mConfigPath = configPath;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        // NaN and infinite speeds are ignored, and the previous value is kept.
        if (!Float.isFinite(speed)) {
            return;
        }
        this.mSpeed = speed;
    }

    public MTARAnimationPlace getPlace() {
        return mPlace;
    }

    public void setPlace(MTARAnimationPlace place) {
        this.mPlace = place;
    }
}
