/*
 * Effect kinds: filter, matte, music, pip and AR effect.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTMediaEffectType {
    Filter, MATTE, MUSIC, PIP, AR_EFFECT
}
