package com.renvozo.library.mtmediakit.constants;

import androidx.annotation.Keep;

@Keep
public enum MTARAnimationPlace {
    PLACE_IN, PLACE_MID, PLACE_OUT, PLACE_LOOP;

    /** The attribs track's action for this place. */
    public int getAction() {
        return ordinal();
    }
}
