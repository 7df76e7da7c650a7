/*
 * Describes a volume ramp from a start volume to an end volume, beginning at a start time and
 * lasting for a duration. The default constructor leaves all four fields at 0. Each setter writes
 * one field independently. equals and hashCode compare all four fields by value.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class VolumnRange implements Serializable {
    private static final long serialVersionUID = 2196471345507105367L;
    private float mStartVolumn;
    private float mEndVolumn;
    private long mStartTime;
    private long mDuration;

    public VolumnRange() {
    }

    @Override
    public String toString() {
        // For start 0.5, end 1.0, time 1000 and duration 2000 this builds "{0.5,1.0@1000,2000}".
        final StringBuilder sb = new StringBuilder("{");
        sb.append(mStartVolumn).append(",");
        sb.append(mEndVolumn).append("@");
        sb.append(mStartTime).append(",");
        sb.append(mDuration).append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VolumnRange that = (VolumnRange) o;
        // The floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // The longs are compared with ==.
        return Float.compare(that.mStartVolumn, mStartVolumn) == 0 &&
                Float.compare(that.mEndVolumn, mEndVolumn) == 0 &&
                mStartTime == that.mStartTime &&
                mDuration == that.mDuration;
    }

    public long getDuration() {
        return mDuration;
    }

    public float getEndVolumn() {
        return mEndVolumn;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public float getStartVolumn() {
        return mStartVolumn;
    }

    @Override
    public int hashCode() {
        // Boxes each field, which keeps the hash consistent with the exact comparisons in equals.
        return Arrays.hashCode(new Object[]{
                mStartVolumn,
                mEndVolumn,
                mStartTime,
                mDuration});
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setEndVolumn(float endVolumn) {
        this.mEndVolumn = endVolumn;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setStartVolumn(float startVolumn) {
        this.mStartVolumn = startVolumn;
    }
}
