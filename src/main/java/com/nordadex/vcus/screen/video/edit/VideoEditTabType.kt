/*
 * Describes each editing tab of the video editor: a display title, a fixed analytics label, an
 * icon-font glyph string, a bottom panel height, a tag and an optional fragment class for the
 * tab's page. Trim, Music and ReplaceClip carry a null fragment class. Trim and Music also have
 * zero height and an empty tag.
 */
package com.nordadex.vcus.screen.video.edit

import com.miraclevision.vcus.R
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resString
import com.nordadex.vcus.basic.BasicFragment
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import com.nordadex.vcus.screen.video.edit.tab.frame.FrameTabPage
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedTabPage
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTabPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTabPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionTabPage

/**
 * Every argument, including the resString and getDpf results, is computed once when the enum class
 * is initialized, and is fixed after that.
 */
enum class VideoEditTabType(
    val title:String,
    val analyticsTitle:String,
    val iconFont: String,
    val bottomHeight:Float,
    val tag:String,
    val fgClazz: Class<out BasicFragment>?
) {
    /**
     * Trim's title is a literal string rather than a resString lookup, so it stays the same
     * whatever the string resources resolve to.
     */
    Trim("剪辑", "剪辑", resString(R.string.ic_nav_trim), 0f, "", null),
    Music(resString(R.string.common_music), "音乐", resString(R.string.ic_edit_music), 0f, "", null),
    Text(resString(R.string.video_text_title), "文字", resString(R.string.ic_edit_text), getDpf(318), "text", TextTabPage::class.java),
    Sticker(resString(R.string.video_sticker_title), "贴纸", resString(R.string.ic_edit_sticker), getDpf(320), "sticker", StickerTabPage::class.java),
    Filter(resString(R.string.video_filters_title), "滤镜", resString(R.string.ic_all_filter), getDpf(221), "filter", FilterTabPage::class.java),
    Transition(resString(R.string.video_transitions_title), "转场", resString(R.string.ic_edit_transition), getDpf(284), "transition", TransitionTabPage::class.java),
    Frame(resString(R.string.video_ratio_title), "画幅", resString(R.string.ic_edit_ratio), getDpf(165), "frame", FrameTabPage::class.java),
    Speed(resString(R.string.edit_speed), "变速", resString(R.string.ic_shot_speed), getDpf(237), "speed", SpeedTabPage::class.java),
    ReplaceClip(resString(R.string.common_replace), "替换", resString(R.string.ic_edit_replace), getDpf(0), "replace", null)
}
