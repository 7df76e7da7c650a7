package com.nordadex.vcus.screen.home.myspace.convert

import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo

/**
 * Passes clipType 2 and relies only on the base class mode helpers.
 */
class StickerClipConverter(converterManager: TimelineConverterManager) :
    BaseClipConverter<StickerClipInfo, StickerBoxOption, Sticker>(converterManager, 2) {

}
