/*
 * Flip options, each stored through an integer rawValue from 0 to 2.
 */
package com.nordadex.vcus.model.repository.album

enum class FlipMode(val rawValue: Int) {

    NONE(0),

    VERTICAL(1),

    HORIZONTAL(2);

}
