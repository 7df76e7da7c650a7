/*
 * Pairs a fragment tag with the BasicFragment class to create for it.
 */
package com.nordadex.vcus.widget.screen

import com.nordadex.vcus.basic.BasicFragment

data class Screen(val tag: String, val fgClazz: Class<out BasicFragment>)
