/*
 * Holds four public lists for the speed tab in a view-model subclass; each starts null until
 * assigned, and nothing here keeps their sizes or order in step.
 */
package com.nordadex.vcus.screen.video.edit.tab.speed;

import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip;
import com.nordadex.vcus.basic.BaseViewModel;
import com.nordadex.vcus.model.repository.curve.CurveEntity;

import java.util.List;

public final class SpeedTabState extends BaseViewModel {

    public List<Boolean> selectedFlags;

    public List<? extends CurveEntity> curveEntities;

    public List<Float> speedValues;

    public List<? extends MTSpeedMediaClip> speedClips;
}
