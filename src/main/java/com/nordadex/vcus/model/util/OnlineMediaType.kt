/*
 * Pairs a media type string with its url; either one may be null.
 */
package com.nordadex.vcus.model.util

data class OnlineMediaType(
    val type: String?,
    val url: String?,
)
