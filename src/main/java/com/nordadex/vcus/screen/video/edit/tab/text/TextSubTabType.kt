/*
 * Names the text editor's sub-tabs; each title string is read from resources once, when the enum
 * first loads.
 */
package com.nordadex.vcus.screen.video.edit.tab.text

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString

enum class TextSubTabType(val title: String) {

    INPUT(resString(R.string.video_text_keyboard)),
    STYLE(resString(R.string.video_text_style)),
    TEMPLATE(resString(R.string.video_text_templates)),
    FONT(resString(R.string.video_text_font)),
    Animation(resString(R.string.video_text_anim))
}
