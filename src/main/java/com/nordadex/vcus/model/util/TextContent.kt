package com.nordadex.vcus.model.util

/**
 * 文字模板里的title跟text
 */
data class TextContent(
    val title: String?,
    val text: String?
)
