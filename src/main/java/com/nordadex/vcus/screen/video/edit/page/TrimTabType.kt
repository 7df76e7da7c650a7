/*
 * Defines four trim tabs, rotate, mirror, reverse and replace. Each has a title and an icon-font
 * glyph, both read from string resources when the enum is first loaded.
 */
package com.nordadex.vcus.screen.video.edit.page

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString

enum class TrimTabType(val title: String, val iconFont: String) {
    Rotate(resString(R.string.trim_rotate), resString(R.string.ic_shot_rotate)),
    Mirror(resString(R.string.trim_mirror), resString(R.string.ic_shot_mirror)),
    Reverse(resString(R.string.trim_reverse), resString(R.string.ic_shot_reverse)),
    Replace(resString(R.string.common_replace), resString(R.string.ic_edit_replace))
}
