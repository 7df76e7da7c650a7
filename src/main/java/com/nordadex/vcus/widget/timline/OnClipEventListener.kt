/*
 * Timeline callbacks for clip selection, edge-indicator presses and restore, and drag start and
 * stop, which DragClipHelper fires when a drag begins and ends.
 */
package com.nordadex.vcus.widget.timline

import com.nordadex.vcus.screen.video.edit.BaseClipInfo

interface OnClipEventListener {

    /**
     * 选中剪辑
     */
    fun onClipSelect(clipInfo: BaseClipInfo?)

    /**
     * 指针回退
     */
    fun onClipIndicatorRestore(clipInfo: BaseClipInfo)

    /**
     * 按下左侧指针
     */
    fun onPressClipPreIndicator(clipInfo: BaseClipInfo)

    /**
     * 按下右侧指针
     */
    fun onPressClipNextIndicator(clipInfo: BaseClipInfo)

    /**
     * 开始拖动剪辑
     */
    fun onStartClipDrag(clipInfo: BaseClipInfo)

    /**
     * 停止拖动剪辑
     */
    fun onStopClipDrag(clipInfo: BaseClipInfo)
}
