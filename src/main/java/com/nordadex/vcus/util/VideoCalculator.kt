package com.nordadex.vcus.util

import com.renvozo.media.mtmvcore.MTMVConfig

/**
 * Both size functions take duration in milliseconds and divide it as Long, so 1999 gives 1 and
 * anything under 1000 gives 0.
 */
object VideoCalculator {
    private fun calculateBitrate(width: Int, height: Int, frameRate: Int): Float {
        // The product width * height * frameRate is computed in Int before the 0.25f step, so it
        // wraps past Int.MAX_VALUE. Example: 1920x1080 at 30 fps gives 15552000 / 1048576 / 8 ≈
        // 1.85.
        val videoBitRate: Float = width * height * frameRate * 0.25f / 1024 / 1024 / 8
        val audioBitRate: Float = MTMVConfig.getAudioOutputBitrate() / 1024 / 1024.0f / 8
        return videoBitRate + audioBitRate
    }

    /**
     * file size = bit rate * time. time unit is sec
     */
    fun calculateVideoFileSizeKB(
        width: Int,
        height: Int,
        fps: Int,
        duration: Long
    ) =
        calculateBitrate(width, height, fps) * (duration / 1000) * 1024

    /**
     * file size = bit rate * time. time unit is sec
     */
    fun calculateVideoFileSizeMB(
        width: Int,
        height: Int,
        fps: Int,
        duration: Long
    ): Float {
        return calculateVideoFileSizeKB(width, height, fps, duration) / 1024
    }
}
