/*
 * Builds UiPackage bundles from a state holder and a list of cover adapters, which may be empty, a
 * VideoStateCover or a PlayerControllerCover. Each call creates new objects, so two players never
 * share a package unless a caller passes the same holder to the preview builder.
 */
package com.nordadex.vcus.widget.media.video

import com.nordadex.vcus.widget.media.XVideoStateHolder
import com.nordadex.vcus.widget.media.video.cover.PlayerControllerCover
import com.nordadex.vcus.widget.media.video.cover.VideoStateCover
import com.nordadex.videokit.UiPackage
import com.nordadex.videokit.cover.CoverGestureAdapter

object VideoPackages {
    /**
     * 默认的视频包，不带封面
     */
    fun getDefaultPackage() = UiPackage(XVideoStateHolder(), ArrayList<CoverGestureAdapter<XVideoStateHolder>>())

    /**
     * 预览的视频包，带视频状态封面
     */
    fun getPreviewUIPackage(stateHolder: XVideoStateHolder = XVideoStateHolder()) = UiPackage(stateHolder, arrayListOf<CoverGestureAdapter<XVideoStateHolder>>(
        VideoStateCover()))

    /**
     * 推荐慢动作的视频包，带播放控制封面
     */
    fun getRecommendSlomoPackage() = UiPackage(XVideoStateHolder(), arrayListOf<CoverGestureAdapter<XVideoStateHolder>>(
        PlayerControllerCover()))

}
