/*
 * Seek-tracking callbacks: a start, then each position and scroll change with its source flag,
 * then a stop.
 */
package com.nordadex.vcus.widget.media.video

/**
 * 视频快进进度改变回调函数
 */
interface OnProgressChangeListener {
    fun onProgressChange(position:Long, scrollX: Int, fromUser:Boolean)
    fun onStartTracking(position:Long, scrollX: Int)
    fun onStopTracking(position:Long, scrollX: Int, fromUser:Boolean)
}
