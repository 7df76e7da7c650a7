/*
 * An immutable record pairing an original video's path and duration with the reversed file's path
 * and duration. The SerializedName keys fix the field names used in Gson JSON. Equality is by
 * value and tolerates null paths.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.renvozo.library.mtmediakit.utils.ObjectUtils;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class MTReverseVideoInfo implements Serializable {

    private static final long serialVersionUID = 5810696403111827084L;
    /**
     * These JSON keys are independent of the Java field names. Renaming a field is harmless, but
     * changing a key stops stored JSON from mapping back onto that field.
     */
    @SerializedName("ori_path")
    private final String mOriPath;
    @SerializedName("reverse_path")
    private final String mReversePath;
    @SerializedName("file_duration")
    private final long mDuration;
    @SerializedName("reverse_file_duration")
    private final long mReverseDuration;

    public MTReverseVideoInfo(String oriPath, String reversePath, long duration, long reverseDuration) {
        this.mOriPath = oriPath;
        this.mReversePath = reversePath;
        this.mDuration = duration;
        this.mReverseDuration = reverseDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MTReverseVideoInfo that = (MTReverseVideoInfo) o;
        // All four fields must match. Two null paths count as equal through equalsNullSafe.
        return mDuration == that.mDuration &&
                mReverseDuration == that.mReverseDuration &&
                ObjectUtils.equalsNullSafe(mOriPath, that.mOriPath) &&
                ObjectUtils.equalsNullSafe(mReversePath, that.mReversePath);
    }

    public long getDuration() {
        return mDuration;
    }

    public String getOriPath() {
        return mOriPath;
    }

    public long getReverseDuration() {
        return mReverseDuration;
    }

    public String getReversePath() {
        return mReversePath;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode boxes the longs and hashes null paths as 0, which matches the null-safe
        // equals.
        return Arrays.hashCode(new Object[]{
                mOriPath,
                mReversePath,
                mDuration,
                mReverseDuration});
    }
}
