/*
 * Removes from the AR editor every effect recorded for one clip's filter, meaning the last value
 * and each history entry, then resets that clip's filter info.
 */
package com.nordadex.vcus.screen.video.edit

internal class ApplyFilterResetAction(
    private val clipInfo: VideoClipInfo,
    private val model: VideoStudioViewModel
) : () -> Unit {
    override fun invoke() {
        val filterInfo = clipInfo.filterInfo
        val lastValue = filterInfo.lastValue
        if (lastValue != null) {
            model.arEffectEditor.removeEffect(lastValue.toInt())
        }
        val history = filterInfo.history
        // A null or empty history skips this loop, and a null lastValue skips the removal above
        // it.
        if (!history.isNullOrEmpty()) {
            history.forEach { value ->
                model.arEffectEditor.removeEffect(value.toInt())
            }
        }
        clipInfo.filterInfo.reset()
    }
}
