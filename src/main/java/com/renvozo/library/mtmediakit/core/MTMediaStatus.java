/*
 * Media states: none, init, create, preview and save.
 */
package com.renvozo.library.mtmediakit.core;

import androidx.annotation.Keep;

@Keep
public enum MTMediaStatus {
    NONE, INIT, CREATE, PREVIEW, SAVE
}
