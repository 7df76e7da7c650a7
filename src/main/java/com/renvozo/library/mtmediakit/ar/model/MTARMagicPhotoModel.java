package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

/**
 * Adds no state of its own.
 */
@Keep
public class MTARMagicPhotoModel extends MTARBaseEffectModel {
}
