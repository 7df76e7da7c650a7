/*
 * When built with the flag set, it clears all effects of the filter kind from the AR editor while
 * rendering is paused; otherwise calling it does nothing.
 */
package com.nordadex.vcus.screen.video.edit

internal class ApplyAllFilterClearAction(
    private val removeAllFilterEffect: Boolean,
    private val model: VideoStudioViewModel
) : () -> Unit {
    override fun invoke() {
        if (removeAllFilterEffect) {
            model.pauseRender()
            model.arEffectEditor.clearEffects("filter")
            model.resumeRender()
        }
    }
}
