/*
 * Pairs a fragment tag with the sub-fragment class to create for it.
 */
package com.nordadex.uikit.fragment

data class Function(
    val tag: String,
    val fgClazz: Class<out BaseBottomSubFragment>,
)
