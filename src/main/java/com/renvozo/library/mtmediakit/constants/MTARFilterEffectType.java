/*
 * Three kinds of AR filter effect. TYPE_FILTER is the default.
 */
package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTARFilterEffectType {
    TYPE_FILTER, TYPE_TONE, TYPE_SPECIAL
}
