/*
 * One transition entry with its id, eatingTime, type and index, protected by Keep.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import androidx.annotation.Keep

@Keep
data class Transition(val id: String, val eatingTime: Long, val type: Int, val index: Int)
