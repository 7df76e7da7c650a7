/*
 * Copies the frame rate and a canvas size computed from aspect ratio and resolution into the
 * editor's resource config, then rebuilds the timeline and clears the saving flag.
 */
package com.nordadex.vcus.screen.video.edit

class PreviewRecovery(private val viewModel: VideoStudioViewModel) {

    suspend fun run() {
        viewModel.mediaEditor.resourceConfig.apply {
            frameRate = viewModel.editState.frameRate
            with(viewModel.timelineInfoManager) {
                val canvasSize = calcCanvasSize(
                    aspectRatio = viewModel.editState.aspectRatio,
                    resolution = viewModel.editState.resolution
                )
                setOutputWidth(canvasSize.x)
                setOutputHeight(canvasSize.y)
            }
        }
        viewModel.buildTimeline(false)
        viewModel.isSavingLiveData.value = false
    }
}
