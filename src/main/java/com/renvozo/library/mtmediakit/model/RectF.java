/*
 * Holds a serializable float rectangle for the clip model and converts it to Android's RectF;
 * equality compares all four edges exactly, and the hash is taken over them in the same order.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

/** A rectangle of floats that serializes with the clip model. */
@Keep
public class RectF implements java.io.Serializable {
    public float left, top, right, bottom;

    public RectF(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Returns a new Android rectangle on each call; its edges are copies, so changes to it don't
     * reach this model.
     */
    public android.graphics.RectF to() {
        return new android.graphics.RectF(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RectF)) {
            return false;
        }
        RectF r = (RectF) o;
        return left == r.left && top == r.top && right == r.right && bottom == r.bottom;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[]{left, top, right, bottom});
    }
}
