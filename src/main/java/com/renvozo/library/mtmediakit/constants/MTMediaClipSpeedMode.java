/*
 * The three speed modes: none, standard and curve.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTMediaClipSpeedMode {
    MT_MEDIA_CLIP_SPEED_MODE_NONE, MT_MEDIA_CLIP_SPEED_MODE_STANDARD, MT_MEDIA_CLIP_SPEED_MODE_CURVE
}
