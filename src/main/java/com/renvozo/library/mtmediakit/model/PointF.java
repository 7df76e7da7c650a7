/*
 * Holds a serializable float point for the clip model and converts it to Android's PointF;
 * equality and hash compare both coordinates exactly.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A point of floats that serializes with the clip model. */
@Keep
public class PointF implements Serializable {
    public float x, y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Builds a fresh Android point on each call, so editing the result leaves this model
     * unchanged.
     */
    public android.graphics.PointF to() {
        return new android.graphics.PointF(x, y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PointF && ((PointF) o).x == x && ((PointF) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}
