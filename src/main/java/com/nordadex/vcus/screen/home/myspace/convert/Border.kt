/*
 * Immutable record of a border's id, template id, blur flag, background color string and index.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Border(
    val id: String,
    val templateId: String,
    val isUseBlur: Boolean,
    val backgroundColor: String,
    val index: Int
)
