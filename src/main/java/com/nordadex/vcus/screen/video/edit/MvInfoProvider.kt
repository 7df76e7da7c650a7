/*
 * Builds player settings: 100 ms updates, no auto-rotate, screen kept on, preview sound off, and
 * performance monitoring disabled globally.
 */
package com.nordadex.vcus.screen.video.edit

import app.player.ScreenSize
import com.renvozo.media.mtmvcore.MTMVConfig

val mvInfoProvider = ::mvInfoProviderGen

private fun mvInfoProviderGen() = ScreenSize().apply {
    updateInterval = 100L
    autoRotate = false
    keepScreenOn = true
    MTMVConfig.setEnablePerformanceMonitor(false)
    playPreviewSound = false
}
