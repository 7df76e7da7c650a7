/*
 * Immutable record of a text box's centre, scale, rotation, begin time and duration, mute flag,
 * and a nullable template id and ContentDict.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class TextBoxOption(
    val centerX: Float,
    val centerY: Float,
    val scale: Float,
    val templateId: String?,
    val contentDict: ContentDict?,
    val duration: Long,
    val isMuted: Boolean,
    val begin: Long,
    val rotate: Float
)
