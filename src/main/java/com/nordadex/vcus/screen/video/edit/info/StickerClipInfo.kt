/*
 * Wraps a StickerEntity as a DecorateClipInfo in the timeline and sets the sticker subject color
 * on creation. It reads the emoji flag and icon path from the entity on every access. copy()
 * builds on the parent's copy and then clears track on the result.
 */
package com.nordadex.vcus.screen.video.edit.info

import com.miraclevision.vcus.R
import com.nordadex.uikit.resColor
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.screen.video.edit.DecorateClipInfo
import com.nordadex.vcus.util.PathUtils

/**
 * 时间线模块中的一个贴纸信息
 */
class StickerClipInfo(var stickerEntity: StickerEntity) : DecorateClipInfo(0, 0) {

    init {
        subjectColor = resColor(R.color.sticker_subject_color)
    }

    /**
     * true 为 emoji 贴图，false 为别的贴图
     */
    val isEmoji: Boolean
        get() = stickerEntity.isEmoji()

    /**
     * Built from PathUtils' sticker directory plus "/icon.png"; the file's existence is not
     * checked.
     */
    val iconPath: String
        get() = PathUtils.getStickerPath(stickerEntity) + "/icon.png"

    public override fun clone(): Any {
        val clone = super.clone()

        return clone
    }

    public override suspend fun copy(): StickerClipInfo {
        val copy = super.copy() as StickerClipInfo

        // Cleared so the copy carries no track reference over from the source.
        copy.track = null

        return copy
    }

}
