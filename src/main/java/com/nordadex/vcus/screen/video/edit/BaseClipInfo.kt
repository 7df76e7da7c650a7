/*
 * Holds a timeline clip's time span, playback speed, mode, rotation, flips, color and select/drag
 * flags. It copies itself off the main thread by cloning and then setting each field again.
 */
package com.nordadex.vcus.screen.video.edit

import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.vcus.model.repository.album.PlayMode
import com.nordadex.vcus.model.repository.album.RotateType
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 基础片段，例如：剪辑、音频片段
open class BaseClipInfo(
    var startTime: Long,
    var endTime: Long,
    var speed: Float = 1.0f,
    var playMode: PlayMode = PlayMode.NORMAL,
    var rotate: RotateType = RotateType.ROTATE_0,
    var horizontalFlip: Boolean = false,
    var verticalFlip: Boolean = false,
    var subjectColor: Int = resColor(R.color.music_subject_color),
    var isEnableSelect: Boolean = true,
    var isEnableDrag: Boolean = true
) : Cloneable, Serializable {
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Clones on Dispatchers.Default and then sets each field from this instance, so the result
     * carries the current values. Subclasses build on it by casting the returned object.
     */
    open suspend fun copy(): BaseClipInfo = withContext(Dispatchers.Default) {
        val info: BaseClipInfo = clone() as BaseClipInfo
        info.startTime = startTime
        info.endTime = endTime
        info.speed = speed
        info.playMode = playMode
        info.rotate = rotate
        info.horizontalFlip = horizontalFlip
        info.verticalFlip = verticalFlip
        info.subjectColor = subjectColor
        info.isEnableSelect = isEnableSelect
        info.isEnableDrag = isEnableDrag
        info
    }

    /**
     * Never less than 1, so an end at or before the start still gives a usable length; for
     * example, start 500 and end 500 give 1.
     */
    val duration: Long
        get() = (endTime - startTime).coerceAtLeast(1)

    /**
     * True only when the clip covers the position by at least offset on both sides. With start
     * 100, end 200 and the default offset 10, positions 110 through 190 return true.
     */
    fun isShow(timelinePosition: Long, offset: Long = 10): Boolean {
        return startTime <= timelinePosition - offset && endTime >= timelinePosition + offset
    }
}
