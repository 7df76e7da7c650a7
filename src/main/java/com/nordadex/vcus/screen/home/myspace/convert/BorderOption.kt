/*
 * Holds a clip's border settings as an immutable value that ClipConfig can carry.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class BorderOption(
    val frameId: String?,
    val isUsedBorder: Boolean,
    val frameBlurType: Int,
    val frameColor: String?,
    val templateId: String?,
    val textureId: String?
) {
}
