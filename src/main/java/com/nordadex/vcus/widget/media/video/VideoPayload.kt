/*
 * Payload strings whose values equal their names, so renaming a value changes the payload that
 * receivers compare against.
 */
package com.nordadex.vcus.widget.media.video

/**
 * 视频的局部刷新的payload
 */
object VideoPayload {
    //拖动进度更新
    const val PositionChange = "PositionChange"

    //用于刷新控制按钮状态
    const val ControllState = "ControllState"

    const val FocusControllState = "FocusControllState"
}
