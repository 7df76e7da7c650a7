package com.renvozo.library.mtmediakit.model.timeline;

import androidx.annotation.Keep;

/** The media kit's own saved timeline. */
@Keep
public class MTCoreTimeLineModel extends MTBaseTimeLineModel {
    public MTCoreTimeLineModel() {
        super("MTCoreTimeLineModel");
    }
}
