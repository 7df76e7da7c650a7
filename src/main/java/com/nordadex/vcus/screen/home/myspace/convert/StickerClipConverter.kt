/*
 * Rebuilds a sticker clip from a saved clip config, taking its sticker from an emoji character or
 * the sticker table. It then copies timing, speed, interaction flags and placement onto the new
 * clip.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo

class StickerClipConverter(converterManager: TimelineConverterManager) :
    BaseClipConverter<StickerClipInfo, StickerBoxOption, Sticker>(converterManager, 2) {

    override suspend fun convertClipConfig(pathResolver: WorkPathResolver, config: ClipConfig): StickerClipInfo? {
        // A config without a sticker option throws IllegalStateException instead of returning
        // null.
        val option = checkNotNull(config.stickerOption) { "贴纸配置为空" }
        // An emoji is built from its character; a stored sticker no longer there is dropped
        val entity = (if (option.isEmoji) StickerEntity.buildEmojiSticker(option.stickerId, 0)
            else converterManager.database.stickerDao.loadByMId(option.stickerId)) ?: return null
        // Marked as coming from a saved work, with timing and placement copied from the config.
        return StickerClipInfo(entity).apply {
            isFromWork = true
            startTime = config.startTime
            endTime = config.endTime
            speed = config.speed
            isEnableSelect = config.isEnableSelect
            isEnableDrag = config.isEnableDrag
            position.centerOffset.x = option.position.centerX
            position.centerOffset.y = option.position.centerY
            position.scale = option.position.scale
            position.rotate = option.position.rotate
            decorateHorizontalFlip = option.position.isHorizontalFlip
            // This must follow the scale assignment above, because the matrix takes the value just
            // copied.
            matrix.setScale(position.scale)
        }
    }
}
