/*
 * Emits the clip paired with its gravity on refreshFlow, suspending until emitted.
 */
package com.nordadex.vcus.screen.video.edit

suspend fun TimelineInfoManager.scrollToVisibleBody(clipInfo: BaseClipInfo, gravity: Int) {
    refreshFlow.emit(clipInfo to gravity)
}
