/*
 * Shows an error toast telling the user the video duration is too short.
 */
package com.nordadex.vcus.model.repository.video.edit

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.util.XToast

/**
 * 视频时长太短提示
 */
fun showVideoDurationTooShort() {
    XToast.error(R.string.common_video_duration_too_short_tips.resString())
}
