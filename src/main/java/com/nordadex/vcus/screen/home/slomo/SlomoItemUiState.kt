/*
 * Holds the state of one slomo list entry. The tag and entity are fixed, while the amplitude info,
 * video path, playback position and auto-apply flag can change.
 */
package com.nordadex.vcus.screen.home.slomo

import androidx.annotation.Keep
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import com.nordadex.vcus.widget.media.video.AmplitudeTimeLineView

@Keep
data class SlomoItemUiState(
    val tag: SlomoTagEntity,
    val data: SlomoEntity,
    var audioVolumeInfo: AmplitudeTimeLineView.AmplitudeInfo?,
    var videoPath: String? = null,
    var currentPosition: Long = 0L,
    var isAutoApply: Boolean = false,
)
