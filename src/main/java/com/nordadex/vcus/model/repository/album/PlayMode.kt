/*
 * Integer-coded playback mode, stored as rawValue 0 or 1.
 */
package com.nordadex.vcus.model.repository.album

/**
 * 播放模式（正常播放和反向播放）
 */
enum class PlayMode(val rawValue: Int) {

    NORMAL(0),

    REVERSE(1);

}
