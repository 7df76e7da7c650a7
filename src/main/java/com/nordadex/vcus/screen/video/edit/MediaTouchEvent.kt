/*
 * Names the kinds of media element a touch can target, each with a string label.
 */
package com.nordadex.vcus.screen.video.edit

enum class MediaTouchEvent(val text: String) {
    Bubble("BUBBLE"),
    Pip("PIP"),
    Gif("GIF"),
    Clip("CLIP")
}
