package com.nordadex.vcus.widget.timline

/**
 * onStartTracking and onStopTracking take the same currentTime and fraction values as onTracking.
 */
interface OnTimelineTrackingListener {

    /**
     * 跟随滚动
     *
     * @param currentTime 当前时间
     * @param fraction 当前位置百分比
     * @param fromGesture 是否由手势跟随触发
     * @param fromScrollAnimation 是否由滚动动画触发
     */
    fun onTracking(
        currentTime: Long, fraction: Float,
        fromGesture: Boolean,
        fromScrollAnimation: Boolean
    )

    fun onStartTracking(currentTime: Long, fraction: Float)

    fun onStopTracking(currentTime: Long, fraction: Float)
}
