/*
 * AR background effect model that adds only a serial version to the base model.
 */
package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

@Keep
public class MTARBackgroundModel extends MTARBaseEffectModel {
    private static final long serialVersionUID = 8227387828053718520L;
}
