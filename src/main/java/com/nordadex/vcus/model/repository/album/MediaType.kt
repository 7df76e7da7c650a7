/*
 * Media kinds, video or image, coded by rawValue 0 and 1.
 */
package com.nordadex.vcus.model.repository.album

enum class MediaType(val rawValue: Int) {

    VIDEO(0),

    IMAGE(1);

}
