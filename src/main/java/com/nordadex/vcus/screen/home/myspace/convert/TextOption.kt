/*
 * Immutable value that bundles a text overlay's template id, mute flag, main and child text
 * effects, and position.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class TextOption(
    val templateId: String?,
    val isMute: Boolean,
    /**
     * 文字的样式
     */
    val content: TextEffectOption,
    val childContents: List<TextEffectOption>,

    val position: DecoratePosition
)
