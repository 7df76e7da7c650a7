/*
 * The two share targets that decide Share-mode insets in applyShareMode.
 */
package com.nordadex.vcus.screen.video.edit

enum class ShareMode {
    SHARE_VCUS, SHARE_VIDEO
}
