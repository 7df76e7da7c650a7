package com.renvozo.library.mtmediakit.model.timeline;

import androidx.annotation.Keep;

/** A saved timeline, tagged with its class so that it serializes by kind. */
@Keep
public class MTBaseTimeLineModel extends BaseClassTagModel {
    public MTBaseTimeLineModel(String classTag) {
        super(classTag);
    }
}
