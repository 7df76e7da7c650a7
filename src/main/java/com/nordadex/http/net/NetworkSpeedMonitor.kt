/*
 * Estimates download and upload speed while requests run by sampling the device-wide byte counters
 * from TrafficStats on a background HandlerThread. Callers bracket each request with
 * addDownloadCount/removeDownloadCount or the upload pair. The first increment resets the
 * baselines and posts a message; each handled message recomputes the speed and reposts itself
 * every second; the last decrement zeroes the speed and removes pending messages. Separately,
 * needDownloadTips/needUploadTips arm a flag that a five-second averaged check against LOW_SPEED
 * clears.
 */
package com.nordadex.http.net

import android.net.TrafficStats
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * 流量监控
 */
object NetworkSpeedMonitor {
    /**
     * 低网速检测的最小计算间隔
     */
    private const val calculateMonitorInterval = 5 * 1000L
    /**
     * 低网速
     */
    private const val LOW_SPEED = 120

    /**
     * Message codes for the handler; each handled message reposts its own code, so the download
     * and upload loops run independently.
     */
    private const val DOWNLOAD_SPEED_CALCULATE = 1
    private const val UPLOAD_SPEED_CALCULATE = 2

    /**
     * Start of the current five-second window for the low-speed check, paired with
     * preDownloadTotalBytes.
     */
    private var preDownloadCalculateTime = System.currentTimeMillis()
    private var preUploadCalculateTime = System.currentTimeMillis()
    private var preDownloadTotalBytes: Long = TrafficStats.getTotalRxBytes()
    private var preUploadTotalBytes: Long = TrafficStats.getTotalTxBytes()

    /**
     * Counter value at the previous one-second tick, used only to compute currentDownloadSpeed.
     */
    private var visiblePreDownloadTotalBytes: Long = TrafficStats.getTotalRxBytes()
    private var visiblePreUploadTotalBytes: Long = TrafficStats.getTotalTxBytes()
    /**
     * 当前下载速度,单位 kb/s
     */
    var currentDownloadSpeed = 0
    /**
     * Bytes sent during the last tick divided by 1000, on the same scale as currentDownloadSpeed.
     */
    var currentUploadSpeed = 0

    private var needLowDownloadSpeedTips = false
    private var needLowUploadSpeedTips = false
    /**
     * 进行中的任务数,可能同时有多个网络请求同时进行
     */
    @Volatile
    var downloadTaskCount = 0
    @Volatile
    var uploadTaskCount = 0

    /**
     * Started on creation so its looper exists when the init block builds the handler; this
     * property must stay declared before that block.
     */
    private val handlerThread = HandlerThread("FlowMonitor").apply { start() }
    private lateinit var handler: Handler

    init {
        handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Unknown codes return here without being rescheduled.
                when (msg.what) {
                    DOWNLOAD_SPEED_CALCULATE -> calculateDownloadSpeed()
                    UPLOAD_SPEED_CALCULATE -> calculateUploadSpeed()
                    else -> return
                }
                // Reposts the same code one second later, so the loop continues until
                // removeMessages cancels it.
                handler.sendEmptyMessageDelayed(if (msg.what == DOWNLOAD_SPEED_CALCULATE) DOWNLOAD_SPEED_CALCULATE else UPLOAD_SPEED_CALCULATE, 1000)
            }
        }
    }

    /**
     * 下载速度计算
     */
    internal fun calculateDownloadSpeed() {
        // Device-wide received total, so traffic from other apps is counted too.
        val totalRxBytes: Long = TrafficStats.getTotalRxBytes()
        val currentTime = System.currentTimeMillis()
        val time = currentTime - preDownloadCalculateTime

        // 两次检测之间的间隔大于等于5秒才进行速率计算，并检测网速是否低于阈值
        if (time >= calculateMonitorInterval) {
            // Bytes per millisecond, roughly kilobytes per second; for example, 700000 bytes over
            // 5000 ms gives 140, which is not below LOW_SPEED.
            val speed = (totalRxBytes - preDownloadTotalBytes) / time.toFloat()
            // An armed flag is cleared once the average drops below LOW_SPEED, so the check fires
            // at most once per needDownloadTips call.
            if (needLowDownloadSpeedTips && speed < LOW_SPEED) {
                needLowDownloadSpeedTips = false
            }
            // Starts a new window only after a full one; shorter gaps keep accumulating into the
            // same window.
            preDownloadTotalBytes = totalRxBytes
            preDownloadCalculateTime = currentTime
        }
        // 计算当前下载速度
        currentDownloadSpeed = ((totalRxBytes - visiblePreDownloadTotalBytes) / 1000f).toInt()
        visiblePreDownloadTotalBytes = totalRxBytes
    }

    internal fun calculateUploadSpeed() {
        val totalTxBytes: Long = TrafficStats.getTotalTxBytes()
        val currentTime = System.currentTimeMillis()
        val time = currentTime - preUploadCalculateTime

        // 两次检测之间的间隔大于等于5秒才进行速率计算，并检测网速是否低于阈值
        if (time >= calculateMonitorInterval) {
            // Same bytes-per-millisecond average as on the download side.
            val speed = (totalTxBytes - preUploadTotalBytes) / time.toFloat()
            if (needLowUploadSpeedTips && speed < LOW_SPEED) {
                needLowUploadSpeedTips = false
            }
            preUploadTotalBytes = totalTxBytes
            preUploadCalculateTime = currentTime
        }
        // 计算当前上传速度
        currentUploadSpeed = ((totalTxBytes - visiblePreUploadTotalBytes) / 1000f).toInt()
        visiblePreUploadTotalBytes = totalTxBytes
    }

    /**
     * The first active task resets every baseline so bytes from the idle period are not counted,
     * then starts the one-second loop; later tasks only increment.
     */
    fun addDownloadCount() {
        if (downloadTaskCount == 0) {
            preDownloadCalculateTime = System.currentTimeMillis()
            preDownloadTotalBytes = TrafficStats.getTotalRxBytes()
            visiblePreDownloadTotalBytes = TrafficStats.getTotalRxBytes()
            handler.sendEmptyMessageDelayed(DOWNLOAD_SPEED_CALCULATE, 1000)
        }
        downloadTaskCount++
    }

    fun addUploadCount() {
        if (uploadTaskCount == 0) {
            preUploadCalculateTime = System.currentTimeMillis()
            preUploadTotalBytes = TrafficStats.getTotalTxBytes()
            visiblePreUploadTotalBytes = TrafficStats.getTotalTxBytes()
            handler.sendEmptyMessageDelayed(UPLOAD_SPEED_CALCULATE, 1000)
        }
        uploadTaskCount++
    }

    /**
     * Extra calls at zero are ignored so the count cannot go negative; reaching zero resets the
     * shown speed and cancels pending ticks.
     */
    fun removeDownloadCount() {
        if (downloadTaskCount == 0) {
            return
        }
        downloadTaskCount--
        if (downloadTaskCount == 0) {
            currentDownloadSpeed = 0
            handler.removeMessages(DOWNLOAD_SPEED_CALCULATE)
        }

    }

    fun removeUploadCount() {
        if (uploadTaskCount == 0) {
            return
        }
        uploadTaskCount--
        if (uploadTaskCount == 0) {
            currentUploadSpeed = 0
            handler.removeMessages(UPLOAD_SPEED_CALCULATE)

        }
    }

    ///开启提醒
    fun needDownloadTips() {
        // Resets the window only when the flag is not already armed, so repeated calls do not
        // restart a window in progress.
        if (!needLowDownloadSpeedTips) {
            preDownloadCalculateTime = System.currentTimeMillis()
            preDownloadTotalBytes = TrafficStats.getTotalRxBytes()
        }
        needLowDownloadSpeedTips = true
    }

    fun needUploadTips() {
        if (!needLowUploadSpeedTips) {
            preUploadCalculateTime = System.currentTimeMillis()
            preUploadTotalBytes = TrafficStats.getTotalTxBytes()
        }
        needLowUploadSpeedTips = true
    }

    /**
     * Disarms both checks without touching the counts or the speed loops.
     */
    fun clearAllTips() {
        needLowUploadSpeedTips = false
        needLowDownloadSpeedTips = false
    }
}
