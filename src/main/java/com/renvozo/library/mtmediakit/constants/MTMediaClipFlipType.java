/*
 * Flip states, covering none, each axis alone, and both axes.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTMediaClipFlipType {
    FLIP_NONE, FLIP_HORIZONTAL, FLIP_VERTICAL, FLIP_VERTICAL_HORIZONTAL
}
