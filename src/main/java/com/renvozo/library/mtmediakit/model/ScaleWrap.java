/*
 * A mutable pair of x and y scale factors. isDefScale reports whether both are, within MathUtils
 * tolerance, at 1.
 */
package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;
import app.serialize.MathUtils;

@Keep
public class ScaleWrap {
    public float xScale;
    public float yScale;

    public ScaleWrap(float xPipScale, float yPipScale) {
        xScale = xPipScale;
        yScale = yPipScale;
    }

    public boolean isDefScale() {
        // True only when MathUtils.approxEquals holds against 1 for both scales.
        return MathUtils.approxEquals(xScale, 1) && MathUtils.approxEquals(yScale, 1);
    }
}
