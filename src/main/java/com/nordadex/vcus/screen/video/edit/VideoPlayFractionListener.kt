/*
 * Maps the player's first progress value through playFraction into progressLiveData and ignores
 * the second value.
 */
package com.nordadex.vcus.screen.video.edit

/**
 * 视频播放百分比监听
 */
class VideoPlayFractionListener(private val viewModel: VideoStudioViewModel) :
    (Float, Float) -> Unit {
    override fun invoke(p1: Float, p2: Float) {
        viewModel.progressLiveData.value = viewModel.playFraction.calculateValue(p1)
    }
}
