package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class WorkConfig(
    val editType: Int,
    val frameOption: FrameOption,

    val musicOption: MusicOption?,
    val transitionTemplateOption: TransitionTemplateOption?,
    val duration: Long,
    val isFilterFillAll: Boolean,

    var videoClipOptions: List<ClipConfig>,
    var transitionOptions: List<TransitionOption>,
    /**
     * 自制转场列表
     */
    var customTransitionOptions: List<TransitionOption>?,
    var trackOptions: List<TrackOption>,
)
