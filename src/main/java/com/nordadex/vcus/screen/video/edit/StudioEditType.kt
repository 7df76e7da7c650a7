/*
 * Editing styles, each tied to a fixed Int from 0 to 2.
 */
package com.nordadex.vcus.screen.video.edit

enum class StudioEditType(val value: Int) {
    SLOMO(0),
    FREE_EDIT(1),
    TEMPLATE(2)
}
