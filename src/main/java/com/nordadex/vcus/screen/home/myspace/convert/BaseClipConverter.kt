/*
 * Base for converters that turn a saved clip description into a timeline clip object, typed by the
 * target clip and two config types. Each of the three suspend entry points returns null unless a
 * subclass overrides it, so a subclass overrides only the sources it handles. The helpers map
 * stored integers to flip, play and rotate enums.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.PlayMode
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo

abstract class BaseClipConverter<TargetClipInfo, AirvidConfig, VcusConfig>(val converterManager: TimelineConverterManager, val clipType: Int) {

    open suspend fun convertVcusConfig(timeline: VideoStudioTimelineInfo, info: VcusConfig): TargetClipInfo? = null

    open suspend fun convertClipConfig(pathResolver: WorkPathResolver, config: ClipConfig): TargetClipInfo? = null

    open suspend fun convertAirvidConfig(timeline: VideoStudioTimelineInfo, info: AirvidConfig): TargetClipInfo? = null

    /**
     * The extension and member forms would compile to the same JVM signature, so the extensions
     * get distinct JVM names.
     */
    @JvmName("intToFlipMode")
    fun Int.toFlipMode() = toFlipMode(this)

    @JvmName("intToPlayMode")
    fun Int.toPlayMode() = toPlayMode(this)

    @JvmName("intToRotateType")
    fun Int.toRotateType() = toRotateType(this)

    /**
     * Only 0 and 1 are matched; any other value, such as 2 or -1, gives HORIZONTAL.
     */
    fun toFlipMode(flipMode: Int): FlipMode {
        return when (flipMode) {
            0 -> FlipMode.NONE
            1 -> FlipMode.VERTICAL
            else -> FlipMode.HORIZONTAL
        }
    }

    fun toPlayMode(playMode: Int): PlayMode {
        return when (playMode) {
            0 -> PlayMode.NORMAL
            else -> PlayMode.REVERSE
        }
    }

    /**
     * Only exact degrees match; 270, 45 or -90 all give ROTATE_270.
     */
    fun toRotateType(rotateType: Int): RotateType {
        return when(rotateType) {
                0 -> RotateType.ROTATE_0
                90 -> RotateType.ROTATE_90
                180 -> RotateType.ROTATE_180
                else -> RotateType.ROTATE_270
            }
    }
}
