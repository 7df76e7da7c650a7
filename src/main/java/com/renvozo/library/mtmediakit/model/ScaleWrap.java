package com.renvozo.library.mtmediakit.model;

import androidx.annotation.Keep;
import androidx.camera.core.impl.utils.j_2;

@Keep
public class ScaleWrap {
    public float xScale;
    public float yScale;

    public ScaleWrap(float xPipScale, float yPipScale) {
        xScale = xPipScale;
        yScale = yPipScale;
    }

    public boolean isDefScale() {
        // True only when j_2.A holds against 1 for both scales.
        return j_2.A(xScale, 1) && j_2.A(yScale, 1);
    }
}
