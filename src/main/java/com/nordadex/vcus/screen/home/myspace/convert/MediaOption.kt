/*
 * Describes one media source as an immutable value. Only mediaPath and reversePath may be null;
 * every other property must be supplied when it is built.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class MediaOption(
    val index: Int,
    val startPos: Long,
    val duration: Long,
    val sourceFrom: Int,
    val lensFacing: Int,
    val mediaType: Int,
    val mediaPath: String?,
    val mediaDuration: Long,
    val reversePath: String?,
    val mediaWidth: Int,
    val mediaHeight: Int,
    val mediaSize: Long,
    val filterId: String,
    val filterAlpha: Int,
    val slomoFlag: Boolean,
    val curveId: String,
)
