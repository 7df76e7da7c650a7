/*
 * Holds a music volume and a fade-out duration, compared by value. Only the volume can change
 * after construction.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class MusicValue implements Serializable {
    private static final long serialVersionUID = 2802007302508288326L;
    private float mVolumn;
    /**
     * Has no setter, so the duration is fixed by the constructor.
     */
    private long mAudioFadeOutDuration;

    /**
     * Sets the fade-out duration to 0.
     */
    public MusicValue(float volume) {
        this(volume, 0L);
    }

    public MusicValue(float volume, long audioFadeOutDuration) {
        this.mVolumn = volume;
        this.mAudioFadeOutDuration = audioFadeOutDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MusicValue that = (MusicValue) o;
        // Float.compare makes NaN volumes equal to each other and 0.0 different from -0.0.
        return Float.compare(that.mVolumn, mVolumn) == 0 &&
                mAudioFadeOutDuration == that.mAudioFadeOutDuration;
    }

    public long getAudioFadeOutDuration() {
        return mAudioFadeOutDuration;
    }

    public float getVolumn() {
        return mVolumn;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                mVolumn,
                mAudioFadeOutDuration});
    }

    public void setVolumn(float volumn) {
        this.mVolumn = volumn;
    }
}
