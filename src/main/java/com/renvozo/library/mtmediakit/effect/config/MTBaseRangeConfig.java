package com.renvozo.library.mtmediakit.effect.config;

import androidx.annotation.Keep;

import com.renvozo.library.mtmediakit.model.timeline.BaseClassTagModel;

/** The range settings of an effect, tagged with their class so that they serialize by kind. */
@Keep
public abstract class MTBaseRangeConfig extends BaseClassTagModel implements Cloneable {
    public MTBaseRangeConfig(String classTag) {
        super(classTag);
    }

    @Override
    public abstract Object clone();
}
