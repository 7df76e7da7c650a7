/*
 * Rotation options whose rawValue equals the number in each constant's name.
 */
package com.nordadex.vcus.model.repository.album

enum class RotateType(val rawValue: Int) {

    ROTATE_0(0),

    ROTATE_90(90),

    ROTATE_180(180),

    ROTATE_270(270);

}
