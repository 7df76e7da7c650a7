/*
 * Enumerates the video studio's display modes, each pairing top and bottom limits, a tag and the
 * fragment class shown for that mode. limitTop, limitBottom and withAnimation are var properties
 * on enum singletons, so any change to them is seen everywhere that entry is used. withAnimation
 * defaults to true, and no entry overrides it.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.uikit.getDpf
import com.nordadex.vcus.basic.BasicFragment
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimPage
import com.nordadex.vcus.screen.video.edit.page.VideoPreviewBottomPage
import com.nordadex.vcus.screen.video.edit.page.VideoSavePage
import com.nordadex.vcus.screen.video.edit.page.VideoSharePage
import com.nordadex.vcus.screen.video.edit.page.WorkPreviewBottomPage
import com.nordadex.vcus.screen.video.edit.tab.VideoTimelinePage

enum class VideoStudioDisplayMode(
    var limitTop: Float,
    var limitBottom: Float,
    val tag: String,
    val fgClazz: Class<out BasicFragment>,
    var withAnimation:Boolean = true
) {

    WorkPreview(
        limitTop = getDpf(48),
        limitBottom = getDpf(64),
        tag = "WorkPreview",
        fgClazz = WorkPreviewBottomPage::class.java
    ),

    Preview(
        limitTop = getDpf(48),
        limitBottom = getDpf(64),
        tag = "Preview",
        fgClazz = VideoPreviewBottomPage::class.java
    ),

    VideoSave(
        limitTop = getDpf(16),
        limitBottom = getDpf(360),
        tag = "VideoSave",
        fgClazz = VideoSavePage::class.java
    ),

    Share(
        limitTop = getDpf(60),
        limitBottom = getDpf(224),
        tag = "Share",
        fgClazz = VideoSharePage::class.java
    ),

    SingleSegmentTrim(
        limitTop = getDpf(0),
        limitBottom = getDpf(223),
        tag = "SingleSegmentTrim",
        fgClazz = SegmentTrimPage::class.java
    ),

    /**
     * The tag is spelled "VideoTimeLine" with a capital L, unlike the entry name, so code that
     * looks up this mode by tag must use this exact string.
     */
    VideoTimeline(
        limitTop = getDpf(0),
        limitBottom = getDpf(338),
        tag = "VideoTimeLine",
        fgClazz = VideoTimelinePage::class.java
    ),

}
