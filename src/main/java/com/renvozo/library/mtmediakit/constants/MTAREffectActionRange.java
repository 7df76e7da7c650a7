/*
 * The ranges an AR effect can act on, as three constants.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

/**
 * Kept under shrinking so the constant names stay as declared.
 */
@Keep
public enum MTAREffectActionRange {
    RANGE_VIDEO, RANGE_PIP, RANGE_CANVAS
}
