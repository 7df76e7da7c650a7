package com.renvozo.library.mtmediakit.model.timeline;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A model that carries the tag of its class, so that a list of models serializes and reads back. */
@Keep
public class BaseClassTagModel implements Serializable {
    protected String mClassTag;

    public BaseClassTagModel(String classTag) {
        mClassTag = classTag;
    }

    public String getClassTag() {
        return mClassTag;
    }
}
