/*
 * Immutable holder for one text effect's settings: font, optional animation, colours and alphas
 * for text, hollow, outline and background, gravity, spacing, and an edit flag; outlineSize
 * defaults to 1.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class TextEffectOption(
    val name: String,
    val fontId: String,
    val animationId: String?,
    val text: String,
    val textColor: String?,
    val hollowColor: String?,
    val hollowSize: Int,
    val hollowAlpha: Float,
    val outlineColor: String?,
    val outlineSize: Int = 1,
    val outlineAlpha: Float,
    val backgroundColor: String?,
    val backgroundAlpha: Float,
    val hGravity: Int,
    val lineSpacing: Int,
    val isTextFromUserEdited: Boolean
)
