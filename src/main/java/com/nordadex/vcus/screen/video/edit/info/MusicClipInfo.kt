/*
 * Holds a music clip's timeline data (amplitude samples, an optional SlomoEntity and optional
 * volume info) on a BaseClipInfo built with zeros for its first two arguments and the music
 * subject color.
 */
package com.nordadex.vcus.screen.video.edit.info

import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.widget.media.video.AmplitudeTimeLineView

/**
 * 时间线模块中的一个音乐信息
 */
class MusicClipInfo : BaseClipInfo(
    0, 0,
    subjectColor = resColor(R.color.music_subject_color)
) {

    /**
     * Empty by default, and nothing in this class fills it, so callers assign the list.
     */
    var amplitudes: List<Float> = emptyList()

    var slomoEntity: SlomoEntity? = null

    var audioVolumeInfo: AmplitudeTimeLineView.AmplitudeInfo? = null

    /**
     * Returns super.clone() as is; the three fields above get no extra copying here.
     */
    public override fun clone(): Any {
        val clone = super.clone()

        return clone
    }

}
